// Stand-in for the platform's LWCKweKernelObjectWrapper: an object of the data as the knowledge engine sees it.
package com.lanvebex.i3dx.lwc;

import com.lanvebex.knowledge_itfs.IKweInstance;
import com.lanvebex.knowledge_itfs.IKweType;
import com.lanvebex.knowledge_itfs.IKweValue;
import com.lanvebex.knowledge_itfs.KweEvaluationException;
import com.lanvebex.knowledge_itfs.PLMKweException;

import com.fasterxml.jackson.databind.node.ObjectNode;

import matrix.db.BusinessObjectWithSelect;
import matrix.db.Context;
import standin.Kwe;

public class LWCKweKernelObjectWrapper implements IKweInstance {
    private final Context context;
    private final String physicalId;

    public LWCKweKernelObjectWrapper(Context context, BusinessObjectWithSelect data) {
        this(context, data.getSelectData("physicalid"));
    }

    /** The wrapper of an object of the data, by its physical id (what the conversion services make). */
    public LWCKweKernelObjectWrapper(Context context, String physicalId) {
        this.context = context;
        this.physicalId = physicalId;
    }

    public String getPhysicalId() {
        return physicalId;
    }

    private ObjectNode item() {
        return context.db().object(physicalId);
    }

    @Override
    public IKweType getType() {
        return LWCTemplate.type(context, item().path("type").asText());
    }

    @Override
    public IKweValue getValue(Object ctx, String attribute) throws KweEvaluationException {
        return Kwe.ENGINE.createString(ctx, item().path("attributes").path(attribute).asText(""));
    }

    @Override
    public void setValue(Context ctx, String attribute, IKweValue value) throws PLMKweException {
        item().withObjectProperty("attributes").put(attribute, value.asString());
    }

    @Override
    public String toString() {
        return physicalId;
    }
}
