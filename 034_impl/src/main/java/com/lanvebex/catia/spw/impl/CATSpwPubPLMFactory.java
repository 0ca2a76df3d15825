package com.lanvebex.catia.spw.impl;

import com.lanvebex.catia.spw.itf.CATSpwInterfaceServices;
import com.lanvebex.catia.spw.pub.itf.CATSpwPubInterfaceServices;
import com.lanvebex.catia.spw.pub.itf.ICATSpwPubPLMFactory;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.IMdBusinessObjectInputParameters;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * The implementation of {@link ICATSpwPubPLMFactory}.<br>
 * helper functions for create Bus by the OOB tools
 */
final public class CATSpwPubPLMFactory implements ICATSpwPubPLMFactory
{

	// Logger
	private final XLogger LOGGER = XLoggerFactory.getXLogger(CATSpwPubPLMFactory.class);

	private final CATSpwPubInterfaceServices.Token _tok;
	private CATSpwPubPLMFactory(CATSpwPubInterfaceServices.Token tok) {
		_tok=tok;
	}

	/**
	 * get the Public PLM Factory. Can only be created through a token, so it is protected from malicious usage.
	 * @param tok
	 * @return
	 * @throws RuntimeException if the token is not valid  
	 */
	public static ICATSpwPubPLMFactory getFactory(CATSpwPubInterfaceServices.Token tok) throws RuntimeException {
		// Only a null check is made, so any non-null token is accepted and an instance can be had
		// only through this method.
		if (tok == null) {
			throw new RuntimeException("Unauthorized use");
		}
		else {
			return new CATSpwPubPLMFactory(tok);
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
		LOGGER.entry("function Public bulk_createSpacePlanningProduct!!");
		LOGGER.info("function Public bulk_createSpacePlanningProduct!!");
		// Type validation and creation both happen in the internal factory from
		// CATSpwInterfaceServices, so its result and exceptions reach the caller unchanged.
		List<INavBusObject> oBulkCrtPrdtRefs = CATSpwInterfaceServices.getPLMFactory().bulk_createSpacePlanningProduct(iContext, iMdBusinessObjectsInputParameters);  
		LOGGER.exit();
		return oBulkCrtPrdtRefs;
	} 
}
