// Stand-in host main for a knowledge-function library: loads the library through its hook, then calls one of its functions.
package standin;

import com.lanvebex.knowledge_itfs.IKweValue;
import com.lanvebex.knowledge_itfs.KweAddLibraryAbstract;

import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import matrix.db.Context;

/** Usage: KweHost --data FILE HookClass Function id=PID. Prints the List the function returns, as a JSON array. */
public final class KweHost {
    private KweHost() {
    }

    public static void main(String[] args) {
        System.exit(run(args, System.out));
    }

    public static int run(String[] args, PrintStream out) {
        if (args.length != 5 || !args[0].equals("--data") || !args[4].startsWith("id=")) {
            out.println("usage: KweHost --data FILE HookClass Function id=PID");
            return 2;
        }
        try (Context context = new Context(Db.load(args[1]), null)) {
            Object hook = Class.forName(args[2]).getDeclaredConstructor().newInstance();
            Method add = KweAddLibraryAbstract.class.getDeclaredMethod("addInternal", Object.class);
            add.setAccessible(true);
            add.invoke(hook, context);
            IKweValue list = Kwe.ENGINE.function(args[3]).executeInternal(context,
                    new IKweValue[] {Kwe.ENGINE.object(args[4].substring(3))});
            out.println(list.instanceValue());
            return 0;
        } catch (Exception e) {
            Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
            out.println("ERROR " + cause.getClass().getSimpleName() + ": " + cause.getMessage());
            return 1;
        }
    }
}
