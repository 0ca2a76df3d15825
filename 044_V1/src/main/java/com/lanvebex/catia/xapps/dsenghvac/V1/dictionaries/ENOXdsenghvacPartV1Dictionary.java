/*
 * Extends the base HVAC dictionary with subparttype mapped to HVAC_PartV1.V_SubPartType; the
 * PartV2 dictionary declares the same field name with a V2 owner.
 */
package com.lanvebex.catia.xapps.dsenghvac.V1.dictionaries;

import com.lanvebex.enovia.xapps.annotations.attributeEdit;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIAttribute;

public class ENOXdsenghvacPartV1Dictionary extends ENOXdsenghvacDictionary {

	// V1
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Sub Part Type", patch = true)
	public static String subparttype = "HVAC_PartV1.V_SubPartType";

}
