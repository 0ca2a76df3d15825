/*
 * String constants for the dsengelec corpus: qualified type names, and select expressions that
 * read an object's physical id, type and public resource URI property.
 */
package com.lanvebex.catia.xapps.dsengelec.implementations;

public class dsengelecConstants 
{
	public static final String CORPUS = "dsengelec";
	
	/**
	 * Type names take the form dsengelec:Name, the same prefix as CORPUS; each type here except
	 * Properties also has an Inst counterpart.
	 */
	public static final String TYPE_DSENGELEC_DEVICE = "dsengelec:Device";
	public static final String TYPE_DSENGELEC_DEVICE_INST = "dsengelec:DeviceInst";
	
	public static final String TYPE_DSENGELEC_HARNESSGEOM = "dsengelec:HarnessGeom";
	public static final String TYPE_DSENGELEC_HARNESSGEOM_INST = "dsengelec:HarnessGeomInst";
	
	public static final String TYPE_DSENGELEC_BRANCHGEOM = "dsengelec:BranchGeom";
	public static final String TYPE_DSENGELEC_BRANCHGEOM_INST = "dsengelec:BranchGeomInst";
	
	public static final String TYPE_DSENGELEC_CABLE = "dsengelec:Cable";
	public static final String TYPE_DSENGELEC_CABLE_INST = "dsengelec:CableInst";
	
	public static final String TYPE_DSENGELEC_SYSTEM = "dsengelec:System";
	public static final String TYPE_DSENGELEC_SYSTEM_INST = "dsengelec:SystemInst";
	
	public static final String TYPE_DSENGELEC_PROPERTIES = "dsengelec:Properties";
	
	/**
	 * Carries the dseng prefix rather than CORPUS.
	 */
	public static final String TYPE_DSENG = "dseng:EngItem";
	
	public static final String SELECT_PHYSICALID = "physicalid";
	
	public static final String SELECT_TYPE = "type";
	
	public static final String SELECT_PUBLIC_URI_ATTR = "PublicResourceURI";
	
	/**
	 * Built from SELECT_PUBLIC_URI_ATTR when the class loads, giving
	 * type.property[PublicResourceURI].value, so renaming that constant changes this select too.
	 */
	public static final String SELECT_PUBLIC_URI = "type.property[" + SELECT_PUBLIC_URI_ATTR + "].value";
}
