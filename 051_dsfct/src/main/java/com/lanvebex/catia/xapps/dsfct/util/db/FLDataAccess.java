package com.lanvebex.catia.xapps.dsfct.util.db;

import com.lanvebex.catia.xapps.dsfct.util.dsfctNLS;
import com.lanvebex.enovia.xapps.exception.ENOXException;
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
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import matrix.db.Context;
import matrix.util.MatrixException;
import matrix.util.StringList;

/**
 * Class that validate data access using native 3DEXPERIENCE Services from FL (Functional Logical)
 */
public class FLDataAccess {

    // Mapping between ENOX and 3DX Modeler attribute names
    private static final String ATTR_REF_TITLE       = "PLMEntity.V_Name";
    private static final String ATTR_REF_DESCRIPTION = "PLMEntity.V_description";
    private static final String ATTR_INS_TITLE       = "PLMInstance.PLM_ExternalID";

    // Mapping between ENOX and 3DX Modeler relationship names
    private static final String REL_FUNCTIONAL_INSTANCE = "RFLPLMFunctionalInstance";

    // Mapping between ENOX and 3DX Modeler type names
    private static final String TYPE_FUNCTIONAL_REFERENCE = "RFLPLMFunctionalReference";

    private static final String MQL_PRINT_BUS_$1_SELECT_$2_DUMP = "print bus $1 select $2 dump";

    // Mapping between ENOX and 3DX Modeler attribute names
    private static final String ATTR_INS_IDENTIFIER    = "FunctionalAbstractFlowInstance.V_Identifier";

    // Mapping between ENOX and 3DX Modeler relationship names
    private static final String REL_FLOW_INSTANCE        = "RFLPLMFlowInstance";

    private static final String TYPE_FLOW_REFERENCE        = "RFLPLMFlowReference";
    private static final String ATTR_ITF_DIRECTION         = "RFLPLMFlowExpositionInstance.V_Direction";
    private static final String REL_FUNCTIONAL_INTERFACE   = "RFLPLMFlowExpositionInstance";

    private static final String SEL_REFERENCE_TITLE                            = "attribute[" + ATTR_REF_TITLE + "]";

    private static final String SEL_INSTANCE_TITLE                             = "attribute[" + ATTR_INS_TITLE + "]";

    static final private IPLMDictionaryPublicItf DICTIONARY = (new IPLMDictionaryPublicFactory()).getDictionary();

    /**
     * Create an empty reference instance of the designated type (default type when empty) in FL/Semantic Persistence
     * @param  context Enovia context
     * @param  type The type of the empty reference instance to create
     * @param  payload The JSON payload to create from
     * @return The object id of the created reference instance
     * @throws ENOXException
     */
     public static String createReferenceItem(Context context, String type, JsonObject payload) throws ENOXException {
        return createReferenceItem(context, null, type,payload);
    }

    /**
     * Create an empty reference instance of the designated type in FL/Semantic Persistence
     * @param  context Enovia context
     * @param type The type of the empty reference instance to create
     * @param payload The JSON payload to create from
     * @return The object id of the created reference instance
     * @throws ENOXException
     */
    public static String createReferenceItem(Context context, String referencingObjectId, String type, JsonObject payload) throws ENOXException {
        return createReferenceItems(context, referencingObjectId,type, payload).get(0);
    }

    /**
     * Create one or more empty reference instances of the designated type (default type when empty) in FL/Semantic Persistence
     * @param  context Enovia context
     * @param  type The type of reference instances to create
     * @param  payloads The JSON payloads to create from
     * @return A list of object ids, one for each successfully created reference instance
     * @throws ENOXException
     */

    public static List<String> createReferenceItems(Context context, String type, JsonObject... payloads) throws ENOXException {
        return createReferenceItems(context, null, type,payloads);
    }

    /**
     * Create one or more empty reference instances of the designated type in FL/Semantic Persistence
     * @param  context Enovia context
     * @param type The type of reference instances to create
     * @param payloads The JSON payloads to create from
     * @return A list of object ids, one for each successfully created reference instance
     * @throws ENOXException
     */

    public static List<String> createReferenceItems(Context context, String referencingObjectId, String type, JsonObject... payloads) throws ENOXException {
        try {

            String relType = (ENOXMiscTools.isNullOrEmpty(type)) ? "dsfct:FctItem" : type;

            List<FLReferenceInfo> referenceInfos = new ArrayList<>(payloads.length);

            for (int itemCount = 0; itemCount < payloads.length; itemCount++) {
                try {
                    PLMAttributeHandler builderItem = new PLMAttributeHandler(context, payloads[itemCount], relType, null, "\u0007");

                    // Set modeler attributes if any
                    List<String> extensions = getExtensionNames(builderItem);
                    Map<String, String> attributes = createAttributeMap(context, builderItem);
                    // Apply validation rules
                    validateAttributeMinLength(context, attributes, ATTR_REF_TITLE);
                    validateAttributeMaxLength(context, attributes, ATTR_REF_TITLE);
                    validateAttributeMaxLength(context, attributes, ATTR_REF_DESCRIPTION);

                    FLReferenceInfo referenceInfo = new FLReferenceInfo(builderItem.getTypeName());
                    referenceInfo.setExtensions(extensions);
                    referenceInfo.setAttributes(attributes);

                    referenceInfos.add(referenceInfo);
                }catch (ENOXException e){
                    String index = Integer.toString(itemCount);
                    String errorMessage = dsfctNLS.dsfctPUBLICgetTranslation(context,"Payload.ItemNumber.Error", index) + " " + e.getMessage();
                    throw new ENOXException(e.getErrorStatusCode(), errorMessage, e);
                }

            }
            return FLCorpusServicesProvider.getAuthoringServices().createLogicalReferences(context, referenceInfos);
        } catch (ENOXException e) {
            throw e;
        } catch (Exception e) {
            throw new ENOXException(500, e.getMessage(), e);
        }
    }
    public static String createFlowItem(Context context, String type, JsonObject payload) throws ENOXException {
        return createFlowItems(context, type, payload).get(0);
    }

    public static List<String> createFlowItems(Context context, String type, JsonObject... payloads) throws ENOXException {
        try {
            String relType = (ENOXMiscTools.isNullOrEmpty(type)) ? "dsfct:FlowItem" : type;

            List<FLReferenceInfo> referenceInfos = new ArrayList<>(payloads.length);

            for (int itemCount = 0; itemCount < payloads.length; itemCount++) {
                try {
                    PLMAttributeHandler builderItem = new PLMAttributeHandler(context, payloads[itemCount], relType, null, "\u0007");

                    // Set modeler attributes if any
                    List<String> extensions = getExtensionNames(builderItem);
                    Map<String, String> attributes = createAttributeMap(context, builderItem);
                    // Apply validation rules
                    validateAttributeMinLength(context, attributes, ATTR_REF_TITLE);
                    validateAttributeMaxLength(context, attributes, ATTR_REF_TITLE);
                    validateAttributeMaxLength(context, attributes, ATTR_REF_DESCRIPTION);

                    FLReferenceInfo referenceInfo = new FLReferenceInfo(builderItem.getTypeName());
                    referenceInfo.setExtensions(extensions);
                    referenceInfo.setAttributes(attributes);

                    referenceInfos.add(referenceInfo);
                } catch (ENOXException e) {
                    String index = Integer.toString(itemCount);
                    String errorMessage = dsfctNLS.dsfctPUBLICgetTranslation(context, "Payload.ItemNumber.Error", index) + " " + e.getMessage();
                    throw new ENOXException(e.getErrorStatusCode(), errorMessage, e);
                }

            }
            return FLCorpusServicesProvider.getAuthoringServices().createLogicalReferences(context, referenceInfos);
        } catch (ENOXException e) {
            throw e;
        } catch (Exception e) {
            throw new ENOXException(500, e.getMessage(), e);
        }
    }

    private static void validateAttributeMinLength(Context context, Map<String, String> attributes, String attributeName) throws ENOXException {
        if (!attributes.containsKey(attributeName))
            return;
        boolean minimumLength = attributes.get(attributeName).trim().length() > 0;
        if (!minimumLength) {
            throw new ENOXException(400,
                    dsfctNLS.dsfctPUBLICgetTranslation(context,"Attribute." + attributeName + ".Empty.Error"));
        }
    }

    private static void validateAttributeMaxLength(Context context, Map<String, String> attributes, String attributeName) throws ENOXException {
        if (!attributes.containsKey(attributeName))
            return;
        int actualLength = attributes.get(attributeName).length();
        int maxLength = getAttributeMaxLength(context, attributeName);
        boolean rule = maxLength == 0 || maxLength>=actualLength;
        if (!rule) {
            throw new ENOXException(400,
                    dsfctNLS.dsfctPUBLICgetTranslation(context, "Attribute." + attributeName + ".ExceedMaxLength.Error", Integer.toString(maxLength)));
        }
    }
    private static synchronized int getAttributeMaxLength(Context context, String attributeName) throws ENOXException {
        try {
            ENOXContext xcontext = ENOXContextManager.getContextManager().getXContext(context);
            IENOXCRS xcrs = ENOXCRSFactory.getXCRS(xcontext);
            Integer maxLength = (Integer)xcrs.getCacheObject(xcontext, attributeName + ".maxlength");
            if (maxLength == null) {
                maxLength = Integer.valueOf(ExpressionMQL.runMql(context, "print attribute $1 select $2 dump $3", new String[] { attributeName, "maxlength", "|" }));
                xcrs.setCacheObject(xcontext, attributeName + ".maxlength", maxLength);
            }
            return maxLength.intValue();
        } catch (Exception e) {
            throw new ENOXException(400, e.getMessage(), e);
        }
    }

    private static List<String> getExtensionNames(PLMAttributeHandler builder) {
        List<IPLMDictionaryPublicInterfaceItf> extensionList = builder.getExtensionList();
        List<String> extensions = new ArrayList<>(extensionList.size());

        extensionList.forEach(ext -> extensions.add(ext.getName()));
        return extensions;
    }

    public static String createInstance(Context context, String type, String aggregatingRefUid, String aggregatedRefUid, JsonObject payload) throws ENOXException {
        try {
            PLMAttributeHandler builderItem = new PLMAttributeHandler(context, payload, type, null, "\u0007");
            List<String> extensions = getExtensionNames(builderItem);
            Map<String, String> attributes = createAttributeMap(context, builderItem);
            if (!attributes.containsKey(ATTR_INS_TITLE)) {
                attributes.put(ATTR_INS_TITLE, getInstanceTitle(context, aggregatedRefUid, TYPE_FUNCTIONAL_REFERENCE,REL_FUNCTIONAL_INSTANCE));
            }
            validateAttributeMaxLength(context, attributes, ATTR_INS_TITLE);

            FLInstanceInfo instanceInfo = new FLInstanceInfo();
            instanceInfo.setAggregatingRefPhysicalid(aggregatingRefUid);
            instanceInfo.setAggregatedRefPhysicalid(aggregatedRefUid);
            instanceInfo.setExtensions(extensions);
            instanceInfo.setAttributes(attributes);
            String aggregatedRefType = DomainObject.newInstance(context,aggregatedRefUid).getTypeName(context);
            instanceInfo.setType(getInstanceType(context,aggregatedRefType,REL_FUNCTIONAL_INSTANCE));

            return FLCorpusServicesProvider.getAuthoringServices().createLogicalInstances(context, Collections.singletonList(instanceInfo)).get(0);
        } catch (ENOXException e) {
            throw e;
        } catch (Exception e) {
            throw new ENOXException(500, e.getMessage(), e);
        }
    }

    public static String createFlowInstance(Context context, String type, String aggregatingRefUid, String aggregatedRefUid, JsonObject payload) throws ENOXException {
        try {
            final String KEY_ATTRIBUTES = "attributes";
            final String KEY_IDENTIFIER = "identifier";
            String identifier = null;
            JsonPatchBuilder patchBuilder=null;

            if (payload.get(KEY_ATTRIBUTES) != null && payload.get(KEY_ATTRIBUTES).getValueType() == JsonValue.ValueType.OBJECT ) {

                JsonObject attributesObject = payload.getJsonObject(KEY_ATTRIBUTES);
                if (attributesObject.containsKey(KEY_IDENTIFIER)) {
                    try {
                        identifier = attributesObject.getString(KEY_IDENTIFIER);
                        if ( ENOXMiscTools.isNullOrEmpty(identifier) || identifier.trim().isEmpty() ){
                            throw new ENOXException(400,
                                    dsfctNLS.dsfctPUBLICgetTranslation(context,"Payload.InvalidEmptyStringValue.Error",KEY_IDENTIFIER));
                        }
                        if (patchBuilder == null) patchBuilder= Json.createPatchBuilder();
                        patchBuilder.remove("/"+KEY_ATTRIBUTES+"/"+KEY_IDENTIFIER);

                    } catch (ENOXException e) {
                        throw e;
                    } catch (Exception e) {
                        throw new ENOXException(400,
                                dsfctNLS.dsfctPUBLICgetTranslation(context,"Payload.InvalidValueForKey.Error",KEY_IDENTIFIER));

                    }
                }
                else{
                    throw new ENOXException(400,
                            dsfctNLS.dsfctPUBLICgetTranslation(context,"Payload.InvalidMissingMandatoryKey.Error",KEY_IDENTIFIER));
                }
            }
            JsonPatch patch = null;
            JsonObject newPayload = null;
            if (patchBuilder != null) {
                patch = patchBuilder.build();
                newPayload = patch.apply(payload);
            }else newPayload = payload;
            PLMAttributeHandler builderItem = new PLMAttributeHandler(context, newPayload, type, null, "\u0007");
            List<String> extensions = getExtensionNames(builderItem);
            Map<String, String> attributes = createAttributeMap(context, builderItem);
            if (!attributes.containsKey(ATTR_INS_TITLE)) {
                attributes.put(ATTR_INS_TITLE, getInstanceTitle(context, aggregatedRefUid, TYPE_FLOW_REFERENCE,REL_FLOW_INSTANCE));
            }
            if (!ENOXMiscTools.isNullOrEmpty(identifier)) {
                attributes.put(ATTR_INS_IDENTIFIER, identifier);
            }

            validateAttributeMaxLength(context, attributes, ATTR_INS_TITLE);
            validateAttributeMaxLength(context, attributes, ATTR_INS_IDENTIFIER);

            FLInstanceInfo instanceInfo = new FLInstanceInfo();
            instanceInfo.setAggregatingRefPhysicalid(aggregatingRefUid);
            instanceInfo.setAggregatedRefPhysicalid(aggregatedRefUid);
            instanceInfo.setExtensions(extensions);
            instanceInfo.setAttributes(attributes);
            String instanceType = builderItem.getTypeName();
            /*
             * Override type if not provided
             */
            if (ENOXMiscTools.isNullOrEmpty(instanceType)) {
                String aggregatedRefType = DomainObject.newInstance(context,aggregatedRefUid).getTypeName(context);
                instanceType = getInstanceType(context,aggregatedRefType,REL_FLOW_INSTANCE);
            }
            instanceInfo.setType(instanceType);

            return FLCorpusServicesProvider.getAuthoringServices().createLogicalInstances(context, Collections.singletonList(instanceInfo)).get(0);
        } catch (ENOXException e) {
            throw e;
        } catch (Exception e) {
            throw new ENOXException(500, e.getMessage(), e);
        }
    }

    public static String createFunctionalInterface(Context context, String type, String aggregatingRefUid, String aggregatedRefUid, JsonObject payload) throws ENOXException {
        try {
            final String KEY_ATTRIBUTES = "attributes";
            final String KEY_DIRECTION = "direction";
            final String KEY_IDENTIFIER = "identifier";
            Integer direction = -1;
            String identifier = null;
            JsonPatchBuilder patchBuilder=null;

            if (payload.get(KEY_ATTRIBUTES) != null && payload.get(KEY_ATTRIBUTES).getValueType() == JsonValue.ValueType.OBJECT ) {

                JsonObject attributesObject = payload.getJsonObject(KEY_ATTRIBUTES);
                if (attributesObject.containsKey(KEY_DIRECTION)) {
                    try {
                        direction= attributesObject.getInt(KEY_DIRECTION);
                        if (  (direction < 1) || (direction > 2)) {
                            throw new ENOXException(400,
                                    dsfctNLS.dsfctPUBLICgetTranslation(context,"Payload.InvalidValueForKey.Error",KEY_DIRECTION));
                        }
                        if (patchBuilder == null) patchBuilder= Json.createPatchBuilder();
                        patchBuilder.remove("/"+KEY_ATTRIBUTES+"/"+KEY_DIRECTION);

                    } catch (Exception e) {
                        throw new ENOXException(400,
                                dsfctNLS.dsfctPUBLICgetTranslation(context,"Payload.InvalidValueForKey.Error",KEY_DIRECTION));

                    }
                }
                else{
                    throw new ENOXException(400,
                            dsfctNLS.dsfctPUBLICgetTranslation(context,"Payload.InvalidMissingMandatoryKey.Error",KEY_DIRECTION));
                }

                if (attributesObject.containsKey(KEY_IDENTIFIER)) {
                    try {
                        identifier= attributesObject.getString(KEY_IDENTIFIER);
                        if (ENOXMiscTools.isNullOrEmpty(identifier) || identifier.trim().isEmpty()) {
                            throw new ENOXException(400,
                                    dsfctNLS.dsfctPUBLICgetTranslation(context,"Payload.InvalidEmptyStringValue.Error",KEY_IDENTIFIER));
                        }
                        if (patchBuilder == null) patchBuilder= Json.createPatchBuilder();
                        patchBuilder.remove("/"+KEY_ATTRIBUTES+"/"+KEY_IDENTIFIER);

                    } catch (ENOXException e) {
                        throw e;
                    } catch (Exception e) {
                        throw new ENOXException(400,
                                dsfctNLS.dsfctPUBLICgetTranslation(context,"Payload.InvalidValueForKey.Error",KEY_IDENTIFIER));

                    }
                }
                else{
                    throw new ENOXException(400,
                            dsfctNLS.dsfctPUBLICgetTranslation(context,"Payload.InvalidMissingMandatoryKey.Error",KEY_IDENTIFIER));
                }
            }
            JsonPatch patch = null;
            JsonObject newPayload = null;
            if (patchBuilder != null) {
                patch = patchBuilder.build();
                newPayload = patch.apply(payload);
            }else newPayload = payload;

            PLMAttributeHandler builderItem = new PLMAttributeHandler(context, newPayload, type, null, "\u0007");
            List<String> extensions = getExtensionNames(builderItem);
            Map<String, String> attributes = createAttributeMap(context, builderItem);

            if (!attributes.containsKey(ATTR_INS_TITLE)) {
                attributes.put(ATTR_INS_TITLE, getInstanceTitle(context, aggregatedRefUid, TYPE_FLOW_REFERENCE,REL_FUNCTIONAL_INTERFACE));
            }
            if (direction != -1) {
                attributes.put(ATTR_ITF_DIRECTION, direction.toString());
            }
            if (!ENOXMiscTools.isNullOrEmpty(identifier)) {
                attributes.put(ATTR_INS_IDENTIFIER, identifier);
            }

            validateAttributeMaxLength(context, attributes, ATTR_INS_TITLE);
            validateAttributeMaxLength(context, attributes, ATTR_INS_IDENTIFIER);

            FLInstanceInfo instanceInfo = new FLInstanceInfo();
            instanceInfo.setAggregatingRefPhysicalid(aggregatingRefUid);
            instanceInfo.setAggregatedRefPhysicalid(aggregatedRefUid);
            instanceInfo.setExtensions(extensions);
            instanceInfo.setAttributes(attributes);
            String instanceType = builderItem.getTypeName();
            /*
             * Override type if not provided
             */
            if (ENOXMiscTools.isNullOrEmpty(instanceType)) {
                String aggregatedRefType = DomainObject.newInstance(context,aggregatedRefUid).getTypeName(context);
                instanceType = getInstanceType(context,aggregatedRefType,REL_FUNCTIONAL_INTERFACE);
            }
            instanceInfo.setType(instanceType);

            return FLCorpusServicesProvider.getAuthoringServices().createLogicalInstances(context, Collections.singletonList(instanceInfo)).get(0);
        } catch (ENOXException e) {
            throw e;
        } catch (Exception e) {
            throw new ENOXException(500, e.getMessage(), e);
        }
    }
    private static String getInstanceType(Context context, String aggregatedRefType, String relSymbolicName) throws ENOXException {
        String instanceType = null;
        try {
            String answer = ExpressionMQL.runMql(context, "print type $1 select $2 $3 dump $4", new String[] { aggregatedRefType,
                    "property[IPML.KweNew_ReturnedType].value",
                    "property[CreateInstName].value", ";" });
            if (!ENOXMiscTools.isNullOrEmpty(answer)) {
                StringList propValueList = StringUtil.split(answer, ";");
                try {
                    for (String typeOrRelName : propValueList) {
                        IPLMDictionaryPublicEntityItf entierRelClass = DICTIONARY.getRelationClass(context, typeOrRelName);
                        if (null == entierRelClass)
                            continue;
                        if (entierRelClass.isKindOf(context, relSymbolicName)) {
                            instanceType = typeOrRelName;
                            break;
                        }
                    }
                } catch (MatrixException e) {
                    // fall back to the parent type lookup below
                }
            }

            if (ENOXMiscTools.isNullOrEmpty(instanceType)) {
                String parent = BusMQL.getOOTBParentTypeName(context, aggregatedRefType);
                if (ENOXMiscTools.isNullOrEmpty(parent) || aggregatedRefType.equalsIgnoreCase(parent))
                    return relSymbolicName;
                else {
                    answer = ExpressionMQL.runMql(context, "print type $1 select $2 $3 dump $4", new String[] { parent,
                            "property[IPML.KweNew_ReturnedType].value",
                            "property[CreateInstName].value", ";" });
                }

                if (ENOXMiscTools.isNullOrEmpty(answer))
                    return relSymbolicName;

                StringList propValueList = StringUtil.split(answer, ";");
                try {
                    for (String typeOrRelName : propValueList) {
                        IPLMDictionaryPublicEntityItf entierRelClass = DICTIONARY.getRelationClass(context, typeOrRelName);
                        if (null == entierRelClass)
                            continue;
                        if (entierRelClass.isKindOf(context, relSymbolicName)) {
                            instanceType = typeOrRelName;
                            break;
                        }
                    }
                } catch (MatrixException e) {
                    // fall back to the default relationship below
                }
            }
            if (ENOXMiscTools.isNullOrEmpty(instanceType))
                instanceType = relSymbolicName;
            return instanceType;
        } catch (Exception e) {
            throw new ENOXExceptionER(context, e);
        }
    }
    private static Map<String, String> createAttributeMap(Context context, PLMAttributeHandler builder) throws ENOXException {

        try {
            Hashtable<IPLMDictionaryPublicAttributeItf,IKweValue> attributes = builder.getAttributeList();
            Map<String, String> attribMap = new HashMap<>();

            for (IPLMDictionaryPublicAttributeItf attr : attributes.keySet()) {
                String key = attr.getFullName(context);
                Object value = attributes.get(attr);
                String attrPrimitiveType = attr.getPrimitive(context);
                if ("Date".equals(attrPrimitiveType)) {
                    attribMap.put(key, convertIweDateToGMTDateFormat(context, value));

                } else
                    attribMap.put(key, value.toString());
            }

            return attribMap;
        } catch (MatrixException e) {
            throw new ENOXException( 500, e.getMessage(),e);
        }
    }

    private static String getInstanceTitle(Context context,String aggregatedRefUid,String refRelName, String instRelName) throws ENOXException {

        String refName = ExpressionMQL.runMql(context, MQL_PRINT_BUS_$1_SELECT_$2_DUMP, new String[] { aggregatedRefUid, SEL_REFERENCE_TITLE });
        String baseName = refName + ".";
        int baseNameLength =  baseName.length();
        List<Map<String, Object>> referenceInstances = BusMQL.getRelatedFromObjects(context,aggregatedRefUid,refRelName,instRelName, StringList.create(),StringList.create(new String[]{SEL_INSTANCE_TITLE}));

        List<Integer> refInstanceNums = new ArrayList<>(referenceInstances.size());
        for (Map<String,Object> map : referenceInstances){
            String instName = (String) map.get(SEL_INSTANCE_TITLE);
            if (!instName.startsWith(baseName))continue;
            String refInstanceNum = instName.substring(baseNameLength);
            try {
                Integer num = Integer.parseInt(refInstanceNum);
                refInstanceNums.add(num);
            }catch (Exception e){
                continue;
            }

        }
        Collections.sort(refInstanceNums);
        int num = refInstanceNums.size()==0?1:refInstanceNums.get(refInstanceNums.size()-1)+1;
        return baseName+num;
    }
    public static String convertIweDateToGMTDateFormat(Context context, Object value) throws ENOXException {
        String iWeDate = ((IKweValue)value).asString();
        List<String> iWeDateList = ENOXMiscTools.splitString(iWeDate, "\u0007");
        List<String> gmtFormattedDateList = new ArrayList<>(iWeDateList.size());
        if (null != iWeDateList) {
            for (int i = 0; i < iWeDateList.size(); i++) {
                gmtFormattedDateList.add(convertToGMTDateFormat(context, iWeDateList.get(i)));
            }
        }
        return ENOXMiscTools.join(gmtFormattedDateList, "\u0007");
    }

    /**
     * Converts a single iWe formatted date to GMT formatted date
     */
    private static String convertToGMTDateFormat(Context context, String iDate) throws ENOXException {
        try {
            final String IWE_DATE_FORMAT = "E MMM dd HH:mm:ss Z yyyy";
            final String STANDARD_GMT_FORMAT = "yyyy/MM/dd'@'HH:mm:ss':GMT'";
            SimpleDateFormat iweDateFormat = new SimpleDateFormat(IWE_DATE_FORMAT, Locale.ENGLISH);
            Date date = iweDateFormat.parse(iDate);
            System.out.println(" iDate --> " + iDate + " date --> " + date);
            SimpleDateFormat sdf = new SimpleDateFormat(STANDARD_GMT_FORMAT, Locale.ENGLISH);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            String text = sdf.format(date);
            System.out.println(" formattedDate --> " + text);

            return text;
        } catch (Exception e) {
            throw new ENOXException(500, e.getMessage(),e);
        }
    }
}
