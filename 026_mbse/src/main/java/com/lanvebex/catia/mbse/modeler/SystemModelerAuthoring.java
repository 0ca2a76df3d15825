/*
 * Implements authoring operations against the database: issuing checkin tickets, creating branches
 * through the versioning services, and creating, selecting and syncing sandboxes. It also creates
 * and connects business objects, updates their attributes and description, checks in files,
 * deletes objects and relationships, and merges modules or aborts merges. Ids passed in, and ids
 * read back after creation, are qualified with a branch through SystemModelerUtils.formatCID. Most
 * operations wrap their work between stepProfile and stopProfile calls on modelerProfiler. A
 * MatrixException is printed and rethrown.
 */
package com.lanvebex.catia.mbse.modeler;

import com.lanvebex.catia.mbse.modeler.itf.ISystemModelerAuthoring;
import com.lanvebex.catia.mbse.modeler.services.MBSEProfilingServices;
import com.lanvebex.catia.mbse.utils.MBSEFcsUtils;
import com.lanvebex.catia.mbse.utils.SystemModelerUtils;
import com.lanvebex.enovia.versioning.factory.VersioningFactory;
import com.lanvebex.enovia.versioning.interfaces.IRequestAddVersion;
import com.lanvebex.enovia.versioning.interfaces.IVersioningServices;
import com.lanvebex.enovia.versioning.util.ENOVersioningException;
import com.lanvebex.enovia.versioning.util.ENOVersioningSemanticRelationType;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MqlUtil;
import com.matrixone.fcs.mcs.Checkin;

import jakarta.ws.rs.core.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.AttributeList;
import matrix.db.BusinessObject;
import matrix.db.BusinessObjectProxy;
import matrix.db.ConnectParameters;
import matrix.db.Context;
import matrix.db.CreateParameters;
import matrix.db.Relationship;
import matrix.util.MatrixException;

public class SystemModelerAuthoring extends SystemModelerBase implements ISystemModelerAuthoring {

	/**
	 * Helper that performs sandbox creation and selection; created once per instance in the
	 * constructor.
	 */
	protected SystemModelerUtils modelerUtils = null;
	
	public SystemModelerAuthoring() {
		modelerUtils = new SystemModelerUtils();
	}
	
	@Override
	public String getCheckinTicket(Context iContext, String iBracket, int iIndex) {
		// A SystemModelerException from the FCS utilities is printed and swallowed, so callers get
		// null instead of an exception and must check for it.
		String ticket = null;
		try {
			MBSEProfilingServices.stepProfile("Get checkin ticket", "modelerProfiler", iContext);
			ticket = MBSEFcsUtils.getCheckinTicket(iContext, iBracket, iIndex);
			MBSEProfilingServices.stopProfile("modelerProfiler", iContext);
		} catch (SystemModelerException e) {
			e.printStackTrace();
		}
		return ticket;
	}
	

	
	
	/**
	 * Builds one add-version request keyed by the bracket, with the requested semantic relation
	 * type and the comment stored as the description attribute, and submits it through the
	 * versioning services. The returned map holds versionCode and versionID, read from the request
	 * after addVersions has processed it. A versioning failure is rethrown as a
	 * SystemModelerException carrying its message.
	 */
	public Map<String, String> createNewBranch(Context iContext, String iBracket, String iComment, ENOVersioningSemanticRelationType version) throws SystemModelerException {
		
		MBSEProfilingServices.stepProfile("Create new branch", "modelerProfiler", iContext);
		
		Map<String, String> map = new HashMap<>();
		
		try {
			
			IVersioningServices services = VersioningFactory.getVersioningServices();
			
			Map <Object, ENOVersioningSemanticRelationType> versions = new HashMap<Object, ENOVersioningSemanticRelationType>();
			versions.put(iBracket, version);
			
			IRequestAddVersion iRequestAddVersion2 = services.newRequestAddVersion(null, null, versions);
			iRequestAddVersion2.putAttributeValue("description", (short) 1, iComment);
			Map<String, IRequestAddVersion> orderedRequests = new HashMap<>();
			orderedRequests.put(iBracket, iRequestAddVersion2);

			services.addVersions(iContext, null, 1, orderedRequests);
			
			map.put("versionCode", iRequestAddVersion2.getNewVersionCode());
			map.put("versionID", iRequestAddVersion2.getNewVersionId());
		}
		catch (ENOVersioningException ve) {
			ve.printStackTrace();
			throw new SystemModelerException(ve.getMessage(), ve);
		}
		
		MBSEProfilingServices.stopProfile("modelerProfiler", iContext);
		return map;
	}
	
	@Override
	public void createSandbox(Context iContext, String iSandbox, String iModule, String iBranch) throws SystemModelerException, MatrixException {
		MBSEProfilingServices.stepProfile("Create sandbox", "modelerProfiler", iContext);
		// The sandbox is created over a single module/branch pair.
		ModuleBranchItem boContext = new ModuleBranchItem(iModule, iBranch);
		modelerUtils.createSandbox(iContext, iSandbox, Collections.singletonList(boContext));
		MBSEProfilingServices.stopProfile("modelerProfiler", iContext);
	}

	@Override
	public void setSandbox(Context iContext, String iSandbox) throws SystemModelerException, MatrixException {
		modelerUtils.setSandbox(iContext, iSandbox);
	}

	/**
	 * Creates the object in the vault given by getVault and returns its id under "id", formed from
	 * the object's contenturl and the branch name. The policy is set only when given. Module,
	 * branch and attributes are applied only with a module/branch context, but the branch name is
	 * also read after creation, so callers pass a non-null iBoContext, as createObject does.
	 */
	private Map<String, String> createBO(Context iContext, String iType, String iName, String iPolicy, String iDescription, ModuleBranchItem iBoContext, AttributeList iAttributeList) throws MatrixException {
		Map<String, String> map = new HashMap<>();
		CreateParameters conParam = new CreateParameters();
		conParam.setType(iType);
		conParam.setName(iName);
		conParam.setDescription(iDescription);
		conParam.setVault(getVault(iContext));
		if (iPolicy != null) {
			conParam.setPolicy(iPolicy);
		}

		if (iBoContext != null) {
			conParam.setModule(iBoContext.getModuleName());
			conParam.setBranch(iBoContext.getBranchName());
			conParam.setAttributeList(iAttributeList);
		}

		BusinessObject bo = new BusinessObject();
		bo.create(iContext, conParam);
		String correctedId = SystemModelerUtils.formatCID(bo.select(iContext, "contenturl"), iBoContext.getBranchName());
		map.put("id", correctedId);
		return map;
	}

	@Override
	public Map<String, String> connect(Context iContext, String iRelName, String iFromId, String iFromBranch,
							  String iToId, String iToBranch, Map<String, Object> iRelAttributes) throws SystemModelerException, MatrixException {
		MBSEProfilingServices.stepProfile("Connect " + iRelName, "modelerProfiler", iContext);
		// Both ends are required; a missing one fails with BAD_REQUEST before any database call.
		if (iFromId == null
				|| iToId == null) {
			throw new SystemModelerException("Cannot create relationship " + iRelName + ", from-end and/or to-end is null",
					Response.Status.BAD_REQUEST);
		}

		Map<String, String> map = new HashMap<>();
		String correctedId = null;
		try {
			// Each end is qualified with its own branch, so the two ends may lie on different
			// branches.
			BusinessObject from = new BusinessObject(SystemModelerUtils.formatCID(iFromId, iFromBranch));
			BusinessObject dest = new BusinessObject(SystemModelerUtils.formatCID(iToId, iToBranch));
			ConnectParameters connectParam = new ConnectParameters();
			connectParam.setFrom(true);
			connectParam.setRelType(iRelName);
			connectParam.setTarget(dest);
			if (iRelAttributes != null) {
				AttributeList attributeList = SystemModelerUtils.getAttributeList(iRelAttributes);
				connectParam.setAttributeList(attributeList);
			}
			Relationship rel = from.connect(iContext, connectParam);
			// The new relationship's id is qualified with the from-end's branch, not the to-end's.
			correctedId = SystemModelerUtils.formatCID(rel.select(iContext,"contenturl"), iFromBranch);
		} catch (MatrixException e) {
			e.printStackTrace();
			throw e;
		}
		map.put("id", correctedId);

		MBSEProfilingServices.stopProfile("modelerProfiler", iContext);
		return map;
	}

	@Override
	public Map<String, String> createObject(Context iContext, String iType, String iName, String iPolicy, String iDescription,
								  String iModule, String iBranch, Map<String,Object> iAttributes) throws SystemModelerException,MatrixException {

		MBSEProfilingServices.stepProfile("Create object", "modelerProfiler", iContext);

		/*
		 * If name or title is not provided, generate it
		 */
		if (iType.equals("SystemModel")) {
			// For a SystemModel, computeAttributes is called once if either the name or the
			// SystemModel.Title value is missing, null or empty, and only the missing one is
			// filled in. The title is written into the caller's iAttributes map, so for this type
			// that map must be non-null and writable.
			if (iName == null || iName.isEmpty() || !iAttributes.containsKey("SystemModel.Title") || iAttributes.get("SystemModel.Title") == null || iAttributes.get("SystemModel.Title").toString().isEmpty()) {
				Map<String, String> attributes = computeAttributes(iContext, "SystemModel");
				if (iName == null || iName.isEmpty()) {
					iName = attributes.get("name");
				}
				if (!iAttributes.containsKey("SystemModel.Title") || iAttributes.get("SystemModel.Title") == null || iAttributes.get("SystemModel.Title").toString().isEmpty()) {
					iAttributes.put("SystemModel.Title", attributes.get("SystemModel.Title"));
				}
			}
		}
		// Conversion happens after the defaults are added, so a generated title becomes part of
		// the created object.
		AttributeList attributeList = SystemModelerUtils.getAttributeList(iAttributes);
		ModuleBranchItem boContext = new ModuleBranchItem(iModule, iBranch);
		Map<String, String> map = null;
		try {
			map = createBO(iContext, iType, iName, iPolicy, iDescription, boContext, attributeList);
		} catch (MatrixException e) {
			e.printStackTrace();
			throw e;
		}

		MBSEProfilingServices.stopProfile("modelerProfiler", iContext);
		return map;
	}

	@Override
	public void setAttribute(Context iContext, String iBranch, String iId, String iAttrName, Object iAttrValue) throws SystemModelerException,
			MatrixException {
		Map<String, Object> iAttrs = new HashMap<>();
		String description = null;

		// The name "description" goes to the object's description, leaving the attribute map
		// empty; a null value then means no description update at all.
		if (!"description".equals(iAttrName)){
			iAttrs.put(iAttrName, iAttrValue);
		}
		else
		{
			description = (iAttrValue!=null ? iAttrValue.toString() : null);
		}

		setBOAttributes(iContext, iBranch, iId, description,iAttrs);
	}

	@Override
	public void updateAttributes(Context iContext, String iBranch, String iId, String iDescription, Map<String, Object> iAttributes)
			throws MatrixException {
		Map<String, Object> finalAttributes = new HashMap<>();
		// SystemModel attributes that can only be set at creation are skipped
		try {
			for (String attribute : iAttributes.keySet()) {
				// An attribute whose name contains SystemModel is checked with an MQL print of its
				// IPML.SetOnlyOnce property and dropped when that equals AtCreation, so this
				// update does not rewrite it. Every other attribute is passed on unchanged.
				if (attribute.contains("SystemModel")==false) {
					finalAttributes.put(attribute, iAttributes.get(attribute));	
				} else {
					String setOnly = MqlUtil.mqlCommand(iContext, "print attribute $1 select $2 dump", attribute, "property[IPML.SetOnlyOnce].value");
					if (setOnly.equals("AtCreation") == false) {
						finalAttributes.put(attribute, iAttributes.get(attribute));
					}
				}
			}
		} catch (MatrixException e) {
			throw e;
		}
		setBOAttributes(iContext, iBranch, iId, iDescription, finalAttributes);
	}

	private void setBOAttributes(Context iContext, String iBranch, String iId, String iDescription, Map<String, Object> iAttributes) throws MatrixException {

		try {
			MBSEProfilingServices.stepProfile("Set BO attributes", "modelerProfiler", iContext);
			AttributeList attributeList = SystemModelerUtils.getAttributeList(iAttributes);

			BusinessObject boProxy = new BusinessObject(SystemModelerUtils.formatCID(iId, iBranch));
			boProxy.setAttributes(iContext, attributeList);
			// Attributes are written first; the description is set and the object updated only
			// when a description is given, so null leaves the description unchanged.
			if(iDescription !=null)
			{
				boProxy.setDescription(iContext,iDescription);
				boProxy.update(iContext);
			}
			MBSEProfilingServices.stopProfile("modelerProfiler", iContext);

		} catch (MatrixException e) {
			e.printStackTrace();
			throw e;
		}
	}

	@Override
	public void doCheckin(Context iContext, String iBranch, String iTicket, List<Map<String, String>> iFiles) throws MatrixException {
		// Nothing is checked in without files or a ticket, and in that case no profiling step is
		// opened.
		if (iFiles == null || iFiles.isEmpty() || iTicket == null) {
			return;
		}
		MBSEProfilingServices.stepProfile("Do checkin", "modelerProfiler", iContext);
		List<BusinessObjectProxy> boProxies = new ArrayList<>();
		// Each file map supplies id, filename, format and corelationID. append and lockUnlock are
		// optional and default to false, and Boolean.parseBoolean reads any value other than true
		// (ignoring case) as false.
		for (Map<String, String> file : iFiles) {
			String id = file.get("id");
			String iFileName = file.get("filename");
			String iFormatName = file.get("format");
			String iCorelationID = file.get("corelationID");
			boolean iAppend = false;
			if(file.containsKey("append"))
				iAppend = Boolean.parseBoolean(file.get("append"));
			boolean iLock = false;
			if(file.containsKey("lockUnlock"))
				iLock = Boolean.parseBoolean(file.get("lockUnlock"));
			BusinessObjectProxy item = new BusinessObjectProxy(SystemModelerUtils.formatCID(id, iBranch, true),
					iFormatName, iFileName, iAppend, iLock);
			item.setCorelationID(iCorelationID);
			// Every proxy is directed to the plmx store, and all files go through one Checkin
			// call.
			item.setStore("plmx");
			boProxies.add(item);
		}

		try {
			Checkin.doIt(iContext, iTicket, boProxies, true);
		} catch (MatrixException e) {
			e.printStackTrace();
			throw e;
		}
		MBSEProfilingServices.stopProfile("modelerProfiler", iContext);
	}

	@Override
	public void deleteBO(Context iContext, String iBranch, String iId) throws SystemModelerException,MatrixException {
		// A null id is rejected with BAD_REQUEST; otherwise the object at the branch-qualified id
		// is removed.
		if (iId == null) {
			throw new SystemModelerException("Cannot delete bo, bo id is null", Response.Status.BAD_REQUEST);
		}
		try {
			BusinessObject model = new BusinessObject(SystemModelerUtils.formatCID(iId, iBranch));
			model.remove(iContext);
		} catch (MatrixException e) {
			e.printStackTrace();
			throw e;
		}
	}

	@Override
	public void disconnectBinary(Context iContext, String iBranch, String iRelId)
			throws SystemModelerException, MatrixException {
		if (iRelId == null) {
			throw new SystemModelerException("Cannot disconnect binary, relationship id is null", Response.Status.BAD_REQUEST);
		}

		Relationship rel = null;
		try {
			// The relationship is addressed by its branch-qualified id and removed.
			rel = new Relationship(SystemModelerUtils.formatCID(iRelId, iBranch));
			rel.remove(iContext);
		} catch (MatrixException e) {
			e.printStackTrace();
			throw e;
		}
	}

	@SuppressWarnings("unused")
	@Override
	public void  syncSandbox(Context iContext) throws FrameworkException {
		 // Passing null selects the plain sync sandbox command, with no module or branch
		 // arguments.
		 this.syncSandbox(iContext, null);
	}
	
	@SuppressWarnings("unused")
	private String syncSandbox(Context iContext, Map<ModuleBranchItem, String> iSyncs) throws FrameworkException{
		 String cmd= "";
		 String mqlString = "";  
		 // Each pair adds "module M branch B ", and the joined text, e.g. "module M1 branch main
		 // module M2 branch dev ", is passed as the single $1 argument; the MQL output is
		 // returned.
		 if (iSyncs!=null && iSyncs.isEmpty()==false)
		 {
			 for (ModuleBranchItem item:iSyncs.keySet())
			 { 
				 mqlString = mqlString +  "module "+item.getModuleName()+" branch "+item.getBranchName()+ " ";
             }
			 cmd = MqlUtil.mqlCommand(iContext, "sync sandbox $1", mqlString);
		 }
		 else
		 {
			cmd = MqlUtil.mqlCommand(iContext, "sync sandbox");
		 }
		 return cmd;
	}
	
	@Deprecated
	public String mergeModule(Context iContext, String iModule, String iFromBranch, String iFromIteration, String iIntoBranch) throws MatrixException {	
		// Delegates as a two-way merge, with is3way false.
		return mergeModule(iContext, iModule, iFromBranch, iFromIteration, iIntoBranch, false);
	}

	@Override
	public String mergeModule(Context iContext, String iModule, String iFromBranch, String iFromIteration, String iIntoBranch, boolean is3way) throws MatrixException {
		
		MBSEProfilingServices.stepProfile("Merge module", "modelerProfiler", iContext);
		
		String correctedId = null;
		
		try {
			// The command form follows from two choices: whether an iteration of the source branch
			// is given, and whether the 3way keyword is added.
			if (iFromIteration != null &&
				is3way) {
				correctedId = MqlUtil.mqlCommand(iContext, "merge module $1 $2 from $3 iteration $4 into $5", iModule, "3way", iFromBranch, iFromIteration, iIntoBranch);
			}
			else if (iFromIteration != null &&
					!is3way) {
				correctedId = MqlUtil.mqlCommand(iContext, "merge module $1 from $2 iteration $3 into $4", iModule, iFromBranch, iFromIteration, iIntoBranch);
			}
			else if (is3way) {
				correctedId = MqlUtil.mqlCommand(iContext, "merge module $1 $2 from $3 into $4", iModule, "3way", iFromBranch, iIntoBranch);
			}
			else {
				correctedId = MqlUtil.mqlCommand(iContext, "merge module $1 from $2 into $3", iModule, iFromBranch, iIntoBranch);
			}
			
			// the merge id is the first quoted token of the output
			if (correctedId != null) {
				// Example: output containing merged 'X42' into main yields X42; with no quote, or
				// only one, correctedId becomes null.
				int start = correctedId.indexOf("'");
				int end = start < 0 ? -1 : correctedId.indexOf("'", start + 1);
				correctedId = end < 0 ? null : correctedId.substring(start + 1, end);
			}
			
			if (correctedId == null) {
				// Fallback id built from the module and target branch, e.g. module M1 merged into
				// main gives _merge_M1_main.
				correctedId = "_merge_" + iModule +"_"+ iIntoBranch;
			}
		} catch (MatrixException e) {
			e.printStackTrace();
			throw e;
		}
		
		MBSEProfilingServices.stopProfile("modelerProfiler", iContext);
		return correctedId;
	}

	@Override
	public void abortMergeModule(Context iContext, String iSandbox) throws MatrixException {
		
		MBSEProfilingServices.stepProfile("Abort merge module", "modelerProfiler", iContext);
		
		try {
			String branch = MqlUtil.mqlCommand(iContext, "print sandbox $1 select $2 $3 dump", iSandbox, "attachedBranch", "attachedBranch.module");
			// The sandbox's attached branch and that branch's module come back comma-separated. A
			// first token containing / is parsed whole by ModuleBranchItem; otherwise the tokens
			// are read as branch then module, so main,M1 gives module M1 and branch main.
			String branches[] = branch.split(",");
			
			ModuleBranchItem moduleBranchItem = null;
			if (branches[0].contains("/")) {
				moduleBranchItem = new ModuleBranchItem(branches[0]);
			}
			else {
				moduleBranchItem = new ModuleBranchItem(branches[1], branches[0]);
			}
			
			// Delegates to the module/branch overload, whose own profiling step runs nested inside
			// this one.
			abortMergeModule(iContext, moduleBranchItem.getModuleName(), moduleBranchItem.getBranchName());
			
		} catch (MatrixException e) {
			e.printStackTrace();
			throw e;
		}
		
		MBSEProfilingServices.stopProfile("modelerProfiler", iContext);
	}

	@Override
	public void abortMergeModule(Context iContext, String iModule, String iBranch) throws MatrixException {
		MBSEProfilingServices.stepProfile("Abort merge module", "modelerProfiler", iContext);
		
		try {
			// Aborts the pending merge on the given module and branch with a single MQL command.
			MqlUtil.mqlCommand(iContext, "merge module $1 abort $2", iModule, iBranch);
		} catch (MatrixException e) {
			e.printStackTrace();
			throw e;
		}
		
		MBSEProfilingServices.stopProfile("modelerProfiler", iContext);
	}
		
	 
}
