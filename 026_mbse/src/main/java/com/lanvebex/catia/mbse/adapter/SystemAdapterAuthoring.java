/*
 * Translates serialized model changes (entities, relationships, their attributes and inline or
 * streamed content) into calls on a modeler authoring layer, and manages the sandbox those changes
 * live in. The create, modify, delete and restore paths read the module id, branch name and
 * optional transaction from a shared parameter map. When the transaction is a merge, each element
 * is looked up in the sandbox's three-way diff, and a source, target or ancestor version is
 * selected before the write or in place of it. createObjects fills a temporary-id map that
 * createRelations reads to resolve relationship ends, so objects in a batch must be created before
 * their relations. Streams are checked in separately through the checkin methods, and the sandbox
 * is then published, synchronized or deleted.
 */
package com.lanvebex.catia.mbse.adapter;

import com.lanvebex.catia.mbse.data.SAttribute;
import com.lanvebex.catia.mbse.data.SContent;
import com.lanvebex.catia.mbse.data.SContentContainer;
import com.lanvebex.catia.mbse.data.SContentProvider;
import com.lanvebex.catia.mbse.data.SEntity;
import com.lanvebex.catia.mbse.data.SIdentifiable;
import com.lanvebex.catia.mbse.data.SModel;
import com.lanvebex.catia.mbse.data.SRelationship;
import com.lanvebex.catia.mbse.data.SState;
import com.lanvebex.catia.mbse.data.SStream;
import com.lanvebex.catia.mbse.data.STransaction;
import com.lanvebex.catia.mbse.modeler.ModuleBranchItem;
import com.lanvebex.catia.mbse.modeler.SystemModelerAuthoring;
import com.lanvebex.catia.mbse.modeler.SystemModelerException;
import com.lanvebex.catia.mbse.modeler.SystemModelerNavigation;
import com.lanvebex.catia.mbse.modeler.itf.ISystemAdapterAuthoring;
import com.lanvebex.catia.mbse.modeler.itf.ISystemModelerUtils.MbseParameters;
import com.lanvebex.catia.mbse.modeler.services.MBSEProfilingServices;
import com.lanvebex.catia.mbse.nls.CATMBSEModelerNls;
import com.lanvebex.catia.mbse.util.SDataUtil;
import com.lanvebex.catia.mbse.utils.SystemModelerUtils;
import com.lanvebex.catia.mbse.utils.SystemModelerUtils.Select;
import com.lanvebex.catia.mbse.utils.SystemModelerUtils.Status;
import com.lanvebex.enovia.versioning.util.ENOVersioningSemanticRelationType;
import com.matrixone.apps.domain.util.MqlUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import matrix.db.Context;
import matrix.util.MatrixException;
import matrix.util.Pair;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * The {@code SystemAdapterAuthoring} performs authoring operations on the system model
 * (object and relationship creation, modification, deletion, restoration and sandbox handling).
 */
public class SystemAdapterAuthoring extends SystemAdapterBase implements ISystemAdapterAuthoring {

	/**
	 * Static logger shared by all instances; each public method logs ">>>" on entry and "<<<" on
	 * its normal exit at debug level.
	 */
	private static final XLogger 	_mlogger = XLoggerFactory.getXLogger(SystemAdapterAuthoring.class);
	/**
	 * Authoring layer that does the actual object creation, connection, attribute update,
	 * deletion, check-in, sandbox sync and merge work for this adapter.
	 */
	private SystemModelerAuthoring 	modelAuthoring;
	/**
	 * Helper for branch lookups, the sandbox three-way diff, content selection during merges,
	 * stream deletion, sandbox search and publishing.
	 */
	private SystemModelerUtils		modelerUtils;
	/**
	 * Used only to compute the lowest common ancestor branch and iteration in the merge paths of
	 * modifyObjects, restoreObjects and restoreRelations.
	 */
	private SystemModelerNavigation	modelerNavigation;

	/**
	 * Instantiates a new SystemAdapterAuthoring
	 * @param context the matrix context
	 * @throws SystemModelerException
	 */
	public SystemAdapterAuthoring(Context context) throws SystemModelerException{
		// The context handed to the base class is the _context that every modeler and profiling
		// call below uses.
		super(context);
		_mlogger.debug(">>> SystemAdapterAuthoring::SystemAdapterAuthoring");
		// The three helpers are created once per adapter and reused by every authoring call made
		// through this instance.
		modelAuthoring = new SystemModelerAuthoring();
		modelerUtils = new SystemModelerUtils();
		modelerNavigation = new SystemModelerNavigation();
		_mlogger.debug("<<< SystemAdapterAuthoring::SystemAdapterAuthoring");

	}

	/**
	 * 
	 * Creates the business objects from the list of entities {@code entities}
	 * and fills {@code createdIds} with a mapping between the temporary identifiers
	 * and the created id and branch.
	 * 
	 */
	@Override
	public void createObjects(
			Map<MbseParameters, Object> parameters,
			SContentProvider provider, 
			List<SEntity> entities, 
			Map<String, Pair<String, String>> createdIds) throws SystemModelerException, MatrixException {

		_mlogger.debug(">>> SystemAdapterAuthoring::createObjects");
		_mlogger.debug("parameters : "+parameters);

		// Module id and branch name are read as plain strings; a missing key yields null, which is
		// passed on unchanged to the modeler and to setBranchAttributes.
		String moduleBusId = (String) parameters.get(MbseParameters.module);
		String branchName = (String) parameters.get(MbseParameters.branch);
		SAttribute sAttr;
		// Starts the "Create objects" step on the adapter profile; the matching stop comes after
		// the loop, so an exception inside the loop leaves the step open.
		MBSEProfilingServices.stepProfile("Create objects", "adapterProfiler",_context);

		for(SEntity entity : entities) {
			// attributes collects selectable-to-value pairs for the new object, while
			// branchAttributes collects branch-level values keyed by the name with the branch
			// prefix removed.
			Map<String,Object> attributes = new HashMap<String,Object>();
			Map<String,Object> branchAttributes = new HashMap<String,Object>();

			// The type attribute must be present on every entity, because its value chooses both
			// the selectable mapping for each key and the naming branch further down.
			sAttr = entity.getAttributes().get(_versionedConstants.Attr_type());
			String entityType = sAttr.getValueAsString();

			for (String key: entity.getAttributes().keySet()) {
				SAttribute eAttribute = entity.getAttributes().get(key);
				boolean isBranchAttribute = false;

				// Check for branch attributes
				if(key.startsWith(_versionedConstants._branchPrefix())) {
					branchAttributes.put(key.substring(_versionedConstants._branchPrefix().length()), eAttribute.getValue());
					isBranchAttribute = true;
				}

				// List of attributes used to create new object
				String selectable = getSelectableFromKey(entityType, key);
				if (selectable == null)
					throw new SystemModelerException("Error: Unknown serialized attribute : "+key);

				// Name and type are excluded because they travel as separate createObject
				// arguments. Description is excluded because its value becomes the name argument.
				// Branch keys were already routed to branchAttributes.
				if (!key.equals(_versionedConstants.Attr_name()) && // does not contain name
						!key.equals(_versionedConstants.Attr_type()) &&	// does not contain type
						!key.contentEquals(_versionedConstants.Attr_description()) &&
						selectable != null &&
						isBranchAttribute==false) {
					// A key whose SAttribute is null is stored as an empty string rather than
					// skipped.
					attributes.put(selectable, eAttribute!=null?eAttribute.getValue():"");
				}
			}

			// lsUUID becomes the created object's name and, through updateAttributes, the entity's
			// name attribute. It stays null for any type other than a model, SystemEntity or
			// SystemBinaryContainer.
			String lsUUID = null;
			String name = null;
			String clobName = null;

			// The description value, when present, is what createObject receives as its name
			// argument; otherwise that argument is null.
			if (entity.getAttributes().containsKey(_versionedConstants.Attr_description())) {
				sAttr = entity.getAttributes().get(_versionedConstants.Attr_description());
				name = sAttr.getValueAsString();
			}

			// Check if the entity is a module
			if (entity instanceof SModel) {
				lsUUID = moduleBusId;
				((SModel)entity).setBranch(branchName);
				if (branchAttributes.keySet().size() > 0) {
					setBranchAttributes(_context, moduleBusId, branchName, branchAttributes);
				}
			}
			else if (entityType.contentEquals("SystemEntity")) {
				// A generated identifier gets a per-type prefix, and clobName names the attribute
				// that will receive the entity's inline content after creation.
				lsUUID = "sysent-" + SystemModelerUtils.generateUUID();
				clobName = "SystemEntity.Content";

			}
			else if (entityType.contentEquals("SystemBinaryContainer")) {
				lsUUID = "sysbin-" + SystemModelerUtils.generateUUID();
				clobName = "SystemBinaryContainer.Content";
			}
			// Opens a nested modeler profile under the adapter profile for the duration of the
			// modeler call.
			MBSEProfilingServices.startNested("adapterProfiler", "modelerProfiler", _context);

			// The returned map is read only for its "id" and "physicalid" entries, which become
			// the entity's cid and physical id.
			Map<String,String> createdObject = modelAuthoring.createObject(
					_context, 
					entityType, 
					lsUUID,
					"SystemModelerBaseline", 
					name, 
					moduleBusId,
					branchName, 
					attributes);

			// Writes the persisted identity back into the serialized entity: the physical id, the
			// cid, and a name attribute equal to lsUUID when one was chosen. This must run before
			// createContent, which copies the cid into the content.
			this.updateAttributes(
					createdObject.get("physicalid"),
					createdObject.get("id"),
					null,
					entity,
					lsUUID);

			// Content is written only for the two content-bearing types, because only they set
			// clobName, and only when the entity actually implements SContentContainer.
			if (clobName != null && entity instanceof SContentContainer) {
				createContent(
						branchName,
						((SContentContainer) entity),
						provider, 
						createdObject.get("id"),
						entityType,
						clobName);
			}

			// createdIds maps the entity's temporary id to its new cid and branch, for example
			// "t1" to (newId, "main"), so that createRelations can connect to objects made in this
			// same batch. A null map is tolerated here.
			if (createdIds!=null) {
				createdIds.put(entity.getTmpId(), Pair.make(createdObject.get("id"),branchName));
			}
		}
		MBSEProfilingServices.stopProfile("adapterProfiler", _context);
		_mlogger.debug("<<< SystemAdapterAuthoring::createObjects");
	}

	/**
	 * 
	 * Creates the relationships from the list of relations {@code relations},
	 * resolving their ends through {@code createdIds} or their serialized cid/branch.
	 * 
	 */
	@Override
	public void createRelations(
			Map<MbseParameters, Object> parameters, 
			List<SRelationship> relations, 
			Map<String, Pair<String, String>> createdIds) throws SystemModelerException, MatrixException {

		_mlogger.debug(">>> SystemAdapterAuthoring::createRelations");
		MBSEProfilingServices.stepProfile("Create relations", "adapterProfiler",_context);

		for(SRelationship rel : relations) {
			// The relationship type is read under the literal key "type", not the versioned type
			// constant used for entities, and its value is later cast to String for the selectable
			// lookup and the connect call.
			SAttribute sAttr = rel.getAttributes().get("type");
			Object type = sAttr.getValue();

			// Each relationship needs a type and, on each end, either a temporary id or a
			// serialized cid; otherwise the whole call stops at this relationship.
			if (type == null)
				throw new SystemModelerException("The type of the relationship cannot be null");
			if (rel.getFrom()==null && rel.getFromCid()==null)
				throw new SystemModelerException("From side of relationship cannot be null");
			if (rel.getTo()==null && rel.getToCid()==null)
				throw new SystemModelerException("To side of relationship cannot be null");

			// Case of relation between 2 objects created in this call
			Pair<String, String> pairCid = createdIds.get(rel.getFrom());
			String fromObject = null;
			String fromBranch = null;
			if (pairCid != null ) {
				fromObject = pairCid.getKey();
				fromBranch = pairCid.getValue();
			}
			// Case of relation with object already created
			else {
				// Without a batch match, the serialized cid is split on "/". For "abc/main" this
				// gives cid "abc" and branch "main"; segments after the second are ignored, and
				// fewer than two segments throws.
				if (rel.getFromCid() != null ) {
					// Order of value in pair cid/branch
					// [0] : connect from cid
					// [1] : connect from branch
					if (rel.getFromCid().split("/").length<2)
						throw new SystemModelerException("rel.getFromCid doesn't contain branch info");
					// The split is repeated for each part; only the first two segments are ever
					// used.
					fromObject = rel.getFromCid().split("/")[0];
					fromBranch = rel.getFromCid().split("/")[1];
				}
				else
					throw new SystemModelerException("Missing Pair cid/branch of from element");
			}

			// Case of relation between 2 objects created in this call
			pairCid = createdIds.get(rel.getTo());
			String toObject = null;
			String toBranch = null;
			if (pairCid != null ) {
				toObject = pairCid.getKey();
				toBranch = pairCid.getValue();
			}
			// Case of relation with object already created
			else {
				if (rel.getToCid() != null ) {
					// Order of value in pair cid/branch
					// [0] : connect to cid
					// [1] : connect to branch
					if (rel.getToCid().split("/").length<2)
						throw new SystemModelerException("rel.getToCid doesn't contain branch info");
					// Same split rule as the from end: a to cid such as "def/dev" gives cid "def"
					// and branch "dev".
					toObject = rel.getToCid().split("/")[0];
					toBranch = rel.getToCid().split("/")[1];
				}
				else
					throw new SystemModelerException("Missing Pair cid/branch of to element");
			}

			// Every attribute except the type is mapped through the relationship type's
			// selectables; as with objects, a null attribute becomes an empty string and an
			// unknown key aborts the call.
			Map<String,Object> attributes = new HashMap<String,Object>();

			for (String key: rel.getAttributes().keySet()) {
				SAttribute eAttribute = rel.getAttributes().get(key);

				if (!key.equals("type")) {
					String selectable = getSelectableFromKey((String)type, key);
					if (selectable == null)
						throw new SystemModelerException("Error: Unknown serialized attribute : "+key); 
					attributes.put(selectable, eAttribute!=null?eAttribute.getValue():"");
				}
			}
			// Both ends are resolved by this point, because each unresolved case has already
			// thrown.
			if (fromObject != null && toObject != null) {
				MBSEProfilingServices.startNested("adapterProfiler", "modelerProfiler", _context);
				// connect links the two objects on their own branches, so a relationship may join
				// objects that live on different branches.
				Map<String,String> createdObject = modelAuthoring.connect(
						_context,
						(String)type,
						fromObject,
						fromBranch,
						toObject,
						toBranch,
						attributes);


				// For relationships, the physical id is passed in the third position and no name
				// is set. updateAttributes falls back to it because the first argument is null.
				this.updateAttributes(
						null,
						createdObject.get("id"),
						createdObject.get("physicalid"),
						rel,
						null);
			}
		}
		MBSEProfilingServices.stopProfile("adapterProfiler", _context);
		_mlogger.debug("<<< SystemAdapterAuthoring::createRelations");
	}

	/**
	 * 
	 * Logically Deletes the business objects with the provided OIDs.
	 * @throws SystemModelerException 
	 * 
	 */
	@Override
	public void deleteObjects(Map<MbseParameters, Object> parameters, List<SEntity> entities) throws SystemModelerException, MatrixException {
		_mlogger.debug(">>> SystemAdapterAuthoring::deleteObjects");
		_mlogger.debug("parameters : "+parameters);

		// Stays null outside a merge, which turns off the per-entity status lookup in the loop.
		List<Map<String,Object>> _sandboxContent = null;

		String moduleBusId = (String) parameters.get(MbseParameters.module);
		String branchName = (String) parameters.get(MbseParameters.branch);
		STransaction transaction = (STransaction) parameters.get(MbseParameters.transaction);
		// Resolved on every call, though it is only needed to build the diff key when merging.
		ModuleBranchItem moduleBranchItem = this.modelerUtils.getModuleBranchItemWithNameId(_context, moduleBusId, branchName);

		// In a merge, the sandbox diff is keyed by a branch path: the branch id when decoration is
		// active, otherwise the item's string form. A branch missing from the diff leaves
		// _sandboxContent null, and plain deletion follows.
		if (transaction!=null && transaction.isMerge()) {
			Map sandboxDetailsMap = this.modelerUtils.getSandbox3wayDiffContent(_context, transaction.getSandbox());
			String branchUniquePath = this.modelerUtils.isDecorationActivated(_context)?moduleBranchItem.getBranchId():moduleBranchItem.toString();
			_sandboxContent = (List<Map<String,Object>>)sandboxDetailsMap.get(branchUniquePath);
		}
		// Starts the "Delete objects" profile step; the matching stop comes after the loop.
		MBSEProfilingServices.stepProfile("Delete objects", "adapterProfiler",_context);
		for(SEntity entity : entities) {
			// If deletion is from a 3-way merge
			if (transaction!=null && transaction.isMerge() && _sandboxContent != null) {
				// Normalizes the cid to "<bare cid>/<branch>" so that selectContent and deleteBO
				// both receive the branch-qualified form. The diff lookup compares the bare cid
				// with each entry's "contenturl".
				entity.setCid(SystemModelerUtils.formatCID(SystemModelerUtils.unformatCID(entity.getCid()), branchName));
				// Get the 3-way merge status of the entity
				List<Map<String,Object>> stereoListFile = _sandboxContent;
				Object stereoObj = stereoListFile.stream().filter(
						item-> item.containsKey("contenturl") && item.get("contenturl").equals(SystemModelerUtils.unformatCID(entity.getCid()))
						).findAny().orElse(null);
				// Decision table for a diff entry: source DELETED selects SOURCE, else target
				// DELETED selects TARGET, else either side ADDED selects the ancestor (LCA). These
				// three cases skip the delete. Any other combination selects TARGET and still
				// deletes.
				if (stereoObj != null ) {
					Map<String,Object> stereo = (Map)stereoObj;
					// A diff entry is expected to carry both a "src_status" and a "trg_status"
					// Status value; they are compared with equals on the left-hand side.
					Status sourceStatus = (Status)stereo.get("src_status");
					Status targetStatus = (Status)stereo.get("trg_status");
					// If deleted object is from source, set to source
					if (sourceStatus.equals(SystemModelerUtils.Status.DELETED)) {
						// Selecting the source version resolves the deletion through the merge, so
						// the explicit delete below is skipped.
						this.modelerUtils.selectContent(_context, entity.getCid(), branchName, Select.SOURCE);
						continue;
					}
					// If deleted object is from target, set to target
					else if (targetStatus.equals(SystemModelerUtils.Status.DELETED)) {
						this.modelerUtils.selectContent(_context, entity.getCid(), branchName, Select.TARGET);
						continue;
					}
					// If add deletion content in target or source, set the ancestor (delete conflict)
					else if (sourceStatus.equals(SystemModelerUtils.Status.ADDED) ||
							targetStatus.equals(SystemModelerUtils.Status.ADDED)) {
						// Example: source ADDED and target MODIFIED selects the ancestor version,
						// and the entity is not deleted by this call.
						this.modelerUtils.selectContent(_context, entity.getCid(), branchName, Select.LCA);
						continue;
					}
					else {
						this.modelerUtils.selectContent(_context, entity.getCid(), branchName, Select.TARGET);
					}
				}
			}
			// Reached for non-merge calls, for entities absent from the diff, and for the
			// fall-through case that selected TARGET.
			MBSEProfilingServices.startNested("adapterProfiler", "modelerProfiler", _context);
			// Deletes the object on the call's branch by cid; the method's contract describes this
			// as a logical deletion.
			this.modelAuthoring.deleteBO(
					_context, 
					branchName,
					entity.getCid());
		}
		MBSEProfilingServices.stopProfile("adapterProfiler", _context);
		_mlogger.debug("<<< SystemAdapterAuthoring::deleteObjects");
	}

	/**
	 * 
	 * Logically Deletes the relationships with the provided cids.
	 * 
	 */
	@Override
	public void deleteRelations(Map<MbseParameters, Object> parameters, List<SRelationship> relations) throws SystemModelerException, MatrixException {		
		_mlogger.debug(">>> SystemAdapterAuthoring::deleteRelations");
		_mlogger.debug("parameters : "+parameters);

		// As in deleteObjects, this stays null unless a merge diff is found for the branch path.
		List<Map<String,Object>> _sandboxContent = null;

		String moduleBusId = (String) parameters.get(MbseParameters.module);
		String branchName = (String) parameters.get(MbseParameters.branch);
		STransaction transaction = (STransaction) parameters.get(MbseParameters.transaction);
		// Branch item resolved up front so its id or string form can key the sandbox diff.
		ModuleBranchItem moduleBranchItem = this.modelerUtils.getModuleBranchItemWithNameId(_context, moduleBusId, branchName);


		// Diff retrieval for relationships uses the same branch-path key rule as for objects.
		if (transaction!=null && transaction.isMerge()) {
			Map sandboxDetailsMap = this.modelerUtils.getSandbox3wayDiffContent(_context, transaction.getSandbox());
			String branchUniquePath = this.modelerUtils.isDecorationActivated(_context)?moduleBranchItem.getBranchId():moduleBranchItem.toString();
			_sandboxContent = (List<Map<String,Object>>)sandboxDetailsMap.get(branchUniquePath);
		}

		// Starts the "Delete relations" profile step; the matching stop comes after the loop.
		MBSEProfilingServices.stepProfile("Delete relations", "adapterProfiler",_context);

		for(SRelationship relation : relations) {

			// If deletion is from a 3-way merge
			if (transaction!=null && transaction.isMerge() && _sandboxContent != null) {
				// The relation cid is rewritten to its branch-qualified form before selection or
				// disconnection.
				relation.setCid(SystemModelerUtils.formatCID(SystemModelerUtils.unformatCID(relation.getCid()), branchName));
				// Get the 3-way merge status of the relation
				List<Map<String,Object>> stereoListFile = _sandboxContent;
				Object stereoObj = stereoListFile.stream().filter(
						item-> item.containsKey("contenturl") && item.get("contenturl").equals(SystemModelerUtils.unformatCID(relation.getCid()))
						).findAny().orElse(null);
				// Same table as for objects: source deleted selects SOURCE, target deleted selects
				// TARGET, an addition on either side selects LCA, and each of these skips the
				// disconnect. Otherwise TARGET is selected and the relation is still disconnected.
				if (stereoObj != null ) {
					Map<String,Object> stereo = (Map)stereoObj;
					Status sourceStatus = (Status)stereo.get("src_status");
					Status targetStatus = (Status)stereo.get("trg_status");
					// If deleted object is from source, select source
					if (sourceStatus.equals(SystemModelerUtils.Status.DELETED)) {
						// Selecting the source version already resolves this relation's deletion
						// in the merge, so it is not disconnected.
						this.modelerUtils.selectContent(_context, relation.getCid(), branchName, Select.SOURCE);
						continue;
					}
					// If deleted object is from target, select target
					else if (targetStatus.equals(SystemModelerUtils.Status.DELETED)) {
						this.modelerUtils.selectContent(_context, relation.getCid(), branchName, Select.TARGET);
						continue;
					}
					// If delete in target or source, set the ancestor (delete conflict)
					else if (sourceStatus.equals(SystemModelerUtils.Status.ADDED) ||
							targetStatus.equals(SystemModelerUtils.Status.ADDED)) {
						// An addition on either side turns the deletion into a conflict resolved
						// with the ancestor version instead of a disconnect.
						this.modelerUtils.selectContent(_context, relation.getCid(), branchName, Select.LCA);
						continue;
					}
					else {
						this.modelerUtils.selectContent(_context, relation.getCid(), branchName, Select.TARGET);
					}
				}
			}
			// Reached for non-merge calls, relations absent from the diff, and the fall-through
			// TARGET case.
			MBSEProfilingServices.startNested("adapterProfiler", "modelerProfiler", _context);
			// Relationships are removed with disconnectBinary on the call's branch, not through
			// deleteBO.
			this.modelAuthoring.disconnectBinary(
					_context, 
					branchName, 
					relation.getCid());
		}
		MBSEProfilingServices.stopProfile("adapterProfiler", _context);
		_mlogger.debug("<<< SystemAdapterAuthoring::deleteRelations");
	}

	/**
	 * 
	 * Modifies the attributes of the specified entities
	 * @throws SystemModelerException 
	 */
	@Override
	public void modifyObjects(Map<MbseParameters, Object> parameters, SContentProvider provider, List<SEntity> entities) throws SystemModelerException, MatrixException {

		_mlogger.debug(">>> SystemAdapterAuthoring::modifyObjects");
		_mlogger.debug("parameters : "+parameters);

		// Stays null unless a merge diff is found for the target branch path; only then are
		// per-entity version selections made.
		List<Map<String,Object>> _sandboxContent = null;

		String moduleBusId = (String) parameters.get(MbseParameters.module);
		String branchName = (String) parameters.get(MbseParameters.branch);
		STransaction transaction = (STransaction) parameters.get(MbseParameters.transaction);

		ModuleBranchItem moduleBranchItem = this.modelerUtils.getModuleBranchItemWithNameId(_context, moduleBusId, branchName);
		// The ancestor and merge-from items stay null outside a merge; they are only read inside
		// the merge-guarded block.
		ModuleBranchItem lcaBranchItem = null;
		ModuleBranchItem mergeFromBranchItem = null;
		String mergeFromBranchUniquePath = null;
		String lcaBranchUniquePath = null;

		// The target branch path is computed on every call because it keys the diff and appears in
		// CATMBSE error messages.
		String branchUniquePath = this.modelerUtils.isDecorationActivated(_context)?moduleBranchItem.getBranchId():moduleBranchItem.toString();

		if (transaction!=null && transaction.isMerge()) {
			// The merge-from branch name comes from the transaction; an iteration given in the
			// transaction overrides the one on the resolved item before the ancestor is computed.
			mergeFromBranchItem = this.modelerUtils.getModuleBranchItemWithNameId(
					_context, moduleBusId, transaction.getMergeFromBranch().getValue().toString());
			mergeFromBranchUniquePath = this.modelerUtils.isDecorationActivated(_context)?mergeFromBranchItem.getBranchId():mergeFromBranchItem.toString();
			if (transaction.getMergeFromIteration()!=null && transaction.getMergeFromIteration().getValue()!=null) {
				mergeFromBranchItem.setIteration(transaction.getMergeFromIteration().getValue().toString());
			}
			// Auto-detection of LCA branch of the merge
			ModuleBranchItem lcaBranch = modelerNavigation.getLCA(
					_context, 
					moduleBusId,
					mergeFromBranchItem.getBranchName(), mergeFromBranchItem.getIteration(), // merged from branch and iteration
					moduleBranchItem.getBranchName(), moduleBranchItem.getIteration());       // merged to branch and iteration
			// The ancestor is resolved again by name and iteration to get a full branch item,
			// whose name-iteration and id-iteration strings are matched against cids below.
			lcaBranchItem = this.modelerUtils.getModuleBranchItemWithNameId(_context, moduleBusId, lcaBranch.getBranchName(), lcaBranch.getIteration());
			lcaBranchUniquePath = this.modelerUtils.isDecorationActivated(_context)?lcaBranchItem.getBranchId():lcaBranchItem.toString();

			// The diff is fetched after the ancestor, and only the target branch's entries are
			// kept.
			Map sandboxDetailsMap = this.modelerUtils.getSandbox3wayDiffContent(_context, transaction.getSandbox());

			_sandboxContent = (List<Map<String,Object>>)sandboxDetailsMap.get(branchUniquePath);
		}
		MBSEProfilingServices.stepProfile("Modify objects", "adapterProfiler",_context);

		List<SContentContainer> sContentContainerListStream = new ArrayList<SContentContainer>();
		// Collects containers that received a clob value; their stream is deleted once every
		// entity has been updated.
		List<SContentContainer> sContentContainerListClob = new ArrayList<SContentContainer>();

		for(SEntity entity : entities) {

			// If update is from a 3-way merge
			if (transaction!=null && transaction.isMerge() && _sandboxContent != null) {
				// Get the 3-way merge status of the entity
				List<Map<String,Object>> stereoListFile = _sandboxContent;
				// Looks up the entity's diff entry by its bare cid; an entity without an entry
				// gets no version selection but is still updated below.
				Object stereoObj = stereoListFile.stream().filter(
						item-> item.containsKey("contenturl") && item.get("contenturl").equals(SystemModelerUtils.unformatCID(entity.getCid()))
						).findAny().orElse(null);


				if (stereoObj != null ) {
					Map<String,Object> stereo = (Map)stereoObj;
					Status sourceStatus = (Status)stereo.get("src_status");
					Status targetStatus = (Status)stereo.get("trg_status");
					// get the CID of the entity
					String cid = entity.getCid();
					// The local cid gets the branch appended only for the containment tests. The
					// entity's own cid is rewritten separately in each accepted branch of the
					// table.
					if (cid.indexOf("/") == -1) {
						// append the branch since cid is missing branch information
						cid = SystemModelerUtils.formatCID(cid,branchName);
					}
					// 1 : entity exists from LCA
					if (cid.contains(lcaBranchItem.getBranchNameIteration()) || cid.contains(lcaBranchItem.getBranchIdIteration())) {
							
						// For an entity owned by the ancestor, an addition on exactly one side
						// with no change on the other is rejected as CATMBSE-000001. The tests run
						// in the order ancestor, merge-from, target, so a cid matching several
						// branch strings is treated as an ancestor entity.
						if (sourceStatus.equals(SystemModelerUtils.Status.NONE) && targetStatus.equals(SystemModelerUtils.Status.ADDED) ||
							sourceStatus.equals(SystemModelerUtils.Status.ADDED) && targetStatus.equals(SystemModelerUtils.Status.NONE)) {
								
							throw new SystemModelerException("CATMBSE-000001",
									CATMBSEModelerNls.getErrorMessage("CATMBSE-000001",entity.getCid(),lcaBranchUniquePath));

						} else if ((sourceStatus.equals(SystemModelerUtils.Status.MODIFIED) || sourceStatus.equals(SystemModelerUtils.Status.DELETED)) && targetStatus.equals(SystemModelerUtils.Status.NONE)) {
							// (4) update on target
							entity.setCid(SystemModelerUtils.formatCID(SystemModelerUtils.unformatCID(entity.getCid()), branchName));
							// Example: source MODIFIED with target NONE on an ancestor-owned
							// entity selects TARGET, so the update below lands on the target
							// version.
							this.modelerUtils.selectContent(_context, entity.getCid(), branchName, Select.TARGET);	
						} else {
							// (1) update on lca
							entity.setCid(SystemModelerUtils.formatCID(SystemModelerUtils.unformatCID(entity.getCid()), branchName));
							// Every other status pair on an ancestor-owned entity, including both
							// sides modified, selects the ancestor version before the update.
							this.modelerUtils.selectContent(_context, entity.getCid(), branchName, Select.LCA);	
						}
					}
					// 2 : entity exists in merge from
					else if (cid.contains(mergeFromBranchItem.getBranchNameIteration()) || cid.contains(mergeFromBranchItem.getBranchIdIteration())) {
						
						// For an entity owned by the merge-from branch, an addition only on the
						// target side is rejected with CATMBSE-000001, and a source deletion with
						// CATMBSE-000002. Anything else selects SOURCE.
						if ((sourceStatus.equals(SystemModelerUtils.Status.NONE) && targetStatus.equals(SystemModelerUtils.Status.ADDED))) {
							// created in target only
							throw new SystemModelerException("CATMBSE-000001",
									CATMBSEModelerNls.getErrorMessage("CATMBSE-000001",entity.getCid(),mergeFromBranchUniquePath));
						} else if ((sourceStatus.equals(SystemModelerUtils.Status.DELETED))) {
							// deleted in source
							throw new SystemModelerException("CATMBSE-000002",
									CATMBSEModelerNls.getErrorMessage("CATMBSE-000002",entity.getCid(),mergeFromBranchUniquePath));
						}
						else {
							// (3) update on from
							entity.setCid(SystemModelerUtils.formatCID(SystemModelerUtils.unformatCID(entity.getCid()), branchName));
							this.modelerUtils.selectContent(_context, entity.getCid(), branchName, Select.SOURCE);
						}
					}
					// 3 : entity exists in branch to
					else if (cid.contains(moduleBranchItem.getBranchNameIteration()) || cid.contains(moduleBranchItem.getBranchIdIteration())) {
						
						// For an entity owned by the target branch, a target deletion is rejected
						// with CATMBSE-000002 and a source-only addition with CATMBSE-000001.
						// Anything else selects TARGET.
						if (targetStatus.equals(SystemModelerUtils.Status.DELETED) ) {
							// deleted in target
							throw new SystemModelerException("CATMBSE-000002",
									CATMBSEModelerNls.getErrorMessage("CATMBSE-000002",entity.getCid(),branchUniquePath));
						}
						else if ((targetStatus.equals(SystemModelerUtils.Status.NONE) && sourceStatus.equals(SystemModelerUtils.Status.ADDED))) {
							// created in source only
							throw new SystemModelerException("CATMBSE-000001",
									CATMBSEModelerNls.getErrorMessage("CATMBSE-000001",entity.getCid(),branchUniquePath));
						}
						else {
							// (2) update on target
							entity.setCid(SystemModelerUtils.formatCID(SystemModelerUtils.unformatCID(entity.getCid()), branchName));
							this.modelerUtils.selectContent(_context, entity.getCid(), branchName, Select.TARGET);
						}
					}
					else {
						// Raised when the cid carries none of the three branch iteration strings,
						// so its owner cannot be told.
						throw new SystemModelerException("CATMBSE-000003",
								CATMBSEModelerNls.getErrorMessage("CATMBSE-000003",entity.getCid()));
					}
				}
			}
			Map<String,Object> attributes = new HashMap<String,Object>();
			Map<String,Object> branchAttributes = new HashMap<String,Object>();

			// The type attribute must exist; it picks the clob attribute name and the selectable
			// mapping.
			SAttribute sAttr = entity.getAttributes().get(_versionedConstants.Attr_type());
			String entityType = sAttr.getValueAsString();


			// Content is only considered for containers that carry an SContent. Any type other
			// than SystemEntity writes to the binary container's clob attribute.
			if (entity instanceof SContentContainer && ((SContentContainer)entity).getContent() != null) {
				SContent sContent = ((SContentContainer)entity).getContent();
				
				SAttribute clob = sContent.getClob();
				SStream stream = sContent.getStream();
				String clobName = "";	
				if (entityType.contentEquals("SystemEntity")) {
					clobName = "SystemEntity.Content";
				}else {
					clobName = "SystemBinaryContainer.Content";
				}
				// A new stream clears the inline clob attribute. The container is listed as a
				// stream container, but no later step in this method reads that list.
				if (stream != null) {
					sContentContainerListStream.add(((SContentContainer)entity));
					// clears the clob
					attributes.put(clobName, "");
				}

				// A clob with a value wins over a stream clear, because it writes the same key
				// afterwards. An empty value clears the content; a non-empty one is resolved
				// through the provider into text.
				if(clob != null && clob.getValue() != null) {	
					String data = "";
					// an empty value clears the content
					String clobValue = clob.getValueAsString();
					if(!clobValue.isEmpty()) {
						data = provider.getContentAsString(clob.getValueAsString(),entityType);
					}					
					attributes.put(clobName, data);	
					sContentContainerListClob.add(((SContentContainer)entity));
				}
			}

			// Description is pulled out and passed to updateAttributes on its own; it stays null
			// when the attribute is absent or has a null value.
			String description = null;
			Collection<SAttribute> sAttribs = entity.getAttributes().values();
			for(SAttribute eAttribute: sAttribs) {
				boolean isBranchAttribute = false;

				// Check for branch attributes
				if(eAttribute.getName().startsWith(_versionedConstants._branchPrefix())){
					// As in createObjects, a branch-prefixed name is stored without its prefix and
					// kept out of the object attributes.
					branchAttributes.put(eAttribute.getName().substring(_versionedConstants._branchPrefix().length()), eAttribute.getValue());
					isBranchAttribute = true;
				}

				// The branch flag is reused for description only to keep it out of the attributes
				// map.
				if (eAttribute.getName()!=null && eAttribute.getName().equals(_versionedConstants.Attr_description())) {
					description = eAttribute.getValue()!=null?eAttribute.getValueAsString():null;
					isBranchAttribute = true; // use isBranchAttribute because otherwise add description to attribute
				}
				// As in createObjects, every attribute name must resolve to a selectable for the
				// type, or the call stops at this entity after any merge selection already made
				// for it.
				String selectable = getSelectableFromKey(entityType, eAttribute.getName());
				if (selectable == null)
					throw new SystemModelerException("Error: Unknown serialized attribute : "+eAttribute.getName());

				// Skip type, name, branch and description attributes
				if (eAttribute.getName()!=null && !eAttribute.getName().equals(_versionedConstants.Attr_type()) &&
						!(eAttribute.getName().equals(_versionedConstants.Attr_name())) &&
						selectable != null &&
						isBranchAttribute==false) {
					// Unlike createObjects, a null attribute value is passed through as null
					// rather than turned into an empty string.
					attributes.put(selectable, eAttribute.getValue());
				}			
			}
			// Case of module: update branch attributes
			if (entity instanceof SModel && branchAttributes.keySet().size() > 0) {
				setBranchAttributes(_context, moduleBusId, branchName, branchAttributes);
			}
			MBSEProfilingServices.startNested("adapterProfiler", "modelerProfiler", _context);

			// Applies the description and mapped attributes, including any clob value or clear, to
			// the entity's cid on the call's branch.
			this.modelAuthoring.updateAttributes(
					_context, 
					branchName,
					entity.getCid(), 
					description,
					attributes);	

		}

		// Delete the streams of the containers whose clob has been set
		try {
			// For each container whose clob was set, its stream is deleted by branch-qualified
			// cid. Any exception here is only logged, and the method still returns normally,
			// though then without stopping the profile.
			for (SContentContainer sContentContainer : sContentContainerListClob) {
				this.modelerUtils.deleteStream(_context,SystemModelerUtils.formatCID(sContentContainer.getCid(),branchName), "1", null, false);	
			}
			MBSEProfilingServices.stopProfile("adapterProfiler", _context);
		}catch ( Exception e) {
			e.printStackTrace();
			_mlogger.warn("cannot delete stream");
		}


		_mlogger.debug("<<< SystemAdapterAuthoring::modifyObjects");		
	}

	/**
	 * Same as the three-argument form with no log information.
	 */
	@Override
	public void publishSandbox(String sandboxName, Map<ModuleBranchItem, String> moduleBranchToIteration) throws SystemModelerException, MatrixException {
		this.publishSandbox(sandboxName, moduleBranchToIteration, null);
	}

	@Override
	public void publishSandbox(String sandboxName, Map<ModuleBranchItem, String> moduleBranchToIteration, String logInfo) throws SystemModelerException, MatrixException {
		// Two publish routes follow: a merge sandbox bumps the target iteration and records an
		// integrate intent, while a normal sandbox is published with one sync-and-retry on known
		// errors.
		_mlogger.debug(">>> SystemAdapterAuthoring::publishSandbox");		
		_mlogger.debug("sandbox : "+sandboxName); 
		_mlogger.debug("moduleBranchToIteration : "+moduleBranchToIteration);

		// Get sandbox details
		Map<String, Map<String, String>> sbDetails = new HashMap<String, Map<String, String>>();
		// The map is seeded with the name mapped to null; searchSandboxes fills in the details
		// when the sandbox exists, so a remaining null means it was not found.
		sbDetails.put(sandboxName, null);
		this.modelerUtils.searchSandboxes(_context, (Map) sbDetails);
		if (sbDetails.get(sandboxName)==null) {
			throw new SystemModelerException("Sandbox to publish not found !");
		}
		// Check if sandbox is in merge context
		else if (sbDetails.get(sandboxName).get("ismergesandbox").equals("TRUE")) {
			// For a merge sandbox, the caller's map is filled with the attached branches, but only
			// its first entry (by iteration order) is treated as the branch merged into.
			_mlogger.debug("treating merge sandbox");
			this.modelerUtils.getAttachedBranchesInfo(_context, sandboxName, moduleBranchToIteration);
			// get current iteration of the branch being merged into
			Entry<ModuleBranchItem, String> entry = moduleBranchToIteration.entrySet().iterator().next(); // only the first module is handled
			ModuleBranchItem moduleTo = entry.getKey();
			String moduleToUniqueId = moduleTo.getBranchId();
			// The iteration must be a decimal string. For example, "3" is published and written
			// back into the caller's map as "4".
			int currentIteration = Integer.parseInt(entry.getValue());

			// Diff items for the target branch are cleaned before publishing.
			this.modelerUtils.clean3DiffwayItems(_context, sandboxName, moduleTo.getModuleName(), moduleTo.getBranchName());
			MBSEProfilingServices.stepProfile("Publish sandbox", "adapterProfiler",_context);
			// The merge publish passes no sandbox name and no branch map, unlike the normal path.
			this.modelerUtils.publishSandbox(_context, null, null, logInfo);
			MBSEProfilingServices.stopProfile("adapterProfiler", _context);
			currentIteration++;

			// set new iteration for module moduleTo
			entry.setValue(Integer.toString(currentIteration));

			try { // ignore exception - do not fail publish if intent couldn't be added to the version graph
				// The merged-from branch name is element 0 of the merge info for the new
				// iteration. Both branch ids are then prefixed with "branch:" or "bid:" depending
				// on decoration before the intent is recorded.
				String mergedFromBranchName = this.modelerUtils.getMergeInfo(_context, moduleTo.getModuleName(), moduleTo.getBranchName(), Integer.toString(currentIteration))[0];
				String mergedFromBranchUniqueId = this.modelerUtils.getBranchUUID(_context, moduleTo.getModuleName(), mergedFromBranchName);
				this.modelerUtils.addIntentToVersionGraph(_context,
						SystemModelerUtils.formatBID(mergedFromBranchUniqueId, (this.modelerUtils.isDecorationActivated(_context))?"branch:":"bid:"),
						SystemModelerUtils.formatBID(moduleToUniqueId, (this.modelerUtils.isDecorationActivated(_context))?"branch:":"bid:"),
						ENOVersioningSemanticRelationType.INTEGRATE);
			}
			catch (SystemModelerException e) {
				// Only a SystemModelerException is caught here, so the publish stands when the
				// intent fails; a MatrixException from this block still propagates.
				_mlogger.error("Integrate intent could not be added to the version graph");
			}
		}
		else {
			try {
				MBSEProfilingServices.stepProfile("Publish sandbox", "adapterProfiler",_context);
				// Normal publish. A MatrixException whose message contains either of the two
				// listed codes triggers one sync and one retry; a failure of the retry propagates.
				this.modelerUtils.publishSandbox(_context, sandboxName, moduleBranchToIteration, logInfo);
				MBSEProfilingServices.stopProfile("adapterProfiler", _context);
			}
			catch (MatrixException e) {
				// On these errors, synchronize the sandbox and publish again
				if (e.getMessage().contains("1502103") ||
					e.getMessage().contains("1502123")) {
					this.syncSandbox(moduleBranchToIteration);
					MBSEProfilingServices.stepProfile("Publish sandbox after sync", "adapterProfiler",_context);
					this.modelerUtils.publishSandbox(_context, sandboxName, moduleBranchToIteration, logInfo);
					MBSEProfilingServices.stopProfile("adapterProfiler", _context);
				}
				else {
					// Any other MatrixException is printed, logged and rethrown to the caller.
					e.printStackTrace();
					_mlogger.error("Sandbox could not be published");
					throw e;
				}
			}
			
		}
		_mlogger.debug("<<< SystemAdapterAuthoring::publishSandbox");	
	}

	@Override
	public void syncSandbox(Map<ModuleBranchItem, String> moduleBranchToIteration) throws SystemModelerException, MatrixException {
		_mlogger.debug(">>> SystemAdapterAuthoring::syncSandbox");	
		// Only MatrixException is caught, logged and rethrown; a SystemModelerException passes
		// through without logging.
		try {
			MBSEProfilingServices.stepProfile("Synchronize sandbox", "adapterProfiler",_context);
			// The map argument is not used; the sync runs on the current context's sandbox.
			this.modelAuthoring.syncSandbox(_context);
			_mlogger.info("Sandbox has been synchronized");
			MBSEProfilingServices.stopProfile("adapterProfiler", _context);

		}
		catch (MatrixException e) {
			e.printStackTrace();
			_mlogger.error("Sandbox could not be synchronized");
			_mlogger.debug("<<< SystemAdapterAuthoring::syncSandbox");	
			throw e;
		}

		_mlogger.debug("<<< SystemAdapterAuthoring::syncSandbox");	
	}

	@Override
	public void deleteSandbox(String sandboxName, boolean force) throws SystemModelerException, MatrixException {
		_mlogger.debug(">>> SystemAdapterAuthoring::deleteSandbox");	
		_mlogger.debug("sandbox : "+sandboxName); 
		_mlogger.debug("force : "+force);
		try {
			MBSEProfilingServices.stepProfile("Delete sandbox", "adapterProfiler",_context);
			
			// Looks the sandbox up the same way publishSandbox does. A merge sandbox is aborted
			// through abortMergeModule rather than deleted, force only affects a normal sandbox,
			// and an unknown name is a no-op.
			Map<String, Map<String, String>> sandboxInformation = new HashMap<String, Map<String, String>>();
			sandboxInformation.put(sandboxName, null);
			this.modelerUtils.searchSandboxes(_context, (Map) sandboxInformation);
			if (sandboxInformation.get(sandboxName)!=null) {
				if (sandboxInformation.get(sandboxName).get("ismergesandbox").equals("TRUE")) {
					this.modelAuthoring.abortMergeModule(_context, sandboxName);
					_mlogger.info("Merge has been aborted");
				}
				else {
					this.modelerUtils.deleteSandbox(_context, sandboxName, force);
					_mlogger.info("Sandbox has been deleted");
				}
			}
			else {
				_mlogger.debug("The sandbox does not exist");
			}
			MBSEProfilingServices.stopProfile("adapterProfiler", _context);


		}
		catch (MatrixException e) {
			throw e;
		}

		_mlogger.debug("<<< SystemAdapterAuthoring::deleteSandbox");	
	}

	/**
	 * Copies the persisted identity back into a serialized element. A non-null name creates or
	 * sets the name attribute, the physical id is taken from OID when given and from physicalId
	 * otherwise, and the cid is always overwritten.
	 */
	private void updateAttributes(
			String OID,
			String cid, 
			String physicalId, 
			SIdentifiable sEntity,
			String name) throws SystemModelerException {

		if (name != null) {
			SDataUtil sDataUtil = new SDataUtil(_serializerVersion);
			sDataUtil.createOrSetAttribute(sEntity, _versionedConstants.Attr_name(), name );
		}

		sEntity.setPhysicalid(OID!=null?OID:physicalId);
		sEntity.setCid(cid);

	}

	/**
	 *
	 * Perform the check in all the streams for the same receipt found in one
	 * call.
	 * 
	 */
	@Override
	public void doCheckinMultipleReceipts(String branchName, Map<String, List<SContentContainer>> receiptBoMap)
			throws SystemModelerException, MatrixException {
		// Builds one bean list per receipt and calls doCheckin once for each. Each bean holds the
		// container cid as "id", the DFS file name, format "1" and the correlation id. A null
		// receipt ends the whole method at once, leaving later receipts unprocessed and the
		// profile step open.
		_mlogger.debug(">>> SystemAdapterAuthoring::doCheckinMultipleReceipts");	
		_mlogger.debug("branch : "+branchName); 
		MBSEProfilingServices.stepProfile("Do checkin", "adapterProfiler",_context);

		for (String receipt : receiptBoMap.keySet()) {
			if (receipt == null) {
				_mlogger.warn("Receipt is null, streams are no checked in");
				_mlogger.debug("<<< SystemAdapterAuthoring::doCheckinMultipleReceipts");
				return ;
			}
			List<Map<String, String>> contentBeans = new ArrayList<Map<String, String>>();
			// Each container in the list must have content with a stream and a DFS item; their
			// file name and correlation id identify the uploaded file for the check-in.
			for (SContentContainer sContentContainer : receiptBoMap.get(receipt)) {
				SStream sStream = sContentContainer.getContent().getStream();
				String cid = sContentContainer.getCid();
				Map<String,String> contRefBean = new HashMap<String,String>();
				contRefBean.put("id", cid);
				contRefBean.put("filename", sStream.getDfsItem().getFileName());
				contRefBean.put("format", new String("1"));
				contRefBean.put("corelationID", sStream.getDfsItem().getCorrelationId());
				contentBeans.add(contRefBean);
			}
			this.modelAuthoring.doCheckin(_context, branchName, receipt, contentBeans);		
		}
		MBSEProfilingServices.stopProfile("adapterProfiler", _context);
		_mlogger.debug("<<< SystemAdapterAuthoring::doCheckinMultipleReceipts");	

		return ;
	}

	/**
	 *
	 * Perform the check in for provided receipt
	 * 
	 */
	@Override
	public void doCheckin(String branchName, Map<String, List<SContent>> receiptSContent)
			throws SystemModelerException, MatrixException {
		// Same as doCheckinMultipleReceipts, but each bean's "id" is the content's container cid,
		// which createContent copies from the entity after its cid was set.
		_mlogger.debug(">>> SystemAdapterAuthoring::doCheckin");	
		_mlogger.debug("branch : "+branchName); 
		MBSEProfilingServices.stepProfile("Do checkin", "adapterProfiler",_context);

		for (String receipt : receiptSContent.keySet()) {
			// A null receipt key stops the method at that point; receipts iterated before it have
			// already been checked in.
			if (receipt == null) {
				_mlogger.warn("Receipt is null, streams are not checked in");
				_mlogger.debug("<<< SystemAdapterAuthoring::doCheckin");
				return ;
			}
			List<Map<String, String>> contentBeans = new ArrayList<Map<String, String>>();
			for (SContent sContent : receiptSContent.get(receipt)) {
				SStream sStream = sContent.getStream();
				String containerCid = sContent.getContainerCid();
				Map<String,String> contRefBean = new HashMap<String,String>();
				contRefBean.put("id", containerCid);
				contRefBean.put("filename", sStream.getDfsItem().getFileName());
				contRefBean.put("format", new String("1"));
				contRefBean.put("corelationID", sStream.getDfsItem().getCorrelationId());
				contentBeans.add(contRefBean);
			}
			// Unlike the multi-receipt variant, each receipt's check-in runs under a nested
			// modeler profile.
			MBSEProfilingServices.startNested("adapterProfiler", "modelerProfiler", _context);
			this.modelAuthoring.doCheckin(_context, branchName, receipt, contentBeans);		
		}
		MBSEProfilingServices.stopProfile("adapterProfiler", _context);
		_mlogger.debug("<<< SystemAdapterAuthoring::doCheckin");	

		return ;
	}

	/**
	 * Writes only the inline clob part of a new container's content; streams are left for the
	 * checkin methods.
	 */
	private void createContent(
			String branchName,
			SContentContainer sContentContainer, 
			SContentProvider provider, 
			String oid,
			String entityType,
			String clobName) throws SystemModelerException, MatrixException {

		SContent sContent = sContentContainer.getContent();

		if (sContent != null) {
			// set content container cid
			sContent.setContainerCid(sContentContainer.getCid());
			if(sContent.getClob() != null) {
				String clobValue = sContent.getClob().getValueAsString();
				// If clobValue != null and clobValue is not empty 
				String data = null;
				// A null or empty clob value writes an empty string; otherwise the provider
				// resolves the value for this entity type. A null result from the provider skips
				// the write.
				if (clobValue != null && !clobValue.isEmpty()) {
					data = provider.getContentAsString(clobValue,entityType);
				} else {
					data = ""; 
				}

				if(data != null) {
					MBSEProfilingServices.startNested("adapterProfiler", "modelerProfiler", _context);
					// Sets the clob on the newly created object id, not on its cid string.
					this.modelAuthoring.setAttribute(
							_context,
							branchName,
							oid,
							clobName, 
							data);

				}
			}
		}
	}

	/**
	 *
	 * Initiate merge request 
	 * 
	 */
	@Override
	public String initiateMerge(
			String moduleBusId,
			String mergedBranch,
			String mergedIteration,
			String targetBranch)
					throws SystemModelerException, MatrixException {
		// mergeModule creates the merge sandbox for merging the given branch iteration into the
		// target branch. Its name is set as the utils' current sandbox and returned for later
		// publishSandbox or deleteSandbox calls.
		_mlogger.debug(">>> SystemAdapterAuthoring::createMergeSandbox");	
		MBSEProfilingServices.stepProfile("Create Merge Sandbox", "adapterProfiler",_context);
		_mlogger.debug("module : "+moduleBusId+", fromBranch : "+mergedBranch+", fromIteration : "+mergedIteration+", toBranch: "+targetBranch); 
		String sandBoxName = modelAuthoring.mergeModule(
				_context,
				moduleBusId,
				mergedBranch,
				mergedIteration,
				targetBranch,
				true);
		this.modelerUtils.setSandbox(_context, sandBoxName);
		MBSEProfilingServices.stopProfile("adapterProfiler", _context);
		_mlogger.debug("<<< SystemAdapterAuthoring::createMergeSandbox");	
		return sandBoxName;
	}

	/**
	 * Looks up the branch UUID once, then maps each attribute name through the SystemModel type's
	 * selectables and issues one branch modification per attribute.
	 */
	@SuppressWarnings("static-access")
	private void setBranchAttributes(
			Context context, 
			String modelBusId, 
			String branchName, 
			Map<String, Object> attributes) throws SystemModelerException, MatrixException {
		String branchId = this.modelerUtils.getBranchUUID(context, modelBusId, branchName);

		try {
			String selectable;
			for (String attribute : attributes.keySet()) {
				// Every value must be a String; the first non-String or unmapped name throws, and
				// attributes already applied in this loop stay applied.
				if (attributes.get(attribute) instanceof java.lang.String ) {
					selectable = this.getSelectableFromKey(_versionedConstants.Type_SystemModel(), attribute);
					if (selectable == null) {
						throw new SystemModelerException("Error: Unknown serialized attribute : "+attribute);
					}
					// Branch id, selectable and value are passed as bound parameters $1 to $3
					// rather than concatenated into the command text.
					MqlUtil.mqlCommand(context, "mod branch $1 $2 $3", new String[] {branchId, selectable, ((String)attributes.get(attribute)).toString()});
				}
				else {
					throw new SystemModelerException("Branch attribute is not a String type !");
				}
			}
		}
		catch (MatrixException e) {
			e.printStackTrace();
			throw e;
		}

	}

	/**
	 * Does work only for a merge transaction, choosing for each entity the version of the branch
	 * that owns it; otherwise it only stops the profile.
	 */
	@Override
	public void restoreObjects(Map<MbseParameters, Object> parameters, List<SEntity> entities) throws SystemModelerException, MatrixException {
		_mlogger.debug(">>> SystemAdapterAuthoring::restoreObjects");
		_mlogger.debug("parameters : "+parameters);

		List<Map<String,Object>> _sandboxContent = null;


		STransaction transaction = (STransaction) parameters.get(MbseParameters.transaction);

		if (transaction!=null && transaction.isMerge()) {

			ModuleBranchItem lcaBranchItem = null;
			ModuleBranchItem mergeFromBranchItem = null;
			
			String moduleBusId = (String) parameters.get(MbseParameters.module);
			String branchName = (String) parameters.get(MbseParameters.branch);

			// Target, merge-from and ancestor branch items are resolved exactly as in
			// modifyObjects so that cids can be matched against their iteration strings.
			ModuleBranchItem moduleBranchItem = this.modelerUtils.getModuleBranchItemWithNameId(_context, moduleBusId, branchName);
			String branchUniquePath = this.modelerUtils.isDecorationActivated(_context)?moduleBranchItem.getBranchId():moduleBranchItem.toString();

			mergeFromBranchItem = this.modelerUtils.getModuleBranchItemWithNameId(
					_context, moduleBusId, transaction.getMergeFromBranch().getValue().toString());
			String mergeFromBranchUniquePath = this.modelerUtils.isDecorationActivated(_context)?mergeFromBranchItem.getBranchId():mergeFromBranchItem.toString();
			if (transaction.getMergeFromIteration()!=null && transaction.getMergeFromIteration().getValue()!=null) {
				mergeFromBranchItem.setIteration(transaction.getMergeFromIteration().getValue().toString());
			}
			// Auto-detection of LCA branch of the merge
			ModuleBranchItem lcaBranch = modelerNavigation.getLCA(
					_context, 
					moduleBusId,
					mergeFromBranchItem.getBranchName(), mergeFromBranchItem.getIteration(), // merged from branch and iteration
					moduleBranchItem.getBranchName(), moduleBranchItem.getIteration());       // merged to branch and iteration
			lcaBranchItem = this.modelerUtils.getModuleBranchItemWithNameId(_context, moduleBusId, lcaBranch.getBranchName(), lcaBranch.getIteration());
			String lcaBranchUniquePath = this.modelerUtils.isDecorationActivated(_context)?lcaBranchItem.getBranchId():lcaBranchItem.toString();

			Map sandboxDetailsMap = this.modelerUtils.getSandbox3wayDiffContent(_context, transaction.getSandbox());
			// Only entries for the target branch path are kept.
			_sandboxContent = (List<Map<String,Object>>)sandboxDetailsMap.get(branchUniquePath);

			MBSEProfilingServices.stepProfile("Restore objects", "adapterProfiler",_context);

			for(SEntity entity : entities) {

				// The local cid, with the branch appended if it had none, is used only for the
				// ownership tests and error messages.
				String cid = entity.getCid();
				if (cid.indexOf("/") == -1) {
					// append the branch since cid is missing branch information
					cid = SystemModelerUtils.formatCID(cid,branchName);
				}
				// The entity's own cid is always rewritten to "<bare cid>/<branch>" before any
				// selection.
				entity.setCid(SystemModelerUtils.formatCID(SystemModelerUtils.unformatCID(entity.getCid()), branchName));
				List<Map<String,Object>> stereoListFile = _sandboxContent;
				// Get status of entity
				Object stereoObj = stereoListFile.stream().filter(
						item-> item.containsKey("contenturl") && item.get("contenturl").equals(SystemModelerUtils.unformatCID(entity.getCid()))
						).findAny().orElse(null);
				// Every entity must have a diff entry, or CATMBSE-000003 is thrown; unlike
				// modifyObjects, its statuses are not consulted.
				if (stereoObj != null ) { // if found, set constraints
					// 1 : entity exists from LCA
					if (cid.contains(lcaBranchItem.getBranchNameIteration()) || cid.contains(lcaBranchItem.getBranchIdIteration())) {
						this.modelerUtils.selectContent(_context, entity.getCid(), branchName, Select.LCA);	

					}
					// 2 : entity exists in merge from
					else if (cid.contains(mergeFromBranchItem.getBranchNameIteration()) || cid.contains(mergeFromBranchItem.getBranchIdIteration())) {
						this.modelerUtils.selectContent(_context, entity.getCid(), branchName, Select.SOURCE);
					}
					// 3 : entity exists in branch to
					else if (cid.contains(moduleBranchItem.getBranchNameIteration()) || cid.contains(moduleBranchItem.getBranchIdIteration())) {
						this.modelerUtils.selectContent(_context, entity.getCid(), branchName, Select.TARGET);

					}
					else {
						// A cid matching none of the three branches is reported with all three
						// branch paths in the message.
						throw new SystemModelerException("CATMBSE-000004",
								CATMBSEModelerNls.getErrorMessage("CATMBSE-000004",cid,lcaBranchUniquePath,mergeFromBranchUniquePath,branchUniquePath));					
					}
				}
				else {
					throw new SystemModelerException("CATMBSE-000003",
							CATMBSEModelerNls.getErrorMessage("CATMBSE-000003",cid));
				}
			}
		}
		MBSEProfilingServices.stopProfile("adapterProfiler", _context);
		_mlogger.debug("<<< SystemAdapterAuthoring::restoreObjects");
	}

	/**
	 * Relationship counterpart of restoreObjects, with the same ownership-based selection and
	 * errors; nothing happens outside a merge.
	 */
	@Override
	public void restoreRelations(Map<MbseParameters, Object> parameters, List<SRelationship> relations) throws SystemModelerException, MatrixException {	

		_mlogger.debug(">>> SystemAdapterAuthoring::restoreRelations");
		_mlogger.debug("parameters : "+parameters);

		List<Map<String,Object>> _sandboxContent = null;

		STransaction transaction = (STransaction) parameters.get(MbseParameters.transaction);

		if (transaction!=null && transaction.isMerge()) {

			ModuleBranchItem lcaBranchItem = null;
			ModuleBranchItem mergeFromBranchItem = null;

			String moduleBusId = (String) parameters.get(MbseParameters.module);
			String branchName = (String) parameters.get(MbseParameters.branch);

			// Branch items and the ancestor are resolved exactly as in restoreObjects.
			ModuleBranchItem moduleBranchItem = this.modelerUtils.getModuleBranchItemWithNameId(_context, moduleBusId, branchName);
			String branchUniquePath = this.modelerUtils.isDecorationActivated(_context)?moduleBranchItem.getBranchId():moduleBranchItem.toString();

			mergeFromBranchItem = this.modelerUtils.getModuleBranchItemWithNameId(
					_context, moduleBusId, transaction.getMergeFromBranch().getValue().toString());
			String mergeFromBranchUniquePath = this.modelerUtils.isDecorationActivated(_context)?mergeFromBranchItem.getBranchId():mergeFromBranchItem.toString();
			if (transaction.getMergeFromIteration()!=null && transaction.getMergeFromIteration().getValue()!=null) {
				mergeFromBranchItem.setIteration(transaction.getMergeFromIteration().getValue().toString());
			}
			// Auto-detection of LCA branch of the merge
			ModuleBranchItem lcaBranch = modelerNavigation.getLCA(
					_context, 
					moduleBusId,
					mergeFromBranchItem.getBranchName(), mergeFromBranchItem.getIteration(), // merged from branch and iteration
					moduleBranchItem.getBranchName(), moduleBranchItem.getIteration());       // merged to branch and iteration
			lcaBranchItem = this.modelerUtils.getModuleBranchItemWithNameId(_context, moduleBusId, lcaBranch.getBranchName(), lcaBranch.getIteration());
			String lcaBranchUniquePath = this.modelerUtils.isDecorationActivated(_context)?lcaBranchItem.getBranchId():lcaBranchItem.toString();

			Map sandboxDetailsMap = this.modelerUtils.getSandbox3wayDiffContent(_context, transaction.getSandbox());
			_sandboxContent = (List<Map<String,Object>>)sandboxDetailsMap.get(branchUniquePath);

			MBSEProfilingServices.stepProfile("Restore relations", "adapterProfiler",_context);

			for(SRelationship relation : relations) {

				// The local cid, branch-qualified if needed, drives the ownership tests, while the
				// relation's own cid is normalized separately.
				String cid = relation.getCid();
				if (cid.indexOf("/") == -1) {
					// append the branch since cid is missing branch information
					cid = SystemModelerUtils.formatCID(cid,branchName);
				}
				
				relation.setCid(SystemModelerUtils.formatCID(SystemModelerUtils.unformatCID(relation.getCid()), branchName));
				List<Map<String,Object>> stereoListFile = _sandboxContent;
				// Get status of relation
				Object stereoObj = stereoListFile.stream().filter(
						item-> item.containsKey("contenturl") && item.get("contenturl").equals(SystemModelerUtils.unformatCID(relation.getCid()))
						).findAny().orElse(null);
				// A relation with no diff entry is rejected with CATMBSE-000003; otherwise the
				// owning branch picks LCA, SOURCE or TARGET in that order.
				if (stereoObj != null ) { // if found, set constraints
					// 1 : entity exists from LCA
					if (cid.contains(lcaBranchItem.getBranchNameIteration()) || cid.contains(lcaBranchItem.getBranchIdIteration())) {
						this.modelerUtils.selectContent(_context, relation.getCid(), branchName, Select.LCA);	

					}
					// 2 : entity exists in merge from
					else if (cid.contains(mergeFromBranchItem.getBranchNameIteration()) || cid.contains(mergeFromBranchItem.getBranchIdIteration())) {
						this.modelerUtils.selectContent(_context, relation.getCid(), branchName, Select.SOURCE);
					}
					// 3 : entity exists in branch to
					else if (cid.contains(moduleBranchItem.getBranchNameIteration()) || cid.contains(moduleBranchItem.getBranchIdIteration())) {
						this.modelerUtils.selectContent(_context, relation.getCid(), branchName, Select.TARGET);

					}
					else {
						// Raised when the relation's cid names none of the three merge branches.
						throw new SystemModelerException("CATMBSE-000004",
								CATMBSEModelerNls.getErrorMessage("CATMBSE-000004",cid,lcaBranchUniquePath,mergeFromBranchUniquePath,branchUniquePath));
					}
				}
				else {
					throw new SystemModelerException("CATMBSE-000003",
							CATMBSEModelerNls.getErrorMessage("CATMBSE-000003",cid));
				}
			}
		}
		MBSEProfilingServices.stopProfile("adapterProfiler", _context);
		_mlogger.debug("<<< SystemAdapterAuthoring::restoreRelations");
	}

	@Override
	public SState getObjectSandboxState(String sandboxName, String module, String branch, String cid) throws SystemModelerException {
		// Maps the sandbox's working status of one cid to an SState; every failure comes back as
		// CATMBSE-000005 naming the cid and the sandbox.
		_mlogger.debug(">>> SystemAdapterAuthoring::getObjectSandboxState");
		_mlogger.debug("parameters : "+sandboxName+", "+module+", "+branch+", "+cid);
		String attachedBranch = "";
		SState state;
		try {
			// The branch is already decorated
			if (branch.contains("branch:")) {
				attachedBranch = branch;
			} else {
				// Prefix the branch with the module
				attachedBranch = module + "/" + branch ;
			}
			MBSEProfilingServices.stepProfile("Get sandbox state of "+cid, "adapterProfiler", _context);
			String sandboxState = this.modelerUtils.getSandboxWorkingContentStatus(_context, sandboxName, attachedBranch, cid);
			MBSEProfilingServices.stopProfile("adapterProfiler", _context);
			// The four known status strings map to NEW, CHANGED, DELETED and NOCHANGE; any other
			// string throws, and the catch below turns it into the same error.
			switch(sandboxState) {
			case "added" : state = SState.NEW; break;
			case "modified" : state = SState.CHANGED ; break;
			case "deleted" : state = SState.DELETED ; break;
			case "none" : state = SState.NOCHANGE ; break;
			default : 
				throw new SystemModelerException("CATMBSE-000005",
						CATMBSEModelerNls.getErrorMessage("CATMBSE-000005",cid,sandboxName));
			}
		}
		catch (SystemModelerException | MatrixException e) {
			throw new SystemModelerException("CATMBSE-000005",
					CATMBSEModelerNls.getErrorMessage("CATMBSE-000005",cid,sandboxName));
		}
		_mlogger.debug("<<< SystemAdapterAuthoring::getObjectSandboxState");		

		return state;
	}

}
