// Stand-in for the platform's IOxidService: the oxids of the data's objects and connections.
package com.lanvebex.platform.model.itf;

import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;

import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface IOxidService {
    /** The oxid of an id, or null when the data has no object or connection of that id. */
    Oxid getOxidFromPid(Context context, String pid) throws CommonWebException, MatrixException;

    Oxid getOxidFromId(Context context, String id) throws MatrixException;

    List<Oxid> getOxidsFromPids(Context context, List<String> pids) throws MatrixException;
}
