/*
 * Registers the dsengisl corpus by reporting, for a requested version, where its procedure and
 * computed-property packages, type ID cards, masks, fields and OpenAPI description live. Each
 * method forwards the corpus name and fixed package or file names to ENOCorpusPaths, which builds
 * the actual paths. The class holds only fields set at construction, so the methods need no call
 * order. getResourceHandler and getOpenAPIInterface link it to the handler and OpenAPI classes of
 * the same corpus.
 */
package com.lanvebex.catia.xapps.dsengisl.implementations;

import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.registry.admin.IENOCorpusRegistry;
import com.lanvebex.enovia.xapps.services.interfaces.IENOXOpenAPI;
import com.lanvebex.enovia.xapps.translation.ENOCorpusResourceHandler;
import com.lanvebex.enovia.xapps.xtools.ENOCorpusPaths;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class dsengislRegistryImpl implements IENOCorpusRegistry {

    private final String       _corpus                        = "dsengisl";
    private final String       _dsengislTypesIDCard           = "DSENGISL_TYPES_IDCARD.json";
    private final String       _dsengislTypesIDCardPrivate    = "DSENGISL_TYPES_IDCARD_PRIVATE.json";
    private final String       _dsengislMasksPublic           = "DSENGISL_MASKS_PUBLIC.json";
    private final String       _dsengislMasksPrivate          = "DSENGISL_MASKS_PRIVATE.json";
    private final String       _dsengislFieldsPublic          = "DSENGISL_FIELDS_PUBLIC.json";
    private final String       _dsengislFieldsProtected       = "DSENGISL_FIELDS_PROTECTED.json";
    private final String       _dsengislFieldsPrivate         = "DSENGISL_FIELDS_PRIVATE.json";
    /**
     * Must stay in step with the simple name of the OpenAPI implementation class, since only this
     * string and the root packages identify it to the lookup.
     */
    private final String       _dsengislOpenAPIclass          = "dsengislOpenAPIImpl";
    /**
     * Package name segments handed with the corpus name to ENOCorpusPaths when locating procedure,
     * computed-property and OpenAPI implementation classes.
     */
    private final List<String> _dsengislRootPackages          = new ArrayList<>(Arrays.asList(
            "com",
            "lanvebex",
            "catia",
            "xapps"
    ));

    @Override
    public Set<String> getProcedurePackages(int iVersion)
    {
        return ENOCorpusPaths.getProcedurePaths(iVersion, _dsengislRootPackages, _corpus);

    }
    @Override
    public Set<String> getComputedPropertyPackages(int iVersion) throws ENOXException
    {
        return ENOCorpusPaths.getComputedPropertyPackages(iVersion, _dsengislRootPackages, _corpus);
    }


    public Set<String> getTypeIDCardFileNames(int iVersion)
    {
        // The public and private ID card lookups are merged into one HashSet, so a path returned
        // by both appears once and the result has no fixed order.
        Set<String> fileNames = new HashSet<>();
        fileNames.addAll(ENOCorpusPaths.getTypeIDCardPaths(iVersion, _corpus, _dsengislTypesIDCard));
        fileNames.addAll(ENOCorpusPaths.getTypeIDCardPaths(iVersion, _corpus,_dsengislTypesIDCardPrivate));
        return fileNames;
    }

    public Set<String> getMaskFileNames(int iVersion)
    {
        // Masks pass their public and private file names in one call, unlike ID cards, which need
        // two lookups merged here.
        return ENOCorpusPaths.getMaskPaths(iVersion, _corpus, _dsengislMasksPublic, _dsengislMasksPrivate);
    }


    public Set<String> getFieldFileNames(int iVersion)
    {
        // Fields come in three visibility levels, public, protected and private, all resolved in a
        // single helper call.
        return ENOCorpusPaths.getFieldPaths(iVersion, _corpus, _dsengislFieldsPublic, _dsengislFieldsProtected, _dsengislFieldsPrivate);
    }

    public IENOXOpenAPI getOpenAPIInterface() throws ENOXException{
        return ENOCorpusPaths.getOpenAPIInterface(_dsengislRootPackages, _corpus, _dsengislOpenAPIclass);
    }

    public ENOCorpusResourceHandler getResourceHandler()
    {
        // Builds a new handler on each call; nothing is cached here.
        return new dsengislResourceHandler ();
    }
}
