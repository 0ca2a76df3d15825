/*
 * Maps the public attribute names of a support instance to instance selectables, with the same
 * annotation scheme as the support object dictionary. name is required, description is optional,
 * and both are editable and patchable.
 */
package com.lanvebex.catia.xapps.dsengspt.V1.dictionaries;

import com.lanvebex.enovia.xapps.annotations.attributeEdit;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.dictionaries.ENOXAttributeDictionary;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIAttribute;

public class ENOXdsengsptInstDictionary extends ENOXAttributeDictionary {

    @attributeEdit(true)
    @openAPIAttribute(
            exposition = ENOXCommonConstants.Visibility.PUBLIC,
            required= true,
            example = "My name",
            patch = true
    )
    public static String name = "PLMInstance.PLM_ExternalID";

    @attributeEdit(true)
    @openAPIAttribute(
            exposition = ENOXCommonConstants.Visibility.PUBLIC,
            required= false,
            example = "My description",
            patch = true
    )
    public static String description = "PLMInstance.V_description";

}
