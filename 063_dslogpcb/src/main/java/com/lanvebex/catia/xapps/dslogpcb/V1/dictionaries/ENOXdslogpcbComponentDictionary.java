/*
 * Maps the attribute keys of a PCB logical component onto qualified model attribute names of the
 * form Class.Attribute, each held in a public static String field. Each field also carries two
 * annotations: @attributeEdit(true), and @openAPIAttribute with public exposition, a required
 * flag, an example value and patch enabled. Most entries come from the generic PLMEntity and
 * BusinessType classes. The rest come from EnsLogicalEquipment and PLMPCBLogicalComponent. Of all
 * the entries, only title and description are marked not required.
 */
package com.lanvebex.catia.xapps.dslogpcb.V1.dictionaries;

import com.lanvebex.enovia.xapps.annotations.attributeEdit;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIAttribute;
import com.lanvebex.enovia.xapps.services.ER.implementations.ENOXERAttributeDictionary;

/**
 * Attribute dictionary for PCB logical components
 */

public class ENOXdslogpcbComponentDictionary extends ENOXERAttributeDictionary {

	/**
	 * Marked not required here, yet createComponents in the authoring class rejects an item whose
	 * attributes object lacks a title key, with a 400.
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Title", patch = true)
	public static String title = "PLMEntity.V_Name";

	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Description", patch = true)
	public static String description = "PLMEntity.V_description";

	/**
	 * Subtype comes from EnsLogicalEquipment rather than the PCB component class. It is one of the
	 * five keys that createComponents demands in every item.
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = true, example = "Subtype", patch = true)
	public static String subtype = "EnsLogicalEquipment.V_Ens_SubType";
	
	/**
	 * Modified and created both use the same example text, but they map to different BusinessType
	 * attributes: modified and originated.
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = true, example = "8/5/2022 5:03:24 PM", patch = true)
	public static String modified = "BusinessType.modified";

	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = true, example = "3DS", patch = true)
	public static String organization = "BusinessType.organization";

	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = true, example = "8/5/2022 5:03:24 PM", patch = true)
	public static String created = "BusinessType.originated";

	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = true, example = "B9B1B056706E1C0062ED313C00154600", patch = true)
	public static String id = "BusinessType.physicalid";

	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = true, example = "DEFAULT", patch = true)
	public static String collabspace = "BusinessType.project";

	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = true, example = "A.1", patch = true)
	public static String revision = "BusinessType.revision";
	
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = true, example = "PLMPCBLogicalComponent", patch = true)
	public static String type = "BusinessType.type";

	/**
	 * This entry and preferphysicalcomponent are the two attributes specific to
	 * PLMPCBLogicalComponent. createComponents checks both keys before it creates anything.
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = true, example = "PackageFootprint", patch = true)
	public static String preferpackagefootprint = "PLMPCBLogicalComponent.V_PreferPackageFootprint";
	
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = true, example = "PreferPhysicalComponent", patch = true)
	public static String preferphysicalcomponent = "PLMPCBLogicalComponent.V_PreferPhysicalComponent";
	
	/**
	 * Predefinedpartnumber is marked required, but it is not among the keys that createComponents
	 * checks.
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = true, example = "PredefinedPartNumber", patch = true)
	public static String predefinedpartnumber = "EnsLogicalEquipment.V_Ens_PredefinedPartNumber";
	
	/**
	 * State maps to BusinessType.current, which is the attribute named current and not one named
	 * state.
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = true, example = "", patch = true)
	public static String state = "BusinessType.current";

	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = true, example = "", patch = true)
	public static String owner = "BusinessType.owner";
	
}
