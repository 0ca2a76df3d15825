/*
 * Declares the attribute set for the routable type as public static string fields and extends
 * ENOXAttributeDictionary directly, not a part dictionary. It therefore repeats title,
 * description, endstyle, instanciationrule, materialname, nominalsize, rating and standard, with
 * the same attribute strings as ENOXdsengpipPartDictionary. It adds pipe geometry and
 * flexible-pipe operating values drawn from the Piping_Pipe, Piping_Rigid_Pipe and
 * Piping_Flexible_Pipe prefixes. Every field is editable and patchable, and only title is
 * required.
 */
package com.lanvebex.catia.xapps.dsengpip.V1.dictionaries;

import com.lanvebex.enovia.xapps.annotations.attributeEdit;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.dictionaries.ENOXAttributeDictionary;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIAttribute;

/**
 * 
 * Define your DSEngPip_Routable
 *
 */

public class ENOXdsengpipRoutableDictionary extends ENOXAttributeDictionary{

    /**
     * Title is required; the same field in the part and spool dictionaries also maps to
     * PLMEntity.V_Name.
     */
    @attributeEdit(true)
    @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = true, example = "My title", patch = true)
    public static String title = "PLMEntity.V_Name";

    @attributeEdit(true)
    @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "My description", patch = true)
    public static String description = "PLMEntity.V_description";
    
    /**
     * Endstyle comes from the Piping_Part prefix even in this routable dictionary, matching the
     * part dictionary's attribute string.
     */
    @attributeEdit(true)
    @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "End Style", patch = true)
    public static String endstyle = "Piping_Part.V_EndStyle";

    /**
     * Here the example text reads Instantiation Rule, while the field name and attribute string
     * keep instanciation.
     */
    @attributeEdit(true)
    @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Instantiation Rule", patch = true)
    public static String instanciationrule = "Piping_Entity.V_InstanciationRule";

    @attributeEdit(true)
    @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Material Name", patch = true)
    public static String materialname = "Piping_Entity.V_MaterialName";

    @attributeEdit(true)
    @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Nominal Size", patch = true)
    public static String nominalsize = "Piping_Entity.V_NominalSize";

    @attributeEdit(true)
    @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Rating", patch = true)
    public static String rating = "Piping_Entity.V_Rating";

    @attributeEdit(true)
    @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Standard", patch = true)
    public static String standard = "Piping_Entity.V_Standard";
    
    /**
     * Outside diameter, wall thickness, length and linear weight form the Piping_Pipe group.
     */
    @attributeEdit(true)
    @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Outside Diameter", patch = true)
    public static String outsidediameter = "Piping_Pipe.V_OutsideDiameter";
    
    @attributeEdit(true)
    @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Wall Thickness", patch = true)
    public static String wallthickness = "Piping_Pipe.V_WallThickness";
    
    @attributeEdit(true)
    @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Length", patch = true)
    public static String length = "Piping_Pipe.V_Length";
    
    @attributeEdit(true)
    @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Linear Weight", patch = true)
    public static String linearweight = "Piping_Pipe.V_Linearweight";

    /**
     * Nominal bend radius is the only field under Piping_Rigid_Pipe.
     */
    @attributeEdit(true)
    @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Nominal Bend Radius", patch = true)
    public static String nominalbendradius = "Piping_Rigid_Pipe.V_NominalBendRadius";
    
    /**
     * Operating temperature, operating pressure and reference bend radius come from
     * Piping_Flexible_Pipe, and all three are optional.
     */
    @attributeEdit(true)
    @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Operating Temperature", patch = true)
    public static String operatingtemperature = "Piping_Flexible_Pipe.V_OperatingTemperature";
    
    @attributeEdit(true)
    @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Operating Pressure", patch = true)
    public static String operatingpressure = "Piping_Flexible_Pipe.V_OperatingPressure";
    
    /**
     * Reference bend radius is a separate field from nominalbendradius above, which reads from a
     * different prefix.
     */
    @attributeEdit(true)
    @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Reference Bend Radius", patch = true)
    public static String referencebendradius = "Piping_Flexible_Pipe.V_ReferenceBendRadius";
    
}
