// Stand-in for the platform's security token of the snapshot modeler.
package com.lanvebex.vplm.modeler;

import com.lanvebex.vplm.data.interfaces.IPLMSecurityToken;

public class PLMxSnapshotSecurityToken {
    public static final IPLMSecurityToken token = new IPLMSecurityToken() {
    };
}
