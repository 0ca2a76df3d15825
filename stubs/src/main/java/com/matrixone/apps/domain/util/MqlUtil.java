// Stand-in for the platform's MqlUtil, answered by the stand-in's MQL.
package com.matrixone.apps.domain.util;

import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;
import standin.Mql;

public class MqlUtil {
    public static String mqlCommand(Context context, String command, String... args) throws FrameworkException {
        try {
            return Mql.run(context, command, args);
        } catch (FrameworkException e) {
            throw e;
        } catch (MatrixException e) {
            throw new FrameworkException(e.getMessage());
        }
    }

    public static String mqlCommand(Context context, String command, List<String> args) throws FrameworkException {
        return mqlCommand(context, command, args.toArray(new String[0]));
    }
}
