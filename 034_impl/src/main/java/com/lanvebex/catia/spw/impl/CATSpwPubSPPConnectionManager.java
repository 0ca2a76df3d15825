package com.lanvebex.catia.spw.impl;

import com.lanvebex.catia.spw.itf.CATSpwInterfaceServices;
import com.lanvebex.catia.spw.pub.data.CATSpwNavigationResultRecord;
import com.lanvebex.catia.spw.pub.data.CATSpwSppConnectionPrepRecord;
import com.lanvebex.catia.spw.pub.data.CATSpwSppConnectionResultRecord;
import com.lanvebex.catia.spw.pub.itf.CATSpwPubInterfaceServices;
import com.lanvebex.catia.spw.pub.itf.ICATSpwPubSPPConnectionManager;

import java.util.List;

import matrix.db.Context;

/**
 * The implementation of {@link ICATSpwPubSPPConnectionManager}.<br>
 * The Public service layer for the {@link CATSpwSPPConnectionManager} 
 */
final public class CATSpwPubSPPConnectionManager implements ICATSpwPubSPPConnectionManager {

	/**
	 * This is the public token type, distinct from the internal CATSpwInterfaceServices.Token used
	 * by the delegate.
	 */
	private final CATSpwPubInterfaceServices.Token _tok;

	private CATSpwPubSPPConnectionManager(CATSpwPubInterfaceServices.Token tok) {
		_tok=tok;
	}
	
	/**
	 * get the SPP Connection manager. Can only be created through a token, so it is protected from malicious usage.
	 * @param tok
	 * @return
	 * @throws RuntimeException if the token is not valid  
	 */
	public static ICATSpwPubSPPConnectionManager getManager(CATSpwPubInterfaceServices.Token tok) throws RuntimeException {
		// Only a null check is made, so any non-null token is accepted and an instance can be had
		// only through this method.
		if (tok == null) {
			throw new RuntimeException("Unauthorized use");
		}
		else {
			return new CATSpwPubSPPConnectionManager(tok);
		}
	}

	/**
	 * Each public method fetches the internal manager from CATSpwInterfaceServices on every call
	 * and returns its result and exceptions unchanged.
	 */
	@Override
	public List<CATSpwSppConnectionResultRecord> createSPPConnections(Context iContext,	List<CATSpwSppConnectionPrepRecord> iSppConnections) throws Exception {

		return CATSpwInterfaceServices.getSPPConnectionManager().createSPPConnections(iContext, iSppConnections);
	}

	@Override
	public List<CATSpwNavigationResultRecord> navigateSPPConnections(Context iContext, List<String> iNodeIDs) throws Exception {

		return CATSpwInterfaceServices.getSPPConnectionManager().navigateSPPConnections(iContext, iNodeIDs);
	}

	@Override
	public List<String> deleteSPPConnections(Context iContext, List<String> iSppConnectionIDs) throws Exception {

		return CATSpwInterfaceServices.getSPPConnectionManager().deleteSPPConnections(iContext, iSppConnectionIDs);
	}
}
