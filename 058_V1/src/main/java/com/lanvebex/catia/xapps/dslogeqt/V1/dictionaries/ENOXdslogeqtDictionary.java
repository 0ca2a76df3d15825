/*
 * Maps the public attribute names of a logical equipment reference to the stored attribute names,
 * one static String field per attribute. Every field is marked editable and is exposed as a public
 * OpenAPI attribute that can be patched, with an example value.
 */
package com.lanvebex.catia.xapps.dslogeqt.V1.dictionaries;

import com.lanvebex.enovia.xapps.annotations.attributeEdit;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIAttribute;
import com.lanvebex.enovia.xapps.services.ER.implementations.ENOXERAttributeDictionary;

public class ENOXdslogeqtDictionary extends ENOXERAttributeDictionary {

	/**
	 * title is the only required attribute; it and description map to PLMEntity attributes.
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = true, example = "My name", patch = true)
	public static String title = "PLMEntity.V_Name";

	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "My description", patch = true)
	public static String description = "PLMEntity.V_description";
	
	/**
	 * From tagnumber on, every attribute belongs to EnsLogicalEquipment rather than PLMEntity.
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Tag Number", patch = true)
	public static String tagnumber = "EnsLogicalEquipment.V_EnsRef_TagNumber";
	
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Predefined Part Number", patch = true)
	public static String predefinedpartnumber = "EnsLogicalEquipment.V_Ens_PredefinedPartNumber";
	
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Predefined Part Type", patch = true)
	public static String predefinedparttype = "EnsLogicalEquipment.V_Ens_PredefinedPartType";
	
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Part Sub Type", patch = true)
	public static String subtype = "EnsLogicalEquipment.V_Ens_SubType";
	
	/**
	 * integratedin and placedin map to V_Ref_ names here, while the instance dictionary uses
	 * V_IntegratedIn and V_PlacedIn.
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Integrated In", patch = true)
	public static String integratedin = "EnsLogicalEquipment.V_Ref_IntegratedIn";
	
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Placed In", patch = true)
	public static String placedin = "EnsLogicalEquipment.V_Ref_PlacedIn";


}
