/*
 * Declares two editable, patchable attributes, title and description, each a static string naming
 * the PLMEntity attribute it maps to, with OpenAPI metadata marking title required and description
 * optional.
 */
package com.lanvebex.catia.xapps.dslogwire.V1.dictionaries;

import com.lanvebex.enovia.xapps.annotations.attributeEdit;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIAttribute;
import com.lanvebex.enovia.xapps.services.ER.implementations.ENOXERAttributeDictionary;

public class ENOXdslogwireDictionary extends ENOXERAttributeDictionary{

    @attributeEdit(true)
    @openAPIAttribute(exposition=ENOXCommonConstants.Visibility.PROTECTED, required=true, example="My name", patch=true)
    public static String title = "PLMEntity.V_Name";

    /**
     * Differs from title only in required=false, its example value and the attribute it maps to.
     */
    @attributeEdit(true)
    @openAPIAttribute(exposition=ENOXCommonConstants.Visibility.PROTECTED,required=false, example="My description",patch=true)
    public static String description = "PLMEntity.V_description";
}
