/*
 * Abstract base for the web-service implementations. Its constructor copies the serializer version
 * and paging sizes from a dsmbseWebServiceScope, derives the versioned constants and a JSON
 * serializer from that version, and makes sure a database transaction is open. Subclasses share
 * these fields and call the helpers to resolve a model cid, to turn exceptions into SException,
 * and to switch a branch id between UUID and name form.
 */
package com.lanvebex.catia.dsmbse.V1.implementations;

import com.lanvebex.catia.dsmbse.implementations.dsmbseException;
import com.lanvebex.catia.dsmbse.implementations.dsmbseResourceHandler;
import com.lanvebex.catia.dsmbse.implementations.dsmbseWebServiceScope;
import com.lanvebex.catia.mbse.constants.SVersionedConstants;
import com.lanvebex.catia.mbse.data.SException;
import com.lanvebex.catia.mbse.data.STransaction;
import com.lanvebex.catia.mbse.modeler.SystemModelerException;
import com.lanvebex.catia.mbse.modeler.itf.ISystemModelerUtils;
import com.lanvebex.catia.mbse.modeler.itf.ISystemModelerUtils.MbseParameters;
import com.lanvebex.catia.mbse.modeler.services.SystemModelerProvider;
import com.lanvebex.catia.mbse.util.SJsonSerializer;
import com.lanvebex.catia.mbse.util.SSerializerManager;
import com.lanvebex.catia.mbse.util.SVersion;
import com.matrixone.apps.domain.util.ContextUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * @exclude
 */
public abstract class dsmbseBaseImpl {

	protected Context _context = null;
	protected SVersion _serializerVersion = null;
	protected SVersionedConstants _versionedConstants = null;
	protected SJsonSerializer _jsonSerializer = null;
	protected dsmbseWebServiceScope _webServiceScope = null;
	@Deprecated
	protected String _pattern = null;
	/**
	 * These defaults never survive a completed construction, because the constructor overwrites
	 * all three with the scope's values.
	 */
	protected int _pageNavSize = 6000;
	protected int _pageTicketSize = 8000;
	protected int _pageCommitSize = 1000;
	
	static dsmbseResourceHandler _dsmbseResourceHandler = new dsmbseResourceHandler();
	
	/**********************************************************************************************/
	public dsmbseBaseImpl(Context context, dsmbseWebServiceScope ws) throws dsmbseException {
		
		// Any failure here, including a null ws, is rethrown as dsmbseException. If it occurs
		// before the version is copied, that exception is built with a null serializer version.
		try {
			
			_context = context;
			
			//Initialize attributes
			_serializerVersion = ws.serializerVersion;
			_versionedConstants = SSerializerManager.getVersionedConstants(_serializerVersion);
			_jsonSerializer = new SJsonSerializer(_serializerVersion);
			_webServiceScope = ws;
			_pageNavSize = ws.pageNavSize;
			_pageTicketSize = ws.pageTicketSize;
			_pageCommitSize = ws.pageCommitSize;
			
			//We start a DB transaction if none is active
			if(!ContextUtil.isTransactionActive(_context))
				ContextUtil.startTransaction(_context, true);
			
		} catch(Exception ex) {
			throw new dsmbseException(_context, ex, _serializerVersion);
		}
	}
	
	/**********************************************************************************************/
	protected String getModelCid(String moduleUid, String branchUid) throws SystemModelerException, MatrixException {
		// Delegates with a null transaction, which leaves the transaction key out of the parameter
		// map.
		return getModelCid(moduleUid, branchUid, null);
	}

	/**********************************************************************************************/
	protected String getModelCid(String moduleUid, String branchUid, STransaction transaction) throws SystemModelerException, MatrixException {
		
		Map<MbseParameters, Object> parameters = new HashMap<>();
		parameters.put(MbseParameters.module, moduleUid);
		parameters.put(MbseParameters.branch, branchUid);
		
		if (transaction != null) {
			parameters.put(MbseParameters.transaction, transaction);
		}
		
		// The navigation call is asked for only the "dsmvmbse:type" attribute, and the cid is read
		// from the returned model.
		Set<String> attributes = new HashSet<>();
		attributes.add("dsmvmbse:type");
		parameters.put(MbseParameters.attributes, attributes);
		
		 return SystemModelerProvider.getSystemAdapterNavigation(_context).getSystemModel(parameters).getCid();
	}

	/**********************************************************************************************/
	protected SException getException(Exception ex) {
		
		SException sfException = null;
		
		// Wrapping the exception in dsmbseException supplies the full message text. If building
		// the message or the SException throws IOException, an SException without a message but
		// with the same version is returned instead, so the result is never null.
		dsmbseException dsmbseException = new dsmbseException(_context, ex, _serializerVersion);
		try {
			sfException = new SException(dsmbseException.getFullMessage(), _serializerVersion);
		} catch (IOException e) {
			sfException = new SException(_serializerVersion);
		}
		
		return sfException;   
	}
	
    /**
     * Get the branch modeler id from a network id
     * @param networkId
     * @param branchId
     * @return
     * @throws SystemModelerException
     * @throws MatrixException
     */
    protected String getBranchModeler(String networkId, String branchId) throws SystemModelerException, MatrixException
    {
    	ISystemModelerUtils systemModelerUtils = SystemModelerProvider.getSystemModelerUtils();
    	String branchModeler = null;
    	
    	if (systemModelerUtils.isDecorationActivated(_context))
    	{
    		// With decoration active, an id without a colon, such as "main", is passed to
    		// getBranchUUID, while an id that already contains a colon is returned unchanged.
    		if (false == branchId.contains(":"))
    			branchModeler = systemModelerUtils.getBranchUUID(_context, networkId, branchId);
    		else
    			branchModeler = branchId;
    	}
    	else
    	{
    		// Without decoration the rule is reversed: only ids containing a colon go through
    		// getBranchName, and the rest pass through. A null branchId throws
    		// NullPointerException in either case.
    		if (branchId.contains(":"))
    			branchModeler = systemModelerUtils.getBranchName(_context, networkId, branchId);
    		else
    			branchModeler = branchId;
    	}
    	
    	return branchModeler;
    }
    
}
