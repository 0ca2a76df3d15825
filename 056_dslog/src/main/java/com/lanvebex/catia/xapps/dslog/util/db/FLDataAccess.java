package com.lanvebex.catia.xapps.dslog.util.db;

import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.fl.sad.V1.openness.IdsflLogicalReferenceCreate;
import com.lanvebex.enovia.xapps.flp.openness.OpennessUtil;
import com.lanvebex.enovia.xapps.flp.resource.NLS;
import com.lanvebex.enovia.xapps.flp.util.db.BusMQL;
import com.lanvebex.enovia.xapps.flp.util.db.ExpressionMQL;
import com.lanvebex.enovia.xapps.services.ER.implementations.util.PLMAttributeHandler;
import com.lanvebex.enovia.xapps.services.context.ENOXContext;
import com.lanvebex.enovia.xapps.services.context.ENOXContextManager;
import com.lanvebex.enovia.xapps.services.interfaces.ENOXCRSFactory;
import com.lanvebex.enovia.xapps.services.interfaces.IENOXCRS;
import com.lanvebex.enovia.xapps.xtools.ENOXMiscTools;
import com.lanvebex.enovia.xapps.xtools.ER.ENOXExceptionER;
import com.lanvebex.fl.modeler.corpus.itf.FLInstanceInfo;
import com.lanvebex.fl.modeler.corpus.itf.FLReferenceInfo;
import com.lanvebex.fl.modeler.corpus.services.FLCorpusServicesProvider;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.knowledge_itfs.IKweValue;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.StringUtil;

import jakarta.json.Json;
import jakarta.json.JsonObject;
import jakarta.json.JsonPatch;
import jakarta.json.JsonPatchBuilder;
import jakarta.json.JsonValue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import matrix.db.Context;
import matrix.util.MatrixException;
import matrix.util.StringList;

/**
 * This class is to do functional lead creation classes
 * <li>~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
 * <li>- createReferenceItem
 * <li>- createReferenceItems
 * <li>- getRefTitleMaxLength
 * <li>- getInstanceTitleMaxLength
 * <li>- validateAttributeMaxLength
 * <li>- getAttributeMaxLength
 * <li>- getExtensionNames
 * <li>- createInstance
 * <li>- createSystemTypeInstance
 * <li>- getInstanceType
 * <li>- createAttributeMap
 * <li>- getInstanceTitle
 *
 */
public class FLDataAccess {
    private static final String ATTR_REF_TITLE = "PLMEntity.V_Name";
    private static final String ATTR_REF_DESCRIPTION = "PLMEntity.V_description";
    private static final String ATTR_INS_TITLE = "PLMInstance.PLM_ExternalID";
    private static final String REL_LOGICAL_INSTANCE = "RFLVPMLogicalInstance";
    private static final String TYPE_LOGICAL_REFERENCE = "RFLVPMLogicalReference";
    private static final String MQL_PRINT_BUS_$1_SELECT_$2_DUMP = "print bus $1 select $2 dump";
    private static final String ATTR_INS_IDENTIFIER = "LogicalAbstractSystemTypeInstance.V_Identifier";
    private static final String REL_SYSTEMTYPE_INSTANCE = "RFLVPMSystemTypeInstance";
    private static final String TYPE_SYSTEMTYPE_REFERENCE = "RFLVPMSystemTypeReference";
    private static final String ATTR_ITF_DIRECTION = "RFLVPMSystemTypeExpositionInstance.V_Direction";
    private static final String REL_LOGICAL_INTERFACE = "RFLVPMSystemTypeExpositionInstance";
    private static final String SEL_REFERENCE_TITLE = "attribute[" + ATTR_REF_TITLE + "]";
    private static final String SEL_INSTANCE_TITLE = "attribute[" + ATTR_INS_TITLE + "]";
    private static final IPLMDictionaryPublicItf DICTIONARY = new IPLMDictionaryPublicFactory().getDictionary();

    //****************************************** [SECTION] ******************************************//
    // #region [Reference operation]
    //***********************************************************************************************/

    /**
     * This method is to create logical reference
     * 
     * @param context  context
     * @param typeName Dictionary type name
     * @param payload  Payload
     * @return Object ID
     * @throws ENOXException
     */
    public static String createReferenceItem(Context context, String typeName, JsonObject payload) throws ENOXException {
    	return createReferenceItem(context,null, typeName, payload);
    }
    
    public static String createReferenceItem(Context context,String parentId, String typeName, JsonObject payload) throws ENOXException {
        return createReferenceItems(context, parentId, typeName,payload).get(0);
    }

    public static List<String> createReferenceItems(Context context, String typeName, JsonObject... payload) throws ENOXException {
    	return createReferenceItems(context,null, typeName, payload);
    }
    /**
     * This method is to create logical reference
     * 
     * @param context     context
     * @param parentId    parent ID
     * @param typeName    Dictionary type name
     * @param payLoads    Payload
     * @return Array of Object IDs
     * @throws ENOXException
     */
    public static List<String> createReferenceItems(Context context,String parentId, String typeName, JsonObject... payLoads) throws ENOXException {
        try {
        	String vType = ENOXMiscTools.isNullOrEmpty(typeName)?"dslog:LogItem":typeName ;
            int len = payLoads.length;
            List<Object> refInfoList = new ArrayList<>(len);
            for (int i = 0; i < len; i++) {
                try {
                    PLMAttributeHandler handler = new PLMAttributeHandler(context, payLoads[i], vType, null, "\u0007");
                    List<String> extNames = getExtensionNames(handler);
                    Map<String, String> map = createAttributeMap(context, handler);
                    validateAttributeMaxLength(context, map, ATTR_REF_TITLE);
                    validateAttributeMaxLength(context, map, ATTR_REF_DESCRIPTION);
                    FLReferenceInfo info = new FLReferenceInfo(handler.getTypeName());
                    info.setExtensions(extNames);
                    info.setAttributes(map);
                    refInfoList.add(info);
                } catch (ENOXException e) {
                    String msg = NLS.dslogPUBLIC(context, "Payload.ItemNumber.Error", new String[] { Integer.toString(i) }) + " " + e.getMessage();
                    throw new ENOXException(e.getErrorStatusCode(), msg, e);
                }
            }
            List<String> result = FLCorpusServicesProvider.getAuthoringServices().createLogicalReferences(context, refInfoList);
            
            IdsflLogicalReferenceCreate idsflLogicalReferenceCreate = (IdsflLogicalReferenceCreate) OpennessUtil.getInstance(context, IdsflLogicalReferenceCreate.class, true);
            if (idsflLogicalReferenceCreate != null) {
				String vParentId = ENOXMiscTools.isNullOrEmpty(parentId)?null:parentId ;
            	for(int i=0;i<len;i++) {
					if (payLoads[i].containsKey("CustomFields")) {
						JsonObject cstObject = payLoads[i].getJsonObject("CustomFields");
						idsflLogicalReferenceCreate.createLogicalReferencePostProcess(context, vParentId, result.get(i), cstObject);
					}
				}
            }
            
            return result;
        } catch (ENOXException e) {
            throw e;
        } catch (Exception e) {
            throw new ENOXException(500, e.getMessage(), e);
        }
    }
    
    // #endregion

    //****************************************** [SECTION] ******************************************//
    // #region [System type item operation]
    //***********************************************************************************************/
    /**
     * This method is to create logical reference
     * 
     * @param context     context
     * @param catalogType Catalog Type
     * @param payload  Payload
     * @return Object ID
     * @throws ENOXException
     *             
     *             System Type Item Creation 
     */
    public static String createSystemTypeItem(Context context, String catalogType, JsonObject payload) throws ENOXException {
        return createSystemTypeItems(context, catalogType, payload).get(0);

    }

    public static List<String> createSystemTypeItems(Context context, String catalogType, JsonObject... payLoads) throws ENOXException {
        try {
        	String vType = ENOXMiscTools.isNullOrEmpty(catalogType)?"dslog:TypeItem":catalogType ;
            int len = payLoads.length;
            List<Object> refInfoList = new ArrayList<>(len);
            for (int i = 0; i < len; i++) {
                try {
                    PLMAttributeHandler handler = new PLMAttributeHandler(context, payLoads[i], vType, null, "\u0007");
                    List<String> extNames = getExtensionNames(handler);
                    Map<String, String> map = createAttributeMap(context, handler);
                    validateAttributeMaxLength(context, map, ATTR_REF_TITLE);
                    validateAttributeMaxLength(context, map, ATTR_REF_DESCRIPTION);
                    FLReferenceInfo info = new FLReferenceInfo(handler.getTypeName());
                    info.setExtensions(extNames);
                    info.setAttributes(map);
                    refInfoList.add(info);
                } catch (ENOXException e) {
                    String msg = NLS.dslogPUBLIC(context, "Payload.ItemNumber.Error", new String[] { Integer.toString(i) }) + " " + e.getMessage();
                    throw new ENOXException(e.getErrorStatusCode(), msg, e);
                }
            }
            return FLCorpusServicesProvider.getAuthoringServices().createLogicalReferences(context, refInfoList);

        } catch (ENOXException e) {
            throw e;
        } catch (Exception e) {
            throw new ENOXException(500, e.getMessage(), e);
        }
    }
    
    // #endregion

    //****************************************** [SECTION] ******************************************//
    // #region [Operations related max length and validations]
    //***********************************************************************************************/
    public static int getRefTitleMaxLength(Context context) throws ENOXException {
        return getAttributeMaxLength(context, ATTR_REF_TITLE);
    }

    public static int getInstanceTitleMaxLength(Context context) throws ENOXException {
        return getAttributeMaxLength(context, ATTR_INS_TITLE);
    }

    private static void validateAttributeMaxLength(Context context, Map<String, String> attrCacheMap, String attrName) throws ENOXException {
        if (!attrCacheMap.containsKey(attrName))
            return;

        int valLen = attrCacheMap.get(attrName).length();
        int maxLen = getAttributeMaxLength(context, attrName);
        if (!(maxLen == 0 || maxLen >= valLen))
            throw new ENOXException(400, NLS.dslogPUBLIC(context, "Attribute." + attrName + ".ExceedMaxLength.Error", new String[] { Integer.toString(maxLen) }));
    }

    private static synchronized int getAttributeMaxLength(Context context, String attrName) throws ENOXException {
        try {
            ENOXContext enoxcontext = ENOXContextManager.getContextManager().getXContext(context);
            IENOXCRS crs = ENOXCRSFactory.getXCRS(enoxcontext);
            Integer maxLength = (Integer) crs.getCacheObject(enoxcontext, attrName + ".maxlength");
            if (maxLength != null)
                return maxLength.intValue();

            String result = ExpressionMQL.runMql(context, "print attribute $1 select $2 dump $3", new String[] { attrName, "maxlength", "|" });

            maxLength = Integer.valueOf(result);
            crs.setCacheObject(enoxcontext, attrName + ".maxlength", maxLength);
            return maxLength.intValue();
        } catch (Exception e) {
            throw new ENOXException(400, e.getMessage(), e);
        }
    }
    // #endregion

    //****************************************** [SECTION] ******************************************//
    // #region [Private methods for FLP utilities]
    //***********************************************************************************************/
    private static List<String> getExtensionNames(PLMAttributeHandler handler) {
        List<IPLMDictionaryPublicInterfaceItf> exts = handler.getExtensionList();
        List<String> names = new ArrayList<>(exts.size());
        exts.forEach(e -> names.add(e.getName()));
        return names;
    }

    /**
     * This method is to create instance
     * 
     * @param context     context
     * 
     * @param typeName    Dictionary type name
     * @param aggrRefId   Aggregating refernece
     * @param aggrIntRefId Aggregated reference
     * @param payload     Payload
     * @return Object ID
     * @throws ENOXException
     */
    public static String createInstance(Context context,String typeName, String aggrRefId, String aggrIntRefId, JsonObject payload) throws ENOXException {

        try {
            PLMAttributeHandler handler = new PLMAttributeHandler(context, payload, typeName, null, "\u0007");
            List<String> extNames = getExtensionNames(handler);
            Map<String, String> map = createAttributeMap(context, handler);

            if (!map.containsKey(ATTR_INS_TITLE)) {
                String refName = getInstanceTitle(context, aggrIntRefId, TYPE_LOGICAL_REFERENCE, REL_LOGICAL_INSTANCE);
                map.put(ATTR_INS_TITLE, refName);
            }
            validateAttributeMaxLength(context, map, ATTR_INS_TITLE);
            FLInstanceInfo info = new FLInstanceInfo();
            info.setAggregatingRefPhysicalid(aggrRefId);
            info.setAggregatedRefPhysicalid(aggrIntRefId);
            info.setExtensions(extNames);
            info.setAttributes(map);
            DomainObject parent_of_instance = DomainObject.newInstance(context, aggrIntRefId);
            String type_of_parent_of_instance = parent_of_instance.getTypeName(context);
            
            info.setType(getInstanceType(context, type_of_parent_of_instance, REL_LOGICAL_INSTANCE));

            List<String> results = FLCorpusServicesProvider.getAuthoringServices().createLogicalInstances(context,Collections.singletonList(info));
            return results.get(0);

        } catch (ENOXException e) {
            throw e;
        } catch (Exception e) {
            throw new ENOXException(500, e.getMessage(), e);
        }
    }

    /**
     * This method is to create instance of system type
     * 
     * @param context     context
     * @param typeName    Dictionary type name
     * @param aggrRefId   Aggregating refernece
     * @param aggrIntRefId Aggregated reference
     * @param payload     Payload
     * @return Object ID
     * @throws ENOXException
     */
    public static String createSystemTypeInstance(Context context, String typeName, String aggrRefId, String aggrIntRefId, JsonObject payload) throws ENOXException {

        try {

            String inputKey = "identifier";
            String inputValue = null;
            String attributes = "attributes";
            JsonPatchBuilder patchBuilder = null;

            if (payload.get(attributes) != null && payload.get(attributes).getValueType() == JsonValue.ValueType.OBJECT) {
                JsonObject jsonObject = payload.getJsonObject(attributes);
                if (jsonObject.containsKey(inputKey)) {
                    try {
                        inputValue = jsonObject.getString(inputKey);
                        if (!ENOXMiscTools.isNullOrEmpty(inputValue) && !inputValue.trim().isEmpty()) {
                            if (patchBuilder == null) {
                                patchBuilder = Json.createPatchBuilder();
                            }
                            patchBuilder.remove("/" + attributes + "/" + inputKey);
                        } else {
                            throw new ENOXException(400, NLS.dslogPUBLIC(context, "Payload.InvalidEmptyStringValue.Error", new String[] { inputKey }));
                        }
                    } catch (ENOXException e) {
                        throw e;
                    } catch (Exception e) {
                        throw new ENOXException(400, NLS.dslogPUBLIC(context, "Payload.InvalidValueForKey.Error", new String[] { inputKey }));
                    }
                } else {
                    throw new ENOXException(400, NLS.dslogPUBLIC(context, "Payload.InvalidMissingMandatoryKey.Error", new String[] { inputKey }));
                }
            }

            JsonObject modifiedPayload = null;
            if (patchBuilder != null) {
                JsonPatch patch = patchBuilder.build();
                modifiedPayload = patch.apply(payload);
            } else {
                modifiedPayload = payload;
            }

            PLMAttributeHandler handler = new PLMAttributeHandler(context, modifiedPayload, typeName, null, "\u0007");
            List<String> extNames = getExtensionNames(handler);
            Map<String, String> map = createAttributeMap(context, handler);

            if (!map.containsKey(ATTR_INS_TITLE)) {
                String refName = getInstanceTitle(context, aggrIntRefId, TYPE_SYSTEMTYPE_REFERENCE, REL_SYSTEMTYPE_INSTANCE);
                map.put(ATTR_INS_TITLE, refName);
            }

            if (!ENOXMiscTools.isNullOrEmpty(inputValue)) {
                map.put(ATTR_INS_IDENTIFIER, inputValue);
            }

            validateAttributeMaxLength(context, map, ATTR_INS_TITLE);
            validateAttributeMaxLength(context, map, ATTR_INS_IDENTIFIER);

            FLInstanceInfo info = new FLInstanceInfo();
            info.setAggregatingRefPhysicalid(aggrRefId);
            info.setAggregatedRefPhysicalid(aggrIntRefId);
            info.setExtensions(extNames);
            info.setAttributes(map);
            String vTypeName = handler.getTypeName();

            // The parent type is only looked up when the handler gives no type
            info.setType((!ENOXMiscTools.isNullOrEmpty(vTypeName)) ? vTypeName
                    : getInstanceType(context, DomainObject.newInstance(context, aggrIntRefId).getTypeName(context), REL_SYSTEMTYPE_INSTANCE));

            List<String> results = FLCorpusServicesProvider.getAuthoringServices().createLogicalInstances(context,Collections.singletonList(info));

            return results.get(0);

        } catch (ENOXException e) {
            throw e;
        } catch (Exception e) {
            throw new ENOXException(500, e.getMessage(), e);
        }
    }
    

    /**
     * This method is to create logical interface
     * 
     * @param context     context
     * @param typeName    Dictionary type name
     * @param aggrRefId   Aggregating refernece
     * @param aggrIntRefId Aggregated reference
     * @param payload     Payload
     * @return Object ID
     * @throws ENOXException
     */
   public static String createLogicalInterface(Context context,String typeName, String aggrRefId, String aggrIntRefId,JsonObject payload) throws ENOXException {
       String findIntefaceType = null;
       try {
           String direction = "direction";
           Integer inputValueInt = -1;
           String certkey = "identifier";
           String inputValue = null;
           String attributes = "attributes";
           JsonPatchBuilder patchBuilder = null;

           if (payload.get(attributes) != null && payload.get(attributes).getValueType() == JsonValue.ValueType.OBJECT) {
               JsonObject jsonObject = payload.getJsonObject(attributes);
               if (jsonObject.containsKey(direction)) {
                   try {
                       inputValueInt = jsonObject.getInt(direction);
                       if (!(inputValueInt < 1 || inputValueInt > 4)) {
                           if (patchBuilder == null) {
                               patchBuilder = Json.createPatchBuilder();
                           }
                           patchBuilder.remove("/" + attributes + "/" + direction);
                       } else {
                           throw new ENOXException(400, NLS.dslogPUBLIC(context, "Payload.InvalidValueForKey.Error", new String[] { direction }));
                       }
                   } catch (Exception e) {
                       throw new ENOXException(400, NLS.dslogPUBLIC(context, "Payload.InvalidValueForKey.Error", new String[] { direction }));
                   }
               } else {
                   throw new ENOXException(400, NLS.dslogPUBLIC(context, "Payload.InvalidMissingMandatoryKey.Error", new String[] { direction }));
               }

               if (jsonObject.containsKey(certkey)) {
                   try {
                       inputValue = jsonObject.getString(certkey);
                       if (!ENOXMiscTools.isNullOrEmpty(inputValue) && !inputValue.trim().isEmpty()) {
                           if (patchBuilder == null) {
                               patchBuilder = Json.createPatchBuilder();
                           }
                           patchBuilder.remove("/" + attributes + "/" + certkey);
                       } else {
                           throw new ENOXException(400, NLS.dslogPUBLIC(context, "Payload.InvalidEmptyStringValue.Error", new String[] { certkey }));
                       }
                   } catch (ENOXException e) {
                       throw e;
                   } catch (Exception e) {
                       throw new ENOXException(400, NLS.dslogPUBLIC(context, "Payload.InvalidValueForKey.Error", new String[] { certkey }));
                   }
               } else {
                   throw new ENOXException(400, NLS.dslogPUBLIC(context, "Payload.InvalidMissingMandatoryKey.Error", new String[] { certkey }));
               }
           }

           JsonObject modifiedPayload = null;
           if (patchBuilder != null) {
               JsonPatch patch = patchBuilder.build();
               modifiedPayload = patch.apply(payload);
           } else {
               modifiedPayload = payload;
           }

           PLMAttributeHandler handler = new PLMAttributeHandler(context, modifiedPayload, typeName, null, "\u0007");
           List<String> extNames = getExtensionNames(handler);
           Map<String, String> map = createAttributeMap(context, handler);

           if (!map.containsKey(ATTR_INS_TITLE)) {
               String refName = getInstanceTitle(context, aggrIntRefId, TYPE_SYSTEMTYPE_REFERENCE, REL_LOGICAL_INTERFACE);
               map.put(ATTR_INS_TITLE, refName);
           }

           if (inputValueInt != -1) {
               map.put(ATTR_ITF_DIRECTION, inputValueInt.toString());
           }

           if (!ENOXMiscTools.isNullOrEmpty(inputValue)) {
               map.put(ATTR_INS_IDENTIFIER, inputValue);
           }
           validateAttributeMaxLength(context, map, ATTR_INS_TITLE);
           validateAttributeMaxLength(context, map, ATTR_INS_IDENTIFIER);

           FLInstanceInfo info = new FLInstanceInfo();
           info.setAggregatingRefPhysicalid(aggrRefId);
           info.setAggregatedRefPhysicalid(aggrIntRefId);
           info.setExtensions(extNames);
           info.setAttributes(map);
           String vTypeName = handler.getTypeName();

           // The parent type is only looked up when the handler gives no type
           info.setType((!ENOXMiscTools.isNullOrEmpty(vTypeName)) ? vTypeName : getInstanceType(context, DomainObject.newInstance(context, aggrIntRefId).getTypeName(context), REL_LOGICAL_INTERFACE));

           List<String> results = FLCorpusServicesProvider.getAuthoringServices().createLogicalInstances(context,Collections.singletonList(info));
           findIntefaceType = results.get(0);

       } catch (ENOXException e) {
           throw e;
       } catch (Exception e) {
    	   e.printStackTrace();
           throw new ENOXException(500, e.getMessage(), e);
       }
       
       return  findIntefaceType;
   }
   
   // #endregion

    //****************************************** [SECTION] ******************************************//
   //#region [General supporting methods for operations]
   //***********************************************************************************************/
    private static String getInstanceType(Context context, String typeName, String pattern) throws ENOXException {
        String rType = null;
        try {
            String result = ExpressionMQL.runMql(context, "print type $1 select $2 $3 dump $4", new String[] { typeName, "property[IPML.KweNew_ReturnedType].value", "property[CreateInstName].value", ";" });

            if (!ENOXMiscTools.isNullOrEmpty(result)) {
                StringList strList = StringUtil.split(result, ";");

                try {
                    Iterator<String> itr = strList.iterator();
                    while (itr.hasNext()) {
                        String type = itr.next();
                        IPLMDictionaryPublicEntityItf intf = DICTIONARY.getRelationClass(context, type);
                        if (intf != null && intf.isKindOf(context, pattern)) {
                            rType = type;
                            break;
                        }
                    }
                } catch (MatrixException e) {
                }

            }

            if (ENOXMiscTools.isNullOrEmpty(rType)) {
                String parent = BusMQL.getOOTBParentTypeName(context, typeName);
                if (!ENOXMiscTools.isNullOrEmpty(parent) && !typeName.equalsIgnoreCase(parent)) {
                    result = ExpressionMQL.runMql(context, "print type $1 select $2 $3 dump $4", new String[] { parent, "property[IPML.KweNew_ReturnedType].value", "property[CreateInstName].value", ";" });
                    if (!ENOXMiscTools.isNullOrEmpty(result)) {
                        StringList strList = StringUtil.split(result, ";");
                        try {
                            Iterator<String> itr = strList.iterator();
                            while (itr.hasNext()) {
                                String type = itr.next();
                                IPLMDictionaryPublicEntityItf intf = DICTIONARY.getRelationClass(context, type);
                                if (intf != null && intf.isKindOf(context, pattern)) {
                                    rType = type;
                                    break;
                                }
                            }
                        } catch (MatrixException e) {
                        }
                    } else {
                        rType = pattern;
                    }
                } else {
                    rType = pattern;
                }
            }

            if (ENOXMiscTools.isNullOrEmpty(rType)) {
            	rType = pattern;
            }

        } catch (Exception e) {
            throw new ENOXExceptionER(context, e);
        }
        return rType;
    }

    private static Map<String, String> createAttributeMap(Context context, PLMAttributeHandler handler) throws ENOXException {
        try {
            Hashtable attrMap = handler.getAttributeList();
            Map<String, String> map = new HashMap<>();
            for (IPLMDictionaryPublicAttributeItf attr : (Set<IPLMDictionaryPublicAttributeItf>) attrMap.keySet()) {
                String key = attr.getFullName(context);                
                Object value = attrMap.get(attr);                
                if ("Date".equals(attr.getPrimitive(context))) {
                    map.put(key, convertIweDateToGMTDateFormat(context, value));                    
                } else {                    
                    map.put(key, value.toString());
                }
            }
            return map;
        } catch (MatrixException e) {
            throw new ENOXException(500, e.getMessage(), e);
        }
    }
    
    private static String getInstanceTitle(Context context, String id, String filter, String rel) throws ENOXException {
        StringBuilder val = new StringBuilder();
        String name = ExpressionMQL.runMql(context, MQL_PRINT_BUS_$1_SELECT_$2_DUMP, new String[] { id, SEL_REFERENCE_TITLE });
        val.append(name).append(".");
        int len = val.length();
        List<Map<String, String>> instances = BusMQL.getRelatedFromObjects(context, id, filter, rel, StringList.create(), StringList.create(SEL_INSTANCE_TITLE));
        int listSize = instances.size();
        List<Integer> namePart = new ArrayList<>(listSize);
        for (Map<String, String> map : instances) {
            String instanceName = map.get(SEL_INSTANCE_TITLE);
            if (!instanceName.startsWith(val.toString()))
                continue;

            String val2 = instanceName.substring(len);
            try {
                namePart.add(Integer.parseInt(val2));
            } catch (Exception e) {
            }
        }
        Collections.sort(namePart);
        val.append((namePart.size() == 0) ? 1 : namePart.get(namePart.size() - 1) + 1);
        return val.toString();
    }

    public static String convertIweDateToGMTDateFormat(Context ctx,Object obj) throws ENOXException {
			Object iObject = obj;
			List<String> list = ENOXMiscTools.splitString(((IKweValue)iObject).asString(), "\u0007");
			List<String> convertedDateList = new ArrayList<String>(list.size());
			String finalObjects = null;
			if(null!=list) {
				for(int index=0; index < list.size();index++) {
					String iDate = list.get(index);
					convertedDateList.add(convertToGMTDateFormat(ctx,iDate));
				}
				finalObjects = ENOXMiscTools.join(convertedDateList, "\u0007");
			}
			 return finalObjects;
	}

	private static String convertToGMTDateFormat(Context context, String iDate) throws ENOXException {
		try {
			SimpleDateFormat  sdf = new SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
			Date date = sdf.parse(iDate);
			System.out.println("iDate --> " + iDate+ " date --> " + date);
			 SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd'@'HH:mm:ss':GMT'", Locale.ENGLISH);  
			 formatter.setTimeZone(TimeZone.getTimeZone("GMT"));	 
			 String formattedDate=formatter.format(date);
			 System.out.println(" formattedDate --> " + formattedDate);
			return formattedDate;
		} catch (Exception e) {
			throw new ENOXException(500, e.getMessage(), e);
		}
	}
    // #endregion
}
