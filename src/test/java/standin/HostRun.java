package standin;

import jakarta.json.Json;
import jakarta.json.JsonObject;
import jakarta.json.JsonString;
import jakarta.json.JsonStructure;
import jakarta.json.JsonValue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

/** Test helper: one request through XappsHost as the README runs it, on a fresh copy of a test data file. */
public final class HostRun {
    public final int status;
    public final int exit;
    public final JsonValue json;

    private HostRun(int exit, String output) {
        String[] lines = output.split("\n", 2);
        this.exit = exit;
        this.status = Integer.parseInt(lines[0].replace("HTTP ", "").trim());
        this.json = Json.createReader(new StringReader(lines[1])).readValue();
    }

    public static Path copy(Path dir, String resource) throws IOException {
        Path file = dir.resolve(resource);
        try (InputStream in = HostRun.class.getResourceAsStream("/" + resource)) {
            Files.copy(in, file, StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    public static Path body(Path dir, String json) throws IOException {
        return Files.writeString(Files.createTempFile(dir, "body", ".json"), json);
    }

    public static HostRun xapps(String... args) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int exit = XappsHost.run(args, new PrintStream(out, true, StandardCharsets.UTF_8));
        return new HostRun(exit, out.toString(StandardCharsets.UTF_8));
    }

    /** One request to a corpus on a data file: the target, its name=value pairs and, unless null, a body. */
    public static HostRun request(Path data, String target, String body, String... params) throws IOException {
        List<String> args = new ArrayList<>(List.of("--data", data.toString(), target));
        args.addAll(List.of(params));
        if (body != null) {
            args.addAll(List.of("--body", body(data.getParent(), body).toString()));
        }
        return xapps(args.toArray(new String[0]));
    }

    /** The exit code and the output of a host main's run(["--data", data, args...], out). */
    public static Map.Entry<Integer, String> host(BiFunction<String[], PrintStream, Integer> host, Path data, String... args) {
        String[] all = new String[args.length + 2];
        all[0] = "--data";
        all[1] = data.toString();
        System.arraycopy(args, 0, all, 2, args.length);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int exit = host.apply(all, new PrintStream(out, true, StandardCharsets.UTF_8));
        return Map.entry(exit, out.toString(StandardCharsets.UTF_8));
    }

    /** The object or connection of that id in a data file, or null. */
    public static JsonObject item(Path data, String list, String pid) throws IOException {
        for (JsonValue item : Json.createReader(new StringReader(Files.readString(data))).readObject().getJsonArray(list)) {
            if (item.asJsonObject().getString("physicalid").equals(pid)) {
                return item.asJsonObject();
            }
        }
        return null;
    }

    /** The ids of an answer that is an array of strings, in order. */
    public List<String> ids() {
        List<String> ids = new ArrayList<>();
        json.asJsonArray().getValuesAs(JsonString.class).forEach(id -> ids.add(id.getString()));
        return ids;
    }

    public String message() {
        return json.asJsonObject().getString("error");
    }
}
