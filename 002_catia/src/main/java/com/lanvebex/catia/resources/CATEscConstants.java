/*
 * Shared constants for the catia module: HTTP status codes, key names used when reading or
 * building nested item structures, two reference type names, and the marker that identifies
 * exposed ports. The navigation services read ExposePortIdentificationString to decide whether an
 * exposing port they find is returned or discarded.
 */
package com.lanvebex.catia.resources;

public class CATEscConstants {


	public static final int  STATUS_CODE_200  =  200;
	public static final int  STATUS_CODE_403  =  403;
	public static final int  STATUS_CODE_400  =  400;
	public static final int  STATUS_CODE_500  =  500;	

	public static final String  type = "type";
	public static final String	versionName	= "versionName";
	public static final String  items = "items";
	public static final String  attributes = "attributes";	
	public static final String  instances = "instances";
	public static final String  parents = "parents";
	public static final String  parent = "parent";
	public static final String  parentID = "parentID";
	public static final String  referencedID = "referencedID";	
	public static final String  referencedObject = "referencedObject";
	public static final String  referencedObjectID = "id";
	public static final String  instanceID = "instanceID";
	public static final String  referencedItem = "referencedItem";
	public static final String  semantic= "semantic";
	public static final String  identifier= "identifier";	
	public static final String STR_SOURCE = "Source";
	public static final String STR_TARGET = "Target";
	public static final String STR_PARENT = "parent";
	public static final String STR_OBJECT = "object";
	public static final String STR_OBJECT1 = "object1";
	public static final String STR_OBJECT2 = "object2";
	public static final String TARGET = "target";
	public static final String SPECIFIED_OCCURRENCE = "specifiedOccurrence";
	
	public static final String LOG_REFERENCE = "RFLVPMLogicalReference";
	public static final String PHYS_REFERENCE = "VPMReference";
	
	/**
	 * getExposingPort tests the exposing port's external ID with contains, not startsWith, so this
	 * text may appear anywhere in the value; if it is absent, that method returns null instead of
	 * the port.
	 */
	public static final String ExposePortIdentificationString = "Sch_Exposed_";
	

}
