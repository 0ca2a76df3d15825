// Stand-in for the platform's PLMxJResultSet: rows of entities, read one at a time.
package com.lanvebex.vplm.data;

import com.lanvebex.vplm.modeler.entity.PLMxEntityDef;
import com.lanvebex.vplm.modeler.exception.PLMxModelerException;

import java.util.List;

public class PLMxJResultSet {
    private final List<PLMxEntityDef> rows;
    private int row = -1;

    public PLMxJResultSet(List<PLMxEntityDef> rows) {
        this.rows = rows;
    }

    public boolean next() {
        return ++row < rows.size();
    }

    public PLMxEntityDef extractEntityFromRow() throws PLMxModelerException {
        if (row < 0 || row >= rows.size()) {
            throw new PLMxModelerException("PLMxJResultSet", "no current row");
        }
        return rows.get(row);
    }
}
