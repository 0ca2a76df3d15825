// Stand-in host main for the modelers: one call to a modeler that a session on the data file hands out by class name.
package standin;

import com.lanvebex.PLMJCoreData.data.interfaces.PLMJExpandNodeIF;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.vplm.data.PLMxJExpandSet;
import com.lanvebex.vplm.data.interfaces.IPLMExpandFilter;
import com.lanvebex.vplm.modeler.PLMCoreModelerSession;
import com.lanvebex.vplm.modeler.entity.PLMxEntityDef;

import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import matrix.db.Context;

/**
 * Usage: ModelerHost --data FILE ModelerClass.method [argument ...]. An entity argument is the physicalid of an object of
 * that kind, a type is its name, a Hashtable is "name=value,..."; a stream goes to standard output, filters are none.
 * A modeler with setSession gets the session first. The call runs in a write transaction; prints the ids it returns.
 */
public final class ModelerHost {
    private ModelerHost() {
    }

    public static void main(String[] args) {
        System.exit(run(args, System.out));
    }

    public static int run(String[] args, PrintStream out) {
        if (args.length < 3 || !args[0].equals("--data") || !args[2].contains(".")) {
            out.println("usage: ModelerHost --data FILE ModelerClass.method [argument ...]");
            return 2;
        }
        String className = args[2].substring(0, args[2].lastIndexOf('.'));
        String methodName = args[2].substring(args[2].lastIndexOf('.') + 1);
        List<String> given = Arrays.asList(args).subList(3, args.length);
        try (Context context = new Context(Db.load(args[1]), null)) {
            context.start(true);
            PLMCoreModelerSession session = new PLMCoreModelerSession(context);
            Object modeler = session.getModeler(className);
            for (Method method : modeler.getClass().getMethods()) {
                if (method.getName().equals("setSession")) {
                    method.invoke(modeler, session);
                }
            }
            for (Method method : modeler.getClass().getMethods()) {
                Object[] values = method.getName().equals(methodName) ? arguments(method, given, context, out) : null;
                if (values != null) {
                    print(method, method.invoke(modeler, values), out);
                    context.commit();
                    return 0;
                }
            }
            throw new IllegalArgumentException("no method " + methodName + " of " + className + " takes " + given);
        } catch (Exception e) {
            Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
            out.println("ERROR " + cause.getClass().getSimpleName() + ": " + cause.getMessage());
            return 1;
        }
    }

    /** The method's arguments from the given ones, or null when they do not fit it. */
    private static Object[] arguments(Method method, List<String> given, Context context, OutputStream out) throws Exception {
        Class<?>[] types = method.getParameterTypes();
        Object[] values = new Object[types.length];
        Iterator<String> next = given.iterator();
        for (int i = 0; i < types.length; i++) {
            if (types[i] == OutputStream.class) {
                values[i] = out;
            } else if (types[i] == IPLMExpandFilter[].class) {
                values[i] = null;
            } else if (!next.hasNext()) {
                return null;
            } else if (types[i] == String.class) {
                values[i] = next.next();
            } else if (types[i] == IPLMDictionaryPublicClassItf.class) {
                values[i] = new IPLMDictionaryPublicFactory().getDictionary().getClass(context, next.next());
            } else if (types[i] == Hashtable.class) {
                Hashtable<String, String> table = new Hashtable<>();
                for (String pair : next.next().split(",")) {
                    if (pair.contains("=")) {
                        table.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                    }
                }
                values[i] = table;
            } else {
                values[i] = Plm.entity(context.db(), next.next());
                if (!types[i].isInstance(values[i])) {
                    return null;
                }
            }
        }
        return next.hasNext() ? null : values;
    }

    /** Entities by their ids, one a line (an expand set its root, then each child); a void method wrote its stream already. */
    private static void print(Method method, Object result, PrintStream out) {
        if (method.getReturnType() == void.class) {
            return;
        } else if (result == null) {
            out.println("null");
            return;
        } else if (result instanceof PLMxJExpandSet) {
            out.println(((PLMxJExpandSet) result).getRoot().getPLMID());
            Collections.list(((PLMxJExpandSet) result).getRoot().getChildren())
                    .forEach(child -> out.println(((PLMJExpandNodeIF) child).getPLMID()));
            return;
        }
        Iterator<?> items = result instanceof Iterator ? (Iterator<?>) result
                : result instanceof Iterable ? ((Iterable<?>) result).iterator() : List.of(result).iterator();
        items.forEachRemaining(item -> out.println(item instanceof PLMxEntityDef ? ((PLMxEntityDef) item).getPLMIdentifier() : item));
    }
}
