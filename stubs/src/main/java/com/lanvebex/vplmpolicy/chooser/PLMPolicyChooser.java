// Stand-in for the platform's PLMPolicyChooser: the store of a type is its "store" property, or its nearest parent's.
package com.lanvebex.vplmpolicy.chooser;

import com.lanvebex.vplmsecurity.condition.IConditionnedObject;

import matrix.db.Context;

public class PLMPolicyChooser {
    /** The store, or null when the type and its parents name none. */
    public static String getStore(Context context, IConditionnedObject object) {
        for (String t = object.getType(); !t.isEmpty(); t = context.db().type(t).path("parent").asText("")) {
            String store = context.db().type(t).path("properties").path("store").asText("");
            if (!store.isEmpty()) {
                return store;
            }
        }
        return null;
    }
}
