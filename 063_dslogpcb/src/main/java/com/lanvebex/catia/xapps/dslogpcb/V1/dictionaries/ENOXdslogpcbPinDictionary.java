/*
 * Maps the attribute keys of a PCB logical pin onto qualified model attribute names, in the same
 * annotated static-field form as the component dictionary. Entries come from PLMEntity,
 * LPAbstractPort, EleLogicalPin and BusinessType. Title, description, subtype, direction and
 * functionalname are the five attributes that the authoring class writes when it creates or
 * updates pins.
 */
package com.lanvebex.catia.xapps.dslogpcb.V1.dictionaries;

import com.lanvebex.enovia.xapps.annotations.attributeEdit;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIAttribute;
import com.lanvebex.enovia.xapps.services.ER.implementations.ENOXERAttributeDictionary;

/**
 * Attribute dictionary for PCB logical pins
 */

public class ENOXdslogpcbPinDictionary extends ENOXERAttributeDictionary {

	/**
	 * Title is required for pins, unlike the component entry of the same name, and it maps to
	 * PLMEntity.V_Name.
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = true, example = "Title", patch = true)
	public static String title = "PLMEntity.V_Name";

	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Description", patch = true)
	public static String description = "PLMEntity.V_description";

	/**
	 * Functionalname is marked not required, but createPins reads it with getString. An item
	 * without this key therefore throws, and that failure ends as a 500.
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "FunctionalName", patch = true)
	public static String functionalname = "LPAbstractPort.V_FunctionalName";
	
	/**
	 * The pin subtype comes from EleLogicalPin. The component subtype comes from
	 * EnsLogicalEquipment.
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = true, example = "Subtype", patch = true)
	public static String subtype = "EleLogicalPin.V_Elec_SubType";
	
	/**
	 * Direction holds the same qualified name as FLBaseLogPort_Direction in the authoring class.
	 * createPins takes it as a JSON integer and passes it through LogicalDirection.valueOf,
	 * whereas updatePins stores the raw integer.
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = true, example = "In/Out", patch = true)
	public static String direction = "LPAbstractPort.V_Direction";
	
	/**
	 * Name maps to PLM_ExternalID, while title maps to V_Name, so the two keys address different
	 * attributes of the same pin.
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = true, example = "Name", patch = true)
	public static String name = "PLMEntity.PLM_ExternalID";
	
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
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = true, example = "PLMPCBLogicalPin", patch = true)
	public static String type = "BusinessType.type";
	
}
