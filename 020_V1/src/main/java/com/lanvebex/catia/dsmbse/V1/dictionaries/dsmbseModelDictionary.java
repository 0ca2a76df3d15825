/*
 * Declares the two attribute keys of a system model, title and UUID, as public static strings
 * prefixed "SystemModel.", both annotated as editable, private, optional and patchable OpenAPI
 * attributes with sample values.
 */
package com.lanvebex.catia.dsmbse.V1.dictionaries;

import com.lanvebex.enovia.xapps.annotations.attributeEdit;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.dictionaries.ENOXAttributeDictionary;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIAttribute;

/**
 * @exclude
 */
public class dsmbseModelDictionary extends ENOXAttributeDictionary {

	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PRIVATE, required = false, example = "My Title", patch = true)
	public static String title = "SystemModel.Title";

	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PRIVATE, required = false, example = "My UUID", patch = true)
	public static String uuid = "SystemModel.UUID";

}
