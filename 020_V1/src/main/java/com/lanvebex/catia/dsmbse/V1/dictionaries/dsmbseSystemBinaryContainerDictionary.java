/*
 * Declares four attribute keys of a system binary container as public static strings prefixed
 * "SystemBinaryContainer.". Each is annotated as an editable, private, optional OpenAPI attribute
 * that accepts patches, with a sample value.
 */
package com.lanvebex.catia.dsmbse.V1.dictionaries;

import com.lanvebex.enovia.xapps.annotations.attributeEdit;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.dictionaries.ENOXAttributeDictionary;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIAttribute;

/**
 * @exclude
 */
public class dsmbseSystemBinaryContainerDictionary extends ENOXAttributeDictionary {

	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PRIVATE, required = false, example = "My Title", patch = true)
	public static String title = "SystemBinaryContainer.Title";

	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PRIVATE, required = false, example = "My UUID", patch = true)
	public static String uuid = "SystemBinaryContainer.UUID";
	
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PRIVATE, required = false, example = "My Content", patch = true)
	public static String content = "SystemBinaryContainer.Content";
	
	/**
	 * The field is named subType, but its key string ends in ".Type". Code that reads the key sees
	 * Type, while code that references the field uses subType.
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PRIVATE, required = false, example = "My Type", patch = true)
	public static String subType = "SystemBinaryContainer.Type";
	
}
