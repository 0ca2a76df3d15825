package com.lanvebex.catia.elelog.model.sr.util;

/**
 * Constants those related to the SR path metamodel:
 * <ul>
 *  <li>SR relation type symbol name
 *  <li>SR attributes names 
 *  </ul>
 */
public class EleLogSrConstants {
	// ***********************************************************************************
	//				SYMBOL NAMES
	// ***********************************************************************************

	/** The SR kind name of all paths used to store the cabling data */
	public static final String SR_PATH_TYPE = "SemanticRelation"; //$NON-NLS-1$

	/** SR IDRel attribute symbol name */
	public final static String SR_IDREL_ATTR = "IDRel"; //$NON-NLS-1$

	/** SR Semantics attribute symbol name */
	public final static String SR_SEMANTICS_ATTR = "Semantics"; //$NON-NLS-1$

	/** SR Role attribute symbol name */
	public final static String SR_ROLE_ATTR = "Role"; //$NON-NLS-1$

	/** SR publicData attribute symbol name */
	public final static String SR_publicDATA_ATTR = "publicData"; //$NON-NLS-1$

	/** SR AppIndex attribute symbol name */
	public final static String SR_APPINDEX_ATTR = "AppIndex"; //$NON-NLS-1$

	/**
	 * datatype: string <br>
	 * indicates the behavior of the applicative role
	 * Role and Role semantic are two sides of the same relation
	 */
	public final static String SR_ROLE_SEMANTICS_ATTR = "RoleSemantics"; //$NON-NLS-1$

	/**
	 * datatype: integer <br>
	 * indicate how many nodes are not loaded if path was truncated. O: loaded 1: truncated
	 */
	public final static String SR_OUTOFSCOPES_ATTR = "OutOfScopes"; //$NON-NLS-1$

	/** Internal read only attribute, datatype: string */
	public final static String SR_LASTPIDANDROLE_ATTR = "LastPIDAndRole"; //$NON-NLS-1$

	/** SR PrivateData attribute symbol name */
	public final static String SR_PRIVATEDATA_ATTR = "PrivateData"; //$NON-NLS-1$

	/** SR SyncDomain attribute symbol name */
	public final static String SR_SYNCDOMAIN_ATTR = "SyncDomain"; //$NON-NLS-1$

	/** SR SyncSpec attribute symbol name */
	public final static String SR_SYNCSPEC_ATTR = "SyncSpec"; //$NON-NLS-1$

	/** SR SyncValue attribute symbol name */
	public final static String SR_SYNCVALUE_ATTR = "SyncValue"; //$NON-NLS-1$

	/** SR SRonAttribute attribute symbol name */
	public final static String SR_SRONATTR_ATTR = "SRonAttribute"; //$NON-NLS-1$


	// ***********************************************************************************
	//				SELECT ATTRIBUTES
	// ***********************************************************************************
	public final static String _SEL_SR_ROLE_SEMANTICS_ATTR					= "attribute[" + SR_ROLE_SEMANTICS_ATTR + "]"; //$NON-NLS-1$ //$NON-NLS-2$
	/**
	 * Each select below wraps a symbol name in attribute[...]; for example SR_IDREL_ATTR "IDRel"
	 * gives "attribute[IDRel]". These are compile-time constants, so other classes hold their own
	 * copy of the text and must be recompiled when a symbol name changes.
	 */
	public final static String _SEL_SR_IDREL_ATTR							= "attribute[" + SR_IDREL_ATTR + "]"; //$NON-NLS-1$ //$NON-NLS-2$
	public final static String _SEL_SR_LASTPIDANDROLE_ATTR					= "attribute[" + SR_LASTPIDANDROLE_ATTR + "]"; //$NON-NLS-1$ //$NON-NLS-2$
	public final static String _SEL_SR_publicDATA_ATTR						= "attribute[" + SR_publicDATA_ATTR + "]"; //$NON-NLS-1$ //$NON-NLS-2$
	public final static String _SEL_SR_SEMANTICS_ATTR						= "attribute[" + SR_SEMANTICS_ATTR + "]"; //$NON-NLS-1$ //$NON-NLS-2$
	public final static String _SEL_SR_ROLE_ATTR							= "attribute[" + SR_ROLE_ATTR + "]"; //$NON-NLS-1$ //$NON-NLS-2$
	public final static String _SEL_SR_OUTOFSCOPES_ATTR						= "attribute[" + SR_OUTOFSCOPES_ATTR + "]"; //$NON-NLS-1$ //$NON-NLS-2$
	public final static String _SEL_SR_APPINDEX_ATTR						= "attribute[" + SR_APPINDEX_ATTR + "]"; //$NON-NLS-1$ //$NON-NLS-2$

	/**
	 * These selects have no prefix. The _SEL_PATHS_PATH_ELEMENT_* selects further down are the
	 * same text with "paths[SemanticRelation].path." in front.
	 */
	public final static String _SEL_SR_ELEMENT_KIND							= "element.kind"; //$NON-NLS-1$
	public final static String _SEL_SR_ELEMENT_PID							= "element.physicalid"; //$NON-NLS-1$
	public final static String _SEL_SR_ELEMENT_TYPE							= "element.type"; //$NON-NLS-1$

	public final static String _SEL_SR_OWNER_PID							= "owner.physicalid"; //$NON-NLS-1$
	public final static String _SEL_SR_OWNER_TYPE							= "owner.type"; //$NON-NLS-1$

	public final static String _SEL_SR_VALUE								= "value"; //$NON-NLS-1$
	public final static String _SEL_SR_ID									= "id"; //$NON-NLS-1$

	// -------------------------------------------
	//		paths[SemanticRelation]
	// ---------------------------------------------
	public final static String _SEL_PATHS									= "paths[" + SR_PATH_TYPE + "]"; //$NON-NLS-1$ //$NON-NLS-2$

	/**
	 * Relative form. _SEL_PATHS plus "." plus this gives
	 * "paths[SemanticRelation].path.attribute[RoleSemantics]", which is
	 * _SEL_PATHS_PATH_ATTRIBUTE_ROLE_SEMANTICS, so keep the two in step.
	 */
	public final static String _SEL_PATH_ATTRIBUTE_ROLE_SEMANTICS			= "path.attribute[" + SR_ROLE_SEMANTICS_ATTR + "]"; //$NON-NLS-1$ //$NON-NLS-2$
	public final static String _SEL_PATH_TYPE								= "path.type"; //$NON-NLS-1$

	/**
	 * The full selects write the paths[...] prefix inline instead of reusing _SEL_PATHS. Each one
	 * still concatenates SR_PATH_TYPE and the attribute symbol, so renaming either constant
	 * updates every select here.
	 */
	public final static String _SEL_PATHS_PATH_ATTRIBUTE_ROLE_SEMANTICS		= "paths[" + SR_PATH_TYPE + "].path.attribute[" + SR_ROLE_SEMANTICS_ATTR + "]"; //$NON-NLS-1$
	public final static String _SEL_PATHS_PATH_ATTRIBUTE_ROLE				= "paths[" + SR_PATH_TYPE + "].path.attribute[" + SR_ROLE_ATTR + "]"; //$NON-NLS-1$
	public final static String _SEL_PATHS_PATH_ATTRIBUTE_SEMANTICS			= "paths[" + SR_PATH_TYPE + "].path.attribute[" + SR_SEMANTICS_ATTR + "]"; //$NON-NLS-1$
	public final static String _SEL_PATHS_PATH_ATTRIBUTE_LASTPIDANDROLE		= "paths[" + SR_PATH_TYPE + "].path.attribute[" + SR_LASTPIDANDROLE_ATTR + "]"; //$NON-NLS-1$
	public final static String _SEL_PATHS_PATH_ATTRIBUTE_IDREL				= "paths[" + SR_PATH_TYPE + "].path.attribute[" + SR_IDREL_ATTR + "]"; //$NON-NLS-1$ //$NON-NLS-2$
	public final static String _SEL_PATHS_PATH_ATTRIBUTE_publicDATA			= "paths[" + SR_PATH_TYPE + "].path.attribute[" + SR_publicDATA_ATTR + "]"; //$NON-NLS-1$ //$NON-NLS-2$
	public final static String _SEL_PATHS_PATH_ATTRIBUTE_OUTOFSCOPES		= "paths[" + SR_PATH_TYPE + "].path.attribute[" + SR_OUTOFSCOPES_ATTR + "]"; //$NON-NLS-1$
	public final static String _SEL_PATHS_PATH_ATTRIBUTE_APPINDEX			= "paths[" + SR_PATH_TYPE + "].path.attribute[" + SR_APPINDEX_ATTR + "]"; //$NON-NLS-1$

	public final static String _SEL_PATHS_PATH_ELEMENT_KIND					= "paths[" + SR_PATH_TYPE + "].path.element.kind"; //$NON-NLS-1$
	public final static String _SEL_PATHS_PATH_ELEMENT_PHYSICALID			= "paths["	+ SR_PATH_TYPE + "].path.element.physicalid";	 //$NON-NLS-1$
	public final static String _SEL_PATHS_PATH_ELEMENT_TYPE					= "paths[" + SR_PATH_TYPE + "].path.element.type"; //$NON-NLS-1$
	public final static String _SEL_PATHS_PATH_VALUE						= "paths[" + SR_PATH_TYPE + "].path.value"; //$NON-NLS-1$
	public final static String _SEL_PATHS_PATH_TYPE							= "paths[" + SR_PATH_TYPE + "].path.type"; //$NON-NLS-1$
	public final static String _SEL_PATHS_PATH_ID							= "paths[" + SR_PATH_TYPE + "].path.id"; //$NON-NLS-1$

	// separators 
	// ---------------------
	/** path elements separator*/
	public final static String ELEMENT_SEPARATOR							= "|"; //$NON-NLS-1$
	/**
	 * Comma between match list entries. It is a different character from ELEMENT_SEPARATOR "|".
	 */
	public final static String _MATCHLIST_SEPARATOR							= ","; //$NON-NLS-1$


	public static final String ACTIVE_SR_QUERY_FROM_OWNER = "getOrCreateSRQueryFromOwner"; //$NON-NLS-1$


	// object attributes
	// ---------------------------------------------
	public final static String ATTR_PHYSICALID 	= "physicalid"; // not CATAttrPhysicalID //$NON-NLS-1$
	/**
	 * These hold the same strings as EleLogConstants.Logicalid and Majorid, and ATTR_PHYSICALID
	 * matches EleLogConstants.Physicalid. Changing only one copy makes the two classes disagree.
	 */
	public final static String ATTR_LOGICALID 	= "logicalid"; //$NON-NLS-1$
	public final static String ATTR_MAJORID 	= "majorid"; //$NON-NLS-1$
	/**
	 * Plain "updatestamp". EleLogConstants.CEStamp holds "cestamp" instead, so the two are not
	 * interchangeable.
	 */
	public final static String ATTR_UPDATESTAMP = "updatestamp"; //$NON-NLS-1$


	// ***********************************************************************************
	//		Physical behavior 
	// ***********************************************************************************
	public static final String RELATION_ENUMS 		= "RELATION_ENUMS"; //$NON-NLS-1$

	// ***********************************************************************************
	//		CONNECTION types 
	// ***********************************************************************************
	/** "VPMRepInstance" */
	static final public String VPMRepInstance = "VPMRepInstance"; //$NON-NLS-1$

	/** "VPMRepReference" */
	static final public String VPMRepReference =  "VPMRepReference"; //$NON-NLS-1$
}
