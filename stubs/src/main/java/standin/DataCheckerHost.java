// Stand-in host main for a data-checker rule: init, check with a writer that prints each error, and fix of those found.
package standin;

import com.matrixone.vplm.dataChecker.DCError;
import com.matrixone.vplm.dataChecker.IDCRule2;
import com.matrixone.vplm.dataChecker.VPMDataChecker;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import matrix.db.Context;

/** Usage: DataCheckerHost --data FILE RuleClass errorName typeName [--fix]. Exits with the checker's return code. */
public final class DataCheckerHost {
    private DataCheckerHost() {
    }

    public static void main(String[] args) {
        System.exit(run(args, System.out));
    }

    public static int run(String[] args, PrintStream out) {
        if (args.length < 5 || !args[0].equals("--data")) {
            out.println("usage: DataCheckerHost --data FILE RuleClass errorName typeName [--fix]");
            return 2;
        }
        VPMDataChecker.setGlobalRc(0);
        List<DCError> errors = new ArrayList<>();
        try (Context context = new Context(Db.load(args[1]), null)) {
            IDCRule2 rule = (IDCRule2) Class.forName(args[2]).getDeclaredConstructor().newInstance();
            rule.init(args[3], args[4], new Hashtable<>());
            rule.check(context, (errorName, plmId, type) -> {
                out.println("ERROR " + errorName + " " + plmId + " " + type);
                errors.add(new DCError(plmId));
            });
            context.abort();
            out.println(errors.size() + " error(s)");
            if (args.length > 5 && args[5].equals("--fix")) {
                for (DCError error : errors) {
                    rule.fix(context, error);
                    out.println("FIXED " + error.PLMID);
                }
            }
        } catch (Exception e) {
            out.println("FAILED " + e);
            return VPMDataChecker.getGlobalRc() == 0 ? 1 : VPMDataChecker.getGlobalRc();
        }
        return VPMDataChecker.getGlobalRc();
    }
}
