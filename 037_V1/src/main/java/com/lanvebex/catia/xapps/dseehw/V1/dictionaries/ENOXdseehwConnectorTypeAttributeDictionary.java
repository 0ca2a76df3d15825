/*
 * Static attribute entries for connector-type references, each marked editable and patchable, with
 * OpenAPI flags for visibility, whether it is required, and an example. Most fields hold a
 * qualified name made of the owning type, a dot, and the attribute. The two entries that are
 * private in OpenAPI name the subTechnology attribute on two different connector types.
 * subTechnology and technology have no initializer, so they are null.
 */
package com.lanvebex.catia.xapps.dseehw.V1.dictionaries;

import com.lanvebex.enovia.xapps.annotations.attributeEdit;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.dseno.V1.dictionaries.ENOXReferenceAttributeDictionary;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIAttribute;

/**
 * The Class ENOXdseehwConnectorTypeAttributeDictionary.
 * Contains all dseehw COnnectorType attributes of type EEReference
 */
public class ENOXdseehwConnectorTypeAttributeDictionary extends ENOXReferenceAttributeDictionary {
	
	

	/**
	 * This field has no initializer, so it stays null, unlike the qualified-name fields below.
	 */
	@attributeEdit (true)
	@openAPIAttribute(required = false, exposition = ENOXCommonConstants.Visibility.PUBLIC, example = "My SubTechnology",patch = true)
	public static String subTechnology ;

	       
	/**
	 * This field is also null; linkTechnology is the only public entry marked required, while
	 * extLinkTechnology and multiplexed are optional.
	 */
	@attributeEdit (true)
	@openAPIAttribute(required = false, exposition = ENOXCommonConstants.Visibility.PUBLIC, example = "My SubTechnology",patch = true)
	public static String       technology; 
	

	/**  EEConnectorType.linkTechnology 
	 * 
	 */
	@attributeEdit (true)
	@openAPIAttribute(required = true, exposition = ENOXCommonConstants.Visibility.PUBLIC, example = "CAN",patch = true)
    public static String      linkTechnology = "EEConnectorType.linkTechnology";           
	
		/**  EEConnectorType.V_EE_ExtLinkTechnology 
	 * 
	 */
	@attributeEdit (true)
	@openAPIAttribute(required = false, exposition = ENOXCommonConstants.Visibility.PUBLIC, example = "CAN J1939",patch = true)
    public static String      extLinkTechnology = "EEConnectorType.V_EE_ExtLinkTechnology";
                
	
	
		/**  EEConnectorType.V_EE_Multiplexed
	 * 
	 */
	@attributeEdit (true)
	@openAPIAttribute(required = false, exposition = ENOXCommonConstants.Visibility.PUBLIC, example = "true",patch = true)
    public static String      multiplexed = "EEConnectorType.V_EE_Multiplexed";
	
	
	
	/**  EEConnectorType.subTechnology 
	 * 
	 */
	@attributeEdit (true)
	@openAPIAttribute(required = true, exposition = ENOXCommonConstants.Visibility.PRIVATE, example = "MySubTechnology",patch = true)
	public static String       EEConnectorTypeSubTechnology = "EEConnectorType.subTechnology";           
	
		
	
	/**  EEGenericConnectorType.subTechnology 
	 * 
	 */
	@attributeEdit (true)
	@openAPIAttribute(required = false, exposition = ENOXCommonConstants.Visibility.PRIVATE, example = "MySubTechnology",patch = true)
	public static String       EEGenericConnectorTypeSubTechnology = "EEGenericConnectorType.subTechnology";           
	
}
