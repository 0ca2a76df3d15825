/*
 * Extends the part dictionary with an optional subparttype read from Piping_PartV2. The elbow,
 * olet and tee dictionaries extend this class and reach that field through inheritance.
 */
package com.lanvebex.catia.xapps.dsengpip.V1.dictionaries;

import com.lanvebex.enovia.xapps.annotations.attributeEdit;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIAttribute;

/**
 * 
 * Define your DSEngPip_PartV2
 *
 */

public class ENOXdsengpipPartV2Dictionary extends ENOXdsengpipPartDictionary {

	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Sub Part Type", patch = true)
	public static String subparttype = "Piping_PartV2.V_SubPartType";

}
