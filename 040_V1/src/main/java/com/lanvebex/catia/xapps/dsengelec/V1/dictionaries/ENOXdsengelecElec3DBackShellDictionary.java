/*
 * Adds two editable, publicly exposed attributes, both under the Elec3DBackShell prefix, on top of
 * the electrical part dictionary that the class extends.
 */
package com.lanvebex.catia.xapps.dsengelec.V1.dictionaries;

import com.lanvebex.enovia.xapps.annotations.attributeEdit;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIAttribute;

/**
 * The extralength field repeats the value of the same-named field in ENOXdsengelecDictionary;
 * matingwith appears only in this class.
 */
public class ENOXdsengelecElec3DBackShellDictionary extends ENOXdsengelecElecPartDictionary{
	/**
	 * Mating with
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Mating with", patch = true)
    public static String matingwith="Elec3DBackShell.V_Elec_MatingWith";
	
	/**
	 * Extra Length
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Example to be added", patch = true)
	public static String extralength="Elec3DBackShell.V_Elec_Extra_Length";
}
