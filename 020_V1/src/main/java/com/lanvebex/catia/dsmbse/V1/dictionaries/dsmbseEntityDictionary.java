/*
 * Declares the attribute keys of a system entity as public static strings, each prefixed
 * "SystemEntity.". Every key carries the same annotations: editable, exposed as a private,
 * optional OpenAPI attribute that accepts patches, with a sample value.
 */
package com.lanvebex.catia.dsmbse.V1.dictionaries;

import com.lanvebex.enovia.xapps.annotations.attributeEdit;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.dictionaries.ENOXAttributeDictionary;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIAttribute;

/**
 * @exclude
 */
public class dsmbseEntityDictionary extends ENOXAttributeDictionary {

	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PRIVATE, required = false, example = "My Title", patch = true)
	public static String title = "SystemEntity.Title";

	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PRIVATE, required = false, example = "My UUID", patch = true)
	public static String uuid = "SystemEntity.UUID";

	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PRIVATE, required = false, example = "My Content", patch = true)
	public static String content = "SystemEntity.Content";

	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PRIVATE, required = false, example = "My Type", patch = true)
	public static String type = "SystemEntity.Type";

	/**
	 * Key for the UUIDs of the elements the entity contains. Like the other keys it is a non-final
	 * static field, so any code in the process can reassign it.
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PRIVATE, required = false, example = "My UUIDs of contained elements", patch = true)
	public static String containedElementUUIDs = "SystemEntity.ContainedElementUUIDs";
}
