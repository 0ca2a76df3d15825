/*
 * Exposes three attributes of a logical interface. Each public static field holds the stored
 * attribute path it maps to, and its openAPIAttribute annotation describes how it is exposed. Only
 * name may be edited and patched.
 */
package com.lanvebex.catia.xapps.dslog.V1.dictionaries;

import com.lanvebex.enovia.xapps.annotations.attributeEdit;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.dseno.V1.dictionaries.ENOXInstanceAttributeDictionary;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIAttribute;

public class InterfaceAttributeDictionary extends ENOXInstanceAttributeDictionary {
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "My name", patch = true)
	public static String name = "PLMInstance.PLM_ExternalID";
	/**
	 * Direction is declared INTEGER in the API, while the other two fields set no dataType.
	 */
	@attributeEdit(false)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "1", dataType = ENOXCommonConstants.attributeOpenAPIType.INTEGER, patch = false)
    public static String direction = "RFLVPMSystemTypeExpositionInstance.V_Direction";
	@attributeEdit(false)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "My identifier", patch = false)
	public static String identifier = "LogicalAbstractSystemTypeInstance.V_Identifier";

}
