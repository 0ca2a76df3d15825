/*
 * Finds the snapshot references linked to a PLM entity and copies a snapshot's content or
 * thumbnail stream to a caller's OutputStream. getSnapshotsAggregatingEntity builds query
 * selections and a navigation path from the entity through 2D input connections to snapshot
 * references and their owners. getAssociatedSnapshots loads each child of the returned root as a
 * full entity through getEntity. getSnapshotRepresentation resolves a snapshot's single
 * representation, and all four stream methods end in getStream, reading storage 11 for content and
 * storage 6 for thumbnails.
 */
package com.lanvebex.catia.snapshotModelerNav.implementation;

import com.lanvebex.PLMJCoreData.data.interfaces.PLMJExpandNodeIF;
import com.lanvebex.catia.snapshotModelerNav.interfaces.ICATSnapshotNav;
import com.lanvebex.vplm.data.PLMxJExpandSet;
import com.lanvebex.vplm.data.PLMxJResultSet;
import com.lanvebex.vplm.data.PLMxNavigateRelation;
import com.lanvebex.vplm.data.interfaces.IPLMSecurityToken;
import com.lanvebex.vplm.data.query.PLMxQuerySelect;
import com.lanvebex.vplm.data.service.PLMIDAnalyser;
import com.lanvebex.vplm.data.stream.PLMxStreamException;
import com.lanvebex.vplm.dictionary.PLMDictionaryServices;
import com.lanvebex.vplm.modeler.PLMCoreAbstractModeler;
import com.lanvebex.vplm.modeler.PLMxSnapshotSecurityToken;
import com.lanvebex.vplm.modeler.entity.PLMxEntityDef;
import com.lanvebex.vplm.modeler.entity.PLMxReferenceEntity;
import com.lanvebex.vplm.modeler.entity.PLMxRepInstanceEntity;
import com.lanvebex.vplm.modeler.entity.PLMxRepresentationEntity;
import com.lanvebex.vplm.modeler.exception.PLMxModelerException;
import com.lanvebex.vplm.provider.exception.PLMxException;
import com.lanvebex.vplm.provider.storage.PLMxStorageProvider;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class CATSnapshotNav extends PLMCoreAbstractModeler implements ICATSnapshotNav {
	
	/**
	 * Serves as the package name returned by getModelerPackageName and as the customization name
	 * in every snapshot type lookup and relation name below.
	 */
	private static final String SNAPSHOT_CUSTO = "CATSnapshot";

  @Override
  public String getModelerName() {
    return "CATIA Snapshot Modeler";
  }

  @Override
  public String getModelerPackageName() {
    return SNAPSHOT_CUSTO;
  }

  @Override
  protected IPLMSecurityToken getSecurityToken() {
    return PLMxSnapshotSecurityToken.token;
  }

  @Override
  public PLMxJExpandSet getSnapshotsAggregatingEntity(String request_plmid) {
	// Type of the initial request
	String initial_type = PLMIDAnalyser.getTypeName(request_plmid);
	// The type name must contain '/', or substring(0, -1) throws; for a type "Core/Part",
	// core_name is "Core".
	String core_name = initial_type.substring(0, initial_type.indexOf('/'));
	int core_type = PLMDictionaryServices.getCoreType(initial_type);

	// Get initial object type and created the root selection
	boolean is_instance = core_type == 7 || core_type == 8;
	String request_vpm_type, request_custo;
	if (is_instance) {
		request_vpm_type = initial_type.substring(initial_type.indexOf('/') + 1, initial_type.length());
		request_custo = request_vpm_type; // same for this type of object
	} else {
		request_vpm_type = PLMDictionaryServices.getPLMType(core_name, core_type);
		request_custo = PLMDictionaryServices.getCustoFromType(request_vpm_type);
	}

	// Prepare the selection of the resulting nodes
	PLMxQuerySelect snapshot_selection = null;
	PLMxQuerySelect part_selection = null;
	PLMxQuerySelect relations_selection = null;

	// Filling selection types
	String snapshot_type = PLMDictionaryServices.getPLMType(SNAPSHOT_CUSTO, 1);
	// A selection whose type lookup returns null stays null and is still placed in select_tab
	// below.
	if (snapshot_type != null) {
	  snapshot_selection = new PLMxQuerySelect(SNAPSHOT_CUSTO, this.getModelerPackageName(), "PLMCoreReference");
	  snapshot_selection.setVPMType(snapshot_type);
	  snapshot_selection.addAttribute("PLM_ExternalID");
	}
	
	if (request_vpm_type != null) {
	  part_selection = new PLMxQuerySelect(core_name, request_custo, "PLMCoreReference");
	  part_selection.setVPMType(request_vpm_type);
	  // Instances select the "name" attribute and references select "PLM_ExternalID".
	  if (is_instance) {
		part_selection.addAttribute("name");
	  } else {
		part_selection.addAttribute("PLM_ExternalID");
	  }
	}

	String relation_type = PLMDictionaryServices.getPLMType(SNAPSHOT_CUSTO, 5);
	if (relation_type != null) {
	  relations_selection = new PLMxQuerySelect(SNAPSHOT_CUSTO, this.getModelerPackageName(), "PLMConnection");
	  relations_selection.setVPMType(relation_type);
	  relations_selection.addAttribute("PLMID");
	  relations_selection.addAttribute("PLM_ExternalID");
      relations_selection.addAttribute("V_Owner");
	}

	// These names join the navigation steps: the first step ends at the input connection that the
	// second starts from.
	String relation_input_name = SNAPSHOT_CUSTO + "/Snapshot2DInputConnection";
	String relation_snapshot_name = SNAPSHOT_CUSTO + "/SnapshotReference";

	// Navigate from the entity to its 2D input connections, then to the snapshots, and to the owners
	PLMxQuerySelect[] select_tab = { part_selection, relations_selection, snapshot_selection };
	PLMxNavigateRelation[] focus_nav_tab = new PLMxNavigateRelation[] {
				new PLMxNavigateRelation(0, core_name + "/" + request_vpm_type, relation_input_name,
							 10),
				new PLMxNavigateRelation(1, relation_input_name, relation_snapshot_name, 11),
				new PLMxNavigateRelation(20, "ISOWNEDBY", null) };

	// The PLMID passed in is the starting node, so the snapshots found appear as children of the
	// returned set's root.
	return navigate(request_plmid, select_tab, focus_nav_tab, 1);
  }


  @Override
  public List<PLMxReferenceEntity> getAssociatedSnapshots(String request_plmid) throws PLMxModelerException {

	List<PLMxReferenceEntity> result = new ArrayList<PLMxReferenceEntity>();
	
	PLMxJExpandSet snapshots = getSnapshotsAggregatingEntity(request_plmid);
	// A null expand set and a root without children both yield an empty list, never null.
	if (snapshots == null) // no snapshot
	  return result;

	// Getting nodes
	PLMJExpandNodeIF root = snapshots.getRoot();
	if (root != null) {
	  Enumeration snapshot_nodes = root.getChildren();
	  if (snapshot_nodes != null) {
		PLMxEntityDef def = null;
		while (snapshot_nodes.hasMoreElements()) {
		  // Each child is loaded with all its attributes and cast to a reference entity; if
		  // getEntity finds no row, null is added to the list.
		  def = getEntity(((PLMJExpandNodeIF) snapshot_nodes.nextElement()).getPLMID());
		  result.add((PLMxReferenceEntity) def);
		}
	  }
	}
	return result;
  }


  @Override
  public PLMxRepresentationEntity getSnapshotRepresentation(PLMxReferenceEntity reference) throws PLMxModelerException {
	
	// The reference is reloaded with only its CATSnapshot instances so that its representation
	// instances can be read.
	PLMxReferenceEntity ref_entity = (PLMxReferenceEntity) this.getInstances(reference, new String[] { SNAPSHOT_CUSTO}, true);
	if (ref_entity != null) {
	  PLMxRepInstanceEntity[] instances = ref_entity.getRepInstances();
	  // Only a reference with exactly one representation instance gives a result; zero or several
	  // give null.
	  if (instances != null && instances.length == 1) {
		  
		return (PLMxRepresentationEntity) this.getEntity(instances[0].getRepPLMIdentifier());
	  }
	}
	return null;
  }


  @Override
  public void getSnapshotContent(PLMxReferenceEntity reference, OutputStream os) throws PLMxModelerException {
    // A reference without a single representation resolves to null, and getStream then writes
    // nothing.
    getStream(this.getSnapshotRepresentation(reference), os, 11);
  }


  @Override
public void getSnapshotContent(PLMxRepresentationEntity representation, OutputStream os) throws PLMxModelerException {
	getStream(representation, os, 11);
}


  @Override
public void getSnapshotThumbnail(PLMxReferenceEntity reference, OutputStream os) throws PLMxModelerException {
	getStream(getSnapshotRepresentation(reference), os, 6);
}


  @Override
public void getSnapshotThumbnail(PLMxRepresentationEntity representation, OutputStream os) throws PLMxModelerException {
	getStream(representation, os, 6);
}


/**
 * A null representation is skipped without error, so callers cannot tell an empty stream from a
 * missing one.
 */
private void getStream(PLMxRepresentationEntity representation, OutputStream os, int storageIdentifier) throws PLMxModelerException {
	if (representation != null) {

	  PLMxStorageProvider stor_provider = null;
	  try {
		stor_provider = new PLMxStorageProvider(_modelerKeyAccess, representation.getPLMIdentifier(), storageIdentifier);
	  } catch (PLMxException e) {
		// The original PLMxException is replaced, keeping only the storage identifier and PLMID in
		// the message.
		throw new PLMxModelerException("CATSnapshotNav:getStream", "Failed to access storage " + storageIdentifier + " of " + representation.getPLMIdentifier());
	  }

	  try {
		stor_provider.open("r");
		try {
          stor_provider.readStream(os, 0);
		} finally {
		  stor_provider.close();
		}
		  
	  } catch (PLMxStreamException e) {
        // Failures of open, readStream and close all surface as one modeler exception that carries
        // the stream message.
        throw new PLMxModelerException("CATSnapshotNav:getStream", "Failed to read the stream : " + e.getMessage());
      }
	}
}

  /**
   * Queries the properties of one PLMID and returns the entity from the first row, or null when
   * there is no result or no row.
   */
  private PLMxEntityDef getEntity(String plmid) throws PLMxModelerException {
	// the attribute selection is null, all attributes are returned
	PLMxJResultSet result = this.getProperties(new String[] { plmid }, null);
	PLMxEntityDef definition = null;
	if (result != null && result.next()) {
	  definition = result.extractEntityFromRow();
	}
	return definition;
  }
}
