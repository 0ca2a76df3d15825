/*
 * Holds the string constants for the drafting modeler: the ancestor type name checked by the
 * drawing modeler, the nature and usage attribute names with the values set on each created
 * drawing, and the modeler's reported names.
 */
package com.lanvebex.catia.DraftingAuthoring.services;

public class DraftingAuthoringConst
{

    public static final String DRAFTING_TYPE          			     = "Drawing";
    public static final String DRAFTING_PLM_NATURE_ATTRIBUTE         = "V_nature";
    public static final String DRAFTING_PLM_NATURE_VALUE             = "Definition";
    public static final String DRAFTING_PLM_USAGE_ATTRIBUTE          = "V_usage";
    public static final String DRAFTING_PLM_USAGE_VALUE              = "DraftingRepresentation";
    public static final String DRAFTING_MODELER_PACKAGE_NAME        = "Drafting";
    public static final String DRAFTING_MODELER_NAME                 = "Drafting Modeler";

}
