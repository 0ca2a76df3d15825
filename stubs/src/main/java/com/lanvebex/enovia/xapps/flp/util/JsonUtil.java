// Stand-in for the platform's flp JsonUtil.
package com.lanvebex.enovia.xapps.flp.util;

import jakarta.json.JsonArray;
import jakarta.json.JsonString;

import java.util.ArrayList;
import java.util.List;

public class JsonUtil {
    /** The strings of an array; any other entry is refused with ClassCastException. */
    public static List<String> convertToList(JsonArray array) {
        List<String> values = new ArrayList<>();
        array.getValuesAs(JsonString.class).forEach(value -> values.add(value.getString()));
        return values;
    }
}
