/*
 * Holds the lookup from engineering piping type names, as returned by
 * CATPipingModelServices.getPipingType, to the dsengpip database metatypes. UpdatePipingObject
 * uses the root map for business objects and the content map for connections to pick the type
 * handed to PLMAttributeHandler. The String constants spell the same metatypes from the shared
 * CORPUS prefix.
 */
package com.lanvebex.catia.dsengpiping.services;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Both maps are read-only wrappers, so any put or remove at runtime throws
 * UnsupportedOperationException; new types must be added in these initializer blocks.
 */
public class CATPipingConstants {
	
	/***********************************************/
	/*** CORRESPONDANCE DB VERSUS ENGINEERING TYPE */
	/***********************************************/
	public static final Map<String, String> map_DB_MetaTypeRoot = Collections.unmodifiableMap(new HashMap<String, String>() {
	    {
	        put("Piping_PartV2", "dsengpip:PartV2");       	   
	        // The generic pipe maps to Routable. getPipingType tests the rigid and flexible types
	        // before Piping_Pipe, so an object of either of those types resolves to its own key,
	        // which maps to Rigid or Flexible.
	        put("Piping_Pipe", "dsengpip:Routable");
	        put("Piping_Spool", "dsengpip:Spool");
	        put("Piping_Tee", "dsengpip:Tee");
	        put("Piping_Olet", "dsengpip:Olet");
	        put("Piping_Elbow", "dsengpip:Elbow");
	        /* V1 */
	        put("Piping_PartV1", "dsengpip:PartV1");	
	        put("Piping_Rigid_Pipe", "dsengpip:Rigid");
	        put("Piping_Flexible_Pipe", "dsengpip:Flexible");
	        
	    }
	});	
	/* CONTENT */
	public static final Map<String, String> map_DB_MetaTypeContent = Collections.unmodifiableMap(new HashMap<String, String>() {
	    {
	        // Only connections are looked up here; a type missing from this map yields null.
	        put("Piping_Part_Inst", "dsengpip:PartInst");
	        put("Piping_Pipe_Inst", "dsengpip:RoutableInst");
	        put("Piping_Spool_Inst", "dsengpip:SpoolInst");
	    }
	});
	
	/* BASIC ENG CONST MAPPING */
	public static final String CORPUS = "dsengpip";
	/* CATALOG V2  */	
	public static final String TYPE_DSENGPIP_PARTV2 = CORPUS + ":PartV2";	
	public static final String TYPE_DSENGPIP_PART = CORPUS + ":Part";	
	public static final String TYPE_DSENGPIP_PART_INST = CORPUS + ":PartInst";	
	/* COMPO V2 */
	public static final String TYPE_DSENGPIP_ROUTABLE = CORPUS + ":Routable";	
	public static final String TYPE_DSENGPIP_ROUTABLE_INST = CORPUS + ":RoutableInst";	
	/* SPOOL  */	
	public static final String TYPE_DSENGPIP_SPOOL = CORPUS + ":Spool";	
	public static final String TYPE_DSENGPIP_SPOOL_INST = CORPUS + ":SpoolInst";	
	/* ADAPTER  */		
	public static final String TYPE_DSENGPIP_ELBOW = CORPUS + ":Elbow";	
	public static final String TYPE_DSENGPIP_OLET = CORPUS + ":Olet";	
	public static final String TYPE_DSENGPIP_TEE = CORPUS + ":Tee";	
	/* MANAGE TYPE */
	public static final String TYPE_DSENG = "dseng:EngItem";
	/****************************************************/
	/****************** PIPING V1 **********************/
	/***************************************************/
	/* CATALOG V1  */
	public static final String TYPE_DSENGPIP_PARTV1 = CORPUS + ":PartV1";
	/* COMPO V1 */
	public static final String TYPE_DSENGPIP_RIGID = CORPUS + ":Rigid";
	public static final String TYPE_DSENGPIP_FLEXIBLE = CORPUS + ":Flexible";
	
	
}
