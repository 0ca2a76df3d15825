package com.lanvebex.catia.elelog.model.sr.implementations;

import com.lanvebex.catia.elelog.model.sr.EleLogPathHolder;
import com.lanvebex.catia.elelog.model.sr.EleLogSrHolder;
import com.lanvebex.catia.elelog.model.sr.itf.IEleLogSrService;
import com.lanvebex.catia.elelog.model.sr.services.EleLogSrNavigationTemplates;
import com.lanvebex.catia.services.DictionaryServices;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import matrix.db.AddPathParams;
import matrix.db.Attribute;
import matrix.db.AttributeList;
import matrix.db.AttributeType;
import matrix.db.BusinessInterfaceList;
import matrix.db.BusinessObject;
import matrix.db.BusinessObjectWithSelect;
import matrix.db.Context;
import matrix.db.Path;
import matrix.db.PathQueryIterator;
import matrix.db.PathWithSelect;
import matrix.db.QueryIterator;
import matrix.db.QueryParams;
import matrix.db.RelationshipQueryIterator;
import matrix.db.RelationshipQueryParams;
import matrix.db.RelationshipWithSelect;
import matrix.util.MatrixException;
import matrix.util.StringList;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class EleLogSrService implements IEleLogSrService {
	private static final XLogger _logger = XLoggerFactory.getXLogger(EleLogSrService.class);

	public static Map<String, String> rolesByNames = Collections.synchronizedMap(new HashMap<String, String>());
	public static Map<String, String> semanticsByNames = Collections.synchronizedMap(new HashMap<String, String>());

	private static Map<String, Integer> idRelMaxMap = new HashMap<>();

	/**
	 * Fills up rolesByNames with the role ids used by this service.
	 * 
	 * @param context
	 *            - the context.
	 * @throws MatrixException
	 */
	private void initRoles(Context context) throws MatrixException {
		synchronized (rolesByNames) {

		// read only role needed
		rolesByNames.put("PLM_ElectricalLogical_To", "206");
		// Maps each role name accepted in a holder to the id stored in the Role attribute and in
		// LastPIDAndRole.
		rolesByNames.put("PLM_ElectricalLogical_From", "205");
		rolesByNames.put("PLM_ElectricalLogical_VirtualPin", "207");
		rolesByNames.put("PLM_ElectricalLogical_Extremities", "208");
		rolesByNames.put("LogicalPorts", "177");
		}
	}

	private void initSemantics(Context context) throws MatrixException {
		synchronized (semanticsByNames) {

		// Maps each semantics name accepted in a holder to the id stored in the Semantics
		// attribute. isRelevant handles exactly these seven names.
		semanticsByNames.put("Reference", "1");
		semanticsByNames.put("Reference2", "4");
		semanticsByNames.put("Reference3", "5");
		semanticsByNames.put("Reference4", "6");
		semanticsByNames.put("Reference5", "7");
		semanticsByNames.put("Reference6", "8");
		semanticsByNames.put("Reference7", "9");
		}

	}

	/**
	 * Owner shall not be Ref or Instance.
	 * 
	 * @param context
	 * @param owner
	 * @return true if the owner is neither a VPMRepReference nor a VPMRepInstance, false otherwise
	 * @throws MatrixException
	 * @throws CommonWebException
	 */
	private boolean isAuthorizedOwner(Context context, Oxid owner) throws MatrixException,
			CommonWebException {
		DictionaryServices s = DictionaryServices.getDictionaryServices();
		// An owner is rejected if its type is a kind of VPMRepReference or VPMRepInstance.
		return (!s.isKindOf(context, owner.getType(), "VPMRepReference") && !s.isKindOf(context,
				owner.getType(), "VPMRepInstance"));
	}

	/**
	 * @param context
	 *            - the context.
	 * @param owner
	 *            - SR Owner.
	 * @param srHolder
	 *            - holder of the ordered list of Paths ; each Path represents a SR Path that has its own unique IDRel.
	 * @return the ids of the created paths
	 * @throws CommonWebException
	 * @throws MatrixException
	 */
	@Override
	public List<String> createSR(Context context, Oxid owner, EleLogSrHolder srHolder) throws CommonWebException,
			MatrixException {

		_logger.info(">>[createSR]");

		List<EleLogPathHolder> paths = srHolder.getPaths();
		if (paths != null)
			_logger.info("[createSR] Create SR for {} {} {} with {} paths", owner.getKind(), owner.getType(), owner.getPhysicalid(),
					srHolder.getPaths().size());

		// Check on Owner
		if (!isAuthorizedOwner(context, owner))
			throw new CommonWebException("SR Owner type not supported " + owner.getType());

		List<String> srCreatedIds = new ArrayList<>();
		srHolder.getAppIndex();
		int currentPathIndex = 0;
		int appIndex = 0;
		// Each table is filled only while it is empty, so it is loaded once and then shared by
		// every instance.
		if (rolesByNames.isEmpty())
			initRoles(context);
		if (semanticsByNames
				.isEmpty())
			initSemantics(context);

		if (paths != null)
		for (EleLogPathHolder currentPathHolder : paths) {

			currentPathIndex++;
			// Paths with no elements are skipped entirely. They produce no id, and the mandatory
			// checks below run only for non-empty paths. A holder whose paths are all empty
			// returns an empty list without any validation.
			if (currentPathHolder.length() > 0) {
				// Check on mandatory values
				if (srHolder.getIdrel() == -1)
					throw new CommonWebException("IDRel attribute is missing");

				if (srHolder.getRole() == null)
					throw new CommonWebException("Role attribute is missing");

				if (srHolder.getSemantics() == null)
					throw new CommonWebException("Semantics attribute is missing");

				// The role and semantics names must be keys of the static tables. Their mapped ids
				// are what is written to the Role and Semantics attributes.
				if (!rolesByNames.containsKey(srHolder.getRole()))
					throw new CommonWebException("Role is missing in dictionary: " + srHolder.getRole());

				if (!semanticsByNames.containsKey(srHolder.getSemantics()))
					throw new CommonWebException("Semantics is missing in dictionary: " + srHolder.getSemantics());

				int numberOfElements = currentPathHolder.length();
				_logger.info("[createSR] Path({}) Number of elements: {}", currentPathIndex, numberOfElements);

				// Build path elements array
				Path.Element[] pathElements = getPathElements(context, currentPathHolder, srHolder.getSemantics());

				// Create Path attributes
				AttributeList attributes = new AttributeList();

				// Path IDRel
				int iIdRel = getNextIdRelValue(context, owner, srHolder.getIdrel());
				attributes.addElement(new Attribute(new AttributeType("IDRel"), Integer.toString(iIdRel)));

				// Path Semantics
				attributes.addElement(new Attribute(new AttributeType("Semantics"), semanticsByNames
						.get(srHolder.getSemantics())));

				// Path Role
				attributes.addElement(new Attribute(new AttributeType("Role"), rolesByNames.get(srHolder.getRole())));
				
				// Path RoleSemantics
				attributes.addElement(new Attribute(new AttributeType("RoleSemantics"), srHolder.getRole() + srHolder.getSemantics()));

				// Path PrivateData
				if (srHolder.getPrivateData() != null)
					attributes.addElement(new Attribute(new AttributeType("PrivateData"), srHolder
							.getPrivateData()));

				// Path AppIndex
				appIndex = iIdRel;
				attributes.addElement(new Attribute(new AttributeType("AppIndex"), Integer.toString(appIndex)));

				// Path OutOfScope[n]
				String outOfScopeArrayValue = this.getOutOfScopeForElements(currentPathHolder.getPathElements());
				attributes.addElement(new Attribute(new AttributeType("OutOfScopes"), outOfScopeArrayValue));

				// LastPIDAndRole
				String lastPIDAndRoleValue = currentPathHolder.getPathElements().get(numberOfElements - 1).getPID() + "|" + rolesByNames.get(srHolder.getRole());
				attributes.addElement(new Attribute(new AttributeType("LastPIDAndRole"), lastPIDAndRoleValue));

				_logger.debug(
						"[createSR] Path({}): [IDRel]={},[Semantics]={},[Role]={},[RoleSemantics]={},[PrivateData]={},[AppIndex]={},[OutOfScope]={},[lastPIDAndRoleValue]={}",
						currentPathIndex, iIdRel, semanticsByNames.get(srHolder.getSemantics()),
						rolesByNames.get(srHolder.getRole()), srHolder.getRole() + srHolder.getSemantics(), srHolder.getPrivateData(), appIndex - 1,
						outOfScopeArrayValue, lastPIDAndRoleValue);

				BusinessInterfaceList interfaces = new BusinessInterfaceList();

				try {
					// Only business object owners get a path. Any other kind of owner adds no id
					// and raises no error.
					if (owner.getKind().equals(BaseKind.businessobject)) {
						BusinessObject businessObject = new BusinessObject(owner.getPhysicalid());
						AddPathParams params = new AddPathParams();
						params.setOwningObjectId(businessObject.getObjectId(context));
						params.setPathType("SemanticRelation");
						params.setPathElements(pathElements);
						params.setAttributeList(attributes);
						params.setInterfaceList(interfaces);
						srCreatedIds.add(businessObject.addPath(context, params));
					}
				} catch (MatrixException e) {
					_logger.catching(e);
					throw e;
				}

			}

		}

		_logger.info("<<[createSR] : srCreatedIds {}", srCreatedIds.toString());
		return srCreatedIds;
	}

	/**
	 * Getter of the existing SRs. For each path of the holders, only the first matching SR path id is returned.
	 * 
	 * @param context
	 * @param oxid
	 * @param srHolders
	 * @param createIfNotFound
	 * @return the path ids of the SRs found
	 * @throws MatrixException
	 * @throws CommonWebException
	 */
	private List<String> getOrCreateSR(Context context, Oxid oxid, List<EleLogSrHolder> srHolders, boolean createIfNotFound) throws MatrixException,
			CommonWebException {
		_logger.info(">>[getSR]");

		List<EleLogPathHolder> lNotFoundPathHolders = new ArrayList<>();
		List<String> lFoundPathIds = new ArrayList<>();

		if (rolesByNames.isEmpty())
			initRoles(context);
		if (semanticsByNames
				.isEmpty())
			initSemantics(context);

		// get SRs from Owner

		if (oxid != null) {

			StringList lSelectables = new StringList(3);

			// The order of these selectables matters. getOrCreateSR reads index 0 as path ids, 1
			// as RoleSemantics and 2 as path values, and treats them as parallel lists.
			lSelectables.add("paths[SemanticRelation].path.id");
			lSelectables.add("paths[SemanticRelation].path.attribute[RoleSemantics]");
			lSelectables.add("paths[SemanticRelation].path.value");
			
			List<StringList> owner_srs = this.getSRsFromOwner(context, oxid, lSelectables);
			// An owner with no SR paths yields an empty list. The three lists are then null, and
			// every holder path counts as not found.
			StringList srPathIDs = owner_srs.isEmpty() ? null : owner_srs.get(0);
			StringList srRoleSemantics = owner_srs.isEmpty() ? null : owner_srs.get(1);			
			StringList srPathValues = owner_srs.isEmpty() ? null : owner_srs.get(2);

			
			// check if SR exists
			for (EleLogSrHolder srHolder : srHolders) {

				List<EleLogPathHolder> paths = srHolder.getPaths();
				String roleSemantics = srHolder.getRole()+srHolder.getSemantics();
				
				for (EleLogPathHolder currentPathHolder : paths) {

					List<String> filteredPathIds = this.getFilteredPathIdsFromRoleSemanticsAndPathElements(context, currentPathHolder, roleSemantics, srPathIDs, srRoleSemantics, srPathValues);

					if (filteredPathIds != null && !filteredPathIds.isEmpty()) {
						// Only the first match is kept for each path. The order comes from the
						// HashMap iteration in getFilteredPathIdsWithSameElementsInPath, not from
						// the order of paths on the owner.
						String currentFoundSrPathId = filteredPathIds.get(0);
						lFoundPathIds.add(currentFoundSrPathId);
						_logger.info("[getSR] : SR found {} for {} {} {}", currentFoundSrPathId, oxid.getKind(), oxid.getType(), oxid.getPhysicalid());
					} else {
						// none of the existing SRs matched this path
						if (lNotFoundPathHolders != null)						
							lNotFoundPathHolders.add(currentPathHolder);
					}

				}

				_logger.info("[getSR] SRs ids already exist : {}", lFoundPathIds.toString());
			}
			

		}

		return lFoundPathIds;
	}

	public List<String> getSR(Context context, Oxid oxid, List<EleLogSrHolder> srHolders) throws MatrixException, CommonWebException {
		return getOrCreateSR(context, oxid, srHolders, false);
	}

	/**
	 * Removes the existing SR paths of the owner that match the holders.
	 * 
	 * @param context
	 * @param owner
	 * @param srHolders
	 * @throws MatrixException
	 * @throws CommonWebException
	 */
	@Override
	public void deleteSR(Context context, Oxid owner, List<EleLogSrHolder> srHolders) throws MatrixException,
			CommonWebException {

		_logger.info(">>[deleteSR]");

		// Only paths that match a holder by RoleSemantics and element PIDs are removed. Holder
		// paths that match nothing are ignored.
		List lSrPathIds = this.getSR(context, owner, srHolders);

		try {
			if (lSrPathIds != null && !lSrPathIds.isEmpty()) {
				// All matched paths are removed in a single call.
				String[] arrayOfLSrPathIds = (String[]) lSrPathIds.toArray(new String[lSrPathIds.size()]);
				Path.remove(context, arrayOfLSrPathIds);
			} else {
				_logger.warn("[deleteSR] No Path to delete for {} {} {}", owner.getKind(), owner.getType(), owner.getPhysicalid());
			}

		} catch (MatrixException e) {
			throw e;
		}
		_logger.info("<<[deleteSR]");
	}

	private Path.Element[] getPathElements(Context context, EleLogPathHolder pathHolder, String semantics)
			throws CommonWebException, MatrixException {

		_logger.info(">>[getPathElements]");

		int iNbOfPathElements = pathHolder.getPathElements().size();
		Path.Element[] pathElements = new Path.Element[iNbOfPathElements];
		// define which attributes to select
		StringList selects = new StringList(4);
		selects.addElement("physicalid");
		selects.addElement("logicalid");
		selects.addElement("majorid");
		selects.addElement("updatestamp");

		// Prepare arrays for bus and rels qiven to the query
		List<String> lBusIds = new ArrayList<>(iNbOfPathElements);
		List<String> lRelIds = new ArrayList<>(iNbOfPathElements);

		List<String> lPathElementsPID = pathHolder.getPathElementsPID();
		// Prepare map to get type of bus and rel
		Map<String, Oxid> lOxidsMapByPID = new HashMap<String, Oxid>(iNbOfPathElements);
		List<Oxid> lPathElementsOxid = pathHolder.getPathElementsOxid();
		if (lPathElementsOxid == null) {
			IOxidService lOxidService = IdentificationServicesProvider.getOxidService();
			lPathElementsOxid = lOxidService.getOxidsFromPids(context, lPathElementsPID);
		}

		for (Oxid oxid : lPathElementsOxid) {

			String physicalId = oxid.getPhysicalid();
			BaseKind lBaseKind = oxid.getKind();
			lOxidsMapByPID.put(physicalId, oxid);
			// Oxids of any other kind are not queried, so their slot in the returned array stays
			// null.
			if (lBaseKind == BaseKind.businessobject)
				lBusIds.add(physicalId);
			else if (lBaseKind == BaseKind.connection)
				lRelIds.add(physicalId);
		}

		if (!lBusIds.isEmpty()) {

			// Kind id 1 is passed for business objects here, and 2 for relationships in the block
			// below.
			int iKindId = 1;
			// Execute business object query
			QueryParams bQueryParams = QueryParams.getParams();
			String[] arrayOfBusIds = lBusIds.toArray(new String[lBusIds.size()]);
			bQueryParams.setIds(new StringList(arrayOfBusIds)); // set list of physicalids
			bQueryParams.setSelectStatements(selects);
			QueryIterator bit = bQueryParams.exec(context); // execute query
			_logger.debug("[getPathElements]  query bus {} on {} returned : {} ", selects, arrayOfBusIds, bit);

			// Iterate over the physicalids to set Path.Element
			try {
			Iterator<BusinessObjectWithSelect> oit = bit.iterator();
			while (oit.hasNext()) {
				BusinessObjectWithSelect bo = oit.next();

				String strUpdateStamp = bo.getSelectData("updatestamp");
				String physicalId = bo.getSelectData("physicalid");
				String logicalId = bo.getSelectData("logicalid");
				String majorId = bo.getSelectData("majorid");
				// An empty physicalid in a row means the element was not found, so the whole path
				// is rejected.
				if (physicalId.isEmpty())
					throw new CommonWebException("One element in the path does not exist: " + lBusIds.toString());
				int iFoundIndexForPhysicalId = lPathElementsPID.indexOf(physicalId);
				// The map is keyed by the holder's physicalids. The query's physicalid must equal
				// them for the type lookup to succeed.
				String elementType = lOxidsMapByPID.get(physicalId).getType(); // get back element type from map
				// Is element of the path is relevant ?
				boolean bIsRelevant = isRelevant(semantics, iFoundIndexForPhysicalId == iNbOfPathElements - 1);
				_logger.debug(
						"[getPathElements] Element({}): [Kind]={},[Type]={},[PhysicalId]={},[MajorId]={},[LogicalId]={},[updatestamp]={},[Relevancy]={}",
						iFoundIndexForPhysicalId, iKindId, elementType, physicalId, majorId, logicalId, strUpdateStamp,
						bIsRelevant);
				// Slots are filled by the element's position in the holder's PID list, not by
				// query order. The query may return rows in any order, and the array must follow
				// the path order.
				pathElements[iFoundIndexForPhysicalId] = new Path.Element(iFoundIndexForPhysicalId, iKindId, elementType,
						physicalId, majorId, logicalId, strUpdateStamp, bIsRelevant);

			}
			} finally {
			bit.close();
			}
		}

		if (!lRelIds.isEmpty()) {
			int iKindId = 2;
			// Execute Relationship object query
			RelationshipQueryParams relQueryParams = RelationshipQueryParams.getParams();

			String[] arrayOfRelIds = lRelIds.toArray(new String[lRelIds.size()]);
			relQueryParams.setIds(new StringList(arrayOfRelIds)); // set list of physicalids
			relQueryParams.setSelectStatements(selects); // set select statements

			RelationshipQueryIterator rit = relQueryParams.exec(context); // execute query
			_logger.debug("[getPathElements]  query rel {} on {} returned : {} ", selects, arrayOfRelIds, rit);

			// Iterate over the physicalids to set Path.Element
			try {
			Iterator<RelationshipWithSelect> it = rit.iterator();

			while (it.hasNext()) {
				RelationshipWithSelect rt = it.next();

				String strUpdateStamp = rt.getSelectData("updatestamp");
				String physicalId = rt.getSelectData("physicalid");
				String logicalId = rt.getSelectData("logicalid");
				String majorId = rt.getSelectData("majorid");
				if (physicalId.isEmpty())
					throw new CommonWebException("One element in the path does not exist: " + lRelIds.toString());
				int iFoundIndexForPhysicalId = lPathElementsPID.indexOf(physicalId);
				String elementType = lOxidsMapByPID.get(physicalId).getType();
				// Is element of the path is relevant ?
				boolean bIsRelevant = isRelevant(semantics, iFoundIndexForPhysicalId == iNbOfPathElements - 1);
				_logger.debug(
						"[getPathElements] Element({}): [Kind]={},[Type]={},[PhysicalId]={},[MajorId]={},[LogicalId]={},[updatestamp]={},[Relevancy]={}",
						iFoundIndexForPhysicalId, iKindId, elementType, physicalId, majorId, logicalId, strUpdateStamp,
						bIsRelevant);
				pathElements[iFoundIndexForPhysicalId] = new Path.Element(iFoundIndexForPhysicalId, iKindId, elementType,
						physicalId, majorId, logicalId, strUpdateStamp, bIsRelevant);
			}
			} finally {
			rit.close();
			}
		}
		_logger.info("<<[getPathElements]");
		return pathElements;
	}

	private boolean isRelevant(String semantics, boolean isLast) throws CommonWebException {
		// Relevance depends only on semantics. Reference and Reference2 are never relevant,
		// Reference3 always is, and Reference4 to Reference7 are relevant only for the last
		// element. Any other name throws.
		switch (semantics) {
		case "Reference":
		case "Reference2":
			return false;
		case "Reference3":
			return true;
		case "Reference4":
		case "Reference5":
		case "Reference6":
		case "Reference7":
			return isLast;
		default:
			throw new CommonWebException("Semantics attribute is not supported : ", semantics);

		}

	}

	/**
	 * Computes the string representation of the OutOfScope values of the path elements, separated by "|".
	 * 
	 * @param pathElements
	 *            the list of path elements; items shall not be null
	 * @return the flat string representation of the OutOfScope values
	 * @throws CommonWebException
	 *             if an element of the list is null
	 */
	private String getOutOfScopeForElements(List<EleLogPathHolder.Element> pathElements) throws CommonWebException {

		_logger.info(">>[getOutOfScopeForElements]");

		int iCurrentPathElement = 0;
		StringBuffer buf = new StringBuffer(64);

		// Loop over the elements
		for (iCurrentPathElement = 0; iCurrentPathElement < pathElements.size(); iCurrentPathElement++) {

			// Get the current element
			EleLogPathHolder.Element currentPathElement = pathElements.get(iCurrentPathElement);

			if (null == currentPathElement) {
				throw new CommonWebException("Current PathElement is null");
			}

			buf.append(String.valueOf(currentPathElement.getOutOfScope()));
			if (iCurrentPathElement < pathElements.size() - 1) {
				buf.append("|");
			}
		} // loop over the elements

		_logger.info("<<[getOutOfScopeForElements]");

		return buf.toString();

	}

	/**
	 * @param context
	 * @param owner
	 * @param initialValue
	 * @return the next IDRel attribute value for the owner
	 * @throws CommonWebException
	 * @throws MatrixException
	 */
	private static synchronized int getNextIdRelValue(Context context, Oxid owner, int initialValue) throws CommonWebException, MatrixException {

		_logger.info(">>[getNextIdRelValue]");

		String ownerPID = owner.getPhysicalid();
		_logger.info("Get last IDRel from SR Owner {}, initial value: {} ", ownerPID, initialValue);
		int iIdRel = initialValue;

		// IDRel values are cached per owner physicalid in a static map shared by every instance.
		// Once an owner is cached, later calls only increment the cached value and never read the
		// database again, so IDRels written to that owner by any other means are not seen.
		Integer idRelFromMap = idRelMaxMap.get(ownerPID);

		if (idRelFromMap != null) {
			// reuse the value cached for this owner
			iIdRel = ++idRelFromMap;
			idRelMaxMap.put(ownerPID, iIdRel);
		} else {

			// get SRs from Owner
			StringList selectables = new StringList();
			selectables.add("physicalid");
			String idRelSelectAttribute = "paths[SemanticRelation].path.attribute[IDRel]";
			selectables.add(idRelSelectAttribute);
			List<String> listOfIDRels = new ArrayList<>();
			String[] arrayOfLogicalIds = { ownerPID };

			if (owner.getKind().equals(BaseKind.businessobject)) {

				// Execute Business Object query
				QueryParams boQueryParamsParams = QueryParams.getParams();
				boQueryParamsParams.setIds(new StringList(arrayOfLogicalIds));
				boQueryParamsParams.setSelectStatements(selectables);
				// Substitution is turned off for this query, unlike the owner query in
				// getSRsFromOwner.
				boQueryParamsParams.setSubstitute(false);
				QueryIterator boqit = boQueryParamsParams.exec(context);
				_logger.debug("[getNextIdRelValue]  query bus {} on {} returned : {} ", selectables, owner.getPhysicalid(), boqit);

				// Iterate over the BO physicalids retrieved (normaly, the return should be just one)
				Iterator<BusinessObjectWithSelect> boit = boqit.iterator();
				while (boit.hasNext()) {
					BusinessObjectWithSelect bo = boit.next();

					StringList lStrIdRels = bo.getSelectDataList(idRelSelectAttribute);
					_logger.debug("[getNextIdRelValue]  IDRel : {}", lStrIdRels);

					// An owner with no SemanticRelation path gives no IDRel list and is skipped.
					if (lStrIdRels == null)
						continue;
					listOfIDRels.addAll(lStrIdRels.toList());
				}
				boqit.close();
			}

			_logger.debug("[getNextIdRelValue]  List of retrieved IDRels : {}", listOfIDRels);

			// Iterate over the IDRels found from all the SRs that have the same ownerpid

			if (listOfIDRels != null && !listOfIDRels.isEmpty()) {
				for (String strValue : listOfIDRels) {
					// The next value is one above the highest of the initial value and every
					// existing IDRel. For example, with initial value 0 and existing IDRels "3"
					// and "7", the result is 8. With initial value 10 and the same IDRels, it is
					// 11. A non-numeric IDRel makes parseInt throw NumberFormatException.
					int iNextIdRelValue = Integer.parseInt(strValue);
					iIdRel = iNextIdRelValue > iIdRel ? iNextIdRelValue : iIdRel;
				}

				_logger.debug("[getNextIdRelValue]  Maximum IDRel value from listOfIDrels : {} ", iIdRel);

				iIdRel++;
			}

			// Cache the value so that later calls for the same owner do not query again
			idRelMaxMap.put(ownerPID, iIdRel);

		}
		_logger.info("<<[getNextIdRelValue] iIDrel : {} ", iIdRel);

		return iIdRel;
	}

	/**
	 * Search if there is an SR with the same Role Semantics has the pathHolder
	 * 
	 * @param context
	 * @param pathHolder
	 * @param roleSemantics
	 * @param pathIds
	 * @param srRoleSemantics
	 * @param srPathValues
	 * @return the matching path ids, or null if the owner has no SR path
	 * @throws CommonWebException
	 * @throws MatrixException
	 */
	private List<String> getFilteredPathIdsFromRoleSemanticsAndPathElements(Context context,
			EleLogPathHolder pathHolder, String roleSemantics, StringList pathIds, StringList srRoleSemantics, StringList srPathValues)
			throws CommonWebException, MatrixException {

		List<String> lPathsPathIDsWithSameRoleSemanticsAndElementsValue = null;

		// Returns null, not an empty list, when the owner has no SR path ids. The caller treats
		// both the same way.
		if (pathIds != null && !pathIds.isEmpty()) {

			Map<String, String> mapPathsPathIDsWithSameRoleSemantics = new HashMap<String, String>();		
			int i = 0;

			for (String srRoleSemantic : srRoleSemantics) {
				if (roleSemantics.equals(srRoleSemantic)) {
					// The candidate map is keyed by path id, with the value taken from the list
					// entry at the same index. This relies on srRoleSemantics, pathIds and
					// srPathValues being index-aligned.
					mapPathsPathIDsWithSameRoleSemantics.put(pathIds.get(i), srPathValues.get(i));						
				}
				i++;
			}

			_logger.debug("[getFilteredPathIdsFromRoleSemanticsAndPathElements]  pathsPathIDsWithSameRoleSemantics : {} ", mapPathsPathIDsWithSameRoleSemantics.keySet());
			_logger.debug("[getFilteredPathIdsFromRoleSemanticsAndPathElements]  pathsPathValueWithSameRoleSemantics : {} ", mapPathsPathIDsWithSameRoleSemantics.values());

			if (!srPathValues.isEmpty()) {	
				// if the paths of the same role are found, we have to check if the paths have the same number of path elements and their physical ids
				lPathsPathIDsWithSameRoleSemanticsAndElementsValue = this.getFilteredPathIdsWithSameElementsInPath(context, pathHolder, mapPathsPathIDsWithSameRoleSemantics);
				_logger.debug("[getFilteredPathIdsFromRoleSemanticsAndPathElements]  pathsPathIDsWithSameRoleSemanticsAndElementsValue : {} ", lPathsPathIDsWithSameRoleSemanticsAndElementsValue.toString());

			}
		}
		return lPathsPathIDsWithSameRoleSemanticsAndElementsValue;
	}
	
	
	/**
	 * Iterates over the paths and checks if the list of the path elements are exactly the same as the one passed
	 * 
	 * @param context
	 * @param pathHolder
	 * @param mapPathsPathIDsWithSameRoleSemantics
	 * @return the path ids whose elements match the path holder
	 * @throws CommonWebException
	 * @throws MatrixException
	 */
	private List<String> getFilteredPathIdsWithSameElementsInPath(Context context, EleLogPathHolder pathHolder,
			Map<String, String> mapPathsPathIDsWithSameRoleSemantics)
			throws CommonWebException, MatrixException {
		
		_logger.debug(">>[getFilteredPathIdsWithSameElementsInPath]");

		List<String> lPathsPathIDsWithSameRoleSemanticsAndElementsValue = new ArrayList<String>(mapPathsPathIDsWithSameRoleSemantics.size());

		List<String> pathHolderElementsPID = pathHolder.getPathElementsPID();

		for (String pathId : mapPathsPathIDsWithSameRoleSemantics.keySet()) {
			
			String value = mapPathsPathIDsWithSameRoleSemantics.get(pathId);
			// The delimiter string holds a backslash and a caret, so both characters split the
			// value. The first token is skipped. Each later token is read as
			// "appIndex,outOfScope,pid", and only the third field is compared.
			StringTokenizer st = new StringTokenizer(value, "\\^");

			boolean isIdentical = true;
			int k = 0;

			st.nextToken(); // skip the first token

			while (st.hasMoreTokens()) {
				String currentValue = st.nextToken();

				// Separate values for each sub-String
				StringTokenizer stand = new StringTokenizer(currentValue, ",");
				//AppIndex
				String strAppIndex = null;
				if (stand.hasMoreTokens()) {
					strAppIndex = stand.nextToken();
				}

				// Out of scope
				String strOutOfScope = null;
				if (stand.hasMoreTokens()) {
					strOutOfScope = stand.nextToken();
				}
				
				// PID
				String strPID = null;
				if (stand.hasMoreTokens()) {
					strPID = stand.nextToken();
				}

				// Elements are compared by position. For example, the value "X^1,0,pidA^2,0,pidB"
				// matches holder PIDs [pidA, pidB]. It fails for [pidA], where k reaches the
				// holder size early, and for [pidB, pidA].
				if (k == pathHolderElementsPID.size() || !pathHolderElementsPID.get(k).equals(strPID)){
					isIdentical = false;
					break;
				}
				k++;
			}

			// the stored path must also have as many elements as the path holder
			if (isIdentical && k == pathHolderElementsPID.size()) {
				lPathsPathIDsWithSameRoleSemanticsAndElementsValue.add(pathId);
			}
		}

		_logger.debug("<<[getFilteredPathIdsWithSameElementsInPath]");

		return lPathsPathIDsWithSameRoleSemanticsAndElementsValue;
	}

	/**
	 * @param context
	 * @param owner
	 * @param selectables
	 * @return a list containing the stringLists of paths of all the SRs for the owner
	 * @throws MatrixException
	 */
	private List<StringList> getSRsFromOwner(Context context, Oxid owner, StringList selectables)
			throws MatrixException {
		// get SRs from Owner
		List<StringList> lPathsPathIDs = new ArrayList<StringList>(selectables.size());
		String[] arrayOfLogicalIds = { owner.getPhysicalid() };

		// Only business object owners are queried. For other kinds the list is empty.
		if (owner.getKind().equals(BaseKind.businessobject)) {

			// Execute Business Object query
			QueryParams boQueryParams = QueryParams.getParams();
			boQueryParams.setIds(new StringList(arrayOfLogicalIds));
			boQueryParams.setSelectStatements(selectables);

			QueryIterator boit = boQueryParams.exec(context);
			_logger.debug("[getSR]  query bus {} on {} returned : {} ", selectables, arrayOfLogicalIds[0], boit);

			// Iterate over the BO physical ids retrieved (normally, the return should be just one)
			Iterator<BusinessObjectWithSelect> itQuery = boit.iterator();
			while (itQuery.hasNext()) {
				BusinessObjectWithSelect bo = itQuery.next();
				for (String strSelectable : selectables) {
					// Selectables with no data are skipped, so the result can have fewer lists
					// than selectables.
					if (bo.getSelectDataList(strSelectable)!=null){
						lPathsPathIDs.add(bo.getSelectDataList(strSelectable));
					}
				}
			}
			boit.close();
		}
		return lPathsPathIDs;
	}

	@Override
	public List<INavBus> getOwnerSRsFromLastPIDAndRole(Context context, List<EleLogSrHolder> srHolders) throws MatrixException, CommonWebException {

		_logger.debug(">>[getOwnerSRsFromLastPIDAndRole]");

		if (rolesByNames.isEmpty())
			initRoles(context);
		if (semanticsByNames
				.isEmpty())
			initSemantics(context);
		
		// A set removes duplicate keys across holders, so each LastPIDAndRole value is queried
		// once.
		Set<String> allComputedLastPIDAndRole = new HashSet<String>();
		List<INavBus> srOwners = null;

		for (EleLogSrHolder currentSRHolder : srHolders) {
			List<EleLogPathHolder> lSrPathHolders = currentSRHolder.getPaths();
			Map<String, EleLogPathHolder> computedLastPIDAndRole = new HashMap<>(lSrPathHolders.size());

			for (EleLogPathHolder currentPathHolder : lSrPathHolders) {
				int currentLength = currentPathHolder.length();
				
				String concatLastPidAndRole=currentPathHolder.getPathElements().get(currentLength-1).getPID() + "|" + rolesByNames.get(currentSRHolder.getRole());
				
				computedLastPIDAndRole.put(concatLastPidAndRole, currentPathHolder);
			}
			
			allComputedLastPIDAndRole.addAll(computedLastPIDAndRole.keySet());
			
		}
		
		StringList lSelectables = new StringList();
		lSelectables.add(EleLogSrNavigationTemplates.buildSimpleAttributeSelectable("Semantics"));
		lSelectables.add(EleLogSrNavigationTemplates.buildSimpleAttributeSelectable("LastPIDAndRole"));

		// iterate over the SRs having the (semantics,lastPIDandRole) values already extracted
		List<PathQueryIterator> lSrQueryIterators = EleLogSrNavigationTemplates.getSRsFromLastPIDAndRole(context, allComputedLastPIDAndRole, lSelectables);

		for (PathQueryIterator currentQueryIterator : lSrQueryIterators ) {
			try {
				while (currentQueryIterator.hasNext()) {	

					// The list is created on the first SR found, so the method returns null, not
					// an empty list, when no SR matches.
					if (srOwners == null)
						srOwners = new ArrayList<>();	

					PathWithSelect singleSR = currentQueryIterator.next();

					String strOwnerPID = singleSR.getSelectData("owner.physicalid");
					// SRs whose owner physicalid is empty are skipped.
					if (strOwnerPID.isEmpty())
						continue;
					
					IOxidService oxidService = IdentificationServicesProvider.getOxidService();					
					INavBus owner=NavigationServicesProvider.getNavBusProvider().createNavBusObject(context, oxidService.getOxidFromId(context, strOwnerPID));
					// An owner with several matching SRs is added once per SR.
					srOwners.add(owner);		
				}
			} finally {
				// Each iterator is closed even when building an owner throws.
				currentQueryIterator.close();
			}

		}		
		_logger.debug("<<[getOwnerSRsFromLastPIDAndRole]");
		
		return srOwners;
	}
}
