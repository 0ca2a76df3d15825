/*
 * Declares the attribute dictionary shared by the HVAC engineering types. Each public static
 * String field pairs a field name with a qualified attribute string, mostly of the form
 * Owner.V_Name. Its annotations mark it editable, publicly exposed and patchable, and give an
 * example value. Fields are grouped by owner, from the generic PLMEntity and HVAC_Entity
 * attributes through the elbow, duct and flexible duct ones. Subclass dictionaries inherit these
 * fields and add variant-specific ones.
 */
package com.lanvebex.catia.xapps.dsenghvac.V1.dictionaries;

import com.lanvebex.enovia.xapps.annotations.attributeEdit;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIAttribute;
import com.lanvebex.enovia.xapps.services.ER.implementations.ENOXERAttributeDictionary;

/**
 * Fields are static, so a subclass that declares a field with the same name hides this one rather
 * than overriding it; the Elbow dictionary does this for bendangle and bendradius.
 */
public class ENOXdsenghvacDictionary extends ENOXERAttributeDictionary {

	// ABSTRACT
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = true, example = "My title", patch = true)
	public static String title = "PLMEntity.V_Name";

	/**
	 * Title is the only field here marked required = true; description and every field below are
	 * marked required = false.
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "My description", patch = true)
	public static String description = "PLMEntity.V_description";

	/**
	 * The value "type" carries no owner prefix, unlike every other entry in this class.
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Applicative Type", patch = true)
	public static String apptype = "type";

	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "End Style", patch = true)
	public static String endstyle = "HVAC_Entity.V_EndStyle";

	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Equivalent Diameter", patch = true)
	public static String equivalentdiameter = "HVAC_Entity.V_EquivalentDiameter";

	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Instanciation Rule", patch = true)
	public static String instanciationrule = "HVAC_Entity.V_InstanciationRule";

	/**
	 * This one is owned by HVAC_Part, not HVAC_Entity, although it is listed with the generic
	 * attributes.
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Loss Coefficient K", patch = true)
	public static String losscoefficientk = "HVAC_Part.V_LossCoefficientK";

	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Material Name", patch = true)
	public static String materialname = "HVAC_Entity.V_MaterialName";

	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Nominal Size", patch = true)
	public static String nominalsize = "HVAC_Entity.V_NominalSize";

	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Shape", patch = true)
	public static String shape = "HVAC_Entity.V_Shape";

	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Standard", patch = true)
	public static String standard = "HVAC_Entity.V_Standard";

	// ELBOW 
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Bend Angle", patch = true)
	public static String bendangle = "HVAC_Elbow.V_BendAngle";
	
	/**
	 * The elbow attributes sit in this base class, so every dictionary derived from it inherits
	 * them, including the PartV1, PartV2, Saddle and Tee ones.
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Bend Radius", patch = true)
	public static String bendradius = "HVAC_Elbow.V_BendRadius";

	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Guidance", patch = true)
	public static String guidance = "HVAC_Elbow.V_Guidance";

	// INLINE	
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Corner Radius", patch = true)
	public static String cornerradius = "HVAC_Duct.V_CornerRadius";
	
	/**
	 * Together with cornerradius above, the INLINE group holds six attributes, all owned by
	 * HVAC_Duct.
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Height", patch = true)
	public static String height = "HVAC_Duct.V_Height";
	
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Length", patch = true)
	public static String length = "HVAC_Duct.V_Length";
	
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Linear Weight", patch = true)
	public static String linearweight = "HVAC_Duct.V_Linearweight";
	
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Wall Thickness", patch = true)
	public static String wallthickness = "HVAC_Duct.V_WallThickness";
	
	/**
	 * Width is the last duct attribute; the flexible duct group below adds only
	 * referencebendradius, owned by HVAC_Flexible_Duct.
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Width", patch = true)
	public static String width = "HVAC_Duct.V_Width";
	
	// FLEXIBLE_INLINE	
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Reference Bend Radius", patch = true)
	public static String referencebendradius = "HVAC_Flexible_Duct.V_ReferenceBendRadius";
	

}
