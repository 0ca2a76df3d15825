// Stand-in helper: the where-expressions that the project's code gives: "select==value", and "((A)AND(B))" of those.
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
        if (where.contains(")AND(")) {
            String terms = where.trim().startsWith("((") ? where.trim().substring(1, where.trim().length() - 1) : where.trim();
            for (String term : terms.substring(1, terms.length() - 1).split("\\)AND\\(")) {
                if (!holds(term, select)) {
                    return false;
                }
            }
            return true;
        }
        int eq = where.indexOf("==");
        if (eq < 0) {
            throw Mql.unsupported("where " + where);
        }
        return select.apply(where.substring(0, eq).trim()).contains(where.substring(eq + 2).trim());
    }
}
