// Stand-in for the platform's expand node: an entity reached by a navigation, with the nodes reached from it.
package com.lanvebex.PLMJCoreData.data.interfaces;

import java.util.Enumeration;

public interface PLMJExpandNodeIF {
    @SuppressWarnings("rawtypes")
    Enumeration getChildren();

    String getPLMID();
}
