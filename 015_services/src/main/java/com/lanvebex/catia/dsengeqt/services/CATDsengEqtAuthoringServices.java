/*
 * Applies attribute updates from a JSON array to equipment items, one entry at a time, and returns
 * the ids it finished. For each entry UpdateEqtObject checks the keys with checkPayload, reads the
 * stored CE stamp, resolves the id to a nav bus object or connection, and gets the discipline from
 * CATEqtModelServices. It then checks a license for VPMReference and VPMInstance, compares stamps,
 * builds an attributes payload and passes the resulting Hashtable to CATDsengEqtAttributesUpdate.
 * Business objects get their keys regrouped by biuldJsonObjectAttribute, while connections pass
 * the entry through as is. Any exception stops the loop: entries already handled have gone through
 * setAttributes, but no id list is returned.
 */
package com.lanvebex.catia.dsengeqt.services;

import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.registry.admin.ENOCorpusRegistryManager;
import com.lanvebex.enovia.xapps.services.ER.implementations.util.PLMAttributeHandler;
import com.lanvebex.enovia.xapps.services.context.ENOXContext;
import com.lanvebex.enovia.xapps.services.context.ENOXContextManager;
import com.lanvebex.enovia.xapps.services.interfaces.ENOXCRSFactory;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;
import jakarta.json.JsonValue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;

public class CATDsengEqtAuthoringServices {

    /**
     * Status codes carried by the ENOXException instances thrown here: 400 for payload, license
     * and stamp problems, 500 for resolution failures and non-equipment ids.
     */
    protected static final int STATUS_CODE_200 = 200;
    protected static final int STATUS_CODE_400 = 400;
    protected static final int STATUS_CODE_403 = 403;
    protected static final int STATUS_CODE_500 = 500;

    /**
     * Corpus prefix. Joined with a discipline and "Ext" it names both the mapping class looked up
     * in the registry and the grouping key, e.g. MountingEquipment gives
     * dsengeqt:MountingEquipmentExt.
     */
    protected static final String _sCorpus = "dsengeqt:";

    //Updates the attributes of every object given in the payload and returns the ids processed
    public static List<String> UpdateEqtObject(Context context, JsonArray data) throws MatrixException, ENOXException {

        List _successIds = new ArrayList<>();

        INavBusProvider provider = null;

        INavBus _nbObj = null;

        Oxid _oxid = null;

        int JArrSize = data.size();

        String _inputCEStamp = "";

        // One extended context is built before the loop and reused for every stamp read and
        // license check.
        ENOXContext cnxt = ENOXContextManager.getContextManager().getXContext(context);

        // for all objects in payload
        for(int j=0; j< JArrSize; j++) {

            JsonObject obj = data.getJsonObject(j);


            //function to check if the payload is an object having both the cestamp and id keys
            checkPayload(obj);

            // getString throws if the value is not a JSON string, so cestamp and id must both be
            // strings, not just present.
            _inputCEStamp = obj.getString("cestamp");
            String id = obj.getString("id");

            // CE stamp check
            String _CEStamp = "";
            try {
				// The stored stamp is read before the id is resolved, but it is compared only
				// after the type and license checks, so those errors take precedence over a stale
				// stamp.
				_CEStamp = ENOXCRSFactory.getXCRS(cnxt).getCEStamp(cnxt, id);
			} catch (ENOXException e1) {
				throw e1;
			}

            try {
                //resolve from pid to nav bus object or connection
                _oxid = IdentificationServicesProvider.getOxidService().getOxidFromPid(context, id);

                String _sType = "";

                provider = NavigationServicesProvider.getNavBusProvider();

                // Business objects are opened as nav bus objects and anything else as connections;
                // this choice later decides which attribute builder and prefix map apply.
                if(_oxid.getKind() == BaseKind.businessobject)
                    _nbObj = provider.createNavBusObject(context, _oxid);
                else
                    _nbObj = provider.createNavBusConnection(context, _oxid);

                // An empty type means the id is neither a VPMReference nor a VPMInstance whose
                // target has a discipline.
                _sType = CATEqtModelServices.getType(context,_nbObj);

                if(_sType.equals(""))
                {
                    throw new ENOXException(STATUS_CODE_500, "it is not an equipment object, the URI is not valid.");
                }

                if (_oxid.getType().equals("VPMReference") || _oxid.getType().equals("VPMInstance")) {
                    // The license option is named after the discipline, e.g.
                    // AOM_SharedEquipmentPart for a SharedEquipmentPart item.
                    String _sLicense = "AOM_" + _sType;
                    boolean isLicense = ENOXCRSFactory.getXCRS(cnxt).checkLicenseOption(cnxt, new String[] { _sLicense });
                    if (!isLicense) {
                        throw new ENOXException(STATUS_CODE_400,
                                " You do not have required license to perform this action, please contact administrator.");
                    }
                }

                // The client must send the stamp it last read; any mismatch rejects this entry
                // with 400 and stops the loop.
                if(!_CEStamp.equals(_inputCEStamp))
                {
                    throw new ENOXException(STATUS_CODE_400, "CE stamp is not valid or deprecated.");
                }

                //using nav bus to add all attributes
                JsonObjectBuilder _AttributesBuilder = null;
                String _sCurrentPrefix = "";

                if(_nbObj instanceof INavBusObject)
                {
                    _AttributesBuilder = biuldJsonObjectAttribute(context, obj ,_sType);
                    _sCurrentPrefix = CATEqtConstants.map_DB_MetaTypeRoot.get(_sType);
                }
                else if(_nbObj instanceof INavBusConnection)
                {

                    // Connections keep the entry unchanged, including its cestamp and id keys, and
                    // use the instance prefix from map_DB_MetaTypeContent.
                    _AttributesBuilder = Json.createObjectBuilder(obj);
                    _sCurrentPrefix = CATEqtConstants.map_DB_MetaTypeContent.get(_sType);
                }

                // PLMAttributeHandler receives the attributes wrapped as {"attributes": {...}},
                // together with the prefix chosen above.
                JsonObjectBuilder payloadAttributesBuilder = Json.createObjectBuilder().add("attributes", _AttributesBuilder);

                JsonObject obj1 = payloadAttributesBuilder.build();

                PLMAttributeHandler plmAttributeHandler = new PLMAttributeHandler(context,obj1,_sCurrentPrefix);
                Hashtable _attributesHashtable = plmAttributeHandler.getAttributeList();

                com.lanvebex.catia.dsengeqt.services.update.CATDsengEqtAttributesUpdate EquipmentAttributesUpdate = new com.lanvebex.catia.dsengeqt.services.update.CATDsengEqtAttributesUpdate(context, _nbObj);
                EquipmentAttributesUpdate.setAttributes(_attributesHashtable);

            } catch (CommonWebException | MatrixException e ) {
                // Platform errors are rewrapped as 500; an ENOXException raised inside the try
                // passes through with its own code.
                throw new ENOXException(STATUS_CODE_500, e.getMessage(), e);
            }

            // An id is recorded only after its update call has returned without throwing.
            _successIds.add(id);
        }

        return _successIds;
    }

    /**
     * Splits the entry's keys into top-level ones and ones whose mapping names the given type; the
     * latter are nested under corpus + type + "Ext". Each key must exist as a public field on the
     * registry's mapping class, or NoSuchFieldException becomes a 400.
     */
    private static JsonObjectBuilder biuldJsonObjectAttribute(Context context, JsonObject obj , String type) throws ENOXException {
        JsonObjectBuilder addBuilder = null;
        ENOCorpusRegistryManager cr = ENOCorpusRegistryManager.getRegistryManager();
        ENOXContext cnxt = ENOXContextManager.getContextManager().getXContext(context);
        Map<String, JsonObjectBuilder> addPrefixBuilders = null;
        try{

            Class<?> attributeMappingInterface = cr.getAttributeMappingClass(cnxt, _sCorpus + type + "Ext");
            Field field = null;

            addPrefixBuilders = new HashMap<>();
            addBuilder = Json.createObjectBuilder();

            for (Map.Entry<String, JsonValue> entry :  obj.entrySet()) {
                String key = entry.getKey();

                if (!key.equalsIgnoreCase("cestamp") && !key.equalsIgnoreCase("id")) {

                    String pre = "";
                    // With no mapping class, pre stays empty and every key lands at top level.
                    if (null != attributeMappingInterface) {
                        // The field's string value is cut at the first comma and then at the first
                        // dot; for a value "MountingEquipment.x,y" the prefix becomes
                        // MountingEquipment.
                        field = attributeMappingInterface.getField(key);
                        String attMapping = (String) field.get(attributeMappingInterface);

                        String[] parts = attMapping.split(",");
                        if (parts.length > 0) {
                            attMapping = parts[0];
                        }

                        parts = attMapping.split("\\.");
                        if (parts.length > 0) {
                            pre = parts[0];
                        }
                    }

                    // attributes mapped to the type's own extension are grouped under that extension
                    if (type.equals(pre)) {

                        // Since pre must equal type to get here, the map holds at most one
                        // builder, keyed by the type itself.
                        if (!addPrefixBuilders.keySet().contains(pre)) {

                            JsonObjectBuilder prefixJSONBuilder = Json.createObjectBuilder();
                            prefixJSONBuilder.add(key, entry.getValue());

                            addPrefixBuilders.put(pre, prefixJSONBuilder);

                        } else {

                            JsonObjectBuilder prefixJSONBuilder = addPrefixBuilders.get(pre);
                            prefixJSONBuilder.add(key, entry.getValue());

                            addPrefixBuilders.put(pre, prefixJSONBuilder);

                        }
                    }
                    else
                    {
                        addBuilder.add(key, entry.getValue());
                    }
                }
                else {
                    // cestamp and id are copied through unchanged at top level.
                    addBuilder.add(key, entry.getValue());
                }
            }

            // Each grouped builder becomes one nested object, e.g.
            // {"dsengeqt:MountingEquipmentExt": {...}}, added after all top-level keys.
            for (Map.Entry<String, JsonObjectBuilder> entry : addPrefixBuilders.entrySet()) {
                addBuilder.add(_sCorpus + entry.getKey() + "Ext", entry.getValue());
            }

        } catch (NoSuchFieldException | SecurityException e) {
            throw new ENOXException(STATUS_CODE_400, "Attribute not exist",e);
        } catch (IllegalArgumentException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return addBuilder;
    }

    /**
     * Rejects with 400 an entry that lacks cestamp or id; the values themselves are not checked
     * here.
     */
    private static void checkPayload(JsonObject obj) throws ENOXException
    {
        if(obj.getValueType() != JsonValue.ValueType.OBJECT)
        {
            throw new ENOXException(STATUS_CODE_400, "Payload is not valid.");
        }

        if( !obj.containsKey("cestamp"))
            throw new ENOXException(STATUS_CODE_400, "CE stamp is missing.");
        if( !obj.containsKey("id"))
            throw new ENOXException(STATUS_CODE_400, "id is missing.");
    }

}
