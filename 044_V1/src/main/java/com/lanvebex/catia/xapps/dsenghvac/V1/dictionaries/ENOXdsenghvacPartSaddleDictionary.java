/*
 * Adds to the PartV2 dictionary one optional, editable attribute, referencebendangle, owned by
 * HVAC_Saddle; all other entries come from the inherited dictionaries.
 */
package com.lanvebex.catia.xapps.dsenghvac.V1.dictionaries;

import com.lanvebex.enovia.xapps.annotations.attributeEdit;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIAttribute;

public class ENOXdsenghvacPartSaddleDictionary extends ENOXdsenghvacPartV2Dictionary {

	// SADDLE
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Reference Bend Angle", patch = true)
	public static String referencebendangle = "HVAC_Saddle.V_ReferenceBendAngle";


}
