/*
 * Declares the Context-based authoring layer: getting check-in tickets, creating sandboxes and
 * objects, setting and updating attributes, checking in, connecting objects, merging and aborting
 * merges, and deleting, disconnecting and syncing within a sandbox.
 * SystemModelerProvider.getSystemModelerAuthoring creates a fresh instance through a no-argument
 * constructor on each call. Every method takes the Context as its first argument.
 */
package com.lanvebex.catia.mbse.modeler.itf;

import com.lanvebex.catia.mbse.modeler.SystemModelerException;
import com.matrixone.apps.domain.util.FrameworkException;

import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface ISystemModelerAuthoring {
    /**
     * The only method here that declares no checked exceptions.
     */
    public String getCheckinTicket (Context context, String sandbox, int id);
    public void createSandbox(Context context, String module, String branch, String sandbox) throws SystemModelerException, MatrixException ;
    public Map<String, String> createObject(Context context, String type, String file, String physicalId, String routeTo, String policy, String parent,Map<String, Object> params) throws SystemModelerException, MatrixException ;
    public void setAttribute(Context context, String physicalId, String attribute, String module, Object value) throws SystemModelerException, MatrixException ;
    void updateAttributes(Context context, String module, String physicalId, String ticket, Map<String, Object> modifiedAttributes) throws SystemModelerException, MatrixException ;
    void doCheckin(Context context, String module, String ticket, List<Map<String,String>> contents) throws SystemModelerException, MatrixException ;
    Map<String, String> connect(Context context, String type, String relationship, String source, String target, String branch, Map<String, Object> deltaCommand) throws SystemModelerException, MatrixException ;
    String mergeModule(Context context, String module, String target, String source, String strategy, boolean option) throws SystemModelerException, MatrixException;
    /**
     * Deprecated form taking a ticket but no module or option flag; the form above takes module,
     * target, source, strategy and a boolean option.
     */
    @Deprecated
    String mergeModule(Context context, String target, String source, String ticket, String strategy) throws SystemModelerException, MatrixException;
    /**
     * Aborting comes in two forms, with and without a ticket.
     */
    void abortMergeModule(Context context, String module, String ticket) throws SystemModelerException, MatrixException;
    void abortMergeModule(Context context, String module) throws SystemModelerException, MatrixException;

    /* The sandbox, deletions and sync, as SystemModelerAuthoring offers them. */
    public void setSandbox(Context context, String sandbox) throws SystemModelerException, MatrixException;
    public void deleteBO(Context context, String branch, String id) throws SystemModelerException, MatrixException;
    public void disconnectBinary(Context context, String branch, String relId) throws SystemModelerException, MatrixException;
    /**
     * Declares FrameworkException only, not the SystemModelerException and MatrixException of its
     * neighbours, so callers must catch it separately.
     */
    public void syncSandbox(Context context) throws FrameworkException;

}
