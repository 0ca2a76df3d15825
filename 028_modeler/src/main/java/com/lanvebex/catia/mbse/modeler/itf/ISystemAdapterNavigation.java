/*
 * Declares the read side of the system adapter: searching and loading models, listing entities and
 * binary containers, computing the delta and the last common ancestor between two branch
 * snapshots, reading a branch's last iteration and history, and building checkout tickets.
 * SystemModelerProvider.getSystemAdapterNavigation builds the implementation by reflection from a
 * Context. Several queries take a parameter map keyed by MbseParameters rather than separate
 * strings.
 */
package com.lanvebex.catia.mbse.modeler.itf;

import com.lanvebex.catia.mbse.data.SContent;
import com.lanvebex.catia.mbse.data.SDataContainer;
import com.lanvebex.catia.mbse.data.SModel;
import com.lanvebex.catia.mbse.data.SObject;
import com.lanvebex.catia.mbse.data.SRelationship;
import com.lanvebex.catia.mbse.data.STicketWrapper;
import com.lanvebex.catia.mbse.history.SHistory;
import com.lanvebex.catia.mbse.modeler.SystemModelerException;
import com.lanvebex.catia.mbse.modeler.itf.ISystemModelerUtils.MbseParameters;
import com.lanvebex.catia.mbse.util.SDataUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.util.MatrixException;

public interface ISystemAdapterNavigation {

    SDataContainer searchModels(Map<MbseParameters, Object> parameters) throws SystemModelerException, MatrixException;
    /**
     * Deprecated; the non-deprecated getSystemModel below reads its selection from a parameter map
     * keyed by MbseParameters instead of module, branch and format strings.
     */
    @Deprecated
    SDataContainer getSystemModelFull(String module, String branch, String format) throws SystemModelerException, MatrixException;
    SModel getSystemModel(Map<MbseParameters, Object> parameters) throws SystemModelerException, MatrixException;
    List<SObject> listSystemEntities(Map<MbseParameters, Object> parameters, int longId) throws SystemModelerException, MatrixException;
    Map<String, Object> listSystemBinaryContainers(Map<MbseParameters, Object> transactionData, int id) throws SystemModelerException, MatrixException;
    Map<String, Object> expandSystemBinaryContainers(Map<MbseParameters, Object> transactionData) throws SystemModelerException, MatrixException;
    /**
     * getDelta and getLastCommonAncestor take the same five arguments: the module, then a branch
     * and a snapshot for the from side and for the to side.
     */
    SDataContainer getDelta(String module, String fromBranch, String fromSnapshot, String toBranch, String toSnapshot) throws SystemModelerException, MatrixException;
    SDataContainer getLastCommonAncestor(String module, String fromBranch, String fromSnapshot, String toBranch, String toSnapshot) throws SystemModelerException, MatrixException;
    String getLastIteration(String module, String branch) throws SystemModelerException, MatrixException;
    /**
     * The two checkout ticket overloads declare no checked exceptions; the second also takes a
     * branch.
     */
    STicketWrapper getCheckoutTicket(List<SContent> contents);
    STicketWrapper getCheckoutTicket(List<SContent> contents, String branch);
    /**
     * Deprecated; the overload below identifies the history by a string id instead of a details
     * flag.
     */
    @Deprecated
    SHistory getHistory(String module, String branch, boolean includeDetails) throws SystemModelerException, MatrixException;
    SHistory getHistory(String module, String branch, String id) throws SystemModelerException, MatrixException;

    boolean isStreaming();

    /* Models and used models by pages, as SystemAdapterNavigation offers them. */
    List<SModel> listModels(Map<MbseParameters, Object> parameters, int pageSize) throws SystemModelerException, MatrixException;
    /**
     * Same as the two-argument form, with an SDataUtil helper supplied by the caller.
     */
    List<SModel> listModels(Map<MbseParameters, Object> parameters, int pageSize, SDataUtil dataHelper) throws SystemModelerException, MatrixException;
    List<SRelationship> listUsedModels(List<String> branchIds, Set<String> externalRelAttributes) throws SystemModelerException, MatrixException;
    /**
     * Takes branch ids and the attribute names for external relations; this form also receives an
     * SDataUtil helper.
     */
    List<SRelationship> listUsedModels(List<String> branchIds, Set<String> externalRelAttributes, SDataUtil dataHelper) throws SystemModelerException, MatrixException;
}
