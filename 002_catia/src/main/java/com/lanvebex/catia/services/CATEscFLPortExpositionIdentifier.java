/*
 * Turns a set of logical type names into a compact port-exposition identifier string, using one
 * shared, lazily created instance. Callers take the instance from getFLPortExpositionIdentifier,
 * fill it through the setters, then call BuildIdentifier, which swaps each type name for its
 * one-character code from the static maps and joins the codes. The getters return their values
 * only after a build has stored an identifier. Every caller shares the same instance fields, so
 * one caller's setter and build calls can change what another caller reads.
 */
package com.lanvebex.catia.services;

import java.util.HashMap;
import java.util.Map;

public final class CATEscFLPortExpositionIdentifier 
{
	/**
	 * Static lookup tables from a one-character code to a type name (or to a release label). They
	 * are filled once, when initMap runs in the private constructor, and are then read in reverse
	 * by FindKeyForValue.
	 */
	public static Map<String,String> _MapVersionNumber = new HashMap<String, String>();
	public static Map<String,String> _MapExposedObjectType = new HashMap<String, String>();
	public static Map<String,String> _MapExposedPortType = new HashMap<String, String>();
	public static Map<String,String> _MapExposedPortDirection = new HashMap<String, String>();
	public static Map<String,String> _MapConnectedComponentType = new HashMap<String, String>();
	
	/**
	 * Holds the last identifier that BuildIdentifier produced. A failed build does not clear it,
	 * so the getters keep returning values after a later failed build.
	 */
	String _sPortExpositionID= "";
	
	/**
	 * Inputs for BuildIdentifier, set through the setters. The three type fields must match a map
	 * value exactly. The direction field holds the code itself, not a name.
	 */
	String _sExposedObjectType = "";
	String _sExposedPortType = "";
	String _sExposedPortDirection = "";
	String _sConnectedComponentType = "";
	
	/**
	 * Created on the first call to getFLPortExpositionIdentifier and reused for every later call.
	 */
	private static CATEscFLPortExpositionIdentifier m_singleton = null;
	
	private CATEscFLPortExpositionIdentifier()
	{
		initMap();
	}
	
	/**
	 * The leading segment of every identifier: the "1" in "|1.".
	 */
	String _sPortExpositionIDVersionCode = "1";
	
	/**
	 * Synchronized, so two threads calling at the same time cannot both see null and run initMap
	 * twice.
	 */
	public static synchronized CATEscFLPortExpositionIdentifier getFLPortExpositionIdentifier()
	{
		if(null==m_singleton)
		{
			
			 /* Initialize hashmap with all the values for exposed object type, port type, direction,
			  connected component and version number for identification of portexposid*/
			 
				m_singleton= new CATEscFLPortExpositionIdentifier();
			
				
		}
		return m_singleton;
	}
	/**
	 * Codes run 0 to 9, then a to z, then A to E. Some names appear under two codes, such as
	 * EnsInCLogicalRoute under e and t, so a reverse lookup returns only one of them.
	 */
	private void initMap()
	{
		_MapVersionNumber.put("1", "R2020x_FD03");

		
		_MapExposedObjectType.put("0", "Piping_Logical_Pipe");
		_MapExposedObjectType.put("1", "HVAC_Logical_Duct");

		_MapExposedObjectType.put("2", "EleLogicalCable");
		_MapExposedObjectType.put("3", "EleLogicalCoaxCable");
		_MapExposedObjectType.put("4", "EleLogicalPowerCable");
		_MapExposedObjectType.put("5", "EleLogicalCableGroup");
		_MapExposedObjectType.put("6", "EleLogicalCableTwisted");
		_MapExposedObjectType.put("7", "EleLogicalCableTwistedShielded");
		_MapExposedObjectType.put("8", "EleLogicalOverShield");
		_MapExposedObjectType.put("9", "EleLogicalWire");
		_MapExposedObjectType.put("a", "EleLogicalWireShield");
		_MapExposedObjectType.put("b", "EleLogicalHarness");
		_MapExposedObjectType.put("c", "EleLogicalNet");
		_MapExposedObjectType.put("d", "EleLogicalNetGroup");
		_MapExposedObjectType.put("e", "EnsInCLogicalRoute");
		
		_MapExposedObjectType.put("f", "Piping_Logical_Miscellaneous");
		_MapExposedObjectType.put("g", "Piping_Logical_Branch");
		_MapExposedObjectType.put("h", "Piping_Logical_Instrument");
		_MapExposedObjectType.put("i", "Piping_Logical_Reducer");
		_MapExposedObjectType.put("j", "Piping_Logical_Valve");
		
		_MapExposedObjectType.put("k", "HVAC_Logical_Miscellaneous");
		_MapExposedObjectType.put("l", "HVAC_Logical_Branch");
		_MapExposedObjectType.put("m", "HVAC_Logical_Instrument");
		_MapExposedObjectType.put("n", "HVAC_Logical_Reducer");
		_MapExposedObjectType.put("o", "HVAC_Logical_Damper");
		
		_MapExposedObjectType.put("p", "EnsLogicalEquipment");
		_MapExposedObjectType.put("q", "EnsLogicalPenetration");
		
		_MapExposedObjectType.put("r", "EleLogicalContact");
		_MapExposedObjectType.put("s", "EleLogicalOperatingDevice");
		_MapExposedObjectType.put("t", "EnsInCLogicalRoute");
		_MapExposedObjectType.put("u", "EleLogicalConnectorComp");
		_MapExposedObjectType.put("v", "EleLogicalSingleConnector");
		_MapExposedObjectType.put("w", "EleLogicalInlineConnector");
		_MapExposedObjectType.put("x", "EleLogicalShellConnector");
		_MapExposedObjectType.put("y", "EleLogicalTerminalBoard");
		_MapExposedObjectType.put("z", "EleLogicalBusbar");
		_MapExposedObjectType.put("A", "EleLogicalSplice");
		_MapExposedObjectType.put("B", "EleLogicalOverShield");
		_MapExposedObjectType.put("C", "EnsInCLogicalBranch");
		_MapExposedObjectType.put("D", "EnsInCLogicalComponent");
		_MapExposedObjectType.put("E", "EleLogicalCableShielded");
		
		_MapExposedPortType.put("0", "Piping_Logical_Port");
		_MapExposedPortType.put("1", "HVAC_Logical_Port");
		_MapExposedPortType.put("2", "EleLogicalConnectorPort");
		_MapExposedPortType.put("3", "EleLogicalSingleConnectorPort");
		_MapExposedPortType.put("4", "EleLogicalShellConnectorPort");
		_MapExposedPortType.put("5", "EleLogicalTerminal");
		_MapExposedPortType.put("6", "EleLogicalPin");
		_MapExposedPortType.put("7", "EleLogicalGroundPin");
		_MapExposedPortType.put("8", "EleLogicalComponentPort");
		_MapExposedPortType.put("9", "RFLVPMLogicalPort");

		_MapExposedPortDirection.put("0", "In");
		_MapExposedPortDirection.put("1", "Out");
		_MapExposedPortDirection.put("2", "InOut");
		_MapExposedPortDirection.put("3", "NoDirection");
		
		_MapConnectedComponentType.put("0", "Piping_Logical_Miscellaneous");
		_MapConnectedComponentType.put("1", "Piping_Logical_Branch");
		_MapConnectedComponentType.put("2", "Piping_Logical_Instrument");
		_MapConnectedComponentType.put("3", "Piping_Logical_Reducer");
		_MapConnectedComponentType.put("4", "Piping_Logical_Valve");
		
		_MapConnectedComponentType.put("5", "HVAC_Logical_Miscellaneous");
		_MapConnectedComponentType.put("6", "HVAC_Logical_Branch");
		_MapConnectedComponentType.put("7", "HVAC_Logical_Instrument");
		_MapConnectedComponentType.put("8", "HVAC_Logical_Reducer");
		_MapConnectedComponentType.put("9", "HVAC_Logical_Damper");
		
		_MapConnectedComponentType.put("a", "EnsLogicalEquipment");
		_MapConnectedComponentType.put("b", "EnsLogicalPenetration");
		
		_MapConnectedComponentType.put("c", "EleLogicalContact");
		_MapConnectedComponentType.put("d", "EleLogicalOperatingDevice");
		_MapConnectedComponentType.put("e", "EnsInCLogicalRoute");
		_MapConnectedComponentType.put("f", "EleLogicalConnectorComp");
		_MapConnectedComponentType.put("g", "EleLogicalSingleConnector");
		_MapConnectedComponentType.put("h", "EleLogicalInlineConnector");
		_MapConnectedComponentType.put("i", "EleLogicalShellConnector");
		_MapConnectedComponentType.put("j", "EleLogicalTerminalBoard");
		_MapConnectedComponentType.put("k", "EleLogicalBusbar");
		_MapConnectedComponentType.put("l", "EleLogicalSplice");
		_MapConnectedComponentType.put("m", "EleLogicalOverShield");
		_MapConnectedComponentType.put("n", "EnsInCLogicalBranch");
		_MapConnectedComponentType.put("o", "EnsInCLogicalComponent");
		
	}
	
	/*Method to build identifier for Portexposition*/
	public String BuildIdentifier()
	{
		// An unset object type gives null. _sPortExpositionID is left unchanged.
		if(_sExposedObjectType.equals("")){	
			return null;}  //TODO check if need to return null or throw exception
		
		String sPortExpositionID=null;
		
		String sVersionNumberCode=null;
		
		/*Find the corresponding key for each configured value,
		 * these keys are used for identification of portexpositionid*/
		
		String sExposedObjectTypeCode = FindKeyForValue(_MapExposedObjectType, _sExposedObjectType);
		// FindKeyForValue returns "" for an unknown name. In that case sPortExpositionID stays
		// null and the method returns null.
		if(sExposedObjectTypeCode!= null && !sExposedObjectTypeCode.equals(""))
		{
			/*Start with version number as |1*/
			sPortExpositionID= "|"+ _sPortExpositionIDVersionCode + "." +sExposedObjectTypeCode;
			
			// Each segment is added only when every segment before it was found. A missing port
			// type therefore also drops the direction and the component. Example:
			// HVAC_Logical_Duct, HVAC_Logical_Port, direction "2" and HVAC_Logical_Damper give
			// "|1.1.1.2.9|".
			String sExposedPortTypeCode = FindKeyForValue(_MapExposedPortType, _sExposedPortType);
			if(sExposedPortTypeCode!= null && !sExposedPortTypeCode.equals(""))
			{
				sPortExpositionID=sPortExpositionID + "." +sExposedPortTypeCode;
				
				/*The direction value is used as its code directly*/
				String sExposedPortDirectionCode = _sExposedPortDirection;
				// The direction is not checked against _MapExposedPortDirection. Any non-empty
				// string is appended as it stands.
				if(sExposedPortDirectionCode!= null && !sExposedPortDirectionCode.equals(""))
				{
					sPortExpositionID=sPortExpositionID + "." +sExposedPortDirectionCode;
					
					String sConnectedComponentCode = FindKeyForValue(_MapConnectedComponentType, _sConnectedComponentType);
					if( sConnectedComponentCode!= null && !sConnectedComponentCode.equals(""))
					{ sPortExpositionID=sPortExpositionID +"." + sConnectedComponentCode;}
				}
			}
			
			// The closing bar is added whenever the object type resolved, even if later segments
			// were skipped. Example: "|1.0|" when only Piping_Logical_Pipe is known.
			sPortExpositionID=sPortExpositionID +"|" ;
		}
		
        String sIdentifier=null; 
        // The stored identifier is updated only on success, and the getters use it as their
        // "built" flag.
        if (!(null==sPortExpositionID) && !sPortExpositionID.equals(""))
	    {
        	_sPortExpositionID=sPortExpositionID;
        	sIdentifier=sPortExpositionID;
		
	    }
		
		return sIdentifier;
	}

	public void SetExposedObjectType(String _sExposedObjectType)
	{
		this._sExposedObjectType=_sExposedObjectType;
	}
	
	public String GetExposedObjectType()
	{
		String s = null;
		// Returns null until a build has succeeded. The other getters follow the same rule.
		if (!_sPortExpositionID.equals(""))
		{
			s = _sExposedObjectType;
		}
		return s;
	}
	public void SetExposedPortType(String _sExposedPortType)
	{
		this._sExposedPortType=_sExposedPortType;
	}
	
	String GetExposedPortType()
	{
		String s = null;
		if (!_sPortExpositionID.equals(""))
		{
			s = _sExposedPortType;
		}
		return s;
	}

	public void SetExposedPortDirection(String _sExposedPortDirection)
	{
		this._sExposedPortDirection=_sExposedPortDirection;
	}
	
	String GetExposedPortDirection()
	{
		String s = null;
		if (!_sPortExpositionID.equals(""))
		{
			s = _sExposedPortDirection;
		}
		return s;
	}

	public void SetConnectedComponentType(String _sConnectedComponentType)
	{
		this._sConnectedComponentType=_sConnectedComponentType; 
	}
	
	String GetConnectedComponentType()
	{
		String s = null;
		if (!_sPortExpositionID.equals(""))
		{
			s = _sConnectedComponentType;
		}
		return s;
	}

	/**
	 * Reverse lookup that scans the map for the first key whose value equals the given name. It
	 * returns null for an empty name, "" when no value matches, and throws NullPointerException if
	 * the name is null.
	 */
	public String FindKeyForValue(Map<String, String> MapReference , String Value2FindTheKey)
	{
		if(Value2FindTheKey.equals("")){return null;}//TODO check if need to return null or throw exception
		
		String key= "";
		// HashMap iteration order is not insertion order. For a name stored under two keys, that
		// order decides which code is returned.
		for (String keyFromMap : MapReference.keySet()) {
		    if (MapReference.get(keyFromMap).equals(Value2FindTheKey)) {
		        key= keyFromMap;
		        break;
		    }
		}
		
		return key;
	}
}
