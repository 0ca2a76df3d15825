/*
 * Registers the dslogeqt corpus with the platform registry by handing back file paths, package
 * sets, the OpenAPI implementation and the resource handler. Every method first checks
 * CATXElecLogicalERServices.isActivated(); when it is false the corpus contributes nothing: the
 * five set getters return a new empty HashSet, getOpenAPIInterface returns null and
 * getResourceHandler falls back to a plain ENOCommonResourceHandler. When active, the file names
 * and root packages held in the fields are passed with the corpus name to ENOCorpusPaths.
 */
package com.lanvebex.catia.xapps.dslogeqt.implementations;

import com.lanvebex.catia.xapps.services.CATXElecLogicalERServices;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.registry.admin.IENOCorpusRegistry;
import com.lanvebex.enovia.xapps.services.interfaces.IENOXOpenAPI;
import com.lanvebex.enovia.xapps.translation.ENOCommonResourceHandler;
import com.lanvebex.enovia.xapps.translation.ENOCorpusResourceHandler;
import com.lanvebex.enovia.xapps.xtools.ENOCorpusPaths;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class dslogeqtRegistryImpl implements IENOCorpusRegistry
{
	private final String _corpus = dslogeqtConstants.CORPUS;
	private final String _dslogeqtTypesIDCard = "DSLOGEQT_TYPES_IDCARD.json";
	private final String _dslogeqtMasksPublic =	"DSLOGEQT_MASKS_PUBLIC.json";
    private final String _dslogeqtMasksPrivate = "DSLOGEQT_MASKS_PRIVATE.json";
    private final String _dslogeqtFieldsPublic = "DSLOGEQT_FIELDS_PUBLIC.json";
    /**
     * Simple name of dslogeqtOpenAPIImpl, passed to getOpenAPIInterface together with the root
     * packages and the corpus name.
     */
    private final String _dslogeqtOpenAPIclass = "dslogeqtOpenAPIImpl";
    /**
     * Root package segments in order, com.lanvebex.catia.xapps, shared by the procedure,
     * computed-property and OpenAPI lookups.
     */
    private final List<String> _dslogeqtRootPackages = new ArrayList<>(Arrays.asList("com", "lanvebex", "catia", "xapps"));
    
    @Override
    public Set<String> getProcedurePackages(int priority)
    {
    	
    	if (CATXElecLogicalERServices.isActivated())
		{
    		return ENOCorpusPaths.getProcedurePaths(priority, _dslogeqtRootPackages, _corpus);
		}
		else
		{
			return new HashSet<>();
		}
    }

    @Override
    public Set<String> getComputedPropertyPackages(int myEnv) throws ENOXException
    {
    	if (CATXElecLogicalERServices.isActivated())
		{
    		return ENOCorpusPaths.getComputedPropertyPackages(myEnv, _dslogeqtRootPackages, _corpus);
		}
		else
		{
			return new HashSet<>();
		}
    }
    
    @Override
    public Set<String> getTypeIDCardFileNames(int priority)
	{
		if (CATXElecLogicalERServices.isActivated())
		{
			return ENOCorpusPaths.getTypeIDCardPaths(priority, _corpus, _dslogeqtTypesIDCard);
		}
		else
		{
			return new HashSet<>();
		}
    }

    @Override
    public Set<String> getMaskFileNames(int priority)
    {
		if (CATXElecLogicalERServices.isActivated())
		{
			// Both the public and the private mask files are passed in one call, so the two are
			// registered together.
			return ENOCorpusPaths.getMaskPaths(priority, _corpus, _dslogeqtMasksPublic, _dslogeqtMasksPrivate);
		}
		else
		{
			return new HashSet<>();
		}
    }

    @Override
	public Set<String> getFieldFileNames(int priority)
	{
		if (CATXElecLogicalERServices.isActivated())
		{
			return ENOCorpusPaths.getFieldPaths(priority, _corpus, _dslogeqtFieldsPublic);
		}
		else
		{
			return new HashSet<>();
		}
    }


    @Override
    public IENOXOpenAPI getOpenAPIInterface() throws ENOXException
    {
    	if ( CATXElecLogicalERServices.isActivated() )
    	{    		
			return ENOCorpusPaths.getOpenAPIInterface(_dslogeqtRootPackages, _corpus, _dslogeqtOpenAPIclass);
    	}
    	// Callers get null here, not an empty value, when the service is inactive.
    	return null;
    }

	@Override
	public ENOCorpusResourceHandler getResourceHandler()
	{
		if (CATXElecLogicalERServices.isActivated())
		{
			return new dslogeqtResourceHandler();	
		}
		else
		{
			return new ENOCommonResourceHandler();

		}
	}


}
