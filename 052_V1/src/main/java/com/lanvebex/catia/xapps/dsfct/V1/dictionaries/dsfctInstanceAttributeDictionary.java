/*
 * Maps only the public name attribute of an instance to its external ID attribute, flagged
 * editable and patchable, adding it to the fields of the instance dictionary it extends.
 */
package com.lanvebex.catia.xapps.dsfct.V1.dictionaries;

import com.lanvebex.enovia.xapps.annotations.attributeEdit;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.dseno.V1.dictionaries.ENOXInstanceAttributeDictionary;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIAttribute;

public class dsfctInstanceAttributeDictionary extends ENOXInstanceAttributeDictionary {
	@attributeEdit(true)
	@openAPIAttribute(exposition =ENOXCommonConstants.Visibility.PUBLIC,required=false, example="My name", patch=true)
	public static String name														= "PLMInstance.PLM_ExternalID";
}
