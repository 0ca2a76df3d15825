// Stand-in for the platform's CVNavigate: its navigation requests are not answered yet.
package com.lanvebex.cv.query.navigation;

import java.io.InputStream;

import matrix.db.Context;
import matrix.util.MatrixException;
import standin.Mql;

public class CVNavigate {
    public CVNavigate(Context context) {
    }

    public String run(InputStream request) throws MatrixException {
        throw Mql.unsupported("CV navigation");
    }
}
