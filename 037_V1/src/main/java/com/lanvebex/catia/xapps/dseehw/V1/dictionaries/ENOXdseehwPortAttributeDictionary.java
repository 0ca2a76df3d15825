package com.lanvebex.catia.xapps.dseehw.V1.dictionaries;

import com.lanvebex.enovia.xapps.annotations.attributeEdit;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.dseno.V1.dictionaries.ENOXInstanceAttributeDictionary;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIAttribute;

/**
 * The Class ENOXdseehwPortAttributeDictionary.
 * Contains all dseehw ports attributes
 */
public class ENOXdseehwPortAttributeDictionary extends ENOXInstanceAttributeDictionary {
	
	

	/**  EECommunicationConnector.flexRayLatestTx 
	 * 
	 */
	@attributeEdit (true)
	@openAPIAttribute(required = false, exposition = ENOXCommonConstants.Visibility.PUBLIC, example = "0",patch = true)
	public static String flexRayLatestTx = "EECommunicationConnector.flexRayLatestTx";
		
		

	/**  EECommunicationConnector.isLinMasterController 
	 * 
	 */
	@attributeEdit (true)
	@openAPIAttribute(required = false, exposition = ENOXCommonConstants.Visibility.PUBLIC, example = "true",patch = true)
	public static String isLinMasterController = "EECommunicationConnector.isLinMasterController";
	
			/**  EECommunicationConnector.linProtocolVersion 
	 * 
	 */
	@attributeEdit (true)
	@openAPIAttribute(required = false, exposition = ENOXCommonConstants.Visibility.PUBLIC, example = "1.3",patch = true)
	public static String linProtocolVersion = "EECommunicationConnector.linProtocolVersion";
	
		/**  EECommunicationConnector.timeBase 
	 * 
	 */
	@attributeEdit (true)
	@openAPIAttribute(required = false, exposition = ENOXCommonConstants.Visibility.PUBLIC, example = "5.0",patch = true)
	public static String timeBase = "EECommunicationConnector.timeBase";
	
	
	/**  RFLVPMSystemTypeExpositionInstance.V_Direction 
	 * 
	 */
	@attributeEdit (true)
	@openAPIAttribute(required = false, exposition = ENOXCommonConstants.Visibility.PUBLIC, example = "1",dataType = ENOXCommonConstants.attributeOpenAPIType.INTEGER, patch = true)
	public static String direction = "RFLVPMSystemTypeExpositionInstance.V_Direction";

	
}
