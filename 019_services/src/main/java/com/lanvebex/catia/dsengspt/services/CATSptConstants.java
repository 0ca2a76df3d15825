/*
 * Maps a discipline name to the dsengspt type used as the attribute root for business objects or
 * as the content type for instances, and holds the corpus and type name constants.
 */
package com.lanvebex.catia.dsengspt.services;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CATSptConstants {
	public static final Map<String, String> map_DB_MetaTypeRoot;
	static {
		// Both maps are filled once in static initializers and wrapped unmodifiable, so a later
		// put throws UnsupportedOperationException.
		Map<String, String> aMap = new HashMap<String, String>() {
			{		
				put("SharedSupportPart", "dsengspt:Support");
			}
		};
		map_DB_MetaTypeRoot = Collections.unmodifiableMap(aMap);
	}
	public static final Map<String, String> map_DB_MetaTypeContent;
	static {
		Map<String, String> aMap = new HashMap<String, String>() {
			{		
				put("SharedSupportPart", "dsengspt:SupportInst");	
			}
		};

		map_DB_MetaTypeContent = Collections.unmodifiableMap(aMap);
	}

	public final static String CORPUS = "dsengspt" ;
	//TYPES DSENG SUPPORT
	public final static String TYPE_DSENGSPT_SUPPORT = "dsengspt:Support" ;
	public final static String TYPE_DSENGSPT_SUPPORT_INST = "dsengspt:SupportInst";
	public final static String TYPE_DSENG = "dseng:EngItem" ;
}
