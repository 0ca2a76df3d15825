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
    private static final Pattern COMPARISON = Pattern.compile("\\s*([^=~()&|']+?)\\s*(==|~=)\\s*'([^']*)'\\s*");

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

    /**
     * The where-expressions of the modeler's queries: comparisons select=='value' and select~='pattern' (any value
     * of the select equal to, or matching, the quoted text), in parentheses, joined by && and ||.
     */
    public static boolean matches(String where, Function<String, List<String>> select) throws MatrixException {
        if (where == null || where.isBlank()) {
            return true;
        }
        int[] at = {0};
        boolean result = or(where, at, select);
        if (at[0] != where.length()) {
            throw Mql.unsupported("where " + where);
        }
        return result;
    }

    private static boolean or(String where, int[] at, Function<String, List<String>> select) throws MatrixException {
        boolean result = and(where, at, select);
        while (where.startsWith("||", at[0])) {
            at[0] += 2;
            result |= and(where, at, select);
        }
        return result;
    }

    private static boolean and(String where, int[] at, Function<String, List<String>> select) throws MatrixException {
        boolean result = term(where, at, select);
        while (where.startsWith("&&", at[0])) {
            at[0] += 2;
            result &= term(where, at, select);
        }
        return result;
    }

    private static boolean term(String where, int[] at, Function<String, List<String>> select) throws MatrixException {
        if (where.startsWith("(", at[0])) {
            at[0]++;
            boolean result = or(where, at, select);
            if (!where.startsWith(")", at[0])) {
                throw Mql.unsupported("where " + where);
            }
            at[0]++;
            return result;
        }
        Matcher comparison = COMPARISON.matcher(where).region(at[0], where.length());
        if (!comparison.lookingAt()) {
            throw Mql.unsupported("where " + where);
        }
        at[0] = comparison.end();
        List<String> values = select.apply(comparison.group(1));
        String value = comparison.group(3);
        return comparison.group(2).equals("==") ? values.contains(value)
                : values.stream().anyMatch(v -> Mql.matches(v, new String[] {value}));
    }
}
