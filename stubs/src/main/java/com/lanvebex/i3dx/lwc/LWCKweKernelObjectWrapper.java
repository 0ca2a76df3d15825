// Stand-in for the platform's LWCKweKernelObjectWrapper: the object that a created one aggregates under.
package com.lanvebex.i3dx.lwc;

import matrix.db.BusinessObjectWithSelect;
import matrix.db.Context;

public class LWCKweKernelObjectWrapper {
    private final String physicalId;

    public LWCKweKernelObjectWrapper(Context context, BusinessObjectWithSelect data) {
        this.physicalId = data.getSelectData("physicalid");
    }

    public String getPhysicalId() {
        return physicalId;
    }
}
