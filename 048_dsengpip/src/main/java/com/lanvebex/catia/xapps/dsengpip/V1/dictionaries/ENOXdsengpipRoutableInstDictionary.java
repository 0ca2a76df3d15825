/*
 * Declares two instance attributes for a routable, name and description, under the PLMInstance
 * prefix. The field names and attribute strings match those of the part and spool instance
 * dictionaries.
 */
package com.lanvebex.catia.xapps.dsengpip.V1.dictionaries;

import com.lanvebex.enovia.xapps.annotations.attributeEdit;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.dictionaries.ENOXAttributeDictionary;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIAttribute;

/**
 * 
 * Define your DSEngPip_RoutableInst
 *
 */

public class ENOXdsengpipRoutableInstDictionary extends ENOXAttributeDictionary {

    /**
     * Name is required and maps to PLM_ExternalID; description is optional.
     */
    @attributeEdit(true)
    @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = true, example = "My name", patch = true)
    public static String name = "PLMInstance.PLM_ExternalID";

    @attributeEdit(true)
    @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "My description", patch = true)
    public static String description = "PLMInstance.V_description";

}
