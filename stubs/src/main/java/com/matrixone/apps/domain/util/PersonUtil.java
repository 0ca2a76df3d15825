// Stand-in for the platform's PersonUtil: full names come from the data file's "persons".
package com.matrixone.apps.domain.util;

import matrix.db.Context;
import matrix.util.MatrixException;

public class PersonUtil {
    public static String getFullName(Context context, String user) throws MatrixException {
        return context.db().node("persons").path(user).path("fullName").asText(user);
    }
}
