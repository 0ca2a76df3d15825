package standin;

import jakarta.json.JsonArray;
import jakarta.json.JsonValue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Test helper: the body of an electrical navigation from one occurrence of lr-top, and what its answer reaches. */
public final class LogicalOcc {
    private LogicalOcc() {
    }

    public static String body(String id, String corpusType, String type) {
        return "{\"LogicalOcc\":[{\"instancePosition\":0,\"instanceObject\":{\"identifier\":\"" + id + "\",\"relativePath\":"
                + "\"/resources/v1/modeler/dslog/dslog:LogItem/lr-top/" + corpusType + "/" + id + "\",\"type\":\"" + type + "\"}}]}";
    }

    /** The identifiers of the outputs of each member of an answer (or of a List_PIN), in order. */
    public static Set<List<String>> outputs(JsonArray members) {
        Set<List<String>> found = new HashSet<>();
        for (JsonValue member : members) {
            List<String> ids = new ArrayList<>();
            member.asJsonObject().getJsonObject("outputs").getJsonArray("LogicalOcc")
                    .forEach(output -> ids.add(output.asJsonObject().getJsonObject("instanceObject").getString("identifier")));
            found.add(ids);
        }
        return found;
    }
}
