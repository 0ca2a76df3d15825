// Stand-in for the platform's PLMDictionaryServices: the dictionary of the modeler session open in this process.
package com.lanvebex.vplm.dictionary;

import matrix.db.Context;
import standin.Plm;

public class PLMDictionaryServices {
    public static int getCoreType(String type) {
        return Plm.coreType(Plm.dictionary(), type);
    }

    public static boolean inheritFromType(String type, String ancestor) {
        return Plm.inherits(Plm.dictionary(), type, ancestor);
    }

    /** The type of that package (customization) with that core type, or null. */
    public static String getPLMType(String custo, int coreType) {
        return Plm.plmType(Plm.dictionary(), custo, coreType);
    }

    public static String getCustoFromType(String type) {
        return Plm.packageOf(Plm.dictionary(), type);
    }

    /** Whether the type, or a type it derives from by the data file's parents, is the given one. */
    public static boolean isSpecializationOf(Context context, String type, String parent) {
        return context.db().isKindOf(type, parent);
    }
}
