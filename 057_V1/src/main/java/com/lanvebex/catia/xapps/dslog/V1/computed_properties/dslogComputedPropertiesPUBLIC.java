/*
 * Supplies computed properties for logical data. Enterprise attributes of logical items and type
 * items are read through the inherited getEnterpriseAttributes, with one fixed extension name for
 * each kind. Log instances are mapped in one batch to an encoded form of the object that each one
 * references.
 */
package com.lanvebex.catia.xapps.dslog.V1.computed_properties;

import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.annotations.attributeMVA;
import com.lanvebex.enovia.xapps.annotations.computedProperty;
import com.lanvebex.enovia.xapps.annotations.context;
import com.lanvebex.enovia.xapps.dseno.V1.computed_properties.dsenoComputedProperties;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.flp.util.db.RelMQL;
import com.lanvebex.enovia.xapps.xtools.ER.ENOXLinkableDataWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class dslogComputedPropertiesPUBLIC extends dsenoComputedProperties {
    
	@computedProperty(name ="dsmvlog:LogItemEnterpriseAttributes")
	public ENOXJsonObjectBuilder getParametricAttributes(@context Context context,String objectPID,@attributeMVA boolean MVAndAttrAsObjects_ForOSLC) throws ENOXException {
		return super.getEnterpriseAttributes(context, "XP_RFLVPMLogicalReference_Ext", objectPID, MVAndAttrAsObjects_ForOSLC);				
	}

	/**
	 * Overload without the MVA flag. It always passes false, so it gives the same result as the
	 * annotated form called with false.
	 */
	public ENOXJsonObjectBuilder getParametricAttributes(@context Context context,String objectPID) throws ENOXException {
		return super.getEnterpriseAttributes(context, "XP_RFLVPMLogicalReference_Ext", objectPID, false);				
	}
    
	@computedProperty(name ="dsmvlog:TypeItemEnterpriseAttributes")
	public ENOXJsonObjectBuilder getSTParametricAttributes(@context Context context,String objectPID,@attributeMVA boolean MVAndAttrAsObjects_ForOSLC) throws ENOXException {
		return super.getEnterpriseAttributes(context, "XP_RFLVPMSystemTypeReference_Ext", objectPID, MVAndAttrAsObjects_ForOSLC);				
	}
		
	@computedProperty(name ="dsmvlog:LogInstance.Mask.Instance.Details/referencedObject")
	public Map<String, ENOXJsonObjectBuilder> getLogInstanceReferencedObjectDetails(@context Context context,List<String> instancePIDs) throws ENOXException {
		
		// Sized to the input list because one entry is put for each instance PID, failed ones
		// included.
		Map<String, ENOXJsonObjectBuilder> returnedDetailsheaderData = new HashMap<>(instancePIDs.size());
		
		// One query fetches the to.physicalid of every instance, keyed by instance PID, so the
		// loop below does no lookup per instance.
		Map<String, String> mapOfInstanceWithRefrencedObject = RelMQL.getDomainRelationshipInfo(context,instancePIDs, "to.physicalid");
		
		for(String instancePID:instancePIDs) {
			
			// This is null when the query returned no entry for this PID, and that null is still
			// passed to encodeRoot.
			String toPhysicalidPID = mapOfInstanceWithRefrencedObject.get(instancePID);
			try {
				returnedDetailsheaderData.put(instancePID,ENOXLinkableDataWrapper.encodeRoot(context, toPhysicalidPID));
			} catch (Exception e) {
				// A failed encoding keeps the key with a null value, so every requested PID
				// appears in the result and callers must handle null.
				returnedDetailsheaderData.put(instancePID,null);
				System.out.println(" Unable to get referencedObject from ENOXLinkableDataWrapper.encodeRoot");
			}
				
		}
		return returnedDetailsheaderData;

	}
}
