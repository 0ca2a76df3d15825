/*
 * Extends the part dictionary with subparttype under Piping_PartV1. PartV2 declares the same field
 * name under Piping_PartV2, and each class resolves that name to its own static field.
 */
package com.lanvebex.catia.xapps.dsengpip.V1.dictionaries;

import com.lanvebex.enovia.xapps.annotations.attributeEdit;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIAttribute;

/**
 * 
 * Define your DSEngPip_PartV1
 *
 */

public class ENOXdsengpipPartV1Dictionary extends ENOXdsengpipPartDictionary {

    @attributeEdit(true)
    @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Sub Part Type", patch = true)
    public static String subparttype = "Piping_PartV1.V_SubPartType";

}
