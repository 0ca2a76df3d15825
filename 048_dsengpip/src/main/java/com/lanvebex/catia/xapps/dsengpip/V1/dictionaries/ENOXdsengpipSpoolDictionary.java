/*
 * Declares only title and description for the spool type, both under PLMEntity, and extends
 * ENOXAttributeDictionary directly rather than a part dictionary.
 */
package com.lanvebex.catia.xapps.dsengpip.V1.dictionaries;

import com.lanvebex.enovia.xapps.annotations.attributeEdit;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.dictionaries.ENOXAttributeDictionary;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIAttribute;

/**
 * 
 * Define your DSEngPip_Spool
 *
 */

public class ENOXdsengpipSpoolDictionary extends ENOXAttributeDictionary{

    /**
     * Title is required and description below is optional; both are editable and patchable.
     */
    @attributeEdit(true)
    @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = true, example = "My title", patch = true)
    public static String title = "PLMEntity.V_Name";

    @attributeEdit(true)
    @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "My description", patch = true)
    public static String description = "PLMEntity.V_description";

}
