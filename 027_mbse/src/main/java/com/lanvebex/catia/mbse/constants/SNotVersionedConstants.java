/*
 * Collects string keys, request names and identifier values, grouped by role: supported-version
 * and server-info keys, server configuration keys, metatypes, operations, cobot method names,
 * form-data and payload keys, a query parameter, and a long run of deprecated mask, field,
 * content-type and payload names. One nested enum lists the common-ancestor modes of a delta. The
 * class holds no state and no logic. Each String is initialized from a literal, so it is a
 * compile-time constant that javac copies into every class that reads it, and changing a value
 * means recompiling those classes too.
 */
package com.lanvebex.catia.mbse.constants;

/**
 * Class defining all the constants not related to a specific version.
 */
public class SNotVersionedConstants {

    // Supported versions info keys
    public static final String supportedSerializerVersionsKey = "supportedSerializerVersions";
    /**
     * These keys sit alongside supportedSerializerVersionsKey and name a min and max bound plus
     * major, minors, minor and fix parts; minors and minor differ only by a trailing s, so
     * swapping the two constants would pick the wrong entry.
     */
    public static final String allSupportedVersionsKey = "all";
    public static final String supportedVersionsKey_minVersion = "minVersion";
    public static final String supportedVersionsKey_maxVersion = "maxVersion";
    public static final String supportedVersionsKey_major = "major";
    public static final String supportedVersionsKey_minors = "minors";
    public static final String supportedVersionsKey_minor = "minor";
    public static final String supportedVersionsKey_fix = "fix";

    // Serializer version key
    public static final String serializerVersion = "serializerVersion";

    // Server info Keys
    public static final String serverVersionKey = "serverVersion";
    /**
     * The values of these two keys are the bare words release and hotfix, without the server
     * prefix that serverVersionKey carries.
     */
    public static final String serverReleaseKey = "release";
    public static final String serverHotfixKey = "hotfix";

    // Other Server Configuration Keys
    public static final String identifiers = "identifiers";
    /**
     * As the section heading says, these are keys under which separators and prefixes are looked
     * up, not the separator or prefix strings themselves; each value simply repeats its constant
     * name.
     */
    public static final String cidBranchSeparator = "cidBranchSeparator";
    public static final String branchIterationSeparator = "branchIterationSeparator";
    public static final String revisionSeparator = "revisionSeparator";
    public static final String cidPrefix = "cidPrefix";
    public static final String branchPrefix = "branchPrefix";
    public static final String iterationPrefix = "iterationPrefix";

    public static final String isDecoratedKey = "isDecorated";

    ///////////////////////////////////
    // Metatypes                     //
    ///////////////////////////////////
    public static final String metaType_model = "dsmbse:Model";
    /**
     * All three metatypes share the dsmbse: prefix, which the cobot method names below also use,
     * while the deprecated masks and fields further down use dsmvmbse: instead.
     */
    public static final String metaType_binaryContainer = "dsmbse:BinaryContainer";
    public static final String metaType_entity = "dsmbse:Entity";

    ///////////////////////////////////
    // Operations                    //
    ///////////////////////////////////
    public static final String operation_config = "config";
    /**
     * Operation names are plain lower-case words with no namespace prefix.
     */
    public static final String operation_checkin = "checkin";
    public static final String operation_search = "search";

    ///////////////////////////////////
    // Cobot methods                 //
    ///////////////////////////////////
    public static final String cobot_invoke = "invoke";
    /**
     * Every cobot method name except cobot_invoke carries the dsmbse: prefix; after the prefix
     * getDelta and getHistory start in lower case while the other three do not, and String.equals
     * tells such values apart by case.
     */
    public static final String cobot_helloWorld = "dsmbse:HelloWorld";
    public static final String cobot_supportedVersions = "dsmbse:SupportedVersions";
    public static final String cobot_currentVersion = "dsmbse:CurrentVersion";

    public static final String cobot_getDelta = "dsmbse:getDelta";

    /**
     * The payload keys for getHistory are grouped further down under payloadKey_getHistory_*, and
     * those for getDelta under payloadKey_getDelta_*.
     */
    public static final String cobot_getHistory = "dsmbse:getHistory";

    ///////////////////////////////////
    // formData keys                 //
    ///////////////////////////////////
    public static final String formData_commit_payload = "payload";
    /**
     * The three form-data constant names share the formData_commit_ prefix, but their values are
     * the bare words payload, contents and receipts.
     */
    public static final String formData_commit_contents = "contents";
    public static final String formData_commit_receipts = "receipts";

    ///////////////////////////////////
    // Payload element keys          //
    ///////////////////////////////////
    public static final String payloadKey_getDFSTicket_type = "type";
    public static final String payloadKey_getDFSTicket_fileNumber = "fileNumber";

    ///////////////////////////////////
    // QueryParam element keys   		      //
    ///////////////////////////////////
    public static final String queryParam_serializerVersion = "$serializerVersion";

    // getHistory payload keys
    public static final String payloadKey_getHistory_modelName = "modelName";
    /**
     * branch and iteration are the same strings as the deprecated payloadKey_systemModelMdBranch
     * and payloadKey_systemModelMdIteration further down, so a search by value finds both sets.
     */
    public static final String payloadKey_getHistory_branch = "branch";
    public static final String payloadKey_getHistory_iteration = "iteration";
    public static final String payloadKey_getHistory_lastIterationOnly = "lastIterationOnly";

    // getDelta payload keys
    public static final String payloadKey_getDelta_module = "module";
    /**
     * The getDelta keys come in two numbered pairs, branch1 with iteration1 and branch2 with
     * iteration2, one pair for each side of the delta, plus commonAncestorOnly.
     */
    public static final String payloadKey_getDelta_branch1 = "branch1";
    public static final String payloadKey_getDelta_iteration1 = "iteration1";
    public static final String payloadKey_getDelta_branch2 = "branch2";
    public static final String payloadKey_getDelta_iteration2 = "iteration2";
    public static final String payloadKey_getDelta_commonAncestorOnly = "commonAncestorOnly";

    /**
     * Defines the different commonAncestor values for Delta
     */
    public enum CommonAncestor {
         /**
          * None is declared first, so its ordinal() is 0, then LastCommomAncestor 1 and
          * BranchingPoint 2; reordering or inserting constants changes those ordinals and the
          * values() order, and valueOf accepts only these exact, case-sensitive names.
          */
         None,
         LastCommomAncestor,
         BranchingPoint
    }

    ///////////////////////////////////
    // Masks                         //
    ///////////////////////////////////
    @Deprecated
    public static final String mask_basic = "dsmvmbse:BaseMask.basic"; // for all objects
    @Deprecated
    public static final String mask_Model_basic = "dsmvmbse:ModelMask.basic";
    @Deprecated
    public static final String mask_Model_details = "dsmvmbse:ModelMask.details";
    @Deprecated
    public static final String mask_Entity_basic = "dsmvmbse:EntityMask.basic";
    @Deprecated
    public static final String mask_Entity_lock = "dsmvmbse:EntityMask.lock";
    @Deprecated
    public static final String mask_Entity_details = "dsmvmbse:EntityMask.details";
    @Deprecated
    public static final String mask_BinaryContainer_basic = "dsmvmbse:BinaryContainerMask.basic";
    @Deprecated
    public static final String mask_BinaryContainer_details = "dsmvmbse:BinaryContainerMask.details";

    /**
     * Unlike every other mask, these two values end with a dot.
     */
    @Deprecated
    public static final String mask_Model_BinaryContainer = "dsmvmbse:ModelMask.BinaryContainer.";
    @Deprecated
    public static final String mask_Entity_BinaryContainer = "dsmvmbse:EntityMask.BinaryContainer.";

    @Deprecated
    public static final String mask_Model_History = "dsmvmbse:ModelMask.History";
    @Deprecated
    public static final String mask_Model_FullHistory = "dsmvmbse:ModelMask.FullHistory";
    @Deprecated
    public static final String mask_Model_LastHistory = "dsmvmbse:ModelMask.LastHistory";

    ///////////////////////////////////
    // Fields                        //
    ///////////////////////////////////
    @Deprecated
    public static final String field_type = "dsmvmbse:type";
    @Deprecated
    public static final String field_cid = "dsmvmbse:cid";
    @Deprecated
    public static final String field_name = "dsmvmbse:name";
    @Deprecated
    public static final String field_descritpion = "dsmvmbse:description";
    @Deprecated
    public static final String field_locked = "dsmvmbse:locked";
    @Deprecated
    public static final String field_lockedBy = "dsmvmbse:lockedBy";

    /**
     * Per-type field values join the type and field name with no separator, as in ModelTitle,
     * whereas the masks above separate them with a dot.
     */
    @Deprecated
    public static final String field_Model_title = "dsmvmbse:ModelTitle";
    @Deprecated
    public static final String field_Model_UUID = "dsmvmbse:ModelUUID";
    @Deprecated
    public static final String field_Model_contentType = "dsmvmbse:ModelContentType";
    @Deprecated
    public static final String field_Model_contentVersion = "dsmvmbse:ModelContentVersion";

    @Deprecated
    public static final String field_Entity_title = "dsmvmbse:EntityTitle";
    @Deprecated
    public static final String field_Entity_type = "dsmvmbse:EntityType";
    @Deprecated
    public static final String field_Entity_UUID = "dsmvmbse:EntityUUID";
    @Deprecated
    public static final String field_Entity_containedElementUUIDs = "dsmvmbse:EntityContainedElementUUIDs";
    @Deprecated
    public static final String field_Entity_content = "dsmvmbse:EntityContent";

    @Deprecated
    public static final String field_BinaryContainer_title = "dsmvmbse:BinaryContainerTitle";
    @Deprecated
    public static final String field_BinaryContainer_type = "dsmvmbse:BinaryContainerType";
    @Deprecated
    public static final String field_BinaryContainer_UUID = "dsmvmbse:BinaryContainerUUID";
    @Deprecated
    public static final String field_BinaryContainer_content = "dsmvmbse:BinaryContainerContent";
    @Deprecated
    public static final String field_BinaryContainer_parent = "dsmvmbse:BinaryContainerParent";

    /**
     * field_ModelName, field_Branch and field_Iteration reuse the getHistory payload key words
     * modelName, branch and iteration under the dsmvmbse: prefix.
     */
    @Deprecated
    public static final String field_ModelCid = "dsmvmbse:modelCid";
    @Deprecated
    public static final String field_ModelName = "dsmvmbse:modelName";
    @Deprecated
    public static final String field_Branch = "dsmvmbse:branch";
    @Deprecated
    public static final String field_Iteration = "dsmvmbse:iteration";

    ///////////////////////////////////
    // Content Types                 //
    ///////////////////////////////////
    /**
     * Content Type for Dymola models
     */
    @Deprecated
    public static final String contentType_Dymola = "CATIA Dymola";
    /**
     * Content Type for ControlBuild models
     */
    @Deprecated
    public static final String contentType_ControlBuild = "CATIA ControlBuild";
    /**
     * content Type for Stimulus models
     */
    @Deprecated
    public static final String contentType_Stimulus = "CATIA Stimulus";
    /**
     * Content Type for Magic Models
     */
    @Deprecated
    public static final String contentType_Magic = "CATIA Magic";
    /**
     * Content Type for Magic profiles
     */
    @Deprecated
    public static final String contentType_Magic_Profile = "CATIA Magic Profile";

    ///////////////////////////////////
    // Payload element keys          //
    ///////////////////////////////////
    @Deprecated
    public static final String payloadKey_objectId = "objectId";
    @Deprecated
    public static final String payloadKey_objectFeatures = "features";
    @Deprecated
    public static final String payloadKey_featureId = "id";
    @Deprecated
    public static final String payloadKey_featureValue = "value";
    @Deprecated
    public static final String payloadKey_featureRefsValue = "refsValue";

    @Deprecated
    public static final String payloadKey_systemModelDependencies = "dependencies";

    @Deprecated
    public static final String payloadKey_systemModelContextualDependencies = "contextualDependencies";

    @Deprecated
    public static final String payloadKey_systemModelid = "modelId";


    // subelements for dependencies and contextualDependencies
    @Deprecated
    public static final String payloadKey_longValue = "longValue";
    @Deprecated
    public static final String payloadKey_systemModelMdBranch = "branch";
    @Deprecated
    public static final String payloadKey_systemModelMdIteration = "iteration";

    // Attributes for DependencyData
    @Deprecated
    public static final String payloadKey_systemModelRelID = "relId";

    @Deprecated
    public static final String payloadKey_systemModelContextualUsages = "contextualUsages";

    public static final String payloadKey_systemModelCID = "cid";
}
