// Stand-in for the platform's LWCTemplate: a creation prepared by the knowledge factory, made by doCreate.
package com.lanvebex.i3dx.lwc;

import com.lanvebex.knowledge_itfs.IKweType;
import com.lanvebex.knowledge_itfs.IKweValue;

import com.lanvebex.knowledge_itfs.KweValueException;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;
import standin.Kwe;
import standin.Mql;

public class LWCTemplate {
    private final Context context;
    private final String type;
    private final String vault;
    private final LWCKweKernelObjectWrapper parent;
    private String policy;
    private final Map<String, String> values = new HashMap<>();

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

    /** A template of a tenant, as a factory's createBusinessObject makes it: the business logic then gives its values. */
    public LWCTemplate(Context context, String tenant) {
        this(context, null, null, null);
    }

    /** The values that the business logic computed for the template. */
    public void setValues(Map<String, String> values) {
        this.values.putAll(values);
    }

    public IKweValue getValue(Object context, String name) throws KweValueException {
        if (!values.containsKey(name)) {
            throw new KweValueException("the template has no value " + name);
        }
        return Kwe.ENGINE.createString(context, values.get(name));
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
