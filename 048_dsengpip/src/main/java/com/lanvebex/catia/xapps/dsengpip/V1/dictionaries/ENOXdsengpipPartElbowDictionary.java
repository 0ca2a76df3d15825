/*
 * Adds three elbow attributes under the Piping_Elbow prefix to the fields inherited from
 * ENOXdsengpipPartV2Dictionary. An elbow therefore carries the part fields, the PartV2 subparttype
 * and these three.
 */
package com.lanvebex.catia.xapps.dsengpip.V1.dictionaries;

import com.lanvebex.enovia.xapps.annotations.attributeEdit;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIAttribute;

/**
 * 
 * Define your DSEngPip_Part_Elbow
 *
 */

public class ENOXdsengpipPartElbowDictionary extends ENOXdsengpipPartV2Dictionary {

    /**
     * All three fields are optional, editable and patchable. The olet and tee dictionaries also
     * declare referencebendangle, each under its own prefix.
     */
    @attributeEdit(true)
    @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Reference Bend Angle", patch = true)
    public static String referencebendangle = "Piping_Elbow.V_ReferenceBendAngle";

    @attributeEdit(true)
    @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Bend Angle", patch = true)
    public static String bendangle = "Piping_Elbow.V_BendAngle";

    @attributeEdit(true)
    @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Bend Radius", patch = true)
    public static String bendradius = "Piping_Elbow.V_BendRadius";

}
