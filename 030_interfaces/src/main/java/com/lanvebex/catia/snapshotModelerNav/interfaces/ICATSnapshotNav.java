package com.lanvebex.catia.snapshotModelerNav.interfaces;

import com.lanvebex.vplm.data.PLMxJExpandSet;
import com.lanvebex.vplm.modeler.entity.PLMxReferenceEntity;
import com.lanvebex.vplm.modeler.entity.PLMxRepresentationEntity;
import com.lanvebex.vplm.modeler.exception.PLMxModelerException;

import java.io.OutputStream;
import java.util.List;

/**
 * Navigation services over snapshot modeler data.
 */
public interface ICATSnapshotNav {

	/**
	 * Gets a printable name describing this modeler package.
	 * 
	 * @return the modeler name
	 */
	public String getModelerName();

	/**
	 * Gets the modeler package name.
	 * 
	 * @return the package name
	 */
	public String getModelerPackageName();

	/**
	 * Gets the expand set aggregating the snapshots for the given identifier.
	 * 
	 * @return the aggregating expand set
	 */
	public PLMxJExpandSet getSnapshotsAggregatingEntity(String iSnapshotsIdentifier);

	/**
	 * Gets the snapshot references associated with the document named by the given identifier
	 * string. Each entry can be passed to getSnapshotRepresentation or to the reference overloads
	 * below.
	 */
	public List<PLMxReferenceEntity> getAssociatedSnapshots(
			final String iDocumentIdentifierString)
			throws PLMxModelerException;
	
	
	/**
	 * Gets the representation entity of the given snapshot reference. The result can be passed to
	 * the representation overloads of getSnapshotContent and getSnapshotThumbnail instead of the
	 * reference itself.
	 */
	public PLMxRepresentationEntity getSnapshotRepresentation(
			final PLMxReferenceEntity iReferenceEntity)
			throws PLMxModelerException;

	/**
	 * Writes the snapshot content to the given stream.
	 */
	public void getSnapshotContent(
			final PLMxReferenceEntity iSnapshotReferenceEntity,
			final OutputStream iFile) throws PLMxModelerException;

	/**
	 * Writes the snapshot content to the given stream.
	 */
	public void getSnapshotContent(
			final PLMxRepresentationEntity iSnapshotRepresentationEntity,
			final OutputStream iFile) throws PLMxModelerException;

	/**
	 * Writes the snapshot thumbnail to the given stream.
	 */
	public void getSnapshotThumbnail(
			final PLMxReferenceEntity iSnapshotReferenceEntity,
			final OutputStream iFile) throws PLMxModelerException;

	/**
	 * Writes the snapshot thumbnail to the given stream.
	 */
	public void getSnapshotThumbnail(
			final PLMxRepresentationEntity iSnapshotRepresentationEntity,
			final OutputStream iFile) throws PLMxModelerException;

}
