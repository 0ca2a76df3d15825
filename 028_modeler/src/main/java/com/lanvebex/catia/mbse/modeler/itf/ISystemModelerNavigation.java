/*
 * Declares Context-based navigation queries: expanding a structure from a root id, reading objects
 * and their attributes, computing a delta, finding the last common ancestor of two branches,
 * reading attributes by type, paging relations and getting a branch's last iteration. It also
 * holds a default profile that can be set from a nested map, read back as a string and
 * overwritten. SystemModelerProvider.getSystemModelerNavigation creates a new instance on each
 * call.
 */
package com.lanvebex.catia.mbse.modeler.itf;

import com.lanvebex.catia.mbse.modeler.ModuleBranchItem;
import com.lanvebex.catia.mbse.modeler.SystemModelerConstants;
import com.lanvebex.catia.mbse.modeler.SystemModelerException;

import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface ISystemModelerNavigation {
    /**
     * Type, relationship and module are passed as arrays, while attributes and filters are single
     * strings.
     */
    public Map<String, Object> expandStructure(Context context, String rootId, String[] type, String[] relationship, String[] module, String attributes, String filters, String pattern, String ruletype, boolean branchInfo) throws SystemModelerException, MatrixException; 
    
    /**
     * Deprecated form taking an options map; the non-deprecated form below takes a physical id and
     * an int instead.
     */
    @Deprecated
    public Map<String, Object> getAttributesFromObjects(Context context, String[] type, String pattern, String[] name, String attributes, String filters, String s, Map<String, List<String>> options) throws SystemModelerException, MatrixException;
    public Map<String, Object> getAttributesFromObjects(Context context, String[] type, String pattern, String[] name, String attributes, String filters, String s, String physicalID, int id) throws SystemModelerException, MatrixException;
    
    /**
     * Deprecated varargs form listing attributes; the form below takes a branch-info string and an
     * int instead.
     */
    @Deprecated 
    public Map<String, Object> getObjectListAndAttributes(Context context, String type, String[] isA, String pattern, String filters, String relationship, String... attributes) throws SystemModelerException, MatrixException;
    public Map<String, Object> getObjectListAndAttributes(Context context, String type, String[] isA, String pattern, String filters, String relationship, String BranchInfo, int id) throws SystemModelerException, MatrixException;
    
    /**
     * Each key is a string map, mapped to sets of strings grouped by
     * SystemModelerConstants.Status.
     */
    public Map<Map<String, String>, Map<SystemModelerConstants.Status, Set<String>>> getDelta(Context context, String rootId, String type, String relationship, String module, String name) throws SystemModelerException, MatrixException;
    public ModuleBranchItem getLCA(Context context, String source, String target, String name, String physicalid, String occId) throws SystemModelerException, MatrixException;
    public Map<String, Map<String, String>> getAttributesFromType(Context context, String level, String[] type, String pattern, String param, String name) throws SystemModelerException, MatrixException;

    /* The default profile, relations by pages and the last iteration of a branch, as SystemModelerNavigation offers them. */
    public void setDefaultProfile(Map<String, Map<String, Map<String, Object>>> profiles);
    public String getDefaultProfile();
    public void overwriteDefaultProfile(String defaultProfile);
    /**
     * Takes pageSize along with type and profile patterns, a cid prefix, a provider id and a where
     * clause.
     */
    public Map<String, Object> getRelationsWithPaging(Context context, String typePattern, String[] attr, String profilePattern, String cidPrefix, String providerId, String whereClause, int pageSize) throws SystemModelerException, MatrixException;
    public String getModuleBranchLastIteration(Context context, String module, String branch) throws SystemModelerException, MatrixException;
}
