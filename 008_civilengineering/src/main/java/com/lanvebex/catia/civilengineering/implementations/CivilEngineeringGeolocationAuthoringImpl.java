/*
 * Adds, changes and removes the geolocation extension of a database item given by physical ID,
 * where that extension is the interface GeolocationCartesian2D or GeolocationCartesian3D. Each
 * public operation except the name lookup first gets the geolocation navigation interface from
 * CivilEngineeringItfProvider and asks which of the two interfaces the item carries. Add requires
 * that it carries neither, while modify and delete require one. Adding validates the JSON input,
 * resolves its CRS, picks 2D or 3D from the CRS type, converts alias keys to database attribute
 * names and writes the interface through the kernel authoring services. Modifying writes
 * attributes only and refuses a CRS change or a third axis on a 2D extension.
 */
package com.lanvebex.catia.civilengineering.implementations;

import com.lanvebex.catia.civilengineering.interfaces.ICivilEngineeringGeolocationAuthoring;
import com.lanvebex.catia.civilengineering.interfaces.ICivilEngineeringGeolocationNavigation;
import com.lanvebex.catia.civilengineering.kernel.CivilEngineeringKernelAuthoringServices;
import com.lanvebex.catia.civilengineering.kernel.CivilEngineeringKernelNavigationServices;
import com.lanvebex.catia.civilengineering.objects.GeolocationCoordinateReferenceSystem;
import com.lanvebex.catia.civilengineering.services.CivilEngineeringException;
import com.lanvebex.catia.civilengineering.services.CivilEngineeringGeolocationConstants;
import com.lanvebex.catia.civilengineering.services.CivilEngineeringItfProvider;
import com.lanvebex.catia.civilengineering.utils.CivilEngineeringUtils;

import jakarta.json.JsonObject;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;

import java.util.Map;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * This class implements the {@code ICivilEngineeringGeolocationAuthoring} interface.
 * 
 */
public class CivilEngineeringGeolocationAuthoringImpl implements ICivilEngineeringGeolocationAuthoring {

	// logger initialisation
	private static XLogger _logger = XLoggerFactory.getXLogger(CivilEngineeringGeolocationAuthoringImpl.class);

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void deleteGeolocationExtensionOnItem(Context in_iContext, String in_sPid)
		throws CivilEngineeringException {
		// Failing to obtain the navigation interface, with any exception type, becomes the
		// GetProvider message key; this happens before the entry debug message is logged.
		ICivilEngineeringGeolocationNavigation l_iCivilEngineeringGeolocationNavigationItf;
		try {
			l_iCivilEngineeringGeolocationNavigationItf = CivilEngineeringItfProvider
				.getCivilEngineeringGeolocationNavigationItf();
		} catch (Exception e) {
			throw new CivilEngineeringException("Error.Common.GetProvider");
		}
		_logger.debug("enter CivilEngineeringGeolocationAuthoringImpl.deleteGeolocationExtensionOnItem");
		String l_sGeolocationName = l_iCivilEngineeringGeolocationNavigationItf.getGeolocationExtensionName(in_iContext,
			in_sPid);
		if (l_sGeolocationName == null) {
			throw new CivilEngineeringException("Error.DeleteGeolocation.GeolocNotDefined");
		}
		// Removes exactly the interface that was found, so a 2D extension and a 3D extension are
		// each deleted by their own name.
		CivilEngineeringKernelAuthoringServices.deleteInterface(in_iContext, in_sPid, l_sGeolocationName);
		_logger.debug("exit CivilEngineeringGeolocationAuthoringImpl.deleteGeolocationExtensionOnItem");

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addGeolocation(Context in_iContext, String in_sPid, JsonObject in_jInput)
		throws CivilEngineeringException {
		_logger.debug("enter CivilEngineeringGeolocationAuthoringImpl.addGeolocation");
		ICivilEngineeringGeolocationNavigation l_iCivilEngineeringGeolocationNavigationItf;
		try {
			l_iCivilEngineeringGeolocationNavigationItf = CivilEngineeringItfProvider
				.getCivilEngineeringGeolocationNavigationItf();
		} catch (Exception e) {
			throw new CivilEngineeringException("Error.Common.GetProvider");
		}
		// An item may carry only one geolocation extension, so adding to an item that already has
		// one is refused before the input is examined.
		if (l_iCivilEngineeringGeolocationNavigationItf.getGeolocationExtensionName(in_iContext, in_sPid) != null) {
			throw new CivilEngineeringException("Error.CreateGeolocation.GeolocAlreadyDefined");
		}
		// Must run before _getCRSIdFromInput, which reads crsId without checking that the key
		// exists.
		_checkInputCreate(in_iContext, in_jInput);
		String l_sCRSId = _getCRSIdFromInput(in_jInput);
		// An empty crsId string passes the type check in _getCRSIdFromInput and is refused here
		// with the same key as a non-string crsId.
		if (l_sCRSId == null || l_sCRSId.isEmpty()) {
			throw new CivilEngineeringException("Error.CreateGeolocation.InvalidCRS");
		}
		// A CRS ID that resolves to no CRS is refused with that same InvalidCRS key.
		GeolocationCoordinateReferenceSystem l_oCRS = CivilEngineeringUtils.getCRSFromCRSId(in_iContext, l_sCRSId);
		if (l_oCRS == null) {
			throw new CivilEngineeringException("Error.CreateGeolocation.InvalidCRS");
		}
		// Choosing the interface before any conversion or write means a Projected CRS given with
		// axis3 fails with no change made to the item.
		String l_sInterfaceName = _getInterfaceNameFromCRS(l_oCRS, in_jInput);
		// JSON keys are mapped to database attribute names through the geolocation alias table,
		// giving the map whose values are stored on the new interface.
		Map<String, Object> l_mInputCorrectKey = CivilEngineeringUtils.convertAliasIntoDBAttributes(in_jInput,
			CivilEngineeringGeolocationConstants.GEOLOCATION_ALIAS_ATTRIBUTENAME);
		// Overwrites the converted CRS identifier with the authority:version:code form of the
		// resolved CRS rather than the raw crsId text.
		_correctCRSName(l_mInputCorrectKey, l_oCRS);

		CivilEngineeringKernelAuthoringServices.addInterface(in_iContext, in_sPid, l_sInterfaceName,
			l_mInputCorrectKey);
		_logger.debug("exit CivilEngineeringGeolocationAuthoringImpl.addGeolocation");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void modifyGeolocation(Context in_iContext, String in_sPid, Map<String, Object> in_mInput)
		throws CivilEngineeringException {
		// This overload takes keys already in database attribute form, so its checks name full
		// attribute keys and the map is written without conversion.
		_logger.debug("enter CivilEngineeringGeolocationAuthoringImpl.modifyGeolocation");
		ICivilEngineeringGeolocationNavigation l_iCivilEngineeringGeolocationNavigationItf;
		try {
			l_iCivilEngineeringGeolocationNavigationItf = CivilEngineeringItfProvider
				.getCivilEngineeringGeolocationNavigationItf();
		} catch (Exception e) {
			throw new CivilEngineeringException("Error.Common.GetProvider");
		}
		String l_sGeolocationName = l_iCivilEngineeringGeolocationNavigationItf.getGeolocationExtensionName(in_iContext,
			in_sPid);
		if (l_sGeolocationName == null) {
			throw new CivilEngineeringException("Error.ModifyGeolocation.GeolocNotDefined");
		}
		// Existence of the extension is checked before the input, so an item without geolocation
		// reports GeolocNotDefined even when the input is also empty.
		if (in_mInput == null || in_mInput.isEmpty()) {
			throw new CivilEngineeringException("Error.ModifyGeolocation.InputEmpty");
		}
		// If the third axis coordinate is in the Map in_mInput and l_sGeolocationName (extension name) is
		// GeolocationCartesian2D (2D), Error.
		if (in_mInput.containsKey("GeolocationCartesian3D.V_GL_ThirdAxisCoordinate") && "GeolocationCartesian2D".equals(l_sGeolocationName)) {
			throw new CivilEngineeringException("Error.CreateGeolocation.ProjectedWithZ");
		}
		// The CRS decided at creation whether the 2D or 3D interface was added, and add refuses an
		// item that already has geolocation, so using another CRS means a delete followed by an
		// add.
		if (in_mInput.containsKey("GeolocationCoordinate.V_GL_ReferencedCRSIdentifier")) {
			throw new CivilEngineeringException("Error.ModifyGeolocation.CRSID");
		}
		// Modify attribute
		CivilEngineeringKernelAuthoringServices.modifyBusinessobjectAttributes(in_iContext, in_sPid, in_mInput);
		_logger.debug("exit CivilEngineeringGeolocationAuthoringImpl.modifyGeolocation");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void modifyGeolocation(Context in_iContext, String in_sPid, JsonObject in_jInput)
		throws CivilEngineeringException {
		// Same checks as the Map overload but on the JSON aliases axis3 and crsId; only after they
		// pass are the keys converted to database attribute names and written.
		_logger.debug("enter CivilEngineeringGeolocationAuthoringImpl.modifyGeolocation");
		ICivilEngineeringGeolocationNavigation l_iCivilEngineeringGeolocationNavigationItf;
		try {
			l_iCivilEngineeringGeolocationNavigationItf = CivilEngineeringItfProvider
				.getCivilEngineeringGeolocationNavigationItf();
		} catch (Exception e) {
			throw new CivilEngineeringException("Error.Common.GetProvider");
		}
		String l_sGeolocationName = l_iCivilEngineeringGeolocationNavigationItf.getGeolocationExtensionName(in_iContext,
			in_sPid);

		if (l_sGeolocationName == null) {
			throw new CivilEngineeringException("Error.ModifyGeolocation.GeolocNotDefined");
		}
		if (in_jInput == null || in_jInput.isEmpty()) {
			throw new CivilEngineeringException("Error.ModifyGeolocation.InputEmpty");
		}
		// If axis3 is in the JsonObject in_jInput and l_sGeolocationName (extension name) is GeolocationCartesian2D (2D),
		// Error.
		if (in_jInput.containsKey("axis3") && "GeolocationCartesian2D".equals(l_sGeolocationName)) {
			throw new CivilEngineeringException("Error.CreateGeolocation.ProjectedWithZ");
		}
		if (in_jInput.containsKey("crsId")) {
			throw new CivilEngineeringException("Error.ModifyGeolocation.CRSID");
		}
		// Modify attribute

		Map<String, Object> l_mInputCorrectKey = CivilEngineeringUtils.convertAliasIntoDBAttributes(in_jInput,
			CivilEngineeringGeolocationConstants.GEOLOCATION_ALIAS_ATTRIBUTENAME);
		CivilEngineeringKernelAuthoringServices.modifyBusinessobjectAttributes(in_iContext, in_sPid,
			l_mInputCorrectKey);
		_logger.debug("exit CivilEngineeringGeolocationAuthoringImpl.modifyGeolocation");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getGeolocationExtensionName(Context in_iContext, String in_sPid) throws CivilEngineeringException {
		// Returns the first listed interface that is one of the two geolocation interfaces, or
		// null when there is none; addGeolocation ensures an item gets at most one of them.
		_logger.debug("enter CivilEngineeringGeolocationAuthoringImpl.getGeolocationExtensionName");
		for (String l_sExtensionName : CivilEngineeringKernelNavigationServices.listInterfaceName(in_iContext,
			in_sPid)) {
			if ("GeolocationCartesian2D".equals(l_sExtensionName)
				|| "GeolocationCartesian3D".equals(l_sExtensionName)) {
				_logger.debug("exit CivilEngineeringGeolocationAuthoringImpl.getGeolocationExtensionName");
				return l_sExtensionName;
			}

		}
		_logger.debug("exit CivilEngineeringGeolocationAuthoringImpl.getGeolocationExtensionName with null");
		return null;
	}

	/////////////////////////////////////////////////////////////////////////////
	// Internal utilities for CivilEngineeringGeolocation authoring
	//////////////////////////////////////////////////////////////////////////////

	/**
	 * This method checks and validates JSON input data provided in API {@link ICivilEngineeringGeolocationAuthoring#addGeolocation}.
	 * 
	 * @param in_iContext
	 *        valid {@code Context} for search in the DB
	 * @param in_jInput
	 *        JSON input data information
	 * @throws CivilEngineeringException
	 *         if a required key (crsId, active, azimuth, axis1, axis2) is missing in the JSON input data
	 */
	private void _checkInputCreate(Context in_iContext, JsonObject in_jInput) throws CivilEngineeringException {
		// Checks only that each required key is present, in a fixed order, so the error names the
		// first missing key; value types are not checked here and axis3 is optional.
		if (!in_jInput.containsKey("crsId")) {
			throw new CivilEngineeringException("Error.CreateGeolocation.InvalidInput",
				new String[] { "crsId" });
		}
		if (!in_jInput.containsKey("active")) {
			throw new CivilEngineeringException("Error.CreateGeolocation.InvalidInput",
				new String[] { "active" });
		}
		if (!in_jInput.containsKey("azimuth")) {
			throw new CivilEngineeringException("Error.CreateGeolocation.InvalidInput",
				new String[] { "azimuth" });
		}
		if (!in_jInput.containsKey("axis1")) {
			throw new CivilEngineeringException("Error.CreateGeolocation.InvalidInput",
				new String[] { "axis1" });
		}
		if (!in_jInput.containsKey("axis2")) {
			throw new CivilEngineeringException("Error.CreateGeolocation.InvalidInput",
				new String[] { "axis2" });
		}

	}

	private String _getCRSIdFromInput(JsonObject in_jInput) throws CivilEngineeringException {
		// The key is present because _checkInputCreate required it; a JSON null, number or any
		// other non-string value is refused as InvalidCRS.
		JsonValue l_oValueCRSId = in_jInput.get("crsId");
		if (l_oValueCRSId.getValueType().equals(JsonValue.ValueType.STRING) == false) {
			throw new CivilEngineeringException("Error.CreateGeolocation.InvalidCRS");
		}
		return ((JsonString) l_oValueCRSId).getString();
	}

	private String _getInterfaceNameFromCRS(GeolocationCoordinateReferenceSystem in_oCRS, JsonObject in_jInput)
		throws CivilEngineeringException {
		// A Projected CRS maps to the 2D interface and may not have axis3, a Compound CRS maps to
		// the 3D interface with or without axis3, and any other type is refused; for example
		// Compound input lacking axis3 still yields GeolocationCartesian3D.
		boolean l_axis3IsGiven = in_jInput.containsKey("axis3");
		GeolocationCoordinateReferenceSystem.CRS_Type l_CRS_Type = in_oCRS.getType();
		if (GeolocationCoordinateReferenceSystem.CRS_Type.Projected.equals(l_CRS_Type) == false
			&& GeolocationCoordinateReferenceSystem.CRS_Type.Compound.equals(l_CRS_Type) == false) {
			throw new CivilEngineeringException("Error.CreateGeolocation.CRSTypeInvalid");
		}
		if (GeolocationCoordinateReferenceSystem.CRS_Type.Projected.equals(l_CRS_Type)) {

			if (l_axis3IsGiven) {
				throw new CivilEngineeringException("Error.CreateGeolocation.ProjectedWithZ");
			}
			return "GeolocationCartesian2D";

		}
		return "GeolocationCartesian3D";

	}

	private void _correctCRSName(Map<String, Object> in_mInput, GeolocationCoordinateReferenceSystem in_oCRS)
		throws CivilEngineeringException {
		// Map.replace changes only an existing key, so if the converted input holds no CRS
		// identifier nothing is added. With authority "A", version "1" and code "100" the stored
		// value becomes "A:1:100".
		in_mInput.replace("GeolocationCoordinate.V_GL_ReferencedCRSIdentifier",
			in_oCRS.getAuthority() + ":" + in_oCRS.getVersion() + ":" + in_oCRS.getCode());
	}
}
