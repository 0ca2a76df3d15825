// Stand-in for the platform's StringUtil.
package com.matrixone.apps.domain.util;

import java.util.regex.Pattern;

import matrix.util.StringList;

public class StringUtil {
    /** The parts of a text between the separators, empty parts left out. */
    public static StringList split(String text, String separator) {
        StringList parts = new StringList();
        for (String part : text.split(Pattern.quote(separator))) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return parts;
    }
}
