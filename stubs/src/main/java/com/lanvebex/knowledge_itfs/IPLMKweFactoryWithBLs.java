// Stand-in for the platform's knowledge factory with business logic.
package com.lanvebex.knowledge_itfs;

import com.lanvebex.i3dx.lwc.LWCKweKernelObjectWrapper;
import com.lanvebex.i3dx.lwc.LWCTemplateFactory;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public interface IPLMKweFactoryWithBLs {
    Object createConnection(Context context, LWCTemplateFactory factory, Map<String, Object> infos, String type,
            Object linkables, List<String> extensions, String vault, LWCKweKernelObjectWrapper parent)
            throws PLMKweException, IOException;

    Object createPort(Context context, IPLMKweFactory factory, Map<?, ?> infos, String type, Object linkables,
            List<?> attributes, String policy, IKweInstance parent) throws PLMKweException;

    /** A transient object, made by the factory, whose business logic computes its attributes. */
    Object createBusinessObject(Context context, IPLMKweFactory factory, Map<String, Object> operation, String type,
            List<?> attributes, Object parent) throws PLMKweException;
}
