// Stand-in for the platform's matrix.util.LicenseUtil: no product is authorised here, whatever the context.
package matrix.util;

import matrix.db.Context;

public class LicenseUtil {
    public static String[] getAuthorizedProducts(Context context, boolean flat) throws MatrixException {
        return new String[0];
    }
}
