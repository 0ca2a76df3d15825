package com.lanvebex.catia.mbse.modeler.itf;

import com.lanvebex.catia.mbse.modeler.ModuleBranchItem;
import com.lanvebex.catia.mbse.modeler.SystemModelerException;
import com.lanvebex.catia.mbse.utils.SystemModelerUtils;
import com.lanvebex.enovia.versioning.util.ENOVersioningSemanticRelationType;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * The provider caches a single instance and returns it to every caller and thread. Any state held
 * in fields of an implementation is therefore shared across requests.
 */
public interface ISystemModelerUtils {
    /**
     * Create a new Module object (with binary container)
     *
     * @param context  a valid Matrix DB context
     * @return the name of the module
     * @throws SystemModelerException if None is implemented
     * @throws MatrixException        if a generic error occurs
     *
     */
    Map<String, String> createModule(Context context) throws SystemModelerException, MatrixException;

    /**
     * Create a new Module object (with binary container)
     *
     * @param context  a valid Matrix DB context
     * @param moduleName the name of the module to create
     * @return the name of the module
     * @throws SystemModelerException if None is implemented
     * @throws MatrixException        if a generic error occurs
     *
     */
    Map<String, String> createModule(Context context, String moduleName) throws SystemModelerException, MatrixException;

    /**
     * Create a new Module object (with binary container)
     *
     * @param context  a valid Matrix DB context
     * @param moduleName the name of the module to create
     * @param branchName the name of the branch to create
     * @return the name of the module
     * @throws SystemModelerException if None is implemented
     * @throws MatrixException        if a generic error occurs
     *
     */
    Map<String, String> createModule(Context context, String moduleName, String branchName) throws SystemModelerException, MatrixException;

    /**
     * Create a new Module object (with binary container)
     *
     * @param context  a valid Matrix DB context
     * @param moduleName the name of the module to create
     * @param branchName the name of the branch to create
     * @param commitMsg the commit message for the first change of the module
     * @return the name of the module
     * @throws SystemModelerException if None is implemented
     * @throws MatrixException        if a generic error occurs
     *
     */
    Map<String, String> createModule(Context context, String moduleName, String branchName, String commitMsg) throws SystemModelerException, MatrixException;

    /**
     * Create a new sandbox [NEED UPDATE] (create sandbox and ticket)
     *
     * @param context  a valid Matrix DB context
     * @param Key_mainSandbox the mainSandbox attached to the module
     * @return the name of the sandbox
     *
     */
    String createSandbox(Context context, Collection<ModuleBranchItem> Key_mainSandbox) throws SystemModelerException, MatrixException;

    /**
     * Get sandbox (create sandbox if needed)
     *
     * @param context  a valid Matrix DB context
     */
    void setSandbox(Context context, String Key_safeUUID) throws SystemModelerException, MatrixException;
    /**
     * Create a sandbox attached to one or several module branches.
     * If a sandbox already exists with the same identifier, it will add the provided module branches to its attached branches.
     *
     * @param context  a valid Matrix DB context
     * @param sandboxId the name of the sandbox to create
     * @param branches the name of the branches to create
     * @throws SystemModelerException if None is implemented
     * @throws MatrixException        if a generic error occurs
     * 
     */
    void attachModuleToSandbox(Context context, String sandboxId, Collection<ModuleBranchItem> branches) throws SystemModelerException, MatrixException;


    /**
     * Create a new sandbox [NEED UPDATE] (create sandbox and ticket)
     *
     * @param context  a valid Matrix DB context
     * @return the name of the sandbox
     *
     */
    String createSandbox(Context context) throws SystemModelerException, MatrixException;
    
    /** replace the name and revision of the profile shell by the module name and branch
     * with 'collection' as a possible parameter to put all sorts of objects in the configuration
     * corresponding to the module branch name
     * /!\ internal test: no profile replacement if name is set to "profile". 
     */
    String replaceProfile(Context Key_mainContext, String Key_moduleBranchName, String id, String Key_VPLMProfileName, String... collection) throws SystemModelerException, MatrixException;

    /**
     * Restore the user profile that was replaced with the supplied profile name
     * /!\ internal test: no profile replacement.
     */
    void restoreProfile(Context Key_mainContext, String Key_VPLMSavedProfileName) throws SystemModelerException, MatrixException;

    /**
     * Get sandbox content [NEED UPDATE] (find all objects attached to sandbox)
     *
     * @param context  a valid Matrix DB context
     */
    Map<String, List<Map<String, Object>>> getSandboxWorkingContent(Context context, String Key_ComputedSandBoxId) throws SystemModelerException, MatrixException;

    /**
     * Get sandbox attached branch [NEED UPDATE] (find all branch attached to sandbox)
     *
     * @param context  a valid Matrix DB context
     */
    List<String> getSandboxAttachedBranch(Context context, String Key_ComputedSandBoxId) throws SystemModelerException, MatrixException;

    /**
     * Search sandbox [NEED UPDATE] (search sandbox according to filters & pattern)
     *
     * @param context  a valid Matrix DB context
     */
    void searchSandboxes(Context context,Map<String, Object> criterias) throws SystemModelerException, MatrixException;

    /**
     * Declares only SystemModelerException, so a MatrixException must not escape as a checked
     * exception.
     */
    ModuleBranchItem getModuleFromCid(Context context, String cid) throws SystemModelerException;

    /** get the sandbox content in a 3 way diff
     */
    Map<String, List<Map<String, Object>>> getSandbox3wayDiffContent(Context Key_mainContext, String Key_ComputedSandBoxId) throws SystemModelerException, MatrixException;
    
    /**
     * Arguments come module first, then branch, as getModuleBranchItemWithNameId below takes
     * them.
     */
    String getBranchUUID(Context Key_mainContext, String Key_TheModuleName, String Key_TheModuleBranchName) throws SystemModelerException, MatrixException ;
    /**
     * Declares no checked exceptions.
     */
    boolean isDecorationActivated(Context Key_context);
    /**
     * Declares only MatrixException. The module key comes before the branch key, as in
     * getBranchUUID.
     */
    String getBranchName(Context Key_mainContext, String Key_TheModuleKey, String Key_TheModuleBranchKey) throws MatrixException;
    /**
     * Order is module key, branch key, then iteration, as in the two methods above.
     */
    ModuleBranchItem getModuleBranchItemWithNameId(Context Key_mainContext, String Key_TheModuleKey, String Key_TheBranchKey, String Key_TheIteration) throws MatrixException, SystemModelerException;

    /* Sandboxes, profiles, branches and contents, as SystemModelerUtils offers them. */
    String printSandbox(Context context, String sandboxName) throws MatrixException;
    void createSandbox(Context context, String sandboxName, Collection<ModuleBranchItem> attachedBranches) throws SystemModelerException, MatrixException;
    void deleteSandbox(Context context, String sandboxName, boolean force) throws SystemModelerException, MatrixException;
    void publishSandbox(Context context, String sandboxName, Map<ModuleBranchItem, String> branchesToPublishAsKey, String comment) throws SystemModelerException, MatrixException;
    String[] getMergeInfo(Context context, String moduleName, String branchName, String iteration) throws SystemModelerException, MatrixException;
    String getModuleName(Context context, String branchId) throws MatrixException;
    void getAttachedBranchesInfo(Context context, String sandboxName, Map<ModuleBranchItem, String> branchesToPublishAsKey) throws SystemModelerException, MatrixException;
    ModuleBranchItem getMergeSource(Context context, ModuleBranchItem targetBranch) throws SystemModelerException, MatrixException;
    void setProfile(Context context, String moduleName, String branchName) throws SystemModelerException, MatrixException;
    boolean deleteStream(Context context, String id, String format, String file, boolean delete) throws SystemModelerException, MatrixException;
    String getSandboxWorkingContentStatus(Context context, String sandboxName, String branch, String cidWC) throws SystemModelerException, MatrixException;
    boolean isSandboxConflicted(Context context, String sandboxName) throws MatrixException;
    void fixContent(Context context, String cid, String id, SystemModelerUtils.Action action) throws MatrixException;
    void selectContent(Context context, String cid, String id, SystemModelerUtils.Select select) throws MatrixException;
    void undoContent(Context context, String cid, String id) throws MatrixException;
    void addIntentToVersionGraph(Context context, String branchSource, String branchTarget, ENOVersioningSemanticRelationType typeIntent) throws SystemModelerException;
    void clean3DiffwayItems(Context context, String sandboxName, String branchModuleName, String branchToCleanWC) throws SystemModelerException, MatrixException;
    ModuleBranchItem getModuleBranchItemWithNameId(Context context, String moduleName, String branchName) throws MatrixException, SystemModelerException;
    
    /**
     * Keys of the parameter maps used by the adapter interfaces. Values are typed Object, so the
     * expected type of each value is set by the implementation. Renaming a constant changes its
     * name() and what valueOf accepts.
     */
    public static enum MbseParameters {
        module,
        branch,
        iteration,
        attributes,
        filters,
        ruleSet,
        pattern,
        transaction
    }


}
