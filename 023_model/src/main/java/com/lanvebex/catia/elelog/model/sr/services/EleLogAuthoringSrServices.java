package com.lanvebex.catia.elelog.model.sr.services;

import com.lanvebex.catia.elelog.model.sr.EleLogPathHolder;
import com.lanvebex.catia.elelog.model.sr.EleLogSrHolder;
import com.lanvebex.catia.elelog.model.sr.itf.IEleLogSrService;
import com.lanvebex.catia.elelog.model.sr.itf.provider.EleLogSrProvider;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.itf.nav.IUniversalNavBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public final class EleLogAuthoringSrServices {

	 private static final XLogger _logger = XLoggerFactory.getXLogger(EleLogAuthoringSrServices.class);

	/**
	 * For each pathsList, call create SR with path underlying the pathOfInstances and appropriate semantics and role
	 * @param iContext the context to use
	 * @param rootOwner the owner of all SRs to create, or null.
	 * @param pathsList the List of paths to create the SRs on.
	 * @param semanticsList the semantics for each associated path
	 * @param rolesList the roles for each associated paths
	 *  @throws CommonWebException :
	 *  <BR> <UL>
	 *   	<LI> badInput_ErrorCode : if the list sizes do not match</LI> </UL>
	 */
	public static void CreateSRsWithPaths(Context iContext, INavBus rootOwner,
			List<List<IUniversalNavBus>> pathsList,
			List<String> semanticsList,
			List<String> rolesList)
					throws CommonWebException, MatrixException {
		// Always creates each SR right away (isDeferred is false).
		EleLogAuthoringSrServices.GetCreateSRsWithPaths(iContext, rootOwner,
				pathsList, semanticsList, rolesList, false);
	}

	/**
	 * Does nothing if any list is null. Sizes must match, and index i builds one SR with a single
	 * path. SRs are created one call at a time, so a failure at index i leaves the SRs for earlier
	 * indexes already created.
	 */
	private static void GetCreateSRsWithPaths(Context iContext, INavBus rootOwner,
			List<List<IUniversalNavBus>> pathsList,
			List<String> semanticsList,
			List<String> rolesList, boolean isDeferred)
			throws CommonWebException, MatrixException {

		if(null!=pathsList  &&  null!=semanticsList && null!=rolesList) {
			int sizeOfListOfPath = pathsList.size();
			int sizeOfListOfSemantics = semanticsList.size();
			int sizeOfListOfRole = rolesList.size();
			if ((sizeOfListOfPath != sizeOfListOfSemantics) ||
					(sizeOfListOfRole != sizeOfListOfSemantics) ||
					(sizeOfListOfPath != sizeOfListOfRole)) {
				_logger.debug("ERROR: MdBOWithNODelegationServices.CreateSRsWithPaths: bad input, mismatch in size of iListOfPaths and iListOfSemantics and iListOfRoles");
				throw new CommonWebException(CommonWebException.badInput_ErrorCode, new String[] { "iListOfPathsOfInstances and iListOfSemanticsAndRole" },
						" mismatch in size of iListOfPaths and iListOfSemantics and iListOfRoles");
			}

			// The service is loaded only after the input has been checked.
			IEleLogSrService lRegParService = EleLogSrProvider.getSRServices();

			List<EleLogSrHolder> listOfSRToCreateDeferred = new ArrayList<EleLogSrHolder>();

			Oxid oxidRootOwner = null;

			if (null != rootOwner){
				// rootOwner must implement IOxIdentifiable; a null rootOwner makes the owner Oxid
				// null.
				oxidRootOwner = ((IOxIdentifiable) rootOwner).getOxid();
			}

			for (int i = 0; i<sizeOfListOfPath; i++){
				List<EleLogPathHolder> pathsList2 = new ArrayList<EleLogPathHolder>(1);

				Collection<IUniversalNavBus> pathList = pathsList.get(i);
				String role = rolesList.get(i);

				// Items that are not INavBus are skipped inside EleLogPathHolder. An empty path
				// gives a holder whose lists are null.
				pathsList2.add(new EleLogPathHolder(pathList));

				String semantics = semanticsList.get(i);
				EleLogSrHolder sr = new EleLogSrHolder(pathsList2, semantics, role);
				if (false == isDeferred) {
					lRegParService.createSR(iContext, oxidRootOwner, sr);
				}
				else {
					listOfSRToCreateDeferred.add(sr);
				}

			}
		}
	}


	/**
	 * Delete a List of SR created on the server, given path of instances and root owner
	 * @param iContext the context to use
	 * @param iRootOwner the owner of all SRs to delete (can be null)
	 * @param pathsList pathsList is a List of path of instances. <BR></BR>
	 * @param semanticsList semanticsList is a List, in operation with pathsList, of String that contain the SR semantics
	 * @param rolesList rolesList is a List, in operation with pathsList, of String that contain the SR role
	 * @throws CommonWebException
	 * @throws MatrixException
	 */
	public static void deleteSRsWithPathsOfInstances(Context iContext, Oxid iRootOwner,
			List<List<IUniversalNavBus>> pathsList,
			List<String> semanticsList,
			List<String> rolesList)
					throws CommonWebException, MatrixException {
		// The service is loaded before the input is checked, so a loading failure is reported even
		// when the input is also bad.
		IEleLogSrService lSRService = EleLogSrProvider.getSRServices();

		// Unlike creation, a null list throws here instead of being ignored.
		if(null!=pathsList  &&  null!=semanticsList  && null!=rolesList) {
			int sizeOfListOfPath = pathsList.size();
			int sizeOfListOfSemantics = semanticsList.size();
			int sizeOfListOfRole = rolesList.size();
			if ((sizeOfListOfPath != sizeOfListOfSemantics) ||
					(sizeOfListOfRole != sizeOfListOfSemantics) ||
					(sizeOfListOfPath != sizeOfListOfRole)) {
				_logger.debug("ERROR: MdAuthoringBaseServices.deleteSRsWithPathsOfInstances: bad input, mismatch in size of iListOfPathsOfInstances and iListOfSemantics and iListOfRoles");
				throw new CommonWebException(CommonWebException.badInput_ErrorCode, new String[] { "iListOfPathsOfInstances and iListOfSemanticsAndRole" },
						" mismatch in size of iListOfPathsOfInstances and iListOfSemantics and iListOfRoles");
			}


			List<EleLogSrHolder> srHolderList = new ArrayList<EleLogSrHolder>(sizeOfListOfRole);

			for (int i = 0; i<sizeOfListOfPath; i++){
				List<EleLogPathHolder> pathsList2 = new ArrayList<EleLogPathHolder>(1);

				List<IUniversalNavBus> pathList = pathsList.get(i);
				List<INavBus> path = new ArrayList<INavBus>(pathList.size());
				for (IUniversalNavBus elem : pathList)
				{
					// Every item must be an INavBus, or the cast throws ClassCastException. The
					// creation path skips such items instead.
					path.add((INavBus) elem);
				}
				pathsList2.add(new EleLogPathHolder(path));

				String semantics = semanticsList.get(i);
				String role = rolesList.get(i);
				srHolderList.add(new EleLogSrHolder(pathsList2, semantics, role));
			}

			// All SRs are deleted in one service call with the full holder list.
			lSRService.deleteSR(iContext, iRootOwner, srHolderList);
		}
		else {
			 // Raised only when a list is null. Empty lists of equal size still reach deleteSR
			 // with an empty holder list.
			 throw new CommonWebException ("Input list parameter is empty" ) ;
		}
	}


	/**
	 * Delete a List of SR created on the server
	 * @param iContext the context to use
	 * @param iOwner the owner of all SRs to delete (nothing is done if null)
	 * @param pathsList the List of paths of the SRs to delete.
	 * @param semanticsList the semantics for each associated path
	 * @param rolesList the roles for each associated paths
	 */
	public static void deleteSRs(Context iContext, INavBusObject iOwner,
			List<List<IUniversalNavBus>> pathsList,
			List<String> semanticsList,
			List<String> rolesList)
					throws CommonWebException, MatrixException {
		// Does nothing when the owner or its Oxid is null.
		if(null != iOwner) {

			Oxid lOwner = null;

			lOwner = ((IOxIdentifiable)iOwner).getOxid();

			if(null != lOwner) {
				deleteSRsWithPathsOfInstances(iContext, lOwner, pathsList, semanticsList, rolesList);
			}
		}
	}
}
