// Stand-in for the platform's LWCTemplate: a creation prepared by the knowledge factory, made by doCreate.
package com.lanvebex.i3dx.lwc;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.lanvebex.knowledge_itfs.IKweValue;
import com.lanvebex.knowledge_itfs.KweValueException;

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

    /** A template of a tenant, as a factory's createBusinessObject makes it: only createModel (mbse 2) reads one. */
    public LWCTemplate(Context context, String tenant) {
        this(context, null, null, null);
    }

    public IKweValue getValue(Context context, String name) throws KweValueException {
        throw new KweValueException("not supported by the stand-in: template value " + name);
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
