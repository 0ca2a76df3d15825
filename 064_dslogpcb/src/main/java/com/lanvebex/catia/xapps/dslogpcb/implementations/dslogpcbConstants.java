package com.lanvebex.catia.xapps.dslogpcb.implementations;

/**
 * The dslogpcbConstants class represents the various Corpus constants.
 */
public class dslogpcbConstants {

	/**
	 * Corpus name.
	 */
	public static final String CORPUS = "dslogpcb";

	/**
	 * Logical PCB types of the corpus.
	 */
	public static final String TYPE_LOGPCB_COMPONENT = "dslogpcb:Component";
	/**
	 * The corpus types carry the "dslogpcb:" prefix, built from CORPUS and the type name.
	 */
	public static final String TYPE_LOGPCB_PIN = "dslogpcb:Pin";
	

	/**
	 * These PLM type names carry no corpus prefix, unlike the dslogpcb types above.
	 */
	public static final String TYPE_PLM_LOGPIN = "PLMPCBLogicalPin";
	public static final String TYPE_PLM_LOGCOMPONENT = "PLMPCBLogicalComponent";

	//Attributes
	public static final String TITLE = "title";
	/**
	 * Attribute names are plain lowercase keys with no corpus prefix.
	 */
	public static final String DESCRIPTION = "description";
	public static final String PREFERPACKAGEFOOTPRINT = "preferpackagefootprint";
	public static final String PREFERPHYSICALCOMPONENT = "preferphysicalcomponent";
	public static final String SUBTYPE = "subtype";



	}
