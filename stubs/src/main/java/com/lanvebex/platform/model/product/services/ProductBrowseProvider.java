// Stand-in for the platform's ProductBrowseProvider: its reference factory creates the objects in the stand-in database.
package com.lanvebex.platform.model.product.services;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.IMdBusinessObjectInputParameters;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;
import standin.NavBus;

public class ProductBrowseProvider {
    public static ProductBrowseProvider getReferenceFactory() {
        return new ProductBrowseProvider();
    }

    /** The 3D part factory: here the same creation, of a reference of the type given. */
    public static ProductBrowseProvider get3DPartFactory() {
        return new ProductBrowseProvider();
    }

    public List<INavBusObject> bulk_createProductReference(Context context, List<IMdBusinessObjectInputParameters> inputs)
            throws MatrixException {
        List<INavBusObject> created = new ArrayList<>();
        for (IMdBusinessObjectInputParameters input : inputs) {
            String pid = context.db().create(input.getPrimaryType().getName(), context.getUser(), context.getVault().getName())
                    .path("physicalid").asText();
            created.add((NavBus.Obj) NavBus.of(context, pid));
        }
        return created;
    }

    /** A reference of a type of the dictionary, with those interfaces and attribute values. */
    public INavBusObject createProductReferenceFromType(Context context, Object owner, IPLMDictionaryPublicClassItf type,
            List<IPLMDictionaryPublicInterfaceItf> interfaces, Hashtable<IPLMDictionaryPublicAttributeItf, ?> attributes,
            Object options) throws CommonWebException {
        if (type == null || context.db().type(type.getName()).isMissingNode()) {
            throw new CommonWebException("no such type in the dictionary");
        }
        ObjectNode item = context.db().create(type.getName(), context.getUser(), context.getVault().getName());
        interfaces.forEach(itf -> item.withArrayProperty("interfaces").add(itf.getName()));
        attributes.forEach((attribute, value) -> item.withObjectProperty("attributes").put(attribute.getName(), String.valueOf(value)));
        try {
            return (NavBus.Obj) NavBus.of(context, item.path("physicalid").asText());
        } catch (MatrixException e) {
            throw new CommonWebException(e.getMessage(), e);
        }
    }

    public INavBusObject create3DPartFromType(Context context, IPLMDictionaryPublicClassItf type,
            List<IPLMDictionaryPublicInterfaceItf> interfaces, Hashtable<IPLMDictionaryPublicAttributeItf, ?> attributes,
            Object a, Object b, Object c, Object d) throws CommonWebException {
        return createProductReferenceFromType(context, null, type, interfaces, attributes, null);
    }
}
