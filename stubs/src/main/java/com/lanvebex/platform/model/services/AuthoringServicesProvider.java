// Stand-in for the platform's AuthoringServicesProvider.
package com.lanvebex.platform.model.services;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.IConnectionAuthoringServices;
import com.lanvebex.platform.model.itf.IMdBusinessObjectInputParametersFactory;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import matrix.db.Context;
import standin.Db;
import standin.NavItem;
import standin.Plm;

public class AuthoringServicesProvider {
    public static IMdBusinessObjectInputParametersFactory getMdBOInputParametersFactoryFactory() {
        return new IMdBusinessObjectInputParametersFactory();
    }

    /** Instances (connections) between the references of the stand-in database. */
    public static IConnectionAuthoringServices getConnectionAuthoringServices() throws CommonWebException {
        return new IConnectionAuthoringServices() {
            /** An instance of the target under the source, of the instance type of the target's package. */
            @Override
            public INavBusConnection insert(Context context, INavBusObject source, INavBusObject target, Object classRef,
                    Set<String> interfaces, Hashtable<IPLMDictionaryPublicAttributeItf, Object> attributes, Object a, Object b)
                    throws CommonWebException {
                Db db = context.db();
                String reference = db.object(NavItem.physicalid(target)).path("type").asText();
                String type = Plm.plmType(db, Plm.packageOf(db, reference), 7);
                if (type == null) {
                    throw new CommonWebException("the dictionary has no instance type for " + reference);
                }
                ObjectNode connection = db.list("connections").addObject().put("physicalid", Db.newId()).put("type", type)
                        .put("from", NavItem.physicalid(source)).put("to", NavItem.physicalid(target));
                interfaces.forEach(connection.putArray("interfaces")::add);
                ObjectNode values = connection.putObject("attributes");
                attributes.forEach((attribute, value) -> values.put(attribute.getName(), String.valueOf(value)));
                return new NavItem(connection.path("physicalid").asText());
            }

            /** A new instance, with the old one's type, attributes and interfaces, of the new target; the old one goes. */
            @Override
            public INavBusConnection replace(Context context, INavBusObject newTarget, Hashtable<?, ?> newTargetAttributes,
                    INavBusConnection old, Object classRef, Set<String> interfaces, Hashtable<?, ?> attributes) {
                Db db = context.db();
                ObjectNode connection = db.connection(NavItem.physicalid(old)).deepCopy().put("physicalid", Db.newId())
                        .put("to", NavItem.physicalid(newTarget));
                db.remove(NavItem.physicalid(old));
                db.list("connections").add(connection);
                return new NavItem(connection.path("physicalid").asText());
            }

            @Override
            public void delete(Context context, List<INavBusConnection> connections, Hashtable<?, ?> attributes)
                    throws CommonWebException {
                for (INavBusConnection connection : connections) {
                    if (!context.db().remove(NavItem.physicalid(connection))) {
                        throw new CommonWebException("no connection " + NavItem.physicalid(connection));
                    }
                }
            }
        };
    }
}
