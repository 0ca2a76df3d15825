/*
 * Declares the authoring operations a system adapter offers: checking content in, publishing,
 * syncing and deleting sandboxes, creating, modifying, deleting and restoring objects and
 * relations, starting a merge, and reading an object's sandbox state.
 * SystemModelerProvider.getSystemAdapterAuthoring builds the implementation by reflection from a
 * Context, so each instance is bound to the context it was given. Every method except
 * getObjectSandboxState declares both SystemModelerException and MatrixException.
 */
package com.lanvebex.catia.mbse.modeler.itf;

import com.lanvebex.catia.mbse.data.SContent;
import com.lanvebex.catia.mbse.data.SContentContainer;
import com.lanvebex.catia.mbse.data.SContentProvider;
import com.lanvebex.catia.mbse.data.SEntity;
import com.lanvebex.catia.mbse.data.SRelationship;
import com.lanvebex.catia.mbse.data.SState;
import com.lanvebex.catia.mbse.modeler.ModuleBranchItem;
import com.lanvebex.catia.mbse.modeler.SystemModelerException;
import com.lanvebex.catia.mbse.modeler.itf.ISystemModelerUtils.MbseParameters;

import java.util.List;
import java.util.Map;

import matrix.util.MatrixException;
import matrix.util.Pair;

public interface ISystemAdapterAuthoring {
    void doCheckinMultipleReceipts(String sharedablock, Map<String, List<SContentContainer>> input) throws SystemModelerException, MatrixException;
    void doCheckin(String ticket, Map<String, List<SContent>> contents) throws SystemModelerException, MatrixException;
    void publishSandbox(String ticket, Map<ModuleBranchItem, String> branches) throws SystemModelerException, MatrixException;
    /**
     * Same as the overload above, with a summary string added to the publication.
     */
    void publishSandbox(String ticket, Map<ModuleBranchItem, String> branches, String summary) throws SystemModelerException, MatrixException;
    void syncSandbox(Map<ModuleBranchItem, String> branches) throws SystemModelerException, MatrixException;
    void deleteSandbox(String sandboxId, boolean cascade) throws SystemModelerException, MatrixException;
    /**
     * Object creation takes a content provider and a ticket map whose values are string pairs;
     * deletion below takes neither.
     */
    void createObjects(Map<MbseParameters, Object> parameters, SContentProvider provider, List<SEntity> entities, Map<String, Pair<String, String>> ticket) throws SystemModelerException, MatrixException;
    void createRelations(Map<MbseParameters, Object> parameters, List<SRelationship> relationships, Map<String, Pair<String, String>> ticket) throws SystemModelerException, MatrixException;
    void deleteObjects(Map<MbseParameters, Object> parameters, List<SEntity> entities) throws SystemModelerException, MatrixException;
    void deleteRelations(Map<MbseParameters, Object> parameters, List<SRelationship> relationships) throws SystemModelerException, MatrixException;
    /**
     * Modification takes the provider as creation does, but no ticket map.
     */
    void modifyObjects(Map<MbseParameters, Object> parameters, SContentProvider provider, List<SEntity> entities) throws SystemModelerException, MatrixException;
    /**
     * Unlike the other authoring calls here, starting a merge returns a string to the caller.
     */
    String initiateMerge(String module, String target, String source, String command) throws SystemModelerException, MatrixException;
    void restoreObjects(Map<MbseParameters, Object> parameters, List<SEntity> entities) throws SystemModelerException, MatrixException;
    void restoreRelations(Map<MbseParameters, Object> parameters, List<SRelationship> relationships) throws SystemModelerException, MatrixException;
    /**
     * Declares only SystemModelerException, so callers need not handle MatrixException for this
     * call.
     */
    SState getObjectSandboxState(String sandboxName, String module, String branch, String cid) throws SystemModelerException;
}
