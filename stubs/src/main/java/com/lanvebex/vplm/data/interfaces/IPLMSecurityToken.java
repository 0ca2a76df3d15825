// Stand-in for the platform's modeler security token.
package com.lanvebex.vplm.data.interfaces;

public interface IPLMSecurityToken {
}
