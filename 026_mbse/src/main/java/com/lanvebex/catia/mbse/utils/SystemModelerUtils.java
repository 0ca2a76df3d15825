package com.lanvebex.catia.mbse.utils;

import com.lanvebex.catia.mbse.modeler.ModuleBranchItem;
import com.lanvebex.catia.mbse.modeler.SystemModelerBase;
import com.lanvebex.catia.mbse.modeler.SystemModelerException;
import com.lanvebex.catia.mbse.modeler.itf.ISystemModelerUtils;
import com.lanvebex.catia.mbse.modeler.services.MBSEProfilingServices;
import com.lanvebex.enovia.versioning.factory.VersioningFactory;
import com.lanvebex.enovia.versioning.interfaces.IRequestCreateFamily;
import com.lanvebex.enovia.versioning.interfaces.IRequestEditIntent;
import com.lanvebex.enovia.versioning.interfaces.IVersioningServices;
import com.lanvebex.enovia.versioning.util.ENOVersioningException;
import com.lanvebex.enovia.versioning.util.ENOVersioningOptions;
import com.lanvebex.enovia.versioning.util.ENOVersioningSemanticRelationType;
import com.matrixone.apps.domain.util.ContextUtil;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MqlUtil;
import com.matrixone.apps.domain.util.eMatrixDateFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;
import java.util.stream.Collectors;

import matrix.db.Attribute;
import matrix.db.AttributeList;
import matrix.db.AttributeType;
import matrix.db.Context;
import matrix.db.TransactionParameters;
import matrix.util.MatrixException;
import matrix.util.StringList;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * This class contains methods used to manage modules, sandboxes, etc
 *
 */

@SuppressWarnings("nls")
public class SystemModelerUtils extends SystemModelerBase implements ISystemModelerUtils {

	private String rememberedProfile = null;
	private String rememberedSandbox = null;
	private static final XLogger _mlogger = XLoggerFactory.getXLogger(SystemModelerUtils.class);

	/**
	 * merge/fix action definition
	 */
	public enum Action {
		UNDO("undo"),
		KEEP("keep"),
		CONFIRM("confirm");

		private String value;
		private Action(String value) {
			this.value = value;
		}
		public String getValue() {
			return value;
		}
	}

	/**
	 * merge resolve select value definition
	 */
 	public enum Select {
		LCA("lca"),
		SOURCE("src"),
		TARGET("trg");

		private String value;
		private Select(String value) {
			this.value = value;
		}
		public String getValue() {
			return value;
		}
		public static Select fromId(String id) {
			for (Select type : values()) {
				if (type.getValue().equals(id)) {
					return type;
				}
			}
			return null;
		}
	}

	/**
	 * content status definition (source/target status in 3-way diff)
	 */
 	public enum Status {
		ADDED("a"),
		MODIFIED("m"),
		DELETED("d"),
		NONE("n");

		private String value;

		private Status(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		public static Status fromId(String id) {
			for (Status type : values()) {
				if (type.getValue().equals(id)) {
					return type;
				}
			}
			return null;
		}
	}

 	/**
 	 * format content id in order to manage content or working content
 	 * @param cid content id
 	 * @param id working content/ branch id (eg uuid or name)
 	 * @param keepWorkingContent true to get bus_id/wc/content if cid_bus/branch given, false to get bus_id/branch
 	 * @return content id or working content id, as asked in input
 	 */
 	public static String formatCID(String cid, String id, boolean keepWorkingContent) {
 		if(id != null && !cid.contains("/")) {
 			return cid + "/" + id;
 	 	} else if(cid.split("/").length == 3) { // cid already contains the bus/content id/wc in input
 	 		return keepWorkingContent ? cid.split("/")[0] + "/" + id : cid.split("/")[0] + "/" + cid.split("/")[1];
 	 	} else if(cid.split("/").length == 2) { // cid already contains the bus/branch id in input
 	 		return keepWorkingContent ? cid.split("/")[0] + "/" + id : cid;
 	 	}

 		_mlogger.error("Unexpected cid format !! : " + cid);
 		return cid;
 	}

 	/**
 	 * format content id in order to manage content
 	 * @param cid content id
 	 * @param id working content/ branch id (eg uuid or name)
 	 * @return cid_bus/branch in output if id in input is a branch id or selectable name, or cid_bus in input, in all other cases
 	 */
 	public static String formatCID(String cid, String id) {
 		return formatCID(cid, id, false);
 	}

 	/**
 	 * format branch id, eg add branch: before id
 	 * @param bid branch id
 	 * @param selectable selectable type
 	 * @return branch id with prefix added if not already in input
 	 */
 	public static String formatBID(String bid, String selectable) {
 		if(bid != null && !bid.contains(":")) {
 			return selectable + bid;
 	 	}
 		return bid;
 	}

 	/**
 	 * unformat content id (remove working content or branch from the cid)
 	 * @param cid content id (with working content or branch id attach on it)
 	 * @return content_bus id, or content_bus if cid in input is the bus id
 	 */
 	public static String unformatCID(String cid) {
 		String sbus = cid;
 		int iwc = sbus.indexOf("/");
 		if(iwc != -1) {
 			sbus = sbus.substring(0,iwc);
 		}
 		return sbus;
 	}

 	/**
 	 * unformat branch id, eg remove branch: before id
 	 * @param bid selectable bid
 	 * @return bid without selectable prefix
 	 */
 	public static String unformatBID(String bid) {
 		String sbus = bid;
 		int iwc = sbus.indexOf(":");
 		if(iwc != -1) {
 			sbus = sbus.substring(iwc + 1);
 		}
 		return sbus;
 	}

	/**
	 * Print given sandbox
	 * @param context user context
	 * @param sandboxName sandbox name
	 * @return print sandbox result
	 * @throws MatrixException
	 */
	@Override
	public String printSandbox (Context context, String sandboxName) throws MatrixException {
		try {
			return MqlUtil.mqlCommand(context, "print sandbox $1" ,sandboxName);
		} catch (MatrixException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Search all sandboxes, from names in input, with attributes which are initially null in input hashmap param
	 * @param context user context
	 * @param sandboxToAttributes sandboxes names in input, attributes will be added with value corresponding to sandbox
	 * @throws MatrixException
	 */
	@Override
	public void searchSandboxes(Context context, Map<String,Object> sandboxToAttributes) throws SystemModelerException, MatrixException {
		try {
			if(sandboxToAttributes == null || sandboxToAttributes.isEmpty())
				throw new SystemModelerException("sandboxToAttributes in input should not be empty !");

			String result = MqlUtil.mqlCommand(context, "list sandbox $1 select $2 $3 dump", String.join(",",sandboxToAttributes.keySet()),"name","ismergesandbox");

			String[] sandboxes = (result != null && result.length()>0) ? result.split(",") : new String[0];
			int s = sandboxes.length;

			if (s%2 != 0)
				throw new SystemModelerException("Error parsing sandboxes attributes result !");

			for(int i = 0; i<s/2; i++) {
				String sandboxName = sandboxes[i];
				String isMergeSand = sandboxes[i+s/2];
				sandboxToAttributes.put(sandboxName, new HashMap<>());
				((HashMap) sandboxToAttributes.get(sandboxName)).put("ismergesandbox",isMergeSand);
			}
		} catch (MatrixException e) {
			e.printStackTrace();
			throw e;
		}

	}

	/**
	 * Update appropriate profile for the given module and branch and sandbox
	 * @param context user context
	 * @param module module name
	 * @param branch branch name or branch:branch uuid
	 * @param iteration if not null, name of the iteration to create a tag on it to set tag into the profile
	 * @param profiles if given, only the first string is used, it could be
	 *                  - a sandbox name starting by the keyword "SANDBOX:"
	 *                  - a list of resource profiles separated by comma
	 * @return name of the temporary tag if created
	 * @throws SystemModelerException
	 * @throws MatrixException
	 */
	@Override
	public String replaceProfile(Context context, String module, String branch, String iteration, String... profiles)
			throws SystemModelerException, MatrixException {
		MBSEProfilingServices.stepProfile("replaceProfile", "modelerProfiler",context);
		String currentUser = null;
		String newProfile = null;
		String modelId = null;
		try {
			currentUser = context.getUser();
			if(branch != null && branch.contains("branch:"))
				newProfile = branch;
			else if(module != null && branch != null) {
				newProfile = module + "/" + branch;
			} else if(profiles == null || profiles.length <= 0 || profiles[0].length()<=0) {
				throw new SystemModelerException("Module/branch in profile cannot be null : " + module + "/" + branch);
			}
			newProfile += (iteration != null) ?  "/" + iteration : "";

			rememberProfileSandbox(context);

			if(profiles != null && profiles.length > 0 && profiles[0].length()>0) {
				if(profiles[0].startsWith("SANDBOX:")) {
					MqlUtil.mqlCommand(context, "set context user $1 sandbox $2", currentUser, profiles[0].substring("SANDBOX:".length()));
				} else {
					setContextMultiProfile(context, currentUser, profiles[0]);
				}
			} else if(iteration != null) {
				modelId  = currentUser + "-tmptag-" + UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
				try (Context frameContext = context.getFrameContext();
						TransactionParameters.SelfClosingTransaction transaction = TransactionParameters.getParams().update().start(frameContext);) {
					MqlUtil.mqlCommand(frameContext, "add tag $1 property $2", modelId, "temporary");
					MqlUtil.mqlCommand(frameContext, "modify tag $1 add element selector $2", modelId, newProfile);
				} catch(Exception e) {
					e.printStackTrace();
					try (Context frameContext = context.getFrameContext();
							TransactionParameters.SelfClosingTransaction transaction = TransactionParameters.getParams().update().start(frameContext);) {
						MqlUtil.mqlCommand(frameContext, "delete tag $1", modelId);
					} catch(Exception ex) {
						ex.printStackTrace();
					}
					throw new SystemModelerException(e.getMessage(), e);
				}
				MqlUtil.mqlCommand(context, "set context user $1 profile $2", currentUser, "tag:" + modelId);
			} else
				if(newProfile != null) {
					MqlUtil.mqlCommand(context, "set context user $1 profile $2", currentUser, newProfile);
				}
		} catch (MatrixException e) {
			e.printStackTrace();
			throw e;
		}
		MBSEProfilingServices.stopProfile("modelerProfiler",context);
		return modelId;
	}

	/**
	 * set context profile with profile list
	 * @param context user context
	 * @param user context user
	 * @param profiles list of profiles separated by comma
	 * @throws FrameworkException
	 */
	public void setContextMultiProfile(Context context, String user, String profiles) throws FrameworkException {
		List<String> profilesList = Arrays.asList(profiles.split(","));
		List<String> params = new ArrayList<>();
		params.add(user);
		params.addAll(profilesList);
		StringBuilder profileGrp = new StringBuilder("set context user $1 profile ");
		for(int i = 0; i<profilesList.size(); i++) {
 			if(i != 0) profileGrp.append(",");
 			profileGrp.append("$" + Integer.toString(i+2));
 		}
		MqlUtil.mqlCommand(context, profileGrp.toString(), params);
	}

	/**
	 * get and save current profile and/or sandbox
	 * @param context user context
	 * @throws MatrixException
	 */
	private void rememberProfileSandbox(Context context) throws MatrixException {
		int pos = 0, sandbox = 0;
		boolean hasProfile = false, hasSandbox = false;
		String[] contextDump = MqlUtil.mqlCommand(context, "print context").split(" ");
		for(int i = 0; i<contextDump.length; i++){
			if(contextDump[i].equals("profile")) {
				pos = i+1;
				hasProfile = true;
			}
			if(contextDump[i].equals("sandbox")) {
				sandbox = i+1;
				hasSandbox = true;
			}
  	 	}
		if(hasProfile) {
			String[] cp = contextDump[pos].split(",");
			for(int i = 0; i<cp.length; i++) {
				if(cp[i].split("/").length<3) {
					if(rememberedProfile==null) {
						rememberedProfile = cp[i];
					} else {
						rememberedProfile += "," + cp[i];
					}
				}
			}
		}
		if(hasSandbox) {
			rememberedSandbox = contextDump[sandbox];
		}
	}

	/**
	 * Restore previous profile saved in remembered profile or remove current profile if not exist before
	 * @param context user context
	 * @param tagName if given, delete the potential tag
	 * @throws MatrixException
	 */
	@Override
	public void restoreProfile(Context context, String tagName) throws MatrixException {
		String currentUser = null;
		try {
			MBSEProfilingServices.stepProfile("restore profile", "modelerProfiler",context);
			currentUser = context.getUser();
			if((rememberedProfile == null || rememberedProfile.isEmpty()) && (rememberedSandbox == null || rememberedSandbox.isEmpty())) {
				MqlUtil.mqlCommand(context, "set context user $1", currentUser);
			} else {
				if(rememberedProfile != null && !rememberedProfile.isEmpty()) {
					String[] profiles = rememberedProfile.split(",");
					String mqlGrpProfiles = "set context user $1 profile ";
					String[] params = new String[profiles.length+1];
					params[0] = currentUser;
					int offset = 2;
					for(int i=0; i<profiles.length; i++) {
						if(i>0) {
							mqlGrpProfiles += ",";
						}
						mqlGrpProfiles += "$"+offset;
						params[i+1] = profiles[i];
						offset++;
					}
					MqlUtil.mqlCommand(context, mqlGrpProfiles, params);
					rememberedProfile = null;
				} else if(rememberedSandbox != null && !rememberedSandbox.isEmpty()) {
					try {
						setSandbox(context,rememberedSandbox);
					} catch (SystemModelerException e) {
						e.printStackTrace();
					}
					rememberedSandbox = null;
				}
			}

			// delete potential tags
			if(tagName != null && !tagName.isEmpty()) {
				try (Context frameContext = context.getFrameContext();
						TransactionParameters.SelfClosingTransaction transaction = TransactionParameters.getParams().update().start(frameContext);) {
					MqlUtil.mqlCommand(frameContext, "delete tag $1", tagName);
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		} catch (MatrixException e) {
			e.printStackTrace();
			throw e;
		}
		MBSEProfilingServices.stopProfile("modelerProfiler",context);
	}

	/**
	 * Creates a module from context user
	 * @param context user context
	 * @return map with created module id, name, version id and version code
	 * @throws MatrixException
	 */
	@Override
	public Map<String, String> createModule(Context context) throws SystemModelerException, MatrixException {
		return createModule(context,null);
	}

	/**
	 * Creates a module from context user
	 * @param context user context
	 * @param moduleName module name
	 * @return map with created module id, name, version id and version code
	 * @throws MatrixException
	 */
	@Override
	public Map<String, String> createModule(Context context, String moduleName) throws SystemModelerException, MatrixException {
		return createModule(context, moduleName, null);
	}
	/**
	 * Creates a module from context user
	 * @param context user context
	 * @param moduleName module name
	 * @param moduleDescription module description
	 * @return map with created module id, name, version id and version code
	 * @throws MatrixException
	 */
	@Override
	public Map<String, String> createModule(Context context, String moduleName, String moduleDescription) throws SystemModelerException, MatrixException {
		return createModule(context,moduleName, moduleDescription, null);
	}

	@Override
	public Map<String, String> createModule(Context context, String moduleName, String moduleDescription, String contentType) throws SystemModelerException, MatrixException {

		MBSEProfilingServices.stepProfile("Create module", "modelerProfiler",context);
		Map<String, String> module = new HashMap<>();

		_mlogger.debug("new createModule method with contenttype= "+contentType);
		try {
			if(moduleName == null) {
				moduleName = computeAttributes(context,"SystemModel").get("name");
			}
			IVersioningServices versioningCatalog = VersioningFactory.getVersioningServices();
			ArrayList<IRequestCreateFamily> reqCreateFamList = new ArrayList<IRequestCreateFamily>();
			IRequestCreateFamily reqCreateFam;

			_mlogger.debug("contentType= "+contentType);
			if (contentType!=null)
			{
				if (contentType.equals("CATIA Magic Report")){
					_mlogger.debug("Apply SystemReportVersion policy");
					reqCreateFam = versioningCatalog.newRequestCreateFamily(moduleName, "SystemReportVersion", "SystemModel");
				} else if (contentType.equals("CATIA Magic Profile")){
					String isResourcePolicyActivated = System.getenv("RESOURCEDESIGNPOLICY_ACTIVATED");
					if ("true".equals(isResourcePolicyActivated)) {
						_mlogger.debug("Apply SystemResourceVersion policy");
						reqCreateFam = versioningCatalog.newRequestCreateFamily(moduleName, "SystemResourceVersion", "SystemModel");
					} else {
						_mlogger.debug("Apply default SystemModelVersion policy");
						reqCreateFam = versioningCatalog.newRequestCreateFamily(moduleName, "SystemModelVersion", "SystemModel");
					}
				} else {
						_mlogger.debug("Apply default SystemModelVersion policy");
					reqCreateFam = versioningCatalog.newRequestCreateFamily(moduleName, "SystemModelVersion", "SystemModel");
				}
			} else {
				_mlogger.debug("Apply default SystemModelVersion policy");
				reqCreateFam = versioningCatalog.newRequestCreateFamily(moduleName, "SystemModelVersion", "SystemModel");
			}

			if(moduleDescription != null) {
				reqCreateFam.setFirstBranchDescription(moduleDescription);
			}

			reqCreateFamList.add(reqCreateFam);
			versioningCatalog.createFamilies(context,new ENOVersioningOptions(), reqCreateFamList);
			String moduleBranchName = reqCreateFam.getFirstVersionId();
			module.put("id", reqCreateFam.getFamilyId());
			module.put("name", reqCreateFam.getFamilyName());
			module.put("versionID", moduleBranchName);
			module.put("versionCode", reqCreateFam.getFirstVersionCode());

		} catch (ENOVersioningException e) {
			e.printStackTrace();
			throw new SystemModelerException(e.getMessage(),e);
		}
		MBSEProfilingServices.stopProfile("modelerProfiler",context);
		return module;
	}

	/**
	 * create a user sandbox
	 * @param context user context
	 * @param sandboxName sandbox name
	 * @param attachedBranches attached branches to sandbox
	 * @throws SystemModelerException
	 * @throws MatrixException
	 */
	@Override
	public void createSandbox(Context context, String sandboxName, Collection<ModuleBranchItem> attachedBranches) throws SystemModelerException, MatrixException {
		try {
			MBSEProfilingServices.stepProfile("Create sandbox", "modelerProfiler",context);
			if(attachedBranches == null) {
				attachedBranches = new ArrayList<ModuleBranchItem>();
			}
			boolean isFirst = true;
			for (ModuleBranchItem moduleBranch : attachedBranches) {
				if(isFirst) {
					if(moduleBranch.hasIteration()) {
						MqlUtil.mqlCommand(context, "add sandbox $1 module $2 branch $3 iteration $4", sandboxName, moduleBranch.getModuleName(), moduleBranch.getBranchName(), moduleBranch.getIteration());
					} else {
						MqlUtil.mqlCommand(context, "add sandbox $1 module $2 branch $3", sandboxName, moduleBranch.getModuleName(), moduleBranch.getBranchName());
					}
				} else {
					if(moduleBranch.hasIteration()) {
						MqlUtil.mqlCommand(context, "modify sandbox $1 attach module $2 branch $3 iteration $4", sandboxName, moduleBranch.getModuleName(), moduleBranch.getBranchName(), moduleBranch.getIteration());
					} else {
						MqlUtil.mqlCommand(context, "modify sandbox $1 attach module $2 branch $3", sandboxName, moduleBranch.getModuleName(), moduleBranch.getBranchName());
					}
				}
				moduleBranch.setIteration(MqlUtil.mqlCommand(context, "print sandbox $1 select $2 dump",sandboxName, "attachedbranch[" + moduleBranch.toString() + "].syncediteration"));
				isFirst = false;
			}
			if(isFirst) {
				createSandbox(context, sandboxName);
			}
			MBSEProfilingServices.stopProfile("modelerProfiler",context);
		} catch (MatrixException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Create a user sandbox with a sandbox name generated from:
	 *
	 *	sysmod_sandbox-<xxx>
	 *  where xxx is a unique identifier in hexadecimal (compressed UUID)
	 * @param context user context
	 * @param branches attached branches to sandbox
	 * @return sandbox name
	 * @throws SystemModelerException
	 * @throws MatrixException
	 */
	public String createSandbox(Context context, Collection<ModuleBranchItem> branches) throws SystemModelerException, MatrixException{
		String sandboxName = generateSandboxName();
		createSandbox(context,sandboxName,branches);
		return sandboxName;
	}

	/**
	 * Create a user sandbox with a sandbox name generated from:
	 *
	 *	sysmod_sandbox-<xxx>
	 *  where xxx is a unique identifier in hexadecimal (compressed UUID)
	 * @param context user context
	 * @return sandbox name
	 * @throws SystemModelerException
	 * @throws MatrixException
	 */
	public String createSandbox(Context context) throws SystemModelerException, MatrixException{
		String sandboxName = generateSandboxName();
		createSandbox(context,sandboxName);
		return sandboxName;
	}

	/**
	 *   - attach module to sandbox
	 *   - if iteration is null when trying to attach a module, the last one is taken into account
	 * @param context user context
	 * @param sandboxName sandbox name
	 * @param attachedBranches branch and synced iteration the module belongs to
	 * @throws SystemModelerException
	 * @throws MatrixException
	 */
	@Override
	public void attachModuleToSandbox(Context context, String sandboxName, Collection<ModuleBranchItem> attachedBranches) throws SystemModelerException, MatrixException {
		try {
			MBSEProfilingServices.stepProfile("Attach module to sandbox", "modelerProfiler",context);
			if(attachedBranches == null) {
				attachedBranches = new ArrayList<ModuleBranchItem>();
			}

			for (ModuleBranchItem moduleBranch : attachedBranches) {
				if(moduleBranch.hasIteration()) {
					MqlUtil.mqlCommand(context, "modify sandbox $1 attach module $2 branch $3 iteration $4", sandboxName, moduleBranch.getModuleName(), moduleBranch.getBranchName(), moduleBranch.getIteration());
				} else {
					MqlUtil.mqlCommand(context, "modify sandbox $1 attach module $2 branch $3", sandboxName, moduleBranch.getModuleName(), moduleBranch.getBranchName());
				}
			}
			MBSEProfilingServices.stopProfile("modelerProfiler",context);
		} catch (MatrixException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * set context sandbox
	 * @param context user context
	 * @param sandboxName sandbox name
	 * @throws MatrixException
	 */
	@Override
	public void setSandbox(Context context, String sandboxName) throws SystemModelerException, MatrixException {
		try {
			MBSEProfilingServices.stepProfile("Set sandbox", "modelerProfiler",context);
			MqlUtil.mqlCommand(context,"set sandbox $1",sandboxName);
			MBSEProfilingServices.stopProfile("modelerProfiler",context);
		} catch (MatrixException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * delete sandbox
	 * @param context user context
	 * @param sandboxName sandbox name
	 * @param force true to force the deletion
	 * @throws MatrixException
	 */
	@Override
	public void deleteSandbox(Context context, String sandboxName, boolean force) throws SystemModelerException, MatrixException {
		try {
			if(force) {
				MqlUtil.mqlCommand(context, "delete sandbox $1 force", sandboxName);
			} else {
				MqlUtil.mqlCommand(context, "delete sandbox $1", sandboxName);
			}
		} catch (MatrixException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * publish user sandbox
	 * @param context user context
	 * @param sandboxName sandbox name
	 * @param branchesToPublishAsKey branches to be published, or all branches if not given
	 * @param comment comment
	 * @throws SystemModelerException
	 * @throws MatrixException
	 */
	@Override
	public void publishSandbox(Context context, String sandboxName, Map<ModuleBranchItem,String> branchesToPublishAsKey, String comment) throws SystemModelerException, MatrixException {
		if(branchesToPublishAsKey == null)
			branchesToPublishAsKey = new HashMap<ModuleBranchItem,String>();
		if(comment == null) {
			comment = "";
		}
		try {

			if(!branchesToPublishAsKey.isEmpty()) {
				for (ModuleBranchItem mbi : branchesToPublishAsKey.keySet()) {
					MqlUtil.mqlCommand(context, "publish sandbox module $1 branch $2 comment $3", mbi.getModuleName(), mbi.getBranchName(), comment);
				}
			} else {
				MqlUtil.mqlCommand(context, "publish sandbox comment $1", comment);
			}

			getAttachedBranchesInfo(context,sandboxName,branchesToPublishAsKey);

		} catch (MatrixException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Get mergefrombranch, mergefromiteration as array of string, for given module name, branch name and iteration
	 * @param context user context
	 * @param moduleName
	 * @param branchName or branch:uuid
	 * @param iteration synced iteration
	 * @return array of string containing merge from branch and merge from iteration
	 * @throws SystemModelerException
	 * @throws MatrixException
	 */
	@Override
	public String[] getMergeInfo(Context context, String moduleName, String branchName, String iteration) throws SystemModelerException, MatrixException {
		try {
			String[] params = new String[4];
			params[3] =  "\u0007";
			params[0] = moduleName; // module name
			params[1] = "branch[" + branchName + "].iteration[" + iteration + "].mergefrombranch"; //branch where to merge from
			params[2] = "branch[" + branchName + "].iteration[" + iteration + "].mergefromiteration"; //iteration where to merge from
			String result = MqlUtil.mqlCommand(context, "print module $1 select $2 $3 dump $4",params);
			String[] resultArray = result.split(params[3]);
			return resultArray;

		} catch (MatrixException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * return uuid from branch name
	 * @param context user context
	 * @param moduleName module name
	 * @param branch branch name or uuid
	 * @return branch uuid
	 * @throws SystemModelerException
	 * @throws MatrixException
	 */
	@Override
	public String getBranchUUID(Context context, String moduleName, String branch) throws SystemModelerException, MatrixException {
		if(branch.contains(":")) return branch;

		try {
			String moduleId = MqlUtil.mqlCommand(context, "print module $1 select $2 dump", moduleName, "branch[" + branch + "].uuid");
			return moduleId;
		} catch (MatrixException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Get branch name from branch id
	 * @param context user context
	 * @param moduleName module name
	 * @param branchId branch uuid
	 * @return branch name
	 * @throws MatrixException
	 */
	public String getBranchName(Context context, String moduleName, String branchId) throws MatrixException {
		try {
			String branchName = MqlUtil.mqlCommand(context, "print module $1 select $2 dump", moduleName, "branch[" + branchId + "].name");
			return branchName;
		} catch (MatrixException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Get module name from branch id
	 * @param context user context
	 * @param branchId branch uuid
	 * @return module name
	 * @throws MatrixException
	 */
	@Override
	public String getModuleName(Context context, String branchId) throws MatrixException {
		try {
			String moduleId = MqlUtil.mqlCommand(context, "print branch $1 select $2 dump", branchId, "module");
			return moduleId;
		} catch (MatrixException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Get attached branches to sandbox if the branches selector name which are corresponding to branches:iteration in input
	 * @param context user context
	 * @param sandboxName sandbox name
	 * @param branchesToPublishAsKey branches set by user to get information about, all attached branches if empty
	 * @throws SystemModelerException
	 * @throws MatrixException
	 */
	@Override
	public void getAttachedBranchesInfo(Context context, String sandboxName, Map<ModuleBranchItem,String> branchesToPublishAsKey) throws SystemModelerException, MatrixException {
		if(branchesToPublishAsKey == null)
			branchesToPublishAsKey = new HashMap<ModuleBranchItem,String>();

		try {
			if(sandboxName != null) {
				String currentSandboxName = MqlUtil.mqlCommand(context, "print context select sandbox");
				if(!currentSandboxName.contains(sandboxName))
					throw new SystemModelerException("Sandbox input different from current sandbox !");

				String attachedBranchSelect = isDecorationActivated(context) ? "attachedbranch" : "attachedbranch.name";
				String result = MqlUtil.mqlCommand(context, "print sandbox $1 select $2 $3 $4 $5 dump", sandboxName, attachedBranchSelect, "attachedbranch.module","attachedbranch.syncediteration", "attachedbranch.parentbranch.uuid");
				String[] branchesArray = (result != null && result.length()>0) ? result.split(",") : new String[0];
				int s = branchesArray.length;

				if (s%4 != 0)
					throw new SystemModelerException("Error parsing published iteration result !");

				boolean addAllAttachedBranches = false;
				if(branchesToPublishAsKey.isEmpty()) {
					addAllAttachedBranches = true;
				}

				for(int i = 0; i<s/4; i++) {
					ModuleBranchItem mbi = null;
					if(branchesArray[i].contains("/")) {
						mbi = new ModuleBranchItem(branchesArray[i]); // attached branch already given as module/branch
					} else {
						mbi = new ModuleBranchItem(branchesArray[i+s/4] + "/" + branchesArray[i]); // prefix branch with its module name
					}
					mbi.setBranchId(branchesArray[i+3*s/4]);
					if(addAllAttachedBranches || branchesToPublishAsKey.containsKey(mbi)) {
						branchesToPublishAsKey.put(mbi,branchesArray[i+2*s/4]);
					}
				}
			}
		} catch (MatrixException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Gets the merge source of given target branch iteration
	 * @param context user context
	 * @param targetBranch module branch item of target branch
	 * @return module branch item built from module name, merge from branch and merge from iteration
	 * @throws SystemModelerException
	 * @throws MatrixException
	 */
	@Override
	public ModuleBranchItem getMergeSource(Context context, ModuleBranchItem targetBranch) throws SystemModelerException, MatrixException {
		try {
			String mergeFromIterationSelect = "branch[" + targetBranch.getBranchName() + "].iteration[" + targetBranch.getIteration() + "].mergefromiteration";
			String mergeFromBranchSelect = "branch[" + targetBranch.getBranchName() + "].iteration[" + targetBranch.getIteration() + "].mergefrombranch";
			String mergeFromModuleBranchInfo = MqlUtil.mqlCommand(context, "print module $1 select $2 $3 $4 dump $5", targetBranch.getModuleName(), "name", mergeFromBranchSelect, mergeFromIterationSelect,"/");
			ModuleBranchItem mbi = new ModuleBranchItem(mergeFromModuleBranchInfo);
			return mbi;
		} catch (MatrixException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Set profile in user context from given module and branch
	 * @param context user context
	 * @param moduleName module name
	 * @param branchName branch name
	 * @throws SystemModelerException
	 * @throws MatrixException
	 */
	@Override
	public void setProfile(Context context, String moduleName, String branchName) throws SystemModelerException, MatrixException {
		String currentUser = context.getUser();
		String newProfile = null;

		try {
			if(branchName != null && branchName.contains(":"))
				newProfile = branchName;
			else if(branchName != null)
				newProfile = moduleName + "/" + branchName;
			else
				newProfile = moduleName;

			MqlUtil.mqlCommand(context, "set context user $1 profile $2", currentUser, newProfile);
		} catch (MatrixException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Delete binary file format associated to business object
	 * @param context user context
	 * @param id business object id
	 * @param format format to delete
	 * @param file name of binary file with format in input
	 * @param delete if true, the file must be present on the business object to be deleted
	 * @return true if success, false otherwise
	 * @throws SystemModelerException
	 * @throws MatrixException
	 */
	@Override
	public boolean deleteStream(Context context, String id, String format, String file, boolean delete) throws SystemModelerException, MatrixException {
		String formatFile = file;
		try {
			if(delete) {
				String fmtFiles = MqlUtil.mqlCommand(context, "print bus $1 select $2", id, "format.file.name");
				if(fmtFiles == null || !fmtFiles.contains(formatFile)) {
					return false;
				}
			} else if(formatFile == null) {
				formatFile = MqlUtil.mqlCommand(context, "print bus $1 select $2 dump", id, "format.file.name");
			}
			if(formatFile != null && !formatFile.isEmpty()) {
				MqlUtil.mqlCommand(context, "del bus $1 format $2 file $3", id, format, formatFile);
			}

		} catch (MatrixException e) {
			e.printStackTrace();
			throw e;
		}

		return true;
	}

	/**
	 * Creates a user sandbox
	 * @param context user context
	 * @param sandboxName sandbox name
	 * @throws MatrixException
	 */
	private void createSandbox(Context context, String sandboxName) throws SystemModelerException, MatrixException{
		try {
			MqlUtil.mqlCommand(context,"add sandbox $1", sandboxName);
		} catch (MatrixException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Creates a unique sandbox name followed by uuid
	 * @return sandbox name
	 */
	public static String generateSandboxName() {
		return "sysmod_sandbox" + "-" + generateUUID();
	}

	/**
	 * Creates a compressed uuid
	 * @return compressed uuid
	 */
	public static String generateUUID() {
		return UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
	}

	/**
	 * outcode of sandbox method transform Map to AttributeList
	 * @param mapAttr
	 * @return SBAttribute
	 */
	public static AttributeList getAttributeList( Map<String, Object> mapAttr) {

		final AttributeList result = new AttributeList(mapAttr.size());
		Iterator<Entry<String, Object>> iter = mapAttr.entrySet().iterator();

		while (iter.hasNext()) {
			Entry<String, Object> mapEntry = iter.next();
			AttributeType nextAttributeType = new AttributeType(mapEntry.getKey());
			Object theAttrValue = mapEntry.getValue();
			if(theAttrValue instanceof List) {
				// We need to use StringList to manage multiple values:
				StringList sl = StringList.create((List)theAttrValue);
				result.add(new Attribute(nextAttributeType, sl));
			} else {
				result.add(new Attribute(nextAttributeType, theAttrValue.toString()));
			}
		}

		return result;
	}

	/**
	* Split a string containing multiple values with particular separator into list of values
	* @param encodedSequenceOfValues, separator
	* @return list values (strings) obtained by spliting the encodedSequenceOfValues string based on separator
	*/

	public static List<String> splitMultiValues(String encodedSequenceOfValues, String separator) {
		List<String> result = new ArrayList<String>();
		String tmpStr=encodedSequenceOfValues;

		boolean hasNext=true;
		while (hasNext) {
			int pos = tmpStr.indexOf(separator);
			if (-1 != pos) {
				String nextAttrValue = tmpStr.substring(0, pos);
				tmpStr = tmpStr.substring(pos +separator.length());
				result.add(nextAttrValue);
			} else {
				result.add(tmpStr);
				hasNext=false;
			}
		}

		return result;
	}

	/**
	 * Get attached branches name from given sandbox
	 * @param context user context
	 * @param sandboxName
	 * @return list of attached branch names
	 * @throws SystemModelerException
	 * @throws MatrixException
	 */
	@Override
	public List<String> getSandboxAttachedBranch(Context context, String sandboxName) throws SystemModelerException, MatrixException {
		try {
			String attachedBranchSB = isDecorationActivated(context) ? "attachedbranch" : "attachedbranch.name";
			String result = MqlUtil.mqlCommand(context, "print sandbox $1 select $2 dump $3", sandboxName, attachedBranchSB, "\u0007");
			return Arrays.asList(result.split("\u0007"));
		} catch (MatrixException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Gets the sandbox 3way diff content
	 * @param context user context
	 * @param sandboxName
	 * @return map with attached branches as keys and per branch, the list of diff content maps (status, kind, content...)
	 * @throws SystemModelerException
	 * @throws MatrixException
	 */
	@Override
	public Map<String, List<Map<String, Object>>> getSandbox3wayDiffContent(Context context, String sandboxName) throws SystemModelerException, MatrixException {
		Map<String, List<Map<String, Object>>> result3wayDiff = new HashMap<String, List<Map<String, Object>>>();
		try {
			String attachedBranchSB = isDecorationActivated(context) ? "attachedbranch" : "attachedbranch.name";
			String attachedBranches = MqlUtil.mqlCommand(context, "print sandbox $1 select $2 dump $3", sandboxName, attachedBranchSB, "\u0007");
			for(String branch : attachedBranches.split("\u0007")) {
				List<Map<String, Object>> listContentWCStatus = new ArrayList<Map<String,Object>>();
				String result = MqlUtil.mqlCommand(context, "print sandbox $1 select $2 dump $3", sandboxName, "attachedbranch[" + branch + "].3waydiffcontent.contenturl", "\u0007");
				if(result != null && !result.isEmpty()) {
					String[] resultCID = result.split("\u0007");
					result = MqlUtil.mqlCommand(context, "print sandbox $1 select $2 $3 dump $4", sandboxName, "attachedbranch[" + branch + "].3waydiffcontent.status", "attachedbranch[" + branch + "].3waydiffcontent.kind", "\u0007");
					String[] resultStatus = result.split("\u0007");

					for(int i = 0; i<resultCID.length; i++) {
						Map<String, Object> mapDiffContent = new HashMap<String,Object>();
						String cidOutput= resultCID[i];
						String statusOutput= resultStatus[i];
						String kindOutput= resultStatus[i + resultCID.length];
						mapDiffContent.put("status",statusOutput);
						mapDiffContent.put("src_status",Status.fromId(String.valueOf(statusOutput.charAt(0))));
						mapDiffContent.put("trg_status",Status.fromId(String.valueOf(statusOutput.charAt(1))));
						mapDiffContent.put("contenturl",cidOutput);
						mapDiffContent.put("kind",kindOutput);
						listContentWCStatus.add(mapDiffContent);
					}
				}
				result3wayDiff.put(branch, listContentWCStatus);
			}
			return result3wayDiff;
		} catch (MatrixException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Get working content status from branch and working content id
	 * @param context user context
	 * @param sandboxName sandbox name
	 * @param branch branch uuid + branch:
	 * @param cidWC content id containing the working content uuid
	 * @return working content status
	 * @throws SystemModelerException
	 * @throws MatrixException
	 */
	@Override
	public String getSandboxWorkingContentStatus(Context context, String sandboxName, String branch, String cidWC)  throws SystemModelerException, MatrixException{
		String wcUuid = cidWC.substring(cidWC.indexOf(":")+1,cidWC.indexOf("/"));
		try {
			return MqlUtil.mqlCommand(context, "print sandbox $1 select $2 dump", sandboxName, "attachedbranch[" + branch + "].workingcontent[" + wcUuid + "].status");
		} catch (MatrixException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Get working content map from given sandbox
	 * @param context
	 * @param sandboxName
	 * @return working content map
	 * @throws SystemModelerException
	 * @throws MatrixException
	 */
	@Override
	public Map<String, List<Map<String, Object>>> getSandboxWorkingContent(Context context, String sandboxName) throws SystemModelerException, MatrixException {
		Map<String, List<Map<String, Object>>> resultWC = new HashMap<String, List<Map<String, Object>>>();
		try {
			String attachedBranchSB = isDecorationActivated(context) ? "attachedbranch" : "attachedbranch.name";
			String attachedBranches = MqlUtil.mqlCommand(context, "print sandbox $1 select $2 dump $3", sandboxName, attachedBranchSB, "\u0007");
			for(String branch : attachedBranches.split("\u0007")) {
				List<Map<String, Object>> listContentWCStatus = new ArrayList<Map<String,Object>>();
				String result = MqlUtil.mqlCommand(context, "print sandbox $1 select $2 dump $3", sandboxName, "attachedbranch[" + branch + "].workingcontent.contenturl", "\u0007");
				if(result != null && !result.isEmpty()) {
					String[] resultCID = result.split("\u0007");
					result = MqlUtil.mqlCommand(context, "print sandbox $1 select $2 $3 $4 dump $5", sandboxName, "attachedbranch[" + branch + "].workingcontent.status", "attachedbranch[" + branch + "].workingcontent.conflict", "attachedbranch[" + branch + "].workingcontent.kind", "\u0007");
					String[] resultStatus = result.split("\u0007");

					for(int i = 0; i<resultCID.length; i++) {
						Map<String, Object> mapContent = new HashMap<String,Object>();
						String cidOutput = resultCID[i];
						String statusOutput = resultStatus[i];
						String conflictOutput = resultStatus[i + resultCID.length];
						String kindOutput = resultStatus[i + 2 * resultCID.length];
						boolean isConflicted = !conflictOutput.contains("none");
						if(isConflicted && statusOutput.contains("(")) {
							statusOutput = statusOutput.substring(0, statusOutput.indexOf("(")).trim();
						}
						mapContent.put("status",statusOutput);
						mapContent.put("conflicted",isConflicted);
						mapContent.put("conflict",conflictOutput);
						mapContent.put("contenturl",cidOutput);
						mapContent.put("kind",kindOutput);
						listContentWCStatus.add(mapContent);
					}
				}
				resultWC.put(branch, listContentWCStatus);
			}
			return resultWC;
		} catch (MatrixException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * is sandbox in conflict
	 * @param context user context
	 * @param sandboxName sandbox name
	 * @return true if conflict, false otherwise
	 * @throws MatrixException
	 */
	@Override
	public boolean isSandboxConflicted(Context context, String sandboxName) throws MatrixException {
		String result = null;
		try {
			result = MqlUtil.mqlCommand(context, "print sandbox $1 select $2 dump", sandboxName, "conflicted");
		} catch (MatrixException e) {
			throw e;
		}
		return result.equalsIgnoreCase("TRUE");
	}

	/**
	 * Fix content if conflict or update content if no conflict
	 * @param context user context
	 * @param cid content id
	 * @param id working content/ branch id (eg uuid or name)
	 * @param action action type (eg keep, undo or confirm)
	 * @throws MatrixException
	 */
	@Override
	public void fixContent(Context context, String cid, String id, Action action) throws MatrixException {
		try {
			MqlUtil.mqlCommand(context,"fix content $1 action $2",formatCID(cid, id), action.getValue());
		} catch (MatrixException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Select content to merge (eg src, trg or lca) in conflict
	 * @param context user context
	 * @param cid content id
	 * @param id working content/ branch id (eg uuid or name)
	 * @param select selected content value type
	 * @throws MatrixException
	 */
	@Override
	public void selectContent(Context context, String cid, String id, Select select) throws MatrixException {
		try {
			MqlUtil.mqlCommand(context,"fix content $1 select $2",formatCID(cid, id), select.getValue());
		} catch (MatrixException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Undo content modification made in sandbox (conflicted or assuming no conflict)
	 * @param context user context
	 * @param cid content id
	 * @param id working content/ branch id (eg uuid or name)
	 * @throws MatrixException
	 */
	@Override
	public void undoContent(Context context, String cid, String id) throws MatrixException {
		try {
			MqlUtil.mqlCommand(context,"undo content $1", formatCID(cid, id));
		} catch (MatrixException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Add version intent between two branches
	 * @param context user context
	 * @param branchSource source branch id (eg uuid or name)
	 * @param branchTarget target branch id (eg uuid or name)
	 * @param typeIntent type intent
	 * @throws SystemModelerException
	 */
	@Override
	public void addIntentToVersionGraph(Context context, String branchSource, String branchTarget, ENOVersioningSemanticRelationType typeIntent) throws SystemModelerException {
		_mlogger.debug(">>> SystemModelerUtils::addIntentToVersionGraph");
		_mlogger.debug("source branch : " + branchSource);
		_mlogger.debug("target branch : " + branchTarget);
		_mlogger.debug("intent : " + typeIntent.toString());

		try {
			IVersioningServices versioningCatalog = VersioningFactory.getVersioningServices();
			IRequestEditIntent reqAddIntentEdge;
			// request mode 1: add edge
			reqAddIntentEdge = versioningCatalog.newRequestEditIntent(1, branchSource, branchTarget, typeIntent);
			List<IRequestEditIntent> reqList = new ArrayList<IRequestEditIntent>();
			reqList.add(reqAddIntentEdge);

			versioningCatalog.editSemanticVersionEdges(context, reqList);
		} catch (ENOVersioningException e) {
			e.printStackTrace();
			throw new SystemModelerException(e.getMessage(),e);
		}

		_mlogger.debug("<<< SystemModelerUtils::addIntentToVersionGraph");
	}

	/**
	 * Format date to string to remove locale
	 * @param date string date
	 * @return date string without locale (for sorting)
	 */
	public static String mxDateFormat(String date) {
		return eMatrixDateFormat.getJavaDate(date).toInstant().toString();
	}

	/**
	 * Enable verbose traces
	 * @param context user context
	 */
	public static void verboseOn(Context context){
	  try {
	    ContextUtil.pushContext(context);
	    MqlUtil.mqlCommand(context, "trace type verbose,mql,sql2 filename verbose.log");
	    String tracelevel = MqlUtil.mqlCommand(context, "print trace");
	    System.out.println(tracelevel);
	  } catch (MatrixException e) {
	    e.printStackTrace();
	  } finally {
	    try {
	      ContextUtil.popContext(context);
	    } catch (MatrixException e) {
	      e.printStackTrace();
	    }
	  }
	}

	/**
	 * Disable verbose traces
	 * @param context user context
	 */
	public static void verboseOff(Context context){
	  try {
	    ContextUtil.pushContext(context);
	    MqlUtil.mqlCommand(context, "trace off");
	  } catch (MatrixException e) {
	    e.printStackTrace();
	  } finally {
	    try {
	      ContextUtil.popContext(context);
	    } catch (MatrixException e) {
	      e.printStackTrace();
	    }
	  }
	}

	/**
	 * From SystemModel or Content content id in input, return related module branch info
	 * @param context user context
	 * @param cid input content id
	 * @return module branch item
	 * @throws SystemModelerException
	 */
	@Override
	public ModuleBranchItem getModuleFromCid(Context context, String cid) throws SystemModelerException {
		_mlogger.debug("getModuleFromCid input : " + cid);
		String moduleName = null;
		String modelId = null;
		String branchId = null;
		String contentId = null;

		if(cid.split("/").length < 2) throw new SystemModelerException("cid in input doesn't contain branch info");
		else if(cid.split("/").length == 2) {
			branchId = cid.split("/")[1];
			modelId = cid;
		} else if(cid.split("/").length == 3) {
			branchId = cid.split("/")[1];
			modelId = cid.split("/")[0] + "/" + branchId;
			contentId = cid.split("/")[2];
		} else {
			throw new SystemModelerException("Unexpected cid format !! : " + cid);
		}

		try (Context frameContext = context.getFrameContext();) {
			moduleName = MqlUtil.mqlCommand(frameContext, "print bus $1 select $2 dump", modelId, "module");
		} catch (MatrixException e) {
			e.printStackTrace();
			throw new SystemModelerException(e.getMessage(), e);
		}

		return new ModuleBranchItem(moduleName,branchId,contentId);
	}

	/**
	 * Clean diff selectable by selecting target content for diff3 which are considered resolved by user
	 * @param context user context
	 * @param sandboxName sandbox name
	 * @param branchModuleName module name of the branch
	 * @param branchToCleanWC branch where to clean diff3 (to merge from trg to src)
	 * @throws SystemModelerException
	 * @throws MatrixException
	 */
	@Override
	public void clean3DiffwayItems(Context context, String sandboxName, String branchModuleName, String branchToCleanWC) throws SystemModelerException, MatrixException {
		ModuleBranchItem moduleBranchItem = new ModuleBranchItem(branchModuleName,branchToCleanWC);
		List<Map<String, Object>> mapDiff3toRemove = getSandbox3wayDiffContent(context, sandboxName).get(moduleBranchItem.toString());

		List<Map<String, Object>> mapBusToKeep = mapDiff3toRemove.stream()
				.filter(WCC -> WCC.containsKey("kind") && WCC.get("kind").equals("businessobject") && WCC.containsKey("trg_status") && SystemModelerUtils.Status.DELETED.equals(WCC.get("trg_status")))
				.collect(Collectors.toList());

		List<Map<String, Object>> mapRelToKeep = mapDiff3toRemove.stream()
				.filter(WCC -> WCC.containsKey("kind") && WCC.get("kind").equals("relationship") && WCC.containsKey("trg_status") && SystemModelerUtils.Status.DELETED.equals(WCC.get("trg_status")))
				.collect(Collectors.toList());

		List<Map<String, Object>> mapBusToRemove = mapDiff3toRemove.stream()
				.filter(WCC -> WCC.containsKey("kind") && WCC.get("kind").equals("businessobject") && WCC.containsKey("trg_status") && !SystemModelerUtils.Status.DELETED.equals(WCC.get("trg_status")))
				.collect(Collectors.toList());

		List<Map<String, Object>> mapRelToRemove = mapDiff3toRemove.stream()
				.filter(WCC -> WCC.containsKey("kind") && WCC.get("kind").equals("relationship") && WCC.containsKey("trg_status") && !SystemModelerUtils.Status.DELETED.equals(WCC.get("trg_status")))
				.collect(Collectors.toList());

		for(Map<String, Object> diff3toKeep : mapRelToKeep) {
			String diffId = (String) diff3toKeep.get("contenturl");
			selectContent(context, diffId, branchToCleanWC, SystemModelerUtils.Select.TARGET);
		}

		for(Map<String, Object> diff3toKeep : mapBusToKeep) {
			String diffId = (String) diff3toKeep.get("contenturl");
			selectContent(context, diffId, branchToCleanWC, SystemModelerUtils.Select.TARGET);
		}

		for(Map<String, Object> diff3toRemove : mapBusToRemove) {
			String diffId = (String) diff3toRemove.get("contenturl");
			selectContent(context, diffId, branchToCleanWC, SystemModelerUtils.Select.TARGET);
		}

		for(Map<String, Object> diff3toRemove : mapRelToRemove) {
			String diffId = (String) diff3toRemove.get("contenturl");
			selectContent(context, diffId, branchToCleanWC, SystemModelerUtils.Select.TARGET);
		}
	}

	/**
	 * Get ModuleBranchItem from module/branch names or branch/branch uuid
	 * @param context user context
	 * @param moduleName module name
	 * @param branchName branch name or branch:uuid
	 * @return ModuleBranchItem
	 * @throws MatrixException
	 * @throws SystemModelerException
	 */
	@Override
	public ModuleBranchItem getModuleBranchItemWithNameId(Context context, String moduleName, String branchName) throws MatrixException, SystemModelerException {
		return getModuleBranchItemWithNameId(context, moduleName, branchName, null);
	}

	@Override
	public ModuleBranchItem getModuleBranchItemWithNameId(Context context, String moduleName, String branchName, String iteration) throws MatrixException, SystemModelerException {
		String branchId = null;
		if(!branchName.contains("branch:")) {
			branchId = branchName;
			branchName = getBranchUUID(context, moduleName, branchName);
		} else {
			branchId = getBranchName(context, moduleName, branchName);
			if(moduleName == null) {
				moduleName = getModuleName(context, branchName);
			}
		}
		// branchId holds the branch name and branchName the branch uuid at this point
		ModuleBranchItem mbi = new ModuleBranchItem(moduleName, branchId, iteration);
		mbi.setBranchId(branchName);
		return mbi;
	}
}
