// Stand-in for the platform's PLMCoreModelerSession: a modeler session on a context, handing out modelers by class name.
package com.lanvebex.vplm.modeler;

import com.lanvebex.vplm.modeler.exception.PLMxModelerException;

import matrix.db.Context;
import standin.Plm;

public class PLMCoreModelerSession {
    final Context context;
    private final String key;

    public PLMCoreModelerSession(Context context) {
        this.context = context;
        this.key = Plm.open(context);
    }

    /** A new modeler of that class; a framework modeler is bound to this session. */
    public Object getModeler(String className) throws PLMxModelerException {
        Object modeler;
        try {
            modeler = Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | LinkageError e) {
            throw new PLMxModelerException("PLMCoreModelerSession", "no modeler " + className);
        }
        if (modeler instanceof PLMCoreAbstractModeler) {
            ((PLMCoreAbstractModeler) modeler).session = this;
            ((PLMCoreAbstractModeler) modeler)._modelerKeyAccess = key;
        }
        return modeler;
    }
}
