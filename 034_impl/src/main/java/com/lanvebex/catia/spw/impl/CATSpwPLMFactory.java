package com.lanvebex.catia.spw.impl;

import com.lanvebex.catia.spw.itf.CATSpwInterfaceServices;
import com.lanvebex.catia.spw.itf.ICATSpwPLMFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.IMdBusinessObjectInputParameters;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.product.services.ProductBrowseProvider;

import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * The implementation of {@link ICATSpwPLMFactory}.<br>
 * helper functions for create Bus by the OOB tools
 */
final public class CATSpwPLMFactory implements ICATSpwPLMFactory
{

	// Logger
	private final XLogger LOGGER = XLoggerFactory.getXLogger(CATSpwPLMFactory.class);

	private final CATSpwInterfaceServices.Token _tok;
	private CATSpwPLMFactory(CATSpwInterfaceServices.Token tok) {
		_tok=tok;
	}

	/**
	 * get the PLM Factory. Can only be created through a token, so it is protected from malicious usage.
	 * @param tok
	 * @return
	 * @throws RuntimeException if the token is not valid  
	 */
	public static ICATSpwPLMFactory getFactory(CATSpwInterfaceServices.Token tok) throws RuntimeException {
		// Only a null check is made, so any non-null token is accepted and an instance can be had
		// only through this method.
		if (tok == null) {
			throw new RuntimeException("Unauthorized use");
		}
		else {
			return new CATSpwPLMFactory(tok);
		}
	}

	@Override
    /**
     * bulk create business object from SPP types
     * @param iContext used by 3DSpace webservices
     * @param iMdBusinessObjectsInputParameters, {@link IMdBusinessObjectInputParameters} objects which contain the input parameters required for business objects creation of SPP
     * @return {@link INavBusObject}, each containing the ID of the business object created
     * @throws CommonWebException if an input type is not a SPP type or the objects can't be created
     * @throws MatrixException if the request can't be processed
     */
	
	public List<INavBusObject> bulk_createSpacePlanningProduct(Context iContext, List<IMdBusinessObjectInputParameters> iMdBusinessObjectsInputParameters) throws CommonWebException, MatrixException {
		LOGGER.entry("function bulk_createSpacePlanningProduct!!");
		LOGGER.info("function bulk_createSpacePlanningProduct!!"); 
		String lSPPIcon = null; 
		IPLMDictionaryPublicItf lDictionary = new IPLMDictionaryPublicFactory().getDictionary();
		IPLMDictionaryPublicClassItf lConceptRootType = lDictionary.getClass(iContext, "SPP_SpaceConceptRoot");
		IPLMDictionaryPublicClassItf lConceptNode = lDictionary.getClass(iContext, "SPP_SpaceConceptNode");
		IPLMDictionaryPublicClassItf lSpaceRefNode= lDictionary.getClass(iContext, "SPP_SpaceRef");
		// Accepted types are the three SPP roots themselves plus the children of each; the first
		// children list is extended to hold them all.
		List<IPLMDictionaryPublicEntityItf> lAllTypes = lConceptRootType.getChildren(iContext);
		lAllTypes.addAll(lConceptNode.getChildren(iContext));
		lAllTypes.addAll(lSpaceRefNode.getChildren(iContext));
		lAllTypes.add(lConceptRootType);
		lAllTypes.add(lConceptNode);
		lAllTypes.add(lSpaceRefNode);
		List<INavBusObject> oBulkCrtPrdtRefs = null;
		try {
			// Every input is checked before anything is created, so one wrong type throws and no
			// object at all is created. Empty input passes and goes to the factory as is.
			for (int i = 0; i < iMdBusinessObjectsInputParameters.size(); i++)
			{
				IPLMDictionaryPublicClassItf iInputType = iMdBusinessObjectsInputParameters.get(i).getPrimaryType();
				LOGGER.info("function bulk_createSpacePlanningProduct iInputType : {}", iInputType.getName());
				boolean isValid = false;
				// Matching is by exact, case-sensitive name, and the scan does not stop at the
				// first match.
				for (IPLMDictionaryPublicEntityItf iType : lAllTypes)
				{
					String inputTypeName = iType.getName();

					if (iInputType.getName().equals(inputTypeName))
					{
						isValid = true;
					}
				}

				if (false == isValid)
				{
					throw new CommonWebException("wrong type in iMdBusinessObjectsInputParameters index : " + i + " " + iInputType.getName());
				} 
			}
			oBulkCrtPrdtRefs = ProductBrowseProvider.getReferenceFactory().bulk_createProductReference(iContext, iMdBusinessObjectsInputParameters);  
		} 
		catch (CommonWebException cwe) {
			LOGGER.error("CommonWebException!!: {}", cwe.getInternalMessage());
			throw cwe;
		}
		LOGGER.exit();
		return oBulkCrtPrdtRefs;
	} 
}
