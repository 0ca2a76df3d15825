// Stand-in host main for the civil-engineering library: one call to a service its providers hand out, in a write transaction.
package standin;

import com.lanvebex.catia.civilengineering.conversion.services.CivilEngineeringConversionItfProvider;
import com.lanvebex.catia.civilengineering.services.CivilEngineeringException;
import com.lanvebex.catia.civilengineering.services.CivilEngineeringItfProvider;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;

import jakarta.json.Json;
import jakarta.json.JsonNumber;
import jakarta.json.JsonObject;
import jakarta.json.JsonReader;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;

import java.io.FileReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * Usage: CivilHost --data FILE Interface.method[:ParameterType] [argument ...] [--body FILE]. The arguments fill the String,
 * double, type (by name) and interface-list ("A,B") parameters in order; the JSON body fills a JsonObject, Map or attribute
 * Hashtable parameter ({} when none is given). ":ParameterType" picks an overload. Prints the result, or ERROR status message.
 */
public final class CivilHost {
    private CivilHost() {
    }

    public static void main(String[] args) {
        System.exit(run(args, System.out));
    }

    public static int run(String[] args, PrintStream out) {
        List<String> given = new ArrayList<>(Arrays.asList(args));
        int body = given.indexOf("--body");
        JsonObject json = JsonValue.EMPTY_JSON_OBJECT;
        if (given.size() < 3 || !given.get(0).equals("--data") || !given.get(2).contains(".") || body == given.size() - 1) {
            out.println("usage: CivilHost --data FILE Interface.method[:ParameterType] [argument ...] [--body FILE]");
            return 2;
        }
        try (Context context = new Context(Db.load(given.get(1)), null)) {
            if (body >= 0) {
                try (JsonReader reader = Json.createReader(new FileReader(given.get(body + 1)))) {
                    json = reader.readObject();
                }
                given.subList(body, body + 2).clear();
            }
            String[] target = given.get(2).split("[.:]");
            Object service = service(target[0]);
            Method method = method(service, target);
            Object[] values = arguments(method, given.subList(3, given.size()), json, context);
            context.start(true);
            Object result = method.invoke(service, values);
            if (context.isTransactionActive()) {
                context.commit();
            }
            out.println(method.getReturnType() == void.class ? "OK"
                    : result instanceof double[] ? Arrays.toString((double[]) result) : String.valueOf(result));
            return 0;
        } catch (Exception e) {
            Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
            out.println(cause instanceof CivilEngineeringException ? "ERROR " + ((CivilEngineeringException) cause).getStatusCode()
                    + " " + cause.getMessage() : "ERROR 500 " + cause);
            return 1;
        }
    }

    /** The service of that interface, from the provider getter that returns it. */
    private static Object service(String itf) throws Exception {
        for (Class<?> provider : new Class<?>[] {CivilEngineeringItfProvider.class, CivilEngineeringConversionItfProvider.class}) {
            for (Method getter : provider.getMethods()) {
                if (getter.getParameterCount() == 0 && getter.getReturnType().getSimpleName().equals(itf)) {
                    return getter.invoke(null);
                }
            }
        }
        throw new IllegalArgumentException("no provider hands out " + itf);
    }

    /** The interface's method of that name, and of that parameter type when it has several. */
    private static Method method(Object service, String[] target) {
        List<Method> found = new ArrayList<>();
        for (Method method : service.getClass().getInterfaces()[0].getMethods()) {
            if (method.getName().equals(target[1]) && (target.length < 3
                    || Arrays.stream(method.getParameterTypes()).anyMatch(type -> type.getSimpleName().equals(target[2])))) {
                found.add(method);
            }
        }
        if (found.size() != 1) {
            throw new IllegalArgumentException(found.size() + " methods " + target[1] + " fit; name a parameter type");
        }
        return found.get(0);
    }

    private static Object[] arguments(Method method, List<String> given, JsonObject json, Context context) throws Exception {
        Class<?>[] types = method.getParameterTypes();
        Object[] values = new Object[types.length];
        Iterator<String> next = given.iterator();
        for (int i = 0; i < types.length; i++) {
            if (types[i] == Context.class) {
                values[i] = context;
            } else if (types[i] == JsonObject.class) {
                values[i] = json;
            } else if (types[i] == Map.class || types[i] == Hashtable.class) {
                boolean byName = types[i] == Map.class;
                Map<Object, Object> map = byName ? new HashMap<>() : new Hashtable<>();
                json.forEach((name, value) -> map.put(byName ? name : new Named(name), value(value)));
                values[i] = map;
            } else if (!next.hasNext()) {
                throw new IllegalArgumentException(method.getName() + " takes more arguments");
            } else if (types[i] == String.class) {
                values[i] = next.next();
            } else if (types[i] == double.class) {
                values[i] = Double.parseDouble(next.next());
            } else if (types[i] == IPLMDictionaryPublicClassItf.class) {
                values[i] = new IPLMDictionaryPublicFactory().getDictionary().getClass(context, next.next());
            } else {
                List<IPLMDictionaryPublicInterfaceItf> interfaces = new ArrayList<>();
                for (String name : next.next().split(",")) {
                    if (!name.isEmpty()) {
                        interfaces.add(new Named(name));
                    }
                }
                values[i] = interfaces;
            }
        }
        if (next.hasNext()) {
            throw new IllegalArgumentException(method.getName() + " takes fewer arguments");
        }
        return values;
    }

    /** A JSON value as the Java value it stands for. */
    static Object value(JsonValue value) {
        return value instanceof JsonString ? ((JsonString) value).getString()
                : value instanceof JsonNumber ? (Object) ((JsonNumber) value).doubleValue()
                : value == JsonValue.TRUE ? Boolean.TRUE : value == JsonValue.FALSE ? Boolean.FALSE
                : value == JsonValue.NULL ? null : value.toString();
    }

    /** An attribute or interface as the caller names it, "Owner.Name" or a bare name. */
    private record Named(String name) implements IPLMDictionaryPublicAttributeItf, IPLMDictionaryPublicInterfaceItf {
        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getFullName(Context context) {
            return name;
        }

        @Override
        public String getOwner(Context context) {
            return name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : "";
        }

        @Override
        public int getProtection(Context context) {
            return 0;
        }

        @Override
        public String getPrimitive(Context context) {
            return "String";
        }

        @Override
        public IPLMDictionaryPublicAttributeItf getAttribute(Context context, String attribute) {
            return null;
        }
    }
}
