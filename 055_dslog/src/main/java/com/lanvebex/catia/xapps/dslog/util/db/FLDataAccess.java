package com.lanvebex.catia.xapps.dslog.util.db;

import com.lanvebex.catia.xapps.dslog.implementations.dslogConstantsPUBLIC;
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
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.json.JsonObject;

import matrix.db.Context;
import matrix.util.MatrixException;
import matrix.util.StringList;

/**
 * Data access helper to safely access FL services.
 */
public class FLDataAccess {

    private static final String ATTR_REF_TITLE = "PLMEntity.V_Name";
    private static final String ATTR_INS_TITLE = "PLMInstance.PLM_ExternalID";

    private static final String REL_LOGICAL_INSTANCE = "RFLVPMLogicalInstance";
    private static final String TYPE_LOGICAL_REFERENCE = "RFLVPMLogicalReference";

    private static final String MQL_PRINT_BUS_$1_SELECT_$2_DUMP = "print bus $1 select $2 dump";

    private static final String SEL_REFERENCE_TITLE = "attribute[" + ATTR_REF_TITLE + "]";
    private static final String SEL_INSTANCE_TITLE = "attribute[" + ATTR_INS_TITLE + "]";

    public static String createReferenceItem(Context ctx, String parentId, JsonObject itemValues) throws ENOXException {
        return createReferenceItem(ctx, null, parentId, itemValues);
    }

    public static String createReferenceItem(Context ctx, String specializedType, String parentId,
            JsonObject itemValues) throws ENOXException {
        return createReferenceItems(ctx, specializedType, parentId, itemValues).get(0);
    }

    public static List<String> createReferenceItems(Context ctx, String parentId,
            JsonObject... itemValuesList) throws ENOXException {
        return createReferenceItems(ctx, null, parentId, itemValuesList);
    }

    public static List<String> createReferenceItems(Context ctx, String specializedType, String parentId,
            JsonObject... itemValuesList) throws ENOXException {
        try {
            String actualSpecializedType = ENOXMiscTools.isNullOrEmpty(specializedType) ? dslogConstantsPUBLIC.TYPE_LOG_ITEM
                    : specializedType;

            List<FLReferenceInfo> referencePropertiesList = new ArrayList<>(itemValuesList.length);
            for (int i = 0; i < itemValuesList.length; i++) {
                PLMAttributeHandler handler = new PLMAttributeHandler(ctx, itemValuesList[i], actualSpecializedType,
                        null,
                        "\u0007");
                List<String> extensionNames = getExtensionNames(handler);
                Map<String, String> attributeValues = createAttributeMap(ctx, handler);
                validateAttributeMaxLength(ctx, attributeValues, ATTR_REF_TITLE);

                FLReferenceInfo itemCreationInfo = new FLReferenceInfo(handler.getTypeName());
                itemCreationInfo.setExtensions(extensionNames);
                itemCreationInfo.setAttributes(attributeValues);
                referencePropertiesList.add(itemCreationInfo);
            }
            List<String> referenceList = FLCorpusServicesProvider.getAuthoringServices().createLogicalReferences(ctx,
                    referencePropertiesList);

            IdsflLogicalReferenceCreate opennessInstance = (IdsflLogicalReferenceCreate) OpennessUtil.getInstance(ctx,
                    IdsflLogicalReferenceCreate.class, true);
            if (opennessInstance != null) {
                String asafAggregatingRefId = ENOXMiscTools.isNullOrEmpty(parentId) ? null : parentId;
                for (int i = 0; i < itemValuesList.length; i++) {
                    if (itemValuesList[i].containsKey(
                            "CustomFields")) {
                        JsonObject customAttributes = itemValuesList[i].getJsonObject(
                                "CustomFields");
                        opennessInstance.createLogicalReferencePostProcess(ctx,
                                asafAggregatingRefId,
                                referenceList.get(i),
                                customAttributes);
                    }
                }
            }

            return referenceList;
        } catch (ENOXException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new ENOXException(500, ex.getMessage(), ex);
        }
    }

    public static int getRefTitleMaxLength(Context ctx) throws ENOXException {
        return getAttributeMaxLength(ctx, ATTR_REF_TITLE);
    }

    public static int getInstanceTitleMaxLength(Context ctx) throws ENOXException {
        return getAttributeMaxLength(ctx, ATTR_INS_TITLE);
    }

    private static void validateAttributeMaxLength(Context ctx, Map<String, String> attributeValues,
            String attributeName) throws ENOXException {
        if (!attributeValues.containsKey(attributeName)) {
            return;
        }

        int attributeLength = attributeValues.get(attributeName).length();
        int maxLength = getAttributeMaxLength(ctx, attributeName);
        boolean isValid = maxLength == 0 || maxLength >= attributeLength;
        if (!isValid) {
            throw new ENOXException(400, NLS.dslogPUBLIC(ctx,
                    "Attribute." + attributeName + ".ExceedMaxLength.Error",
                    new String[] { Integer.toString(maxLength) }));
        }
    }

    private static synchronized int getAttributeMaxLength(Context ctx, String attributeName) throws ENOXException {
        try {
            IENOXCRS xcrs = ENOXCRSFactory.getXCRS();
            ENOXContext contextX = ENOXContextManager.getContextManager().getXContext(ctx);

            Integer result = (Integer) xcrs.getCacheObject(contextX, attributeName + ".maxlength");
            if (result != null) {
                return result;
            }

            result = Integer.valueOf(ExpressionMQL.runMql(ctx,
                    "print attribute $1 select $2 dump $3",
                    new String[] { attributeName, "maxlength", "|" }));
            xcrs.setCacheObject(contextX, attributeName + ".maxlength", result);

            return result;
        } catch (Exception ex) {
            throw new ENOXException(400, ex.getMessage(), ex);
        }
    }

    private static List<String> getExtensionNames(PLMAttributeHandler handler) {
        List<IPLMDictionaryPublicInterfaceItf> extensionObjects = handler.getExtensionList();
        List<String> extensionNames = new ArrayList<>(extensionObjects.size());
        extensionObjects.forEach(extensionObject -> extensionNames.add(extensionObject.getName()));
        return extensionNames;
    }

    public static String createInstance(Context ctx, String specializedType, String aggregatingRefPhysicalId,
            String instancePhysicalId, JsonObject attributes) throws ENOXException {
        try {
            PLMAttributeHandler handler = new PLMAttributeHandler(ctx, attributes, specializedType, null,
                    "\u0007");
            List<String> extensionNames = getExtensionNames(handler);
            Map<String, String> attributeValues = createAttributeMap(ctx, handler);
            if (!attributeValues.containsKey(ATTR_INS_TITLE)) {
                String instanceTitle = getInstanceTitle(ctx, instancePhysicalId);
                attributeValues.put(ATTR_INS_TITLE, instanceTitle);
            }
            validateAttributeMaxLength(ctx, attributeValues, ATTR_INS_TITLE);

            FLInstanceInfo instanceInfo = new FLInstanceInfo();
            instanceInfo.setAggregatingRefPhysicalid(aggregatingRefPhysicalId);
            instanceInfo.setAggregatedRefPhysicalid(instancePhysicalId);
            instanceInfo.setExtensions(extensionNames);
            instanceInfo.setAttributes(attributeValues);
            DomainObject aggregatedReference = DomainObject.newInstance(ctx, instancePhysicalId);
            String EndItemTypeName = aggregatedReference.getTypeName(ctx);
            instanceInfo.setType(getInstanceName(ctx, EndItemTypeName));

            List<String> instancePhysicalIds = FLCorpusServicesProvider.getAuthoringServices().createLogicalInstances(
                    ctx,
                    Collections.singletonList(instanceInfo));
            String newInstancePhysicalId = instancePhysicalIds.get(0);

            return newInstancePhysicalId;
        } catch (ENOXException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new ENOXException(500, ex.getMessage(), ex);
        }
    }

    private static String getInstanceName(Context ctx, String sourceType) throws ENOXException {
        /**
         * Looks up the instance type declared on the given type, then on its OOTB parent type;
         * falls back to the default logical instance type.
         */
        String instanceTypeToCreate = REL_LOGICAL_INSTANCE;
        try {
            String pattern = "print type $1 select $2 $3 dump $4";
            String[] arguments = new String[]{sourceType, 
            	    "property[IPML.KweNew_ReturnedType].value", 
            	    "property[CreateInstName].value", 
            	    "|" };
            String result = ExpressionMQL.runMql(ctx, pattern, arguments);

            // There is a valid result
            if (!ENOXMiscTools.isNullOrEmpty(result)) {
                instanceTypeToCreate = StringUtil.split(result,
                        "|").get(0);
            } else {
                String parentType = BusMQL.getOOTBParentTypeName(ctx, sourceType);
                if (ENOXMiscTools.isNullOrEmpty(parentType) == false && !sourceType.equalsIgnoreCase(parentType)) {
                    result = ExpressionMQL.runMql(ctx, pattern, new String[] { parentType,
                            "property[IPML.KweNew_ReturnedType].value", "property[CreateInstName].value",
                            "|" });
                    if (!ENOXMiscTools
                            .isNullOrEmpty(result)) {
                        instanceTypeToCreate = StringUtil.split(result,
                                "|")
                                .get(0);
                    }
                }
            }
        } catch (Exception e) {
            throw new ENOXExceptionER(ctx, e);
        }
        return instanceTypeToCreate;
    }

    private static Map<String, String> createAttributeMap(Context ctx, PLMAttributeHandler handler)
            throws ENOXException {
        try {
            @SuppressWarnings("unchecked")
            Hashtable<IPLMDictionaryPublicAttributeItf, Object> attributeValues = handler
                    .getAttributeList();
            Set<IPLMDictionaryPublicAttributeItf> attributeObjectSet = attributeValues.keySet();

            Map<String, String> result = new HashMap<>();
            for (IPLMDictionaryPublicAttributeItf object : attributeObjectSet) {
                result.put(object.getFullName(ctx), attributeValues.get(object).toString());
            }
            return result;
        } catch (MatrixException ex) {
            throw new ENOXException(500, ex.getMessage(), ex);
        }
    }

    private static String getInstanceTitle(Context ctx, String referenceId) throws ENOXException {
        String referenceName = ExpressionMQL.runMql(ctx, MQL_PRINT_BUS_$1_SELECT_$2_DUMP,
                new String[] { referenceId, SEL_REFERENCE_TITLE });
        String instanceTitlePrefix = referenceName + ".";

        int instanceTitleOffset = instanceTitlePrefix.length();

        List<Map<String, Object>> instances = BusMQL.getRelatedFromObjects(ctx, referenceId,
                TYPE_LOGICAL_REFERENCE,
                REL_LOGICAL_INSTANCE, StringList.create(new String[] {}),
                StringList.create(new String[] { SEL_INSTANCE_TITLE }));

        List<Integer> nameIndexList = new ArrayList<>(instances.size());
        for (Map<String, Object> map : instances) {
            String instanceTitle = (String) map.get(SEL_INSTANCE_TITLE);
            if (!instanceTitle.startsWith(instanceTitlePrefix)) {
                continue;
            }

            String postfix = instanceTitle.substring(instanceTitleOffset);
            try {
                int postfixAsNumber = Integer.parseInt(postfix);
                nameIndexList.add(postfixAsNumber);
            } catch (Exception ex) {
                // Non-numeric suffix, ignore
            }
        }

        Collections.sort(nameIndexList);

        int instanceIndex = (nameIndexList.size() == 0) ? 1 : nameIndexList.get(nameIndexList.size() - 1) + 1;
        return instanceTitlePrefix + instanceIndex;
    }
}
