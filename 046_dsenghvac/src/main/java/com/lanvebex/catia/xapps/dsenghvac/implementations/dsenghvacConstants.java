/*
 * Holds the corpus name and qualified type names, each prefixed with the dsenghvac corpus or with
 * dseng, so code can use constants instead of literal strings.
 */
package com.lanvebex.catia.xapps.dsenghvac.implementations;

public class dsenghvacConstants {

	//Corpus
	public final static String CORPUS 							= "dsenghvac";

	public final static String TYPE_DSENGHVAC_ROUTABLE				= "dsenghvac:Routable";
	public final static String TYPE_DSENGHVAC_SPOOL					= "dsenghvac:Spool";
	public final static String TYPE_DSENGHVAC_PART					= "dsenghvac:Part";


	/**
	 * Instance counterparts of the three types above, with the same corpus prefix and an Inst
	 * suffix.
	 */
	public final static String TYPE_DSENGHVAC_PART_INST				= "dsenghvac:PartInst";
	public final static String TYPE_DSENGHVAC_SPOOL_INST			= "dsenghvac:SpoolInst";
	public final static String TYPE_DSENGHVAC_ROUTABLE_INST			= "dsenghvac:RoutableInst";

	public final static String TYPE_DSENG							= "dseng:EngItem";


}
