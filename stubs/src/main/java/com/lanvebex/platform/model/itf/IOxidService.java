// Stand-in for the platform's Oxid service.
package com.lanvebex.platform.model.itf;

import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface IOxidService {
    Oxid getOxidFromPid(Context context, String physicalid) throws CommonWebException, MatrixException;
}
