/*
 * Maps the public attribute names of a support object to the selectables they read and write. The
 * annotations mark each name's editability, OpenAPI visibility, required flag and patch support.
 * Each field is a static string, so the field name is the API key and its value is the stored
 * attribute path.
 */
package com.lanvebex.catia.xapps.dsengspt.V1.dictionaries;

import com.lanvebex.enovia.xapps.annotations.attributeEdit;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.dictionaries.ENOXAttributeDictionary;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIAttribute;

public class ENOXdsengsptDictionary extends ENOXAttributeDictionary {


    /**
     * title is the only required attribute here and maps to the entity name.
     */
    @attributeEdit(true)
    @openAPIAttribute(
            exposition = ENOXCommonConstants.Visibility.PUBLIC,
            required= true,
            example = "My title",
            patch = true
    )
    public static String title = "PLMEntity.V_Name";

    @attributeEdit(true)
    @openAPIAttribute(
            exposition = ENOXCommonConstants.Visibility.PUBLIC,
            required= false,
            example = "My description",
            patch = true
    )
    public static String description = "PLMEntity.V_description";
    

    /**
     * apptype maps to the plain "type" selectable and is neither editable, public nor patchable.
     */
    @attributeEdit(false)
    @openAPIAttribute(
            exposition = ENOXCommonConstants.Visibility.PRIVATE,
            required= false,
            example = "Applicative type",
            patch = false
    )
    public static String apptype = "type";
    
    /**
     * subtype and supporttype read from SharedSupportPart attributes, so they apply only to
     * objects that carry that extension.
     */
    @attributeEdit(true)
    @openAPIAttribute(
            exposition = ENOXCommonConstants.Visibility.PUBLIC,
            required= false,
            example = "Sub type",
            patch = true
    )
    public static String subtype = "SharedSupportPart.V_Ens_SubType";
    
    @attributeEdit(true)
    @openAPIAttribute(
            exposition = ENOXCommonConstants.Visibility.PUBLIC,
            required= false,
            example = "Support type",
            patch = true
    )
    public static String supporttype = "SharedSupportPart.V_Ens_SupportType";
    
  
}
