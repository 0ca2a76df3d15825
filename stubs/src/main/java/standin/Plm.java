// Stand-in helper: the database as the modelers see it: PLMIDs (here the physicalids), types named "package/Type",
// core types, entities with their instances and connections, the one search form, the snapshot navigation, and the
// modeler sessions by key.
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.lanvebex.PLMJCoreData.data.interfaces.PLMJExpandNodeIF;
import com.lanvebex.vplm.data.PLMxJExpandSet;
import com.lanvebex.vplm.data.PLMxJResultSet;
import com.lanvebex.vplm.data.PLMxNavigateRelation;
import com.lanvebex.vplm.modeler.entity.PLMxConnectionEntity;
import com.lanvebex.vplm.modeler.entity.PLMxEntityDef;
import com.lanvebex.vplm.modeler.entity.PLMxEntityPath;
import com.lanvebex.vplm.modeler.entity.PLMxRefInstanceEntity;
import com.lanvebex.vplm.modeler.entity.PLMxReferenceEntity;
import com.lanvebex.vplm.modeler.entity.PLMxRepInstanceEntity;
import com.lanvebex.vplm.modeler.entity.PLMxRepresentationEntity;
import com.lanvebex.vplm.modeler.entity.PLMxSemanticRelation;
import com.lanvebex.vplm.modeler.exception.PLMxModelerException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import matrix.db.Context;

public final class Plm {
    /** The core types that the code names by number. */
    private static final Map<Integer, String> CORE = Map.of(1, "PLMCoreReference", 5, "PLMConnection", 7, "PLMCoreInstance",
            8, "PLMCoreRepInstance");
    /** The connection type from an owner to each PLM connection it owns. */
    private static final String OWNER = "VPLMrel/PLMConnection/V_Owner";
    private static final Pattern SEARCH = Pattern.compile(
            "SELECT T0\\.PLMID, T0\\.PLM_ExternalID FROM (\\S+) T0 WHERE T0\\.PLMID IN \\[([^\\]]*)\\];");
    private static final Map<String, Context> SESSIONS = new HashMap<>();
    /** The database of the session opened last: the dictionary that the static dictionary services read. */
    private static Db dictionary;

    private Plm() {
    }

    /** Registers a modeler session and returns its key. */
    public static synchronized String open(Context context) {
        String key = Db.newId();
        SESSIONS.put(key, context);
        dictionary = context.db();
        return key;
    }

    public static synchronized Context session(String key) {
        return SESSIONS.get(key);
    }

    public static synchronized Db dictionary() {
        return dictionary;
    }

    private static String bare(String type) {
        return type.substring(type.lastIndexOf('/') + 1);
    }

    /** The package of a type: its own, or its nearest ancestor's. */
    public static String packageOf(Db db, String type) {
        for (String t = bare(type); !t.isEmpty(); t = db.type(t).path("parent").asText("")) {
            String name = db.type(t).path("package").asText("");
            if (!name.isEmpty()) {
                return name;
            }
        }
        return "";
    }

    public static int coreType(Db db, String type) {
        for (Map.Entry<Integer, String> core : CORE.entrySet()) {
            if (db.isKindOf(bare(type), core.getValue())) {
                return core.getKey();
            }
        }
        return 0;
    }

    public static boolean inherits(Db db, String type, String ancestor) {
        return type != null && db.isKindOf(bare(type), bare(ancestor));
    }

    /** The first type of the package with that core type, or null. */
    public static String plmType(Db db, String pkg, int core) {
        for (String section : new String[] {"types", "relationships"}) {
            for (String type : db.typeNames(section)) {
                if (packageOf(db, type).equals(pkg) && coreType(db, type) == core) {
                    return type;
                }
            }
        }
        return null;
    }

    /** "package/Type" of the object or connection of that PLMID, or null. */
    public static String typeOf(Db db, String plmid) {
        JsonNode item = db.object(plmid) != null ? db.object(plmid) : db.connection(plmid);
        return item == null ? null : packageOf(db, item.path("type").asText()) + "/" + item.path("type").asText();
    }

    private static Map<String, Object> attributes(JsonNode item) {
        Map<String, Object> values = new LinkedHashMap<>();
        item.path("attributes").fields().forEachRemaining(field -> values.put(field.getKey(), field.getValue().asText()));
        return values;
    }

    /** The entity of an object: a reference, a representation, or else a plain entity; null when there is none. */
    public static PLMxEntityDef entity(Db db, String plmid) {
        JsonNode item = db.object(plmid);
        if (item == null) {
            return null;
        }
        String type = item.path("type").asText();
        if (coreType(db, type) == 1) {
            return new PLMxReferenceEntity(plmid, attributes(item), null, null, null);
        }
        return db.isKindOf(type, "PLMCoreRepReference") ? new PLMxRepresentationEntity(plmid, attributes(item))
                : new PLMxEntityDef(plmid, attributes(item));
    }

    /** One row for each PLMID of an object. */
    public static PLMxJResultSet properties(Db db, String... plmids) {
        List<PLMxEntityDef> rows = new ArrayList<>();
        for (String plmid : plmids) {
            if (db.object(plmid) != null) {
                rows.add(entity(db, plmid));
            }
        }
        return new PLMxJResultSet(rows);
    }

    /** The reference with its instances of references and, when asked, of representations (of those packages only). */
    public static PLMxReferenceEntity instances(Db db, PLMxReferenceEntity ref, String[] packages, boolean withReps) {
        List<PLMxRefInstanceEntity> refs = new ArrayList<>();
        List<PLMxRepInstanceEntity> reps = new ArrayList<>();
        for (JsonNode connection : db.list("connections")) {
            if (!connection.path("from").asText().equals(ref.getPLMIdentifier())) {
                continue;
            }
            String pid = connection.path("physicalid").asText();
            String to = connection.path("to").asText();
            int core = coreType(db, connection.path("type").asText());
            if (core == 7) {
                refs.add(new PLMxRefInstanceEntity(pid, attributes(connection), to));
            } else if (core == 8 && withReps && db.object(to) != null && (packages == null
                    || Arrays.asList(packages).contains(packageOf(db, db.object(to).path("type").asText())))) {
                reps.add(new PLMxRepInstanceEntity(pid, attributes(connection), to));
            }
        }
        return new PLMxReferenceEntity(ref.getPLMIdentifier(), ref.getAttributes(), refs.toArray(new PLMxRefInstanceEntity[0]),
                withReps ? reps.toArray(new PLMxRepInstanceEntity[0]) : null, null);
    }

    /** The reference with the PLM connections it owns, each with its semantic relations (role, last element). */
    public static PLMxReferenceEntity connections(Db db, PLMxReferenceEntity ref) {
        List<PLMxConnectionEntity> found = new ArrayList<>();
        for (String pid : db.select(db.object(ref.getPLMIdentifier()), "from[" + OWNER + "].to.physicalid")) {
            JsonNode item = db.object(pid);
            String type = item == null ? "" : item.path("type").asText();
            if (coreType(db, type) != 5) {
                continue;
            }
            List<PLMxSemanticRelation> relations = new ArrayList<>();
            for (JsonNode path : db.paths(pid, "SemanticRelation")) {
                JsonNode elements = path.path("elements");
                relations.add(new PLMxSemanticRelation(path.path("attributes").path("RoleSemantics").asText(),
                        new PLMxEntityPath(elements.path(elements.size() - 1).path("physicalid").asText())));
            }
            found.add(new PLMxConnectionEntity(pid, attributes(item), packageOf(db, type),
                    relations.toArray(new PLMxSemanticRelation[0])));
        }
        return new PLMxReferenceEntity(ref.getPLMIdentifier(), ref.getAttributes(), null, null,
                found.toArray(new PLMxConnectionEntity[0]));
    }

    /** The one search form: SELECT T0.PLMID, T0.PLM_ExternalID FROM package/Type T0 WHERE T0.PLMID IN [id,...]; */
    public static PLMxJResultSet search(Db db, String query) throws PLMxModelerException {
        Matcher form = SEARCH.matcher(query);
        if (!form.matches()) {
            throw new PLMxModelerException("search", "not supported by the stand-in: " + query);
        }
        List<String> found = new ArrayList<>();
        for (String plmid : form.group(2).split(",")) {
            if (db.object(plmid.trim()) != null && inherits(db, typeOf(db, plmid.trim()), form.group(1))) {
                found.add(plmid.trim());
            }
        }
        return properties(db, found.toArray(new String[0]));
    }

    /**
     * The one navigation form, to depth 1: from an entity, through the PLM connections of the first step's target
     * type whose paths point at it, to the references of the second step's target type that own them.
     */
    public static PLMxJExpandSet navigate(Db db, String plmid, PLMxNavigateRelation[] steps, int depth) {
        if (depth != 1 || steps.length != 3 || steps[0].kind != 10 || steps[1].kind != 11
                || !steps[0].to.equals(steps[1].from) || !"ISOWNEDBY".equals(steps[2].from)) {
            throw new UnsupportedOperationException("not supported by the stand-in: this navigation");
        }
        List<PLMJExpandNodeIF> children = new ArrayList<>();
        for (JsonNode item : db.list("objects")) {
            String pid = item.path("physicalid").asText();
            if (inherits(db, item.path("type").asText(), steps[0].to) && db.paths(pid, "SemanticRelation").stream()
                    .anyMatch(path -> db.select(path, "element.physicalid").contains(plmid))) {
                for (String owner : db.select(item, "to[" + OWNER + "].from.physicalid")) {
                    if (inherits(db, typeOf(db, owner), steps[1].to)) {
                        children.add(node(owner, List.of()));
                    }
                }
            }
        }
        return new PLMxJExpandSet(node(plmid, children));
    }

    private static PLMJExpandNodeIF node(String plmid, List<PLMJExpandNodeIF> children) {
        return new PLMJExpandNodeIF() {
            @Override
            public Enumeration<PLMJExpandNodeIF> getChildren() {
                return Collections.enumeration(children);
            }

            @Override
            public String getPLMID() {
                return plmid;
            }
        };
    }
}
