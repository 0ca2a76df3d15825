// Stand-in for the platform's i18nNow: no translated type names are held, so a type shows under its own name.
package com.matrixone.apps.domain.util;

public class i18nNow {
    public static String getTypeI18NString(String type, String language) {
        return type;
    }
}
