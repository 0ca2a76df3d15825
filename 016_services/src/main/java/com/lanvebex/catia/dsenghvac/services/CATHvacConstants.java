/*
 * Holds the type names of the dsenghvac corpus and two read-only lookup tables that turn an HVAC
 * dictionary type into its corpus-qualified metatype. One table covers root objects and the other
 * covers instance types. The authoring service consults them when building its attribute handler,
 * and a type absent from a table gives null from get().
 */
package com.lanvebex.catia.dsenghvac.services;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Constants for the HVAC types
 * 
 */
public class CATHvacConstants {
	public static final Map<String, String> map_DB_MetaTypeRoot;

	static {
		// The double-brace HashMap is wrapped unmodifiable right after filling, so callers can
		// read it but not change it. For example, HVAC_Flexible_Duct maps to dsenghvac:Flexible.
		Map<String, String> map = new HashMap<String, String>() {
			{
				put("HVAC_PartV2", TYPE_DSENGHVAC_PARTV2);
				put("HVAC_Duct", TYPE_DSENGHVAC_ROUTABLE);
				put("HVAC_Spool", TYPE_DSENGHVAC_SPOOL);
				put("HVAC_Tee", TYPE_DSENGHVAC_TEE);
				put("HVAC_Saddle",TYPE_DSENGHVAC_SADDLE);
				put("HVAC_Elbow",TYPE_DSENGHVAC_ELBOW);
				put("HVAC_PartV1",TYPE_DSENGHVAC_PARTV1);
				put("HVAC_Flexible_Duct",TYPE_DSENGHVAC_Flexible);
			}
		};

		map_DB_MetaTypeRoot = Collections.unmodifiableMap(map);
	}

	public static final Map<String, String> map_DB_MetaTypeContent;

	static {

		// Keys here are the instance type names that getHvacType can return for connections.
		Map<String, String> map = new HashMap<String, String>() {
			{
				put("HVAC_Part_Inst", TYPE_DSENGHVAC_PART_INST);
				put("HVAC_Duct_Inst", TYPE_DSENGHVAC_ROUTABLE_INST);
				put("HVAC_Spool_Inst", TYPE_DSENGHVAC_SPOOL_INST);
			}
		};

		map_DB_MetaTypeContent = Collections.unmodifiableMap(map);
	}

	/**
	 * Each TYPE constant is a prefix, a colon and a short name, such as dsenghvac:SpoolInst. They
	 * are compile-time constants, so the static maps above can use them even though they are
	 * declared later.
	 */
	public static final String CORPUS = "dsenghvac";

	public static final String TYPE_DSENGHVAC_PARTV2 = CORPUS + ":" + "PartV2";
	public static final String TYPE_DSENGHVAC_PART = CORPUS + ":" + "Part";

	public static final String TYPE_DSENGHVAC_PART_INST = CORPUS + ":"	+ "PartInst";
	public static final String TYPE_DSENGHVAC_ROUTABLE = CORPUS + ":" + "Routable";
	public static final String TYPE_DSENGHVAC_ROUTABLE_INST = CORPUS + ":" + "RoutableInst";
	public static final String TYPE_DSENGHVAC_SPOOL = CORPUS + ":" + "Spool";
	public static final String TYPE_DSENGHVAC_SPOOL_INST = CORPUS + ":" + "SpoolInst";
	public static final String TYPE_DSENGHVAC_ELBOW = CORPUS + ":" + "Elbow";
	public static final String TYPE_DSENGHVAC_SADDLE = CORPUS + ":" + "Saddle";
	public static final String TYPE_DSENGHVAC_TEE = CORPUS + ":" + "Tee";
	public static final String TYPE_DSENGHVAC_PARTV1 = CORPUS + ":" + "PartV1";
	public static final String TYPE_DSENGHVAC_Flexible = CORPUS + ":" + "Flexible";
	public static final String TYPE_DSENG = "dseng" + ":" + "EngItem";
}
