/*
 * Extends the base HVAC dictionary with subparttype on HVAC_PartV2, and is the parent of the
 * elbow, saddle and tee dictionaries, which all inherit this field.
 */
package com.lanvebex.catia.xapps.dsenghvac.V1.dictionaries;

import com.lanvebex.enovia.xapps.annotations.attributeEdit;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIAttribute;

public class ENOXdsenghvacPartV2Dictionary extends ENOXdsenghvacDictionary {

	// V2
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Sub Part Type", patch = true)
	public static String subparttype = "HVAC_PartV2.V_SubPartType";
  
}
