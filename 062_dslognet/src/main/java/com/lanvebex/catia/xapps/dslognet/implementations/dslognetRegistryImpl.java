package com.lanvebex.catia.xapps.dslognet.implementations;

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

/**
 * Implementation of the interface for the dslognet Domain
 */
public class dslognetRegistryImpl implements IENOCorpusRegistry {

	// ----------------------------- Attributes -----------------------------------
	/**
	* Corpus
	*/
	private final String _corpus = "dslognet";
	
	/**
	 * Configuration file name
	 */
	private final String _dslognetTypesIDCard = "DSLOGNET_TYPES_IDCARD.json";
	/**
	 * The public and private mask files are always loaded together. Only the netgroup extremity
	 * mask varies.
	 */
	private final String _dslognetMasksPublic = "DSLOGNET_MASKS_PUBLIC.json";
	private final String _dslognetMasksPrivate= "DSLOGNET_MASKS_PRIVATE.json";
	/** public netgroup extremity mask*/
	private final String _dslognetNetGroupExtMaskPublic= "DSLOGNET_NETGROUPEXT_MASK_PUBLIC.json";
	/** internal specific netgroup extremity mask*/
	private final String _dslognetNetGroupExtMaskInternal= "DSLOGNET_NETGROUPEXT_MASK_INTERNAL.json";
	private final String _dslognetFieldsPublic = "DSLOGNET_FIELDS_PUBLIC.json";
	/**
	 * Used as a simple class name under the root packages and corpus, so it must match the name of
	 * the dslognetOpenAPIImpl class.
	 */
	private final String _dslognetOpenAPIclass = "dslognetOpenAPIImpl";
	/**
	 * These segments plus the corpus name form this package's prefix,
	 * com.lanvebex.catia.xapps.dslognet. Reordering or renaming them breaks the lookup of
	 * procedures, computed properties and the OpenAPI class.
	 */
	private final List<String> _dslognetRootPackages = new ArrayList<String>(Arrays.asList("com", "lanvebex", "catia", "xapps"));


	/**
	 * When ER is not activated, every file and package getter returns a new empty set, so the
	 * corpus contributes nothing.
	 */
	@Override
	public Set<String> getProcedurePackages (int version) {
		// activation check for ER specific part
		if (CATXElecLogicalERServices.isActivated()) {
			return ENOCorpusPaths.getProcedurePaths (version, _dslognetRootPackages, new String[] {_corpus});
		}
		return new HashSet<String>();
	}
	
	@Override
	public Set<String> getComputedPropertyPackages (int version) throws ENOXException {
		// activation check for ER specific part
		if (CATXElecLogicalERServices.isActivated()) {
			return ENOCorpusPaths.getComputedPropertyPackages (version, _dslognetRootPackages, new String[] {_corpus});
		}
		return new HashSet<String>();
	}

	@Override
	public Set<String> getTypeIDCardFileNames(int version) {
		// activation check for ER specific part
		if (CATXElecLogicalERServices.isActivated()) {
			return ENOCorpusPaths.getTypeIDCardPaths(version, _corpus, _dslognetTypesIDCard);
		}
		return new HashSet<String>();
	}
	
	@Override
	public Set<String> getMaskFileNames(int version) {
		// activation check for ER specific part
		if (CATXElecLogicalERServices.isActivated()) {
			// Exactly one netgroup extremity mask is loaded, internal or public, and never both.
			if(CATXElecLogicalERServices.useInternalMasks()){
				return ENOCorpusPaths.getMaskPaths(version, _corpus, new String[] {_dslognetMasksPublic, _dslognetMasksPrivate,_dslognetNetGroupExtMaskInternal});			
			}
			else{
				return ENOCorpusPaths.getMaskPaths(version, _corpus, new String[] {_dslognetMasksPublic, _dslognetMasksPrivate,_dslognetNetGroupExtMaskPublic});
			}
		}
		return new HashSet<String>();
	}
	
	@Override
	public Set<String> getFieldFileNames(int version) {
		// activation check for ER specific part
		if (CATXElecLogicalERServices.isActivated()) {
			return ENOCorpusPaths.getFieldPaths(version, _corpus, _dslognetFieldsPublic);
		}
		return new HashSet<String>();
	}
	@Override
	public IENOXOpenAPI getOpenAPIInterface() throws ENOXException {
		// activation check for ER specific part
		if (CATXElecLogicalERServices.isActivated()) {
			// Returns null when ER is inactive, so callers must handle a null interface.
			return ENOCorpusPaths.getOpenAPIInterface (_dslognetRootPackages, _corpus, _dslognetOpenAPIclass);
		}
		return null;
	}
	
	@Override
	public ENOCorpusResourceHandler getResourceHandler () {
		// activation check for ER specific part
		if (CATXElecLogicalERServices.isActivated()) {
			// Never returns null. An inactive ER falls back to the common handler, which does not
			// see the dslognet resources.
			return new dslognetResourceHandler();
		} else {
			return new ENOCommonResourceHandler();
		}
	}

}
