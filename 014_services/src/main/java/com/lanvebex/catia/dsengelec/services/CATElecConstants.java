/*
 * Holds the corpus name, the dsengelec type names built from it, and two read-only maps. Both maps
 * go from an electrical type, as returned by getElectricalType, to the program name passed to
 * PLMAttributeHandler. The root map serves business objects and the content map serves
 * connections.
 */
package com.lanvebex.catia.dsengelec.services;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CATElecConstants
{
	@SuppressWarnings("serial")
	public final static Map<String, String> map_DB_MetaTypeRoot = Collections.unmodifiableMap(new HashMap<String, String>() {{
		 put("ElecPart", "dsengelec:Device");  
		 put("ElectricalBranchGeometry", "dsengelec:BranchGeom");
		 put("ElectricalGeometry", "dsengelec:HarnessGeom");
		 put("Elec3DCable", "dsengelec:Cable");
		 put("Electrical3DSystem", "dsengelec:System");
	}});
	/**
	 * Keys match the root map except for the cable, whose connection key is "Elec3DCable_Inst"
	 * rather than "Elec3DCable".
	 */
	@SuppressWarnings("serial")
	public final static Map<String, String> map_DB_MetaTypeContent = Collections.unmodifiableMap(new HashMap<String, String>() {{
		 put("ElecPart", "dsengelec:DeviceInst");  
		 put("ElectricalBranchGeometry", "dsengelec:BranchGeomInst");
		 put("ElectricalGeometry", "dsengelec:HarnessGeomInst");
		 put("Elec3DCable_Inst", "dsengelec:CableInst");
		 put("Electrical3DSystem", "dsengelec:SystemInst");
	}});  
     
	public static final String CORPUS = "dsengelec";
	
	public static final String TYPE_DSENGELEC_DEVICE = CORPUS + ":Device";
	public static final String TYPE_DSENGELEC_DEVICE_INST = CORPUS + ":DeviceInst";
	
	public static final String TYPE_DSENGELEC_HARNESSGEOM = CORPUS + ":HarnessGeom";
	public static final String TYPE_DSENGELEC_HARNESSGEOM_INST = CORPUS + ":HarnessGeomInst";

	public static final String TYPE_DSENGELEC_BRANCHGEOM = CORPUS + ":BranchGeom";
	public static final String TYPE_DSENGELEC_BRANCHGEOM_INST = CORPUS + ":BranchGeomInst";

	public static final String TYPE_DSENGELEC_CABLE = CORPUS + ":Cable";
	public static final String TYPE_DSENGELEC_CABLE_INST = CORPUS + ":CableInst"; 

	public static final String TYPE_DSENGELEC_SYSTEM = CORPUS + ":System";
	public static final String TYPE_DSENGELEC_SYSTEM_INST = CORPUS + ":SystemInst";

	public static final String TYPE_DSENG = "dseng:EngItem";

}
