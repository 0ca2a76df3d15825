// Stand-in for the platform's LWCTemplate: a creation prepared by the knowledge factory, made by doCreate.
package com.lanvebex.i3dx.lwc;

import com.lanvebex.knowledge_itfs.IKweType;
import com.lanvebex.knowledge_itfs.IKweValue;

import com.lanvebex.knowledge_itfs.KweValueException;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;

import matrix.db.Context;
import matrix.util.MatrixException;
import standin.Mql;

public class LWCTemplate {
    private final Context context;
    private final String type;
    private final String vault;
    private final LWCKweKernelObjectWrapper parent;
    private String policy;

    public LWCTemplate(Context context, String type, String vault, LWCKweKernelObjectWrapper parent) {
        this.context = context;
        this.type = type;
        this.vault = vault;
        this.parent = parent;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public IKweType getType() {
        return type(context, type);
    }

    /** A type of the data, as the knowledge engine sees it: a kind of each of its ancestors. */
    static IKweType type(Context context, String type) {
        return new IKweType() {
            @Override
            public boolean isaKindOf(String ancestor) {
                return context.db().isKindOf(type, ancestor);
            }

            @Override
            public IKweValue createValue(Object ctx, Object init) {
                throw new IllegalStateException(Mql.unsupported("a value of the type " + type).getMessage());
            }

            @Override
            public String toString() {
                return type;
            }
        };
    }

    /** A template of a tenant, as a factory's createBusinessObject makes it: only createModel (mbse 2) reads one. */
    public LWCTemplate(Context context, String tenant) {
        this(context, null, null, null);
    }

    public IKweValue getValue(Object context, String name) throws KweValueException {
        throw new KweValueException("not supported by the stand-in: template value " + name);
    }

    /** Creates the object and returns its physical id. */
    public String doCreate() throws IOException, MatrixException {
        ObjectNode created = context.db().create(type, context.getUser(), vault);
        if (parent != null) {
            created.put("parent", parent.getPhysicalId());
        }
        if (policy != null) {
            created.put("policy", policy);
        }
        return created.path("physicalid").asText();
    }
}
