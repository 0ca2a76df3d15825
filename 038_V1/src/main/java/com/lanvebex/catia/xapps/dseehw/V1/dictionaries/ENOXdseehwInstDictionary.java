/*
 * Declares, through annotations, the editable instance attributes of EE hardware for the attribute
 * dictionary framework. Three PUBLIC fields name the time-base attributes
 * comConfigurationGwTimeBase, comConfigurationRxTimeBase and comConfigurationTxTimeBase and carry
 * no value. For each of them, seven PRIVATE fields hold the type-qualified name for the ECU,
 * actuator, sensor, rack, device, electrical-device and switch instance types, in the form
 * instance type, a dot and the attribute. That form is what getValueForInstanceCustoAttribute in
 * dseehwComputedProperties builds from a logical instance type and the attribute name.
 */
package com.lanvebex.catia.xapps.dseehw.V1.dictionaries;

import com.lanvebex.enovia.xapps.annotations.attributeEdit;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.dseno.V1.dictionaries.ENOXInstanceAttributeDictionary;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIAttribute;

public class ENOXdseehwInstDictionary extends ENOXInstanceAttributeDictionary {

	/**
	 * No initializer, so the field is null; its name equals the string the matching getter in
	 * dseehwComputedProperties passes on, and the example 0.001 is the kind of value that getter
	 * parses to Double.
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "0.001", patch = true)
	public static String  comConfigurationGwTimeBase;
	
	/**
	 * Same annotations and null value as the field above; only the attribute name differs.
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "0.001", patch = true)
	public static String  comConfigurationRxTimeBase;

	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "0.001", patch = true)
	public static String  comConfigurationTxTimeBase;
	
	
	/**
	 * Seven PRIVATE fields, one per instance type, each holding the instance type name followed by
	 * .comConfigurationTxTimeBase.
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PRIVATE, required = false, example = "0.001", patch = true)
	public static String EEECUInstancecomConfigurationTxTimeBase = "EEECUInstance.comConfigurationTxTimeBase";
	
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PRIVATE, required = false, example = "0.001", patch = true)
	public static String EEActuatorInstancecomConfigurationTxTimeBase = "EEActuatorInstance.comConfigurationTxTimeBase";
	
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PRIVATE, required = false, example = "0.001", patch = true)
	public static String EESensorInstancecomConfigurationTxTimeBase = "EESensorInstance.comConfigurationTxTimeBase";
	
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PRIVATE, required = false, example = "0.001", patch = true)
	public static String EERackInstancecomConfigurationTxTimeBase = "EERackInstance.comConfigurationTxTimeBase";
	
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PRIVATE, required = false, example = "0.001", patch = true)
	public static String EEDeviceInstancecomConfigurationTxTimeBase = "EEDeviceInstance.comConfigurationTxTimeBase";
	
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PRIVATE, required = false, example = "0.001", patch = true)
	public static String EEElectricalDeviceInstancecomConfigurationTxTimeBase = "EEElectricalDeviceInstance.comConfigurationTxTimeBase";

	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PRIVATE, required = false, example = "0.001", patch = true)
	public static String EESwitchInstancecomConfigurationTxTimeBase = "EESwitchInstance.comConfigurationTxTimeBase";
	
	
	/**
	 * The Rx block repeats the seven instance types in the same order as the Tx block, each
	 * followed by .comConfigurationRxTimeBase.
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PRIVATE, required = false, example = "0.001", patch = true)
	public static String EEECUInstancecomConfigurationRxTimeBase = "EEECUInstance.comConfigurationRxTimeBase";
	
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PRIVATE, required = false, example = "0.001", patch = true)
	public static String EEActuatorInstancecomConfigurationRxTimeBase = "EEActuatorInstance.comConfigurationRxTimeBase";
	
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PRIVATE, required = false, example = "0.001", patch = true)
	public static String EESensorInstancecomConfigurationRxTimeBase = "EESensorInstance.comConfigurationRxTimeBase";
	
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PRIVATE, required = false, example = "0.001", patch = true)
	public static String EERackInstancecomConfigurationRxTimeBase = "EERackInstance.comConfigurationRxTimeBase";
	
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PRIVATE, required = false, example = "0.001", patch = true)
	public static String EEDeviceInstancecomConfigurationRxTimeBase = "EEDeviceInstance.comConfigurationRxTimeBase";
	
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PRIVATE, required = false, example = "0.001", patch = true)
	public static String EEElectricalDeviceInstancecomConfigurationRxTimeBase = "EEElectricalDeviceInstance.comConfigurationRxTimeBase";

	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PRIVATE, required = false, example = "0.001", patch = true)
	public static String EESwitchInstancecomConfigurationRxTimeBase = "EESwitchInstance.comConfigurationRxTimeBase";	
	
	
	/**
	 * The Gw block repeats the same seven types; no EETopology or EEPhysicalChannel instance name
	 * appears in any of the three blocks, unlike the part-number fields of the reference
	 * dictionary.
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PRIVATE, required = false, example = "0.001", patch = true)
	public static String EEECUInstancecomConfigurationGwTimeBase = "EEECUInstance.comConfigurationGwTimeBase";
	
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PRIVATE, required = false, example = "0.001", patch = true)
	public static String EEActuatorInstancecomConfigurationGwTimeBase = "EEActuatorInstance.comConfigurationGwTimeBase";
	
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PRIVATE, required = false, example = "0.001", patch = true)
	public static String EESensorInstancecomConfigurationGwTimeBase = "EESensorInstance.comConfigurationGwTimeBase";
	
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PRIVATE, required = false, example = "0.001", patch = true)
	public static String EERackInstancecomConfigurationGwTimeBase = "EERackInstance.comConfigurationGwTimeBase";
	
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PRIVATE, required = false, example = "0.001", patch = true)
	public static String EEDeviceInstancecomConfigurationGwTimeBase = "EEDeviceInstance.comConfigurationGwTimeBase";
	
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PRIVATE, required = false, example = "0.001", patch = true)
	public static String EEElectricalDeviceInstancecomConfigurationGwTimeBase = "EEElectricalDeviceInstance.comConfigurationGwTimeBase";
	
	/**
	 * If a relationship's logical instance type resolves to EESwitchInstance,
	 * getcomConfigurationGwTimeBase reads the attribute named here.
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PRIVATE, required = false, example = "0.001", patch = true)
	public static String EESwitchInstancecomConfigurationGwTimeBase = "EESwitchInstance.comConfigurationGwTimeBase";
}
