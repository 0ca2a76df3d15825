package com.lanvebex.catia.elelog.model.util;

import java.util.UUID;

/**
 * Constants
 * <ul>
 * 	<li>Agent modelers(?) strings
 * 	<li>Connection types
 * 	<li> SR types (RoleName/Value and Semantics Name/Value)
 * 	<li> STDObjects Attributes 
 * 	<li> V_<attr> 
 *  </ul>
 */
public class EleLogConstants {

	/**
	 * Each modeler value is the constant name without its Modeler suffix; for example
	 * PLMElectricalLogicalModeler holds "PLMElectricalLogical". "PLMEnsLogical" is also the
	 * leading segment of the paths quoted in the javadocs of the kind constants below.
	 */
	static public final String PLMElectricalLogicalModeler = "PLMElectricalLogical"; //$NON-NLS-1$
	/**
	 * The Allocation, PinAllocation and GroupExtremity values all begin with
	 * "PLMElectricalLogical". A startsWith test against PLMElectricalLogicalModeler therefore
	 * matches all four names, so compare whole names with equals.
	 */
	static public final String PLMElectricalLogicalAllocationModeler = "PLMElectricalLogicalAllocation"; //$NON-NLS-1$
	static public final String PLMElectricalLogicalPinAllocationModeler = "PLMElectricalLogicalPinAllocation"; //$NON-NLS-1$
	static public final String PLMElectricalLogicalGroupExtremityModeler = "PLMElectricalLogicalGroupExtremity"; //$NON-NLS-1$
	static public final String PLMEnsLogicalModeler = "PLMEnsLogical"; //$NON-NLS-1$

	/** PLMEnsLogical.centralmodel.EleLogicalEquipment */
	static public final String EleLogEquipmentReference = "EnsLogicalEquipment"; //$NON-NLS-1$

	/** PLMEnsLogical.centralmodel.EleLogicalNet */
	static public final String EleLogNetReference = "EleLogicalNet"; //$NON-NLS-1$

	/** PLMEnsLogical.centralmodel.EleLogicalNetGroup */
	static public final String EleLogNetGroupReference = "EleLogicalNetGroup";	 //$NON-NLS-1$

	/** PLMEnsLogical.centralmodel.ElelogicalEquipmentInst */
	static public final String EleLogEquipmentInst = "EnsLogicalEquipmentInst";	 //$NON-NLS-1$

	/** PLMEnsLogical.centralmodel.EleLogicalNetInst */
	static public final String EleLogNetInst = "EleLogicalNetInst"; //$NON-NLS-1$

	/** PLMEnsLogical.centralmodel.EleLogicalNetGroupInst */
	static public final String EleLogNetGroupInst = "EleLogicalNetGroupInst";	 //$NON-NLS-1$

	/** PLMEnsLogical.centralmodel.EleLogicalPin */
	static public final String EleLogPin = "EleLogicalPin"; //$NON-NLS-1$

	/** PLMEnsLogical.centralmodel.EleLogicalGroundPin */
	static public final String EleLogGroundPin = "EleLogicalGroundPin"; //$NON-NLS-1$

	/** PLMEnsLogical.centralmodel.EleLogicalShellConnectorPort */
	static public final String EleLogShellConnectorPort = "EleLogicalShellConnectorPort"; //$NON-NLS-1$

	/** PLMEnsLogical.centralmodel.EleLogicalSingleConnectorPort*/
	static public final String EleLogSingleConnectorPort = "EleLogicalSingleConnectorPort"; //$NON-NLS-1$

	/*
	 * PLMEnsLogical.forboard.EleLogicalTerminal => Read EleLogicalTerminalReference
	 */
	static public final String EleLogTerminal = "EleLogicalTerminal"; //$NON-NLS-1$

	/** Relation supposed to point to PLMEleGroup */
	static public final String CNX_PLMEleGroup = "PLMEleGroup";	 //$NON-NLS-1$

	/** Relation supposed to point to EleLogicalConductorGroup */
	static public final String CNX_EleLogicalConductorGroup = "EleLogicalConductorGroup";	 //$NON-NLS-1$

	/** Relation supposed to point to EleLogicalConnectorGroup */
	static public final String CNX_EleLogicalConnectorGroup = "EleLogicalConnectorGroup";	 //$NON-NLS-1$

	/** Relation supposed to point to PLMEleGroupExtremity */
	static public final String CNX_PLMEleGroupExtremity = "PLMEleGroupExtremity";//$NON-NLS-1$

	/** Relation supposed to point to EleLogicalGroupExtremity  */
	static public final String CNX_EleLogicalGroupExtremity = "EleLogicalGroupExtremity"; //$NON-NLS-1$

	/** Relation supposed to point to EleLogicalShieldedGroupExtremity  */
	static public final String CNX_EleLogicalShieldedGroupExtremity = "EleLogicalShieldedGroupExtremity"; //$NON-NLS-1$

	/** Relation supposed to point to EleLogicalTwistedGroupExtremity  */
	static public final String CNX_EleLogicalTwistedGroupExtremity	= "EleLogicalTwistedGroupExtremity"; //$NON-NLS-1$

	/** Relation supposed to point to EleLogicalTwistedShieldedGroupExtremity  */
	static public final String CNX_EleLogicalTwistedShieldedGroupExtremity = "EleLogicalTwistedShieldedGroupExtremity"; //$NON-NLS-1$

	// ***********************************************************************************
	//		SR Constants names + values
	// ***********************************************************************************
	/** "PLM_ElectricalLogical_To" - relation between a connection and electrical logical instance */
	static public final String SR_RoleName_PLM_ElectricalLogical_To = "PLM_ElectricalLogical_To"; // = DR..PLM_ElectricalLogical_To //$NON-NLS-1$
	/** 206 */
	static public final String SR_RoleValue_PLM_ElectricalLogical_To = "206"; //$NON-NLS-1$


	/** "PLM_ElectricalLogical_From" - relation between connection and electrical logical instance */
	static public final String SR_RoleName_PLM_ElectricalLogical_From = "PLM_ElectricalLogical_From"; // = DR..PLM_ElectricalLogical_From //$NON-NLS-1$
	/** 205 */
	static public final String SR_RoleValue_PLM_ElectricalLogical_From = "205"; //$NON-NLS-1$

	/** "PLM_ElectricalLogical_VirtualPin" - relation between allocation and logical pin  */
	static public final String SR_RoleName_PLM_ElectricalLogical_VirtualPin = "PLM_ElectricalLogical_VirtualPin";  //$NON-NLS-1$
	/** 207 */
	static public final String SR_RoleValue_PLM_ElectricalLogical_VirtualPin = "207"; //$NON-NLS-1$

	/** "PLM_ElectricalLogical_Extremities" - relation between allocation and group extremities  */
	static public final String SR_RoleName_PLM_ElectricalLogical_Extremities = "PLM_ElectricalLogical_Extremities"; //$NON-NLS-1$
	/** 208 */
	static public final String SR_RoleValue_PLM_ElectricalLogical_Extremities = "208"; //$NON-NLS-1$

	/** "LogicalPorts" - relation from Logical Functional Reference to a Port Reference*/
	static public final String SR_RoleName_LogicalPorts = "LogicalPorts";  //$NON-NLS-1$

	/** 177 */
	static public final String SR_RoleValue_LogicalPorts = "177"; //$NON-NLS-1$



	/** "Reference" */
	static public final String SR_SemanticsName_Reference = "Reference";	 //$NON-NLS-1$
	/** "1"  */

	static public final String SR_SemanticsValue_Reference = "1"; //$NON-NLS-1$

	/** "Reference2" */
	static public final String SR_SemanticsName_Reference2 = "Reference2";	 //$NON-NLS-1$
	/** "4" */
	static public final String SR_SemanticsValue_Reference2 = "4"; //$NON-NLS-1$


	/** "Reference3" */
	static public final String SR_SemanticsName_Reference3 = "Reference3";	 //$NON-NLS-1$
	/** "5" */
	static public final String SR_SemanticsValue_Reference3 = "5"; //$NON-NLS-1$


	/**
	 * Reference4 to Reference7 continue on from Reference3 ("5"). Each value is the name's suffix
	 * number plus 2, so Reference4 is "6" and Reference7 is "9". No Reference name above holds "2"
	 * or "3". The values are strings, not ints, so compare them with equals rather than parsing.
	 */
	static public final String SR_SemanticsName_Reference4 = "Reference4"; //$NON-NLS-1$
	static public final String SR_SemanticsValue_Reference4 = "6"; //$NON-NLS-1$

	/**
	 * Name and value are two separate constants with nothing linking them, so each pair must be
	 * changed together.
	 */
	static public final String SR_SemanticsName_Reference5 = "Reference5"; //$NON-NLS-1$
	static public final String SR_SemanticsValue_Reference5 = "7"; //$NON-NLS-1$

	static public final String SR_SemanticsName_Reference6 = "Reference6"; //$NON-NLS-1$
	static public final String SR_SemanticsValue_Reference6 = "8"; //$NON-NLS-1$

	static public final String SR_SemanticsName_Reference7 = "Reference7"; //$NON-NLS-1$
	static public final String SR_SemanticsValue_Reference7 = "9"; //$NON-NLS-1$



	// ************************************************************************************
	//	RFL  kinds
	// ************************************************************************************
	/** "RFLVPMLogicalReference" */
	static public final String RFLVPMLogicalReference = "RFLVPMLogicalReference"; //$NON-NLS-1$

	/** "RFLVPMLogicalInstance" */
	static public final String RFLVPMLogicalInstance = "RFLVPMLogicalInstance"; //$NON-NLS-1$

	/** "RFLVPMLogicalConnection" */
	static public final String RFLVPMLogicalConnection = "RFLVPMLogicalConnection";   //$NON-NLS-1$


	/** "RFLVPMLogicalPort" */
	static public final String RFLVPMLogicalPort = "RFLVPMLogicalPort";   //$NON-NLS-1$

	/**
	 * This is qualified as Type.attribute, the same form as PLMEntity.V_Name below, not a bare
	 * attribute name like "physicalid".
	 */
	static public final String BaseLogPort_Direction = "LPAbstractPort.V_Direction"; //$NON-NLS-1$

	// ************************************************************************************
	// 	STDObjects Constants
	// ************************************************************************************


	/**
	 * "PLMReference" - Reference objects
	 */
	static public final String BasePLMReference = "PLMReference"; //$NON-NLS-1$
	/**
	 * "PLMInstance" - Instance objects
	 */
	static public final String BasePLMInstance = "PLMInstance"; //$NON-NLS-1$
	/**
	 * "PLMCoreReference" - Feature references
	 */
	static public final String BasePLMCoreReference = "PLMCoreReference";  //$NON-NLS-1$

	/**
	 * "PLMCoreRepReference"
	 */
	static public final String BasePLMCoreRepReference = "PLMCoreRepReference";  //$NON-NLS-1$


	/**
	 * "PLMCoreRepComposition"
	 */
	static public final String BasePLMCoreRepComposition = "PLMCoreRepComposition";  //$NON-NLS-1$

	/**
	 * "PLMCoreRepInstance"
	 */
	static public final String BasePLMCoreRepInstance = "PLMCoreRepInstance";  //$NON-NLS-1$


	/**
	 * "PLMEntity"
	 */
	static public final String BasePLMEntity = "PLMEntity"; //$NON-NLS-1$

	/** "physicalid" Object Identifier*/
	static public final String Physicalid	= "physicalid"; //$NON-NLS-1$

	/** "cestamp" not "updatestamp"*/
	static public final String CEStamp		= "cestamp"; //$NON-NLS-1$

	/** "logicalid" Object Identifier defined by user*/
	static public final String Logicalid	= "logicalid"; //$NON-NLS-1$

	/** "majorid" Object Identifier defined by user*/
	static public final String Majorid		= "majorid"; //$NON-NLS-1$

	/** "description" Object "Definition" default attribute*/
	static public final String Description	= "description"; //$NON-NLS-1$

	/** "type" */
	static public final String Type			= "type"; //$NON-NLS-1$

	/** "kind" */
	static public final String Kind			= "kind"; //$NON-NLS-1$

	/** "from.physicalid" */
	static public final String from_physicalid	= "from.physicalid"; //$NON-NLS-1$
	/** from.type */
	static public final String from_type			= "from.type"; //$NON-NLS-1$

	/** "to.physicalid" */
	static public final String to_physicalid	= "to.physicalid"; //$NON-NLS-1$
	/** to.type */
	static public final String to_type			= "to.type"; //$NON-NLS-1$


	/** "name"*/
	static public final String name			= "name"; //$NON-NLS-1$

	/** "revindex" */
	static public final String revindex		= "revindex"; //$NON-NLS-1$



	// ============================== Constants to add a new V_ / PLM_ attribute =======================================


	/**"V_Name" */
	@SuppressWarnings("nls")
	private final static String VName_AttrName = "V_Name";

	/**"PLMEntity.V_Name" */
	@SuppressWarnings("nls")
	public final static String PLMEntity_VName_AttrName = "PLMEntity.V_Name";  //$NON-NLS-1$

	/**"PLMInstance.V_Name" */
	@SuppressWarnings("nls")
	public final static String PLMInstance_VName_AttrName = "PLMInstance.V_Name"; //$NON-NLS-1$


	/**"V_description" */
	@SuppressWarnings("nls")
	private final static String VDescription_AttrName = "V_description"; //$NON-NLS-1$


	/**"PLMEntity.V_description" */
	@SuppressWarnings("nls")
	public final static String PLMEntity_VDescription_AttrName = "PLMEntity.V_description";  //$NON-NLS-1$

	/**"PLMInstance.V_description" */
	@SuppressWarnings("nls")
	public final static String PLMInstance_VDescription_AttrName = "PLMInstance.V_description"; //$NON-NLS-1$


	/**"PLM_ExternalID" */
	@SuppressWarnings("nls")
	private final static String PLMExternalID_AttrName = "PLM_ExternalID"; //$NON-NLS-1$


	/**"PLMInstance.PLM_ExternalID" */
	@SuppressWarnings("nls")
	public final static String PLMInstance_PLMExternalID_AttrName = "PLMInstance.PLM_ExternalID"; //$NON-NLS-1$

	/**"PLMEntity.PLM_ExternalID" */
	@SuppressWarnings("nls")
	public final static String PLMEntity_PLMExternalID_AttrName = "PLMEntity.PLM_ExternalID";	 //$NON-NLS-1$


	/**"PLMEntity.V_usage" */
	@SuppressWarnings("nls")
	public final static String Usage_AttrName = "PLMEntity.V_usage"; //$NON-NLS-1$

	/**"PLMEntity.V_discipline" */
	@SuppressWarnings("nls")
	public final static String Discipline_AttrName = "PLMEntity.V_discipline"; //$NON-NLS-1$


	/**"PLMInstance.V_hasConfigEffectivity" true if there is at least one attached V_ConfigEffectivity rel*/
	@SuppressWarnings("nls")
	public final static String HasConfigEffectivity_AttrName = "PLMInstance.V_hasConfigEffectivity"; //$NON-NLS-1$


	/** "PLMInstance.V_hasConfigStaticMapping true if there is at least one attached V_ConfigStaticMapping rel */
	@SuppressWarnings("nls")
	public final static String HasConfigStaticMapping_AttrName = "PLMInstance.V_hasConfigStaticMapping"; //$NON-NLS-1$

	/**"PLMInstance.V_isVPLMControlled" true if there is at least one attached VPMControl rel*/
	@SuppressWarnings("nls")
	public final static String IsVPLMControlled_AttrName = "PLMInstance.V_isVPLMControlled";	 //$NON-NLS-1$

	/**"PLMInstance.V_EffectivityCompiledForm" - Aggregation of APPLICABILITY / STATUSES of all the V_ConfigEffectivity rels */
	@SuppressWarnings("nls")
	public final static String EffectivityCompiledForm_AttrName	 = "PLMInstance.V_EffectivityCompiledForm"; //$NON-NLS-1$

	/**"PLMInstance.C_updatestamp" Last col history Main + Plus UPDATESTAMP, in milliseconds format, of the core attributes of the businessobject (can be different from real OS updatestamp) */
	@SuppressWarnings("nls")
	public final static String CUpdateStamp_AttrName = "PLMInstance.C_updatestamp"; //$NON-NLS-1$

	/**"PLMInstance.V_TreeOrder" */
	@SuppressWarnings("nls")
	public final static String VTreeOrder_AttrName = "PLMInstance.V_TreeOrder";  //$NON-NLS-1$

	/**"PLMCoreReference.V_isTerminal" is the part a terminal part ? */
	@SuppressWarnings("nls")
	public final static String RefTerminality_AttrName = "PLMCoreReference.V_isTerminal"; //$NON-NLS-1$


	/**"PLMCoreRepReference.V_isOnceInstantiable" */
	@SuppressWarnings("nls")
	public final static String RepOnceInstantiable_AttrName	= "PLMCoreRepReference.V_isOnceInstantiable"; //$NON-NLS-1$


	/** "V_ContQuantity" */
	public final static String V_ContQuantity		= "V_ContQuantity"; //$NON-NLS-1$
	//================================================================================================================================




	// ********************************* other **************************************
	/** Random key generated once per class load */
	public static final String i3DxProxyModelerKey = UUID.randomUUID().toString();


	/**
	 * This text is fixed and the same on every run. i3DxProxyModelerKey above is a new random UUID
	 * each time the class is loaded. This one is a compile-time constant and is copied into
	 * callers, while i3DxProxyModelerKey is read at run time.
	 */
	public static final String ProxyModelerKey = "PROXY_MODELER_KEY"; //$NON-NLS-1$

	/**
	 * Slash-separated with three segments, not a dot-qualified Type.attribute name like the
	 * attribute constants above.
	 */
	public final static String BasePortRelation = "VPLMrel/PLMPort/V_Owner"; //$NON-NLS-1$




}
