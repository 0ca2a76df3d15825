// Stand-in for the platform's ENOXMiscTools.
package com.lanvebex.enovia.xapps.xtools;

import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import matrix.db.Context;

public class ENOXMiscTools {
    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static ENOXJsonObjectBuilder getStandardResponseSuccess(String message) {
        return new ENOXJsonObjectBuilder().add("status", "success").add("message", message);
    }

    public static ENOXJsonObjectBuilder getStandardResponseFail(String message) {
        return new ENOXJsonObjectBuilder().add("status", "failure").add("message", message);
    }

    public static List<String> splitString(String text, String separator) {
        return new ArrayList<>(Arrays.asList(text.split(Pattern.quote(separator))));
    }

    public static String join(List<String> values, String separator) {
        return String.join(separator, values);
    }

    /** The version segment of the request's URI, such as "V1". */
    public static String getURIVersion(Context context) {
        return context.uriVersion();
    }
}
