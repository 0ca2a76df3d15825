// Stand-in helper: the knowledge engine: the functions that libraries declare to it, and its List, String and object values.
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.lanvebex.knowledge_itfs.IKweDictionary;
import com.lanvebex.knowledge_itfs.IKweInstance;
import com.lanvebex.knowledge_itfs.IKweList;
import com.lanvebex.knowledge_itfs.IKweType;
import com.lanvebex.knowledge_itfs.IKweValue;
import com.lanvebex.knowledge_itfs.IKweValueFactory;
import com.lanvebex.knowledge_itfs.KweEvaluationException;
import com.lanvebex.knowledge_itfs.KweSignatureMethodAdapter;
import com.lanvebex.knowledge_itfs.PLMKweException;

import jakarta.json.Json;
import jakarta.json.JsonArrayBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

public final class Kwe implements IKweDictionary, IKweValueFactory {
    public static final Kwe ENGINE = new Kwe();

    /** EKL function name to the binary name of its class, from the rows of the declarations built. */
    private final Map<String, String> functions = new LinkedHashMap<>();

    private Kwe() {
    }

    @Override
    public void addTypesToBuild(Object context, Class<?>[] types) throws Exception {
        for (Class<?> type : types) {
            for (Object[] row : (Object[][]) type.getField("EKL_FUNCTIONS").get(null)) {
                functions.put((String) row[1], (String) row[0]);
            }
        }
    }

    @Override
    public IKweType findType(Object context, String name) throws KweEvaluationException {
        if (!name.equals("List")) {
            throw new KweEvaluationException("not supported by the stand-in: type " + name);
        }
        return new IKweType() {
            @Override
            public boolean isaKindOf(String ancestor) {
                return ancestor.equals(name);
            }

            @Override
            public IKweValue createValue(Object ctx, Object init) {
                return new Value(null, new Items());
            }
        };
    }

    @Override
    public IKweValue createString(Object context, String value) {
        return new Value(value, null);
    }

    /** A new instance of the function that a built declaration names. */
    public KweSignatureMethodAdapter function(String name) throws Exception {
        String type = functions.get(name);
        if (type == null) {
            throw new KweEvaluationException("no library declares the function " + name);
        }
        return (KweSignatureMethodAdapter) Class.forName(type).getDeclaredConstructor().newInstance();
    }

    /**
     * The values that the business logic gives a new object of a type: its "name", the type's "namePrefix" property
     * followed by one more than the highest number that follows the prefix in the names of the modules and of the
     * objects of the type, so that no name comes twice, and its "Type.Title", the same text.
     */
    public static Map<String, String> newObject(Db db, String type) throws PLMKweException {
        String prefix = db.type(type).path("properties").path("namePrefix").asText("");
        if (prefix.isEmpty()) {
            throw new PLMKweException("the type " + type + " has no naming rule (namePrefix)");
        }
        int last = 0;
        for (String list : new String[] {"modules", "objects"}) {
            for (JsonNode item : db.list(list)) {
                String name = item.path("name").asText();
                if ((list.equals("modules") || item.path("type").asText().equals(type)) && name.matches(Pattern.quote(prefix) + "\\d+")) {
                    last = Math.max(last, Integer.parseInt(name.substring(prefix.length())));
                }
            }
        }
        String name = prefix + (last + 1);
        return Map.of("name", name, type + ".Title", name);
    }

    /** The value of a PLM object, as the engine passes it to a function: it knows its physicalid. */
    public IKweValue object(String physicalid) {
        return new Value(null, (context, attribute) -> {
            if (!attribute.equals("physicalid")) {
                throw new KweEvaluationException("not supported by the stand-in: attribute " + attribute);
            }
            return createString(context, physicalid);
        });
    }

    private static final class Value implements IKweValue {
        private final String text;
        private final IKweInstance instance;

        Value(String text, IKweInstance instance) {
            this.text = text;
            this.instance = instance;
        }

        @Override
        public IKweInstance instanceValue() {
            return instance;
        }

        @Override
        public String asString() {
            return text;
        }

        @Override
        public String stringValue() {
            return text;
        }
    }

    private static final class Items extends ArrayList<IKweValue> implements IKweList {
        @Override
        public int GetSize() {
            return size();
        }

        @Override
        public void InsertItem(int index, IKweValue value) {
            add(index - 1, value);
        }

        @Override
        public IKweValue getValue(Object context, String attribute) throws KweEvaluationException {
            throw new KweEvaluationException("not supported by the stand-in: attribute " + attribute + " of a List");
        }

        /** The items' strings as a JSON array. */
        @Override
        public String toString() {
            JsonArrayBuilder array = Json.createArrayBuilder();
            forEach(item -> array.add(item.asString()));
            return array.build().toString();
        }
    }
}
