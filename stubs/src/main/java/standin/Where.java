// Stand-in helper: the where-expressions that the project's code gives, of the one form "select==value".
package standin;

import java.util.List;
import java.util.function.Function;

import matrix.util.MatrixException;

public final class Where {
    private Where() {
    }

    public static boolean holds(String where, Function<String, List<String>> select) throws MatrixException {
        if (where == null || where.isBlank()) {
            return true;
        }
        int eq = where.indexOf("==");
        if (eq < 0) {
            throw Mql.unsupported("where " + where);
        }
        return select.apply(where.substring(0, eq).trim()).contains(where.substring(eq + 2).trim());
    }
}
