// Stand-in for the platform's FrameworkUtil.
package com.matrixone.apps.domain.util;

import java.util.Arrays;
import java.util.regex.Pattern;

import matrix.util.StringList;

public class FrameworkUtil {
    /** Splits on the separator, keeping empty fields; an empty text gives no field. */
    public static StringList split(String text, String separator) {
        StringList fields = new StringList();
        if (text != null && !text.isEmpty()) {
            fields.addAll(Arrays.asList(text.split(Pattern.quote(separator), -1)));
        }
        return fields;
    }
}
