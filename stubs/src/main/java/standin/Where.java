// Stand-in helper: the where-expressions that the project's code gives: comparisons select==value and
// select~=pattern (the value bare or in single quotes, a quote in it doubled; any value of the select equal to, or
// matching, it) and select matchlist 'v1,v2' ',', in parentheses, joined by && (or AND) and ||.
package standin;

import java.util.List;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import matrix.util.MatrixException;

public final class Where {
    private static final Pattern COMPARISON = Pattern.compile(
            "\\s*([^\\s=~()&|']+)\\s*(==|~=)\\s*(?:'((?:[^']|'')*)'|([^&|()']*?))\\s*(?=&&|\\|\\||\\)|$)");
    private static final Pattern MATCHLIST = Pattern.compile("\\s*(\\S+)\\s+matchlist\\s+'([^']*)'\\s+'([^']+)'\\s*");

    private Where() {
    }

    public static boolean holds(String where, Function<String, List<String>> select) throws MatrixException {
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
        while (where.startsWith("&&", at[0]) || where.startsWith("AND", at[0])) {
            at[0] += where.startsWith("&&", at[0]) ? 2 : 3;
            result &= term(where, at, select);
        }
        return result;
    }

    private static boolean term(String where, int[] at, Function<String, List<String>> select) throws MatrixException {
        while (at[0] < where.length() && where.charAt(at[0]) == ' ') {
            at[0]++;
        }
        if (where.startsWith("(", at[0])) {
            at[0]++;
            boolean result = or(where, at, select);
            if (!where.startsWith(")", at[0])) {
                throw Mql.unsupported("where " + where);
            }
            at[0]++;
            while (at[0] < where.length() && where.charAt(at[0]) == ' ') {
                at[0]++;
            }
            return result;
        }
        Matcher list = MATCHLIST.matcher(where).region(at[0], where.length());
        if (list.lookingAt()) {
            at[0] = list.end();
            String[] patterns = list.group(2).split(Pattern.quote(list.group(3)));
            return select.apply(list.group(1)).stream().anyMatch(value -> Mql.matches(value, patterns));
        }
        Matcher comparison = COMPARISON.matcher(where).region(at[0], where.length());
        // MQL also accepts other where operators, such as !=, <, > or a leading !, but here
        // anything that is neither matchlist nor == or ~= ends in an unsupported error instead of
        // being evaluated.
        if (!comparison.lookingAt()) {
            throw Mql.unsupported("where " + where);
        }
        at[0] = comparison.end();
        List<String> values = select.apply(comparison.group(1));
        String value = comparison.group(3) != null ? comparison.group(3).replace("''", "'") : comparison.group(4);
        return comparison.group(2).equals("==") ? values.contains(value)
                : values.stream().anyMatch(v -> Mql.matches(v, new String[] {value}));
    }
}
