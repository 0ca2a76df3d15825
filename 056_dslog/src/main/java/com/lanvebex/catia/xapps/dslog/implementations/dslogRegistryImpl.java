/*
 * Gives, per API version, where the dslog corpus keeps its procedures, type ID cards, masks,
 * fields and computed properties, and which class implements its OpenAPI. Each set-returning
 * method merges ENOCorpusPaths lookups into a fresh HashSet, so duplicates collapse and order is
 * not kept. The lookups are either a public (dslogPUBLIC) and a private (dslog) folder, or the
 * catia and enovia package roots. Methods share only constant fields and can be called in any
 * order.
 */
package com.lanvebex.catia.xapps.dslog.implementations;

import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.registry.admin.IENOCorpusRegistry;
import com.lanvebex.enovia.xapps.services.interfaces.IENOXOpenAPI;
import com.lanvebex.enovia.xapps.xtools.ENOCorpusPaths;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class dslogRegistryImpl implements IENOCorpusRegistry {
    private static final String _dslog = "dslog";
    private static final String _dslogPUBLIC = "dslogPUBLIC";

    /**
     * Package templates in which the literal %1 marks the API version. For version 3, the first
     * becomes com.lanvebex.enovia.xapps.fl.sad.V3.procedures.
     */
    private static final String _fl_ProceduresPath = "com.lanvebex.enovia.xapps.fl.sad.V%1.procedures";
    private static final String _flp_ProceduresPath = "com.lanvebex.enovia.xapps.flp.arcnum.V%1.procedures.dslog";

    /**
     * Leading package segments that ENOCorpusPaths pairs with the corpus name dslog. They are
     * static, so one list serves every call.
     */
    private static final List<String> _catiaPackages = new ArrayList<>(Arrays.asList("com", "lanvebex", "catia", "xapps"));
    private static final List<String> _enoviaPackages = new ArrayList<>(Arrays.asList("com", "lanvebex", "enovia", "xapps"));

    @Override
    public Set<String> getProcedurePackages(int apiVersion) {
        Set<String> procPackages = new HashSet<>();
        procPackages.addAll(ENOCorpusPaths.getProcedurePaths(apiVersion, _catiaPackages, _dslog));
        procPackages.addAll(ENOCorpusPaths.getProcedurePaths(apiVersion, _enoviaPackages, _dslog));
        // String.replace swaps every %1 for the version written in decimal, so 12 gives V12.
        procPackages.add(_fl_ProceduresPath.replace("%1", Integer.toString(apiVersion)));
        procPackages.add(_flp_ProceduresPath.replace("%1", Integer.toString(apiVersion)));
        return procPackages;
    }

    @Override
    public Set<String> getTypeIDCardFileNames(int apiVersion) {
        // One public ID card file under dslogPUBLIC and one private file under dslog, each
        // resolved per version.
        Set<String> idCardFiles = new HashSet<>();
        idCardFiles.addAll(ENOCorpusPaths.getTypeIDCardPaths(apiVersion, _dslogPUBLIC, "DSLOG_TYPES_IDCARD_PUBLIC.json"));
        idCardFiles.addAll(ENOCorpusPaths.getTypeIDCardPaths(apiVersion, _dslog, "DSLOG_TYPES_IDCARD_PRIVATE.json"));
        return idCardFiles;
    }

    @Override
    public Set<String> getMaskFileNames(int apiVersion) {
        Set<String> maskFiles = new HashSet<>();
        // Public masks cover item, instance and extension files, passed as varargs in one call.
        maskFiles.addAll(ENOCorpusPaths.getMaskPaths(apiVersion, _dslogPUBLIC, "DSLOG_ITEM_MASKS_PUBLIC.json",
                "DSLOG_INST_MASKS_PUBLIC.json", "DSLOG_EXT_MASKS_PUBLIC.json"));
        // The dslog folder holds private and protected variants of those three kinds plus one
        // further file, seven names in all.
        maskFiles.addAll(ENOCorpusPaths.getMaskPaths(apiVersion, _dslog, "DSLOG_ITEM_MASKS_PRIVATE.json",
                "DSLOG_ITEM_MASKS_PROTECTED.json",
                "DSLOG_INST_MASKS_PRIVATE.json",
                "DSLOG_INST_MASKS_PROTECTED.json",
                "DSLOG_EXT_MASKS_PRIVATE.json",
                "DSLOG_EXT_MASKS_PROTECTED.json",
                "TEMP_MASK_TO_DELETE.json"));
        return maskFiles;
    }

    @Override
    public Set<String> getFieldFileNames(int apiVersion) {
        Set<String> fieldFiles = new HashSet<>();
        // Same split as the masks: three public names under dslogPUBLIC and seven names under
        // dslog.
        fieldFiles.addAll(ENOCorpusPaths.getFieldPaths(apiVersion, _dslogPUBLIC, "DSLOG_ITEM_FIELDS_PUBLIC.json",
                "DSLOG_INST_FIELDS_PUBLIC.json", "DSLOG_EXT_FIELDS_PUBLIC.json"));
        fieldFiles.addAll(ENOCorpusPaths.getFieldPaths(apiVersion, _dslog, "DSLOG_ITEM_FIELDS_PRIVATE.json",
                "DSLOG_ITEM_FIELDS_PROTECTED.json",
                "DSLOG_INST_FIELDS_PRIVATE.json",
                "DSLOG_INST_FIELDS_PROTECTED.json",
                "DSLOG_EXT_FIELDS_PRIVATE.json",
                "DSLOG_EXT_FIELDS_PROTECTED.json",
                "TEMP_FIEDS_TO_DELETE.json"));
        return fieldFiles;
    }

    @Override
    public Set<String> getComputedPropertyPackages(int apiVersion) throws ENOXException {
        // Uses the same catia and enovia roots as the procedures, but without the fixed version
        // templates.
        Set<String> fieldFiles = new HashSet<>();
        fieldFiles.addAll(ENOCorpusPaths.getComputedPropertyPackages(apiVersion, _catiaPackages, _dslog));
        fieldFiles.addAll(ENOCorpusPaths.getComputedPropertyPackages(apiVersion, _enoviaPackages, _dslog));
        return fieldFiles;
    }

    /**
     * Provides the openapi type and operation implementation of dslog
     * (dslogOpenAPIImpl in the CATIA dslog packages).
     */
    @Override
    public IENOXOpenAPI getOpenAPIInterface() throws ENOXException {
        // Only the catia root is searched here, whereas procedures and computed properties also
        // use the enovia root.
        return ENOCorpusPaths.getOpenAPIInterface(_catiaPackages, _dslog, "dslogOpenAPIImpl");
    }
}
