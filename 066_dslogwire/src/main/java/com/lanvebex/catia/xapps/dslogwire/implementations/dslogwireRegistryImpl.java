/*
 * Implements the corpus registry contract for "dslogwire". Every method answers from the constant
 * fields below, passing the corpus name and file names to ENOCorpusPaths to build resource paths
 * and package sets. The OpenAPI service is looked up by class name rather than constructed
 * directly. A fresh resource handler is returned on request. The methods share no mutable state
 * and need no call order.
 */
package com.lanvebex.catia.xapps.dslogwire.implementations;

import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.registry.admin.IENOCorpusRegistry;
import com.lanvebex.enovia.xapps.services.interfaces.IENOXOpenAPI;
import com.lanvebex.enovia.xapps.translation.ENOCorpusResourceHandler;
import com.lanvebex.enovia.xapps.xtools.ENOCorpusPaths;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class dslogwireRegistryImpl implements IENOCorpusRegistry {

  private final String           _corpus                        = "dslogwire";
  private final String           _dslogwireTypesIDCard          = "DSLOGWIRE_TYPES_IDCARD.json";
  private final String           _dslogwireMasksPublic          = "DSLOGWIRE_MASKS_PUBLIC.json";
  private final String           _dslogwireFieldsPublic         = "DSLOGWIRE_FIELDS_PUBLIC.json";
  /**
   * Holds the simple name of dslogwireOpenAPIImpl as a plain string, so renaming that class does
   * not update this value.
   */
  private final String           _dslogwireOpenAPIclass        = "dslogwireOpenAPIImpl";
  /**
   * These package segments are combined with the corpus name by each ENOCorpusPaths helper that
   * builds package sets or class lookups.
   */
  private final List<String>     _dslogwireRootPackages        = new ArrayList<String>(Arrays.asList("com", "lanvebex", "catia","xapps"));

  /**
   * {@inheritDoc}
   */
  @Override
  public Set<String> getProcedurePackages(int logLevel) {
    // Procedure and computed-property packages use the same roots and the same single-corpus
    // array; change both together.
    return ENOCorpusPaths.getProcedurePaths(logLevel, _dslogwireRootPackages, new String[] {_corpus});
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Set<String> getComputedPropertyPackages(int logLevel) throws ENOXException {
    return ENOCorpusPaths.getComputedPropertyPackages(logLevel, _dslogwireRootPackages, new String[] {_corpus});
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Set<String> getTypeIDCardFileNames(int logLevel) {
   return ENOCorpusPaths.getTypeIDCardPaths(logLevel, _corpus, new String[]{_dslogwireTypesIDCard});
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Set<String> getMaskFileNames(int logLevel) {
    return ENOCorpusPaths.getMaskPaths(logLevel, _corpus, new String[]{_dslogwireMasksPublic});
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Set<String> getFieldFileNames(int logLevel) {
    return ENOCorpusPaths.getFieldPaths(logLevel, _corpus, new String[]{_dslogwireFieldsPublic});
  }
    /**
   * {@inheritDoc}
   */
  @Override
  public IENOXOpenAPI getOpenAPIInterface() throws ENOXException {
    return ENOCorpusPaths.getOpenAPIInterface(_dslogwireRootPackages, _corpus, _dslogwireOpenAPIclass);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ENOCorpusResourceHandler getResourceHandler() {
    // Each call creates a new handler instead of reusing one.
    return new dslogwireResourceHandler();
  }
}
