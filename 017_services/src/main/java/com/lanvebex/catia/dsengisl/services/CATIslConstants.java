/*
 * Holds the insulation type names and the metatypes they map to. The authoring service looks up
 * business objects in map_DB_MetaTypeRoot and connections in map_DB_MetaTypeContent, then hands
 * the value to its attribute handler.
 */
package com.lanvebex.catia.dsengisl.services;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CATIslConstants {

	
	/**
	 * Both maps are wrapped as unmodifiable, so a put at runtime throws
	 * UnsupportedOperationException.
	 */
	public final static Map<String, String> map_DB_MetaTypeRoot = 
			Collections.unmodifiableMap(new HashMap<String, String>() {{
				put("Piping_Insulation", "dsengisl:PipingInsulation");
				put("HVAC_Insulation", "dsengisl:HvacInsulation");  			

			}});

	
	public final static Map<String, String> map_DB_MetaTypeContent = 
			Collections.unmodifiableMap(new HashMap<String, String>() {{
				put("Insulation_Inst", "dsengisl:InsulationInst");

			}});

	
	public static final String CORPUS = "dsengisl";
	
	public static final String TYPE_DSENGISL_PIPINGINSULATION	 = "dsengisl:PipingInsulation";
	public static final String TYPE_DSENGISL_HVACINSULATION     = "dsengisl:HvacInsulation";
	public static final String TYPE_DSENGISL_INSULATION_INST     = "dsengisl:InsulationInst";
	
	public static final String TYPE_DSENG     					= "dseng:EngItem";

	

}
