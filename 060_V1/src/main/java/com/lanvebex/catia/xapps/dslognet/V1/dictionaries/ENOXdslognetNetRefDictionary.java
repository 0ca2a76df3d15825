/*
 * Declares the attributes exposed for a logical net reference: title and description from
 * PLMEntity and electrical properties from EleLogicalNet. Each is editable, public and patchable,
 * and title is the only required entry.
 */
package com.lanvebex.catia.xapps.dslognet.V1.dictionaries;

import com.lanvebex.enovia.xapps.annotations.attributeEdit;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIAttribute;
import com.lanvebex.enovia.xapps.services.ER.implementations.ENOXERAttributeDictionary;

public class ENOXdslognetNetRefDictionary extends ENOXERAttributeDictionary {

  //
  // These variables define the attributes exposed through the REST API.
  //

  @attributeEdit(true)
  @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = true,
    example = "My name", patch = true)
  public static String title = "PLMEntity.V_Name";
  
  /**
   * Unlike the instance dictionaries, this reference dictionary reads name and description from
   * PLMEntity rather than PLMInstance.
   */
  @attributeEdit(true)
  @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false,
      example = "My description", patch = true)
  public static String description = "PLMEntity.V_description";

  /**
   * Color, gauge, section and subtype mirror the net group dictionary's fields but read from
   * EleLogicalNet. This dictionary has no external diameter, routing priority, type or segregation
   * entry.
   */
  @attributeEdit(true)
  @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false,
    example = "Color", patch = true)
  public static String color = "EleLogicalNet.V_Elec_Color";
  
  @attributeEdit(true)
  @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false,
      example = "Gauge", patch = true)
  public static String gauge = "EleLogicalNet.V_Elec_Gauge";
        
  @attributeEdit(true)
  @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false,
      example = "Section", patch = true)
  public static String section = "EleLogicalNet.V_Elec_Section";
  
  @attributeEdit(true)
  @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false,
      example = "Sub Type", patch = true)
  public static String subtype = "EleLogicalNet.V_Elec_SubType"; 
  
  /**
   * Tag number uses the V_ElecRef_ prefix, as in the net group dictionary, while the instance
   * dictionaries read V_Elec_TagNumber.
   */
  @attributeEdit(true)
  @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false,
      example = "Tag Number", patch = true)
  public static String tagnumber = "EleLogicalNet.V_ElecRef_TagNumber"; 

}
