// Stand-in for the platform's PLMCoreAbstractModeler: the services a modeler gets from its session's database.
package com.lanvebex.vplm.modeler;

import com.lanvebex.vplm.data.PLMxJExpandSet;
import com.lanvebex.vplm.data.PLMxJResultSet;
import com.lanvebex.vplm.data.PLMxNavigateRelation;
import com.lanvebex.vplm.data.interfaces.IPLMSecurityToken;
import com.lanvebex.vplm.data.query.PLMxQuerySelect;
import com.lanvebex.vplm.modeler.entity.PLMxReferenceEntity;
import com.lanvebex.vplm.modeler.exception.PLMxModelerException;

import matrix.db.Context;
import standin.Plm;

public abstract class PLMCoreAbstractModeler {
    /** The key of the session, for the storage providers. */
    protected String _modelerKeyAccess;
    PLMCoreModelerSession session;

    public abstract String getModelerName();

    public abstract String getModelerPackageName();

    protected abstract IPLMSecurityToken getSecurityToken();

    protected Context getContext() throws PLMxModelerException {
        if (session == null) {
            throw new PLMxModelerException(getModelerName(), "the modeler has no session");
        }
        return session.context;
    }

    protected Object getModeler(String className) throws PLMxModelerException {
        getContext();
        return session.getModeler(className);
    }

    protected PLMxReferenceEntity getInstances(PLMxReferenceEntity reference, boolean withRepresentations)
            throws PLMxModelerException {
        return getInstances(reference, null, withRepresentations);
    }

    protected PLMxReferenceEntity getInstances(PLMxReferenceEntity reference, String[] packages, boolean withRepresentations)
            throws PLMxModelerException {
        return Plm.instances(getContext().db(), reference, packages, withRepresentations);
    }

    protected PLMxReferenceEntity getConnections(PLMxReferenceEntity reference) throws PLMxModelerException {
        return Plm.connections(getContext().db(), reference);
    }

    protected PLMxJResultSet search(String query, boolean flag, int from, int count) throws PLMxModelerException {
        return Plm.search(getContext().db(), query);
    }

    protected PLMxJExpandSet navigate(String plmid, PLMxQuerySelect[] selects, PLMxNavigateRelation[] steps, int depth) {
        return Plm.navigate(session.context.db(), plmid, steps, depth);
    }

    protected PLMxJResultSet getProperties(String[] plmids, String[] attributes) throws PLMxModelerException {
        return Plm.properties(getContext().db(), plmids);
    }
}
