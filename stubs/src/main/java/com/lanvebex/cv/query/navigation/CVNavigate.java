// Stand-in for the platform's CVNavigate: answers, from the data file, the navigation patterns that the electrical library issues.
package com.lanvebex.cv.query.navigation;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;
import matrix.util.MatrixException;
import standin.Cv;
import standin.Db;
import standin.Mql;

public class CVNavigate {
    /** The patterns answered, as form() writes their primitives, joined by " > ". */
    private static final Set<String> FORMS = Set.of(
            "navigate_to_rel rel_type=[PLMInstance] > navigate_to_rel rel_type=[VPLMrel/PLMPort/V_Owner]",
            "navigate_from_sr semantics role mode=contains > navigate_to_sr semantics role mode=path",
            "navigate_to_rel rel_type=[PLMInstance] > navigate_to_rel rel_type=[VPLMrel/PLMConnection/V_Owner]"
                    + " > navigate_to_sr semantics role mode=path",
            "navigate_to_rel bo_type=[EleLogicalHarness] > navigate_to_rel rel_type=[VPLMrel/PLMConnection/V_Owner]"
                    + " > navigate_to_sr semantics role mode=path",
            "navigate_from_sr semantics role mode=contains > navigate_from_rel rel_type=[VPLMrel/PLMConnection/V_Owner]"
                    + " > navigate_from_rel mode=stop_at_rel");

    private final Context context;

    public CVNavigate(Context context) {
        this.context = context;
    }

    /**
     * One result a root id, in order: {} when the data has no such object or connection, else its input_object (with
     * the attributes asked) and, under the name of each pattern that reaches something, what it reaches ({} if none).
     */
    public String run(InputStream request) throws MatrixException {
        JsonNode navigation;
        try {
            navigation = Cv.JSON.readTree(request);
        } catch (IOException e) {
            throw new MatrixException(e.getMessage());
        }
        Map<String, JsonNode> primitives = new HashMap<>();
        for (JsonNode primitive : navigation.path("primitives")) {
            primitives.put(primitive.elements().next().path("id").asText(), primitive);
        }
        Map<String, List<JsonNode>> patterns = new LinkedHashMap<>();
        for (Iterator<Map.Entry<String, JsonNode>> it = navigation.path("patterns").fields(); it.hasNext();) {
            Map.Entry<String, JsonNode> pattern = it.next();
            List<JsonNode> steps = new ArrayList<>();
            List<String> forms = new ArrayList<>();
            for (JsonNode id : pattern.getValue()) {
                steps.add(primitives.get(id.path("id").asText()));
                forms.add(form(steps.get(steps.size() - 1)));
            }
            if (!FORMS.contains(String.join(" > ", forms))) {
                throw Mql.unsupported("CV navigation " + pattern.getKey() + ": " + String.join(" > ", forms));
            }
            patterns.put(pattern.getKey(), steps);
        }
        List<String> attributes = texts(navigation.path("attributes"));
        ArrayNode results = Cv.JSON.createArrayNode();
        for (JsonNode root : navigation.path("input_physical_ids")) {
            ObjectNode input = Cv.describe(context.db(), root.asText(), attributes);
            ObjectNode result = results.addObject();
            if (input != null) {
                result.set("input_object", input);
                ObjectNode outputs = result.putObject("outputs");
                for (Map.Entry<String, List<JsonNode>> pattern : patterns.entrySet()) {
                    ArrayNode reached = navigate(root.asText(), pattern.getValue(), attributes,
                            texts(navigation.path("patternTypeFilters").path(pattern.getKey()).path("typesToReturn")));
                    if (reached.size() > 0) {
                        outputs.set(pattern.getKey(), reached);
                    }
                }
            }
        }
        return Cv.JSON.createObjectNode().set("result", results).toString();
    }

    /** A primitive as its kind, its filter's keys (rel_type and bo_type with their values) and its mode. */
    private static String form(JsonNode primitive) {
        if (primitive == null) {
            return "(no such primitive)";
        }
        String name = primitive.fieldNames().next();
        StringBuilder form = new StringBuilder(name);
        primitive.get(name).path("filter").fields().forEachRemaining(filter -> form.append(' ').append(filter.getKey())
                .append(filter.getKey().endsWith("_type") ? "=" + texts(filter.getValue()) : ""));
        if (primitive.get(name).has("mode")) {
            form.append(" mode=").append(primitive.get(name).get("mode").asText());
        }
        return form.toString();
    }

    /**
     * Follows the primitives of one of the FORMS from the root. to_rel PLMInstance (or bo_type): from an instance to
     * the reference it instantiates (of a bo_type given); to_rel VPLMrel/T/V_Owner: to the objects of type T whose
     * parent it is; from_rel VPLMrel/T/V_Owner: from such an object to its parent; from_rel stop_at_rel, last: each
     * instance of it, as {owner, elements: [instance]}; from_sr (contains): to the owners of the semantic-relation paths
     * of the role and semantics asked that hold it; to_sr (path), last: each such path of the owner, as {owner,
     * elements}. Else the objects reached, of a type typesToReturn covers if given.
     */
    private ArrayNode navigate(String root, List<JsonNode> steps, List<String> attributes, List<String> typesToReturn) {
        Db db = context.db();
        Set<String> ids = new LinkedHashSet<>(List.of(root));
        ArrayNode reached = Cv.JSON.createArrayNode();
        for (JsonNode step : steps) {
            String name = step.fieldNames().next();
            JsonNode filter = step.get(name).path("filter");
            List<String> relTypes = texts(filter.path("rel_type"));
            List<String> boTypes = texts(filter.path("bo_type"));
            Set<String> next = new LinkedHashSet<>();
            if (name.equals("navigate_to_sr")) {
                for (String owner : ids) {
                    for (JsonNode path : paths(db, owner, filter)) {
                        ArrayNode elements = entry(reached, db, owner, attributes);
                        for (JsonNode element : path.path("elements")) {
                            ObjectNode found = Cv.describe(db, element.path("physicalid").asText(), attributes);
                            if (found != null) {
                                elements.add(found);
                            }
                        }
                    }
                }
                return reached;
            } else if (step.get(name).path("mode").asText().equals("stop_at_rel")) {
                for (String reference : ids) {
                    for (JsonNode instance : db.list("connections")) {
                        if (instance.path("to").asText().equals(reference)) {
                            entry(reached, db, reference, attributes).add(Cv.describe(db, instance.path("physicalid").asText(), attributes));
                        }
                    }
                }
                return reached;
            } else if (name.equals("navigate_from_sr")) {
                for (JsonNode path : paths(db, null, filter)) {
                    for (JsonNode element : path.path("elements")) {
                        if (ids.contains(element.path("physicalid").asText())) {
                            next.add(path.path("owner").asText());
                        }
                    }
                }
            } else if (relTypes.contains("PLMInstance") || !boTypes.isEmpty()) {
                for (String id : ids) {
                    JsonNode instance = db.connection(id);
                    if (instance != null && db.isKindOf(instance.path("type").asText(), "PLMInstance")) {
                        JsonNode reference = db.object(instance.path("to").asText());
                        if (reference != null && (boTypes.isEmpty()
                                || boTypes.stream().anyMatch(t -> db.isKindOf(reference.path("type").asText(), t)))) {
                            next.add(reference.path("physicalid").asText());
                        }
                    }
                }
            } else {
                String owned = relTypes.get(0).split("/")[1];
                for (JsonNode object : db.list("objects")) {
                    boolean ownedOne = db.isKindOf(object.path("type").asText(), owned);
                    if (name.equals("navigate_to_rel") && ownedOne && ids.contains(object.path("parent").asText())) {
                        next.add(object.path("physicalid").asText());
                    } else if (name.equals("navigate_from_rel") && ownedOne && ids.contains(object.path("physicalid").asText())) {
                        next.add(object.path("parent").asText());
                    }
                }
            }
            ids = next;
        }
        for (String id : ids) {
            JsonNode item = db.object(id);
            if (item != null && (typesToReturn.isEmpty()
                    || typesToReturn.stream().anyMatch(type -> db.isKindOf(item.path("type").asText(), type)))) {
                reached.add(Cv.describe(db, id, attributes));
            }
        }
        return reached;
    }

    /** A new entry {owner, elements} of the answer, with its elements to fill. */
    private static ArrayNode entry(ArrayNode reached, Db db, String owner, List<String> attributes) {
        ObjectNode entry = reached.addObject();
        entry.set("owner", Cv.describe(db, owner, attributes));
        return entry.putArray("elements");
    }

    /** The SemanticRelation paths (of one owner, or all) whose Role and Semantics attributes the filter lists. */
    private static List<JsonNode> paths(Db db, String owner, JsonNode filter) {
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode path : db.paths(owner, "SemanticRelation")) {
            if (texts(filter.path("role")).contains(path.path("attributes").path("Role").asText())
                    && texts(filter.path("semantics")).contains(path.path("attributes").path("Semantics").asText())) {
                found.add(path);
            }
        }
        return found;
    }

    private static List<String> texts(JsonNode array) {
        List<String> values = new ArrayList<>();
        array.forEach(value -> values.add(value.asText()));
        return values;
    }
}
