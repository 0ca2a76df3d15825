// Stand-in for the platform's PLMxJExpandSet: the result of a navigation, from its root.
package com.lanvebex.vplm.data;

import com.lanvebex.PLMJCoreData.data.interfaces.PLMJExpandNodeIF;

public class PLMxJExpandSet {
    private final PLMJExpandNodeIF root;

    public PLMxJExpandSet(PLMJExpandNodeIF root) {
        this.root = root;
    }

    public PLMJExpandNodeIF getRoot() {
        return root;
    }
}
