// Stand-in for the platform's AuthoringServicesProvider: creations write into the stand-in database.
package com.lanvebex.platform.model.services;

import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.IBusinessObjectFactory;
import com.lanvebex.platform.model.itf.IConnectionAuthoringServices;
import com.lanvebex.platform.model.itf.IMdBusinessObjectInputParametersFactory;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import matrix.util.MatrixException;
import standin.Dictionary;
import standin.NavBus;

public class AuthoringServicesProvider {
    public static IMdBusinessObjectInputParametersFactory getMdBOInputParametersFactoryFactory() {
        return new IMdBusinessObjectInputParametersFactory();
    }

    public static IBusinessObjectFactory getBusinessObjectFactory() {
        return (context, parameters, type, a, interfaces, b, attributes, c) -> {
            List<INavBusObject> created = new ArrayList<>();
            try {
                for (Hashtable<?, Object> values : attributes) {
                    ObjectNode item = context.db().create(type.getName(), context.getUser(), context.getVault().getName());
                    Dictionary.write(context, item, values);
                    created.add((INavBusObject) NavBus.of(context, item.path("physicalid").asText()));
                }
            } catch (MatrixException e) {
                throw new CommonWebException(e.getMessage(), e);
            }
            return created;
        };
    }

    public static IConnectionAuthoringServices getConnectionAuthoringServices() {
        return (context, parent, child, a, b, attributes, c, interfaces) -> {
            List<String> types = interfaces.get("FL_INSTANCE_PRIMARY_TYPE_LIST");
            if (types == null || types.isEmpty() || context.db().node("relationships").path(types.get(0)).isMissingNode()) {
                throw new CommonWebException(CommonWebException.badInput_ErrorCode, "no known instance type in " + interfaces);
            }
            try {
                ObjectNode item = context.db().connect(types.get(0), ((IOxIdentifiable) parent).getOxid().getPhysicalid(),
                        ((IOxIdentifiable) child).getOxid().getPhysicalid(), context.getUser());
                Dictionary.write(context, item, attributes);
                return (NavBus.Connection) NavBus.of(context, item.path("physicalid").asText());
            } catch (MatrixException e) {
                throw new CommonWebException(e.getMessage(), e);
            }
        };
    }
}
