/*
 * Declares, through annotations, the editable reference attributes of EE hardware for the
 * attribute dictionary framework. PartNumber is the only PUBLIC part-number field and has no
 * value. Nine PRIVATE fields each hold a type-qualified name in the form EE type, a dot and
 * V_EE_PartNumber, the same form getPartNumber in dseehwComputedProperties builds. Further public
 * fields name single attributes of the ECU, rack and physical-channel types. The values map ties
 * the key PartNumber to those nine type-qualified names, each mapped to itself, and is wrapped so
 * it cannot be changed through the outer map.
 */
package com.lanvebex.catia.xapps.dseehw.V1.dictionaries;

import com.lanvebex.enovia.xapps.annotations.attributeEdit;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.dseno.V1.dictionaries.ENOXReferenceAttributeDictionary;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIAttribute;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ENOXdseehwDictionary extends ENOXReferenceAttributeDictionary {
	/**
	 * Has no initializer, so it holds null; the concrete attribute names it covers are listed
	 * under the PartNumber key of values.
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "myPartNumber", patch = true)
	public static String PartNumber;

	
	/**
	 * Each of the nine PRIVATE part-number fields from here down to EESwitchPartNumber has an
	 * identical key and value in the inner map of values.
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PRIVATE, required = false, example = "myPartNumber", patch = true)
	public static String EETopologyPartNumber = "EETopology.V_EE_PartNumber";
	
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PRIVATE, required = false, example = "myPartNumber", patch = true)
	public static String EEECUPartNumber = "EEECU.V_EE_PartNumber";
	
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PRIVATE, required = false, example = "myPartNumber", patch = true)
	public static String EEActuatorPartNumber = "EEActuator.V_EE_PartNumber";
	
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PRIVATE, required = false, example = "myPartNumber", patch = true)
	public static String EESensorPartNumber = "EESensor.V_EE_PartNumber";
	
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PRIVATE, required = false, example = "myPartNumber", patch = true)
	public static String EERackPartNumber = "EERack.V_EE_PartNumber";
	
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PRIVATE, required = false, example = "myPartNumber", patch = true)
	public static String EEDevicePartNumber = "EEDevice.V_EE_PartNumber";
	
	/**
	 * Like the other part-number fields, this one has the attributeEdit annotation.
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PRIVATE, required = false, example = "myPartNumber", patch = true)
	public static String EEPhysicalChannelPartNumber = "EEPhysicalChannel.V_EE_PartNumber";
	
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PRIVATE, required = false, example = "myPartNumber", patch = true)
	public static String EEElectricalDevicePartNumber = "EEElectricalDevice.V_EE_PartNumber";

	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PRIVATE, required = false, example = "myPartNumber", patch = true)
	public static String EESwitchPartNumber = "EESwitch.V_EE_PartNumber";

	/**
	 * Unlike PartNumber, this public field carries its full name, which qualifies the attribute
	 * with the EEECU type.
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "true", patch = true)
	public static String WakeUpOverBus = "EEECU.wakeUpOverBusSupported";
	
	/**
	 * The three rack fields name EERack layout attributes; their examples 4 and 3 are whole
	 * numbers.
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "4", patch = true)
	public static String NumberOfColumns = "EERack.nbOfColumns";

	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "3", patch = true)
	public static String NumberOfRows = "EERack.nbOfRows";

	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "3", patch = true)
	public static String SlotsPerUnit = "EERack.nbOfSlotsPerUnit";
	
	/**
	 * The physical-channel fields from here to FlexRayStaticSlotDuration all give 0.001 as their
	 * OpenAPI example and name attributes of EEPhysicalChannel.
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "0.001", patch = true)
	public static String speed = "EEPhysicalChannel.speed";
	
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "0.001", patch = true)
	public static String VLanIdentifier = "EEPhysicalChannel.VLanIdentifier";

	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "0.001", patch = true)
	public static String FlexRayCycle = "EEPhysicalChannel.flexRayCycle";

	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "0.001", patch = true)
	public static String FlexRayMiniSlotDuration = "EEPhysicalChannel.flexRayMiniSlotDuration";
	
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "0.001", patch = true)
	public static String FlexRayNumberOfMiniSlot = "EEPhysicalChannel.flexRayNumberOfMiniSlot";
	
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "0.001", patch = true)
	public static String FlexRayNumberOfStaticSlot = "EEPhysicalChannel.flexRayNumberOfStaticSlot";

	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "0.001", patch = true)
	public static String FlexRayStaticSlotDuration = "EEPhysicalChannel.flexRayStaticSlotDuration";
	
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "0.001", patch = true)
    /*
     * In an object initialization block we can add elements to the Map
     */
    public final static Map<String, Map<String, String>> values = Collections.unmodifiableMap(
        new HashMap<String, Map<String, String>>() {
		// The anonymous HashMap subclass is Serializable, so it declares a fixed serialVersionUID
		// instead of relying on a computed one.
		private static final long serialVersionUID = 1L;

		{
            // The key matches the PartNumber field name; the inner map is a plain HashMap filled
            // by its own initializer.
            put("PartNumber", new HashMap<String, String>() {
				private static final long serialVersionUID = 1L;

			{
              // Each name maps to itself, so looking up a type-qualified name returns that same
              // name.
              put("EETopology.V_EE_PartNumber", "EETopology.V_EE_PartNumber");
              put("EEECU.V_EE_PartNumber", "EEECU.V_EE_PartNumber");
              put("EESensor.V_EE_PartNumber", "EESensor.V_EE_PartNumber");
              put("EEActuator.V_EE_PartNumber", "EEActuator.V_EE_PartNumber");
              put("EERack.V_EE_PartNumber", "EERack.V_EE_PartNumber");
              put("EESwitch.V_EE_PartNumber", "EESwitch.V_EE_PartNumber");
              put("EEDevice.V_EE_PartNumber", "EEDevice.V_EE_PartNumber");
              put("EEElectricalDevice.V_EE_PartNumber", "EEElectricalDevice.V_EE_PartNumber");
              put("EEPhysicalChannel.V_EE_PartNumber", "EEPhysicalChannel.V_EE_PartNumber");
            }
          });
        }
      });

}
