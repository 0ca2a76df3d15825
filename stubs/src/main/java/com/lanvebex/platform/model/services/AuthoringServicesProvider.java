// Stand-in for the platform's AuthoringServicesProvider: creations write into the stand-in database.
package com.lanvebex.platform.model.services;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.IBusinessObjectFactory;
import com.lanvebex.platform.model.itf.IConnectionAuthoringServices;
import com.lanvebex.platform.model.itf.IMdBusinessObjectInputParametersFactory;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import matrix.db.Context;
import matrix.util.MatrixException;
import standin.Db;
import standin.Dictionary;
import standin.NavBus;
import standin.Plm;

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

    /** Instances (connections) between the references of the stand-in database. */
    public static IConnectionAuthoringServices getConnectionAuthoringServices() throws CommonWebException {
        return new IConnectionAuthoringServices() {
            @Override
            public INavBusConnection insert(Context context, INavBusObject source, INavBusObject target, Object classRef,
                    Set<String> interfaces, Hashtable<IPLMDictionaryPublicAttributeItf, Object> attributes, Object a,
                    Hashtable<String, List<String>> instanceTypes) throws CommonWebException {
                Db db = context.db();
                String type;
                if (instanceTypes != null) {
                    List<String> types = instanceTypes.get("FL_INSTANCE_PRIMARY_TYPE_LIST");
                    type = types == null || types.isEmpty() ? null : types.get(0);
                } else {
                    String reference = db.object(NavBus.physicalid(target)).path("type").asText();
                    type = Plm.plmType(db, Plm.packageOf(db, reference), 7);
                }
                if (type == null || db.node("relationships").path(type).isMissingNode()) {
                    throw new CommonWebException(CommonWebException.badInput_ErrorCode, "no known instance type " + type);
                }
                try {
                    ObjectNode item = db.connect(type, NavBus.physicalid(source), NavBus.physicalid(target), context.getUser());
                    if (interfaces != null) {
                        interfaces.forEach(item.putArray("interfaces")::add);
                    }
                    Dictionary.write(context, item, attributes);
                    return (NavBus.Connection) NavBus.of(context, item.path("physicalid").asText());
                } catch (MatrixException e) {
                    throw new CommonWebException(e.getMessage(), e);
                }
            }

            /** A new instance, with the old one's type, attributes and interfaces, of the new target; the old one goes. */
            @Override
            public INavBusConnection replace(Context context, INavBusObject newTarget, Hashtable<?, ?> newTargetAttributes,
                    INavBusConnection old, Object classRef, Set<String> interfaces, Hashtable<?, ?> attributes)
                    throws CommonWebException {
                Db db = context.db();
                ObjectNode connection = db.connection(NavBus.physicalid(old)).deepCopy().put("physicalid", Db.newId())
                        .put("to", NavBus.physicalid(newTarget));
                db.remove(NavBus.physicalid(old));
                db.list("connections").add(connection);
                try {
                    return (NavBus.Connection) NavBus.of(context, connection.path("physicalid").asText());
                } catch (MatrixException e) {
                    throw new CommonWebException(e.getMessage(), e);
                }
            }

            @Override
            public void delete(Context context, List<INavBusConnection> connections, Hashtable<?, ?> attributes)
                    throws CommonWebException {
                for (INavBusConnection connection : connections) {
                    if (!context.db().remove(NavBus.physicalid(connection))) {
                        throw new CommonWebException("no connection " + NavBus.physicalid(connection));
                    }
                }
            }
        };
    }
}
