// Stand-in helper: the versioned store of the data file (modules, their branches and iterations, the content of
// each iteration, tags) and what a context's profile lets its MIB queries, expansions and MQL see of it.
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.matrixone.apps.domain.util.eMatrixDateFormat;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * An iteration's "content" lists the physicalids of the object and connection versions it holds; a version
 * carries its "contenturl" (the id its content keeps over iterations) and a connection's "from" and "to" name
 * contenturls of the same iteration. A profile is a comma list of module/branch[/iteration], branch:uuid and
 * tag:name entries; a branch without an iteration is seen at its last one.
 */
public final class Store {
    /** The separator of the values of a multi-valued select. */
    public static final String BEL = "\u0007";

    private Store() {
    }

    /** One iteration of one branch of one module. */
    static final class View {
        final JsonNode module;
        final JsonNode branch;
        final JsonNode iteration;
        final boolean decorated;

        View(JsonNode module, JsonNode branch, JsonNode iteration, boolean decorated) {
            this.module = module;
            this.branch = branch;
            this.iteration = iteration;
            this.decorated = decorated;
        }

        /** How outputs name the branch: its uuid when the environment decorates them, else its name. */
        String key() {
            return branch.path(decorated ? "uuid" : "name").asText();
        }

        String name() {
            return branch.path("name").asText() + "/" + iteration.path("name").asText();
        }

        List<JsonNode> items(Db db, String list) {
            List<JsonNode> items = new ArrayList<>();
            Set<String> content = new LinkedHashSet<>();
            iteration.path("content").forEach(pid -> content.add(pid.asText()));
            for (JsonNode item : db.list(list)) {
                if (content.contains(item.path("physicalid").asText())) {
                    items.add(item);
                }
            }
            return items;
        }

        JsonNode object(Db db, String contenturl) {
            for (JsonNode item : items(db, "objects")) {
                if (item.path("contenturl").asText().equals(contenturl)) {
                    return item;
                }
            }
            return null;
        }
    }

    /** One object or connection that a query, expansion or print found, with its selects. */
    public static final class Row {
        public final String type;
        public final Map<String, String> values = new LinkedHashMap<>();

        Row(Db db, View view, JsonNode item, List<String> selects) {
            this.type = item.path("type").asText();
            for (String select : selects) {
                values.put(select, String.join(BEL, values(db, view, item, select)));
            }
        }
    }

    // ------------------------------------------------------------------------------------------------ modules

    static JsonNode module(Db db, String name) throws MatrixException {
        for (JsonNode module : db.list("modules")) {
            if (module.path("name").asText().equals(name)) {
                return module;
            }
        }
        throw new MatrixException("module '" + name + "' does not exist");
    }

    /** A branch of a module, by its name or its uuid. */
    static JsonNode branch(JsonNode module, String branch) throws MatrixException {
        for (JsonNode b : module.path("branches")) {
            if (b.path("name").asText().equals(branch) || b.path("uuid").asText().equals(branch)) {
                return b;
            }
        }
        throw new MatrixException("branch '" + branch + "' of module '" + module.path("name").asText() + "' does not exist");
    }

    /** The module that has a branch of this uuid. */
    public static JsonNode moduleOf(Db db, String uuid) throws MatrixException {
        for (JsonNode module : db.list("modules")) {
            for (JsonNode b : module.path("branches")) {
                if (b.path("uuid").asText().equals(uuid)) {
                    return module;
                }
            }
        }
        throw new MatrixException("branch '" + uuid + "' does not exist");
    }

    /** An iteration of a branch, its last one when none is named. */
    static JsonNode iteration(JsonNode branch, String name) throws MatrixException {
        JsonNode iterations = branch.path("iterations");
        if (name == null) {
            if (iterations.size() == 0) {
                throw new MatrixException("branch '" + branch.path("name").asText() + "' has no iteration");
            }
            return iterations.get(iterations.size() - 1);
        }
        for (JsonNode iteration : iterations) {
            if (iteration.path("name").asText().equals(name)) {
                return iteration;
            }
        }
        throw new MatrixException("iteration '" + name + "' of branch '" + branch.path("name").asText() + "' does not exist");
    }

    static boolean decorated(Db db) {
        return db.node("environment").path("MX_OUTPUT_DECORATED_UUID").asText().equals("TRUE");
    }

    private static View view(Db db, String module, String branch, String iteration) throws MatrixException {
        JsonNode m = module(db, module);
        JsonNode b = branch(m, branch);
        return new View(m, b, iteration(b, iteration), decorated(db));
    }

    /** The view of a profile entry or tag selector: module/branch[/iteration] or branch:uuid[/iteration]. */
    private static View view(Db db, String selector) throws MatrixException {
        String[] parts = selector.split("/");
        if (parts[0].startsWith("branch:")) {
            return view(db, moduleOf(db, parts[0]).path("name").asText(), parts[0], parts.length > 1 ? parts[1] : null);
        }
        if (parts.length < 2 || parts.length > 3) {
            throw Mql.unsupported("profile " + selector);
        }
        return view(db, parts[0], parts[1], parts.length > 2 ? parts[2] : null);
    }

    /** The views that a context's profile gives: none without a profile. */
    static List<View> views(Context context) throws MatrixException {
        Db db = context.db();
        List<View> views = new ArrayList<>();
        for (String entry : context.profile().split(",")) {
            if (entry.startsWith("tag:")) {
                for (JsonNode selector : tag(db, entry.substring(4)).path("selectors")) {
                    views.add(view(db, selector.asText()));
                }
            } else if (!entry.isEmpty()) {
                views.add(view(db, entry));
            }
        }
        return views;
    }

    private static ObjectNode tag(Db db, String name) throws MatrixException {
        for (JsonNode tag : db.list("tags")) {
            if (tag.path("name").asText().equals(name)) {
                return (ObjectNode) tag;
            }
        }
        throw new MatrixException("tag '" + name + "' does not exist");
    }

    /** The time now, as the data file writes dates. */
    public static String now() {
        return DateTimeFormatter.ofPattern("M/d/yyyy h:mm:ss a", Locale.US).withZone(ZoneOffset.UTC).format(Instant.now());
    }

    // ------------------------------------------------------------------------------------------------ selects

    /** The values of a select on an object or connection seen in a view. */
    static List<String> values(Db db, View view, JsonNode item, String select) {
        List<String> values = new ArrayList<>();
        String contenturl = item.path("contenturl").asText();
        int dot = select.indexOf('.');
        String rest = dot < 0 ? "" : select.substring(dot + 1);
        if (select.equals("fullcontenturl")) {
            values.add(contenturl + "/" + view.key() + "/" + view.iteration.path("name").asText());
        } else if (select.equals("module")) {
            values.add(view.module.path("name").asText());
        } else if (select.equals("branch")) {
            values.add(view.key());
        } else if (select.startsWith("branch.")) {
            values.addAll(branchValues(view.branch, rest));
        } else if (select.startsWith("attribute[")) {
            Db.add(values, item.path("attributes").path(select.substring(10, select.length() - 1)));
        } else if (select.matches("format(\\[\\w+])?\\.file\\.name")) {
            String format = select.startsWith("format[") ? select.substring(7, select.indexOf(']')) : null;
            for (JsonNode file : item.path("files")) {
                if (format == null || file.path("format").asText().equals(format)) {
                    values.add(file.path("name").asText());
                }
            }
        } else if (select.startsWith("relationship[")) {
            String type = select.substring(13, select.indexOf(']'));
            for (JsonNode connection : view.items(db, "connections")) {
                if (connection.path("type").asText().equals(type) && connection.path("to").asText().equals(contenturl)) {
                    values.addAll(values(db, view, connection, select.substring(select.indexOf("].") + 2)));
                }
            }
        } else if (item.has("from") && (select.startsWith("from.") || select.startsWith("to."))) {
            JsonNode end = view.object(db, item.path(select.substring(0, dot)).asText());
            if (end != null) {
                values.addAll(values(db, view, end, rest));
            }
        } else if (select.equals("tocontenturl") || select.equals("tobranch.uuid")) {
            Db.add(values, item.path(select.equals("tocontenturl") ? "to" : "tobranch"));
        } else {
            Db.add(values, item.path(select));
        }
        return values;
    }

    /** The values of a select on a branch: its fields, its last iteration, its access, its iterations. */
    private static List<String> branchValues(JsonNode branch, String select) {
        List<String> values = new ArrayList<>();
        JsonNode iterations = branch.path("iterations");
        if (select.equals("lastiteration")) {
            Db.add(values, iterations.path(iterations.size() - 1).path("name"));
        } else if (select.startsWith("current.access[")) {
            String access = select.substring(15, select.length() - 1);
            boolean granted = false;
            for (JsonNode a : branch.path("access")) {
                granted |= a.asText().equals(access);
            }
            values.add(granted ? "TRUE" : "FALSE");
        } else if (select.equals("iteration")) {
            iterations.forEach(iteration -> values.add(iteration.path("name").asText()));
        } else if (select.startsWith("iteration[")) {
            String name = select.substring(10, select.indexOf(']'));
            String field = select.indexOf("].") < 0 ? "name" : select.substring(select.indexOf("].") + 2);
            for (JsonNode iteration : iterations) {
                if (iteration.path("name").asText().equals(name)) {
                    Db.add(values, iteration.path(field));
                }
            }
        } else {
            Db.add(values, branch.path(select));
        }
        return values;
    }

    // ------------------------------------------------------------------------------------------------ queries

    /** Whether a cid, [cid:]contenturl[/branch[/iteration]], names an item seen in a view. */
    private static boolean named(View view, JsonNode item, String cid) {
        String[] parts = (cid.startsWith("cid:") ? cid.substring(4) : cid).split("/");
        return item.path("contenturl").asText().equals(parts[0])
                && (parts.length < 2 || parts[1].equals(view.branch.path("name").asText()) || parts[1].equals(view.branch.path("uuid").asText()));
    }

    /** The objects of a type pattern, or of cids, that the context's profile sees and the where-expression keeps. */
    public static List<Row> query(Context context, String list, String typePattern, List<String> cids, String where,
            List<String> selects) throws MatrixException {
        Db db = context.db();
        List<Row> rows = new ArrayList<>();
        for (View view : views(context)) {
            for (JsonNode item : view.items(db, list)) {
                if ((typePattern == null || Mql.matches(item.path("type").asText(), typePattern.split(",")))
                        && (cids == null || cids.stream().anyMatch(cid -> named(view, item, cid)))
                        && Where.holds(where, select -> values(db, view, item, select))) {
                    rows.add(new Row(db, view, item, selects));
                }
            }
        }
        return rows;
    }

    /** The objects that the connections of a type pattern lead to from an object the profile sees. */
    public static List<Row> expand(Context context, String rootCid, String relPattern, String typePattern, String where,
            List<String> selects) throws MatrixException {
        Db db = context.db();
        List<Row> rows = new ArrayList<>();
        boolean found = false;
        for (View view : views(context)) {
            for (JsonNode root : view.items(db, "objects")) {
                if (!named(view, root, rootCid)) {
                    continue;
                }
                found = true;
                for (JsonNode connection : view.items(db, "connections")) {
                    JsonNode target = view.object(db, connection.path("to").asText());
                    if (connection.path("from").asText().equals(root.path("contenturl").asText()) && target != null
                            && Mql.matches(connection.path("type").asText(), relPattern.split(","))
                            && Mql.matches(target.path("type").asText(), typePattern.split(","))
                            && Where.holds(where, select -> values(db, view, target, select))) {
                        rows.add(new Row(db, view, target, selects));
                    }
                }
            }
        }
        if (!found) {
            throw new MatrixException("business object '" + rootCid + "' does not exist in the profile");
        }
        return rows;
    }

    // ------------------------------------------------------------------------------------------------ MQL

    /** Whether the store answers this MQL command. */
    static boolean answers(List<String> t) {
        String verb = t.get(0);
        String kind = t.size() > 1 ? t.get(1) : "";
        return kind.equals("module") || kind.equals("tag") || kind.equals("context") && !verb.equals("list")
                || verb.equals("print") && (kind.equals("branch") || kind.equals("program")
                        || kind.equals("bus") && t.size() > 2 && t.get(2).contains("/"));
    }

    static String run(Context context, List<String> t, String command) throws MatrixException {
        Db db = context.db();
        String verb = t.get(0);
        String kind = t.get(1);
        if (kind.equals("context")) {
            return context(context, t, command);
        }
        if (kind.equals("tag")) {
            return tag(db, t, command);
        }
        if (verb.equals("list") && t.indexOf("dump") == t.size() - 2 && t.get(t.size() - 1).equals("json")) {
            return listModules(db, t.get(2), t.subList(t.indexOf("select") + 1, t.size() - 2));
        }
        if (verb.equals("evaluate") && t.size() == 8 && t.get(3).equals("lca")) {
            return lca(db, t.get(2), t.get(4), t.get(5), t.get(6), t.get(7));
        }
        int select = t.indexOf("select");
        int dump = t.indexOf("dump");
        if (!verb.equals("print") || select != 3 || dump < 0) {
            throw Mql.unsupported(command);
        }
        List<String> values = new ArrayList<>();
        for (String s : t.subList(select + 1, dump)) {
            values.addAll(print(context, kind, t.get(2), s, command));
        }
        return String.join(dump + 1 < t.size() ? t.get(dump + 1) : ",", values);
    }

    private static List<String> print(Context context, String kind, String id, String select, String command) throws MatrixException {
        Db db = context.db();
        if (kind.equals("program")) {
            JsonNode program = db.node("programs").path(id);
            if (program.isMissingNode() || !select.matches("property\\[\\w+]\\.value")) {
                throw program.isMissingNode() ? new MatrixException("program '" + id + "' does not exist") : Mql.unsupported(command);
            }
            List<String> values = new ArrayList<>();
            Db.add(values, program.path("properties").path(select.substring(9, select.indexOf(']'))));
            return values;
        }
        if (kind.equals("bus")) {
            List<String> inSandbox = Sandboxes.values(context, id, select);
            return inSandbox != null ? inSandbox : printContent(db, id, select);
        }
        if (kind.equals("branch")) {
            JsonNode module = moduleOf(db, id);
            return select.equals("module") ? List.of(module.path("name").asText()) : branchValues(branch(module, id), select);
        }
        JsonNode module = module(db, id);
        if (select.equals("name")) {
            return List.of(id);
        }
        if (select.startsWith("diff[") && select.endsWith("].bocontent.*")) {
            String[] sides = select.substring(5, select.length() - 13).split("-(?=[^-]*/[^/]*$)");
            String[] from = sides[0].split("/");
            String[] to = sides[1].split("/");
            return delta(db, id, from[0], from[1], to[0], to[1]);
        }
        if (!select.startsWith("branch[")) {
            throw Mql.unsupported(command);
        }
        JsonNode branch = branch(module, select.substring(7, select.indexOf(']')));
        String rest = select.substring(select.indexOf("].") + 2);
        if (rest.startsWith("delta[") && rest.endsWith("].bocontent.*")) {
            String[] iterations = rest.substring(6, rest.length() - 13).split("-");
            return delta(db, id, branch.path("name").asText(), iterations[0], branch.path("name").asText(), iterations[1]);
        }
        return branchValues(branch, rest);
    }

    /** A select on the object that a cid, [cid:]contenturl/branch[/iteration], names, at the branch's last iteration by default. */
    private static List<String> printContent(Db db, String id, String select) throws MatrixException {
        String[] parts = (id.startsWith("cid:") ? id.substring(4) : id).split("/");
        for (JsonNode module : db.list("modules")) {
            for (JsonNode branch : module.path("branches")) {
                if (branch.path("name").asText().equals(parts[1]) || branch.path("uuid").asText().equals(parts[1])) {
                    View view = new View(module, branch, iteration(branch, parts.length > 2 ? parts[2] : null), decorated(db));
                    JsonNode item = view.object(db, parts[0]);
                    if (item != null) {
                        return values(db, view, item, select);
                    }
                }
            }
        }
        throw new MatrixException("business object '" + id + "' does not exist");
    }

    /**
     * The business objects that differ from one iteration to another, column by column: the diff, the
     * contenturl, the branch and iteration it is seen in, the action (added, deleted, modified) and the physicalid.
     */
    private static List<String> delta(Db db, String module, String fromBranch, String fromIteration, String toBranch,
            String toIteration) throws MatrixException {
        View from = view(db, module, fromBranch, fromIteration);
        View to = view(db, module, toBranch, toIteration);
        Map<String, JsonNode> before = new LinkedHashMap<>();
        from.items(db, "objects").forEach(item -> before.put(item.path("contenturl").asText(), item));
        Map<String, JsonNode> after = new LinkedHashMap<>();
        to.items(db, "objects").forEach(item -> after.put(item.path("contenturl").asText(), item));
        List<List<String>> columns = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            columns.add(new ArrayList<>());
        }
        Set<String> contents = new TreeSet<>(before.keySet());
        contents.addAll(after.keySet());
        for (String contenturl : contents) {
            JsonNode a = before.get(contenturl);
            JsonNode b = after.get(contenturl);
            String action = a == null ? "added" : b == null ? "deleted" : a.path("physicalid").equals(b.path("physicalid")) ? null : "modified";
            if (action != null) {
                columns.get(0).add(from.name() + "-" + to.name());
                columns.get(1).add(contenturl);
                columns.get(2).add(b == null ? from.name() : to.name());
                columns.get(3).add(action);
                columns.get(4).add((b == null ? a : b).path("physicalid").asText());
            }
        }
        List<String> values = new ArrayList<>();
        columns.forEach(values::addAll);
        return values;
    }

    /** The iterations that an iteration comes from: the earlier ones of its branch, the ones merged in, the parent's. */
    private static void ancestors(JsonNode module, String branchName, String iterationName, Map<String, JsonNode> found)
            throws MatrixException {
        JsonNode branch = branch(module, branchName);
        for (JsonNode iteration : branch.path("iterations")) {
            String name = branch.path("name").asText() + "/" + iteration.path("name").asText();
            if (found.putIfAbsent(name, iteration) == null && !iteration.path("mergefrombranch").asText().isEmpty()) {
                ancestors(module, iteration.path("mergefrombranch").asText(), iteration.path("mergefromiteration").asText(), found);
            }
            if (iteration.path("name").asText().equals(iterationName)) {
                break;
            }
        }
        if (!branch.path("parentbranch").asText().isEmpty()) {
            ancestors(module, branch.path("parentbranch").asText(), branch.path("parentiteration").asText(), found);
        }
    }

    /** The latest iteration that both iterations come from, as branch/iteration. */
    static String lca(Db db, String moduleName, String branch1, String iteration1, String branch2, String iteration2)
            throws MatrixException {
        JsonNode module = module(db, moduleName);
        Map<String, JsonNode> first = new LinkedHashMap<>();
        ancestors(module, branch1, iteration(branch(module, branch1), iteration1).path("name").asText(), first);
        Map<String, JsonNode> second = new LinkedHashMap<>();
        ancestors(module, branch2, iteration(branch(module, branch2), iteration2).path("name").asText(), second);
        String last = null;
        for (String name : first.keySet()) {
            if (second.containsKey(name) && (last == null || eMatrixDateFormat.getJavaDate(first.get(name).path("originated").asText())
                    .after(eMatrixDateFormat.getJavaDate(first.get(last).path("originated").asText())))) {
                last = name;
            }
        }
        if (last == null) {
            throw new MatrixException("no common ancestor of " + branch1 + "/" + iteration1 + " and " + branch2 + "/" + iteration2);
        }
        return last;
    }

    /**
     * The modules of a name pattern as a JSON array: each object opens with "module", the module listed, then the
     * selects in their order; a branch select gives one key per branch, branch[B].X, and an iteration select one
     * per iteration, branch[B].iteration[I].X.
     */
    private static String listModules(Db db, String pattern, List<String> selects) throws MatrixException {
        ArrayNode modules = Db.JSON.createArrayNode();
        for (JsonNode module : db.list("modules")) {
            if (!Mql.matches(module.path("name").asText(), new String[] {pattern})) {
                continue;
            }
            ObjectNode json = modules.addObject().put("module", module.path("name").asText());
            for (String select : selects) {
                if (select.equals("name")) {
                    json.put("name", module.path("name").asText());
                } else if (select.equals("branch")) {
                    list(json, "branch", branchNames(module));
                } else if (select.startsWith("branch.") || select.startsWith("branch[")) {
                    boolean one = select.startsWith("branch[");
                    String rest = select.substring(select.indexOf('.', one ? select.indexOf(']') : 0) + 1);
                    for (JsonNode branch : one ? List.of(branch(module, select.substring(7, select.indexOf(']')))) : module.path("branches")) {
                        String key = "branch[" + branch.path("name").asText() + "].";
                        if (rest.startsWith("iteration.")) {
                            for (JsonNode iteration : branch.path("iterations")) {
                                String name = iteration.path("name").asText();
                                list(json, key + "iteration[" + name + "]." + rest.substring(10), branchValues(branch, "iteration[" + name + "]." + rest.substring(10)));
                            }
                        } else {
                            list(json, key + rest, branchValues(branch, rest));
                        }
                    }
                } else {
                    throw Mql.unsupported("list module select " + select);
                }
            }
        }
        return modules.toString();
    }

    private static List<String> branchNames(JsonNode module) {
        List<String> names = new ArrayList<>();
        module.path("branches").forEach(branch -> names.add(branch.path("name").asText()));
        return names;
    }

    /** A string for one value, an array for several. */
    private static void list(ObjectNode json, String key, List<String> values) {
        if (values.size() == 1) {
            json.put(key, values.get(0));
        } else if (!values.isEmpty()) {
            values.forEach(json.putArray(key)::add);
        }
    }

    private static String context(Context context, List<String> t, String command) throws MatrixException {
        if (t.get(0).equals("print") && t.size() == 2) {
            return "context user " + context.getUser() + " vault " + context.getVault().getName()
                    + (context.profile().isEmpty() ? "" : " profile " + context.profile())
                    + (context.sandbox().isEmpty() ? "" : " sandbox " + context.sandbox());
        }
        if (t.get(0).equals("print") && String.join(" ", t.subList(2, t.size())).equals("select sandbox")) {
            return context.sandbox();
        }
        if (!t.get(0).equals("set") || t.size() < 4 || !t.get(2).equals("user") || t.size() != 4 && !t.get(4).equals("profile")) {
            throw Mql.unsupported(command);
        }
        if (!t.get(3).equals(context.getUser())) {
            throw new MatrixException("the context's user is not " + t.get(3));
        }
        String previous = context.profile();
        context.profile(t.size() == 4 ? "" : String.join(" ", t.subList(5, t.size())));
        try {
            views(context);
        } catch (MatrixException e) {
            context.profile(previous);
            throw e;
        }
        return "";
    }

    private static String tag(Db db, List<String> t, String command) throws MatrixException {
        if (t.get(0).equals("add") && t.size() == 5 && t.get(3).equals("property")) {
            ObjectNode tag = db.list("tags").addObject().put("name", t.get(2)).put("property", t.get(4));
            tag.putArray("selectors");
        } else if (t.get(0).equals("modify") && t.size() == 7 && String.join(" ", t.subList(3, 6)).equals("add element selector")) {
            view(db, t.get(6));
            ((ArrayNode) tag(db, t.get(2)).withArray("selectors")).add(t.get(6));
        } else if (t.get(0).equals("delete") && t.size() == 3) {
            tag(db, t.get(2));
            for (Iterator<JsonNode> it = db.list("tags").elements(); it.hasNext();) {
                if (it.next().path("name").asText().equals(t.get(2))) {
                    it.remove();
                }
            }
        } else {
            throw Mql.unsupported(command);
        }
        return "";
    }
}
