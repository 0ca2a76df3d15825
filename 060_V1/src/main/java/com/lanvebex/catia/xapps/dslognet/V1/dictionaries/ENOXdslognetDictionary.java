/*
 * Declares the attribute dictionary for a logical net group. Each public static String field pairs
 * an API field name with a qualified attribute written as "Type.Attribute". Its annotations mark
 * that attribute as editable and publicly exposed in the OpenAPI description, with an example
 * value and patch support. Title and description come from the generic PLMEntity type, and the
 * rest come from EleLogicalNetGroup.
 */
package com.lanvebex.catia.xapps.dslognet.V1.dictionaries;

import com.lanvebex.enovia.xapps.annotations.attributeEdit;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIAttribute;
import com.lanvebex.enovia.xapps.services.ER.implementations.ENOXERAttributeDictionary;

public class ENOXdslognetDictionary extends ENOXERAttributeDictionary {

	/**
	 * The only entry flagged required; every other attribute in this dictionary may be left out.
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = true,
		example = "My name", patch = true)
	public static String title = "PLMEntity.V_Name";

	/**
	 * Shares the PLMEntity prefix with title, so both read generic entity attributes rather than
	 * net group ones.
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false,
			example = "My description", patch = true)
	public static String description = "PLMEntity.V_description";
	
	// Group attributes
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false,
			example = "Color", patch = true)
	public static String color = "EleLogicalNetGroup.V_Elec_Color";
	
	/**
	 * The entries from here on carry the same edit and exposition flags as the group attributes
	 * above and differ only in example text and the attribute they map to.
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false,
			example = "External Diameter", patch = true)
	public static String externaldiameter = "EleLogicalNetGroup.V_Elec_ExternalDiameter";
	
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false,
			example = "Gauge", patch = true)
	public static String gauge = "EleLogicalNetGroup.V_Elec_Gauge";
	
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false,
			example = "Routing Priority", patch = true)
	public static String routingpriority = "EleLogicalNetGroup.V_Elec_RoutingPriority";
		
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false,
			example = "Section", patch = true)
	public static String section = "EleLogicalNetGroup.V_Elec_Section";
	
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false,
			example = "Type", patch = true)
	public static String type = "EleLogicalNetGroup.V_Elec_Type";
	
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false,
			example = "Sub Type", patch = true)
	public static String subtype = "EleLogicalNetGroup.V_Elec_SubType"; 
	
	/**
	 * Segregation and tag number read V_ElecRef_ attributes, while the earlier group entries read
	 * V_Elec_ attributes.
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false,
			example = "Segregation", patch = true)
	public static String segregation = "EleLogicalNetGroup.V_ElecRef_Segregation";	
	
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false,
			example = "Tag Number", patch = true)
	public static String tagnumber = "EleLogicalNetGroup.V_ElecRef_TagNumber";	

}
