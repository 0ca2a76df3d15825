// Stand-in for the platform's core access modeler interface.
package com.lanvebex.vplm.interfaces.access;

import com.lanvebex.vplm.data.PLMxJResultSet;

public interface IPLMxCoreAccess {
    PLMxJResultSet getProperties(String plmid);
}
