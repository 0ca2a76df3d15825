/*
 * Creates, lists and deletes SPPConnection objects, each tying a "from" element to a "to" element
 * through two SemanticRelation paths. createSPPConnections first loads sorted lists of business
 * and relationship type names into instance fields, tied to the Context they came from. It then
 * uses them to classify each record's ends, reads logical and major ids over MQL, creates one
 * connection per record under a parent object, and attaches a from path and a to path to it.
 * navigateSPPConnections runs the reverse lookup through getRelationMap, which pairs up the
 * elements of matching paths, and then fills display names. deleteSPPConnections removes only
 * objects whose type is SPPConnection.
 */
package com.lanvebex.catia.spw.impl;

import com.lanvebex.catia.spw.data.CATSpwDefinition;
import com.lanvebex.catia.spw.data.CATSpwIconRecord;
import com.lanvebex.catia.spw.itf.CATSpwInterfaceServices;
import com.lanvebex.catia.spw.itf.ICATSpwSPPConnectionManager;
import com.lanvebex.catia.spw.pub.data.CATSpwNavigationResultRecord;
import com.lanvebex.catia.spw.pub.data.CATSpwSppConnectionPrepRecord;
import com.lanvebex.catia.spw.pub.data.CATSpwSppConnectionResultRecord;
import com.lanvebex.i3dx.lwc.LWCKweKernelObjectWrapper;
import com.lanvebex.i3dx.lwc.LWCTemplate;
import com.lanvebex.i3dx.lwc.LWCTemplateFactory;
import com.lanvebex.knowledge_itfs.IPLMKweFactoryWithBLs;
import com.lanvebex.knowledge_itfs.KweInterfacesServices;
import com.lanvebex.knowledge_itfs.PLMKweException;
import com.lanvebex.platform.model.implement.kwe.BLParameters;
import com.lanvebex.platform.model.itf.kwe.IBLParameters;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import matrix.db.Attribute;
import matrix.db.AttributeList;
import matrix.db.AttributeType;
import matrix.db.BusinessObject;
import matrix.db.BusinessObjectWithSelect;
import matrix.db.BusinessObjectWithSelectList;
import matrix.db.Context;
import matrix.db.MQLCommand;
import matrix.db.Path;
import matrix.db.PathQuery;
import matrix.db.PathQueryIterator;
import matrix.db.PathWithSelect;
import matrix.db.Relationship;
import matrix.db.RelationshipWithSelect;
import matrix.db.RelationshipWithSelectList;
import matrix.util.MatrixException;
import matrix.util.StringList;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Each instance caches type lists for one Context at a time, so calls on one instance with
 * different contexts reload the lists each time the context changes.
 */
public final class CATSpwSPPConnectionManager implements ICATSpwSPPConnectionManager {

	private final XLogger LOGGER = XLoggerFactory.getXLogger(CATSpwSPPConnectionManager.class);

	/**
	 * The Context the type lists were last loaded for; initTypeLists compares against it with
	 * equals to decide whether to reload.
	 */
	private Context _context;
	/**
	 * Sorted business type names from "list type", kept sorted so Collections.binarySearch works
	 * on them; the relationship list below follows the same rule.
	 */
	private List<String> _businessTypeList;
	private List<String> _relationTypeList;

	/**
	 * The token passed to getManager; getManager refuses to build an instance without one.
	 */
	private final CATSpwInterfaceServices.Token _tok;

	private CATSpwSPPConnectionManager(final CATSpwInterfaceServices.Token tok) {
		_tok = tok;

		// The fields have no initializers, so both checks are true here and both lists start empty
		// and non-null; initTypeLists relies on that when it adds to them.
		if (null == _businessTypeList) {
			_businessTypeList = new ArrayList<String>();
		}
		if (null == _relationTypeList) {
			_relationTypeList = new ArrayList<String>();
		}
	}

	/**
	 * A null token throws RuntimeException. Any other token yields a fresh instance, so type lists
	 * are not shared between managers.
	 */
	public static ICATSpwSPPConnectionManager getManager(final CATSpwInterfaceServices.Token tok) throws RuntimeException {
		if (tok == null) {
			throw new RuntimeException("Unauthorized use");
		}
		return new CATSpwSPPConnectionManager(tok);
	}

	/**
	 * Reloads both type lists only when the given context is not equal to the cached one; a
	 * repeated call with an equal context does nothing.
	 */
	private void initTypeLists(final Context context) throws Exception {
		// check context
		if (!context.equals(_context)) {
			// The context is recorded before the lists are filled, so if a command below throws, a
			// later call with an equal context skips the reload and keeps whatever was loaded.
			_context = context;

			if (null != _businessTypeList) {
				_businessTypeList.clear();
			}

			if (null != _relationTypeList) {
				_relationTypeList.clear();
			}

			// One MQLCommand is reused for both listings. If a command reports failure, its list
			// is left empty after the clear above.
			MQLCommand mqlCommand = new MQLCommand();

			// business type
			if (mqlCommand.executeCommand(context, "list type", false, false, false)) {
				String result = mqlCommand.getResult();
				// Output has one type name per line. Empty tokens are skipped, although
				// StringTokenizer already drops empty runs between consecutive newlines.
				StringTokenizer longTok = new StringTokenizer(result, "\n");
				while (longTok.hasMoreTokens()) {
					String value = longTok.nextToken();
					if (!value.isEmpty()) {
						_businessTypeList.add(value);
					}
				}
				// Sorting is required because createSPPConnectionsInternal classifies types with
				// Collections.binarySearch, which gives undefined results on an unsorted list.
				Collections.sort(_businessTypeList);
			}

			// relation type
			if (mqlCommand.executeCommand(context, "list relationship", false, false, false)) {
				String result = mqlCommand.getResult();
				StringTokenizer longTok = new StringTokenizer(result, "\n");
				while (longTok.hasMoreTokens()) {
					String value = longTok.nextToken();
					if (!value.isEmpty()) {
						_relationTypeList.add(value);
					}
				}
				Collections.sort(_relationTypeList);
			}

			LOGGER.info("Business and Relationship Type list is updated!!");			
		}
	}

	/**
	 * Public entry for creation; returns one result record per prep record, in prep list order.
	 */
	@Override
	public List<CATSpwSppConnectionResultRecord> createSPPConnections(final Context context,
			final List<CATSpwSppConnectionPrepRecord> prepList) throws Exception {
		LOGGER.entry("function createSPPConnections!!");
		LOGGER.info("function createSPPConnections!!");

		// Must run before the internal step, which reads both type lists to decide whether each
		// end is a business object or a relationship.
		initTypeLists(context);
		LOGGER.info("initTypeLists!!");


		List<CATSpwSppConnectionResultRecord> result = createSPPConnectionsInternal(context, prepList);

		LOGGER.exit();
		return result;
	}

	/**
	 * Works in four passes over prepList, all mutating the same prep records: classify ends and
	 * find each parent, fetch logical and major ids, create connection objects, then add the from
	 * and to paths. Each pass depends on fields set by the earlier ones.
	 */
	private List<CATSpwSppConnectionResultRecord> createSPPConnectionsInternal(final Context context,
			final List<CATSpwSppConnectionPrepRecord> prepList) throws Exception {		
		List<CATSpwSppConnectionResultRecord> result = new ArrayList<CATSpwSppConnectionResultRecord>();

		// update iRecord
		for (int i = 0; i < prepList.size(); i++) {
			LOGGER.info("iPrepRecordList i: {}", i);

			CATSpwSppConnectionPrepRecord iPrepRecord = prepList.get(i);

			String fromType = iPrepRecord.getFromType();
			String fromId = iPrepRecord.getFromPhysicalId();

			// compute parent
			int foundType = Collections.binarySearch(_businessTypeList, fromType);
			// Both searches return a non-negative index only for an exact match in the sorted
			// list; a miss is negative.
			int foundRelation = Collections.binarySearch(_relationTypeList, fromType);
			// A type found in both lists is treated as a business type. A type found in neither
			// leaves the parent id and from kind as the record already had them, which the
			// creation pass then uses as is.
			if (0 <= foundType) {
				// physical id is business
				iPrepRecord.setParentPhysicalId(fromId);
				iPrepRecord.setFromKind(1);
			} else if (0 <= foundRelation) {
				// physical id is relation
				Relationship relation = new Relationship(fromId);
				// A relationship end has no object of its own to own the new connection, so the
				// relationship is opened to read its origin object, which becomes the parent.
				relation.open(context);

				// The origin's physical id becomes the parent, so the connection is created under
				// the object the relationship starts from.
				BusinessObject parentBus = relation.getOrigin();
				String parentId = parentBus.getPhysicalId(context);
				iPrepRecord.setParentPhysicalId(parentId);

				iPrepRecord.setFromKind(2);

				LOGGER.info("relation: {}  relationId: {}   parentObjectId: {}", fromType, fromId, parentId);

				relation.close(context);
			}

			// compute tokind
			String toType = iPrepRecord.getToType();

			// The to end gets only a kind (1 for business, 2 for relationship); unlike the from
			// end, it never sets a parent.
			int toFoundType = Collections.binarySearch(_businessTypeList, toType);
			int toFoundRelation = Collections.binarySearch(_relationTypeList, toType);
			if (0 <= toFoundType) {
				iPrepRecord.setToKind(1);
			} else if (0 <= toFoundRelation) {
				iPrepRecord.setToKind(2);
			}
		}
		LOGGER.info("End updateing iPrepRecordList");

		// compute logical and major ids of from and to elements

		Map<String, String> cacheMap = new HashMap<String, String>();
		// cacheMap lives only for this call and maps a physical id to the raw "logicalid|majorid"
		// text. An id that appears at several ends is queried once; the key ignores the kind.
		for (int i = 0; i < prepList.size(); i++) {
			CATSpwSppConnectionPrepRecord iRecord = prepList.get(i);

			// from
			String fromPhysicalId = iRecord.getFromPhysicalId();

			// A cache hit skips the MQL print even when the cached entry came from the other end
			// kind of an earlier record.
			String fromIds = cacheMap.get(fromPhysicalId);
			if (null == fromIds) {
				fromIds = getLogicalNMajorIds(context, fromPhysicalId, iRecord.getFromKind());
				// A failed lookup returns null and is not cached, so the same id is queried again
				// at its next occurrence; the record's logical and major id fields stay unset.
				if (null != fromIds) {
					cacheMap.put(fromPhysicalId, fromIds);
				}
			}

			if (null != fromIds) {
				// The text is split on "|". For example, "abc|def" gives logical id "abc" and
				// major id "def"; a missing part becomes the empty string.
				StringTokenizer strTok = new StringTokenizer(fromIds, "|");
				String from_lid = strTok.hasMoreTokens() ? strTok.nextToken() : "";
				String from_mid = strTok.hasMoreTokens() ? strTok.nextToken() : "";

				iRecord.setFromLogicalId(from_lid);
				iRecord.setFromMajorId(from_mid);
			}

			// second elem
			String toPhysicalId = iRecord.getToPhysicalId();
			String toIds = cacheMap.get(toPhysicalId);

			if (null == toIds) {
				toIds = getLogicalNMajorIds(context, toPhysicalId, iRecord.getToKind());
				if (null != toIds) {
					cacheMap.put(toPhysicalId, toIds);
				}
			}

			if (null != toIds) {
				StringTokenizer strTok = new StringTokenizer(toIds, "|");
				String to_lid = strTok.hasMoreTokens() ? strTok.nextToken() : "";
				String to_mid = strTok.hasMoreTokens() ? strTok.nextToken() : "";

				iRecord.setToLogicalId(to_lid);
				iRecord.setToMajorId(to_mid);
			}
		}

		// ===================================================================
		// Creation
		// ===================================================================
		List<String> connectionIdList = new ArrayList<String>();
		// Creates one connection per prep record, in order, so connectionIdList index i matches
		// prepList index i until an exception ends the loop.
		try {
			for (int i = 0; i < prepList.size(); i++) {
				LOGGER.info("Creation i: {}", i);

				CATSpwSppConnectionPrepRecord iPrepRecord = prepList.get(i);
				String parentObjectId = iPrepRecord.getParentPhysicalId();

				// create
				String[] ids = new String[1];
				ids[0] = parentObjectId;

				StringList selects = new StringList();
				selects.add("physicalid");
				selects.add("type");
				selects.add("name");
				selects.add("interface");

				// Reads the parent object in one call, with the selects the wrapper below is built
				// from.
				BusinessObjectWithSelectList busList = BusinessObject.getSelectBusinessObjectData(context, ids, selects);

				// only one record
				LWCKweKernelObjectWrapper parentWrapper = null;
				// If the parent id matches no object, parentWrapper stays null and is still passed
				// to createConnection.
				if (0 < busList.size()) {
					BusinessObjectWithSelect data = (BusinessObjectWithSelect) busList.get(0);
					parentWrapper = new LWCKweKernelObjectWrapper(context, data);
				}

				IPLMKweFactoryWithBLs factoryWithBLs = KweInterfacesServices.getPLMKweFactoryWithBLs();

				LWCTemplateFactory factory = new LWCTemplateFactory();

				// creation parameters
				IBLParameters oldBLParameters = new BLParameters(context);				
				oldBLParameters.setOperationIdAndDetailForInit("Implicit", null);

				// linkable
				Map<String, Object> linkableObjectMap = new HashMap<String, Object>();

				// fetch classes
				List<String> csfToActivate = new ArrayList<String>();

				// csf vault
				String businessType = "SPPConnection";
				String vault = "VPLM_SMB_CX_Definition";

				// Builds an SPPConnection template in the fixed vault, with implicit-operation
				// init parameters and no classes to activate; doCreate performs the creation and
				// returns the new id.
				LWCTemplate sppRel = (LWCTemplate) factoryWithBLs.createConnection(context, factory, oldBLParameters.getMapInfosForInit(), businessType, null,
						csfToActivate, vault, parentWrapper);

				// new connection object
				String id = (String) sppRel.doCreate();
				connectionIdList.add(id);
			}
		} catch (PLMKweException pe) {
			LOGGER.error("PLMKweException!!: {}", pe.getMessage());
			throw pe;
		} catch (IOException ioe) {
			LOGGER.error("IOException!!: {}", ioe.getMessage());
			throw ioe;
		} catch (MatrixException mxe) {
			LOGGER.error("MatrixException!!: {}", mxe.getMessage());
			throw mxe;
		}

		// ===========================================================================================
		// Creating semantic relation attached to each sppconnection for from and to objects information
		// ===========================================================================================
		try {
			// Second write pass: for each created connection, adds two SemanticRelation paths on
			// the connection object, one naming the from element and one naming the to element.
			for (int i = 0; i < prepList.size(); i++) {
				LOGGER.info("SemanticRelation i: {}", i);

				CATSpwSppConnectionPrepRecord iPrepRecord = prepList.get(i);

				int fKind = iPrepRecord.getFromKind();
				String fType = iPrepRecord.getFromType();
				String fPid = iPrepRecord.getFromPhysicalId();
				String flid = iPrepRecord.getFromLogicalId();
				String fmid = iPrepRecord.getFromMajorId();

				String tType = iPrepRecord.getToType();
				String toPid = iPrepRecord.getToPhysicalId();
				String tolid = iPrepRecord.getToLogicalId();
				String tomid = iPrepRecord.getToMajorId();

				LOGGER.info("fromType: {} FromPhId: {} lid: {} mid: {}", fType, fPid, flid, fmid);
				LOGGER.info("toType: {} toPhId: {} lid: {} mid: {}", tType, toPid, tolid, tomid);

				// find pid of connection object inserted by cas
				String connectionPID = null;
				// Since the creation pass either fills one id per record or throws, this guard
				// matters only when the lists differ in size.
				if (i < connectionIdList.size()) {
					connectionPID = connectionIdList.get(i);
				}

				if (null != connectionPID) {
					LOGGER.info("pid exist!! {}", connectionPID);

					BusinessObject iConnection = new BusinessObject(connectionPID);

					Path.Element[] fromPathList = new Path.Element[1];
					// Arguments are passed as the constructor expects them: position 0 for the
					// from side, then kind, type, physical id, major id and logical id from the
					// earlier passes.
					Path.Element iFromPath = new Path.Element(0, fKind, fType, fPid, fmid, flid, "00000000000000000000000000000000", false);
					fromPathList[0] = iFromPath;

					//from attributes
					String fromPathUniqueKey = fPid + "|471";					
					// The LastPIDAndRole value is the from physical id joined by "|" to a fixed
					// suffix; the to path uses a different suffix.
					Attribute fromAttribute = new Attribute(new AttributeType("LastPIDAndRole"), fromPathUniqueKey);
					AttributeList fromAttrList = new AttributeList();
					fromAttrList.add(CATSpwDefinition.FromIDRelAttr);
					fromAttrList.add(CATSpwDefinition.FromRoleAttr);
					fromAttrList.add(CATSpwDefinition.FromSemanticsAttr);
					fromAttrList.add(CATSpwDefinition.FromRoleSemanticsAttr);
					fromAttrList.add(CATSpwDefinition.OutOfScopesAttr);
					fromAttrList.add(CATSpwDefinition.PrivateDataAttr);
					fromAttrList.add(fromAttribute);

					String relationType = "SemanticRelation";
					// Each addPath call returns the new path's id, which goes into the result
					// record.
					String fromPathId = iConnection.addPath(context, relationType, fromPathList, fromAttrList);
					LOGGER.info("Add FROM path!! {}", fromPathId);

					// to
					Path.Element[] toPathList = new Path.Element[1];
					// Position 1 marks the to side. The kind comes from the to-type classification
					// and may still be the record's original value if the type matched neither
					// list.
					Path.Element iToPath = new Path.Element(1, iPrepRecord.getToKind(), tType, toPid, tomid, tolid, "00000000000000000000000000000000", false);
					toPathList[0] = iToPath;

					// to attributes
					String toPathUniqueKey = toPid + "|472";					
					Attribute toAttribute = new Attribute(new AttributeType("LastPIDAndRole"), toPathUniqueKey);
					AttributeList toAttrList = new AttributeList();
					toAttrList.add(CATSpwDefinition.ToIDRelAttr);
					toAttrList.add(CATSpwDefinition.ToRoleAttr);
					toAttrList.add(CATSpwDefinition.ToSemanticsAttr);
					toAttrList.add(CATSpwDefinition.ToRoleSemanticsAttr);
					toAttrList.add(CATSpwDefinition.OutOfScopesAttr);
					toAttrList.add(CATSpwDefinition.PrivateDataAttr);
					toAttrList.add(toAttribute);
					
					String toPathId = iConnection.addPath(context, relationType, toPathList, toAttrList);
					LOGGER.info("Add TO path!! {}", toPathId);

					// Holds the connection id and both path ids; a record is added only when both
					// addPath calls succeed.
					CATSpwSppConnectionResultRecord iRecord = new CATSpwSppConnectionResultRecord(connectionPID, fromPathId, toPathId);

					result.add(iRecord);

					LOGGER.info("result record is added!");
				}
			}
		} catch (MatrixException mxe) {
			LOGGER.error("MatrixException!!: {}", mxe.getMessage());
			throw mxe;
		}

		return result;
	}

	/**
	 * Runs "print bus" for kind 1 or "print connection" for kind 2, selecting logicalid and
	 * majorid with "|" as the dump separator. It returns the output with newlines removed, or null
	 * on failure or MatrixException, which is logged and not rethrown.
	 */
	private String getLogicalNMajorIds(final Context context, final String physicalId, final int kind) {
		LOGGER.info("physicalId: {}, kind: {}", physicalId, kind);
		String retVal = null;

		try {
			MQLCommand mqlCommand = new MQLCommand();

			String printCmd = "print ";
			// For any other kind no object keyword is added, leaving "print $1 ...".
			if (1 == kind) {
				printCmd += "bus ";
			} else if(2 == kind) {
				printCmd += "connection ";    
			}

			String argV[] = new String[4];
			argV[0] = physicalId;
			argV[1] = "logicalid";
			argV[2] = "majorid";
			argV[3] = "|";              

			// Values are bound through $1 to $4 parameters rather than being pasted into the
			// command text.
			String command = printCmd + "$1 select $2 $3 dump $4";
			if (mqlCommand.executeCommand(context, command, argV)) {
				// A single object prints one line, so stripping newlines leaves just
				// "logicalid|majorid".
				retVal = mqlCommand.getResult().replace("\n", "");
				LOGGER.info("result: {}", retVal);
			}
		} catch (MatrixException mxe) {
			// The exception is swallowed, so callers see only a null result.
			LOGGER.error("MatrixException!! :{}", mxe.getMessage());

		}

		return retVal;
	}

	/**
	 * Returns a map from each element physical id to navigation records for the elements it shares
	 * an SPPConnection with. It is keyed by every element met, not only the requested ids.
	 */
	public Map<String, List<CATSpwNavigationResultRecord>> getRelationMap(final Context context, final List<String> physicalIdList) throws Exception {

		// query paths of all physical ids at once
		PathQuery iQuery = new PathQuery();
		iQuery.setPathType("SemanticRelation");

		// With an empty list no start criterion is set, so the query is limited only by path type
		// and the where clause.
		if (physicalIdList.size() > 0) {
			iQuery.setCriterion(PathQuery.STARTS_WITH_ANY, physicalIdList);
		}

		String neOperator = "==";
		// Keeps only paths owned by SPPConnection objects.
		iQuery.setWhereExpression("owner.type" + neOperator + "SPPConnection");

		StringList busSelects = new StringList();
		busSelects.add("owner.type");
		busSelects.add("owner.physicalid");
		// These selects return every element of every SemanticRelation path on the owner, so one
		// matched path yields both the from and the to elements of its connection.
		busSelects.add("owner.paths[SemanticRelation].path.element.physicalid");
		busSelects.add("owner.paths[SemanticRelation].path.element.type");
		busSelects.add("owner.paths[SemanticRelation].path.element.kind");

		Map<String, List<CATSpwNavigationResultRecord>> result = new HashMap<String, List<CATSpwNavigationResultRecord>>();

		// queries objects and connections in the path of containers
		PathQueryIterator iterator = iQuery.getIterator(context, busSelects, (short) 0, null, false);

		try {			
			// The same owner can come back once per matching path, for example when both its ends
			// are requested; the duplicate checks below absorb the repeats.
			while ((null != iterator) && (iterator.hasNext())) {
				PathWithSelect pathWithSelect = (PathWithSelect) iterator.next();

				// owner of the path
				String ownerType = pathWithSelect.getSelectData("owner.type");
				String ownerPhysicalId = pathWithSelect.getSelectData("owner.physicalid");

				StringList kindList = pathWithSelect.getSelectDataList("owner.paths[SemanticRelation].path.element.kind");
				StringList typeList = pathWithSelect.getSelectDataList("owner.paths[SemanticRelation].path.element.type");
				StringList phidList = pathWithSelect.getSelectDataList("owner.paths[SemanticRelation].path.element.physicalid");

				// add first - following pares
				for (int i = 0; (i < phidList.size()) && (i < typeList.size()) && (i < kindList.size()); i++) {
					// The three lists are read in parallel, bounded by the shortest, and are
					// assumed to be index-aligned element by element.
					String from_pid = (String) phidList.get(i);
					String from_type = (String) typeList.get(i);
					String from_kind = (String) kindList.get(i);

					// NM relationship both from and tos is added into the result map
					for (int j = i + 1; (j < phidList.size()) && (j < typeList.size()) && (j < kindList.size()); j++) {
						// Every pair (i, j) with i before j is recorded both ways. For elements A
						// and B, A gets a record pointing to B and B gets one pointing to A, both
						// naming the owner connection.
						String to_pid = (String) phidList.get(j);
						String to_type = (String) typeList.get(j);
						String to_kind = (String) kindList.get(j);

						// from to add
						List<CATSpwNavigationResultRecord> relatedFrom = result.get(from_pid);
						// The map entry is created on first use, so the null check that follows
						// always passes.
						if (null == relatedFrom) {
							relatedFrom = new ArrayList<CATSpwNavigationResultRecord>();
							result.put(from_pid, relatedFrom);
						}

						if (null != relatedFrom) {
							CATSpwNavigationResultRecord iRecord = new CATSpwNavigationResultRecord(from_pid, // start obj
									ownerType, // relation type
									ownerPhysicalId, // relation id
									to_pid, // related obj id
									to_type, // related obj type
									to_kind); // related kind
							// unique add - unique check
							boolean isUnique = true;
							// compareTo returns true for an equal record, so a pair already
							// recorded under this key is not added again.
							for (int k = 0; isUnique && k < relatedFrom.size(); k++) {
								CATSpwNavigationResultRecord fromRec = relatedFrom.get(k);
								if (iRecord.compareTo(fromRec)) {
									isUnique = false;
								}
							}

							if (isUnique) {
								relatedFrom.add(iRecord);
							}
						}

						// to from add
						List<CATSpwNavigationResultRecord> relatedTo = result.get(to_pid);
						// Mirrors the block above for the reverse direction, keyed by the later
						// element.
						if (null == relatedTo) {
							relatedTo = new ArrayList<CATSpwNavigationResultRecord>();
							result.put(to_pid, relatedTo);
						}

						if (null != relatedTo) {
							CATSpwNavigationResultRecord iRecord = new CATSpwNavigationResultRecord(to_pid, // start obj
									ownerType, // relation type
									ownerPhysicalId, // relation id
									from_pid, // related obj id
									from_type, // related obj type
									from_kind); //from kind
							
							// unique add - unique check
							boolean isUnique = true;
							for (int k = 0; isUnique && k < relatedTo.size(); k++) {
								CATSpwNavigationResultRecord toRec = relatedTo.get(k);
								if (iRecord.compareTo(toRec)) {
									isUnique = false;
								}
							}

							if (isUnique) {
								relatedTo.add(iRecord);
							}
						}						
					}
				}
			}
		} catch (MatrixException mxe) {
			LOGGER.error("MatrixException!!: {}", mxe.getMessage());
			throw mxe;
		} catch (Exception e) {
			LOGGER.error("Exception!!: {}", e.getMessage());
			throw e;
		} finally {
			// The iterator is closed whether the loop ends normally or by a rethrown exception.
			iterator.close();
		}

		return result;
	}

	/**
	 * Returns the navigation records of each distinct requested id, in request order, with the
	 * display name of the related element filled in.
	 */
	@Override
	public List<CATSpwNavigationResultRecord> navigateSPPConnections(final Context context, final List<String> physicalIdList) throws Exception {
		LOGGER.entry("function navigateSPPConnections!!");
		LOGGER.info("function navigateSPPConnections!!");

		// from to can have multiply connections with same type
		Map<String, List<CATSpwNavigationResultRecord>> cacheMap = getRelationMap(context, physicalIdList);

		// Records added here are the same objects held in cacheMap, so the display-name pass below
		// changes them in place.
		List<CATSpwNavigationResultRecord> result = new ArrayList<CATSpwNavigationResultRecord>();

		for (int i = 0; i < physicalIdList.size(); i++) {
			String iPID = physicalIdList.get(i);

			// ensure unique physicalid of parameter, if not skip it
			boolean isUnique = true;
			// Scans earlier positions; an id seen before is skipped, so duplicate requests add
			// records only once.
			for (int j = i - 1; isUnique && j >= 0; j--) {
				if (physicalIdList.get(j).equals(iPID)) {
					isUnique = false;
				}
			}

			List<CATSpwNavigationResultRecord> relatedObjectIdList = null;
			if (isUnique) {
				relatedObjectIdList = cacheMap.get(iPID);
			}

			// add all related things
			if (null != relatedObjectIdList) {
				result.addAll(relatedObjectIdList);

				for (int j = 0; j < relatedObjectIdList.size(); j++) {
					CATSpwNavigationResultRecord iRecord = relatedObjectIdList.get(j);

					LOGGER.info("i:{} from: {}  to: {} type: {} kind: {} owner: {}", i, iRecord.getFromPhysicalId(), iRecord.getToPhysicalId(), iRecord.getToType(), iRecord.getToKind(), iRecord.getOwnerPhysicalId());
				}
			}
		}
		// One select call per record, even when several records point to the same element.
		for (int i = 0; i < result.size(); i++) {

			CATSpwNavigationResultRecord iRecord = result.get(i);

			String[] ids = new String[1];
			ids[0] = iRecord.getToPhysicalId();
			String relatedObjKind = iRecord.getToKind();

			// The kind is the string read from path.element.kind; kinds other than these two keep
			// no display name.
			if ("businessobject".equals(relatedObjKind)) {
				StringList selects = new StringList();
				selects.add("physicalid");
				selects.add("attribute[PLMEntity.V_Name]");
				selects.add("attribute[PLMEntity.PLM_ExternalID]");

				BusinessObjectWithSelectList busList = BusinessObject.getSelectBusinessObjectData(context, ids, selects);

				if (0 < busList.size()) {
					BusinessObjectWithSelect busObj = (BusinessObjectWithSelect) busList.get(0);

					if (null != busObj) {
						String name_attr = busObj.getSelectData("attribute[PLMEntity.V_Name]");
						String externalid_attr = busObj.getSelectData("attribute[PLMEntity.PLM_ExternalID]");

						// Prefers V_Name and falls back to PLM_ExternalID when the name is null or
						// empty; the fallback may itself be null.
						if ((null != name_attr) && (!name_attr.isEmpty())) {
							iRecord.setToDisplayName(name_attr);
						} else {
							iRecord.setToDisplayName(externalid_attr);
						}
					}
				}
			} else if ("connection".equals(relatedObjKind)) {

				StringList selects = new StringList();
				selects.add("physicalid");
				selects.add("attribute[PLMInstance.V_Name]");
				selects.add("attribute[PLMInstance.PLM_ExternalID]");

				// Relationship ends read the same pair of attributes, but from PLMInstance instead
				// of PLMEntity.
				RelationshipWithSelectList relList = Relationship.getSelectRelationshipData(context, ids, selects);
				if (0 < relList.size()) {
					RelationshipWithSelect relObj = (RelationshipWithSelect) relList.get(0);

					if (null != relObj) {
						String name_attr = relObj.getSelectData("attribute[PLMInstance.V_Name]");
						String externalid_attr = relObj.getSelectData("attribute[PLMInstance.PLM_ExternalID]");

						// use v_name as attribute
						if ((null != name_attr) && (!name_attr.isEmpty())) {
							iRecord.setToDisplayName(name_attr);
						} else {
							iRecord.setToDisplayName(externalid_attr);
						}
					}
				}
			}
		}

		LOGGER.exit();
		return result;
	}

	/**
	 * Returns the ids actually removed; ids whose type is not SPPConnection are skipped without
	 * error.
	 */
	@Override
	public List<String> deleteSPPConnections(final Context context, final List<String> physicalIdList) throws Exception {
		LOGGER.entry("function deleteSPPConnections!!");
		LOGGER.info("function deleteSPPConnections!!");

		// deleted elements
		List<String> deletedIdList = new ArrayList<String>();

		try {
			boolean isRemoved = false;

			// isRemoved never changes in this method, so every id in the list is visited.
			for (int i = 0; (false == isRemoved) && (i < physicalIdList.size()); i++) {
				String phId = physicalIdList.get(i);

				BusinessObject iConnect = new BusinessObject(phId);
				String businessType = iConnect.getBusinessType(context).getName();

				LOGGER.info("i: {}  phid: {} type: {}", i, phId, businessType);

				// The type name is compared exactly, so only SPPConnection objects are removed.
				if (businessType.equals("SPPConnection")) {
					iConnect.remove(context);
					deletedIdList.add(phId);
				}
			}
		} catch (MatrixException mxe) {
			// Removals done before the exception are not undone; the local list is cleared and the
			// exception rethrown.
			LOGGER.error("MatrixException!!: {}", mxe.getMessage());

			deletedIdList.clear();

			throw mxe;
		}

		LOGGER.exit();
		return deletedIdList;
	}

	/**
	 * Collects the to-types of business object records, repeats included, and hands them to the
	 * shared MQL utility, which builds the icon records.
	 */
	public List<CATSpwIconRecord> updateIconInformation(final Context context, final List<CATSpwNavigationResultRecord> navRecList) throws Exception {
		List<String> busTypeList = new ArrayList<String>();

		for (int i = 0; i < navRecList.size(); i++) {
			CATSpwNavigationResultRecord iRecord = navRecList.get(i);
			if ("businessobject".equals(iRecord.getToKind())) {
				busTypeList.add(iRecord.getToType());
			}
		}

		return CATSpwInterfaceServices.getSpwMQLUtil().updateIconInformation(context, busTypeList);
	}

}
