/*
 * Maps the public names name and description of an equipment instance to instance attributes. Both
 * are marked editable and patchable in the published API, and only name is required.
 */
package com.lanvebex.catia.xapps.dsengeqt.V1.dictionaries;

import com.lanvebex.enovia.xapps.annotations.attributeEdit;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.dictionaries.ENOXAttributeDictionary;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIAttribute;

public class ENOXdsengeqtInstDictionary extends ENOXAttributeDictionary {

    /**
     * The public name is stored in the instance's external id attribute, not in a V_Name attribute
     * as on references.
     */
    @attributeEdit (true)
    @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = true,
            example = "My name",
            patch = true)
    public static String name = "PLMInstance.PLM_ExternalID";

    @attributeEdit (true)
    @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false,
            example = "My description",
            patch = true)
    public static String description = "PLMInstance.V_description";
}
