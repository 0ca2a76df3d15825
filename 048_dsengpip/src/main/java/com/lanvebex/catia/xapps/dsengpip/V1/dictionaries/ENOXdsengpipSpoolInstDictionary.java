/*
 * Declares name and description for a spool instance under the PLMInstance prefix, with the same
 * attribute strings as the part and routable instance dictionaries.
 */
package com.lanvebex.catia.xapps.dsengpip.V1.dictionaries;

import com.lanvebex.enovia.xapps.annotations.attributeEdit;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.dictionaries.ENOXAttributeDictionary;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIAttribute;

/**
 * 
 * Define your DSEngPip_SpoolInst
 *
 */

public class ENOXdsengpipSpoolInstDictionary extends ENOXAttributeDictionary {

    /**
     * Name, mapped to PLM_ExternalID, is required; description is optional, and both have patch
     * set to true.
     */
    @attributeEdit(true)
    @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = true, example = "My name", patch = true)
    public static String name = "PLMInstance.PLM_ExternalID";

    @attributeEdit(true)
    @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "My description", patch = true)
    public static String description = "PLMInstance.V_description";

}
