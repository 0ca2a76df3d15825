/*
 * Holds the string constants for the dseehw corpus: its qualified type names, the names of EE
 * hardware reference and instance types, and attribute names, plus one shared JSON builder
 * factory. Two enums list the reference and instance type names again, and each enum constant's
 * name equals the string of the matching constant, so EERefTypes.EEActuator.name() gives the same
 * text as EEACTUATOR.
 */
package com.lanvebex.catia.xapps.dseehw.implementations;

import jakarta.json.Json;
import jakarta.json.JsonBuilderFactory;

public class dseehwConstants
{
	/**
	 * The same text serves as the corpus name handed to the path helpers and as the prefix of the
	 * qualified type names below.
	 */
	public static final String CORPUS = "dseehw";
	
	/**
	 * Qualified names take the form corpus name, colon, type name.
	 */
	public static final String TYPE_EEHWITEM 	 = "dseehw:EEHwItem";
    public static final String TYPE_EEHWINSTANCE = "dseehw:EEHwInstance";
    
    public static final String TYPE_EEHWCONNECTOR_TYPE 			= "dseehw:EEHwConnectorType";
    public static final String TYPE_EEHWCOMMUNICATION_CONNECTOR = "dseehw:EEHwCommunicationConnector";

   	// EE Hardware references
	public static final String EETopology	= "EETopology";
	public static final String EEECU 		= "EEECU";
	public static final String EEACTUATOR	= "EEActuator";
	public static final String EESENSOR 	= "EESensor";
	public static final String EERACK 		= "EERack";
	public static final String EEDEVICE		= "EEDevice";
	public static final String EEELECDEVICE	= "EEElectricalDevice";
	public static final String EESwitch		= "EESwitch";

	public static final String EESubSystem                     = "EESubSystem";    

	// EE Hardware instances
	public static final String EEECUInstance				  	= "EEECUInstance";
	public static final String EEACTUATORInstance			  	= "EEActuatorInstance";
	public static final String EESENSORInstance 			  	= "EESensorInstance";
	public static final String EERACKInstance 				  	= "EERackInstance";
	public static final String EEDEVICEInstance 			  	= "EEDeviceInstance";
	public static final String EEELECDEVICEInstance  	  		= "EEElectricalDeviceInstance";
	public static final String EESwitchInstance				  	= "EESwitchInstance";

    public static final String EEConnectorType                  = "EEConnectorType";
    public static final String EEGenericConnectorType           = "EEGenericConnectorType";
	/**
	 * Unlike most names here, this one carries the V_EE_ prefix, as does IsMultiplexed.
	 */
	public static final String VEEPartNumber					= "V_EE_PartNumber";
	
	// Logical Attribute
	public static final String GWTimeBase 		  			= "comConfigurationGwTimeBase";
	public static final String RXTimeBase 		  			= "comConfigurationRxTimeBase";
	public static final String TXTimeBase 		  			= "comConfigurationTxTimeBase";

	// Domain Attribute
	public static final String Technology  			 		= "technology";
	public static final String LinkTechnology  		 		= "linkTechnology";
	public static final String SubTechnology  		 		= "subTechnology";
	public static final String ExtLinktechnology  	 		= "extLinkTechnology";
	// Switch Domain Attribute
	public static final String IsMultiplexed  		 		= "V_EE_Multiplexed";
	// flexRay config Domain Attribute
	public static final String FlexRayLatestTx  	 		= "flexRayLatestTx";
	public static final String IsLinMasterController 		= "isLinMasterController";
	public static final String LinProtocolVersion    		= "linProtocolVersion";
	public static final String TimeBase              		= "timeBase";

    /**
     * Created once with a null configuration map, which the JSON-P API accepts as meaning no
     * provider-specific properties; callers build JSON objects and arrays from this one static
     * instance.
     */
    public static final JsonBuilderFactory BUILDER_FACTORY = Json.createBuilderFactory( null );
    
    // EE Hardware references object names 
    public static enum EERefTypes { EETopology, EEECU, EEActuator, EESensor, EERack, EEDevice, EEElectricalDevice, EESwitch };
        
    // EE Hardware instances types 
    public static enum EEInstTypes { EESubSystem, EEECUInstance, EEActuatorInstance, EESensorInstance, EEDeviceInstance, EEElectricalDeviceInstance, EESwitchInstance }; 

}
