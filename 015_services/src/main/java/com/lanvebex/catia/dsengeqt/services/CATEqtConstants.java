/*
 * Holds the dsengeqt type names and two lookup maps from a discipline name to the attribute prefix
 * used when updating equipment references or instances.
 */
package com.lanvebex.catia.dsengeqt.services;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CATEqtConstants{


    /**
     * Prefix for reference (business object) updates; SharedEquipmentPart maps to
     * dsengeqt:Equipment, not to a same-named type.
     */
    public static final Map<String, String> map_DB_MetaTypeRoot = Collections.unmodifiableMap(new HashMap<String, String>() {
        {
            put("MountingEquipment", "dsengeqt:MountingEquipment");
            put("SharedEquipmentPart", "dsengeqt:Equipment");
        }
    });

    /**
     * Prefix for instance (connection) updates, keyed by the same discipline names as the root
     * map.
     */
    public static final Map<String, String> map_DB_MetaTypeContent = Collections.unmodifiableMap(new HashMap<String, String>() {
        {
            put("MountingEquipment", "dsengeqt:MountingEquipmentInst");
            put("SharedEquipmentPart", "dsengeqt:EquipmentInst");
        }
    });

    public static final String CORPUS = "dsengeqt";

	public static final String TYPE_DSENGEQT_EQUIPMENT = "dsengeqt:Equipment";
	public static final String TYPE_DSENGEQT_MOUNTING_EQUIPMENT = "dsengeqt:MountingEquipment";

	/**
	 * These match the names built as dsengeqt: + discipline + Ext for the two disciplines.
	 */
	public static final String TYPE_DSENGEQT_MOUNTING = "dsengeqt:MountingEquipmentExt";
	public static final String TYPE_DSENGEQT_SHARED = "dsengeqt:SharedEquipmentPartExt";


	public static final String TYPE_DSENGEQT_MOUNTING_INST = "dsengeqt:MountingEquipmentInst";
    public static final String TYPE_DSENGEQT_SHARED_INST = "dsengeqt:EquipmentInst";

    public static final String TYPE_DSENG = "dseng:EngItem";

}
