/*
 * Maps the public category attribute of a flow reference to its qualified attribute name, adding
 * it to the fields of the reference dictionary it extends.
 */
package com.lanvebex.catia.xapps.dsfct.V1.dictionaries;

import com.lanvebex.enovia.xapps.annotations.attributeEdit;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.dseno.V1.dictionaries.ENOXReferenceAttributeDictionary;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIAttribute;

public class FlowReferenceAttributeDictionary extends ENOXReferenceAttributeDictionary {
	/**
	 * Category is flagged editable and patchable, and is typed as an integer in the API
	 * description.
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition =ENOXCommonConstants.Visibility.PUBLIC,required=false, example="1", dataType=ENOXCommonConstants.attributeOpenAPIType.INTEGER, patch=true)
	public static String category															= "RFLPLMFlowReference.V_Category";
}
