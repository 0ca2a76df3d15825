/*
 * Declares the attributes exposed for a logical net instance: name and description from
 * PLMInstance, plus a tag number from EleLogicalNetInst, each editable, public and patchable.
 */
package com.lanvebex.catia.xapps.dslognet.V1.dictionaries;

import com.lanvebex.enovia.xapps.annotations.attributeEdit;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIAttribute;
import com.lanvebex.enovia.xapps.services.ER.implementations.ENOXERAttributeDictionary;

public class ENOXdslognetNetInstDictionary extends ENOXERAttributeDictionary {

  //
  // These variables define the attributes exposed through the REST API.
  //

  @attributeEdit(true)
  @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = true,
      example = "My name", patch = true)
  public static String name = "PLMInstance.PLM_ExternalID";

  /**
   * Optional; of the three entries only name is marked required.
   */
  @attributeEdit(true)
  @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false,
      example = "My description", patch = true)
  public static String description = "PLMInstance.V_description";

  // >>> Specific Logical fields
  @attributeEdit(true)
  @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false,
      example = "Tag Number", patch = true)
  public static String tagnumber = "EleLogicalNetInst.V_Elec_TagNumber";

}
