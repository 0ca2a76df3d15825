/*
 * Names used when querying the dictionary and navigation layers: result keys, attribute selectors,
 * index fields, PLM type and relationship names, and numeric codes kept as strings. Several
 * selectors are built by prefixing a base name, so changing a base name changes every value
 * derived from it.
 */
package com.lanvebex.catia.resources;

public class DictionaryConstants {

	public static final String ELEMENTS = "elements";
	public static final String RESULT = "result";
	public static final String OUTPUTS = "outputs";
	public static final String INPUT_OBJECT = "input_object";
	
	public static final String ATTR_KIND = "kind";
	public static final String ATTR_TYPE = "type";
	public static final String ATTR_PHYSICALID = "physicalid";
	public static final String ATTR_MXOBJECTTYPE = "mxobjecttype";
	public static final String BUSINESSOBJECT = "BUSINESSOBJECT";
	
	public static final String LABEL = "label";
	public static final String REVISION = "revision";
	public static final String CURRENT = "current";
	public static final String TAXONOMIES = "taxonomies";
	public static final String DESCRIPTION = "description";
	
	/**
	 * Built by concatenation, so TO_PHYSICALID is "to.physicalid" and FROM_PHYSICALID is
	 * "from.physicalid", the same text as the matching keys in NavigationTemplatesConstants.
	 */
	public static final String TO_PHYSICALID = "to."+ATTR_PHYSICALID;
	public static final String FROM_PHYSICALID = "from."+ATTR_PHYSICALID;
	
	
	public static final String ATTR_V_DISCIPLINE = "PLMEntity.V_discipline";
	public static final String ATTR_V_NAME = "PLMEntity.V_Name";
	public static final String ATTR_EleLogicalConnectorGroup_DISCIPLINE = "EleLogicalConnectorGroup";
	public static final String ATTR_INDEX_LABEL = "ds6w:label";
	public static final String ATTR_INDEX_TYPE = "ds6w:type";
	public static final String ATTR_OWNERTYPE = "owner.type";
	
	
	public static final String  CYCLERELATIONABSTRACT_STARTDATE = "ds6wg:delrmicyclerelationabstract.v_startdate";
	public static final String  CYCLERELATIONABSTRACT_ENDDATE = "ds6wg:delrmicyclerelationabstract.v_enddate";
	public static final String  CYCLERELATIONABSTRACT_DESCRIPTION = "ds6wg:delrmicyclerelationabstract.v_description";
	
	/**
	 * Composes to "bo.PLMEntity.V_discipline", so it follows ATTR_V_DISCIPLINE if that base name
	 * changes.
	 */
	public static final String ATTR_BO_V_DISCIPLINE = "bo."+ATTR_V_DISCIPLINE;
	
	//constants definitions
	
	public static final String Reference = "1";
	/**
	 * These codes are Strings, not ints, so they must be compared with equals against other string
	 * values; renaming or reordering the fields leaves their values unchanged.
	 */
	public static final String Reference4 = "6";
	public static final String Reference7 = "9";
	public static final String Reference5 = "7";
	public static final String Reference6 = "8";
	public static final String LogicalPorts = "177";
	public static final String PLM_ElectricalLogical_From = "205";
	public static final String PLM_ElectricalLogical_To = "206";
	public static final String PLM_ElectricalLogical_Extremities = "208";
	public static final String EleLogical_AllocFrom = "241";
	public static final String ElelLogical_AllocTo = "242";
	public static final String PLM_ElectricalLogical_VirtualPin = "207";
	
	public static final String EleLogNetInst = "EleLogicalNetInst";
	
	/**
	 * BaseLogReference holds the same text as CATEscConstants.LOG_REFERENCE, and BaseLogPort the
	 * same text as the literal that concealExposedPort compares against before removing a port, so
	 * a change here is not picked up by either of those.
	 */
	public static final String BaseLogReference = "RFLVPMLogicalReference";
	public static final String BaseLogInstance = "RFLVPMLogicalInstance";
	public static final String BaseLogRepReference = "RFLVPMLogicalRepReference";
	public static final String BaseLogPort = "RFLVPMLogicalPort";
	public static final String BaseConnectionRelation = "VPLMrel/PLMConnection/V_Owner";
	public static final String BasePortRelation = "VPLMrel/PLMPort/V_Owner";
	
	public static final String OBJ_BusinessObject = "businessobject";
	public static final String OBJ_RELATIONSHIP = "connection";
	public static final String BasePLMInstance = "PLMInstance";
	

}
