/*
 * Holds string constants for JSON keys, attribute names, type names and numeric codes, so other
 * code can refer to them by name instead of repeating the literals.
 */
package com.lanvebex.catia.navigation;

public class DictionaryConstants {
	//Navigation constants
	public static final String ELEMENTS = "elements";
	public static final String RESULT = "result";
	public static final String OUTPUTS = "outputs";
	public static final String INPUT_OBJECT = "input_object";
	public static final String ATTR_KIND = "kind";
	public static final String ATTR_TYPE = "type";
	public static final String ATTR_PHYSICALID = "physicalid";
	public static final String ATTR_MXOBJECTTYPE = "mxobjecttype";
	/**
	 * This upper-case value does not equal OBJ_BusinessObject, because Java string comparison is
	 * case-sensitive.
	 */
	public static final String BUSINESSOBJECT = "BUSINESSOBJECT";
	public static final String LABEL = "label" ;
	public static final String REVISION = "revision";
	public static final String CURRENT = "current";
	public static final String TAXONOMIES = "taxonomies";
	public static final String DESCRIPTION = "description";
	/**
	 * Each of these two keys is "to." or "from." followed by the ATTR_PHYSICALID value.
	 */
	public static final String TO_PHYSICALID = "to.physicalid";
	public static final String FROM_PHYSICALID = "from.physicalid";
	public static final String ATTR_V_DISCIPLINE = "PLMEntity.V_discipline";
	public static final String ATTR_V_NAME = "PLMEntity.V_Name";
	/**
	 * These keys carry the "ds6w:" prefix, so they differ from the plain "label" and "type" keys
	 * above.
	 */
	public static final String ATTR_INDEX_LABEL = "ds6w:label";
	public static final String ATTR_INDEX_TYPE =  "ds6w:type";
	public static final String ATTR_OWNERTYPE = "owner.type";
	/**
	 * All three keys share the prefix "ds6wg:delrmicyclerelationabstract." and differ only in the
	 * final field name.
	 */
	public static final String CYCLERELATIONABSTRACT_STARTDATE = "ds6wg:delrmicyclerelationabstract.v_startdate";
	public static final String CYCLERELATIONABSTRACT_ENDDATE = "ds6wg:delrmicyclerelationabstract.v_enddate";
	public static final String CYCLERELATIONABSTRACT_DESCRIPTION = "ds6wg:delrmicyclerelationabstract.v_description";

	/**
	 * Equals ATTR_V_DISCIPLINE with "bo." in front.
	 */
	public static final String ATTR_BO_V_DISCIPLINE = "bo.PLMEntity.V_discipline";

	
	// Query Environment constants 
	public static final String  Reference = "1"; 
    /**
     * These codes are Strings, not ints. A value built at run time may be a different instance
     * from the constant, so compare with equals rather than ==.
     */
    public static final String  Reference4 = "6"; 
    public static final String  Reference7 = "9"; 
    public static final String  Reference5 = "7"; 
    public static final String  Reference6 = "8"; 
    public static final String  LogicalPorts = "177"; 
    public static final String  PLM_ElectricalLogical_From	= "205"; 
    public static final String  PLM_ElectricalLogical_To = "206"; 
    public static final String  PLM_ElectricalLogical_Extremities	= "208"; 
    public static final String EleLogical_AllocFrom = "241"; 
    public static final String 	ElelLogical_AllocTo = "242"; 
    public static final String PLM_ElectricalLogical_VirtualPin = "207";
    public static final String EleLogNetInst = "EleLogicalNetInst"; 
    public static final String BaseLogReference = "RFLVPMLogicalReference"; 
    public static final String BaseLogInstance = "RFLVPMLogicalInstance"; 
    public static final String BaseLogRepReference = "RFLVPMLogicalRepReference"; 
    public static final String BaseLogPort = "RFLVPMLogicalPort";
    /**
     * Both relation paths are slash-separated and end in "V_Owner".
     */
    public static final String BaseConnectionRelation = "VPLMrel/PLMConnection/V_Owner";
    public static final String BasePortRelation = "VPLMrel/PLMPort/V_Owner";
    /**
     * These values are lower case, unlike BUSINESSOBJECT, so a case-sensitive match against one
     * will not find the other.
     */
    public static final String OBJ_BusinessObject = "businessobject"; 
    public static final String OBJ_RELATIONSHIP = "connection"; 
    public static final String BasePLMInstance = "PLMInstance";
    
	
}
