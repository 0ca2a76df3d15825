package com.lanvebex.catia.xapps.dsfct.V1.computed_properties;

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

public class dsfctComputedPropertiesPUBLIC extends dsenoComputedProperties {


	/**
	 * Computed property for functional items; the attribute extension is fixed here, and multiVal
	 * is passed through unchanged.
	 */
	@computedProperty(name="dsmvfct:FctItemEnterpriseAttributes")
	public ENOXJsonObjectBuilder getParametricAttributes(@context Context ctx, String objectId,@attributeMVA boolean multiVal) throws ENOXException{
		ENOXJsonObjectBuilder result				=	super.getEnterpriseAttributes(ctx, "XP_RFLPLMFunctionalReference_Ext", objectId, multiVal);
		return result;
	}
	
	
	/**
	 * Retrieves the json representing the enterprise attributes 
	 * associated with an item.
	 * @param ctx
	 * @param objectId
	 * @return json object that contains many values stored in Enovia. The displayed data will depend of the enterprise extension associated with your
	 * item.
	 * @throws ENOXException
	 */
	public ENOXJsonObjectBuilder getParametricAttributes( @context Context ctx, String objectId) throws ENOXException{
		// Overload without the computed-property annotation that always asks for the single-value
		// form.
		ENOXJsonObjectBuilder result				=	super.getEnterpriseAttributes(ctx, "XP_RFLPLMFunctionalReference_Ext", objectId,false);
		return result;
	}

	/**
	 * Same as the functional variant but reads the flow reference extension, so flow items get
	 * their own attribute set.
	 */
	@computedProperty(name="dsmvfct:FlowItemEnterpriseAttributes")
	public ENOXJsonObjectBuilder getFlowParametricAttributes(@context Context ctx, String objectId,@attributeMVA boolean multiVal) throws ENOXException{
		ENOXJsonObjectBuilder result				=	super.getEnterpriseAttributes(ctx, "XP_RFLPLMFlowReference_Ext", objectId, multiVal);
		return result;
	}

	/**
	 *  Method used to return the referenced PLI and provide the minimum information to allow an expansion of PLI BO.
	 * @param ctx
	 * @param paramsToCompute
	 * @return Map containing one entry per FctInstance physical Id, with the encoded target root as JSON (null when it cannot be encoded). 
	 * @throws ENOXException
	 */
	@computedProperty(name="dsmvfct:FctInstance.Mask.Instance.Details/referencedObject")
    public Map<String, ENOXJsonObjectBuilder> getFctInstanceReferencedObjectDetails(@context Context ctx, List<String> paramsToCompute) throws ENOXException{
    	// Sized to the input so that each requested id gets exactly one entry; a duplicated id
    	// collapses into a single key.
    	Map<String, ENOXJsonObjectBuilder> outputMap				= new HashMap<String, ENOXJsonObjectBuilder>(paramsToCompute.size());
    	// One batched lookup for all ids instead of one query per id; each entry is read back by
    	// its input id.
    	Map<String, String> relMap								= RelMQL.getDomainRelationshipInfo(ctx, paramsToCompute, "to.physicalid");
    	for(String eachPLIId : paramsToCompute) {
    		String eachTargetRoot								= relMap.get(eachPLIId);
    		// Each id is encoded separately so that one failure does not abort the whole batch.
    		try {
    			ENOXJsonObjectBuilder eachJsonTarget			= ENOXLinkableDataWrapper.encodeRoot(ctx, eachTargetRoot);
    			outputMap.put(eachPLIId, eachJsonTarget);
    		}catch(Exception e) {
    			// A failed id still gets an entry, with a null value, so callers see every
    			// requested id.
    			outputMap.put(eachPLIId, null);
    			System.out.println(" Unable to get referencedObject from ENOXLinkableDataWrapper.encodeRoot");
    		}
    	}
		return outputMap;
    }
}
