/*
 * Gathers the type-name strings for space roots, concept roots and nodes, and space references as
 * public constants, so callers refer to each type name through one shared field.
 */
package com.lanvebex.catia.spw.pub.data;

/**
 * Definition of constants for typenames
 * 
 */
public class CATSpwTypeDefinition {

  public static final String SpaceRoot = "SPP_SpaceRoot";

  public static final String SpaceConceptRoot = "SPP_SpaceConceptRoot";

  public static final String SpaceConceptNode = "SPP_SpaceConceptNode";

  public static final String SpaceReference = "SPP_SpaceRef";

  public static final String DesignSpaceReference = "SSM_DesignSpaceRef";

  public static final String ManufacturingSpaceReference = "SSM_ManufacturingSpaceRef";
}
