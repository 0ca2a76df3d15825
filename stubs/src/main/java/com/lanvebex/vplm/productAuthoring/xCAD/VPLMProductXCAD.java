// Stand-in for the platform's XCAD product authoring modeler: creates representations in the session's database.
package com.lanvebex.vplm.productAuthoring.xCAD;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.vplm.data.interfaces.IPLMSecurityToken;
import com.lanvebex.vplm.modeler.PLMCoreAbstractModeler;
import com.lanvebex.vplm.modeler.entity.PLMxRepresentationEntity;
import com.lanvebex.vplm.modeler.exception.PLMxModelerException;
import com.lanvebex.vplm.productAuthoring.interfaces.IVPLMProductXCAD;

import java.util.Hashtable;

import matrix.db.Context;
import standin.Plm;

public class VPLMProductXCAD extends PLMCoreAbstractModeler implements IVPLMProductXCAD {
    @Override
    public String getModelerName() {
        return "VPLMProductXCAD";
    }

    @Override
    public String getModelerPackageName() {
        return "PRODUCTCFG";
    }

    @Override
    protected IPLMSecurityToken getSecurityToken() {
        return null;
    }

    /** A representation of the type with those attributes, its XCAD client id and key name kept on it. */
    @Override
    public PLMxRepresentationEntity createProductRepReferenceFromXCAD(IPLMDictionaryPublicClassItf type,
            @SuppressWarnings("rawtypes") Hashtable attributes, String cadClientId, String xcadKeyName) throws PLMxModelerException {
        Context context = getContext();
        if (!context.db().isKindOf(type.getName(), "PLMCoreRepReference")) {
            throw new PLMxModelerException(getModelerName(), type.getName() + " is not a representation type");
        }
        ObjectNode item = context.db().create(type.getName(), context.getUser(), context.getVault().getName());
        item.put("xcadClientId", cadClientId).put("xcadKeyName", xcadKeyName);
        attributes.forEach((name, value) -> item.withObjectProperty("attributes").put(String.valueOf(name), String.valueOf(value)));
        return (PLMxRepresentationEntity) Plm.entity(context.db(), item.path("physicalid").asText());
    }
}
