package com.lanvebex.catia.xapps.dseehw.V1.utils;

import com.lanvebex.catia.xapps.dseehw.implementations.dseehwConstants;
import com.lanvebex.vplm.dictionary.PLMDictionaryServices;

import java.util.HashMap;
import java.util.Map;

import matrix.db.Context;

/**
 * Utility class for EEHW operations. This class handles several static maps.
 *     
 * */
public class EEHWUtils {

	private static final String EMPTY_STRING = "";
	public static final String EECommunicationConnector = "EECommunicationConnector";


	/** 
	 * Dictionary types maps to connector type
	 * */
	private final static HashMap<String,EEConnTypeTechnology> _CTTechnoMap = new HashMap<String,EEConnTypeTechnology>(){
		// The anonymous HashMap subclass is Serializable, so it declares its own serialVersionUID.
		private static final long serialVersionUID = 1L;
		{
			// WiredLink is the only entry built as non-multiplexed. Every other entry defaults to
			// true.
			put("WiredLink",new EEConnTypeTechnology(EEConnTypeTechnology.LinkTechnology.WiredLink.value,false));
			put("Wireless", new EEConnTypeTechnology(EEConnTypeTechnology.LinkTechnology.Wireless.value));
			put("CAN",		new EEConnTypeTechnology(EEConnTypeTechnology.LinkTechnology.CAN.value)); 
			// Several keys share the CAN code and differ only by their sub-technology label. Each
			// (code, label) pair occurs once in the map, which getLinkTechnologyAlias relies on.
			put("CAN FD",	new EEConnTypeTechnology(EEConnTypeTechnology.LinkTechnology.CAN.value,"CAN FD"));
			put("CAN Extended",new EEConnTypeTechnology(EEConnTypeTechnology.LinkTechnology.CAN.value,"CAN Extended"));
			put("CAN J1939",new EEConnTypeTechnology(EEConnTypeTechnology.LinkTechnology.CAN.value,"CAN J1939"));
			put("CAN TP",new EEConnTypeTechnology(EEConnTypeTechnology.LinkTechnology.CAN.value,"CAN TP"));
			put("MilCAN",new EEConnTypeTechnology(EEConnTypeTechnology.LinkTechnology.CAN.value,"MilCAN"));
			put("LIN",		new EEConnTypeTechnology(EEConnTypeTechnology.LinkTechnology.LIN.value));
			put("FlexRay",	new EEConnTypeTechnology(EEConnTypeTechnology.LinkTechnology.FlexRay.value));
			put("Ethernet", new EEConnTypeTechnology(EEConnTypeTechnology.LinkTechnology.Ethernet.value));
			put("AFDX/ARINC664", new EEConnTypeTechnology(EEConnTypeTechnology.LinkTechnology.Ethernet.value,"AFDX/ARINC664"));
			put("MOST",		new EEConnTypeTechnology(EEConnTypeTechnology.LinkTechnology.MOST.value));
			put("K-BUS",	new EEConnTypeTechnology(EEConnTypeTechnology.LinkTechnology.KBUS.value));
			put("Other",	new EEConnTypeTechnology(EEConnTypeTechnology.LinkTechnology.Other.value));
			put("ARINC429",	new EEConnTypeTechnology(EEConnTypeTechnology.LinkTechnology.Other.value,"ARINC429"));
			put("MIL-STD-1553B",new EEConnTypeTechnology(EEConnTypeTechnology.LinkTechnology.Other.value,"MIL-STD-1553B"));
		}
	};

	/**
	 * Maps EERefType to its V_EE_PartNumber attribute
	 * */
	private final static Map <String,String> PartNumberMappings = new HashMap <String,String>(){
		private static final long serialVersionUID = 1L;
		{
			// Keys are the enum constant names, so lookups must use the exact, case-sensitive
			// name.
			for ( dseehwConstants.EERefTypes e : dseehwConstants.EERefTypes.values() ) {
				put(e.name() , e.name() + ".V_EE_PartNumber"  );
			}
		}
	};

	/**
	 * Maps EEType to its comConfigurationGwTimeBase attribute
	 * */
	private final static Map <String,String> GWTimeBaseMappings = new HashMap <String,String>(){
		private static final long serialVersionUID = 1L;
		{
			for ( dseehwConstants.EEInstTypes e : dseehwConstants.EEInstTypes.values() ) {
				// EESubSystem has no time-base attributes, so all three getMapped*TimeBase methods
				// return null for it.
				if( !e.equals(dseehwConstants.EEInstTypes.EESubSystem) )
					put(e.name() , e.name() + ".comConfigurationGwTimeBase"  );
			}
		}
	};

	/**
	 * Maps EEType to its comConfigurationRxTimeBase attribute
	 * */
	private final static Map <String,String> RXTimeBaseMappings = new HashMap <String,String>(){
		private static final long serialVersionUID = 1L;
		{
			for ( dseehwConstants.EEInstTypes e : dseehwConstants.EEInstTypes.values() ) {
				if( !e.equals(dseehwConstants.EEInstTypes.EESubSystem) )
					put(e.name() , e.name() + ".comConfigurationRxTimeBase"  );
			}
		}
	};

	/**
	 * Maps EEType to its comConfigurationTxTimeBase attribute
	 * */
	private final static Map <String,String> TXTimeBaseMappings = new HashMap <String,String>(){
		private static final long serialVersionUID = 1L;
		{
			for ( dseehwConstants.EEInstTypes e : dseehwConstants.EEInstTypes.values() ) {
				if( !e.equals(dseehwConstants.EEInstTypes.EESubSystem) )
					put(e.name() , e.name() + ".comConfigurationTxTimeBase" );
			}
		}
	};

	/**
	 * Returns the name of V_EE_PartNumber attribute mapped to the passed type
	 */
	public static String getMappedPartNumberAttribute(String type) {
		if (type == null)
			return null;
		else
			return PartNumberMappings.get(type);
	}

	/**
	 * Returns the name of RX TimeBase attribute mapped to the passed type
	 */
	public static String getMappedRXTimeBase(String type) {
		if (type == null)
			return null;
		else
			return RXTimeBaseMappings.get(type);
	}

	/**
	 * Returns the name of TX TimeBase attribute mapped to the passed type
	 */
	public static String getMappedTXTimeBase(String type) {
		if (type == null)
			return null;
		else
			return TXTimeBaseMappings.get(type);
	}

	/**
	 * Returns the name of GW TimeBase attribute mapped to the passed type
	 */
	public static String getMappedGWTimeBase(String type) {
		if (type == null)
			return null;
		else
			return GWTimeBaseMappings.get(type);
	}

	/**
	 * Returns true if passed type (either physical or logical type) is a EEConnectorType or its specialization  
	 */
	public static boolean isEEConnectorType(Context ctx, String type, String dataBaseName)
	{
		return PLMDictionaryServices.isSpecializationOf(ctx, type, "EEConnectorType");
	}

	/**
	 * Returns true if passed type (either physical or logical type) is a EEGenericConnectorType or its specialization  
	 */
	public static boolean isEEGenericConnectorType(Context ctx, String type, String dataBaseName)
	{
		return PLMDictionaryServices.isSpecializationOf(ctx, type, "EEGenericConnectorType");
	}
	
	
	
	/**
	 * Returns true if passed type (either physical or logical type) is a EEReferenceType or its specialization
	 */
	public static boolean isEEReferenceType(Context ctx, String type, String dataBaseName)
	{ 
		for( dseehwConstants.EERefTypes eeRT: dseehwConstants.EERefTypes.values() ) {
			if( PLMDictionaryServices.isSpecializationOf(ctx, type, eeRT.name()) )
				return true;
		}
		return false;
	}

	/**
	 * Returns the logical reference type corresponding to the physical type passed into parameters
	 * @return the name of the first EE reference type the passed type specializes, otherwise null
	 */
	public static String getLogicalEEReferenceType(Context ctx, String type,
			String dataBaseName) {
		// Returns on the first match in enum declaration order. If a type specializes several
		// reference types, reordering the enum changes the result.
		for( dseehwConstants.EERefTypes eeRT: dseehwConstants.EERefTypes.values() ) {
			String name = eeRT.name();
			if( PLMDictionaryServices.isSpecializationOf(ctx, type, name) )
				return name;
		}
		return null;
	}
	/**
	 * Returns the logical type corresponding to the phisical type passed into parameters
	 * @return 
	 * 			- if the passed type is instance of EEConnectorType, the return value is the EEConnectorType
	 * 			- if the passed type is instance of EEGenericConnectorType, the return value is the EEGenericConnectorType
	 * 			- otherwise null is returned
	 */
	public static String getEEInterfaceType(Context ctx, String type,
			String dataBaseName) {
		// EEConnectorType is tested first, so a type that specializes both connector types is
		// reported as EEConnectorType.
		if(PLMDictionaryServices.isSpecializationOf(ctx, type, "EEConnectorType"))
			return "EEConnectorType";
		if(PLMDictionaryServices.isSpecializationOf(ctx, type, "EEGenericConnectorType"))
			return "EEGenericConnectorType";
		
		return null;
	}

	
	/**
	 * Returns true if passed type (either physical or logical type) is a EE instance type or its specialization
	 */
	public static boolean isEEInstanceType(Context ctx, String type, String dataBaseName)
	{ 
		for( dseehwConstants.EEInstTypes eeIT: dseehwConstants.EEInstTypes.values() ) {
			if( PLMDictionaryServices.isSpecializationOf(ctx, type, eeIT.name()) )
				return true;
		}
		return false;
	}


	/**
	 * Returns the logical type corresponding to the physical type passed into parameters
	 * @return the name of the first EE instance type the passed type specializes, otherwise null
	 */
	public static String getLogicalEEInstanceType(Context ctx, String type, String dataBaseName) {
		// As with reference types, enum declaration order decides which name is returned when
		// several match.
		for( dseehwConstants.EEInstTypes eeIT: dseehwConstants.EEInstTypes.values() ) {
			String name = eeIT.name();
			if( PLMDictionaryServices.isSpecializationOf(ctx, type, name) )
				return name;
		}
		return null;
	}




	/**
	 * Returns true if passed type is a Communication connection type
	 * @return true if passed type is a Communication connection type
	 */

	public static boolean isCommunicationConnectorType(Context ctx, String type, String dataBaseName)
	{
		return PLMDictionaryServices.isSpecializationOf(ctx, type, EECommunicationConnector);
	}

	/**
	 * Returns the type of the connection if it is a communication one
	 * @return the type of the connection if it is a communication one
	 */

	public static String getCommunicationConnectorType(Context ctx, String type, String dataBaseName)
	{
		String cmType =null;
		if(PLMDictionaryServices.isSpecializationOf(ctx, type, EECommunicationConnector) )
			cmType = EECommunicationConnector;
		return cmType;
	}

	/**
	 * Returns the shared map instance, not a copy. Keys are the dictionary aliases, and an unknown
	 * alias yields null.
	 */
	public static EEConnTypeTechnology getConnTypeTechnology(String type) {
		return _CTTechnoMap.get(type);
	}

	public static String getLinkTechnologyAlias(int linkTechno, String extLinkTechno) {
		// HashMap iteration order is unspecified. Because each (code, label) pair is unique, at
		// most one alias matches, so the order cannot change the result.
		for ( String alias : _CTTechnoMap.keySet() ) {
			EEConnTypeTechnology techno = _CTTechnoMap.get(alias);
			if ( techno.linkTechnology() == linkTechno ) {
				// Every map entry stores either "" or a non-empty label, never null.
				if ( extLinkTechno == null && techno.extLinkTechnology() == null ) {
					return alias;
				}
				else if ( EMPTY_STRING.equals(extLinkTechno) && EMPTY_STRING.equals(techno.extLinkTechnology()) ) {
					// extLinkTechno = "" <=> techno.extLinkTechnology() = ""
					return alias;
				}
				else if ( techno.extLinkTechnology().equals(extLinkTechno) ) {
					return alias;
				}
			}
		}
		// Reached when no entry has both the given code and the given label.
		return null;
	}
}
