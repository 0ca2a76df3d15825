/*
 * Extends the engineering dictionary with four mounting-equipment attributes: subtype, external
 * reference, pin count and mating partner. All four are optional, editable and patchable; title
 * and description are inherited from the parent class.
 */
package com.lanvebex.catia.xapps.dsengeqt.V1.dictionaries;

import com.lanvebex.enovia.xapps.annotations.attributeEdit;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIAttribute;

public class ENOXdsengeqtMountingEqtDictionary extends ENOXdsengeqtDictionary {
    /**
     * Public field names are lowercase run-together words, so numberpins, for example, resolves to
     * MountingEquipment.V_Elec_NumberOfPins.
     */
    @attributeEdit(true)
    @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false,
            example = "Sub type",
            patch = true)
    public static String subtype = "MountingEquipment.V_Elec_SubType";

    @attributeEdit(true)
    @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false,
            example = "External reference",
            patch = true)
    public static String externalreference = "MountingEquipment.V_Elec_External_Reference";

    @attributeEdit(true)
    @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false,
            example = "Number of pins",
            patch = true)
    public static String numberpins = "MountingEquipment.V_Elec_NumberOfPins";

    /**
     * The mating partner is exposed as an editable attribute value, not as a link.
     */
    @attributeEdit(true)
    @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false,
            example = "Mating with",
            patch = true)
    public static String matingwith = "MountingEquipment.V_Elec_MatingWith";
}
