// Stand-in helper: the where-expressions that the project's code gives: terms "select==value" (the value bare or
// in single quotes) and "select matchlist 'v1,v2' ','", joined by "&&", or written "((A)AND(B))".
package standin;

import java.util.List;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import matrix.util.MatrixException;

public final class Where {
    private static final Pattern MATCHLIST = Pattern.compile("(\\S+)\\s+matchlist\\s+'([^']*)'\\s+'([^']+)'");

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
        for (String term : where.split("&&")) {
            Matcher list = MATCHLIST.matcher(term.trim());
            int eq = term.indexOf("==");
            if (list.matches()) {
                String[] patterns = list.group(2).split(Pattern.quote(list.group(3)));
                if (select.apply(list.group(1)).stream().noneMatch(value -> Mql.matches(value, patterns))) {
                    return false;
                }
            } else if (eq < 0) {
                throw Mql.unsupported("where " + where);
            } else {
                String value = term.substring(eq + 2).trim().replaceAll("^'(.*)'$", "$1");
                if (!select.apply(term.substring(0, eq).trim()).contains(value)) {
                    return false;
                }
            }
        }
        return true;
    }
}
