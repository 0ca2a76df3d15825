// Stand-in helper: the one in-memory database behind every platform stand-in, loaded from the data file
// named at start and written back to it when a write transaction commits.
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import matrix.util.MatrixException;

public final class Db {
    static final ObjectMapper JSON = new ObjectMapper();

    private final File file;
    private ObjectNode root;
    private ObjectNode snapshot;

    private Db(File file, ObjectNode root) {
        this.file = file;
        this.root = root;
    }

    public static Db load(String path) throws IOException {
        File file = new File(path);
        return new Db(file, (ObjectNode) JSON.readTree(file));
    }

    public void begin() {
        snapshot = root.deepCopy();
    }

    public void rollback() {
        if (snapshot != null) {
            root = snapshot;
        }
    }

    public void save() throws IOException {
        JSON.writerWithDefaultPrettyPrinter().writeValue(file, root);
    }

    public String text(String field) {
        return root.path(field).asText("");
    }

    public JsonNode node(String field) {
        return root.path(field);
    }

    /** Creates an object of a type for the context's user and returns it. */
    public ObjectNode create(String type, String owner, String vault) {
        String pid = newId();
        ObjectNode item = list("objects").addObject();
        item.put("physicalid", pid).put("type", type).put("name", type + "-" + pid.substring(0, 8)).put("revision", "A")
                .put("logicalid", newId()).put("majorid", newId()).put("owner", owner).put("vault", vault);
        item.putObject("attributes");
        return item;
    }

    /** Creates a connection of a type between two objects for the context's user and returns it. */
    public ObjectNode connect(String type, String from, String to, String owner) {
        ObjectNode item = list("connections").addObject();
        item.put("physicalid", newId()).put("type", type).put("from", from).put("to", to).put("owner", owner);
        item.putObject("attributes");
        return item;
    }

    public ArrayNode list(String name) {
        return root.withArray(name);
    }

    public static String newId() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }

    private static ObjectNode byId(ArrayNode items, String pid) {
        for (JsonNode item : items) {
            if (item.path("physicalid").asText().equals(pid)) {
                return (ObjectNode) item;
            }
        }
        return null;
    }

    public ObjectNode object(String pid) {
        return byId(list("objects"), pid);
    }

    public ObjectNode existingObject(String pid) throws MatrixException {
        ObjectNode item = object(pid);
        if (item == null) {
            throw new MatrixException("business object '" + pid + "' does not exist");
        }
        return item;
    }

    public ObjectNode connection(String pid) {
        return byId(list("connections"), pid);
    }

    /** Removes an object or connection with the paths it owns and the connections that end on it. */
    public boolean remove(String pid) {
        boolean found = object(pid) != null || connection(pid) != null;
        removeWhere("objects", "physicalid", pid);
        removeWhere("connections", "physicalid", pid);
        removeWhere("connections", "from", pid);
        removeWhere("connections", "to", pid);
        removeWhere("paths", "owner", pid);
        return found;
    }

    public boolean removePath(String pid) {
        return removeWhere("paths", "physicalid", pid);
    }

    private boolean removeWhere(String name, String field, String value) {
        boolean found = false;
        for (Iterator<JsonNode> it = list(name).elements(); it.hasNext();) {
            if (it.next().path(field).asText().equals(value)) {
                it.remove();
                found = true;
            }
        }
        return found;
    }

    public List<ObjectNode> paths(String ownerPid, String pathType) {
        List<ObjectNode> result = new ArrayList<>();
        for (JsonNode path : list("paths")) {
            if ((ownerPid == null || path.path("owner").asText().equals(ownerPid))
                    && (pathType == null || path.path("type").asText().equals(pathType))) {
                result.add((ObjectNode) path);
            }
        }
        return result;
    }

    /** The dictionary entry of a business type, or of a relationship type. */
    public JsonNode type(String name) {
        JsonNode type = root.path("types").path(name);
        return type.isMissingNode() ? root.path("relationships").path(name) : type;
    }

    public List<String> typeNames(String section) {
        List<String> names = new ArrayList<>();
        root.path(section).fieldNames().forEachRemaining(names::add);
        return names;
    }

    public boolean isKindOf(String type, String ancestor) {
        for (String t = type; !t.isEmpty(); t = type(t).path("parent").asText("")) {
            if (t.equals(ancestor)) {
                return true;
            }
        }
        return false;
    }

    /** The types derived from a type, at any depth, the type itself left out. */
    public List<String> derivatives(String type) {
        List<String> result = new ArrayList<>();
        for (String section : new String[] {"types", "relationships"}) {
            for (String name : typeNames(section)) {
                if (!name.equals(type) && isKindOf(name, type)) {
                    result.add(name);
                }
            }
        }
        return result;
    }

    /** The values of a select on an object or connection, as the platform's selects read them. */
    public List<String> select(JsonNode item, String select) {
        List<String> values = new ArrayList<>();
        if (item == null) {
            return values;
        }
        int dot = -1;
        for (int i = 0, depth = 0; i < select.length() && dot < 0; i++) {
            depth += select.charAt(i) == '[' ? 1 : select.charAt(i) == ']' ? -1 : 0;
            dot = select.charAt(i) == '.' && depth == 0 ? i : -1;
        }
        String head = dot < 0 ? select : select.substring(0, dot);
        String rest = dot < 0 ? "" : select.substring(dot + 1);
        if (head.startsWith("attribute[")) {
            add(values, item.path("attributes").path(head.substring(10, head.length() - 1)));
        } else if (head.equals("paths") || head.startsWith("paths[")) {
            String pathType = head.equals("paths") ? null : head.substring(6, head.length() - 1);
            for (ObjectNode path : paths(item.path("physicalid").asText(), pathType)) {
                values.addAll(select(path, rest.replaceFirst("^path\\.", "")));
            }
        } else if (head.startsWith("from[") || head.startsWith("to[")) {
            String end = head.substring(0, head.indexOf('['));
            String type = head.substring(end.length() + 1, head.length() - 1);
            for (JsonNode connection : list("connections")) {
                if (connection.path(end).asText().equals(item.path("physicalid").asText())
                        && isKindOf(connection.path("type").asText(), type)) {
                    values.addAll(select(connection, rest));
                }
            }
        } else if (head.equals("element") || head.startsWith("element[")) {
            int index = 0;
            for (JsonNode element : item.path("elements")) {
                if (head.equals("element") || head.equals("element[" + index + "]")) {
                    add(values, element.path(rest));
                }
                index++;
            }
        } else if (!rest.isEmpty() && (head.equals("from") || head.equals("to"))) {
            values.addAll(select(object(item.path(head).asText()), rest));
        } else if (head.equals("fromrel")) {
            values.addAll(select(connection(item.path("from").asText()), rest));
        } else if (head.equals("interface")) {
            add(values, item.path("interfaces"));
        } else {
            add(values, item.path(head));
        }
        return values;
    }

    /** One row of select data: each select with its first value ("" when it has none). */
    public Map<String, Object> row(JsonNode item, List<String> selects) {
        Map<String, Object> row = new HashMap<>();
        for (String select : selects) {
            List<String> values = select(item, select);
            row.put(select, values.isEmpty() ? "" : values.get(0));
        }
        return row;
    }

    /** The values of a select on a path: "owner." selects read the object that owns it. */
    public List<String> selectOnPath(JsonNode path, String select) {
        if (select.startsWith("owner.")) {
            return select(object(path.path("owner").asText()), select.substring(6));
        }
        return select(path, select);
    }

    static void add(List<String> values, JsonNode node) {
        if (node.isArray()) {
            node.forEach(value -> values.add(value.asText()));
        } else if (!node.isMissingNode() && !node.isNull()) {
            values.add(node.asText());
        }
    }
}
