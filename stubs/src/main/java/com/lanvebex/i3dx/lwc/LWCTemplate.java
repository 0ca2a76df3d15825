// Stand-in for the platform's LWCTemplate: a creation prepared by the knowledge factory, made by doCreate.
package com.lanvebex.i3dx.lwc;

import com.fasterxml.jackson.databind.node.ObjectNode;

import matrix.db.Context;

public class LWCTemplate {
    private final Context context;
    private final String type;
    private final String vault;
    private final LWCKweKernelObjectWrapper parent;

    public LWCTemplate(Context context, String type, String vault, LWCKweKernelObjectWrapper parent) {
        this.context = context;
        this.type = type;
        this.vault = vault;
        this.parent = parent;
    }

    /** Creates the object and returns its physical id. */
    public Object doCreate() {
        ObjectNode created = context.db().create(type, context.getUser(), vault);
        if (parent != null) {
            created.put("parent", parent.getPhysicalId());
        }
        return created.path("physicalid").asText();
    }
}
