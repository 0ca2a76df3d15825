// Stand-in helper: the type ID cards of the registered corpora, each a JSON object that maps a name (a program
// name, or a key that groups attributes) to its card: {"type": its business type, "mask": its default mask,
// "mappingClass": the corpus's dictionary class}, each entry as the corpus needs it.
package standin;

import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.registry.admin.IENOCorpusRegistry;

import com.fasterxml.jackson.databind.JsonNode;

import jakarta.json.Json;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;
import jakarta.json.JsonValue;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;

import matrix.db.Context;

public final class IdCards {
    /** The cards, read once: the class path and the registered corpora do not change while the host runs. */
    private static Map<String, JsonNode> cards;

    private IdCards() {
    }

    /** The names that the ID cards of the registered corpora map, with their cards. */
    private static synchronized Map<String, JsonNode> cards() throws ENOXException {
        if (cards != null) {
            return cards;
        }
        Map<String, JsonNode> names = new HashMap<>();
        for (IENOCorpusRegistry registry : ServiceLoader.load(IENOCorpusRegistry.class)) {
            for (String path : registry.getTypeIDCardFileNames(XappsHost.VERSION)) {
                try (InputStream in = IdCards.class.getClassLoader().getResourceAsStream(path)) {
                    if (in != null) {
                        Db.JSON.readTree(in).fields().forEachRemaining(card -> names.put(card.getKey(), card.getValue()));
                    }
                } catch (IOException e) {
                    throw new ENOXException(500, e.getMessage(), e);
                }
            }
        }
        cards = names;
        return names;
    }

    /** The card of a name, or null. */
    public static JsonNode card(String name) throws ENOXException {
        return cards().get(name);
    }

    /** The dictionary class that the ID cards give a name, or null. */
    public static Class<?> mappingClass(String name) throws ENOXException {
        JsonNode card = card(name);
        String className = card == null ? null : card.path("mappingClass").asText(null);
        try {
            return className == null ? null : Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new ENOXException(500, "no dictionary class " + className, e);
        }
    }

    /** Whether the ID cards map the names of a program name: it has a card, or it is null. */
    public static boolean cover(String name) throws ENOXException {
        return name == null || cards().containsKey(name);
    }

    /**
     * The values of a payload's attributes under the names that the dictionary class of the program name gives
     * their keys, a nested object's through the class its own key names. Under a card, a key that the class does
     * not map is refused with 400, but for the object's id and change stamp, which are no attributes, and for the
     * qualified name of an attribute of an interface of the data's dictionary (an extension), which is taken as it is;
     * a null program name has no class, so only its nested objects give values.
     */
    public static JsonObject attributes(Context context, String name, JsonObject values) throws ENOXException {
        Class<?> dictionary = mappingClass(name);
        JsonObjectBuilder named = Json.createObjectBuilder();
        for (Map.Entry<String, JsonValue> value : values.entrySet()) {
            if (value.getValue() instanceof JsonObject && cover(value.getKey())) {
                named.addAll(Json.createObjectBuilder(attributes(context, value.getKey(), value.getValue().asJsonObject())));
            } else if (name != null && !value.getKey().equals("id") && !value.getKey().equals("cestamp")) {
                Object attribute = null;
                try {
                    attribute = dictionary == null ? null : dictionary.getField(value.getKey()).get(null);
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    // not a field of the dictionary class
                }
                if (!(attribute instanceof String) && !extension(context, value.getKey())) {
                    throw new ENOXException(400, "unknown attribute " + value.getKey() + " for " + name);
                }
                named.add(attribute instanceof String ? (String) attribute : value.getKey(), value.getValue());
            }
        }
        return named.build();
    }

    /** Whether a key names an attribute of an interface of the data's dictionary as "Interface.Attribute". */
    private static boolean extension(Context context, String key) {
        int dot = key.lastIndexOf('.');
        Dictionary.Entity owner = dot < 0 ? null : new Dictionary().getInterface(context, key.substring(0, dot));
        return owner != null && owner.declares(context, key.substring(dot + 1));
    }
}
