/*
 * Maps the public attribute names of a logical equipment instance to the stored attribute names,
 * one static String field each. Every field is editable and exposed as a public, patchable OpenAPI
 * attribute with an example value.
 */
package com.lanvebex.catia.xapps.dslogeqt.V1.dictionaries;

import com.lanvebex.enovia.xapps.annotations.attributeEdit;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIAttribute;
import com.lanvebex.enovia.xapps.services.ER.implementations.ENOXERAttributeDictionary;

public class ENOXdslogeqtEquipmentInstDictionary extends ENOXERAttributeDictionary {

	/**
	 * name is the only required attribute; it and description map to PLMInstance, and the rest map
	 * to EnsLogicalEquipmentInst.
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = true, example = "My name", patch = true)
	public static String name = "PLMInstance.V_Name";

	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "My description", patch = true)
	public static String description = "PLMInstance.V_description";
	
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Predefined Part Number", patch = true)
	public static String predefinedpartnumber = "EnsLogicalEquipmentInst.V_Ens_PredefinedPartNumber";
	
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Predefined Part Type", patch = true)
	public static String predefinedparttype = "EnsLogicalEquipmentInst.V_Ens_PredefinedPartType";
	
	/**
	 * The tag number key here is V_Ens_TagNumber, whereas the reference dictionary uses
	 * V_EnsRef_TagNumber.
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Tag Number", patch = true)
	public static String tagnumber = "EnsLogicalEquipmentInst.V_Ens_TagNumber";
	
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Integrated In", patch = true)
	public static String integratedin = "EnsLogicalEquipmentInst.V_IntegratedIn";
	
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Placed In", patch = true)
	public static String placedin = "EnsLogicalEquipmentInst.V_PlacedIn";


}
