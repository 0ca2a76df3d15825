/*
 * Lists the two editable attributes of an HVAC instance, both on PLMInstance. Name maps to the
 * external id and is required; description is optional. Both are public and patchable.
 */
package com.lanvebex.catia.xapps.dsenghvac.V1.dictionaries;

import com.lanvebex.enovia.xapps.annotations.attributeEdit;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIAttribute;
import com.lanvebex.enovia.xapps.services.ER.implementations.ENOXERAttributeDictionary;

public class ENOXdsenghvacInstDictionary extends ENOXERAttributeDictionary {

  // ABSTRACT
  @attributeEdit(true)
  @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = true, example = "My name", patch = true)
  public static String name = "PLMInstance.PLM_ExternalID";
 
  /**
   * Uses the instance's own V_description, not the PLMEntity one of the base dictionary.
   */
  @attributeEdit(true)
  @openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "My description", patch = true)
  public static String description = "PLMInstance.V_description";
  
}
