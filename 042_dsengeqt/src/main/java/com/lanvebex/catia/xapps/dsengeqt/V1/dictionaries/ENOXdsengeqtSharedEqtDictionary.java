/*
 * Adds one optional, editable and patchable subtype attribute for shared equipment parts to the
 * title and description inherited from the engineering dictionary.
 */
package com.lanvebex.catia.xapps.dsengeqt.V1.dictionaries;

import com.lanvebex.enovia.xapps.annotations.attributeEdit;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIAttribute;

public class ENOXdsengeqtSharedEqtDictionary  extends ENOXdsengeqtDictionary {

    @attributeEdit (true)
    @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false,
            example = "Sub type",
            patch = true)
    public static String subtype = "SharedEquipmentPart.V_Ens_SubType";


}
