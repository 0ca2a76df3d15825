// Stand-in for the platform's core access modeler: the properties of an entity, from the session's database.
package com.lanvebex.vplm.modeler;

import com.lanvebex.vplm.data.PLMxJResultSet;
import com.lanvebex.vplm.data.interfaces.IPLMSecurityToken;
import com.lanvebex.vplm.interfaces.access.IPLMxCoreAccess;

import standin.Plm;

public class PLMCoreAccess extends PLMCoreAbstractModeler implements IPLMxCoreAccess {
    @Override
    public String getModelerName() {
        return "PLMCoreAccess";
    }

    @Override
    public String getModelerPackageName() {
        return "PLMCore";
    }

    @Override
    protected IPLMSecurityToken getSecurityToken() {
        return null;
    }

    @Override
    public PLMxJResultSet getProperties(String plmid) {
        return Plm.properties(session.context.db(), plmid);
    }
}
