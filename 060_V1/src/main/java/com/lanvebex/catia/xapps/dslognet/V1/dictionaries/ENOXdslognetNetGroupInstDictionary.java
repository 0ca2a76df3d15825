/*
 * Declares the attributes exposed for a net group instance. Name and description come from
 * PLMInstance, so name maps to PLM_ExternalID rather than V_Name. Segregation and tag number come
 * from EleLogicalNetGroupInst.
 */
package com.lanvebex.catia.xapps.dslognet.V1.dictionaries;

import com.lanvebex.enovia.xapps.annotations.attributeEdit;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIAttribute;
import com.lanvebex.enovia.xapps.services.ER.implementations.ENOXERAttributeDictionary;

public class ENOXdslognetNetGroupInstDictionary extends ENOXERAttributeDictionary {

  //
  // These variables define the attributes exposed through the REST API.
  //

  @attributeEdit(true)
  @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = true,
      example = "My name", patch = true)
  public static String name = "PLMInstance.PLM_ExternalID";

  /**
   * Optional; of these four entries only name is marked required.
   */
  @attributeEdit(true)
  @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false,
      example = "My description", patch = true)
  public static String description = "PLMInstance.V_description";

  // >>> Specific Logical fields
  @attributeEdit(true)
  @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false,
      example = "Segregation", patch = true)
  public static String segregation = "EleLogicalNetGroupInst.V_Elec_Segregation";

  /**
   * Uses the V_Elec_ prefix on the instance type, whereas the net group dictionary reads tag
   * number from a V_ElecRef_ attribute.
   */
  @attributeEdit(true)
  @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false,
      example = "Tag Number", patch = true)
  public static String tagnumber = "EleLogicalNetGroupInst.V_Elec_TagNumber";


}
