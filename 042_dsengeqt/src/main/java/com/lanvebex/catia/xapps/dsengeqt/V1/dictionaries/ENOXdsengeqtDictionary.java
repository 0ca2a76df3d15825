/*
 * Maps the public names title and description of an engineering object to their stored attributes.
 * Both are marked editable and patchable in the published API, and only title is required.
 */
package com.lanvebex.catia.xapps.dsengeqt.V1.dictionaries;

import com.lanvebex.enovia.xapps.annotations.attributeEdit;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.dictionaries.ENOXAttributeDictionary;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIAttribute;

public class ENOXdsengeqtDictionary extends ENOXAttributeDictionary {

    /**
     * Each static field's value is the qualified attribute name that its public field name
     * resolves to.
     */
    @attributeEdit (true)
    @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = true,
            example = "My title",
            patch = true)
    public static String title = "PLMEntity.V_Name";

    @attributeEdit (true)
    @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false,
            example = "My description",
            patch = true)
    public static String description = "PLMEntity.V_description";
}
