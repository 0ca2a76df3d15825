/*
 * Adds a single optional, patchable field to the PartV2 set: referencebendangle, taken from
 * Piping_Tee instead of the elbow's or olet's prefix.
 */
package com.lanvebex.catia.xapps.dsengpip.V1.dictionaries;

import com.lanvebex.enovia.xapps.annotations.attributeEdit;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIAttribute;

/**
 * 
 * Define your DSEngPip_Part_Tee
 *
 */

public class ENOXdsengpipPartTeeDictionary extends ENOXdsengpipPartV2Dictionary {

    @attributeEdit(true)
    @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Reference Bend Angle", patch = true)
    public static String referencebendangle = "Piping_Tee.V_ReferenceBendAngle";

}
