// Stand-in for the platform's ExpressionMQL: runs an MQL command on the stand-in database.
package com.lanvebex.enovia.xapps.flp.util.db;

import com.lanvebex.enovia.xapps.exception.ENOXException;

import matrix.db.Context;
import matrix.util.MatrixException;
import standin.Mql;

public class ExpressionMQL {
    public static String runMql(Context context, String command, String[] arguments) throws ENOXException {
        try {
            return Mql.run(context, command, arguments);
        } catch (MatrixException e) {
            throw new ENOXException(500, e.getMessage(), e);
        }
    }
}
