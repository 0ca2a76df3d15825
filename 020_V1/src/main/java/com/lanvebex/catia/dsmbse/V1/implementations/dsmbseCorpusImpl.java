/*
 * Answers two corpus-level requests on top of dsmbseBaseImpl. getFCSTicket maps a meta-type to its
 * business type through the corpus registry and cuts it down to the virtual_ DB type. It then
 * resolves a file store for that type through the policy chooser, which getStore reaches by
 * reflection, and asks PreCheckin for a check-in ticket whose id and URL go into a JSON builder.
 * getConfig reports the supported serializer version range, the server release and hotfix, and,
 * from serializer version 2.0.0, identifier separators and a decoration flag.
 */
package com.lanvebex.catia.dsmbse.V1.implementations;

import com.lanvebex.catia.dsmbse.implementations.dsmbseException;
import com.lanvebex.catia.dsmbse.implementations.dsmbseResourceHandler;
import com.lanvebex.catia.dsmbse.implementations.dsmbseWebServiceScope;
import com.lanvebex.catia.dsmbse.interfaces.IdsmbseCorpus;
import com.lanvebex.catia.mbse.util.SSerializerManager;
import com.lanvebex.catia.mbse.util.SVersion;
import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.registry.admin.ENOCorpusRegistryManager;
import com.lanvebex.enovia.xapps.services.context.ENOXContext;
import com.lanvebex.enovia.xapps.services.context.ENOXContextManager;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MqlUtil;
import com.matrixone.fcs.mcs.PreCheckin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import matrix.db.Context;
import matrix.db.TicketWrapper;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * @exclude
 */
public class dsmbseCorpusImpl extends dsmbseBaseImpl implements IdsmbseCorpus {

	private final static XLogger _logger = XLoggerFactory.getXLogger(dsmbseCorpusImpl.class);
	static dsmbseResourceHandler resourceHandler = new dsmbseResourceHandler();

	/**********************************************************************************************/
	public dsmbseCorpusImpl(Context context, dsmbseWebServiceScope ws) throws dsmbseException {
		super(context, ws);
	}

	/**********************************************************************************************/
	@Override
	public ENOXJsonObjectBuilder getFCSTicket(String type, int numberFiles) throws ENOXException {
		
		_logger.trace(">>> DSMBSE - dsmbseStreamImpl::getFCSTicket");
		
		_logger.debug("\t-> DSMBSE - Meta-type: " +type);
		_logger.debug("\t-> DSMBSE - File number: " +numberFiles);
		
		//Builder
		ENOXJsonObjectBuilder response = new ENOXJsonObjectBuilder();
		
		//Retrieve symbolic type
		ENOXContext contextEnovia = ENOXContextManager.getContextManager().getXContext(_context);
		String symbolicType = ENOCorpusRegistryManager.getRegistryManager().getBETypeFromMetaType(contextEnovia, type);
		
		// The DB type below is the tail of the symbolic type from its first "virtual_" onward:
		// "x_virtual_Y" gives "virtual_Y". If "virtual_" is absent, indexOf returns -1 and
		// substring throws StringIndexOutOfBoundsException.
		_logger.debug("\t\t-> DSMBSE - Symbolic type: " +symbolicType);
		
		//Retrieve db type
		String dbType = symbolicType.substring(symbolicType.indexOf("virtual_"));
		
		_logger.debug("\t\t-> DSMBSE - DB type: " +dbType);
		
		//Retrieve store
		String store = getStore(dbType);
		
		TicketWrapper ticketWrapper = null;
		try {
			
			_logger.debug("\t\t-> DSMBSE - Getting FCS ticket");
			
			// Asks PreCheckin for a ticket covering numberFiles files in the resolved store, for
			// the host of the current session. Any failure is logged and rethrown as
			// dsmbseException.
			ticketWrapper = PreCheckin.doIt(_context, store, _context.getSession().getHost(), numberFiles);
		} catch(Exception ex) {
			_logger.error("\t-> DSMBSE - ERROR: Failed to get FCS ticket");
			_logger.error("\t-> DSMBSE - ERROR: " +ex.getMessage());
			throw new dsmbseException(_context, ex, _serializerVersion);
		}
		
		//Retrieve ticket data
		String ticket = ticketWrapper.getExportString();
		
		_logger.debug("\t\t-> DSMBSE - DFS ticket ID: " +ticket);
			
		String url = ticketWrapper.getActionURL();
		
		_logger.debug("\t\t-> DSMBSE - DFS ticket URL: " +url);
		
		// A null ticket or URL is written as an empty string, so both response keys are always
		// present. The key names come from the versioned constants of the caller's serializer
		// version.
		response.add(_versionedConstants.responseKey_getDFSTicket_ticketID(), ticket != null ? ticket : "");
		response.add(_versionedConstants.responseKey_getDFSTicket_ticketURL(), url != null ? url : "");
			
		_logger.trace("<<< DSMBSE - dsmbseStreamImpl::getFCSTicket");     
		
		return response;
	}
	
	/**********************************************************************************************/
	private String getStore(String dbType) throws ENOXException {
		
		_logger.trace(">>> DSMBSE - dsmbseCorpusImpl::getStore");

		String selectedStore = null;
		try {
			
			_logger.debug("\t\t-> DSMBSE - Getting FCS store");
			
			// Using spin-objects (IConditionnedObject implementation as a trivial DefaultConditionedObject)
			Class<?> ConditionnedObjectInterface = Class.forName("com.lanvebex.vplmsecurity.condition.IConditionnedObject");
	        Class<?> DefaultConditionnedObject = Class.forName("com.lanvebex.vplmpolicy.chooser.DefaultConditionedObject");
	            
	        // A DefaultConditionedObject is built for dbType and filled through setAttributes with
	        // the context. It is then passed to the static PLMPolicyChooser.getStore, invoked with
	        // a null target, whose String result is the store name.
	        Object myObject = (Object)DefaultConditionnedObject.getConstructor(String.class).newInstance(dbType);
	            
	        Method set_Attributes =  DefaultConditionnedObject.getMethod("setAttributes", new Class[]{ Context.class });
	        set_Attributes.invoke(myObject, new Object[]{ _context });
	            
	        Class<?> PLMPolicyChooser = Class.forName("com.lanvebex.vplmpolicy.chooser.PLMPolicyChooser");
	        Method getStore_method =  PLMPolicyChooser.getMethod("getStore", new Class[]{ Context.class, ConditionnedObjectInterface });
	        selectedStore =  (String)getStore_method.invoke(null, new Object[]{ _context, myObject });
	        	            
			_logger.debug("\t\t-> DSMBSE - DFS store: " +selectedStore);
		}
		catch(Exception ex) {
			_logger.error("\t-> DSMBSE - ERROR: Failed to get store");
			_logger.error("\t-> DSMBSE - ERROR: " +ex.getMessage());
			throw new dsmbseException(_context, ex, _serializerVersion);
		}
			
		// A null or empty store also counts as a failure and is reported as ENOXException 500 with
		// the translated MBSE.Store.Failed message, so callers only ever get a non-empty name.
		if (null == selectedStore || selectedStore.isEmpty())
		{
			_logger.error("\t-> DSMBSE - ERROR: Failed to get DFS store");
		    throw new ENOXException(500, resourceHandler.getTranslation(_context, "MBSE.Store.Failed", new String[0]));
		}
		
		_logger.trace("<<< DSMBSE - dsmbseCorpusImpl::getStore");
		
		return selectedStore;
	}
	
	/**********************************************************************************************/
	@Override
	public ENOXJsonObjectBuilder getConfig() throws ENOXException
	{
        _logger.trace(">>> DSMBSE - dsmbseCorpusImpl::getConfig");
        
		// The response has three parts: supportedSerializerVersions with the min and max
		// major/minor/fix from SSerializerManager, serverVersion from an MQL program property, and
		// identifiers, plus isDecorated for newer serializer versions.
		ENOXJsonObjectBuilder dataObjectBuilder = new ENOXJsonObjectBuilder();
		
		//Supported versions
		ENOXJsonObjectBuilder supportedVersionsObjectBuilder = new ENOXJsonObjectBuilder();
 
		//min version
		ENOXJsonObjectBuilder minVersionObjectBuilder = new ENOXJsonObjectBuilder();
		   minVersionObjectBuilder.add("major", SSerializerManager.getMinVersion().getMajor());
		   minVersionObjectBuilder.add("minor", SSerializerManager.getMinVersion().getMinor());
		   minVersionObjectBuilder.add("fix", SSerializerManager.getMinVersion().getFix());
		supportedVersionsObjectBuilder.add("minVersion", minVersionObjectBuilder);
		
		//max version
		ENOXJsonObjectBuilder maxVersionObjectBuilder = new ENOXJsonObjectBuilder();
		   maxVersionObjectBuilder.add("major", SSerializerManager.getMaxVersion().getMajor());
		   maxVersionObjectBuilder.add("minor", SSerializerManager.getMaxVersion().getMinor());
		   maxVersionObjectBuilder.add("fix", SSerializerManager.getMaxVersion().getFix());
		supportedVersionsObjectBuilder.add("maxVersion", maxVersionObjectBuilder);
		
		dataObjectBuilder.add("supportedSerializerVersions", supportedVersionsObjectBuilder);
		
		//Server version
		String mqlVersion = null;
	    try
	    {
	        // The version property is split on dots into release and hotfix. "R1.HF2" gives
	        // ["R1","HF2"], "R1" gets an empty hotfix appended, and three or more parts, such as
	        // "R1.HF2.3", raise ENOXException 500.
	        mqlVersion = MqlUtil.mqlCommand(_context, "print program $1 select $2 dump", new String[] {"eServiceSystemInformation.tcl", "property[version].value"});
	        
	        List<String> lstVersions = new ArrayList<>();
	        lstVersions.addAll(Arrays.asList(mqlVersion.split("\\.")));
	        
	        if (lstVersions.size() == 1)
	        	lstVersions.add("");
	        
	        if (lstVersions.size() != 2)
	        {
	        	throw new ENOXException(
	        			500,
	        			resourceHandler.getTranslation(_context, "CRS.common.InternalError", new String[0]),
	        			"Internal server version format must be Rxxx.HFx. Server version is: " +mqlVersion);
	        }
	        
	        ENOXJsonObjectBuilder serverVersionObjectBuilder = new ENOXJsonObjectBuilder();
	        // The release text is not the raw token. It is looked up as the framework property
	        // emxFramework.HelpAbout.Version.<token>.
	        serverVersionObjectBuilder.add("release", EnoviaResourceBundle.getProperty(_context, "emxFramework.HelpAbout.Version." +lstVersions.get(0)));
	        serverVersionObjectBuilder.add("hotfix", lstVersions.get(1));
	        dataObjectBuilder.add("serverVersion", serverVersionObjectBuilder);
	        
	    } catch (FrameworkException e) {
	       // A FrameworkException from this block is only printed, and the response is then
	       // returned without a serverVersion entry.
	       e.printStackTrace();
	    }
	    
	    ENOXJsonObjectBuilder identifiersBuilder = new ENOXJsonObjectBuilder();
	    // Serializer versions at or above 2.0.0 get the cid, branch and iteration separators and
	    // prefixes. Older versions still receive an identifiers key, but its value is an empty
	    // object.
	    if(_serializerVersion.compareTo(new SVersion(2,0,0)) >= 0) {
	    	identifiersBuilder.add("cidBranchSeparator", "/");
	    	identifiersBuilder.add("branchIterationSeparator", "/");
	    	identifiersBuilder.add("revisionSeparator", ".");
	    	identifiersBuilder.add("cidPrefix", "cid:");
	    	identifiersBuilder.add("branchPrefix", "branch:");
	    	identifiersBuilder.add("iterationPrefix", "");
	    }
	    
	    dataObjectBuilder.add("identifiers", identifiersBuilder);
	    
	    // isDecorated is written only for version 2.0.0 and above, and then always as true; older
	    // clients receive no such key.
	    if(_serializerVersion.compareTo(new SVersion(2,0,0)) >= 0) {
	    	dataObjectBuilder.add("isDecorated", true);
	    }
	    
        _logger.trace(">>> DSMBSE - dsmbseCorpusImpl::getConfig");

		return dataObjectBuilder;
	}

}
