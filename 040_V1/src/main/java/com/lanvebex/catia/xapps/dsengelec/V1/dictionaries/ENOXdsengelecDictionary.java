/*
 * Declares electrical attributes as a dictionary, with one public static String field per
 * attribute whose value is a qualified name of the form Prefix.V_Name, such as
 * "ElecRoutable.V_Elec_Diameter". Every field carries @attributeEdit(true) and an
 * @openAPIAttribute with public exposition and patch = true. The title field is the only one
 * marked required = true; all the others are required = false. The class declares no methods of
 * its own, so its content is these field values and their annotations, added to what
 * ENOXAttributeDictionary provides.
 */
package com.lanvebex.catia.xapps.dsengelec.V1.dictionaries;

import com.lanvebex.enovia.xapps.annotations.attributeEdit;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.dictionaries.ENOXAttributeDictionary;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIAttribute;

/**
 * Fields fall into groups by the prefix before the dot: PLMEntity for title and description,
 * ElecPart for externalreference, then Elec3DBackShell, Elec3DContact, the connector, splice and
 * terminal block prefixes, ElectricalBranchGeometry, ElecRoutable, Elec3DCable,
 * ElecCableCoresDefinition, ElecCableCoresLength, and PLMEnsElectricalProperties for nominalpower.
 * Most field names are the suffix in lowercase with V_Elec_ and underscores dropped; for example,
 * V_Elec_Bend_Radius becomes bendradius. The extralength value here is the same string as the
 * extralength field in ENOXdsengelecElec3DBackShellDictionary.
 */
public class ENOXdsengelecDictionary extends ENOXAttributeDictionary {
    
	/**
	 * Title
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = true, example = "My title", patch = true)
	public static String title="PLMEntity.V_Name";
	
	/**
	 * Description
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "My description", patch = true)
	public static String description="PLMEntity.V_description";
	
	/**
	 * External Reference
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "External reference", patch = true)
	public static String externalreference="ElecPart.V_Elec_External_Reference";
	
	/**
	 * Extra Length
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Example to be added", patch = true)
	public static String extralength="Elec3DBackShell.V_Elec_Extra_Length";
	
	/**
	 * Outside Diameter
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Example to be added", patch = true)
	public static String outsidediameter="Elec3DContact.V_Elec_OutsideDiameter";
	
	/**
	 * Contact Size
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Example to be added", patch = true)
	public static String contactsize="Elec3DContact.V_Elec_ContactSize";
	
	/**
	 * End Fitting
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Example to be added", patch = true)
	public static String endfitting="Elec3DContact.V_Elec_EndFitting";
	
	/**
	 * Authorized Wire Gauge
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Example to be added", patch = true)
	public static String authorizedwiregauge="Elec3DContact.V_Elec_AuthorizedWireGauge";
	
	/**
	 * Insert Layout
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Example to be added", patch = true)
	public static String insertlayout="Elec3DMultiInsertConnector.V_Elec_InsertLayout";
	
	/**
	 * Contact Layout
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Example to be added", patch = true)
	public static String contactlayout="Elec3DSingleInsertConnector.V_Elec_ContactLayout";
	
	/**
	 * Equivalent Thickness
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Example to be added", patch = true)
	public static String equivalentthicknes="Elec3DSplice.V_Elec_Equivalent_Thickness";
	
	/**
	 * Shunt Cavity Layout
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Example to be added", patch = true)
	public static String shuntcavitylayout="Elec3DTerminalBlock.V_Elec_ShuntCavityLayout";
	
	/**
	 * Suggested Segregation
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Example to be added", patch = true)
	public static String suggestedsegregation="ElectricalBranchGeometry.V_Elec_Suggested_Segregation";
	
	/**
	 * Bend Radius
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Example to be added", patch = true)
	public static String bendradius="ElecRoutable.V_Elec_Bend_Radius";
	
	/**
	 * Diameter
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Example to be added", patch = true)
	public static String diameter="ElecRoutable.V_Elec_Diameter";
	
	/**
	 * Color
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Example to be added", patch = true)
	public static String color="ElecRoutable.V_Elec_Color";
	
	/**
	 * Linear Mass
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Example to be added", patch = true)
	public static String linemass="ElecRoutable.V_Elec_Line_Mass";
	
	/**
	 * Family
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Example to be added", patch = true)
	public static String family="ElecRoutable.V_Elec_Family";
	
	/**
	 * Gauge
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Example to be added", patch = true)
	public static String gauge="ElecRoutable.V_Elec_Gauge";
	
	/**
	 * Number of Cores
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Example to be added", patch = true)
	public static String nbcores="ElecRoutable.V_Elec_nbCores";
	
	/**
	 * Segregation
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Example to be added", patch = true)
	public static String segregation="Elec3DCable.V_Elec_Segregation";
	
	/**
	 * Boundary Length From
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Example to be added", patch = true)
	public static String boundarylengthfrom="Elec3DCable.V_Elec_BoundaryLength_From";
	
	/**
	 * Boundary Length To
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Example to be added", patch = true)
	public static String boundarylengthto="Elec3DCable.V_Elec_BoundaryLength_To";
	
	/**
	 * Status
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Example to be added", patch = true)
	public static String status="Elec3DCable.V_Elec_Status";
	
	/**
	 * Validation
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Example to be added", patch = true)
	public static String validation="Elec3DCable.V_Elec_Validation";
	
	/**
	 * Itinerary Snap
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Example to be added", patch = true)
	public static String itinerarysnap="Elec3DCable.V_Elec_Itinerary_Snap";
	
	/**
	 * Itinerary Length Snap
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Example to be added", patch = true)
	public static String itinerarylengthsnap="Elec3DCable.V_Elec_ItineraryLength_Snap";
	
	/**
	 * List Route Status Snap
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Example to be added", patch = true)
	public static String listroutestatussnap="Elec3DCable.V_Elec_ListRouteStatus_Snap";
	
	/**
	 * List Route Validation Snap
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Example to be added", patch = true)
	public static String listroutevalidationsnap="Elec3DCable.V_Elec_ListRouteValidation_Snap";
	
	/**
	 * List RouteLength Snap
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Example to be added", patch = true)
	public static String listroutelengthsnap="Elec3DCable.V_Elec_ListRouteLength_Snap";
	
	/**
	 * Cutting Length Tolerance
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Example to be added", patch = true)
	public static String cuttinglengthtolerance="Elec3DCable.V_Elec_CuttingLength_Tolerance";
	
	/**
	 * Cutting Length
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Example to be added", patch = true)
	public static String cuttinglength="Elec3DCable.V_Elec_CuttingLength";
	
	/**
	 * Extra Length From
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Example to be added", patch = true)
	public static String extralengthfrom="Elec3DCable.V_Elec_ExtraLength_From";
	
	/**
	 * Extra Length To
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Example to be added", patch = true)
	public static String extralengthto="Elec3DCable.V_Elec_ExtraLength_To";
	
	/**
	 * Itinerary Cutting Length Snap
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Example to be added", patch = true)
	public static String itinerarycuttinglengthsnap="Elec3DCable.V_Elec_ItineraryCuttingLength_Snap";
	
	/**
	 * Cutting Length Mode
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Example to be added", patch = true)
	public static String cuttinglengthmode="Elec3DCable.V_Elec_CuttingLength_Mode";
	
	/**
	 * Signal Id
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Example to be added", patch = true)
	public static String signalid="Elec3DCable.V_Elec_SignalId";
	
	/**
	 * Core Name
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Example to be added", patch = true)
	public static String corename="ElecCableCoresDefinition.V_Elec_CoreName";
	
	/**
	 * Core Color
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Example to be added", patch = true)
	public static String corecolor="ElecCableCoresDefinition.V_Elec_CoreColor";
	
	/**
	 * Core Gauge
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Example to be added", patch = true)
	public static String coregauge="ElecCableCoresDefinition.V_Elec_CoreGauge";
	
	/**
	 * Core Outside Diameter
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Example to be added", patch = true)
	public static String coreoutsidediameter="ElecCableCoresDefinition.V_Elec_CoreOutsideDiameter";
	
	/**
	 * Core Section Area
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Example to be added", patch = true)
	public static String coresectionarea="ElecCableCoresDefinition.V_Elec_CoreSectionArea";
	
	/**
	 * Core Bend Radius
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Example to be added", patch = true)
	public static String corebendradius="ElecCableCoresDefinition.V_Elec_CoreBendRadius";
	
	/**
	 * Core Linear Mass
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Example to be added", patch = true)
	public static String corelinearmass="ElecCableCoresDefinition.V_Elec_CoreLinearMass";
	
	/**
	 * Core Length Coeff
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Example to be added", patch = true)
	public static String corelengthcoeff="ElecCableCoresDefinition.V_Elec_CoreLengthCoeff";
	
	/**
	 * Stripping Length From
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Example to be added", patch = true)
	public static String strippinglengthfrom="ElecCableCoresLength.V_Elec_StrippingLengthFrom";
	
	/**
	 * Stripping Length To
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Example to be added", patch = true)
	public static String strippinglengthto="ElecCableCoresLength.V_Elec_StrippingLengthTo";
	
	/**
	 * Core Length After cable stripping From
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Example to be added", patch = true)
	public static String corelengthaftercablestrippingfrom="ElecCableCoresLength.V_Elec_CoreLengthAfterCableStrippingFrom";
	
	/**
	 * Core Length After cable stripping To
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Example to be added", patch = true)
	public static String corelengthaftercablestrippingto="ElecCableCoresLength.V_Elec_CoreLengthAfterCableStrippingTo";
	
	/**
	 * Core Stripping Length From
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Example to be added", patch = true)
	public static String corestrippinglengthfrom="ElecCableCoresLength.V_Elec_CoreStrippingLengthFrom";
	
	/**
	 * Core Stripping Length To
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Example to be added", patch = true)
	public static String corestrippinglengthto="ElecCableCoresLength.V_Elec_CoreStrippingLengthTo";
	
	/**
	 * Nominal Power
	 */
	@attributeEdit(true)
	@openAPIAttribute(exposition = ENOXCommonConstants.Visibility.PUBLIC, required = false, example = "Example to be added", patch = true)
	public static String nominalpower="PLMEnsElectricalProperties.V_Ens_NominalPower";
	
}
