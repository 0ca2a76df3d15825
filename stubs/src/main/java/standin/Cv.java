// Stand-in helper: what the CV services (fetch and navigation) tell of one object or connection of the data.
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

public final class Cv {
    public static final ObjectMapper JSON = Db.JSON;

    private Cv() {
    }

    /** Its physicalid and each attribute asked that it has, or null when the data has no object or connection of that id. */
    public static ObjectNode describe(Db db, String pid, List<String> attributes) {
        JsonNode item = db.object(pid);
        boolean object = item != null;
        item = object ? item : db.connection(pid);
        if (item == null) {
            return null;
        }
        ObjectNode found = JSON.createObjectNode().put("physicalid", pid);
        for (String name : attributes) {
            String value = value(db, item, object, name);
            if (value != null) {
                found.put(name, value);
            }
        }
        return found;
    }

    /**
     * ds6w:type is its type, ds6w:label its V_Name (else its name), mxobjecttype BUSINESSOBJECT or CONNECTION,
     * bo.X its attribute X, owner.X the X of what aggregates it (an object's parent, a connection's from); any other
     * name is a select.
     */
    private static String value(Db db, JsonNode item, boolean object, String name) {
        List<String> values;
        if (name.equals("ds6w:type")) {
            values = db.select(item, "type");
        } else if (name.equals("ds6w:label")) {
            values = db.select(item, object ? "attribute[PLMEntity.V_Name]" : "attribute[PLMInstance.V_Name]");
            values = values.isEmpty() ? db.select(item, "name") : values;
        } else if (name.equals("mxobjecttype")) {
            values = List.of(object ? "BUSINESSOBJECT" : "CONNECTION");
        } else if (name.startsWith("bo.")) {
            values = db.select(item, "attribute[" + name.substring(3) + "]");
        } else if (name.startsWith("owner.")) {
            values = db.select(db.object(item.path(object ? "parent" : "from").asText()), name.substring(6));
        } else {
            values = db.select(item, name);
        }
        return values.isEmpty() ? null : values.get(0);
    }
}
