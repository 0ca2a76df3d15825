/*
 * Declares the attribute set for the part type as public static string fields. Each field holds a
 * qualified name in the form prefix.attribute and is annotated as editable, with OpenAPI metadata.
 * ENOXdsengpipPartV1Dictionary and ENOXdsengpipPartV2Dictionary extend this class. The elbow, olet
 * and tee dictionaries in turn extend PartV2, so these static fields can be reached through every
 * one of those subclasses.
 */
package com.lanvebex.catia.xapps.dsengpip.V1.dictionaries;

import com.lanvebex.enovia.xapps.annotations.attributeEdit;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.dictionaries.ENOXAttributeDictionary;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIAttribute;

/**
 * 
 * Define your DSEngPip_Part
 *
 */

public class ENOXdsengpipPartDictionary extends ENOXAttributeDictionary {

    /**
     * Title is the only field here with required set to true; the other fields are optional, and
     * every field has patch set to true.
     */
    @attributeEdit(true)
    @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = true, example = "My title", patch = true)
    public static String title = "PLMEntity.V_Name";

    @attributeEdit(true)
    @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "My description", patch = true)
    public static String description = "PLMEntity.V_description";

    /**
     * Endstyle and losscoefficientk read from the Piping_Part prefix, while materialname,
     * nominalsize, rating, standard and instanciationrule read from Piping_Entity.
     */
    @attributeEdit(true)
    @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "End Style", patch = true)
    public static String endstyle = "Piping_Part.V_EndStyle";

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

    @attributeEdit(true)
    @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Loss Coefficient K", patch = true)
    public static String losscoefficientk = "Piping_Part.V_LossCoefficientK";

    /**
     * The field name, the attribute string and the example text all use the spelling
     * instanciation.
     */
    @attributeEdit(true)
    @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Instanciation Rule", patch = true)
    public static String instanciationrule = "Piping_Entity.V_InstanciationRule";

}
