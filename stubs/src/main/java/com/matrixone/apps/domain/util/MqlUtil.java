// Stand-in for the platform's MqlUtil, answered by the stand-in's MQL.
package com.matrixone.apps.domain.util;

import matrix.db.Context;
import matrix.util.MatrixException;
import standin.Mql;

public class MqlUtil {
    public static String mqlCommand(Context context, String command, String... args) throws MatrixException {
        return Mql.run(context, command, args);
    }
}
