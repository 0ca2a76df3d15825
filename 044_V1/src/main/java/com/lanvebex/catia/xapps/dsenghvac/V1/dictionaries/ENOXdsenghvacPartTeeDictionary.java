/*
 * Adds to the PartV2 dictionary a single optional reference bend angle, owned by HVAC_Tee rather
 * than the Elbow or Saddle owner used under the same field name.
 */
package com.lanvebex.catia.xapps.dsenghvac.V1.dictionaries;

import com.lanvebex.enovia.xapps.annotations.attributeEdit;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIAttribute;

public class ENOXdsenghvacPartTeeDictionary extends ENOXdsenghvacPartV2Dictionary {

	// TEE
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Reference Bend Angle", patch = true)
	public static String referencebendangle = "HVAC_Tee.V_ReferenceBendAngle";


}
