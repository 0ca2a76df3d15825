package com.lanvebex.catia.xapps.dsfct.implementations;

import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.registry.admin.IENOCorpusRegistry;
import com.lanvebex.enovia.xapps.services.interfaces.IENOXOpenAPI;
import com.lanvebex.enovia.xapps.xtools.ENOCorpusPaths;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Registry entry for the dsfct corpus. Java packages are found by the short name "dsfct", and the
 * JSON resource files by the "dsfctPUBLIC" corpus.
 */
public class dsfctRegistryImpl implements IENOCorpusRegistry {

  private static final String       _dsfct           = "dsfct";
  private static final String       _dsfctPUBLIC     = "dsfctPUBLIC";
  /**
   * These lists are mutable and shared by every call, so changing one changes every path computed
   * afterwards.
   */
  private static final List<String> _catiaPackages   = new ArrayList<>(Arrays.asList("com", "lanvebex", "catia", "xapps"));
  private static final List<String> _enoviaPackages  = new ArrayList<>(Arrays.asList("com", "lanvebex", "enovia", "xapps"));

  // Function registry. Computes the procedure packages of the catia and enovia corpora
  @Override
  public Set<String> getProcedurePackages(int apiIndex) {
    Set<String> procedurePaths = new HashSet<>();
    // Procedures are searched under both the catia and the enovia prefixes. Merging them into one
    // set keeps a path found under both only once.
    procedurePaths.addAll(ENOCorpusPaths.getProcedurePaths(apiIndex, _catiaPackages, _dsfct));
    procedurePaths.addAll(ENOCorpusPaths.getProcedurePaths(apiIndex, _enoviaPackages, _dsfct));
    return procedurePaths;
  }

  // Specific Use Case entry. Computes the set of typesIdCard files if any
  @Override
  public Set<String> getTypeIDCardFileNames(int apiIndex) {
    Set<String> typeIDCardPaths = new HashSet<>();    
    typeIDCardPaths.addAll(ENOCorpusPaths.getTypeIDCardPaths(apiIndex, _dsfctPUBLIC, "DSFCT_TYPES_IDCARD_PUBLIC.json"));
    return typeIDCardPaths;
  }

  // Specific Use Case entry. Computes the set of masks files if any
  @Override
  public Set<String> getMaskFileNames(int apiIndex) {
    Set<String> maskPaths = new HashSet<>();
    maskPaths.addAll(ENOCorpusPaths.getMaskPaths(apiIndex, _dsfctPUBLIC, "DSFCT_ITEM_MASKS_PUBLIC.json", "DSFCT_INST_MASKS_PUBLIC.json", "DSFCT_EXT_MASKS_PUBLIC.json"));
    return maskPaths;
  }
  
  // Specific Use Case entry. Computes the set of fields files if any
  @Override
  public Set<String> getFieldFileNames(int apiIndex)  {
    Set<String> fieldPaths = new HashSet<>();
    fieldPaths.addAll(ENOCorpusPaths.getFieldPaths(apiIndex, _dsfctPUBLIC, "DSFCT_ITEM_FIELDS_PUBLIC.json", "DSFCT_INST_FIELDS_PUBLIC.json", "DSFCT_EXT_FIELDS_PUBLIC.json"));
    return fieldPaths;
  }
  
  // Specific Use Case entry. Returns computed property packages
  @Override
  public Set<String> getComputedPropertyPackages(int apiIndex) throws ENOXException {
    Set<String> propertyPackages = new HashSet<>();
    // Unlike procedures, computed properties are looked up under the catia prefix only.
    propertyPackages.addAll(ENOCorpusPaths.getComputedPropertyPackages(apiIndex, _catiaPackages, _dsfct));
    return propertyPackages;
  }

  // Specific Use Case entry to give a specific implementation of the API information filling (see provided interface)
  @Override
  public IENOXOpenAPI getOpenAPIInterface() throws ENOXException {
    // The name given here matches the dsfctOpenAPIImpl class in the catia dsfct packages. Keep the
    // two in step when renaming either.
    return ENOCorpusPaths.getOpenAPIInterface(_catiaPackages, _dsfct, "dsfctOpenAPIImpl");
  }
}
