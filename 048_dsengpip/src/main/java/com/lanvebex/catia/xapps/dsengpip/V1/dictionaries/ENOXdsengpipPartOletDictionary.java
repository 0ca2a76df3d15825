/*
 * Extends ENOXdsengpipPartV2Dictionary with one optional, editable field, referencebendangle, read
 * from the Piping_Olet prefix. The elbow and tee dictionaries declare a field of the same name
 * under their own prefixes.
 */
package com.lanvebex.catia.xapps.dsengpip.V1.dictionaries;

import com.lanvebex.enovia.xapps.annotations.attributeEdit;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIAttribute;

/**
 * 
 * Define your DSEngPip_Part_Olet
 *
 */

public class ENOXdsengpipPartOletDictionary extends ENOXdsengpipPartV2Dictionary {

    @attributeEdit(true)
    @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Reference Bend Angle", patch = true)
    public static String referencebendangle = "Piping_Olet.V_ReferenceBendAngle";

}
