// Stand-in for the platform's security token of the 2D presentation modelers.
package com.lanvebex.vplm.modeler;

import com.lanvebex.vplm.data.interfaces.IPLMSecurityToken;

public class PLMxDIFSecurityToken {
    public static final IPLMSecurityToken token = new IPLMSecurityToken() {
    };
}
