package standin;

import jakarta.json.Json;
import jakarta.json.JsonObject;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;

import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Test base: a fresh copy of the electrical test data for each test, requests to the xapps host on it, and what they wrote. */
public abstract class ElecData {
    @TempDir
    protected Path dir;
    protected Path data;

    @BeforeEach
    void copyData() throws IOException {
        data = HostRun.copy(dir, "elec.json");
    }

    protected HostRun call(String target, String body, String... params) throws IOException {
        return HostRun.request(data, target, body, params);
    }

    /** The objects or the connections of the data file, by physicalid. */
    protected Map<String, JsonObject> items(String list) throws IOException {
        Map<String, JsonObject> items = new HashMap<>();
        for (JsonValue item : Json.createReader(new StringReader(Files.readString(data))).readObject().getJsonArray(list)) {
            items.put(item.asJsonObject().getString("physicalid"), item.asJsonObject());
        }
        return items;
    }

    /** The ids that an answer lists. */
    protected static Set<String> ids(HostRun r) {
        Set<String> ids = new HashSet<>();
        r.json.asJsonArray().getValuesAs(JsonString.class).forEach(id -> ids.add(id.getString()));
        return ids;
    }
}
