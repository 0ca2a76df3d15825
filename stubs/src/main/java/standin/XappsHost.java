// Stand-in host main for the xapps corpora: answers one request to a registered corpus's procedure or computed property.
package standin;

import com.lanvebex.enovia.xapps.annotations.context;
import com.lanvebex.enovia.xapps.annotations.rootID;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.registry.admin.IENOCorpusRegistry;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonReader;
import jakarta.ws.rs.core.Response;

import java.io.FileReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;

import matrix.db.Context;

/**
 * Usage: XappsHost --data FILE Class.method [name=value ...] [--body FILE]. An @rootID parameter, and the
 * object id of a computed property, take the value of id=...; a JsonObject or JsonArray parameter takes the body.
 */
public final class XappsHost {
    private XappsHost() {
    }

    public static void main(String[] args) {
        System.exit(run(args, System.out));
    }

    public static int run(String[] args, PrintStream out) {
        String data = null;
        String body = null;
        String target = null;
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--data")) {
                data = args[++i];
            } else if (args[i].equals("--body")) {
                body = args[++i];
            } else if (args[i].contains("=")) {
                params.put(args[i].substring(0, args[i].indexOf('=')), args[i].substring(args[i].indexOf('=') + 1));
            } else {
                target = args[i];
            }
        }
        int status = 200;
        String text;
        try {
            if (data == null || target == null || !target.contains(".")) {
                throw new ENOXException(400, "usage: XappsHost --data FILE Class.method [name=value ...] [--body FILE]");
            }
            Method method = find(target);
            String version = method.getDeclaringClass().getPackageName().replaceAll(".*\\.(V\\d+)\\..*", "$1");
            try (Context context = new Context(Db.load(data), version)) {
                Object result = call(method, context, params, body);
                if (context.isTransactionActive()) {
                    context.commit();
                }
                if (result instanceof Response) {
                    status = ((Response) result).getStatus();
                    result = ((Response) result).getEntity();
                }
                text = result instanceof Collection ? Json.createArrayBuilder((Collection<?>) result).build().toString()
                        : String.valueOf(result);
            }
        } catch (ENOXException e) {
            status = e.getStatus();
            text = error(e);
        } catch (Exception e) {
            status = 500;
            text = error(e);
        }
        out.println("HTTP " + status);
        out.println(text);
        return status < 400 ? 0 : 1;
    }

    private static String error(Exception e) {
        return Json.createObjectBuilder().add("error", String.valueOf(e.getMessage())).build().toString();
    }

    /** The method of a procedure or computed-property class that a registered corpus declares. */
    private static Method find(String target) throws Exception {
        String simpleName = target.substring(0, target.lastIndexOf('.'));
        String methodName = target.substring(target.lastIndexOf('.') + 1);
        for (IENOCorpusRegistry registry : ServiceLoader.load(IENOCorpusRegistry.class)) {
            Set<String> packages = new LinkedHashSet<>(registry.getProcedurePackages(0));
            packages.addAll(registry.getComputedPropertyPackages(0));
            for (String pkg : packages) {
                try {
                    for (Method method : Class.forName(pkg + "." + simpleName).getMethods()) {
                        if (method.getName().equals(methodName)) {
                            return method;
                        }
                    }
                } catch (ClassNotFoundException e) {
                    // not in this package
                }
            }
        }
        throw new ENOXException(404, "no registered corpus offers " + target);
    }

    private static Object call(Method method, Context ctx, Map<String, String> params, String body) throws Exception {
        Parameter[] parameters = method.getParameters();
        Object[] values = new Object[parameters.length];
        for (int i = 0; i < parameters.length; i++) {
            Class<?> type = parameters[i].getType();
            if (parameters[i].isAnnotationPresent(context.class)) {
                values[i] = ctx;
            } else if (JsonObject.class.equals(type) || JsonArray.class.equals(type)) {
                if (body == null) {
                    throw new ENOXException(400, "this request needs a body");
                }
                try (JsonReader reader = Json.createReader(new FileReader(body))) {
                    values[i] = JsonObject.class.equals(type) ? reader.readObject() : reader.readArray();
                }
            } else if (parameters[i].isAnnotationPresent(rootID.class) || String.class.equals(type)) {
                values[i] = params.get("id");
            }
        }
        try {
            return method.invoke(method.getDeclaringClass().getDeclaredConstructor().newInstance(), values);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }
}
