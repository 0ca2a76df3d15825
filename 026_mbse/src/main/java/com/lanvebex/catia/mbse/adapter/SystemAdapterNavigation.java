package com.lanvebex.catia.mbse.adapter;

import com.lanvebex.catia.mbse.data.SAttribute;
import com.lanvebex.catia.mbse.data.SContent;
import com.lanvebex.catia.mbse.data.SDataContainer;
import com.lanvebex.catia.mbse.data.SDfsItem;
import com.lanvebex.catia.mbse.data.SEntity;
import com.lanvebex.catia.mbse.data.SModel;
import com.lanvebex.catia.mbse.data.SObject;
import com.lanvebex.catia.mbse.data.SRelationship;
import com.lanvebex.catia.mbse.data.SState;
import com.lanvebex.catia.mbse.data.SStream;
import com.lanvebex.catia.mbse.data.STicketWrapper;
import com.lanvebex.catia.mbse.data.STransaction;
import com.lanvebex.catia.mbse.exception.SRuleSetNotSupportedException;
import com.lanvebex.catia.mbse.history.SBranch;
import com.lanvebex.catia.mbse.history.SHistory;
import com.lanvebex.catia.mbse.history.SIteration;
import com.lanvebex.catia.mbse.modeler.ModuleBranchItem;
import com.lanvebex.catia.mbse.modeler.SystemModelerConstants;
import com.lanvebex.catia.mbse.modeler.SystemModelerConstants.Status;
import com.lanvebex.catia.mbse.modeler.SystemModelerException;
import com.lanvebex.catia.mbse.modeler.SystemModelerNavigation;
import com.lanvebex.catia.mbse.modeler.itf.ISystemAdapterNavigation;
import com.lanvebex.catia.mbse.modeler.itf.ISystemModelerUtils;
import com.lanvebex.catia.mbse.modeler.services.MBSEProfilingServices;
import com.lanvebex.catia.mbse.util.SDataUtil;
import com.lanvebex.catia.mbse.util.SRule;
import com.lanvebex.catia.mbse.util.SRuleSet;
import com.lanvebex.catia.mbse.utils.MBSEFcsUtils;
import com.lanvebex.catia.mbse.utils.SystemModelerUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import matrix.db.Context;
import matrix.db.TicketWrapper;
import matrix.util.MatrixException;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class SystemAdapterNavigation extends SystemAdapterBase implements ISystemAdapterNavigation {

	private static final XLogger _mlogger = XLoggerFactory.getXLogger(SystemAdapterNavigation.class);

	private SystemModelerNavigation modelNavigation;
	private SystemModelerUtils modelUtils;
	private boolean isStreaming;

	public SystemAdapterNavigation(Context context) throws SystemModelerException {

		super(context);

		_mlogger.debug(">>> SystemAdapterNavigation::SystemAdapterNavigation");

		this.modelNavigation = new SystemModelerNavigation();
		this.modelUtils = new SystemModelerUtils();

		this.isStreaming = false;

		_mlogger.debug("<<< SystemAdapterNavigation::SystemAdapterNavigation");
	}
	
	public boolean isStreaming() {
		return isStreaming;
	}

	@Override
	public SDataContainer searchModels(Map<ISystemModelerUtils.MbseParameters, Object> parameters)
			throws SystemModelerException, MatrixException {

		_mlogger.debug(">>> SystemAdapterNavigation::searchModels");
		_mlogger.debug("parameters : " + parameters);

		SDataUtil dataHelper = new SDataUtil(this._serializerVersion);
		SDataContainer result = dataHelper.getDataContainer();

		// Retrieve the external relationship attributes to populate separately
		Set<String> externalRelAttributes = new HashSet<>();
		if (parameters.get(ISystemModelerUtils.MbseParameters.attributes) != null) {
			for (String attribute : (Set<String>) parameters
					.get(ISystemModelerUtils.MbseParameters.attributes)) {
				if (getSelectableFromField(attribute) != null && SystemModelerConstants._externalRelAttributes
						.contains(getSelectableFromField(attribute)))
					externalRelAttributes.add(attribute);
			}
			((Set<String>) parameters.get(ISystemModelerUtils.MbseParameters.attributes))
					.removeAll(externalRelAttributes);
		}

		List<SModel> models = listModels(parameters, 0, dataHelper);

		// Retrieve External Relationship attributes
		if (!externalRelAttributes.isEmpty()) {

			// List model usage
			List<String> usedBranchesIds = new ArrayList();
			for (SModel sModel : models) {
				if (sModel.getHistory() != null && sModel.getHistory().getBranches() != null
						&& sModel.getHistory().getBranches().size() > 0) {
					for (SBranch sBranch : sModel.getHistory().getBranches())
						usedBranchesIds.add(sBranch.getUuid());
				}
			}
			if (!usedBranchesIds.isEmpty())
				listUsedModels(usedBranchesIds, externalRelAttributes, dataHelper);

		}

		_mlogger.debug("<<< SystemAdapterNavigation::searchModels");

		return result;
	}

	@Override
	public List<SModel> listModels(Map<ISystemModelerUtils.MbseParameters, Object> parameters, int pageSize)
			throws SystemModelerException, MatrixException {
		return listModels(parameters, pageSize, new SDataUtil(this._serializerVersion));
	}

	@Override
	public List<SModel> listModels(Map<ISystemModelerUtils.MbseParameters, Object> parameters, int pageSize,
			SDataUtil dataHelper) throws SystemModelerException, MatrixException {

		_mlogger.debug(">>> SystemAdapterNavigation::listModels");
		_mlogger.debug("parameters : " + parameters);

		MBSEProfilingServices.stepProfile("Search models", "adapterProfiler", this._context);

		SDataContainer result = dataHelper.getDataContainer();

		String pattern = (String) parameters.get(ISystemModelerUtils.MbseParameters.pattern);
		String module = (String) parameters.get(ISystemModelerUtils.MbseParameters.module);
		String branch = (String) parameters.get(ISystemModelerUtils.MbseParameters.branch);
		String iteration = (String) parameters.get(ISystemModelerUtils.MbseParameters.iteration);

		List<String> selectables = this.getSelectables(
				(Set<String>) parameters.get(ISystemModelerUtils.MbseParameters.attributes));

		String whereClause = null;
		List<String> contenturls = null;
		Map<String, Object> filters;
		if (parameters.containsKey(ISystemModelerUtils.MbseParameters.ruleSet)) { // SRuleSet case
			SRuleSet sRuleSet = (SRuleSet) parameters.get(ISystemModelerUtils.MbseParameters.ruleSet);
			SRuleSet where = null;
			try {
				where = new SRuleSet(this._serializerVersion, sRuleSet.getCondition());
			} catch (SRuleSetNotSupportedException e) {
				throw new SystemModelerException("SRuleSet not supported on the serializer version "
						+ this._serializerVersion.toString() + ".");
			}

			for (SRule sRule : sRuleSet.getRules()) {
				String selectable = getSelectableFromField(sRule.getField());
				if (selectable != null && selectable.equals("contenturl")) { // Specialized for contenturl
					List<String> contentUrlValues = sRule.getValues();
					if (contentUrlValues.stream().allMatch(v -> v.split("/").length == 2)) {// condition on fullcontenturl
						contenturls = contentUrlValues;
					} else if (contentUrlValues.stream().allMatch(v -> v.split("/").length == 1)) {// condition on contenturl
						where.add(sRule);
					} else {
						throw new SystemModelerException("Error: wrong format for contenturls !");
					}
				} else {
					where.add(sRule);
				}
			}
			whereClause = this.getWhereClause(where);
		} else { // filters case
			filters = (Map<String, Object>) parameters.get(ISystemModelerUtils.MbseParameters.filters);
			if (filters != null && filters.size() > 0) {
				Map<String, Object> whereFilters = new HashMap<>();
				for (String filter : filters.keySet()) {
					String selectable = getSelectableFromField(filter);
					if (selectable != null && selectable.equals("contenturl")) { // Specialized for contenturl
						List<String> contentUrlValues = null;
						if (filters.get(filter) instanceof Collection<?>)
							contentUrlValues = new ArrayList<>((Collection<String>) filters.get(filter));
						else if (filters.get(filter) instanceof String)
							contentUrlValues = Collections.singletonList((String) filters.get(filter));
						if (contentUrlValues.stream().allMatch(v -> v.split("/").length == 2)) { // condition on fullcontenturl
							contenturls = contentUrlValues;
						} else if (contentUrlValues.stream().allMatch(v -> v.split("/").length == 1)) {// condition on contenturl
							whereFilters.put(filter, filters.get(filter));
						} else {
							throw new SystemModelerException("Error: wrong format for contenturls as filters !");
						}
					} else {
						whereFilters.put(filter, filters.get(filter));
					}
				}
				whereClause = this.getWhereClause(whereFilters);
			}
		}

		Map<String, Map<String, String>> objects = null;
		String[] attrSelectables;
		if (selectables == null) {
			attrSelectables = new String[] { "attribute[SystemModel.UUID]", "attribute[SystemModel.Title]",
					"attribute[SystemModel.SystemContentType]", "module", "branch", "branch.name", "branch.uuid",
					"branch.originated", "branch.modified", "branch.modifier", "branch.owner", "branch.description",
					"branch.lastiteration" };
		} else {
			selectables.add("module");
			selectables.add("branch");
			selectables.add("branch.name");
			selectables.add("branch.uuid");
			selectables.add("branch.originated");
			selectables.add("branch.modified");
			selectables.add("branch.modifier");
			selectables.add("branch.owner");
			selectables.add("branch.description");
			selectables.add("branch.lastiteration");
			attrSelectables = selectables.toArray(new String[0]);
		}

		String currentProfiles = null;
		try {
			if (contenturls != null) {
				if (module != null && branch != null)
					currentProfiles = this.modelUtils
							.replaceProfile(this._context, module, branch, iteration);
				
				MBSEProfilingServices.startNested("adapterProfiler", "modelerProfiler", this._context);
				Map<String, Object> attrInfos;
				try {
					attrInfos = this.modelNavigation
							.getAttributesFromObjects(this._context, contenturls.toArray(new String[0]),
									"SystemModel", attrSelectables, null, null, null, whereClause, pageSize);
				} finally {
					if (module != null && branch != null)
						this.modelUtils.restoreProfile(this._context, currentProfiles);
				}
				objects = (Map<String, Map<String, String>>) attrInfos.get("objects");
				_mlogger.info("nb of models retrieved = "+objects.size());
				this.serializeModel(dataHelper, null, null, objects);
				isStreaming = attrInfos.containsKey("hasNextPage") ? (boolean) attrInfos.get("hasNextPage") : false;
			} else {
				List<String> branchSelectables = Arrays.asList(new String[] { "branch" });
				
				if (branch != null) {
					currentProfiles = this.modelUtils
							.replaceProfile(this._context, module, branch, iteration);
					Map<String, Object> attrInfos;
					try {
						attrInfos = this.modelNavigation
								.getObjectListAndAttributes(this._context, "SystemModel", attrSelectables, null,
										null, null, whereClause, pageSize);
					} finally {
						this.modelUtils.restoreProfile(this._context, currentProfiles);
					}
					this.serializeModel(dataHelper, null, null, (Map<String, Map<String, String>>) attrInfos.get("objects"));
					isStreaming = attrInfos.containsKey("hasNextPage") ? (boolean) attrInfos.get("hasNextPage") : false;
				} else {
					Map<String, Map<String, Map<String, Object>>> searchModules = SystemModelerNavigation.searchModulesFromPattern(
							this._context, pattern, branchSelectables);
					if(!searchModules.isEmpty()) {
						// profils default pour tous les modules 
						this.modelNavigation.setDefaultProfile(searchModules);
						
						if(!this.modelNavigation.getDefaultProfile().isEmpty()) {
							String[] modArray = this.modelNavigation.getDefaultProfile().split(",");
							int batchSize = 1000;
							isStreaming = false;
							for(int i=0; i*batchSize < modArray.length; i++) {
								this.modelNavigation.overwriteDefaultProfile(String.join(",",Arrays.copyOfRange(modArray, i*batchSize, Math.min(modArray.length, batchSize*(i+1)))));
								
								// recherche avec tous les profils
								MBSEProfilingServices.startNested("adapterProfiler", "modelerProfiler", this._context);
								Map<String, Object> attrInfos = this.modelNavigation
										.getObjectListAndAttributes(this._context, "SystemModel", attrSelectables, null,
												null, null, whereClause, pageSize);
								objects = (Map<String, Map<String, String>>) attrInfos.get("objects");
								
								_mlogger.info("nb of models retrieved = "+objects.size());
								this.serializeModel(dataHelper, null, null, objects);
								isStreaming = isStreaming || (attrInfos.containsKey("hasNextPage") ? (boolean) attrInfos.get("hasNextPage") : false);
							}
							this.modelNavigation.overwriteDefaultProfile("");
						}
					}	
				}

				
			}
		} catch (MatrixException e) {
			e.printStackTrace();
			throw e;
		}

		MBSEProfilingServices.stopProfile("adapterProfiler", this._context);

		_mlogger.debug("<<< SystemAdapterNavigation::listModels");

		return result.getModels();

	}

	@Override
	public List<SRelationship> listUsedModels(List<String> branchIds, Set<String> externalRelAttributes)
			throws SystemModelerException, MatrixException {
		return listUsedModels(branchIds, externalRelAttributes, new SDataUtil(this._serializerVersion));
	}

	@Override
	public List<SRelationship> listUsedModels(List<String> branchIds, Set<String> externalRelAttributes,
			SDataUtil dataHelper) throws SystemModelerException, MatrixException {

		_mlogger.debug(">>> SystemAdapterNavigation::listUsedModels");

		MBSEProfilingServices.stepProfile("List Used Models", "adapterProfiler", this._context);

		SDataContainer result = dataHelper.getDataContainer();

		String whereClause = null;

		List<String> selectables = this.getSelectables(externalRelAttributes);

		String[] attributes = selectables.toArray(new String[0]);

		Map<String, Map<String, String>> relations = null;
		int pageIndex = 0; // page to send (zero based)
		try {
			if (!branchIds.isEmpty()) {
				String[] overwriteUUIDS = branchIds.toArray(new String[branchIds.size()]);
				int batchSize = 1000;
				isStreaming = false;
				for(int i=0; i*batchSize < overwriteUUIDS.length; i++) {
					//set modelers profil
					this.modelNavigation.overwriteDefaultProfile(String.join(",",Arrays.copyOfRange(overwriteUUIDS, i*batchSize, Math.min(overwriteUUIDS.length, batchSize*(i+1)))));
					
					// recherche avec tous les profils
					MBSEProfilingServices.startNested("adapterProfiler", "modelerProfiler", this._context);
					Map<String, Object> attrInfos = this.modelNavigation
							.getRelationsWithPaging(this._context, "SystemModelUsage", attributes, null,
									null, null, whereClause, pageIndex);
					relations = (Map<String, Map<String, String>>) attrInfos.get("relations");
					
					_mlogger.info("nb of Rels retrieved = "+relations.size());
					result.getExternalRels().addAll(this.serializeRelations(dataHelper, relations).values());
					isStreaming = isStreaming || (attrInfos.containsKey("hasNextPage") ? (boolean) attrInfos.get("hasNextPage") : false);
				}
				//reinit profil
				this.modelNavigation.overwriteDefaultProfile("");
			}
			
		} catch (MatrixException e) {
			e.printStackTrace();
			throw e;
		}

		MBSEProfilingServices.stopProfile("adapterProfiler", this._context);

		_mlogger.debug("<<< SystemAdapterNavigation::listUsedModels");

		return result.getExternalRels();

	}

	@Deprecated
	@Override
	public SDataContainer getSystemModelFull(String module, String branch, String iteration)
			throws SystemModelerException, MatrixException {

		_mlogger.debug(">>> SystemAdapterNavigation::getSystemModelFull");
		_mlogger.debug("module : " + module);
		_mlogger.debug("branch : " + branch);
		_mlogger.debug("iteration : " + iteration);

		SDataUtil dataHelper = new SDataUtil(this._serializerVersion);
		SDataContainer result = dataHelper.getDataContainer();

		Map<String, Map<String, String>> objects = null;
		Map<TicketWrapper, List<String>> tickets = null;

		String[] modelSelectables = new String[] { "attribute[SystemModel.UUID]", "attribute[SystemModel.Title]",
				"branch.name" };

		objects = this.modelNavigation.getAttributesFromType(this._context,
				"SystemModel", modelSelectables, module, branch, iteration);

		serializeModel(dataHelper, module, branch, objects);

		String[] entitySelectables = new String[] { "attribute[SystemEntity.UUID]", "attribute[SystemEntity.Title]",
				"attribute[SystemEntity.Type]", "attribute[SystemEntity.Content]",
				"attribute[SystemEntity.ContainedElementUUIDs]" };

		Map<String, Object> attrInfos = this.modelNavigation.getObjectListAndAttributes(this._context, "SystemEntity",
				entitySelectables, module, branch, iteration);

		Map<String, Map<String, String>> entityObjects = (Map<String, Map<String, String>>) attrInfos.get("objects");
		Map<String, SEntity> serializedEntities = (Map<String, SEntity>) serializeObjects(dataHelper,
				result.getModels().get(0), entityObjects, null).get("objects");
		Map<String, SEntity> entities = new HashMap<>();
		entities.putAll(serializedEntities);

		tickets = (Map<TicketWrapper, List<String>>) attrInfos.get("tickets");
		this.serializeTicketWrappers(dataHelper, result, tickets);

		String[] binarySelectables = new String[] { "attribute[SystemBinaryContainer.Title]",
				"attribute[SystemBinaryContainer.Content]", "attribute[SystemBinaryContainer.UUID]",
				"relationship[SystemBinary].from.fullcontenturl", "attribute[SystemBinaryContainer.Type]",
				"relationship[SystemBinary].fullcontenturl" };

		attrInfos = this.modelNavigation.getObjectListAndAttributes(this._context, "SystemBinaryContainer",
				binarySelectables, module, branch, iteration);

		Map<String, Map<String, String>> binaryObjects = (Map<String, Map<String, String>>) attrInfos.get("objects");

		serializeObjects(dataHelper, result.getModels().get(0), binaryObjects, entities);

		tickets = (Map<TicketWrapper, List<String>>) attrInfos.get("tickets");
		this.serializeTicketWrappers(dataHelper, result, tickets);

		// Force last iteration
		result.getModels().get(0).setIteration(this.getLastIteration(module, branch));

		_mlogger.debug("<<< SystemAdapterNavigation::getSystemModelFull");

		return result;

	}

	@Override
	public SDataContainer getDelta(String module, String branchFrom, String iterationFrom, String branchTo,
			String iterationTo) throws SystemModelerException, MatrixException {

		_mlogger.debug(">>> SystemAdapterNavigation::getDelta");
		_mlogger.debug("module : " + module);
		_mlogger.debug("branch from : " + branchFrom);
		_mlogger.debug("iteration from : " + iterationFrom);
		_mlogger.debug("branch to : " + branchTo);
		_mlogger.debug("iteration to : " + iterationTo);

		MBSEProfilingServices.stepProfile("Get delta", "adapterProfiler", this._context);

		SDataUtil dataHelper = new SDataUtil(this._serializerVersion);
		SDataContainer result = dataHelper.getDataContainer();

		MBSEProfilingServices.startNested("adapterProfiler", "modelerProfiler", this._context);
		Map<Map<String, String>, Map<Status, Set<String>>> deltas = this.modelNavigation.getDelta(this._context,
				module, branchFrom, iterationFrom, branchTo, iterationTo);

		for (Map<String, String> branches : deltas.keySet()) {
			Map<Status, Set<String>> statuses = deltas.get(branches);

			String bF = branches.get("branchfrom");
			String bT = branches.get("branchto");
			String iF = branches.get("iterfrom");
			String iT = branches.get("iterto");
			String oF = bF + "/"+iF;
			String oT = bT + "/"+iT;
			Map<String, Map<String, String>> origins = new HashMap<>();
			for (Status status : statuses.keySet()) {
				switch (status) {
				case CHANGED: { // objects changed
					if (!origins.containsKey(oT))
						origins.put(oT, new HashMap<>());
					origins.get(oT).putAll(statuses.get(status).stream()
							.collect(Collectors.toMap(Function.identity(), a -> status.toString())));
					if (!origins.containsKey(oF))
						origins.put(oF, new HashMap<>());
					origins.get(oF).putAll(statuses.get(status).stream()
							.collect(Collectors.toMap(Function.identity(), a -> status.toString())));
				}
					break;
				case NEW: { // objects created
					if (!origins.containsKey(oT))
						origins.put(oT, new HashMap<>());
					origins.get(oT).putAll(statuses.get(status).stream()
							.collect(Collectors.toMap(Function.identity(), a -> status.toString())));
				}
					break;
				case DELETED: { // objects deleted
					if (!origins.containsKey(oF))
						origins.put(oF, new HashMap<>());
					origins.get(oF).putAll(statuses.get(status).stream()
							.collect(Collectors.toMap(Function.identity(), a -> status.toString())));
				}
					break;
				default: // unknown status, not treating it
					break;
				}
			}

			Map<String, List<String>> typesToAttrs = new HashMap<>();
			typesToAttrs.put("SystemModel", new ArrayList<>(Arrays.asList("attribute[SystemModel.UUID]",
					"attribute[SystemModel.Title]", "branch.name", "description")));
			typesToAttrs.put("SystemEntity", new ArrayList<>(Arrays.asList("attribute[SystemEntity.UUID]",
					"attribute[SystemEntity.Title]", "attribute[SystemEntity.Type]", "attribute[SystemEntity.Content]",
					"attribute[SystemEntity.ContainedElementUUIDs]")));
			typesToAttrs.put("SystemBinaryContainer",
					new ArrayList<>(Arrays.asList("attribute[SystemBinaryContainer.Title]",
							"attribute[SystemBinaryContainer.Content]", "attribute[SystemBinaryContainer.UUID]",
							"attribute[SystemBinaryContainer.Type]")));
			List<String> selectables = new ArrayList();
			typesToAttrs.values().forEach(selectables::addAll);
			String[] selectablesArr = selectables.toArray(new String[0]);

			Map<String, Map<String, String>> attrInfos;
			for (String origin : origins.keySet()) {
				attrInfos = new HashMap<>();
				Map<String, Object> attrInfosByOT = this.modelNavigation.getAttributesFromObjects(this._context,
						origins.get(origin).keySet().toArray(new String[0]), null, selectablesArr, module,
						origin.split("/")[0], origin.split("/")[1], typesToAttrs);
				attrInfos.putAll(((Map<String, Map<String, String>>) attrInfosByOT.get("objects")).entrySet().stream()
						.collect(Collectors.toMap(a -> a.getKey() + "/" + origin, a -> {
							a.getValue().put("ModificationState", origins.get(origin).get(a.getKey()));
							return a.getValue();
						})));

				Map<String, SModel> models = this.serializeModel(dataHelper, module, null, attrInfos);

				SModel sModel;
				if (models.isEmpty()) {
					sModel = dataHelper.createModel(module, SState.NOCHANGE);
					dataHelper.createOrSetAttribute(sModel, this._versionedConstants.Attr_name(), module);
				} else {
					sModel = (models.keySet().size() == 1 ? (SModel) models.values().toArray()[0] : null);
					if (models.keySet().size() > 1)
						throw new SystemModelerException(
								"Error: more than one SystemModel found in branch " + origin + " !");
					if (models.keySet().size() < 1)
						throw new SystemModelerException("Error: no SystemModel found in branch " + origin + " !");
				}

				String o = origin;
				if (origin.equals(oT)) {
					o = "to";
					sModel.setIteration(iT);
				}
				if (origin.equals(oF)) {
					o = "from";
					sModel.setIteration(iF);
				}
				this.serializeObjects(dataHelper, sModel, attrInfos, null);

				if (attrInfosByOT.containsKey("tickets.SystemEntity"))
					this.serializeTicketWrappers(dataHelper, result,
							(Map<TicketWrapper, List<String>>) attrInfosByOT.get("tickets.SystemEntity"),
							o + ".SystemEntity");
				if (attrInfosByOT.containsKey("tickets.SystemBinaryContainer"))
					this.serializeTicketWrappers(dataHelper, result,
							(Map<TicketWrapper, List<String>>) attrInfosByOT.get("tickets.SystemBinaryContainer"),
							o + ".SystemBinaryContainer");
			}
		}

		MBSEProfilingServices.stopProfile("adapterProfiler", this._context);

		_mlogger.debug("<<< SystemAdapterNavigation::getDelta");

		return result;

	}

	@Override
	public SDataContainer getLastCommonAncestor(String module, String branchFrom, String iterationFrom,
			String branchTo, String iterationTo) throws SystemModelerException, MatrixException {

		_mlogger.debug(">>> SystemAdapterNavigation::getLastCommonAncestor");
		_mlogger.debug("module : " + module);
		_mlogger.debug("branch from : " + branchFrom);
		_mlogger.debug("iteration from : " + iterationFrom);
		_mlogger.debug("branch to : " + branchTo);
		_mlogger.debug("iteration to : " + iterationTo);

		MBSEProfilingServices.stepProfile("Get LCA", "adapterProfiler", this._context);

		SDataUtil dataHelper = new SDataUtil(this._serializerVersion);
		SDataContainer result = dataHelper.getDataContainer();

		MBSEProfilingServices.startNested("adapterProfiler", "modelerProfiler", this._context);
		ModuleBranchItem lca = this.modelNavigation.getLCA(this._context, module, branchFrom, iterationFrom, branchTo,
				iterationTo);

		SModel sModel = dataHelper.createModel(module, null);
		dataHelper.createOrSetAttribute(sModel, this._versionedConstants.Attr_name(), module);
		sModel.setBranch(this.modelUtils.getBranchName(this._context, module, lca.getBranchName()));
		sModel.setIteration(lca.getIteration());

		MBSEProfilingServices.stopProfile("adapterProfiler", this._context);

		_mlogger.debug("<<< SystemAdapterNavigation::getLastCommonAncestor");

		return result;
	}

	@SuppressWarnings("unchecked")
	private Map<String, SModel> serializeModel(SDataUtil dataHelper, String module, String branch,
			Map<String, Map<String, String>> objects) throws SystemModelerException {

		_mlogger.debug(">>> SystemAdapterNavigation::serializeModel");
		_mlogger.debug("module : " + module);
		_mlogger.debug("branch : " + branch);

		boolean toSkip = false;
		Map<String, SModel> models = new HashMap<>();
		for (Entry<String, Map<String, String>> entry : objects.entrySet()) {
			toSkip = false;
			String oid = entry.getKey();
			String cid = oid;
			Map<String, String> sAttributes = entry.getValue();
			if (sAttributes.containsKey("type") && !sAttributes.get("type").equals("SystemModel"))
				toSkip = true;

			if (toSkip)
				continue;

			SState sState = null;
			Status status = sAttributes.containsKey("ModificationState")
					? SystemModelerConstants.Status.valueOf(sAttributes.get("ModificationState"))
					: SystemModelerConstants.Status.UNKNOWN;
			switch (status) {
			case CHANGED:
				sState = SState.CHANGED;
				break;
			case NEW:
				sState = SState.NEW;
				break;
			case DELETED:
				sState = SState.DELETED;
				break;
			case NOCHANGE:
				sState = SState.NOCHANGE;
				break;
			default:
				break;
			}
			String modelBranch = sAttributes.get("branch.name");
			if (modelBranch == null && branch != null)
				modelBranch = branch;
			else if(modelBranch == null && branch == null)
				modelBranch = sAttributes.get("branch");
			String modelModule = module;
			if(modelModule == null)
				modelModule = sAttributes.get("module");
			SModel sModel = dataHelper.createModel(modelModule, sState);
			dataHelper.createOrSetAttribute(sModel, this._versionedConstants.Attr_name(), modelModule);
			sModel.setBranch(modelBranch);
			sModel.setCid(cid);

			// Create attributes of the model
			Set<String> openfields = sAttributes.keySet();
			for (String field : openfields) {
				String key = getKeyFromSelectable("SystemModel", field);
				if (key != null && !SystemModelerConstants._branchAttributes.contains(field)) { // branch info, will be
																								// used to set history
					// Normal attributes

					dataHelper.createOrSetAttribute(
							sModel,
							getKeyFromSelectable("SystemModel", field),
							sAttributes.get(field));
				} else if (SystemModelerConstants._internalAttributes.contains(field)
						|| SystemModelerConstants._branchAttributes.contains(field)) {
					// oid, cid or branch attribute: nothing to do
				} else {
					//metrics and other
					_mlogger.error("Unknown selectable to serialize : " + field);
				}
			}

			// Check if there is any history
			boolean branchInfo = containsAny(sAttributes.keySet(), SystemModelerConstants._branchAttributes);
			if (branchInfo) {
				String bName = sAttributes.get("branch.name");
				if (bName == null)
					bName = sAttributes.get("branch");
				SHistory sHistory = new SHistory(dataHelper.getVersion());
				SBranch sBranch = new SBranch(dataHelper.getVersion());
				sBranch.setName(bName);
				sBranch.setUuid(sAttributes.get("branch.uuid"));
				sBranch.setCreated(SystemModelerUtils.mxDateFormat(sAttributes.get("branch.originated")));
				sBranch.setModified(SystemModelerUtils.mxDateFormat(sAttributes.get("branch.modified")));
				sBranch.setModifier(sAttributes.get("branch.modifier"));
				sBranch.setOwner(sAttributes.get("branch.owner"));
				sBranch.setDescription(sAttributes.get("branch.description"));
				sBranch.setLastIteration(sAttributes.get("branch.lastiteration"));
				sBranch.setIterated(sAttributes.get("branch.iterated"));
				if(sAttributes.get("branch.current.access[modify]") != null)
					sBranch.setBranchEditable(Boolean.valueOf(sAttributes.get("branch.current.access[modify]")));

				if (sAttributes.containsKey("branch.iteration")) {
					SIteration sIter = new SIteration(dataHelper.getVersion());
					sIter.setName(sAttributes.get("branch.iteration"));
					sIter.setCreated(sAttributes.get("branch.iteration.originated"));
					sIter.setOriginator(sAttributes.get("branch.iteration.originator"));
					sIter.setMergeFromBranch(sAttributes.get("branch.iteration.mergefrombranch"));
					sIter.setMergeFromIteration(sAttributes.get("branch.iteration.mergefromiteration"));

					sBranch.getIterations().add(sIter);
				}
				sHistory.getBranches().add(sBranch);
				sModel.setBranch(bName);
				sModel.setHistory(sHistory);
			}

			// Specific case of iteration for getModel
			if(sAttributes.containsKey("fullcontenturl")) {
				String[] contentSplit = sAttributes.get("fullcontenturl").split("/"); 
				if(contentSplit.length > 2)
					sModel.setIteration(contentSplit[2]);
			}

			models.put(oid, sModel);
		}

		_mlogger.debug("<<< SystemAdapterNavigation::serializeModel");

		return models;

	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> serializeObjects(SDataUtil dataHelper, SModel model,
			Map<String, Map<String, String>> objects, Map<String, SEntity> entities) throws SystemModelerException {

		_mlogger.debug(">>> SystemAdapterNavigation::serializeObjects");

		Map<String, Object> mappedSchemaObjects = new HashMap<>();
		Map<String, SEntity> mappedObjects = new HashMap<>();
		Map<String, SRelationship> mappedRels = new HashMap<>();
		mappedSchemaObjects.put("objects", mappedObjects);
		mappedSchemaObjects.put("relations", mappedRels);

		boolean toSkip = false;
		for (Entry<String, Map<String, String>> entry : objects.entrySet()) {
			toSkip = false;
			String oid = entry.getKey();
			String cid = oid;
			Map<String, String> sAttributes = entry.getValue();
			String type = sAttributes.get("type");
			if (type != null && !(type.equals("SystemEntity") || type.equals("SystemBinaryContainer")))
				toSkip = true;

			if (toSkip)
				continue;

			SState sState = null;
			Status status = sAttributes.containsKey("ModificationState")
					? SystemModelerConstants.Status.valueOf(sAttributes.get("ModificationState"))
					: SystemModelerConstants.Status.UNKNOWN;
			switch (status) {
			case CHANGED:
				sState = SState.CHANGED;
				break;
			case NEW:
				sState = SState.NEW;
				break;
			case DELETED:
				sState = SState.DELETED;
				break;
			case NOCHANGE:
				sState = SState.NOCHANGE;
				break;
			default:
				break;
			}

			SObject sObject = dataHelper.createObject(model, type, null);
			sObject.setCid(cid);
			sObject.setState(sState);

			String bodyId = null;
			String attrClob = null;
			Set<String> openfields = sAttributes.keySet();

			for (String field : openfields) {
				if (field.equals("attribute[SystemEntity.ContainedElementUUIDs]")) {
					// in case of system entity contained elements list
					dataHelper.createOrSetAttribute(sObject, getKeyFromSelectable(type, field),
							new ArrayList<>(
									Arrays.asList(sAttributes.get(field).split("\u0007", Integer.MAX_VALUE))));
				} else if (field.equals("attribute[SystemBinaryContainer.Content]")
						|| field.equals("attribute[SystemEntity.Content]")) {
					// content identifier
					attrClob = field;
					bodyId = getKeyFromSelectable(type, field);
				} else if (getKeyFromSelectable(type, field) != null) {
					// Well known attributes
					dataHelper.createOrSetAttribute(
							sObject,
							getKeyFromSelectable(type, field),
							sAttributes.get(field));
				} else if (!SystemModelerConstants._internalAttributes.contains(field)) {
					// Other attributes means unknown attributes
					_mlogger.error("Unknown selectable to serialize : " + field);
				}
			}

			if (sAttributes.containsKey("filename") || sAttributes.containsKey(attrClob)) {
				SContent sContent = dataHelper.createContent(bodyId);
				sObject.setContent(sContent);
				sContent.setContainerCid(sObject.getCid());
				if (sAttributes.containsKey("filename")) {
					SDfsItem dfsItem = new SDfsItem(dataHelper.getVersion());
					dfsItem.setFileName(sAttributes.get("filename"));
					SStream sStream = dataHelper.createStream();
					sStream.setDfsItem(dfsItem);
					sStream.setFormat("1");
					sContent.setStream(sStream);
				} else if (sAttributes.containsKey(attrClob)) {
					SAttribute sAttribute = new SAttribute(dataHelper.getVersion());
					sAttribute.setName(bodyId); // name, so it corresponds to the entity body id
					sAttribute.setValue(sAttributes.get(attrClob));
					sContent.setClob(sAttribute);
				}
			}

			String containerContents = sAttributes.get("relationship[SystemBinary].from.fullcontenturl");
			String containerCids = sAttributes.get("relationship[SystemBinary].fullcontenturl");
			if (containerCids != null && !containerCids.isEmpty()) {
				String[] containerContentsArr = containerContents.split("\u0007");
				String[] containerCidsArr = containerCids.split("\u0007");

				for (int idx = 0; idx < containerCidsArr.length; idx++) {
					SEntity sFrom = null;
					SRelationship sRelationship = null;
					String mappingFrom = SystemModelerUtils.formatCID(containerContentsArr[idx], null);
					if (entities != null && entities.containsKey(mappingFrom)) // from entity, mapped is subscribed, for content url case
						sFrom = entities.get(mappingFrom);
					else
						sFrom = null; // from entity not subscribed
					if (sFrom != null) {
						sRelationship = dataHelper.createRelationship(sFrom, sObject, "SystemBinary", sObject.getState());
						sRelationship.setFromCid(mappingFrom);
						sRelationship.setToCid(sObject.getCid());
						model.getLocalRels().add(sRelationship);
					} else { // from entity not subscribed
						sRelationship = dataHelper.createRelationshipFromCids(mappingFrom, sObject.getCid(),
								"SystemBinary", sObject.getState());
						model.getLocalRels().add(sRelationship);
					}
					sRelationship.setCid(SystemModelerUtils.formatCID(containerCidsArr[idx], null));
					mappedRels.put(sRelationship.getCid(), sRelationship);
				}
			}
			mappedObjects.put(oid, sObject);
		}

		_mlogger.debug("<<< SystemAdapterNavigation::serializeObjects");

		return mappedSchemaObjects;
	}

	private Map<String, SRelationship> serializeRelations(SDataUtil dataHelper,
			Map<String, Map<String, String>> objects) throws SystemModelerException {

		Map<String, SRelationship> mappedRels = new HashMap<>();

		for (Entry<String, Map<String, String>> entry : objects.entrySet()) {
			String oid = entry.getKey();
			Map<String, String> sAttributes = entry.getValue();

			String relType = sAttributes.get("type");

			String toCid = SystemModelerUtils.formatCID(sAttributes.get("tocontenturl"), sAttributes.get("tobranch.uuid")); // only to content id is available and branch
			SRelationship sRelationship = dataHelper.createRelationshipFromCids(SystemModelerUtils.formatCID(sAttributes.get("from.contenturl"), sAttributes.get("from.branch.uuid")),
					toCid, relType, null);
			sRelationship.setCid(SystemModelerUtils.formatCID(oid, null));

			Set<String> openfields = sAttributes.keySet();
			for (String field : openfields) {
				String key = getKeyFromSelectable(relType, field);
				if (key != null && !field.equals("from.contenturl") && !field.equals("from.branch.uuid")
						&& !field.equals("tocontenturl") && !field.equals("tobranch.uuid")) { // unique key attributes are skipped
					// Well known attributes
					dataHelper.createOrSetAttribute(
							sRelationship,
							getKeyFromSelectable(relType, field),
							sAttributes.get(field));
				}
			}

			mappedRels.put(oid, sRelationship);
		}

		return mappedRels;
	}

	private void serializeTicketWrappers(SDataUtil dataHelper, SDataContainer result,
			Map<TicketWrapper, List<String>> ticketwrappers, String... oType) {
		_mlogger.debug(">>> SystemAdapterNavigation::serializeTicketWrappers");
		if (ticketwrappers != null && !ticketwrappers.isEmpty()) {
			for (TicketWrapper ticketWrapper : ticketwrappers.keySet()) {
				STicketWrapper sTicketWrapper = serializeTicketWrapper(dataHelper, ticketWrapper,
						ticketwrappers.get(ticketWrapper), oType);
				result.getTicketWrappers().add(sTicketWrapper);
			}
		}
		_mlogger.debug("<<< SystemAdapterNavigation::serializeTicketWrappers");
	}

	private STicketWrapper serializeTicketWrapper(SDataUtil dataHelper, TicketWrapper ticketWrapper,
			List<String> filenames, String... oType) {
		_mlogger.debug(">>> SystemAdapterNavigation::serializeTicketWrapper");
		STicketWrapper sTicketWrapper = dataHelper.createTicketWrapper();
		sTicketWrapper.setActionURL(ticketWrapper.getActionURL());
		sTicketWrapper.setExportString(ticketWrapper.getExportString());
		sTicketWrapper.getFilenames().addAll(filenames);
		if(oType != null && oType.length > 0 && oType[0] != null)
			sTicketWrapper.setObjectsType(oType[0]);
		
		_mlogger.debug("<<< SystemAdapterNavigation::serializeTicketWrapper");
		return sTicketWrapper;
	}

	@Override
	public SHistory getHistory(String module, String branch, String iteration)
			throws SystemModelerException, MatrixException {

		_mlogger.debug(">>> SystemAdapterNavigation::getHistory");
		_mlogger.debug("module : " + module);
		_mlogger.debug("branch : " + branch);
		_mlogger.debug("iteration : " + iteration);

		MBSEProfilingServices.stepProfile("Get History", "adapterProfiler", this._context);

		SHistory sHistory = null;
		HashMap<String, Map<String, String>> objects = null;
		Map<String, Object> attrInfos = null;
		
		if(iteration != null && branch == null)
			throw new SystemModelerException("Branch should not be null when iteration in input");

		String bQuery = branch == null ? "branch" : ("branch[" + branch + "]");
		String itQuery = iteration == null ? ".iteration" : ".iteration[" + iteration + "]";

		List<String> attrSelectables = Arrays.asList(new String[] { 
				bQuery + itQuery,
				bQuery + ".current.access[read]",
				bQuery + ".uuid",
				bQuery + ".description",
				bQuery + ".owner",
				bQuery + ".originated",
				bQuery + ".originator",
				bQuery + ".modified",
				bQuery + ".modifier",
				bQuery + ".parentbranch",
				bQuery + ".parentiteration",
				bQuery + ".name",
				bQuery + ".isiterzerovoid",
				bQuery + ".current.access[modify]",
				bQuery + itQuery + ".originated",
				bQuery + itQuery + ".originator",
				bQuery + itQuery + ".mergefrombranch",
				bQuery + itQuery + ".mergefromiteration",
				bQuery + itQuery + ".comment" });
		MBSEProfilingServices.startNested("adapterProfiler", "modelerProfiler", this._context);
		Map<String, Map<String, Map<String, Object>>> setInfos = SystemModelerNavigation
				.searchModulesFromPattern(this._context, module, attrSelectables);
		Map<String, Map<String, Object>> mInfos = setInfos.get(module);

		if(mInfos != null) {
			sHistory = new SHistory(this._serializerVersion);
			for (String b : mInfos.keySet()) {
				Map<String, Object> infos = mInfos.get(b);
				if (infos.get("current.access[read]") != null && infos.get("current.access[read]").equals("TRUE")) {
					SBranch sBranch = new SBranch(this._serializerVersion);
					sBranch.setName((String) infos.get("name"));
					sBranch.setUuid((String) infos.get("uuid"));
					sBranch.setDescription((String) infos.get("description"));
					sBranch.setCreated(SystemModelerUtils.mxDateFormat((String) infos.get("originated")));
					sBranch.setOwner((String) infos.get("owner"));
					sBranch.setOriginator((String) infos.get("originator"));
					sBranch.setModified(SystemModelerUtils.mxDateFormat((String) infos.get("modified")));
					sBranch.setModifier((String) infos.get("modifier"));
					sBranch.setParentBranch((String) infos.get("parentbranch"));
					sBranch.setParentIteration((String) infos.get("parentiteration"));
					sBranch.setIsIterZeroVoid(Boolean.valueOf((String) infos.get("isiterzerovoid")));
					sBranch.setBranchEditable(Boolean.valueOf((String) infos.get("current.access[modify]")));
					Map<String, Map<String, String>> iterations = (Map<String, Map<String, String>>) infos.get("iteration");
					for (String iterName : iterations.keySet()) {
						SIteration sIter = new SIteration(this._serializerVersion);
						sIter.setName(iterName);
						sIter.setCreated(SystemModelerUtils.mxDateFormat(iterations.get(iterName).get("originated")));
						sIter.setOriginator(iterations.get(iterName).get("originator"));
						sIter.setMergeFromBranch(iterations.get(iterName).get("mergefrombranch"));
						sIter.setMergeFromIteration(
								iterations.get(iterName).get("mergefromiteration"));
						sIter.setDescription(iterations.get(iterName).get("comment"));

						sBranch.getIterations().add(sIter);
					}
					sHistory.getBranches().add(sBranch);
				}
			}
		}
		_mlogger.debug("<<< SystemAdapterNavigation::getHistory");
		MBSEProfilingServices.stopProfile("adapterProfiler", this._context);

		return sHistory;
	}

	@Override
	public SHistory getHistory(String module, String branch, boolean lastIteration)
			throws SystemModelerException, MatrixException {

		_mlogger.debug(">>> SystemAdapterNavigation::getHistory");
		_mlogger.debug("module : " + module);
		_mlogger.debug("branch : " + branch);
		_mlogger.debug("onlyLastIteration : " + lastIteration);

		String iteration = null;

		if (lastIteration)
			if (branch == null)
				throw new SystemModelerException("Branch should not be null when onlyLastIteration set to true");
			else
				iteration = this.getLastIteration(module, branch);

		_mlogger.debug("<<< SystemAdapterNavigation::getHistory");

		return this.getHistory(module, branch, iteration);
	}

	@Override
	public List<SObject> listSystemEntities(Map<ISystemModelerUtils.MbseParameters, Object> parameters, int pageSize)
			throws SystemModelerException, MatrixException {

		_mlogger.debug(">>> SystemAdapterNavigation::listSystemEntities");
		_mlogger.debug("parameters : " + parameters);
		_mlogger.debug("page_size : " + pageSize);

		String module = (String) parameters.get(ISystemModelerUtils.MbseParameters.module);
		String branch = (String) parameters.get(ISystemModelerUtils.MbseParameters.branch);
		String iteration = (String) parameters.get(ISystemModelerUtils.MbseParameters.iteration);

		List<String> selectables = this.getSelectables(
				(Set<String>) parameters.get(ISystemModelerUtils.MbseParameters.attributes));

		String whereClause = null;
		List<String> contenturls = null;
		Map<String, Object> filters;
		if (parameters.containsKey(ISystemModelerUtils.MbseParameters.ruleSet)) { // SRuleSet case
			SRuleSet sRuleSet = (SRuleSet) parameters.get(ISystemModelerUtils.MbseParameters.ruleSet);
			SRuleSet where = null;
			try {
				where = new SRuleSet(this._serializerVersion, sRuleSet.getCondition());
			} catch (SRuleSetNotSupportedException e) {
				throw new SystemModelerException("SRuleSet not supporte on the serializer version "
						+ this._serializerVersion.toString() + ".");
			}
			for (SRule sRule : sRuleSet.getRules()) {
				String selectable = getSelectableFromField(sRule.getField());
				if (selectable != null && selectable.equals("contenturl")) { // Specialized for contenturl
					List<String> contentUrlValues = sRule.getValues();
					if (contentUrlValues.stream().allMatch(v -> v.split("/").length == 2)) {// condition on fullcontenturl
						contenturls = contentUrlValues;
					} else if (contentUrlValues.stream().allMatch(v -> v.split("/").length == 1)) {// condition on contenturl
						where.add(sRule);
					} else {
						throw new SystemModelerException("Error: wrong format for contenturls !");
					}
				} else {
					where.add(sRule);
				}
			}
			whereClause = this.getWhereClause(where);
		} else { // filters case
			filters = (Map<String, Object>) parameters.get(ISystemModelerUtils.MbseParameters.filters);
			if (filters != null && filters.size() > 0) {
				Map<String, Object> whereFilters = new HashMap<>();
				for (String filter : filters.keySet()) {
					String selectable = getSelectableFromField(filter);
					if (selectable != null && selectable.equals("contenturl")) { // Specialized for contenturl
						List<String> contentUrlValues = null;
						if (filters.get(filter) instanceof Collection<?>)
							contentUrlValues = new ArrayList<>((Collection<String>) filters.get(filter));
						else if (filters.get(filter) instanceof String)
							contentUrlValues = Collections.singletonList((String) filters.get(filter));
						if (contentUrlValues.stream().allMatch(v -> v.split("/").length == 2)) { // condition on fullcontenturl
							contenturls = contentUrlValues;
						} else if (contentUrlValues.stream().allMatch(v -> v.split("/").length == 1)) {// condition on contenturl
							whereFilters.put(filter, filters.get(filter));
						} else {
							throw new SystemModelerException("Error: wrong format for contenturls as filters !");
						}
					} else {
						whereFilters.put(filter, filters.get(filter));
					}
				}
				whereClause = this.getWhereClause(whereFilters);
			}
		}

		HashMap<String, Map<String, String>> objects = null;
		String[] attrSelectables;
		if (selectables == null) {
			attrSelectables = new String[] { "attribute[SystemEntity.UUID]", "attribute[SystemEntity.Title]",
					"attribute[SystemEntity.Type]", "attribute[SystemEntity.Content]",
					"attribute[SystemEntity.ContainedElementUUIDs]" };
		} else {
			attrSelectables = selectables.toArray(new String[0]);
		}

		MBSEProfilingServices.stepProfile("List system entities", "adapterProfiler", this._context);

		SDataUtil dataHelper = new SDataUtil(this._serializerVersion);
		SDataContainer result = dataHelper.getDataContainer();

		SModel sModel = dataHelper.createModel(module, null);
		dataHelper.createOrSetAttribute(sModel, this._versionedConstants.Attr_name(), module);
		sModel.setBranch(branch);
		sModel.setIteration(iteration);

		MBSEProfilingServices.startNested("adapterProfiler", "modelerProfiler", this._context);
		Map<String, Object> attrInfos = null;

		if (contenturls == null) {
			attrInfos = this.modelNavigation.getObjectListAndAttributes(this._context, "SystemEntity",
					attrSelectables, module, branch, iteration, whereClause, pageSize);
		} else {
			attrInfos = this.modelNavigation.getAttributesFromObjects(this._context, contenturls.toArray(new String[0]), "SystemEntity",
					attrSelectables, module, branch, iteration, whereClause, pageSize);
		}
		this.serializeObjects(dataHelper, sModel, (Map<String, Map<String, String>>) attrInfos.get("objects"), null);
		isStreaming = attrInfos.containsKey("hasNextPage") ? (boolean) attrInfos.get("hasNextPage") : false;

		MBSEProfilingServices.stopProfile("adapterProfiler", this._context);

		_mlogger.debug("<<< SystemAdapterNavigation::listSystemEntities");

		return sModel.getObjects();
	}

	@Override
	public Map<String, Object> listSystemBinaryContainers(
			Map<ISystemModelerUtils.MbseParameters, Object> parameters, int pageSize)
			throws SystemModelerException, MatrixException {

		_mlogger.debug(">>> SystemAdapterNavigation::listSystemBinaryContainers");
		_mlogger.debug("parameters : " + parameters);
		_mlogger.debug("pageSize : " + pageSize);

		MBSEProfilingServices.stepProfile("List system binary containers", "adapterProfiler", this._context);

		Map<String, SDfsItem> dfsItems = new HashMap<>();
		String module = (String) parameters.get(ISystemModelerUtils.MbseParameters.module);
		String branch = (String) parameters.get(ISystemModelerUtils.MbseParameters.branch);
		String iteration = (String) parameters.get(ISystemModelerUtils.MbseParameters.iteration);

		List<String> selectables = this.getSelectables(
				(Set<String>) parameters.get(ISystemModelerUtils.MbseParameters.attributes));

		String whereClause = null;
		List<String> contenturls = null;
		Map<String, Object> filters;
		if (parameters.containsKey(ISystemModelerUtils.MbseParameters.ruleSet)) { // SRuleSet case
			SRuleSet sRuleSet = (SRuleSet) parameters.get(ISystemModelerUtils.MbseParameters.ruleSet);
			SRuleSet where = null;
			try {
				where = new SRuleSet(this._serializerVersion, sRuleSet.getCondition());
			} catch (SRuleSetNotSupportedException e) {
				throw new SystemModelerException("SRuleSet not supporte on the serializer version "
						+ this._serializerVersion.toString() + ".");
			}
			for (SRule sRule : sRuleSet.getRules()) {
				String selectable = getSelectableFromField(sRule.getField());
				if (selectable != null && selectable.equals("contenturl")) { // Specialized for contenturl
					List<String> contentUrlValues = sRule.getValues();
					if (contentUrlValues.stream().allMatch(v -> v.split("/").length == 2)) {// condition on fullcontenturl
						contenturls = contentUrlValues;
					} else if (contentUrlValues.stream().allMatch(v -> v.split("/").length == 1)) {// condition on contenturl
						where.add(sRule);
					} else {
						throw new SystemModelerException("Error: wrong format for contenturls !");
					}
				} else {
					where.add(sRule);
				}
			}
			whereClause = this.getWhereClause(where);
		} else { // filters case
			filters = (Map<String, Object>) parameters.get(ISystemModelerUtils.MbseParameters.filters);
			if (filters != null && filters.size() > 0) {
				Map<String, Object> whereFilters = new HashMap<>();
				for (String filter : filters.keySet()) {
					String selectable = getSelectableFromField(filter);
					if (selectable != null && selectable.equals("contenturl")) { // Specialized for contenturl
						List<String> contentUrlValues = null;
						if (filters.get(filter) instanceof Collection<?>)
							contentUrlValues = new ArrayList<>((Collection<String>) filters.get(filter));
						else if (filters.get(filter) instanceof String)
							contentUrlValues = Collections.singletonList((String) filters.get(filter));
						if (contentUrlValues.stream().allMatch(v -> v.split("/").length == 2)) { // condition on fullcontenturl
							contenturls = contentUrlValues;
						} else if (contentUrlValues.stream().allMatch(v -> v.split("/").length == 1)) {// condition on contenturl
							whereFilters.put(filter, filters.get(filter));
						} else {
							throw new SystemModelerException("Error: wrong format for contenturls as filters !");
						}
					} else {
						whereFilters.put(filter, filters.get(filter));
					}
				}
				whereClause = this.getWhereClause(whereFilters);
			}
		}

		String[] attrSelectables;
		if (selectables == null) {
			attrSelectables = new String[] { "attribute[SystemBinaryContainer.Title]",
					"attribute[SystemBinaryContainer.Content]", "attribute[SystemBinaryContainer.UUID]",
					"attribute[SystemBinaryContainer.Type]",
					"relationship[SystemBinary].from.fullcontenturl", "relationship[SystemBinary].fullcontenturl" };
		} else {
			selectables.add("relationship[SystemBinary].from.fullcontenturl");
			selectables.add("relationship[SystemBinary].fullcontenturl");
			attrSelectables = selectables.toArray(new String[0]);
		}

		SDataUtil dataHelper = new SDataUtil(this._serializerVersion);
		SDataContainer result = dataHelper.getDataContainer();

		SModel sModel = dataHelper.createModel(module, null);
		dataHelper.createOrSetAttribute(sModel, this._versionedConstants.Attr_name(), module);
		sModel.setBranch(branch);
		sModel.setIteration(iteration);

		MBSEProfilingServices.startNested("adapterProfiler", "modelerProfiler", this._context);
		Map<String, Object> attrInfos = null;

		if (contenturls == null) {
			attrInfos = this.modelNavigation.getObjectListAndAttributes(this._context, "SystemBinaryContainer",
					attrSelectables, module, branch, iteration, whereClause, pageSize);
		} else {
			attrInfos = this.modelNavigation.getAttributesFromObjects(this._context, contenturls.toArray(new String[0]), "SystemBinaryContainer",
					attrSelectables, module, branch, iteration, whereClause, pageSize);
		}
		Map<String, Object> serialization = this.serializeObjects(dataHelper, sModel, (Map<String, Map<String, String>>) attrInfos.get("objects"), null);
		isStreaming = attrInfos.containsKey("hasNextPage") ? (boolean) attrInfos.get("hasNextPage") : false;

		MBSEProfilingServices.stopProfile("adapterProfiler", this._context);

		_mlogger.debug("<<< SystemAdapterNavigation::listSystemBinaryContainers");

		return serialization;
	}

	@Override
	public SModel getSystemModel(Map<ISystemModelerUtils.MbseParameters, Object> parameters)
			throws SystemModelerException, MatrixException {

		_mlogger.debug(">>> SystemAdapterNavigation::getSystemModel");
		_mlogger.debug("parameters : " + parameters);

		MBSEProfilingServices.stepProfile("Get system model", "adapterProfiler", this._context);

		String module = (String) parameters.get(ISystemModelerUtils.MbseParameters.module);
		String branch = (String) parameters.get(ISystemModelerUtils.MbseParameters.branch);
		String iteration = (String) parameters.get(ISystemModelerUtils.MbseParameters.iteration);
		STransaction transaction = (STransaction) parameters.get(ISystemModelerUtils.MbseParameters.transaction);
		if (transaction != null) {
			String sandbox = transaction.getSandbox();
			if (sandbox != null && !sandbox.isEmpty()) {
				// set sandbox if present in the input transaction
				this.modelUtils.setSandbox(this._context, sandbox);
				// set profiles to the sandbox
				this.modelNavigation.overwriteDefaultProfile("SANDBOX:" + sandbox);
			}
		}

		List<String> selectables = this.getSelectables(
				(Set<String>) parameters.get(ISystemModelerUtils.MbseParameters.attributes));

		String[] modelSelectables;
		if (selectables == null) {
			modelSelectables = new String[] { "attribute[SystemModel.UUID]", "attribute[SystemModel.Title]",
					"attribute[SystemModel.SystemContentType]", "description", "fullcontenturl", "branch.name" };
		} else {
			selectables.add("fullcontenturl");
			selectables.add("branch.name");
			modelSelectables = selectables.toArray(new String[0]);
		}

		MBSEProfilingServices.startNested("adapterProfiler", "modelerProfiler", this._context);

		Map<String, Map<String, String>> objects = this.modelNavigation
				.getAttributesFromType(this._context, "SystemModel", modelSelectables, module, branch, iteration);

		SDataUtil dataHelper = new SDataUtil(this._serializerVersion);
		SDataContainer result = dataHelper.getDataContainer();

		this.serializeModel(dataHelper, module, branch, objects);

		HashMap<TicketWrapper, List<String>> tickets = null;

		if (result.getModels().size() > 1)
			throw new SystemModelerException(
					"Error: more than one SystemModel found in branch " + branch + (iteration == null ? "" : "/" + iteration) + " !");
		if (result.getModels().size() < 1)
			throw new SystemModelerException(
					"Error: no SystemModel found in branch " + branch + (iteration == null ? "" : "/" + iteration) + " !");

		SModel sModel = result.getModels().get(0);

		MBSEProfilingServices.stopProfile("adapterProfiler", this._context);

		_mlogger.debug("<<< SystemAdapterNavigation::getSystemModel");

		return sModel;
	}

	@Override
	public Map<String, Object> expandSystemBinaryContainers(
			Map<ISystemModelerUtils.MbseParameters, Object> parameters)
			throws SystemModelerException, MatrixException {

		_mlogger.debug(">>> SystemAdapterNavigation::expandSystemBinaryContainers");
		_mlogger.debug("parameters : " + parameters);

		MBSEProfilingServices.stepProfile("Expand system binary containers", "adapterProfiler", this._context);

		Map<String, SDfsItem> dfsItems = null;
		String module = (String) parameters.get(ISystemModelerUtils.MbseParameters.module);
		String branch = (String) parameters.get(ISystemModelerUtils.MbseParameters.branch);
		String iteration = (String) parameters.get(ISystemModelerUtils.MbseParameters.iteration);

		List<String> selectables = this.getSelectables(
				(Set<String>) parameters.get(ISystemModelerUtils.MbseParameters.attributes));

		String whereClause = null;
		String contenturl = null;
		Map<String, Object> filters = (Map<String, Object>) parameters.get(ISystemModelerUtils.MbseParameters.filters);
		if (filters != null && filters.size() > 0) {
			Map<String, Object> whereFilters = new HashMap<>();
			for (String filter : filters.keySet()) {
				String selectable = getSelectableFromField(filter);
				if (selectable != null && selectable.equals("contenturl")) {
					if (filters.get(filter) instanceof Collection<?>) {
						Collection<?> filterItems = (Collection<?>) filters.get(filter);
						if (filterItems.size() == 1)
							contenturl = (String) filterItems.iterator().next();
					} else if (filters.get(filter) instanceof String)
						contenturl = (String) filters.get(filter);
				} else {
					whereFilters.put(filter, filters.get(filter));
				}
			}
			whereClause = this.getWhereClause(whereFilters);
		}

		if (contenturl == null)
			throw new SystemModelerException("contenturl filter unique value MAND for expand !");

		String[] attrSelectables;
		if (selectables == null) {
			attrSelectables = new String[] { "type", "attribute[SystemBinaryContainer.Title]",
					"attribute[SystemBinaryContainer.Type]", "attribute[SystemBinaryContainer.Content]",
					"attribute[SystemBinaryContainer.UUID]", "relationship[SystemBinary].from.fullcontenturl",
					"relationship[SystemBinary].fullcontenturl" };
		} else {
			selectables.add("type");
			selectables.add("relationship[SystemBinary].from.fullcontenturl");
			selectables.add("relationship[SystemBinary].fullcontenturl");
			attrSelectables = selectables.toArray(new String[0]);
		}

		String[] levelsToExpand = { "SystemBinaryContainer" };
		String[] relTypes = { "SystemBinary" };

		SDataUtil dataHelper = new SDataUtil(this._serializerVersion);
		SDataContainer result = dataHelper.getDataContainer();

		SModel sModel = dataHelper.createModel(module, null);
		SDataUtil dataUtil = new SDataUtil(this._serializerVersion);
		dataUtil.createOrSetAttribute(sModel, this._versionedConstants.Attr_name(), module);
		sModel.setBranch(branch);
		sModel.setIteration(iteration);

		MBSEProfilingServices.startNested("adapterProfiler", "modelerProfiler", this._context);

		Map<String, Object> attrInfos = this.modelNavigation.expandStructure(this._context,
				contenturl, levelsToExpand, relTypes, attrSelectables, whereClause, module, branch, iteration, true);

		Map<String, Object> serialization = this.serializeObjects(dataHelper, sModel, (Map<String, Map<String, String>>) attrInfos.get("objects"), null);

		serializeTicketWrappers(dataHelper, result, (Map<TicketWrapper, List<String>>) attrInfos.get("tickets"));

		MBSEProfilingServices.stopProfile("adapterProfiler", this._context);

		_mlogger.debug("<<< SystemAdapterNavigation::expandSystemBinaryContainers");

		return serialization;
	}

	@Override
	public String getLastIteration(String module, String branch) throws SystemModelerException, MatrixException {

		_mlogger.debug(">>> SystemAdapterNavigation::getLastIteration");
		_mlogger.debug("module : " + module);
		_mlogger.debug("branch : " + branch);

		MBSEProfilingServices.stepProfile("Get last iteration", "adapterProfiler", this._context);
		String lastIteration = this.modelNavigation.getModuleBranchLastIteration(this._context, module, branch);
		MBSEProfilingServices.stopProfile("adapterProfiler", this._context);

		_mlogger.debug("<<< SystemAdapterNavigation::getLastIteration");

		return lastIteration;
	}
	
	@Override
	public STicketWrapper getCheckoutTicket(List<SContent> contentsToExport) {
		return getCheckoutTicket(contentsToExport, null);
	}
	
	@Override
	public STicketWrapper getCheckoutTicket(List<SContent> contentsToExport, String branch) {
		_mlogger.debug(">>> SystemAdapterNavigation::getCheckoutTicket");
		_mlogger.debug("branch : " + branch);

		STicketWrapper sTicketWrapper = null;
		
		try {
			MBSEProfilingServices.stepProfile("Get checkout ticket", "adapterProfiler", this._context);
			Map<TicketWrapper, List<String>> tickets;
			try {
				tickets = MBSEFcsUtils.getCheckoutTicket(_context, contentsToExport, branch);
			} finally {
				MBSEProfilingServices.stopProfile("adapterProfiler", this._context);
			}
			for(Entry<TicketWrapper, List<String>> entry : tickets.entrySet()) {
				TicketWrapper ticketWrapper = entry.getKey();
				List<String> filenames = entry.getValue();
				sTicketWrapper = serializeTicketWrapper(new SDataUtil(this._serializerVersion), ticketWrapper, filenames);
			}
		} catch (SystemModelerException e) {
			e.printStackTrace();
		}
		_mlogger.debug("<<< SystemAdapterNavigation::getCheckoutTicket");

		return sTicketWrapper;
	}

}
