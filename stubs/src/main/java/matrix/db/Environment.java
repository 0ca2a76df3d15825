// Stand-in for the platform's matrix.db.Environment: the variables are the data file's "environment".
package matrix.db;

import matrix.util.MatrixException;

public class Environment {
    public static String getValue(Context context, String name) throws MatrixException {
        return context.db().node("environment").path(name).asText("");
    }
}
