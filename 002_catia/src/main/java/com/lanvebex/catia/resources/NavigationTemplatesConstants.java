/*
 * String keys and one int for navigation templates: the level key for navigation, the expand
 * setting, and the attribute names requested on objects and on their relation ends. The to. and
 * from. keys are built by concatenating a prefix with a base key.
 */
package com.lanvebex.catia.resources;

public class NavigationTemplatesConstants {

	// Navigate
	public static final String LEVEL = "level";

	// Expand
	public static final int ALL_OBJECTS = 0;

	// Objects Attributes
	public static final String ATTR_M1ID = "id";
	public static final String ATTR_KIND = "kind";
	public static final String ATTR_TYPE = "type";
	public static final String ATTR_PHYSICALID = "physicalid";
	public static final String ATTR_LOGICALID = "logicalid";
	public static final String ATTR_MAJORID = "majorid";
	public static final String ATTR_CESTAMP = "cestamp";
	public static final String ATTR_INTERFACE = "interface";
	public static final String ATTR_NAME = "name";
	public static final String ATTR_REVISION = "revision";
	public static final String ATTR_PROXYSTAMP = "proxystamp";
	public static final String ATTR_UPDATESTAMP = "updatestamp";
	/**
	 * Composes to "to.physicalid"; likewise, the from., type, content URL and branch keys below
	 * each follow their base key if it changes.
	 */
	public static final String ATTR_TOPHYSICALID = "to."+ATTR_PHYSICALID;
	public static final String ATTR_FROMPHYSICALID = "from."+ATTR_PHYSICALID;
	public static final String ATTR_FROMTYPE = "from."+ATTR_TYPE;
	public static final String ATTR_TOTYPE = "to."+ATTR_TYPE;
	public static final String ATTR_CONTENTURL = "contenturl";
	public static final String ATTR_BRANCH = "attachedbranch";
	public static final String ATTR_FULLCONTENTURL = "fullcontenturl";
	
	public static final String ATTR_TOCONTENTURL = "to."+ATTR_CONTENTURL;
	public static final String ATTR_FROMCONTENTURL = "from."+ATTR_CONTENTURL;
	
	public static final String ATTR_TOBRANCH = "to."+ATTR_BRANCH;
	public static final String ATTR_FROMBRANCH = "from."+ATTR_BRANCH;
	
	/**
	 * Unlike ATTR_M1ID, which is "id", this key is "computed_id", so the two must not be swapped.
	 */
	public static final String ATTR_ID = "computed_id";
	public static final String ATTR_SERVICE = "service";
	
	
	public enum Comparator {

	}
}
