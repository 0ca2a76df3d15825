/*
 * Maps the public attribute names of an interface instance to qualified attribute names; name is
 * flagged editable and patchable, while direction and identifier are flagged neither.
 */
package com.lanvebex.catia.xapps.dsfct.V1.dictionaries;

import com.lanvebex.enovia.xapps.annotations.attributeEdit;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.dseno.V1.dictionaries.ENOXInstanceAttributeDictionary;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIAttribute;

public class InterfaceAttributeDictionary extends ENOXInstanceAttributeDictionary {
	@attributeEdit(true)
	@openAPIAttribute(exposition =ENOXCommonConstants.Visibility.PUBLIC,required=false, example="My name", patch=true)
	public static String name														= "PLMInstance.PLM_ExternalID";
	
	/**
	 * Direction is the only field here declared with an integer API type, and it is neither
	 * editable nor patchable.
	 */
	@attributeEdit(false)
	@openAPIAttribute(exposition =ENOXCommonConstants.Visibility.PUBLIC,required=false, example="1", dataType=ENOXCommonConstants.attributeOpenAPIType.INTEGER, patch=false)
	public static String direction 													= "RFLPLMFlowExpositionInstance.V_Direction";
	
	/**
	 * Reads the same qualified attribute as the identifier field of the flow instance dictionary.
	 */
	@attributeEdit(false)
	@openAPIAttribute(exposition =ENOXCommonConstants.Visibility.PUBLIC,required=false, example="My identifier", patch=false)
	public static String identifier													= "FunctionalAbstractFlowInstance.V_Identifier";
}
