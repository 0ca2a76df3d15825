/*
 * Collects shared string constants: a corpus name, generic attribute and key names, and the NLS
 * error codes passed to CivilEngineeringException. Each error code is a key prefix: the exception
 * reads "<code>.msg" and "<code>.httpcode" from its resource bundle. A new code therefore needs
 * matching bundle entries, or its message falls back to the bare code and its status to 500.
 */
package com.lanvebex.catia.civilengineering.services;

public class CivilEngineeringConstants {
	// Corpus
	public static final String CORPUS_CONSTRUCTION = "dscstr";

	// Attributes
	public static final String source = "source";
	/**
	 * These are plain key names whose Java names match their values. ID differs only in case and
	 * gives "id", the key that holds the extension name in the geolocation JSON.
	 */
	public static final String type = "type";
	public static final String identifier = "identifier";
	public static final String ID = "id";
	
	public static final String relativePath = "relativePath";
	public static final String physicalid = "physicalid";
	
	//nls errors
	public static final String deleteGeolocation_geolocNotDefined = "Error.DeleteGeolocation.GeolocNotDefined";
	/**
	 * Codes raised while creating a geolocation. invalidInput and invalidInput2 are separate keys,
	 * so each needs its own bundle entries.
	 */
	public static final String createGeolocation_geolocAlreadyDefined = "Error.CreateGeolocation.GeolocAlreadyDefined";
	public static final String createGeolocation_invalidCRS = "Error.CreateGeolocation.InvalidCRS";
	public static final String createGeolocation_invalidInput = "Error.CreateGeolocation.InvalidInput";
	public static final String createGeolocation_invalidInput2 = "Error.CreateGeolocation.InvalidInput2";
	public static final String createGeolocation_noCartesianNoGeographic = "Error.CreateGeolocation.NoCartesianNoGeographic";
	public static final String createGeolocation_CRSTypeInvalid = "Error.CreateGeolocation.CRSTypeInvalid";
	public static final String createGeolocation_projectedWithZ = "Error.CreateGeolocation.ProjectedWithZ";
	public static final String createGeolocation_convertCoordinates = "Error.CreateGeolocation.ConvertCoordinates";
	
	public static final String modifyGeolocation_geolocNotDefined = "Error.ModifyGeolocation.GeolocNotDefined";
	public static final String modifyGeolocation_inputEmpty = "Error.ModifyGeolocation.InputEmpty";
	public static final String modifyGeolocation_invalidParameter = "Error.ModifyGeolocation.InvalidParameter";
	public static final String modifyGeolocation_CRSID = "Error.ModifyGeolocation.CRSID";
	
	/**
	 * For example, with this code the exception looks up "Error.DeleteInstance.NotFound.msg" and
	 * "Error.DeleteInstance.NotFound.httpcode".
	 */
	public static final String deleteInstance_notFound = "Error.DeleteInstance.NotFound";

	public static final String deleteItem_common = "Error.DeleteItem.Common";
	public static final String deleteItem_withReport = "Error.DeleteItem.WithReport";
	
	public static final String kernel_startContext = "Error.Kernel.StartContext";
	public static final String kernel_getBO = "Error.Kernel.GetBO";
	public static final String kernel_modifyBO = "Error.Kernel.ModifyBO";
	public static final String kernel_nullValue = "Error.Kernel.NullValue";
	public static final String kernel_queryBus= "Error.Kernel.QueryBus";
	public static final String kernel_printBus= "Error.Kernel.PrintBus";
	
	public static final String kernel_addInterface= "Error.Kernel.AddInterface";
	public static final String kernel_removeInterface= "Error.Kernel.RemoveInterface";
	public static final String kernel_getInterface = "Error.Kernel.GetInterface";
	
	/**
	 * The CRS lookup codes keep a query with no result apart from one with several results, so
	 * each case can carry its own message and status.
	 */
	public static final String utils_convertAttributes = "Error.Utils.ConvertAttributes";
	public static final String utils_noResultGetCRS = "Error.Utils.NoResultGetCRS";
	public static final String utils_severalResultsGetCRS = "Error.Utils.SeveralResultsGetCRS";
	public static final String utils_unknownCRSType = "Error.Utils.UnknownCRSType";
	
	public static final String common_getProvider = "Error.Common.GetProvider";
}
