/*
 * Exposes two attributes of a system type instance, with each public static field holding the
 * stored attribute path it maps to. Name may be edited and patched, while identifier is read-only.
 * The fields match the interface dictionary except that there is no direction.
 */
package com.lanvebex.catia.xapps.dslog.V1.dictionaries;

import com.lanvebex.enovia.xapps.annotations.attributeEdit;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.dseno.V1.dictionaries.ENOXInstanceAttributeDictionary;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIAttribute;

public class SystemTypeInstanceAttributeDictionary extends ENOXInstanceAttributeDictionary {
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "My name", patch = true)
	public static String name = "PLMInstance.PLM_ExternalID";
	@attributeEdit(false)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "My identifier", patch = false)
	public static String identifier = "LogicalAbstractSystemTypeInstance.V_Identifier";
}
