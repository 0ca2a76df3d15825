/*
 * Maps the public attribute names name, direction and identifier to qualified stored attribute
 * names, adding them to the inherited instance dictionary; the annotations mark each as editable
 * and describe it for the OpenAPI schema.
 */
package com.lanvebex.catia.xapps.dslog.V1.dictionaries;

import com.lanvebex.enovia.xapps.annotations.attributeEdit;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.dseno.V1.dictionaries.ENOXInstanceAttributeDictionary;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIAttribute;

public class InterfaceAttributeDictionary extends ENOXInstanceAttributeDictionary {
	
	@attributeEdit(true)
	@openAPIAttribute(
			exposition=ENOXCommonConstants.Visibility.PUBLIC ,
			required=false,
			example="My name",
			patch=true
	)
	public static String name = "PLMInstance.PLM_ExternalID";
	
	/**
	 * Declared as an integer type in the OpenAPI schema, so its example value is given as a
	 * numeric string.
	 */
	@attributeEdit(true)
	@openAPIAttribute(
			exposition=ENOXCommonConstants.Visibility.PUBLIC ,
			required=false,
			example="1",
			dataType = ENOXCommonConstants.attributeOpenAPIType.INTEGER,
			patch=true
	)
	public static String direction = "RFLVPMSystemTypeExpositionInstance.V_Direction";
	

	@attributeEdit(true)
	@openAPIAttribute(
			exposition=ENOXCommonConstants.Visibility.PUBLIC ,
			required=false,
			example="My identifier",
			patch=false
	)
	public static String identifier = "LogicalAbstractSystemTypeInstance.V_Identifier";

	
}
