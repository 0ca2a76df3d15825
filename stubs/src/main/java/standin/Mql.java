// Stand-in helper: answers, from the database, exactly the MQL command forms that the project's code issues.
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.MissingNode;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import matrix.db.Context;
import matrix.util.MatrixException;

public final class Mql {
    private Mql() {
    }

    public static MatrixException unsupported(String what) {
        return new MatrixException("not supported by the stand-in: " + what);
    }

    public static String run(Context context, String command, String... args) throws MatrixException {
        List<String> t = new ArrayList<>();
        for (String word : command.trim().split("\\s+")) {
            t.add(Pattern.compile("\\$(\\d+)").matcher(word)
                    .replaceAll(arg -> Matcher.quoteReplacement(String.valueOf(args[Integer.parseInt(arg.group(1)) - 1]))));
        }
        if (Sandboxes.answers(t)) {
            return Sandboxes.run(context, t, command);
        }
        if (Store.answers(t)) {
            return Store.run(context, t, command);
        }
        Db db = context.db();
        if (t.get(0).equals("print") && t.size() > 4 && (t.get(1).equals("type") || t.get(1).equals("attribute"))) {
            return printDefinition(db, t, command);
        }
        if (t.get(0).equals("print") && t.size() > 2) {
            return print(db, t, command);
        }
        if (t.get(0).equals("expand") && t.contains("from") && t.contains("recurse")) {
            return expand(db, t, command);
        }
        if (t.get(0).equals("list") && t.size() == 2 && (t.get(1).equals("type") || t.get(1).equals("relationship"))) {
            return String.join("\n", db.typeNames(t.get(1).equals("type") ? "types" : "relationships"));
        }
        if (t.get(0).equals("modify") && t.get(1).equals("bus") && t.size() == 5) {
            db.existingObject(t.get(2)).put(t.get(3), t.get(4));
            return "";
        }
        if (t.get(0).equals("delete") && t.get(1).equals("bus") && t.size() == 3) {
            db.existingObject(t.get(2));
            db.remove(t.get(2));
            return "";
        }
        // These two query forms are recognised from the literal command text, placeholders
        // included. So the same query written with its values inline, instead of as $1 to $4,
        // throws as unsupported here, while real MQL would run it.
        if (command.startsWith("temporary query businessobject $1 $2 $3 where $4")) {
            return query(db, "objects", t.get(3), t.get(4), t.get(5), t.get(7));
        }
        if (command.startsWith("query connection type $1 where $2")) {
            return query(db, "connections", t.get(3), "*", "*", t.get(5));
        }
        throw unsupported(command);
    }

    /** One line a match: type, name and revision of an object, or the id of a connection. */
    private static String query(Db db, String list, String type, String name, String revision, String where)
            throws MatrixException {
        List<String> lines = new ArrayList<>();
        for (JsonNode item : db.list(list)) {
            if (Mql.matches(item.path("type").asText(), type.split(",")) && Mql.matches(item.path("name").asText(), new String[] {name})
                    && Mql.matches(item.path("revision").asText(), new String[] {revision})
                    && Where.holds(where, select -> db.select(item, select))) {
                lines.add(list.equals("objects") ? item.path("type").asText() + " " + item.path("name").asText() + " "
                        + item.path("revision").asText() : item.path("physicalid").asText());
            }
        }
        return String.join("\n", lines);
    }

    private static String separator(List<String> t) {
        int dump = t.indexOf("dump");
        return dump + 1 < t.size() ? t.get(dump + 1) : ",";
    }

    private static List<String> selects(List<String> t, int from) {
        int dump = t.indexOf("dump");
        return t.subList(from, dump < 0 ? t.size() : dump);
    }

    private static String print(Db db, List<String> t, String command) throws MatrixException {
        String kind = t.get(1);
        boolean bus = kind.equals("bus") || kind.equalsIgnoreCase("businessobject");
        boolean connection = kind.equals("connection");
        String id = bus || connection ? t.get(2) : kind;
        JsonNode item = connection ? db.connection(id) : db.object(id);
        if (item == null && !bus && !connection) {
            item = db.connection(id);
        }
        if (item == null) {
            throw new MatrixException("'" + id + "' does not exist");
        }
        int select = t.indexOf("select");
        if (bus && t.size() == 3) {
            StringBuilder text = new StringBuilder("business object " + item.path("type").asText() + " "
                    + item.path("name").asText() + " " + item.path("revision").asText());
            item.fields().forEachRemaining(field -> text.append("\n    ").append(field.getKey()).append(" ")
                    .append(field.getValue().isValueNode() ? field.getValue().asText() : field.getValue().toString()));
            return text.toString();
        }
        if (select < 0 || !t.contains("dump")) {
            throw unsupported(command);
        }
        List<String> values = new ArrayList<>();
        for (String s : selects(t, select + 1)) {
            values.addAll(db.select(item, s));
        }
        return String.join(separator(t), values);
    }

    /**
     * The selects on a type of the dictionary (property[NAME].value: its property) or on an attribute "Owner.Name"
     * (maxlength: its "maxlength", 0 when it declares none).
     */
    private static String printDefinition(Db db, List<String> t, String command) throws MatrixException {
        boolean type = t.get(1).equals("type");
        JsonNode definition = type ? db.type(t.get(2)) : attribute(db, t.get(2));
        if (definition.isMissingNode()) {
            throw new MatrixException(t.get(1) + " '" + t.get(2) + "' does not exist");
        }
        if (!t.get(3).equals("select") || !t.contains("dump")) {
            throw unsupported(command);
        }
        List<String> values = new ArrayList<>();
        for (String select : selects(t, 4)) {
            if (type && select.matches("property\\[.+\\]\\.value")) {
                values.add(definition.path("properties").path(select.substring(9, select.length() - 7)).asText(""));
            } else if (!type && select.equals("maxlength")) {
                values.add(String.valueOf(definition.path("maxlength").asInt(0)));
            } else {
                throw unsupported(command);
            }
        }
        return String.join(separator(t), values);
    }

    /** The declaration of an attribute "Owner.Name": its entry in its owner's "attributes", or a missing node. */
    private static JsonNode attribute(Db db, String fullName) {
        String owner = fullName.substring(0, Math.max(fullName.lastIndexOf('.'), 0));
        String name = fullName.substring(fullName.lastIndexOf('.') + 1);
        for (String section : Dictionary.SECTIONS) {
            JsonNode attributes = db.node(section).path(owner).path("attributes");
            if (attributes.has(name)) {
                return attributes.path(name);
            }
            for (JsonNode declared : attributes) {
                if (attributes.isArray() && declared.asText().equals(name)) {
                    return declared;
                }
            }
        }
        return MissingNode.getInstance();
    }

    private static String expand(Db db, List<String> t, String command) throws MatrixException {
        int type = t.indexOf("type");
        String[] filter = type < 0 ? new String[] {"*"} : t.get(type + 1).split(",");
        String to = t.get(t.indexOf("recurse") + 2);
        int depth = to.equals("all") ? Integer.MAX_VALUE : Integer.parseInt(to);
        int select = t.indexOf("select");
        List<String> selects = select < 0 ? List.of() : selects(t, select + 2);
        List<String> lines = new ArrayList<>();
        walk(db, t.get(2), 1, depth, filter, selects, separator(t), lines);
        return String.join("\n", lines);
    }

    private static void walk(Db db, String pid, int level, int depth, String[] filter, List<String> selects,
            String sep, List<String> lines) {
        for (JsonNode connection : db.list("connections")) {
            JsonNode child = db.object(connection.path("to").asText());
            if (!connection.path("from").asText().equals(pid) || child == null
                    || !matches(child.path("type").asText(), filter)) {
                continue;
            }
            StringBuilder line = new StringBuilder().append(level);
            for (String field : new String[] {connection.path("type").asText(), "to", child.path("type").asText(),
                    child.path("name").asText(), child.path("revision").asText()}) {
                line.append(sep).append(field);
            }
            for (String s : selects) {
                line.append(sep).append(String.join(sep, db.select(child, s)));
            }
            lines.add(line.toString());
            if (level < depth) {
                walk(db, child.path("physicalid").asText(), level + 1, depth, filter, selects, sep, lines);
            }
        }
    }

    /** A name matches a comma-separated list of type names where "*" stands for any characters. */
    public static boolean matches(String name, String[] patterns) {
        for (String pattern : patterns) {
            if (name.matches(Pattern.quote(pattern.trim()).replace("*", "\\E.*\\Q"))) {
                return true;
            }
        }
        return false;
    }
}
