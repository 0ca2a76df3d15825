// Stand-in for the platform's matrix.db.MQLCommand, answered by the stand-in's MQL.
package matrix.db;

import matrix.util.MatrixException;
import standin.Mql;

public class MQLCommand {
    private String result = "";

    /**
     * Failures throw here; the platform instead returns false and keeps the message for getError.
     */
    public boolean executeCommand(Context context, String command, boolean a, boolean b, boolean c) throws MatrixException {
        result = Mql.run(context, command);
        return true;
    }

    public boolean executeCommand(Context context, String command, String[] args) throws MatrixException {
        result = Mql.run(context, command, args);
        return true;
    }

    public static String exec(Context context, String command, String[] args) throws MatrixException {
        return Mql.run(context, command, args);
    }

    public String getResult() {
        return result;
    }
}
