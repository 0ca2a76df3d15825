/*
 * Creates, replaces and deletes civil engineering objects and the connections between them, for
 * callers that pass an open Context and physical IDs. The two create methods build an object
 * through a product factory and return the physical ID read from its Oxid, or null when it has
 * none. The instance methods turn physical IDs into Oxids through the Oxid service and wrap them
 * as navigation objects or connections. They then hand those to the connection authoring services
 * to insert, replace or delete a link. Errors while converting a physical ID are raised as
 * CivilEngineeringException with 400 and provider, factory or authoring errors with 500, while the
 * item delete and a missing instance raise message keys instead.
 */
package com.lanvebex.catia.civilengineering.implementations;

import com.lanvebex.catia.civilengineering.interfaces.ICivilEngineeringAuthoring;
import com.lanvebex.catia.civilengineering.services.CivilEngineeringException;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IConnectionAuthoringServices;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.product.services.ProductBrowseProvider;
import com.lanvebex.platform.model.services.AuthoringServicesProvider;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.rest.service.lifecycle.DeleteWebServices;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import matrix.db.Context;
import matrix.util.MatrixException;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * This class implements the {@code ICivilEngineeringAuthoring} interface.
 * 
 */

public class CivilEngineeringAuthoringImpl implements ICivilEngineeringAuthoring {

	// logger initialisation
	private static XLogger _logger = XLoggerFactory.getXLogger(CivilEngineeringAuthoringImpl.class);

	/**
	 * {@inheritDoc}
	 */

	@Override
	public String createCivilReference(Context in_iContext, IPLMDictionaryPublicClassItf in_iPLMDicClass,
		Hashtable<IPLMDictionaryPublicAttributeItf, ?> in_hashAttributes,
		List<IPLMDictionaryPublicInterfaceItf> in_listInterfaces) throws CivilEngineeringException {
		// Passes the dictionary class, interfaces and attribute table straight to the reference
		// factory, with null for its two other arguments; a CommonWebException from the factory
		// becomes a 500 error carrying its message.
		_logger.debug("enter CivilEngineeringAuthoringImpl.createCivilReference");
		INavBusObject civilRef = null;
		try {
			civilRef = ProductBrowseProvider.getReferenceFactory().createProductReferenceFromType(in_iContext, null,
				in_iPLMDicClass, in_listInterfaces, in_hashAttributes, null);
		} catch (CommonWebException e) {
			throw new CivilEngineeringException(500, e.getMessage());
		}
		// The factory result is read through IOxIdentifiable, so the created object has to
		// implement it for its physical ID to be obtained.
		Oxid l_oxidCivilRef = ((IOxIdentifiable) civilRef).getOxid();
		// A null Oxid gives a null return rather than an exception, so callers must handle a null
		// physical ID.
		String l_sPid = l_oxidCivilRef != null ? l_oxidCivilRef.getPhysicalid() : null;
		_logger.debug("exit CivilEngineeringAuthoringImpl.createCivilReference");
		return l_sPid;
	}

	/**
	 * {@inheritDoc}
	 */

	@Override
	public String createCivilRepReference(Context in_iContext, IPLMDictionaryPublicClassItf in_iPLMDicClass,
		Hashtable<IPLMDictionaryPublicAttributeItf, ?> in_hashAttributes,
		List<IPLMDictionaryPublicInterfaceItf> in_listInterfaces) throws CivilEngineeringException {
		// Same flow as createCivilReference, but the object comes from the 3D part factory, with
		// its four trailing arguments left null.
		_logger.debug("enter CivilEngineeringAuthoringImpl.createCivilRepReference");
		INavBusObject civilRef = null;
		try {
			civilRef = ProductBrowseProvider.get3DPartFactory().create3DPartFromType(in_iContext, in_iPLMDicClass,
				in_listInterfaces, in_hashAttributes, null, null, null, null);
		} catch (CommonWebException e) {
			throw new CivilEngineeringException(500, e.getMessage());
		}
		Oxid l_oxidCivilRef = ((IOxIdentifiable) civilRef).getOxid();
		String l_sPid = l_oxidCivilRef != null ? l_oxidCivilRef.getPhysicalid() : null;
		_logger.debug("exit CivilEngineeringAuthoringImpl.createCivilRepReference");
		return l_sPid;
	}

	/**
	 * {@inheritDoc}
	 */

	@Override
	public void deleteCivilItem(Context in_iContext, String in_sPid) throws CivilEngineeringException {
		_logger.debug("enter CivilEngineeringAuthoringImpl.deleteCivilItem");
		// The start time feeds the elapsed-time debug message, which is logged only on the success
		// path; any thrown error skips it.
		long start = System.currentTimeMillis();
		DeleteWebServices l_oImplDelete = new DeleteWebServices();
		// The request body has the shape {"data":[{"physicalid":<pid>}],"options":[]}, that is
		// exactly one object to delete and no options.
		JsonArrayBuilder l_oJsonDataObjects = Json.createArrayBuilder()
			.add(Json.createObjectBuilder().add("physicalid", in_sPid));
		JsonArrayBuilder l_oJsonOptions = Json.createArrayBuilder();
		JsonObject l_oJsonParam = Json.createObjectBuilder().add("data", l_oJsonDataObjects)
			.add("options", l_oJsonOptions).build();
		JsonObject l_oJsonResult = null;

		// call web service to delete the object
		try {
			// Any exception from the delete service, checked or unchecked, is replaced by the
			// generic message key, and the original exception is not attached to it.
			l_oJsonResult = l_oImplDelete.deleteObjects(in_iContext, l_oJsonParam);
		} catch (Exception e) {
			throw new CivilEngineeringException("Error.DeleteItem.Common");
		}

		// Evaluation result:
		JsonArray l_oJsonReport = l_oJsonResult.getJsonArray("report");
		// The result is expected to hold both a "report" array and a "status" string, since both
		// are read here before any test.
		String l_sStatus = l_oJsonResult.getString("status");

		// Treat the result
		if (l_oJsonReport.isEmpty() && l_sStatus.equals("success")) {
			// re-start a context
			try {
				// Success needs both an empty report and the status "success". Only then is a
				// transaction started on the caller's context, and only if none is active, so the
				// context is left with an active transaction whatever the delete did to it.
				if (!in_iContext.isTransactionActive()) {
					in_iContext.start(true);
				}
			} catch (MatrixException e) {
				throw new CivilEngineeringException("Error.Kernel.StartContext");
			}
		} else {
			// Take exception from report
			if (l_oJsonReport.isEmpty() == false) {
				// Only the first report entry is used: its "error" string becomes the argument of
				// the WithReport message, so a report of two errors yields a message about the
				// first one only.
				JsonObject l_oJsonError = l_oJsonReport.getJsonObject(0);

				if (l_oJsonError != null) {
					throw new CivilEngineeringException("Error.DeleteItem.WithReport",
						new String[] { l_oJsonError.getString("error") });
				}
			}
			// reached when the report is empty and the status is not success,
			// or when the report has no error entry
			throw new CivilEngineeringException("Error.DeleteItem.Common");
		}

		long elapsedTime = System.currentTimeMillis() - start;
		_logger.debug("end CivilEngineeringAuthoringImpl.deleteCivilItem in {} milliseconds", elapsedTime);
		_logger.debug("exit CivilEngineeringAuthoringImpl.deleteCivilItem");
	}

	/**
	 * {@inheritDoc}
	 */

	@Override
	public String createCivilInstance(Context in_iContext, String in_sSource, String in_sTarget,
		Hashtable<IPLMDictionaryPublicAttributeItf, Object> in_hashtableAttr,
		List<IPLMDictionaryPublicInterfaceItf> in_listInterfaces) throws CivilEngineeringException {
		// Interface names go into a HashSet, so a name listed twice is passed once and list order
		// is not kept; an empty list gives an empty set, and the list must not be null because it
		// is iterated.
		_logger.debug("enter CivilEngineeringAuthoringImpl.createCivilInstance");
		Set<String> interfaceNames = new HashSet<String>();
		for (IPLMDictionaryPublicInterfaceItf l_iInterfaceName : in_listInterfaces) {
			interfaceNames.add(l_iInterfaceName.getName());
		}

		IConnectionAuthoringServices connectionAuthoringServices = null;
		INavBusProvider navBusProvider = null;
		// Get Oxid service to convert physical ID to Oxid
		IOxidService oxidService = null;
		try {
			// Getting the service fails with 500, while converting either physical ID fails with
			// 400, marking the IDs as bad input.
			oxidService = IdentificationServicesProvider.getOxidService();
		} catch (CommonWebException e) {
			throw new CivilEngineeringException(500, e.getMessage());
		}
		Oxid oxidSource = null;
		Oxid oxidTarget = null;
		try {
			oxidSource = oxidService.getOxidFromPid(in_iContext, in_sSource);
		} catch (CommonWebException | MatrixException e) {
			throw new CivilEngineeringException(400, e.getMessage());
		}
		try {
			oxidTarget = oxidService.getOxidFromPid(in_iContext, in_sTarget);
		} catch (CommonWebException | MatrixException e) {
			throw new CivilEngineeringException(400, e.getMessage());
		}

		// get navigation services and the source and target objects
		INavBusObject l_iNavBusObjectSource = null;
		INavBusObject l_iNavBusObjectTarget = null;
		try {
			// Source and target are both resolved and wrapped before the authoring service is
			// fetched, so every lookup error is raised before a connection is inserted.
			navBusProvider = NavigationServicesProvider.getNavBusProvider();
			l_iNavBusObjectSource = navBusProvider.createNavBusObject(in_iContext, oxidSource);
			l_iNavBusObjectTarget = navBusProvider.createNavBusObject(in_iContext, oxidTarget);
		} catch (CommonWebException e) {
			throw new CivilEngineeringException(500, e.getMessage());
		}

		// get ConnectionAuthoringServices
		try {
			connectionAuthoringServices = AuthoringServicesProvider.getConnectionAuthoringServices();
		} catch (CommonWebException e) {
			throw new CivilEngineeringException(500, e.getMessage());
		}

		// create the instance connection between source and target
		INavBusConnection geolocationExtension = null;
		try {
			// Inserts a connection from source to target with no class reference and with the
			// collected interface names and attributes; the physical ID of the returned connection
			// is the method's result, or null when it has no Oxid.
			geolocationExtension = connectionAuthoringServices.insert(in_iContext, // iAppContext
				l_iNavBusObjectSource, // iSourceRef
				l_iNavBusObjectTarget, // iTargetRef
				null, // iClassRef
				interfaceNames, // listInterfaceName
				in_hashtableAttr, // hashAttrNameValue
				null,
				null);

		} catch (CommonWebException e) {
			throw new CivilEngineeringException(500, e.getMessage());
		}

		Oxid l_oxidCreatedExtension = ((IOxIdentifiable) geolocationExtension).getOxid();
		String l_sPid = l_oxidCreatedExtension != null ? l_oxidCreatedExtension.getPhysicalid() : null;
		_logger.debug("exit CivilEngineeringAuthoringImpl.createCivilInstance");
		return l_sPid;
	}

	/**
	 * {@inheritDoc}
	 */

	@Override
	public String replaceCivilInstance(Context in_iContext, String in_sExtensionPid, String in_sNewTargetRef)
		throws CivilEngineeringException {
		// The first physical ID names an existing connection rather than an object, and both IDs
		// are converted with the same 400/500 split as in createCivilInstance.
		_logger.debug("enter CivilEngineeringAuthoringImpl.replaceCivilInstance");
		// Get Oxid service to convert physical ID to Oxid
		IOxidService oxidService = null;
		try {
			oxidService = IdentificationServicesProvider.getOxidService();
		} catch (CommonWebException e) {
			throw new CivilEngineeringException(500, e.getMessage());
		}
		Oxid oxidOldExtension = null;
		Oxid oxidNewTarget = null;
		try {
			oxidOldExtension = oxidService.getOxidFromPid(in_iContext, in_sExtensionPid);
		} catch (CommonWebException | MatrixException e) {
			throw new CivilEngineeringException(400, e.getMessage());
		}
		try {
			oxidNewTarget = oxidService.getOxidFromPid(in_iContext, in_sNewTargetRef);
		} catch (CommonWebException | MatrixException e) {
			throw new CivilEngineeringException(400, e.getMessage());
		}

		// get navigation and authoring services:

		INavBusProvider navBusProvider = null;
		INavBusObject l_iNavBusObjectNewTarget = null;
		INavBusConnection oldExtension = null;
		try {
			navBusProvider = NavigationServicesProvider.getNavBusProvider();
			// get new target object and old extension connection
			l_iNavBusObjectNewTarget = navBusProvider.createNavBusObject(in_iContext, oxidNewTarget);
			// The old extension is wrapped with createNavBusConnection while the new target is
			// wrapped as an object, matching the roles replace gives them.
			oldExtension = navBusProvider.createNavBusConnection(in_iContext, oxidOldExtension);
		} catch (CommonWebException e) {
			throw new CivilEngineeringException(500, e.getMessage());
		}

		IConnectionAuthoringServices connectionAuthoringServices = null;
		try {
			connectionAuthoringServices = AuthoringServicesProvider.getConnectionAuthoringServices();
		} catch (CommonWebException e) {
			throw new CivilEngineeringException(500, e.getMessage());
		}

		INavBusConnection newExtension = null;
		Hashtable hashAttrNameValue = null;
		try {
			// Replace receives only the new target and the old connection, with target attributes,
			// class reference, interface names and attribute table all null; the physical ID of
			// the connection it returns is the result.
			newExtension = connectionAuthoringServices.replace(in_iContext, // iAppContext
				l_iNavBusObjectNewTarget, // iNewTargetRef
				null, // hashNewTargetAttrNameValue
				oldExtension, // iSourceRef
				null, // iClassRef
				null, // listInterfaceName
				hashAttrNameValue);

		} catch (CommonWebException e) {
			throw new CivilEngineeringException(500, e.getMessage());
		}

		Oxid l_oxidNewExtension = ((IOxIdentifiable) newExtension).getOxid();
		String l_sPid = l_oxidNewExtension != null ? l_oxidNewExtension.getPhysicalid() : null;
		_logger.debug("exit CivilEngineeringAuthoringImpl.replaceCivilInstance");
		return l_sPid;
	}

	/**
	 * {@inheritDoc}
	 */

	@Override
	public void deleteCivilInstance(Context in_iContext, String in_sPid) throws CivilEngineeringException {
		_logger.debug("enter CivilEngineeringAuthoringImpl.deleteCivilInstance");
		INavBusProvider navBusProvider = null;
		IOxidService oxidService = null;
		// Both providers are fetched in one block, so a failure of either yields the same 500
		// error.
		try {
			// get navigation services
			navBusProvider = NavigationServicesProvider.getNavBusProvider();
			// get identification services
			oxidService = IdentificationServicesProvider.getOxidService();
		} catch (CommonWebException e) {
			throw new CivilEngineeringException(500, e.getMessage());
		}

		// list of connections to be deleted
		List<INavBusConnection> listConnections = new ArrayList<INavBusConnection>();
		Oxid l_Oxid = null;
		INavBusConnection l_navBusConnection = null;

		Hashtable in_hashAttrNameValue = null;
		// get Oxid from physical ID
		try {
			l_Oxid = oxidService.getOxidFromPid(in_iContext, in_sPid);
		} catch (CommonWebException | MatrixException e) {
			throw new CivilEngineeringException(400, e.getMessage());
		}
		// A physical ID that converts to no Oxid raises the NotFound key with that ID as its
		// argument, before any authoring service is fetched.
		if (l_Oxid != null) {
			try {
				l_navBusConnection = navBusProvider.createNavBusConnection(in_iContext, l_Oxid);
			} catch (CommonWebException e) {
				throw new CivilEngineeringException(500, e.getMessage());
			}
			// The delete call takes a list, and here it always holds exactly one connection.
			listConnections.add(l_navBusConnection);
		} else {
			throw new CivilEngineeringException("Error.DeleteInstance.NotFound", new String[] { in_sPid });
		}

		IConnectionAuthoringServices connectionAuthoringServices = null;
		try {
			connectionAuthoringServices = AuthoringServicesProvider.getConnectionAuthoringServices();
		} catch (CommonWebException e) {
			throw new CivilEngineeringException(500, e.getMessage());
		}
		try {
			connectionAuthoringServices.delete(in_iContext, listConnections, in_hashAttrNameValue);
		} catch (CommonWebException e) {
			throw new CivilEngineeringException(500, e.getMessage());
		}
		_logger.debug("exit CivilEngineeringAuthoringImpl.deleteCivilInstance");
	}
}
