/*
 * Declares the two attributes of a part instance, both under the PLMInstance prefix rather than
 * the PLMEntity prefix the part dictionary uses for title and description.
 */
package com.lanvebex.catia.xapps.dsengpip.V1.dictionaries;

import com.lanvebex.enovia.xapps.annotations.attributeEdit;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.dictionaries.ENOXAttributeDictionary;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIAttribute;

/**
 * 
 * Define your DSEngPip_PartInst
 *
 */

public class ENOXdsengpipPartInstDictionary extends ENOXAttributeDictionary {

    /**
     * Name maps to PLM_ExternalID and is the only required field.
     */
    @attributeEdit(true)
    @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = true, example = "My name", patch = true)
    public static String name = "PLMInstance.PLM_ExternalID";

    @attributeEdit(true)
    @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "My description", patch = true)
    public static String description = "PLMInstance.V_description";

}
