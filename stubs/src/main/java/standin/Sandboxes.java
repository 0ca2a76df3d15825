// Stand-in helper: the sandboxes of the versioned store (a user's work on module branches until it is published as
// their next iterations, and the merges of one branch into another) and the writes to the versions they hold.
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import matrix.db.Attribute;
import matrix.db.AttributeList;
import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * A sandbox ("sandboxes" of the data file) holds, per attached module branch, the iteration it is synced with and its
 * working content: the versions of objects and connections it sees, those it made itself listed in "created". A
 * version is copied before a sandbox changes one that it did not make. Publishing makes the working content the next
 * iteration of each branch whose content changed. A merge sandbox is attached to the target branch and also names the
 * source and their last common ancestor, as branch/iteration; its 3-way diff lists the contents that either side
 * changed since that ancestor and that no "fix content" has settled yet.
 */
public final class Sandboxes {
    private Sandboxes() {
    }

    /** An object or connection of a sandbox, with the attachment that holds it. */
    private static final class Found {
        final ObjectNode attachment;
        final ObjectNode item;
        final String list;

        Found(ObjectNode attachment, ObjectNode item, String list) {
            this.attachment = attachment;
            this.item = item;
            this.list = list;
        }
    }

    // ------------------------------------------------------------------------------------------------ MQL

    /** Whether this MQL command is a sandbox, merge, content, branch, attribute property or versioned file form. */
    static boolean answers(List<String> t) {
        String verb = t.get(0);
        String kind = t.size() > 1 ? t.get(1) : "";
        return kind.equals("sandbox") || kind.equals("content") || verb.equals("merge")
                || kind.equals("attribute") && t.size() == 6 && t.get(4).startsWith("property[") || verb.equals("mod") && kind.equals("branch") || verb.equals("del") && kind.equals("bus");
    }

    static String run(Context context, List<String> t, String command) throws MatrixException {
        String result = answer(context, t, command);
        if (!t.get(0).equals("print") && !t.get(0).equals("list") && !t.get(0).equals("set")) {
            context.autocommit();
        }
        return result;
    }

    private static String answer(Context context, List<String> t, String command) throws MatrixException {
        Db db = context.db();
        String form = t.get(0) + " " + t.get(1);
        int n = t.size();
        if (form.equals("add sandbox") && (n == 7 || n == 9) && t.get(3).equals("module") && t.get(5).equals("branch")) {
            if (find(db, t.get(2)) != null) {
                throw new MatrixException("sandbox '" + t.get(2) + "' already exists");
            }
            ObjectNode sandbox = db.list("sandboxes").addObject().put("name", t.get(2)).put("merge", false);
            attach(db, sandbox, t.get(4), t.get(6), n == 9 ? t.get(8) : null);
        } else if (form.equals("modify sandbox") && (n == 8 || n == 10) && t.get(3).equals("attach") && t.get(6).equals("branch")) {
            attach(db, sandbox(db, t.get(2)), t.get(5), t.get(7), n == 10 ? t.get(9) : null);
        } else if (form.equals("print sandbox") && t.indexOf("select") == 3 && t.contains("dump")) {
            JsonNode sandbox = sandbox(db, t.get(2));
            List<String> values = new ArrayList<>();
            for (String select : t.subList(4, t.indexOf("dump"))) {
                values.addAll(select(db, sandbox, select, command));
            }
            return String.join(t.indexOf("dump") + 1 < n ? t.get(t.indexOf("dump") + 1) : ",", values);
        } else if (form.equals("list sandbox") && t.indexOf("select") == 3 && t.indexOf("dump") == n - 1) {
            List<List<String>> columns = new ArrayList<>();
            for (String select : t.subList(4, n - 1)) {
                List<String> column = new ArrayList<>();
                for (JsonNode sandbox : db.list("sandboxes")) {
                    if (Mql.matches(sandbox.path("name").asText(), t.get(2).split(","))) {
                        column.addAll(select(db, sandbox, select, command));
                    }
                }
                columns.add(column);
            }
            List<String> values = new ArrayList<>();
            columns.forEach(values::addAll);
            return String.join(",", values);
        } else if (form.equals("set sandbox") && n == 3) {
            sandbox(db, t.get(2));
            context.sandbox(t.get(2));
        } else if (form.equals("delete sandbox") && (n == 3 || n == 4 && t.get(3).equals("force"))) {
            delete(context, sandbox(db, t.get(2)), n == 4);
        } else if (form.equals("publish sandbox") && (n == 4 || n == 8 && t.get(2).equals("module") && t.get(4).equals("branch"))
                && t.get(n - 2).equals("comment")) {
            JsonNode sandbox = current(context);
            publish(context, sandbox, n == 8 ? attachment(db, sandbox, t.get(3), t.get(5)) : null, t.get(n - 1));
        } else if (form.equals("sync sandbox") && n == 2) {
            sync(context);
        } else if (form.equals("merge module") && n == 5 && t.get(3).equals("abort")) {
            String into = t.get(2) + "/" + Store.branch(Store.module(db, t.get(2)), t.get(4)).path("name").asText();
            JsonNode merge = null;
            for (JsonNode sandbox : db.list("sandboxes")) {
                JsonNode a = sandbox.path("branches").path(0);
                if (sandbox.path("merge").asBoolean() && into.equals(a.path("module").asText() + "/" + a.path("branch").asText())) {
                    merge = sandbox;
                }
            }
            if (merge == null) {
                throw new MatrixException("no merge into " + t.get(2) + "/" + t.get(4) + " is in progress");
            }
            delete(context, (ObjectNode) merge, true);
        } else if (form.equals("merge module") && (n == 8 || n == 10) && t.get(3).equals("3way") && t.get(4).equals("from")
                && t.get(n - 2).equals("into")) {
            return "merge sandbox '" + merge(db, t.get(2), t.get(5), n == 10 ? t.get(7) : null, t.get(n - 1)) + "' is set up";
        } else if (form.equals("fix content") && n == 5 && t.get(3).equals("select")) {
            fix(context, t.get(2), t.get(4));
        } else if (form.equals("undo content") && n == 3) {
            Found found = find(context, t.get(2));
            JsonNode synced = item(db, synced(db, found.attachment), found.item.path("contenturl").asText());
            replace(found.attachment, found.item.path("contenturl").asText(), synced, db);
        } else if (form.equals("mod branch") && n == 5) {
            ((ObjectNode) Store.branch(Store.moduleOf(db, t.get(2)), t.get(2))).put(t.get(3), t.get(4));
        } else if (form.equals("del bus") && n == 7 && t.get(3).equals("format") && t.get(5).equals("file")) {
            boolean found = false;
            for (Iterator<JsonNode> it = writable(context, t.get(2)).withArray("files").elements(); it.hasNext();) {
                JsonNode file = it.next();
                if (file.path("format").asText().equals(t.get(4)) && file.path("name").asText().equals(t.get(6))) {
                    it.remove();
                    found = true;
                }
            }
            if (!found) {
                throw new MatrixException("business object '" + t.get(2) + "' has no file " + t.get(6) + " of format " + t.get(4));
            }
        } else if (form.equals("print attribute") && n == 6 && t.get(3).equals("select") && t.get(4).matches("property\\[[\\w.]+]\\.value")
                && t.get(5).equals("dump")) {
            int dot = t.get(2).lastIndexOf('.');
            JsonNode attribute = db.node("types").path(t.get(2).substring(0, Math.max(dot, 0))).path("attributes").path(t.get(2).substring(dot + 1));
            if (!attribute.isObject()) {
                throw new MatrixException("attribute '" + t.get(2) + "' does not exist");
            }
            return attribute.path("properties").path(t.get(4).substring(9, t.get(4).indexOf(']'))).asText("");
        } else {
            throw Mql.unsupported(command);
        }
        return "";
    }

    // ------------------------------------------------------------------------------------------------ sandboxes

    private static JsonNode find(Db db, String name) {
        for (JsonNode sandbox : db.list("sandboxes")) {
            if (sandbox.path("name").asText().equals(name)) {
                return sandbox;
            }
        }
        return null;
    }

    private static ObjectNode sandbox(Db db, String name) throws MatrixException {
        JsonNode sandbox = find(db, name);
        if (sandbox == null) {
            throw new MatrixException("sandbox '" + name + "' does not exist");
        }
        return (ObjectNode) sandbox;
    }

    private static ObjectNode current(Context context) throws MatrixException {
        if (context.sandbox().isEmpty()) {
            throw new MatrixException("the context works in no sandbox");
        }
        return sandbox(context.db(), context.sandbox());
    }

    /** Attaches a module branch, synced with an iteration (its last one by default). */
    private static ObjectNode attach(Db db, ObjectNode sandbox, String module, String branch, String iteration)
            throws MatrixException {
        JsonNode b = Store.branch(Store.module(db, module), branch);
        JsonNode synced = Store.iteration(b, iteration);
        for (JsonNode a : sandbox.path("branches")) {
            if (a.path("module").asText().equals(module) && a.path("branch").asText().equals(b.path("name").asText())) {
                throw new MatrixException(module + "/" + b.path("name").asText() + " is already attached to sandbox '"
                        + sandbox.path("name").asText() + "'");
            }
        }
        ObjectNode a = sandbox.withArray("branches").addObject().put("module", module).put("branch", b.path("name").asText())
                .put("syncediteration", synced.path("name").asText());
        a.set("content", synced.path("content").deepCopy());
        a.putArray("created");
        return a;
    }

    private static JsonNode branch(Db db, JsonNode attachment) throws MatrixException {
        return Store.branch(Store.module(db, attachment.path("module").asText()), attachment.path("branch").asText());
    }

    /** The iteration that an attachment is synced with. */
    private static JsonNode synced(Db db, JsonNode attachment) throws MatrixException {
        return Store.iteration(branch(db, attachment), attachment.path("syncediteration").asText());
    }

    /** The attachment that a key names: module/branch, the branch's uuid, or its name. */
    private static ObjectNode attachment(Db db, JsonNode sandbox, String key) throws MatrixException {
        for (JsonNode a : sandbox.path("branches")) {
            JsonNode branch = branch(db, a);
            if (key.equals(a.path("module").asText() + "/" + a.path("branch").asText()) || key.equals(branch.path("uuid").asText())
                    || key.equals(branch.path("name").asText())) {
                return (ObjectNode) a;
            }
        }
        throw new MatrixException(key + " is not attached to sandbox '" + sandbox.path("name").asText() + "'");
    }

    /** The attachment of a module's branch, named by its name or uuid. */
    private static ObjectNode attachment(Db db, JsonNode sandbox, String module, String branch) throws MatrixException {
        return attachment(db, sandbox, module + "/" + Store.branch(Store.module(db, module), branch).path("name").asText());
    }

    /** The working content of an attachment as a view: its objects and connections, with their selects. */
    private static Store.View view(Db db, JsonNode attachment) throws MatrixException {
        JsonNode branch = branch(db, attachment);
        ObjectNode iteration = Db.JSON.createObjectNode().put("name", attachment.path("syncediteration").asText());
        iteration.set("content", attachment.path("content"));
        return new Store.View(Store.module(db, attachment.path("module").asText()), branch, iteration, Store.decorated(db));
    }

    /** Whether an attachment's working content is the content of the iteration it is synced with. */
    private static boolean unchanged(Db db, JsonNode attachment) throws MatrixException {
        return ids(attachment.path("content")).equals(ids(synced(db, attachment).path("content")));
    }

    private static Set<String> ids(JsonNode list) {
        Set<String> ids = new TreeSet<>();
        list.forEach(id -> ids.add(id.asText()));
        return ids;
    }

    /** Deletes a sandbox with the versions it made and did not publish; unless forced, it must have nothing to publish. */
    private static void delete(Context context, ObjectNode sandbox, boolean force) throws MatrixException {
        Db db = context.db();
        for (JsonNode a : sandbox.path("branches")) {
            if (!force && !unchanged(db, a)) {
                throw new MatrixException("sandbox '" + sandbox.path("name").asText() + "' has work not published");
            }
        }
        for (JsonNode a : sandbox.path("branches")) {
            a.path("created").forEach(id -> db.remove(id.asText()));
        }
        for (Iterator<JsonNode> it = db.list("sandboxes").elements(); it.hasNext();) {
            if (it.next() == sandbox) {
                it.remove();
            }
        }
        if (context.sandbox().equals(sandbox.path("name").asText())) {
            context.sandbox("");
        }
    }

    /**
     * Publishes the context's sandbox: the working content of each attached branch that changed (or of the one
     * named module/branch), and of a merge sandbox's target always, becomes the branch's next iteration. A branch
     * that moved on since the sandbox synced with it refuses (#1502123).
     */
    private static void publish(Context context, JsonNode sandbox, JsonNode only, String comment) throws MatrixException {
        Db db = context.db();
        for (JsonNode a : sandbox.path("branches")) {
            ObjectNode attachment = (ObjectNode) a;
            if (only != null && a != only || !sandbox.path("merge").asBoolean() && unchanged(db, a)) {
                continue;
            }
            ObjectNode branch = (ObjectNode) branch(db, a);
            JsonNode last = Store.iteration(branch, null);
            if (!last.path("name").asText().equals(a.path("syncediteration").asText())) {
                throw new MatrixException("Error: #1502123: sandbox '" + sandbox.path("name").asText() + "' is not synchronized with "
                        + a.path("module").asText() + "/" + branch.path("name").asText());
            }
            String name = String.valueOf(Integer.parseInt(last.path("name").asText()) + 1);
            ObjectNode iteration = branch.withArray("iterations").addObject().put("name", name).put("originated", Store.now())
                    .put("originator", context.getUser()).put("comment", comment);
            if (a.has("source")) {
                String[] source = a.path("source").asText().split("/");
                iteration.put("mergefrombranch", source[0]).put("mergefromiteration", source[1]);
            }
            iteration.set("content", a.path("content").deepCopy());
            branch.put("modified", iteration.path("originated").asText()).put("modifier", context.getUser());
            attachment.put("syncediteration", name).putArray("created");
        }
    }

    /** Brings each attached branch that moved on to its last iteration, with the sandbox's changes on top. */
    private static void sync(Context context) throws MatrixException {
        Db db = context.db();
        for (JsonNode a : current(context).path("branches")) {
            JsonNode last = Store.iteration(branch(db, a), null);
            if (last.path("name").asText().equals(a.path("syncediteration").asText())) {
                continue;
            }
            Map<String, JsonNode> before = contents(db, synced(db, a).path("content"));
            Map<String, JsonNode> working = contents(db, a.path("content"));
            ObjectNode attachment = ((ObjectNode) a).put("syncediteration", last.path("name").asText());
            attachment.set("content", last.path("content").deepCopy());
            Set<String> changed = new TreeSet<>(before.keySet());
            changed.addAll(working.keySet());
            for (String contenturl : changed) {
                if (!status(before.get(contenturl), working.get(contenturl)).equals("n")) {
                    replace(attachment, contenturl, working.get(contenturl), db);
                }
            }
        }
    }

    private static ObjectNode version(Db db, String id) {
        return db.object(id) != null ? db.object(id) : db.connection(id);
    }

    /** The versions of a content list by their contenturl. */
    private static Map<String, JsonNode> contents(Db db, JsonNode content) {
        Map<String, JsonNode> items = new LinkedHashMap<>();
        for (JsonNode id : content) {
            JsonNode item = version(db, id.asText());
            if (item != null) {
                items.put(item.path("contenturl").asText(), item);
            }
        }
        return items;
    }

    private static JsonNode item(Db db, JsonNode iteration, String contenturl) {
        return contents(db, iteration.path("content")).get(contenturl);
    }

    /** Puts a version in place of the one of its contenturl that an attachment holds, or takes that one out (null). */
    private static void replace(ObjectNode attachment, String contenturl, JsonNode version, Db db) {
        ArrayNode content = attachment.withArray("content");
        for (Iterator<JsonNode> it = content.elements(); it.hasNext();) {
            JsonNode item = version(db, it.next().asText());
            if (item != null && item.path("contenturl").asText().equals(contenturl)) {
                it.remove();
            }
        }
        if (version != null) {
            content.add(version.path("physicalid").asText());
        }
    }

    // ------------------------------------------------------------------------------------------------ merges

    /** A merge sandbox on the target branch's last iteration, naming the source (its last iteration by default) and their last common ancestor. */
    private static String merge(Db db, String module, String from, String fromIteration, String into) throws MatrixException {
        JsonNode m = Store.module(db, module);
        JsonNode source = Store.branch(m, from);
        String sourceIteration = Store.iteration(source, fromIteration).path("name").asText();
        JsonNode target = Store.branch(m, into);
        String lca = Store.lca(db, module, source.path("name").asText(), sourceIteration, target.path("name").asText(),
                Store.iteration(target, null).path("name").asText());
        ObjectNode sandbox = db.list("sandboxes").addObject().put("name", "sysmod_merge-" + Db.newId()).put("merge", true);
        attach(db, sandbox, module, into, null).put("source", source.path("name").asText() + "/" + sourceIteration).put("lca", lca)
                .putArray("resolved");
        return sandbox.path("name").asText();
    }

    /** The content of a side of a merge: lca, src or trg. */
    private static JsonNode side(Db db, JsonNode attachment, String side) throws MatrixException {
        if (side.equals("trg")) {
            return synced(db, attachment).path("content");
        }
        String[] at = attachment.path(side.equals("src") ? "source" : "lca").asText().split("/");
        JsonNode branch = Store.branch(Store.module(db, attachment.path("module").asText()), at[0]);
        return Store.iteration(branch, at[1]).path("content");
    }

    private static String status(JsonNode ancestor, JsonNode version) {
        return ancestor == null ? version == null ? "n" : "a"
                : version == null ? "d" : ancestor.path("physicalid").equals(version.path("physicalid")) ? "n" : "m";
    }

    /** The 3-way diff of a merge attachment, contenturl to the statuses of source and target and the kind. */
    private static Map<String, String[]> diff(Db db, JsonNode attachment) throws MatrixException {
        Map<String, JsonNode> lca = contents(db, side(db, attachment, "lca"));
        Map<String, JsonNode> src = contents(db, side(db, attachment, "src"));
        Map<String, JsonNode> trg = contents(db, side(db, attachment, "trg"));
        Set<String> all = new TreeSet<>(lca.keySet());
        all.addAll(src.keySet());
        all.addAll(trg.keySet());
        Set<String> resolved = ids(attachment.path("resolved"));
        Map<String, String[]> diff = new LinkedHashMap<>();
        for (String contenturl : all) {
            String status = status(lca.get(contenturl), src.get(contenturl)) + status(lca.get(contenturl), trg.get(contenturl));
            JsonNode any = lca.containsKey(contenturl) ? lca.get(contenturl) : src.containsKey(contenturl) ? src.get(contenturl) : trg.get(contenturl);
            if (!status.equals("nn") && !resolved.contains(contenturl)) {
                diff.put(contenturl, new String[] {status, any.has("from") ? "relationship" : "businessobject"});
            }
        }
        return diff;
    }

    /** Settles a content of the context's merge sandbox: the working content takes the version of the side selected. */
    private static void fix(Context context, String cid, String side) throws MatrixException {
        Db db = context.db();
        ObjectNode sandbox = current(context);
        String[] parts = cid.split("/");
        ObjectNode a = attachment(db, sandbox, parts.length > 1 ? parts[1] : "");
        if (!sandbox.path("merge").asBoolean() || !List.of("lca", "src", "trg").contains(side)) {
            throw Mql.unsupported("fix content in sandbox '" + sandbox.path("name").asText() + "' select " + side);
        }
        replace(a, parts[0], contents(db, side(db, a, side)).get(parts[0]), db);
        a.withArray("resolved").add(parts[0]);
    }

    // ------------------------------------------------------------------------------------------------ selects

    private static List<String> select(Db db, JsonNode sandbox, String select, String command) throws MatrixException {
        if (select.regionMatches(true, 0, "attachedbranch", 0, 14)) {
            select = "attachedbranch" + select.substring(14);
        }
        List<String> values = new ArrayList<>();
        if (select.equals("name")) {
            values.add(sandbox.path("name").asText());
        } else if (select.equals("ismergesandbox")) {
            values.add(sandbox.path("merge").asBoolean() ? "TRUE" : "FALSE");
        } else if (select.equals("attachedbranch") || select.startsWith("attachedbranch.")) {
            for (JsonNode a : sandbox.path("branches")) {
                values.add(attached(db, a, select.substring(14).replaceFirst("^\\.", ""), command));
            }
        } else if (select.startsWith("attachedbranch[") && select.contains("].")) {
            ObjectNode a = attachment(db, sandbox, select.substring(15, select.indexOf("].")));
            String rest = select.substring(select.indexOf("].") + 2);
            if (rest.equals("syncediteration")) {
                values.add(a.path("syncediteration").asText());
            } else if (rest.matches("workingcontent\\[[^]]+]\\.status")) {
                String contenturl = rest.substring(15, rest.indexOf(']'));
                JsonNode before = item(db, synced(db, a), contenturl);
                JsonNode after = contents(db, a.path("content")).get(contenturl);
                if (before == null && after == null) {
                    throw new MatrixException("content '" + contenturl + "' is not in sandbox '" + sandbox.path("name").asText() + "'");
                }
                values.add(Map.of("a", "added", "d", "deleted", "m", "modified", "n", "none").get(status(before, after)));
            } else if (rest.startsWith("3waydiffcontent.") && a.has("source")) {
                int column = List.of("contenturl", "status", "kind").indexOf(rest.substring(16));
                if (column < 0) {
                    throw Mql.unsupported(command);
                }
                diff(db, a).forEach((contenturl, status) -> values.add(column == 0 ? contenturl : status[column - 1]));
            } else {
                throw Mql.unsupported(command);
            }
        } else {
            throw Mql.unsupported(command);
        }
        return values;
    }

    /**
     * A select on an attached branch: itself as outputs name it (its uuid when the environment decorates them, else
     * module/branch), its name (module/branch), module, synced iteration, and the uuid of its parent: the sandbox works
     * on a branch of its own whose parent is the module branch attached.
     */
    private static String attached(Db db, JsonNode attachment, String select, String command) throws MatrixException {
        String name = attachment.path("module").asText() + "/" + attachment.path("branch").asText();
        switch (select) {
            case "":
                return Store.decorated(db) ? branch(db, attachment).path("uuid").asText() : name;
            case "name":
                return name;
            case "module":
            case "syncediteration":
                return attachment.path(select).asText();
            case "parentbranch.uuid":
                return branch(db, attachment).path("uuid").asText();
            default:
                throw Mql.unsupported(command);
        }
    }

    // ------------------------------------------------------------------------------------------------ versions

    /** The object or connection of the context's sandbox that a cid, contenturl/branch, names. */
    private static Found find(Context context, String cid) throws MatrixException {
        Db db = context.db();
        ObjectNode sandbox = current(context);
        String[] parts = cid.split("/");
        for (JsonNode a : sandbox.path("branches")) {
            JsonNode branch = branch(db, a);
            if (parts.length > 1 && (parts[1].equals(branch.path("name").asText()) || parts[1].equals(branch.path("uuid").asText()))) {
                for (JsonNode id : a.path("content")) {
                    ObjectNode item = version(db, id.asText());
                    if (item != null && item.path("contenturl").asText().equals(parts[0])) {
                        return new Found((ObjectNode) a, item, db.object(id.asText()) != null ? "objects" : "connections");
                    }
                }
            }
        }
        throw new MatrixException("business object '" + cid + "' is not in sandbox '" + sandbox.path("name").asText() + "'");
    }

    /** The version of a cid that the context's sandbox may change: its own, or else a copy it takes in its place. */
    private static ObjectNode writable(Context context, String cid) throws MatrixException {
        Found found = find(context, cid);
        String id = found.item.path("physicalid").asText();
        if (ids(found.attachment.path("created")).contains(id)) {
            return found.item;
        }
        ObjectNode copy = found.item.deepCopy().put("physicalid", Db.newId());
        context.db().list(found.list).add(copy);
        replace(found.attachment, copy.path("contenturl").asText(), copy, context.db());
        found.attachment.withArray("created").add(copy.path("physicalid").asText());
        return copy;
    }

    /** Adds a version that the sandbox made to an attachment's content. */
    private static ObjectNode add(Context context, JsonNode attachment, String list, String type, AttributeList attributes) {
        ObjectNode item = context.db().list(list).addObject().put("physicalid", Db.newId()).put("contenturl", Db.newId())
                .put("type", type).put("owner", context.getUser());
        write(item, attributes);
        ((ObjectNode) attachment).withArray("content").add(item.path("physicalid").asText());
        ((ObjectNode) attachment).withArray("created").add(item.path("physicalid").asText());
        return item;
    }

    private static void write(ObjectNode item, AttributeList attributes) {
        ObjectNode values = item.withObjectProperty("attributes");
        for (Attribute attribute : attributes) {
            if (attribute.isMultiValued()) {
                ArrayNode list = values.putArray(attribute.getName());
                for (String value : attribute.getValue().split(Store.BEL)) {
                    list.add(value);
                }
            } else {
                values.put(attribute.getName(), attribute.getValue());
            }
        }
    }

    /** Creates an object in the attached module branch (by name or uuid) of the context's sandbox; returns its cid. */
    public static String create(Context context, String type, String name, String description, String vault, String module,
            String branch, AttributeList attributes) throws MatrixException {
        ObjectNode a = attachment(context.db(), current(context), module, branch);
        ObjectNode item = add(context, a, "objects", type, attributes).put("name", name).put("description", description).put("vault", vault);
        return item.path("contenturl").asText() + "/" + branch;
    }

    /** Connects two objects of the context's sandbox, in the from end's branch ("tobranch": the to end's, if other); returns its cid. */
    public static String connect(Context context, String type, String fromCid, String toCid, AttributeList attributes)
            throws MatrixException {
        Found from = find(context, fromCid);
        Found to = find(context, toCid);
        ObjectNode item = add(context, from.attachment, "connections", type, attributes)
                .put("from", from.item.path("contenturl").asText()).put("to", to.item.path("contenturl").asText());
        if (to.attachment != from.attachment) {
            item.put("tobranch", branch(context.db(), to.attachment).path("uuid").asText());
        }
        return item.path("contenturl").asText() + "/" + fromCid.split("/")[1];
    }

    /** A select on an object or connection of the context's sandbox, its values joined with \u0007. */
    public static String select(Context context, String cid, String select) throws MatrixException {
        Found found = find(context, cid);
        return String.join(Store.BEL, Store.values(context.db(), view(context.db(), found.attachment), found.item, select));
    }

    /** The values of a select on the object that a cid names in the context's sandbox, or null when it holds none. */
    static List<String> values(Context context, String cid, String select) throws MatrixException {
        try {
            Found found = find(context, cid);
            return Store.values(context.db(), view(context.db(), found.attachment), found.item, select);
        } catch (MatrixException e) {
            return null;
        }
    }

    public static void setAttributes(Context context, String cid, AttributeList attributes) throws MatrixException {
        write(writable(context, cid), attributes);
    }

    public static void setDescription(Context context, String cid, String description) throws MatrixException {
        writable(context, cid).put("description", description);
    }

    /** Takes an object or connection out of the working content of the context's sandbox. */
    public static void remove(Context context, String cid) throws MatrixException {
        Found found = find(context, cid);
        replace(found.attachment, found.item.path("contenturl").asText(), null, context.db());
    }

    /** A file checked in to an object of the context's sandbox: it replaces its files of that format (appended: the one of that name). */
    public static void checkin(Context context, String cid, String format, String name, boolean append) throws MatrixException {
        ArrayNode files = writable(context, cid).withArray("files");
        for (Iterator<JsonNode> it = files.elements(); it.hasNext();) {
            JsonNode file = it.next();
            if (file.path("format").asText().equals(format) && (!append || file.path("name").asText().equals(name))) {
                it.remove();
            }
        }
        files.addObject().put("format", format).put("name", name);
    }
}
