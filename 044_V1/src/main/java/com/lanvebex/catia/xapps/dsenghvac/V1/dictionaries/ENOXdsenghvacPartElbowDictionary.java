/*
 * Extends the PartV2 dictionary with elbow-specific attributes. It adds a reference bend angle and
 * declares bendangle and bendradius again, with the same values as the base dictionary.
 */
package com.lanvebex.catia.xapps.dsenghvac.V1.dictionaries;

import com.lanvebex.enovia.xapps.annotations.attributeEdit;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIAttribute;

public class ENOXdsenghvacPartElbowDictionary extends ENOXdsenghvacPartV2Dictionary {

	// ELBOW
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Reference Bend Angle", patch = true)
	public static String referencebendangle = "HVAC_Elbow.V_ReferenceBendAngle";
	
	/**
	 * These static fields hide the inherited ones of the same name; a lookup through this class
	 * yields the identical strings.
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Bend Angle", patch = true)
	public static String bendangle = "HVAC_Elbow.V_BendAngle";
	
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Bend Radius", patch = true)
	public static String bendradius = "HVAC_Elbow.V_BendRadius";


}
