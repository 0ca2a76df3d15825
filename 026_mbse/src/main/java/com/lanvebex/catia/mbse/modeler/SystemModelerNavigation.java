/*
 * Reads structure and attributes from the 3DSpace database for System Modeler callers, using
 * expansions, object and relationship queries, and MQL commands on modules and branches. Most
 * methods wrap their query between modelerUtils.replaceProfile and modelerUtils.restoreProfile, so
 * the profile from defaultProfile, or the one passed in, applies only for that call. The paged
 * methods keep an open query iterator in an instance field across calls, so one instance serves
 * one paged query of each kind at a time. Callers repeat a paged call until its output holds
 * hasNextPage false. Delta, common-ancestor and module search methods run MQL and parse its text
 * or JSON output into maps.
 */
package com.lanvebex.catia.mbse.modeler;

import com.lanvebex.catia.mbse.modeler.SystemModelerConstants.Status;
import com.lanvebex.catia.mbse.modeler.itf.ISystemModelerNavigation;
import com.lanvebex.catia.mbse.modeler.services.MBSEProfilingServices;
import com.lanvebex.catia.mbse.utils.MBSEFcsUtils;
import com.lanvebex.catia.mbse.utils.SystemModelerUtils;
import com.lanvebex.platform.ven.jackson.core.JsonFactory;
import com.lanvebex.platform.ven.jackson.core.JsonParser;
import com.lanvebex.platform.ven.jackson.core.JsonToken;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MqlUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.stream.Collectors;

import matrix.db.BusinessObject;
import matrix.db.BusinessObjectProxy;
import matrix.db.BusinessObjectWithSelect;
import matrix.db.Context;
import matrix.db.ExpandParams;
import matrix.db.ExpansionIterator;
import matrix.db.MQLCommand;
import matrix.db.QueryIterator;
import matrix.db.QueryParams;
import matrix.db.QueryParamsBase.QueryScope;
import matrix.db.RelationshipQueryIterator;
import matrix.db.RelationshipQueryParams;
import matrix.db.RelationshipWithSelect;
import matrix.util.MatrixException;
import matrix.util.StringList;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Navigation services for 3DSpace and System Modeler.
 */
public class SystemModelerNavigation extends SystemModelerBase implements ISystemModelerNavigation {
	private static final XLogger _mlogger = XLoggerFactory.getXLogger(SystemModelerNavigation.class);
	
	/**
	 * Comma-joined "type/key" profile list passed to every replaceProfile call; empty means no
	 * default profile, which also lets the paged methods skip profile replacement.
	 */
	private String defaultProfile = "";
	/**
	 * Object query iterator kept open between calls of getObjectListWithPaging; non-null means a
	 * paged object query is in progress.
	 */
	private QueryIterator currentIterator = null;	
	/**
	 * Relationship query iterator kept open between calls of getRelationsWithPaging, with the same
	 * lifecycle as currentIterator.
	 */
	private RelationshipQueryIterator relIterator = null;
			
	/**
	 * Helper that swaps the session profile in and out around each query; created once per
	 * instance in the constructor.
	 */
	protected SystemModelerUtils modelerUtils = null;
	
	public SystemModelerNavigation() {
		modelerUtils = new SystemModelerUtils();
	}


	/**
	 * Set default profile lists from input map. 
	 * Each non-empty entry gives "key/subkey" items, all joined with commas.
	 */
	@Override
	public void setDefaultProfile(Map<String, Map<String, Map<String, Object>>> profiles) {
		// Types whose inner map is null or empty add nothing. Example: {"A": {"x", "y"}, "B": {}}
		// gives "A/x,A/y"; the order follows the maps' key iteration order.
		defaultProfile = profiles.keySet().stream().filter(
				type -> (profiles.get(type) != null && !profiles.get(type).isEmpty())).map(
						type -> {
							String profile = "";
							// The comma is added between the keys of one type only; the outer
							// joining puts the commas between types.
							for (int i=0; i<profiles.get(type).keySet().size(); i++) {
								profile += type + "/" + profiles.get(type).keySet().toArray()[i];
								if (i<profiles.get(type).keySet().size()-1)
									profile += ",";
							}
							return profile;
						}).collect(Collectors.joining(",", "", ""));
	}

	/**
	 * Get the default profile.
	 */
	@Override
	public String getDefaultProfile() {
		return defaultProfile;
	}

	/**
	 * Don't modify the profile but use a specific one.
	 */
	@Override
	public void overwriteDefaultProfile(String defaultProfile) {
		// The string is stored as given, with no parsing or check, and is what later calls pass to
		// replaceProfile.
		this.defaultProfile = defaultProfile;		
	}

	/**
	 * Expand structure and return map of BO attributes as well as either file checkout tickets or the Content attribute.
	 */
	@Override
	public Map<String, Object> expandStructure(Context context, String rootCid, String[] typePattern, String[] relPattern, String[] selects, String objWhereClause, 
			String profilePattern, String cidPrefix, String providerId, boolean getTickets) throws SystemModelerException, MatrixException {
		// Paired with stopProfile just before the return; the exception path leaves through the
		// rethrow without reaching it.
		MBSEProfilingServices.stepProfile("Expand structure", "modelerProfiler", context);
		String savedProfile = null;
		Map<String, Object> results = new HashMap<String, Object>();
		
		// replaceProfile returns the profile it replaced; the finally block restores it only when
		// that value is non-null.
		try {
			// Add profile 
			savedProfile = modelerUtils.replaceProfile(context, profilePattern, cidPrefix, providerId, defaultProfile);
			
			// Works on a copy of the selects so that extra selects can be added while attrMap
			// below still holds only the caller's keys.
			StringList selects2Query = new StringList(selects);
			boolean getAttrContent = false;
			if (selects2Query.contains("attribute[SystemEntity.Content]") || selects2Query.contains("attribute[SystemBinaryContainer.Content]"))
				getAttrContent = true;
			// contenturl is always selected because it supplies the key of each object in the
			// result.
			if (!selects2Query.contains("contenturl"))
				selects2Query.add("contenturl");
			// The file name is selected only when a Content attribute was asked for, since files
			// and Content are the two ways an object's payload is returned.
			if (!selects2Query.contains("format[1].file.name") && getAttrContent)
				selects2Query.add("format[1].file.name");
			
			// Follows only the from side of relationships, with no result limit, no paging and no
			// duplicate removal, so an object reached by several paths comes back once per path.
			ExpandParams expandParams = ExpandParams.getParams();
			expandParams
				.setBusSelects(selects2Query)
				.setRelPattern(String.join(",", relPattern))
				.setTypePattern(String.join(",", typePattern))
				.setGetFrom(true)
				.setGetTo(false)
				.setObjWhere(objWhereClause)
				.setLimit((short) 0)
				.setCheckHidden(false)
				.setPreventDuplicates(false)
				.setPageSize((short) 0)
				.setQueryScope(QueryScope.MIB)
				.setRevisionPattern("SCOPE:MIB");
			// The root is opened from its CID after formatCID applies cidPrefix.
			BusinessObject bo = new BusinessObject(SystemModelerUtils.formatCID(rootCid, cidPrefix));
			
			Map<String, Object> objectMap = new HashMap<String, Object>();
			ArrayList<BusinessObjectProxy> entityProxyList = new ArrayList<BusinessObjectProxy>();
			// try-with-resources closes the expansion iterator even when reading a row throws.
			try (ExpansionIterator exI = bo.getExpansionIterator(context, expandParams)) {
				while (exI.hasNext()) {
					RelationshipWithSelect relWithSelect = exI.next();
					if (relWithSelect != null) {
						BusinessObjectWithSelect objectWithSelect = relWithSelect.getTarget();
						
						// Holds only the caller's selects, plus filename, corelationID or a
						// Content value added below.
						Map<String, String> attrMap = new HashMap<String, String>();
						for (String selectKey : selects)
							attrMap.put(selectKey, objectWithSelect.getSelectData(selectKey));
						// Each object is keyed by its contenturl run through formatCID with the
						// prefix.
						String cid = SystemModelerUtils.formatCID(objectWithSelect.getSelectData("contenturl"), cidPrefix);
						String filename = objectWithSelect.getSelectData("format[1].file.name");
						// An object with a file gets a checkout proxy, and its Content attribute
						// is not read; the Content attribute is read only when there is no file
						// and Content was requested.
						if (filename != null && !filename.isEmpty()) {
							attrMap.put("filename", filename);
							attrMap.put("corelationID", cid);
							// The proxy targets format "1" and the first file name, in store
							// "plmx", and carries the CID as correlation ID so tickets can be
							// matched back to objects.
							BusinessObjectProxy entityProxy = new BusinessObjectProxy(SystemModelerUtils.formatCID(cid, cidPrefix), "1", filename, false, false);
							entityProxy.setCorelationID(cid);
							entityProxy.setStore("plmx");
							entityProxyList.add(entityProxy);
						}
						else if (getAttrContent) {
							// The Content select is built from the object's own type name, for
							// example "attribute[SystemEntity.Content]" for a SystemEntity row;
							// empty values are dropped.
							String content = objectWithSelect.getSelectData("attribute[" + objectWithSelect.getTypeName(context) + ".Content]");
							if (content != null && !content.isEmpty())
								attrMap.put("attribute[" + objectWithSelect.getTypeName(context) + ".Content]", content);
						}
						
						// Because objects are keyed by CID, an object seen again through another
						// relationship replaces its earlier entry.
						objectMap.put(cid, attrMap);
					}
				}
			}
			// "objects" is always present, even when empty; "tickets" is present only when
			// getTickets is true.
			results.put("objects", objectMap);
			
			// Get tickets
			if (getTickets)
				results.put("tickets", MBSEFcsUtils.getCheckoutTicketsWithPaging(context, entityProxyList));
		} catch (MatrixException e) {
			e.printStackTrace();
			throw e;
		} finally {
			// Restore previous profile
			if (savedProfile != null)
				modelerUtils.restoreProfile(context, savedProfile);
		}
		MBSEProfilingServices.stopProfile("modelerProfiler", context);
		return results;
	}
	
	/**
	 * Get attribute and file from a list of objects.
	 */
	@Override
	@Deprecated
	public Map<String, Object> getAttributesFromObjects(Context context, String[] cids, String typePattern, String[] selects, String profilePattern, String cidPrefix, String providerId, Map<String, List<String>> selectsByType) throws SystemModelerException, MatrixException {
		try {
			// Delegates to the unpaged query; the catch only prints the stack trace and rethrows.
			return getObjectList(context, cids, typePattern, selects, profilePattern, cidPrefix, providerId, selectsByType);
		} catch (MatrixException e) {
			e.printStackTrace();
			throw e;
		}
	}

	
	/**
	 * Get attribute and file from a list of objects, one page at a time.
	 */
	@Override
	public Map<String,Object> getAttributesFromObjects(Context context, String[] cids, String typePattern, String[] selects, String profilePattern, String cidPrefix, String providerId, String whereClause, int pageSize) throws SystemModelerException, MatrixException {
		try {
			// Delegates to the paged query, which keeps its iterator in currentIterator between
			// calls.
			return getObjectListWithPaging(context, cids, typePattern, selects, profilePattern, cidPrefix, providerId, whereClause, pageSize);
		} catch (MatrixException e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	@Deprecated
	private Map<String, Object> getObjectList(
			Context context, 
			String[] cids, 
			String typePattern, 
			String[] attr, 
			String profilePattern, 
			String cidPrefix, 
			String providerId, 
			Map<String, List<String>> selectsByType) throws SystemModelerException, MatrixException {
		if (context == null)
			throw new SystemModelerException("No context in input !");
		
		String savedProfile = null;
		Map<String, Object> output = new HashMap<String, Object>();
		boolean getAttrContent = false;
		
		// All per-type selects are merged into one list so the Content check sees every type's
		// selects.
		List<String> selectsAdd = new ArrayList<String>();
		if (selectsByType != null)
			selectsByType.values().forEach(selectsAdd::addAll);
		if (selectsByType != null && 
				(selectsAdd.contains("attribute[SystemEntity.Content]") || selectsAdd.contains("attribute[SystemBinaryContainer.Content]")))
			getAttrContent = true;
		
		try {
			// Add profile 
			savedProfile = modelerUtils.replaceProfile(context, profilePattern, cidPrefix, providerId, defaultProfile);
			
			// type is always selected because rows are grouped by type, both for per-type selects
			// and for ticket batches.
			StringList selectList = new StringList(attr);
			if (!selectList.contains("contenturl"))
				selectList.add("contenturl");
			if (!selectList.contains("format[1].file.name") && getAttrContent)
				selectList.add("format[1].file.name");
			if (!selectList.contains("type"))
				selectList.add("type");
			
			// Perform the query
			QueryParams params = QueryParams.getParams()
					.setSelectStatements(selectList)
					.setVaultPattern(getVault(context));
			
			// When cids are given they are queried as ids without formatCID, and typePattern is
			// ignored.
			if (cids != null)
				params.setIds(new StringList(cids));
			else 
				params.setTypePattern(typePattern);
			
			params.setQueryScope(QueryScope.MIB);
			params.setRevisionPattern("SCOPE:MIB");
			
			Map<String, Map<String, String>> objectBOs = new HashMap<String, Map<String,String>>();
			Map<String, List<BusinessObjectProxy>> entityProxyListMap = new HashMap<String, List<BusinessObjectProxy>>();
			try (QueryIterator qit = params.exec(context)) {
				while (qit.hasNext()) {
					BusinessObjectWithSelect boWS = qit.next();
					
					Map<String, String> oneItem = new HashMap<String, String>();
					String type = boWS.getSelectData("type");
					oneItem.put("type", type);
					String cid = boWS.getSelectData("contenturl");
					String filename = boWS.getSelectData("format[1].file.name");
					// With selectsByType, a row gets only the selects listed for its type; without
					// it, the row gets every selected key, the added ones included.
					if (selectsByType != null) {
						for (String select : selectsByType.get(type))
							oneItem.put(select, boWS.getSelectData(select));
					}
					else {
						for (String select : (Vector<String>) boWS.getSelectKeys()) 
							oneItem.put(select, boWS.getSelectData(select));
					}
					if (filename != null && !filename.isEmpty()) {
						oneItem.put("filename", filename);
						oneItem.put("corelationID", cid);
						
						BusinessObjectProxy entityProxy = new BusinessObjectProxy(SystemModelerUtils.formatCID(cid, cidPrefix), "1", filename, false, false);
						entityProxy.setCorelationID(cid);
						entityProxy.setStore("plmx");
						// File proxies are grouped by type so tickets can be requested for each
						// type separately.
						if (!entityProxyListMap.containsKey(type))
							entityProxyListMap.put(type, new ArrayList<BusinessObjectProxy>());
						entityProxyListMap.get(type).add(entityProxy);
					}
					else if (getAttrContent) {
						String content = boWS.getSelectData("attribute[" + boWS.getTypeName(context) + ".Content]");
						if (content != null && !content.isEmpty()) 
							oneItem.put("attribute[" + boWS.getTypeName(context) + ".Content]", content);
					}
					// Keyed by raw contenturl without formatCID, so a later row with the same CID
					// replaces the earlier one.
					objectBOs.put(cid, oneItem);
				}
			} catch (MatrixException e) {
				e.printStackTrace();
				throw e;
			}
			output.put("objects", objectBOs);
			
			// Get tickets
			if (entityProxyListMap.containsKey("SystemEntity")) {
				List<BusinessObjectProxy> entityProxyList = entityProxyListMap.get("SystemEntity");
				output.put("tickets.SystemEntity", MBSEFcsUtils.getCheckoutTicketsWithPaging(context, entityProxyList));
			}
			if (entityProxyListMap.containsKey("SystemBinaryContainer")) {
				List<BusinessObjectProxy> binProxyList = entityProxyListMap.get("SystemBinaryContainer");
				output.put("tickets.SystemBinaryContainer", MBSEFcsUtils.getCheckoutTicketsWithPaging(context, binProxyList));
			}
		} finally {
			// Restore previous profile
			modelerUtils.restoreProfile(context, savedProfile);
		}
		
		return output;
	}
	
	
	private Map<String, Object> getObjectListWithPaging(
			Context context, 
			String[] cids, 
			String typePattern, 
			String[] attr, 
			String profilePattern, 
			String cidPrefix, 
			String providerId, 
			String whereClause,
			int pageSize) throws SystemModelerException, MatrixException {
		if (context == null)
			throw new SystemModelerException("No context in input !");
		
		// Logs the requested selects and filter on every page call, including calls that reuse the
		// open iterator.
		_mlogger.info("getObjectListWithPaging attributes = " + Arrays.toString(attr));
		_mlogger.info("getObjectListWithPaging whereClause = " + whereClause);
		String savedProfile = null;
		Map<String, Object> output = new HashMap<String, Object>();
		
		// The profile is replaced only when a pattern is passed or a default exists; otherwise
		// savedProfile stays null and that null reaches restoreProfile.
		try {
			// Add profile 
			if (profilePattern != null || (defaultProfile != null && defaultProfile.length() > 0))
				savedProfile = modelerUtils.replaceProfile(context, profilePattern, cidPrefix, providerId, defaultProfile);
			
			StringList selectList = new StringList(attr);
			boolean getAttrContent = false;
			if (selectList.contains("attribute[SystemEntity.Content]") || selectList.contains("attribute[SystemBinaryContainer.Content]"))
				getAttrContent = true;
			// fullcontenturl is always selected because it gives the key of each returned object.
			if (!selectList.contains("fullcontenturl"))
				selectList.add("fullcontenturl");
			if (!selectList.contains("format[1].file.name") && getAttrContent)
				selectList.add("format[1].file.name");
			if (!selectList.contains("type"))
				selectList.add("type");
			
			// Perform the query
			Map<String, Map<String, String>> objectBOs = new HashMap<String, Map<String,String>>();
			// The query is built only when no iterator is open; while one is open, cids,
			// typePattern, whereClause and pageSize from later calls do not change the query, and
			// reading resumes where the last page stopped.
			if (currentIterator == null) {
				QueryParams params = QueryParams.getParams()
						.setSelectStatements(selectList)
						.setVaultPattern(getVault(context));
				
				params.setQueryScope(QueryScope.MIB);
				params.setRevisionPattern("SCOPE:MIB");
				
				// Unlike the unpaged version, the given CIDs are passed through formatCID with the
				// prefix before being used as ids.
				if (cids != null) {
					StringList formattedCids = new StringList();
					for (String cid : cids)
						formattedCids.add(SystemModelerUtils.formatCID(cid, cidPrefix));
					
					params.setIds(formattedCids);
				}
				else 
					params.setTypePattern(typePattern);
				
				if (whereClause != null && !whereClause.isEmpty())
					params.setWhereExpression(whereClause);
				
				// The page size is set on the query only when positive; zero or negative leaves
				// the query unpaged.
				if (pageSize > 0)
					params.setPageSize(pageSize);
				
				currentIterator = params.exec(context);
			}
			
			// Counts the rows read in this call, so each call returns at most one page.
			int maxPage = 0;
			// pageSize 0 or less reads everything in one call. With pageSize 50 and 120 rows,
			// calls return 50, 50 and 20 rows, with hasNextPage true, true, then false.
			while (currentIterator.hasNext() && (pageSize <= 0 || maxPage < pageSize)) {
				BusinessObjectWithSelect boWS = currentIterator.next();
				maxPage++;
				
				Map<String, String> oneItem = new HashMap<String, String>();
				
				// Every select in selectList is copied into the row, including the added
				// fullcontenturl, type and file name selects.
				for (Iterator<String> iter = selectList.iterator(); iter.hasNext();) {
					String select = iter.next();
					String value = boWS.getSelectData(select);
					oneItem.put(select, value);
					
					// With no type pattern, the first row's type is taken and then kept for the
					// rest of this call.
					if (select.equals("type") && (typePattern == null || typePattern.isEmpty()))
						typePattern = value;					
				}

				// A row with a file is marked with its file name and format "1"; otherwise its
				// type's Content value is added when Content was requested and the value is not
				// empty.
				String filename = boWS.getSelectData("format[1].file.name");
				if (filename != null && !filename.isEmpty()) {
					oneItem.put("filename", filename);
					oneItem.put("format", "1");
				}
				else if (getAttrContent) {
					String content = "attribute[" + boWS.getTypeName(context) + ".Content]";
					String value = boWS.getSelectData(content);
					if (value != null) {
						if (!value.isEmpty())
							oneItem.put(content, value);
					}
				}
				// Rows are keyed by fullcontenturl after formatCID; a duplicate key replaces the
				// earlier row of the same page.
				String corelid = SystemModelerUtils.formatCID(boWS.getSelectData("fullcontenturl"), cidPrefix);
				objectBOs.put(corelid, oneItem);
			}
			
			// When the page leaves rows unread, the iterator stays open for the next call;
			// otherwise it is closed and cleared so that the next call starts a new query.
			if (currentIterator.hasNext())
				output.put("hasNextPage", true);
			else {
				currentIterator.close();
				currentIterator = null;
				output.put("hasNextPage", false);
			}
			
			output.put("objects", objectBOs);
		} finally {
			// Restore previous profile
			modelerUtils.restoreProfile(context, savedProfile);
		}
		
		return output;
	}


	
	@Override
	public Map<String,Object> getRelationsWithPaging (Context context, String typePattern, String[] attr, String profilePattern, String cidPrefix, String providerId, String whereClause, int pageSize) throws SystemModelerException, MatrixException {
		if (context == null)
			throw new SystemModelerException("No context in input !");
		
		_mlogger.info("getRelationsWithPaging attributes = " + Arrays.toString(attr));
		_mlogger.info("getRelationsWithPaging whereClause = " + whereClause);
		String savedProfile = null;
		Map<String, Object> output = new HashMap<String, Object>();
		
		try {
			// Add profile 
			if (profilePattern != null || (defaultProfile != null && defaultProfile.length() > 0))
				savedProfile = modelerUtils.replaceProfile(context, profilePattern, cidPrefix, providerId, defaultProfile);
			
			// Besides the caller's selects, each relationship row always carries its own
			// fullcontenturl and type and the contenturl and branch uuid of its from object.
			StringList selectList = new StringList(attr);
			if (!selectList.contains("fullcontenturl"))
				selectList.add("fullcontenturl");
			if (!selectList.contains("type"))
				selectList.add("type");
			if (!selectList.contains("from.contenturl"))
				selectList.add("from.contenturl");
			if (!selectList.contains("from.branch.uuid"))
				selectList.add("from.branch.uuid");
			
			// Perform the query
			Map<String, Map<String, String>> objectRels = new HashMap<String, Map<String,String>>();
			// As with object paging, an open relIterator is reused and the new arguments are then
			// ignored until it is drained and cleared.
			if (relIterator == null) {
				RelationshipQueryParams params = RelationshipQueryParams.getParams()
						.setSelectStatements(selectList)
						.setVaultPattern(getVault(context));
				
				params.setQueryScope(QueryScope.MIB);
				
				// A type pattern is required only when a new relationship query is built.
				if (typePattern == null)
					throw new SystemModelerException("No context in input !");
				
				params.setTypePattern(typePattern);
				
				if (whereClause != null && !whereClause.isEmpty())
					params.setWhereExpression(whereClause);
				
				if (pageSize > 0)
					params.setPageSize(pageSize);
				
				relIterator = params.exec(context);
			}
			
			int maxPage = 0;
			// Same page rule as the object paging: at most pageSize rows per call, or all rows
			// when pageSize is 0 or less.
			while (relIterator.hasNext() && (pageSize <= 0 || maxPage < pageSize)) {
				RelationshipWithSelect rel = relIterator.next();
				maxPage++;
				
				Map<String, String> oneItem = new HashMap<String, String>();
				
				for (Iterator<String> iter = selectList.iterator(); iter.hasNext();) {
					String select = iter.next();
					String value = rel.getSelectData(select);
					oneItem.put(select, value);
					
					if (select.equals("type") && (typePattern == null || typePattern.isEmpty()))
						typePattern = value;					
				}
				
				// Relationships are keyed by their fullcontenturl after formatCID; the from side's
				// values stay under their select keys.
				String relcid = SystemModelerUtils.formatCID(rel.getSelectData("fullcontenturl"), cidPrefix);
				objectRels.put(relcid, oneItem);
			}
			
			// hasNextPage and the iterator reset follow the same rule as in
			// getObjectListWithPaging; results are under "relations".
			if (relIterator.hasNext())
				output.put("hasNextPage", true);
			else {
				relIterator.close();
				relIterator = null;
				output.put("hasNextPage", false);
			}
			
			output.put("relations", objectRels);
		} finally {
			// Restore previous profile
			modelerUtils.restoreProfile(context, savedProfile);
		}
		
		return output;
	}
	
	/**
	 * Get a list of object corelIDs and their requested attributes.
	 */
	@Deprecated
	@Override
	public Map<String, Object> getObjectListAndAttributes(Context context, String typePattern, String[] selects, String profilePattern, String cidPrefix, String providerId, String...extras) throws SystemModelerException, MatrixException {
		try {
			// Passes null cids so the query runs on typePattern, and null selectsByType so each
			// row gets every selected key; the extras are not used.
			return this.getObjectList(context, null, typePattern, selects, profilePattern, cidPrefix, providerId, null);	
		} catch (MatrixException e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * Get a list of object corelIDs and their requested attributes, one page at a time.
	 */
	@Override
	public Map<String, Object> getObjectListAndAttributes(Context context, String typePattern, String[] selects, String profilePattern, String cidPrefix, String providerId, String whereClause, int pageSize) throws SystemModelerException, MatrixException {
		try {
			// The paged call shares currentIterator, so this method and the paged
			// getAttributesFromObjects continue the same open query.
			MBSEProfilingServices.stepProfile("Get object list and attributes", "modelerProfiler", context);
			Map<String, Object> result = this.getObjectListWithPaging(context, null, typePattern, selects, profilePattern, cidPrefix, providerId, whereClause, pageSize);
			MBSEProfilingServices.stopProfile("modelerProfiler", context);
			return result;
		} catch (MatrixException e) {
			e.printStackTrace();
			throw e;
		}	
	}

	/**
	 * Get map of attributes values by corelID for a given type pattern.
	 */
	@Override
	public Map<String, Map<String, String>> getAttributesFromType(Context context, String typePattern, String[] attr, String profilePattern, String cidPrefix, String providerId) throws SystemModelerException, MatrixException {
		// Paired with stopProfile before the return; a MatrixException is rethrown before that
		// step.
		MBSEProfilingServices.stepProfile("Get attributes from type", "modelerProfiler", context);
		String savedProfile = null;
		Map<String, Map<String, String>> objectBOs = new HashMap<String, Map<String,String>>();
		
		try {
			// Add profile 
			savedProfile = modelerUtils.replaceProfile(context, profilePattern, cidPrefix, providerId, defaultProfile);
			
			// The Content check only adds the file name select; the rows below are filled from
			// attr alone, so neither the Content nor the file name is returned.
			StringList selectList = new StringList(attr);
			boolean getAttrContent = false;
			if (selectList.contains("attribute[SystemEntity.Content]") || selectList.contains("attribute[SystemBinaryContainer.Content]"))
				getAttrContent = true;
			if (!selectList.contains("fullcontenturl"))
				selectList.add("fullcontenturl");
			if (!selectList.contains("format[1].file.name") && getAttrContent)
				selectList.add("format[1].file.name");
			
			
			// Perform the query
			QueryParams params = QueryParams.getParams()
					.setSelectStatements(selectList)
					.setVaultPattern(getVault(context))
					.setTypePattern(typePattern)
					.setQueryScope(QueryScope.MIB)
					.setRevisionPattern("SCOPE:MIB")
					.setPageSize(SystemModelerConstants.PAGE_QUERYITER_SIZE);
			
			// Iterate on query
			QueryIterator qit = params.exec(context);
			// The query is paged internally with PAGE_QUERYITER_SIZE, but this loop reads every
			// row before returning.
			while (qit.hasNext()) {
				BusinessObjectWithSelect boWS = qit.next();

				Map<String, String> oneItem = new HashMap<String, String>();
				for (String select : attr) 
					oneItem.put(select, boWS.getSelectData(select));
				// Rows are keyed by fullcontenturl through formatCID with a null prefix, so
				// cidPrefix plays no part in the keys here.
				objectBOs.put(SystemModelerUtils.formatCID(boWS.getSelectData("fullcontenturl"), null), oneItem);
			}
			// Closed explicitly after the loop; it is not closed when an exception leaves the
			// loop.
			qit.close();
		} catch (MatrixException e) {
			e.printStackTrace();
			throw e;
		}
		finally {
			// Restore previous profile
			modelerUtils.restoreProfile(context, savedProfile);
		}
		MBSEProfilingServices.stopProfile("modelerProfiler", context);
		return objectBOs;
	}

	/**
	 * Compute the difference between 2 iterations inside a branch or across 2 branches. 
	 * Output is keyed by the compared branches and iterations, then by status (as enum). Values are sets of CIDs.
	 */
	@Override
	public Map<Map<String, String>,Map<Status, Set<String>>> getDelta(Context context, String fromModule, String branchFrom, String iterationFrom, String branchTo, String iterationTo) throws SystemModelerException, MatrixException {
		// Builds a single-entry result whose key describes the compared branches and iterations.
		MBSEProfilingServices.stepProfile("Get delta", "modelerProfiler", context);
		Map<Map<String, String>,Map<Status, Set<String>>> result = new HashMap<Map<String, String>, Map<Status,Set<String>>>();
		Map<Status, Set<String>> finalResult = new HashMap<Status, Set<String>>();
		
		// A context, a module and a FROM iteration are required; the branches and the TO iteration
		// may be null.
		if (context == null || fromModule == null || fromModule.isEmpty())
			throw new SystemModelerException("No context or module in input !");
		
		if (iterationFrom == null || iterationFrom.isEmpty())
			throw new SystemModelerException("FROM iteration cannot be empty !");
		
		try {
			String iterationLast = null;
			// Without a TO iteration, the last iteration of the TO branch, or of the FROM branch
			// when TO is null, is read and used.
			if (iterationTo == null) {
				String selectTo = "branch[" + ((branchTo != null) ? branchTo : branchFrom) + "].lastiteration";
				iterationLast = MQLCommand.exec(context, "print module $1 select $2 dump", new String[] {fromModule, selectTo});
				_mlogger.info("Last iteration = " + iterationLast);
			}
			
			String from = branchFrom;
			String to = (branchTo != null ? branchTo : branchFrom);
			String iterFrom = iterationFrom;
			String iterTo = (iterationTo != null ? iterationTo : iterationLast);
			// The key map records the branches and iterations actually compared, including the one
			// resolved from lastiteration.
			Map<String, String> key = new HashMap<String, String>();
			key.put("branchfrom", from);
			key.put("branchto", to);
			key.put("iterfrom", iterFrom);
			key.put("iterto", iterTo);
			
			String selectDelta = "";
			// Different branches use a diff select, for example "diff[main/3-dev/5].bocontent.*";
			// the same branch uses "branch[main].delta[3-5].bocontent.*".
			if (!from.equals(to))
				selectDelta = "diff[" + from + "/" + iterFrom + "-" + to + "/" + iterTo +"].bocontent.*";
			else 
				selectDelta = "branch[" + from + "].delta[" + iterFrom + "-" + iterTo + "].bocontent.*";
			String result1 = MQLCommand.exec(context, "print module $1 select $2 dump", new String[] {fromModule, selectDelta});
			// The dump output is one comma-separated list; an empty or null result gives no rows.
			String[] arrOfStr = result1 != null && result1.length() > 0 ? result1.split(",") : new String[0];
			// Column order of the dumped values; only the contenturl and action columns are read
			// below.
			List<String> selCMD = Arrays.asList(new String[] {"diff", "contenturl", "branchiteration", "action", "physicalid"});
			
			int size = arrOfStr.length;
			// Each delta row has 5 values, so a length that is not a multiple of 5 cannot be split
			// into rows.
			if (size%selCMD.size() != 0)
				throw new SystemModelerException("Error parsing delta result !");
			
			// The values come column by column: with 10 values there are 2 rows, contenturl values
			// sit at 2 and 3 (offset 10*1/5), and action values at 6 and 7 (offset 10*3/5), so row
			// i reads arrOfStr[6+i].
			for (int i=0; i<size/selCMD.size(); i++) {
				Status cidStatus = Status.NOCHANGE;
				
				// Actions other than deleted, added or modified leave the status as NOCHANGE.
				switch (arrOfStr[i+(size*selCMD.indexOf("action"))/selCMD.size()]) {
				case "deleted":
					cidStatus = Status.DELETED;
					break;
				case "added":
					cidStatus = Status.NEW;
					break;
				case "modified":
					cidStatus = Status.CHANGED;
					break;
				}
				
				// Each status set is created when its first CID arrives, so a status with no CIDs
				// has no entry in the result.
				if (!finalResult.containsKey(cidStatus))
					finalResult.put(cidStatus, new HashSet<String>());
				
				finalResult.get(cidStatus).add(arrOfStr[i+(size*selCMD.indexOf("contenturl"))/selCMD.size()]);
			}
			
			// Absent statuses are logged as 0.
			_mlogger.info("Total number of BOs modified = " + ((finalResult.containsKey(Status.CHANGED)) ? finalResult.get(Status.CHANGED).size() : 0));
			_mlogger.info("Total number of BOs deleted = " + ((finalResult.containsKey(Status.DELETED)) ? finalResult.get(Status.DELETED).size() : 0));
			_mlogger.info("Total number of BOs added = " + ((finalResult.containsKey(Status.NEW)) ? finalResult.get(Status.NEW).size() : 0));
			_mlogger.info("Total number of BOs not modified = " + ((finalResult.containsKey(Status.NOCHANGE)) ? finalResult.get(Status.NOCHANGE).size() : 0));

			result.put(key, finalResult);
		} catch (MatrixException e) {
			e.printStackTrace();
			throw e;
		}
		MBSEProfilingServices.stopProfile("modelerProfiler", context);
		return result;
	}
	
	/**
	 * Computes the last common ancestor for 2 couples (branch, iteration).
	 * Important note: if FROM iteration is empty, TO branch has to be filled with a branch other than FROM branch ! 
	 */
	@Override
	public ModuleBranchItem getLCA(Context context, String fromModule, String branchFrom, String iterationFrom, String branchTo, String iterationTo) throws SystemModelerException, MatrixException {
		MBSEProfilingServices.stepProfile("Get LCA", "modelerProfiler", context);
		ModuleBranchItem item = null;
		
		if (context == null || fromModule == null || fromModule.isEmpty())
			throw new SystemModelerException("No context or module in input !");
		
		if (branchFrom == null || branchFrom.isEmpty())
			throw new SystemModelerException("FROM branch cannot be empty !");
		
		// An empty FROM iteration is accepted only when TO names a branch other than FROM; that
		// FROM iteration is then read as the branch's last iteration.
		if ((iterationFrom == null || iterationFrom.isEmpty()) && (branchTo == null || (branchTo != null && branchFrom.equals(branchTo))))
			throw new SystemModelerException("FROM iteration cannot be empty when delta is performed inside the same branh !");
		
		try {
			String iterationLastFrom = null;
			// Only a null FROM iteration is resolved this way; an empty string passes to the LCA
			// command as is.
			if (iterationFrom == null) {
				String selectFrom = "branch[" + branchFrom + "].lastiteration";
				iterationLastFrom = MQLCommand.exec(context, "print module $1 select $2 dump", new String[] {fromModule, selectFrom});
			}
			
			String iterationLast = null;
			// A null TO iteration becomes the last iteration of the TO branch, or of the FROM
			// branch when TO is null.
			if (iterationTo == null) {
				String selectTo = "branch[" + ((branchTo != null) ? branchTo : branchFrom) + "].lastiteration";
				iterationLast = MQLCommand.exec(context, "print module $1 select $2 dump", new String[] {fromModule, selectTo});
				_mlogger.info("Last iteration = " + iterationLast);
			}
			
			String from = branchFrom;
			String to = (branchTo != null ? branchTo : branchFrom);
			String iterFrom = (iterationFrom != null ? iterationFrom : iterationLastFrom);
			String iterTo = (iterationTo != null ? iterationTo : iterationLast);
			
			// The five arguments are passed as bound parameters in the order module, FROM branch,
			// FROM iteration, TO branch, TO iteration.
			String selectLCA = "evaluate module $1 lca $2 $3 $4 $5";
			String result = MQLCommand.exec(context, selectLCA, new String[] {fromModule, from, iterFrom, to, iterTo});
			// The command result is prefixed with the module name and a slash to build the item.
			item = new ModuleBranchItem(fromModule + "/" + result);
		} catch (MatrixException e) {
			e.printStackTrace();
			throw e;
		}
		MBSEProfilingServices.stopProfile("modelerProfiler", context);
		return item;
	}
	
	/**
	 * Search all modules matching a pattern, with the requested selects.
	 * Output is a map by module name, then by branch name, of the selected values.
	 * Iterations of a branch are stored under the "iteration" key.
	 * Value for each attribute can be overwritten (only the last value is available).
	 */
	public static Map<String, Map<String, Map<String, Object>>> searchModulesFromPattern(Context context, String pattern, List<String> attributes) throws SystemModelerException, MatrixException {
		MBSEProfilingServices.stepProfile("searchModulesFromPattern", "modelerProfiler", context);
		Map<String, Map<String, Map<String, Object>>> output = new HashMap<String, Map<String,Map<String,Object>>>();
				// A null pattern matches every module.
				if (pattern == null)
			pattern = "*";
		
		try {
			List<String> queryArgs = new ArrayList<String>();
			queryArgs.add(pattern);
			// Each attribute becomes its own parameter after the pattern: two attributes give
			// "list module $1 select name $2 $3 dump json".
			String query = "list module $1 select name";
			for (String select : attributes) {
				queryArgs.add(select);
				query += " $" + queryArgs.size();
			}
			query += " dump json";
			
			_mlogger.info("Execute query");
			String result = MQLCommand.exec(context, query, queryArgs.toArray(new String[0]));
			// Empty output after trimming returns the empty map at once.
			result = result.trim();
			
			if (result.isEmpty())
				return output;
			
			try (InputStream is = new ByteArrayInputStream(result.getBytes());
					JsonParser jParser = new JsonFactory().createParser(is);) {
				
				String currentName = null;
				// Allows raw control characters in JSON strings so that such attribute values do
				// not stop parsing.
				jParser.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
				
				_mlogger .info("Parsing result");
				// Tokens are read until the end of the top-level array; each object in it
				// describes one module.
				while (JsonToken.END_ARRAY != jParser.nextToken()) {
					String moduleName = "";
					Map<String, Map<String, Object>> moduleMap = new HashMap<String, Map<String, Object>>();

					if (jParser.getCurrentToken() == JsonToken.START_OBJECT) {
						jParser.nextToken();
						while (JsonToken.END_OBJECT != jParser.nextToken()) {
							if (jParser.getCurrentToken() == JsonToken.FIELD_NAME) {
								currentName = jParser.getCurrentName();
								
								switch (currentName) {
								case "name":
									jParser.nextToken();
									moduleName = jParser.getValueAsString();
									break;
								// A branch value may be a single string or an array of strings;
								// each name becomes an empty branch entry in moduleMap.
								case "branch":
									JsonToken cToken = jParser.nextToken();
									
									if (cToken == JsonToken.START_ARRAY) {
										while (JsonToken.END_ARRAY != cToken) {
											if (cToken == JsonToken.VALUE_STRING)
												moduleMap.put(jParser.getValueAsString(), new HashMap<String, Object>());
											cToken = jParser.nextToken();
										}
									}
									else
										moduleMap.put(jParser.getValueAsString(), new HashMap<String, Object>());
										
									break;
								default:
									// Other fields are split on the first brackets:
									// "branch[main].lastiteration" gives branch "main" and
									// attribute "lastiteration"; the +2 skips the "]." pair.
									int brIn = currentName.indexOf("]");
									String branchMapKey = currentName.substring(currentName.indexOf("[") + 1, brIn);
									String attUnp = currentName.substring(brIn + 2, currentName.length());
									JsonToken currentToken;
									
									if (!moduleMap.containsKey(branchMapKey))
										moduleMap.put(branchMapKey, new HashMap<String, Object>());
									
									currentToken = jParser.nextToken();
									// A plain "iteration" field lists iteration names, each stored
									// as an empty map under the branch's "iteration" key, which
									// replaces any map stored there before.
									if (attUnp.equals("iteration")) {
										Map<String, Map<String, Object>> iterationMap = new HashMap<String, Map<String, Object>>();
										
										if (currentToken == JsonToken.START_ARRAY) {
											while (JsonToken.END_ARRAY != currentToken) {
												if (currentToken == JsonToken.VALUE_STRING)
													iterationMap.put(jParser.getValueAsString(), new HashMap<String, Object>());
												currentToken = jParser.nextToken();
											}
										}
										else
											iterationMap.put(jParser.getValueAsString(), new HashMap<String, Object>());
										
										moduleMap.get(branchMapKey).put(attUnp, iterationMap);
									}
									else if (attUnp.startsWith("iteration")) {
										String iterMapKey = attUnp.substring(attUnp.indexOf("[") + 1, attUnp.indexOf("]"));
										String attIterUnp = attUnp.substring(attUnp.indexOf(".") + 1, attUnp.length());
										
										if (moduleMap.get(branchMapKey).get("iteration") == null) {
											HashMap<String, Map<String, Object>> mapIter = new HashMap<String, Map<String, Object>>();
											moduleMap.get(branchMapKey).put("iteration", mapIter);
										}
										
										if (((Map<String, Map<String, Object>>) moduleMap.get(branchMapKey).get("iteration")).get(iterMapKey) == null)
											((Map<String, Map<String, Object>>) moduleMap.get(branchMapKey).get("iteration")).put(iterMapKey, new HashMap<String, Object>());
										
										((Map<String, Map<String, Object>>) moduleMap.get(branchMapKey).get("iteration")).get(iterMapKey).put(attIterUnp, jParser.getValueAsString());
									}
									else {
										if (!moduleMap.containsKey(branchMapKey))
											moduleMap.put(branchMapKey, new HashMap<String, Object>());
										
										// Any other attribute is stored as a string on the branch;
										// a repeated attribute keeps only its last value.
										moduleMap.get(branchMapKey).put(attUnp, jParser.getValueAsString());
									}
									break;
								}
							}
						}
						// Modules are keyed by the value of their "name" field; a module with the
						// same name replaces an earlier one.
						output.put(moduleName, moduleMap);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any parsing failure, including a bad field name, becomes a
				// SystemModelerException with a fixed message.
				throw new SystemModelerException("Error parsing JSON to read DB valuies !");
			}
			
			_mlogger.info("nb of modules = " + output.keySet().size());
		} catch (MatrixException e) {
			e.printStackTrace();
			throw e;
		}
		MBSEProfilingServices.stopProfile("modelerProfiler", context);
		return output;
	}


	@Override
	public String getModuleBranchLastIteration(Context context, String module, String branch) throws SystemModelerException, MatrixException {
		// The select names the branch inside the module, for example "branch[main].lastiteration".
		String select = "branch[" + branch + "].lastiteration";
		
		try {
			// With no module and a branch value containing "branch:", the branch is printed
			// directly; every other case queries the branch through the module.
			if (module == null && branch.contains("branch:"))
				return MqlUtil.mqlCommand(context, "print branch $1 select $2 dump", new String[] {branch, "lastiteration"});
			else
				return MqlUtil.mqlCommand(context, "print module $1 select $2 dump", new String[] {module, select});
		} catch (FrameworkException e) {
			e.printStackTrace();
			throw e;
		}
	}
}
