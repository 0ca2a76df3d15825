/*
 * Serves navigation requests on MBSE models (model search, entity and binary container listing,
 * history, delta and last common ancestor) by querying the system adapter navigation provider and
 * writing JSON to the caller's output stream. Requests answered by one or a few adapter calls fill
 * an SDataContainer, store any adapter failure on it as an exception, and serialize it whole with
 * the shared JSON serializer. The listing requests (getAllEntities, getAllBinaryContainers,
 * getModel) instead write JSON page by page through a Jackson generator. Along the way they record
 * every content that carries a stream in instance maps keyed by the model parameter map, and at
 * the end they append checkout tickets for those contents in fixed-size pages. The stream flag and
 * both content maps are private instance state and no shown code clears them, so repeated listing
 * calls on one object accumulate into them.
 */
package com.lanvebex.catia.dsmbse.V1.implementations;

import com.lanvebex.catia.dsmbse.implementations.dsmbseException;
import com.lanvebex.catia.dsmbse.implementations.dsmbseWebServiceScope;
import com.lanvebex.catia.dsmbse.interfaces.IdsmbseNavigation;
import com.lanvebex.catia.mbse.data.SAttribute;
import com.lanvebex.catia.mbse.data.SContent;
import com.lanvebex.catia.mbse.data.SDataContainer;
import com.lanvebex.catia.mbse.data.SEntity;
import com.lanvebex.catia.mbse.data.SModel;
import com.lanvebex.catia.mbse.data.SObject;
import com.lanvebex.catia.mbse.data.SRelationship;
import com.lanvebex.catia.mbse.data.STicketWrapper;
import com.lanvebex.catia.mbse.history.SHistory;
import com.lanvebex.catia.mbse.modeler.SystemModelerException;
import com.lanvebex.catia.mbse.modeler.itf.ISystemAdapterNavigation;
import com.lanvebex.catia.mbse.modeler.itf.ISystemModelerUtils;
import com.lanvebex.catia.mbse.modeler.itf.ISystemModelerUtils.MbseParameters;
import com.lanvebex.catia.mbse.modeler.services.MBSEProfilingServices;
import com.lanvebex.catia.mbse.modeler.services.SystemModelerProvider;
import com.lanvebex.catia.mbse.util.SDataUtil;
import com.lanvebex.catia.mbse.util.SSerializerManager;
import com.lanvebex.catia.mbse.util.SVersion;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.fasterxml.jackson.core.JsonEncoding;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.matrixone.apps.domain.util.ContextUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;
import matrix.util.MatrixException;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;
import org.slf4j.profiler.Profiler;

/**
 * Each public method answers one request. Most of them loop over the parameter sets in the web
 * service scope, using one index to read the model, entity and binary-container parameters of the
 * same set.
 */
public class dsmbseNavigationImpl extends dsmbseBaseImpl implements IdsmbseNavigation
{
	private static final XLogger _logger = XLoggerFactory.getXLogger(dsmbseNavigationImpl.class);
	/**
	 * Named logger that receives the per-request profiler reports created through
	 * MBSEProfilingServices.
	 */
	private static final XLogger _profilelogger = XLoggerFactory.getXLogger("MBSEModeler_profiler");
	
    /**
     * Set to true by streamEntities or streamBinaryContainers as soon as a listed object has
     * content with a stream. After closing the models array, the streaming methods check it to
     * decide whether to write the ticket-wrapper array. Nothing shown resets it, so it stays true
     * for the rest of the instance's life.
     */
    private boolean _hasStream = false;
	
    /**
     * Stream-carrying entity contents grouped by model parameter map, filled by streamEntities and
     * read by streamTicketWrapper. Because the keys are maps, HashMap lookup goes by map contents.
     * Two parameter sets whose model maps are equal therefore share one list.
     */
    private Map<Map<MbseParameters, Object>, List<SContent>>             _mapStreamEntities         = new HashMap<Map<MbseParameters, Object>, List<SContent>>();
    /**
     * Same grouping for binary container contents, with a second level keyed by the container's
     * type attribute value. Containers that have no type attribute are filed under the string
     * "null".
     */
    private Map<Map<MbseParameters, Object>, Map<String, List<SContent>>> _mapmapStreamBinaryContainers = new HashMap<Map<MbseParameters, Object>, Map<String, List<SContent>>>();
	
	/**
	 * Navigation provider obtained in the constructor for the request context. Every adapter query
	 * goes through it, and the paging loops read its isStreaming() after each page to decide
	 * whether to continue.
	 */
	private ISystemAdapterNavigation _systemAdapterNavigation = null;
	/**
	 * Modeler utility provider. It switches and restores the profile around checkout-ticket calls
	 * and resolves a module name from a cid.
	 */
	private ISystemModelerUtils _systemModelerUtils = null;
	
	/**
	 * A failure to obtain the providers is logged and reported as a dsmbseException.
	 */
	public dsmbseNavigationImpl(Context context,  dsmbseWebServiceScope parameters) throws dsmbseException
	{
		// The base constructor sets _context, _serializerVersion and the scope, so it must run
		// before the providers are fetched and before the error path below uses those fields.
		super(context, parameters);
		_logger.debug(">>> DSMBSE - dsmbseNavigationImpl::dsmbseNavigationImpl");

		try {			
			_logger.debug("		-> DSMBSE - Getting MBSE modeler navigation providers");
			// The navigation provider is bound to the request context, while the utils provider is
			// fetched without one.
			_systemAdapterNavigation = SystemModelerProvider.getSystemAdapterNavigation(context);
			_systemModelerUtils = SystemModelerProvider.getSystemModelerUtils();
		}
		catch (SystemModelerException e) {
			_logger.error("	-> DSMBSE - ERROR: Failed to get utils or navigation providers");
			_logger.error("	-> DSMBSE - ERROR: " + e.getMessage());
			throw new dsmbseException(_context, e, _serializerVersion);
		}
		
		_logger.debug("<<< DSMBSE - dsmbseNavigationImpl::dsmbseNavigationImpl");
	}
	
	@Override
	public void searchModels(java.io.OutputStream stream) throws ENOXException 
	{
		_logger.trace(">>> DSMBSE - dsmbseNavigationImpl::searchModels");
		
		 // The profiler is stopped and logged only at the normal end of the method, so an
		 // exception thrown out of the method skips the report.
		 Profiler profiler = MBSEProfilingServices.createProfiler(_profilelogger, _context, "searchModels");
		
		// Delegates entirely to getAllModels, so the response is exactly that method's output.
		this.getAllModels(stream);
		
		_logger.trace("<<< DSMBSE - dsmbseNavigationImpl::searchModels");
		
		profiler.stop().log();
	}
	
	@Override
	public void searchBinaryContainers(java.io.OutputStream stream) throws ENOXException
	{
		_logger.trace(">>> DSMBSE - dsmbseNavigationImpl::searchBinaryContainers");
		
		 Profiler profiler = MBSEProfilingServices.createProfiler(_profilelogger, _context, "searchBinaryContainers");
		
		// A null type makes streamBinaryContainers add no type filter, so containers of every type
		// are listed.
		this.getAllBinaryContainers(stream, null);
		
		_logger.trace("<<< DSMBSE - dsmbseNavigationImpl::searchBinaryContainers");
		
		profiler.stop().log();
	}
	
	@Override
	public void searchEntities(java.io.OutputStream stream) throws ENOXException 
	{
		_logger.trace(">>> DSMBSE - dsmbseNavigationImpl::searchEntities");
		
		// No profiler is created here; getAllEntities creates its own.
		this.getAllEntities(stream);
		
		_logger.trace("<<< DSMBSE - dsmbseNavigationImpl::searchEntities");
	}
	
	@Override
	public void getHistory(java.io.OutputStream stream, String modelName, String branchName, String iteration, boolean isLastIteration) throws ENOXException 
	{
		_logger.trace(">>> DSMBSE - dsmbseNavigationImpl::getHistory");
		
		 Profiler profiler = MBSEProfilingServices.createProfiler(_profilelogger, _context, "getHistory");
		
		SDataContainer container = null;
		
		String name = modelName;
		String branch = branchName;
		String iter = iteration;
		
		try
		{
			_logger.debug("		-> DSMBSE - Getting MBSE modeler navigation providers");
			
			_logger.debug("		-> DSMBSE - Getting history");

			MBSEProfilingServices.startNested("MBSE_PROFILE", "adapterProfiler", _context);
			
			// When isLastIteration is set, the iteration argument is ignored and replaced by the
			// adapter's last iteration for this model and branch.
			if(isLastIteration)
			{
				iter = _systemAdapterNavigation.getLastIteration(modelName, branchName);
			}
			
			SHistory history = _systemAdapterNavigation.getHistory(name, branch, iter);
			
			// A null history is taken to mean the model does not exist. It is thrown as a 204
			// ENOXException with a translated message instead of being stored on the container.
			if(history==null){
				throw new ENOXException(204, _dsmbseResourceHandler.getTranslation(_context, "MBSE.Failed.ModelNotExist", new String[]{}));
			}
			
			// Builds a container holding one model with only a branch and a name attribute. The
			// cid and the adapter's history are attached to it below.
			container = createDataContainerWithBasicModel(name, branch);
			
			SModel model = container.getModels().get(0);
			
			// The branch passed by the caller is kept when it is non-empty. For example, "main"
			// stays "main", while null or "" falls back to the uuid of the first branch the
			// history lists.
			String branchAlias = branch != null && !branch.isEmpty() ? branch : history.getBranches().get(0).getUuid();
			
			_logger.debug("		-> DSMBSE - Getting model");

			MBSEProfilingServices.startNested("MBSE_PROFILE", "adapterProfiler", _context);
			// The cid is resolved with the alias rather than the raw branch, so a request without
			// a branch still finds a cid.
			model.setCid(getModelCid(name, branchAlias));
			model.setHistory(history);
		}
		catch (SystemModelerException | MatrixException e)
		{
			// A failure before the container exists still produces a response: an empty container
			// carries the exception, so the client always receives a JSON body.
			if (container == null)
				container = new SDataContainer(_serializerVersion);
			
			container.setException(getException(e));
		}
		
		try 
		{
			_logger.debug("		-> DSMBSE - Deserialize response");

			// Serialization sits outside the adapter try block, so a partly filled container with
			// its exception is still written. Only a failure to write becomes a dsmbseException.
			_jsonSerializer.serializeWithStream(container, stream);
			stream.flush();
		}
		catch (IOException e)
		{
			_logger.error("	-> DSMBSE - ERROR: Failed to get history");
			_logger.error("	-> DSMBSE - ERROR: " + e.getMessage());
			
			throw new dsmbseException(_context, e, _serializerVersion);
		}
		_logger.trace("<<< DSMBSE - dsmbseNavigationImpl::getHistory");
		
		profiler.stop().log();
		
	}
	
	@Override
	public void getDelta(java.io.OutputStream stream, String modelName, String branch1, String iteration1, String branch2, String iteration2) throws ENOXException {
		_logger.trace(">>> DSMBSE - dsmbseNavigationImpl::getDelta");

		 Profiler profiler = MBSEProfilingServices.createProfiler(_profilelogger, _context, "getDelta");
		
		SDataContainer container = null;
				
		try
		{
			_logger.debug("		-> DSMBSE - Getting MBSE modeler navigation providers");
			
			_logger.debug("		-> DSMBSE - Getting delta");
			
			MBSEProfilingServices.startNested("MBSE_PROFILE", "adapterProfiler", _context);
			
			// Both branch arguments go through getBranchModeler before the adapter call, and the
			// adapter's container is serialized unchanged.
			container = _systemAdapterNavigation.getDelta(modelName, getBranchModeler(modelName, branch1), iteration1, getBranchModeler(modelName, branch2), iteration2);
		}
		catch (SystemModelerException | MatrixException e)
		{
			if (container == null)
				container = new SDataContainer(_serializerVersion);
			
			container.setException(getException(e));
		}
		
		try 
		{
			_logger.debug("		-> DSMBSE - Deserialize response");
			
			_jsonSerializer.serializeWithStream(container, stream);
			stream.flush();
		}
		catch (IOException e)
		{
			_logger.error("	-> DSMBSE - ERROR: Failed to get delta");
			_logger.error("	-> DSMBSE - ERROR: " + e.getMessage());
			
			throw new dsmbseException(_context, e, _serializerVersion);
		}
		
		_logger.trace("<<< DSMBSE - dsmbseNavigationImpl::getDelta");
		
		profiler.stop().log();
	}
	
	@Override
	public void getAllBinaryContainers(OutputStream stream, String binaryContainerType) throws ENOXException 
	{
		_logger.trace(">>> DSMBSE - dsmbseNavigationImpl::getAllBinaryContainers");
		
		Profiler profiler = MBSEProfilingServices.createProfiler(_profilelogger, _context, "getAllBinaryContainers");
		
		// The generator writes straight to the caller's stream. The layout is one top object
		// holding a models array of model objects, each with objects and relationships arrays,
		// followed when streams were found by a ticketWrappers array; all keys come from the
		// versioned constants.
		JsonGenerator generator = null;
		try {
			generator = new ObjectMapper().getFactory().createGenerator(stream, JsonEncoding.UTF8);
			
			try 
			{
				generator.writeStartObject();
				generator.writeArrayFieldStart(_versionedConstants.dataContainersKey_models());
				
				// One JSON model object is written per parameter set.
				for (int iCount = 0; iCount < _webServiceScope.paramSize(); iCount++) 
				{
					Map<MbseParameters, Object> model = _webServiceScope.getModelParam(iCount);
					Map<MbseParameters, Object> binaryContainer = _webServiceScope.getBinaryContainerParam(iCount);
					
					generator.writeStartObject();
										
					// The model header comes only from the request: branch, iteration and module
					// name are copied from the model parameter map, not read back from the
					// adapter.
					SModel smodel = new SModel(_serializerVersion);
					smodel.setBranch((String)model.get(MbseParameters.branch));
					smodel.setIteration((String)model.get(MbseParameters.iteration));
					
					SAttribute sattr = new SAttribute(_serializerVersion);
					sattr.setName(_versionedConstants.dataContainersKey_name());
					sattr.setValue(model.get(MbseParameters.module));
					smodel.getAttributes().put(_versionedConstants.dataContainersKey_name(), sattr);
					String modelName = null;
					String branchAlias = null;
					String iteration = null;
					// Only the last-history field value is accepted. Any other requested history
					// aborts with a 400 ENOXException, and for it the model's history at its last
					// iteration is attached to the header.
					if(_webServiceScope.requestedHistory != null)
					{
						if( _webServiceScope.requestedHistory.equals(_versionedConstants.field_ModelLastHistory()) == false)
						{
							throw new ENOXException(400, "Only " + _versionedConstants.field_ModelLastHistory() + " field history is supported");
						}
						// Reads the name back from the attribute stored just above. The store uses
						// dataContainersKey_name() and the read uses Attr_name(), so both must
						// resolve to the same key, or get returns null and getValue fails.
						modelName = smodel.getAttributes().get(SSerializerManager.getVersionedConstants(_serializerVersion).Attr_name()).getValue().toString();
						branchAlias = smodel.getBranch();
						iteration = _systemAdapterNavigation.getLastIteration(modelName, branchAlias);
						
						smodel.setHistory(_systemAdapterNavigation.getHistory(modelName, branchAlias, iteration));
					}
					smodel.toJson(generator);
						
					generator.writeArrayFieldStart(_versionedConstants.dataContainersKey_objects());
					// Containers are written into the objects array as each page arrives. Their
					// relationships are collected and returned, so they can be written in a
					// separate array once the objects array is closed.
					List<SRelationship> relationshipstream = streamBinaryContainers(model, binaryContainer, binaryContainerType, generator);
					generator.writeEndArray();
						
					generator.writeArrayFieldStart(_versionedConstants.dataContainersKey_relationships());
					streamRelationships(generator, null, relationshipstream);
					generator.writeEndArray();

					generator.writeEndObject();
				}
				generator.writeEndArray();
				// Tickets are requested only after every parameter set has been streamed, so every
				// stream content collected from all of them is known. The models array must be
				// closed before this new field can be opened.
				if(_hasStream)
				{
					generator.writeArrayFieldStart(_versionedConstants.dataContainersKey_ticketWrappers());
					streamTicketWrapper(generator);
					generator.writeEndArray();
				} 
				generator.writeEndObject();
				// With Jackson's default settings, closing the generator also closes the caller's
				// stream.
				generator.close();
			}	 
			catch (SystemModelerException | MatrixException | IOException e) {
			    // Close the incomplete JSON and report the exception
			    boolean done = false;
			    while (!done) {
			        // The current context's parent being the root means the generator is inside
			        // the top-level object, which is the only place the exception field is
			        // written. Worked example for a failure while writing an entity: the entity
			        // object and then the enclosing model object are ended by writeEndObject. For
			        // the objects array and the models array, writeEndObject throws, so
			        // writeEndArray closes them. In the top object the exception field is added
			        // and the object ended. At the root both end calls throw, so the generator is
			        // flushed and closed.
			        if (generator.getOutputContext().getParent() != null && generator.getOutputContext().getParent().inRoot()) {
			            generator.writeObjectFieldStart(_versionedConstants.dataContainersKey_exception());
			            getException(e).toJson(generator);
			            generator.writeEndObject();
			        }
			        try {
			            generator.writeEndObject();
			        } catch (IOException ioex) {
			            try {
			                generator.writeEndArray();
			            } catch (IOException ioex2) {
			                generator.flush();
			                generator.close();
			                done = true;
			            }
			        }
			    }
	
			}
		}
		catch (IOException e)
		{
			_logger.error("	-> DSMBSE - ERROR: Failed to stream model");
			_logger.error("	-> DSMBSE - ERROR: " + e.getMessage());
			
			throw new dsmbseException(_context, e, _serializerVersion);
		}
				
		_logger.trace("<<< DSMBSE - dsmbseNavigationImpl::getAllBinaryContainers");
		
		profiler.stop().log();
	}
	
	@Override
	public void getBinaryContainers(OutputStream stream, String binaryContainerType, List<String> cids) throws ENOXException
	{   	
		_logger.trace(">>> DSMBSE - dsmbseNavigationImpl::getBinaryContainers");
		
		Profiler profiler = MBSEProfilingServices.createProfiler(_profilelogger, _context, "getBinaryContainers");
		
		SDataContainer container = null;
		
		for (int iCount = 0; iCount < _webServiceScope.paramSize(); iCount++)
		{
			String module = _webServiceScope.getModelName(iCount);
			String branch = _webServiceScope.getBranchName(iCount);
			String branchModeler = _webServiceScope.getBranchModeler(iCount);
			String iteration = _webServiceScope.getIteration(iCount);
			Map<MbseParameters, Object> binaryContainerParam = _webServiceScope.getBinaryContainerParam(iCount);

			try {			
				// A null or empty cid list falls back to one cid, the model's own, looked up for
				// the module on the modeler branch.
				List<String> cidList = cids;
				if(cidList == null || cidList.isEmpty()){
					cidList = Arrays.asList(getModelCid(module, branchModeler));
				}
				
				_logger.debug("		-> DSMBSE - Getting MBSE modeler navigation providers");
				
				SObject res = null;
				
				List<SObject> objects = new ArrayList<SObject>();
				List<SRelationship> relations = new ArrayList<SRelationship>();
				
				@SuppressWarnings("unchecked")
				Map<String, Object> result;
				
				_logger.debug("		-> DSMBSE - Start getting binary containers from each CID");
				for(String cid :cidList){
					MBSEProfilingServices.startNested("MBSE_PROFILE", "adapterProfiler", _context);
					
					Map<String, List<String>> adapterFilters = null;
					// The filter map is stored back into the scope's binary-container parameters,
					// so it persists after this call. Each pass overwrites the cid key, so every
					// adapter call sees only the current cid, while the type filter stays the same
					// for all passes.
					if(binaryContainerParam.containsKey(MbseParameters.filters))
					{
						adapterFilters =  (Map<String, List<String>>)binaryContainerParam.get(MbseParameters.filters);
					}
					else
					{
						adapterFilters = new HashMap<String, List<String>>();
						binaryContainerParam.put(MbseParameters.filters, adapterFilters);
					}

					if(binaryContainerType != null)
					{
						adapterFilters.put("dsmvmbse:BinaryContainerType", Arrays.asList(binaryContainerType));
					}
					adapterFilters.put("dsmvmbse:cid", Arrays.asList(cid));

					// The result is read as two maps under "objects" and "relations", whose values
					// are appended in cid order. Objects returned for more than one cid are not
					// merged here.
					result = _systemAdapterNavigation.expandSystemBinaryContainers(binaryContainerParam);
					
					objects.addAll(((Map<String, SObject>)result.get("objects")).values());
					relations.addAll(((Map<String, SRelationship>)result.get("relations")).values());
				}
				_logger.debug("		-> DSMBSE - End getting binary containers from each CID");
								
				// The container is rebuilt for each parameter set, and model objects and
				// relationships are added to its single model.
				container = createDataContainerWithBasicModel(module, branch);
				SModel model = container.getModels().get(0);
	
				_logger.debug("		-> DSMBSE - Getting last iteration");
				
				// A null or empty requested iteration is replaced by the adapter's last iteration.
				// Otherwise the request's iteration is used unchanged.
				if (iteration == null || iteration.isEmpty())
				{
					MBSEProfilingServices.startNested("MBSE_PROFILE", "adapterProfiler", _context);
					model.setIteration(_systemAdapterNavigation.getLastIteration(module, branchModeler));
				}
				else
				{
					model.setIteration(iteration);
				}
				_logger.debug("		-> DSMBSE - Iteration: " + iteration);
				
				List<SObject> modelObjects = model.getObjects();
				
				for (SObject entity : objects) {
					modelObjects.add(entity);
				}
				
				List<SRelationship> modelRelationships = model.getLocalRels();
				
				for (SRelationship relation : relations) {
					modelRelationships.add(relation);
				}
				
				List<SContent> contentsToCheckout = new ArrayList<SContent>();
				
				// The raw cast adapts the objects-with-stream list to SObject so that each content
				// can be collected for checkout.
				for (SObject object : (List<SObject>) (List) model.getObjectsWithStream()) 
				{
					contentsToCheckout.add(object.getContent());
				}
				
				// A ticket is requested only when at least one object has a stream, and all
				// contents of this parameter set go into one ticket, without the paging used by
				// streamTicketWrapperByKind.
				if (!contentsToCheckout.isEmpty())
				{
					
					_logger.debug("		-> DSMBSE - Checking out ticket");
					
					MBSEProfilingServices.startNested("MBSE_PROFILE", "modelerProfiler", _context);
					
					// The profile is switched for the checkout and restored afterwards, also
					// when the ticket call fails.
					String profileName = _systemModelerUtils.replaceProfile(_context, module, branchModeler, iteration);
					STicketWrapper ticket;
					try {
						// The finally block restores the switched profile even when the ticket
						// call throws. In that case the exception still propagates to the catch
						// below and is stored on the container.
						ticket = _systemAdapterNavigation.getCheckoutTicket(contentsToCheckout, branchModeler);
					} finally {
						MBSEProfilingServices.startNested("MBSE_PROFILE", "modelerProfiler", _context);
						_systemModelerUtils.restoreProfile(_context, profileName);
					}
					
					container.getTicketWrappers().add(ticket);
				}
	
			} catch (SystemModelerException | MatrixException e) {			

				if (container == null)
					container = new SDataContainer(_serializerVersion);
				
				container.setException(getException(e));
			}

		}
		
		try {
			_logger.debug("		-> DSMBSE - Deserialize response");

			_jsonSerializer.serializeWithStream(container, stream);
			stream.flush();

		} catch (IOException e) {
			_logger.error("	-> DSMBSE - ERROR: Failed to get binary containers");
			_logger.error("	-> DSMBSE - ERROR: " + e.getMessage());

			throw new dsmbseException(_context, e, _serializerVersion);
		}
		_logger.trace("<<< DSMBSE - dsmbseNavigationImpl::getBinaryContainers");
		
		profiler.stop().log();
	}
	
	@Override
	public void getAllEntities(OutputStream stream) throws ENOXException
	{
		_logger.trace(">>> DSMBSE - dsmbseNavigationImpl::getAllEntities");
		
		Profiler profiler = MBSEProfilingServices.createProfiler(_profilelogger, _context, "getAllEntities");
		
		JsonGenerator generator = null; 
				
		try 
		{
			// Same streaming layout as getAllBinaryContainers, except that each model object gets
			// only an objects array of entities and no relationships array.
			generator = new ObjectMapper().getFactory().createGenerator(stream, JsonEncoding.UTF8);
			
			try {
				
				generator.writeStartObject();
				generator.writeArrayFieldStart(_versionedConstants.dataContainersKey_models());
				
				for (int iCount = 0; iCount < _webServiceScope.paramSize(); iCount++) 
				{
					Map<MbseParameters, Object> model = _webServiceScope.getModelParam(iCount);
					Map<MbseParameters, Object> entity = _webServiceScope.getEntityParam(iCount);
										
					generator.writeStartObject();
										
					SModel sModel = new SModel(_serializerVersion);
					sModel.setBranch((String)model.get(MbseParameters.branch));
					sModel.setIteration((String)model.get(MbseParameters.iteration));
					
					SAttribute s = new SAttribute(_serializerVersion);
					s.setName(_versionedConstants.dataContainersKey_name());
					s.setValue(model.get(MbseParameters.module));
					sModel.getAttributes().put(_versionedConstants.dataContainersKey_name(), s);
					
					String modelName = null;
					String branchAlias = null;
					String iteration = null;
					// The history rules match getAllBinaryContainers: only the last-history field
					// is accepted, and the history is taken at the model's last iteration.
					if(_webServiceScope.requestedHistory != null)
					{
						if( _webServiceScope.requestedHistory.equals(_versionedConstants.field_ModelLastHistory()) == false)
						{
							throw new ENOXException(400, "Only " + _versionedConstants.field_ModelLastHistory() + " field history is supported");
						}
						modelName = sModel.getAttributes().get(SSerializerManager.getVersionedConstants(_serializerVersion).Attr_name()).getValue().toString();
						branchAlias = sModel.getBranch();
						iteration = _systemAdapterNavigation.getLastIteration(modelName, branchAlias);
						
						sModel.setHistory(_systemAdapterNavigation.getHistory(modelName, branchAlias, iteration));
					}
					sModel.toJson(generator);
						
					generator.writeArrayFieldStart(_versionedConstants.dataContainersKey_objects());
					// Entity contents that carry streams are recorded under this model map in
					// _mapStreamEntities, so streamTicketWrapper can request their tickets later.
					streamEntities(model, entity, generator);
					generator.writeEndArray();

					generator.writeEndObject();
				}
				
				generator.writeEndArray();
				
				if(_hasStream)
				{
					generator.writeArrayFieldStart(_versionedConstants.dataContainersKey_ticketWrappers());
					streamTicketWrapper(generator);
					generator.writeEndArray();
				} 

				generator.writeEndObject();
				generator.close();
				
			} catch (SystemModelerException| MatrixException | IOException e) {
			    // Close the incomplete JSON and report the exception
			    boolean done = false;
			    while (!done) {
			        // The recovery loop works as in getAllBinaryContainers: it closes objects and
			        // arrays from the innermost outwards and adds the exception field only in the
			        // top-level object.
			        if (generator.getOutputContext().getParent() != null && generator.getOutputContext().getParent().inRoot()) {
			            generator.writeObjectFieldStart(_versionedConstants.dataContainersKey_exception());
			            getException(e).toJson(generator);
			            generator.writeEndObject();
			        }
			        try {
			            generator.writeEndObject();
			        } catch (IOException ioex) {
			            try {
			                generator.writeEndArray();
			            } catch (IOException ioex2) {
			                generator.flush();
			                generator.close();
			                done = true;
			            }
			        }
			    }
			}
			
		} catch (IOException e) {	
			_logger.error("	-> DSMBSE - ERROR: Failed to stream model");
			_logger.error("	-> DSMBSE - ERROR: " + e.getMessage());
			
			throw new dsmbseException(_context, e, _serializerVersion);
		}
		
		_logger.trace("<<< DSMBSE - dsmbseNavigationImpl::getAllEntities");
		
		profiler.stop().log();
		
	}
	
	@Override
	public void getEntities(OutputStream stream, List<String> cids) throws ENOXException 
	{
		_logger.trace(">>> DSMBSE - dsmbseNavigationImpl::getEntities");
		
		Profiler profiler = MBSEProfilingServices.createProfiler(_profilelogger, _context, "getEntities");
		
		SDataContainer container = null;
		
		for (int iCount = 0; iCount < _webServiceScope.paramSize(); iCount++)
		{
			String module = _webServiceScope.getModelName(iCount);
			String branch = _webServiceScope.getBranchName(iCount);
			String branchModeler = _webServiceScope.getBranchModeler(iCount);
			String iteration = _webServiceScope.getIteration(iCount);

			// The entity parameters double as the adapter filters. A filters sub-map is created
			// and stored in them when absent, so the scope keeps it.
			Map<MbseParameters, Object> filters = _webServiceScope.getEntityParam(iCount);

			try {
				_logger.debug("		-> DSMBSE - Getting MBSE modeler navigation providers");
				
				_logger.debug("		-> DSMBSE - Getting System entities");

				MBSEProfilingServices.startNested("MBSE_PROFILE", "adapterProfiler", _context);
				List<SEntity> entities = null;
				@SuppressWarnings("unchecked")
				Map<String, List<String>> adapterFilters = null;
				if (filters.containsKey(MbseParameters.filters))
				{
					adapterFilters = (Map<String, List<String>>)filters.get(MbseParameters.filters);
				}
				else
				{
					adapterFilters = new HashMap<String, List<String>>();
					filters.put(MbseParameters.filters, adapterFilters);
				}

				// The cid filter is set to the caller's list as given, including when that list is
				// null or empty.
				adapterFilters.put("dsmvmbse:cid", cids);

				entities = (List<SEntity>) (List) _systemAdapterNavigation.listSystemEntities(filters, 0);
				
				container = createDataContainerWithBasicModel(module, branch);
				SModel model = container.getModels().get(0);

				_logger.debug("		-> DSMBSE - Getting last iteration");
				// A null or empty requested iteration is resolved to the adapter's last iteration
				// for the module and modeler branch.
				if (iteration == null || iteration.isEmpty())
				{
					MBSEProfilingServices.startNested("MBSE_PROFILE", "adapterProfiler", _context);
					model.setIteration(_systemAdapterNavigation.getLastIteration(module, branchModeler));
				}
				else
				{
					model.setIteration(iteration);
				}
				_logger.debug("		-> DSMBSE - Iteration: " + iteration);

				List<SObject> modelEntities = model.getObjects();
				for (SEntity entity : entities)
				{
					// The double cast adds each SEntity to the model's SObject list. It succeeds
					// at run time only for elements that are SObject instances.
					modelEntities.add((SObject) (Object) entity);
				}
				
				List<SContent> contentsToCheckout = new ArrayList<SContent>();
				
				for (SObject object : (List<SObject>) (List) model.getObjectsWithStream()) 
				{
					contentsToCheckout.add(object.getContent());
				}
				
				// As in getBinaryContainers, all contents of this parameter set go into a single
				// ticket, with the profile switched for the call and restored in the finally
				// block.
				if (!contentsToCheckout.isEmpty())
				{
					
					_logger.debug("		-> DSMBSE - Checking out ticket");
					
					MBSEProfilingServices.startNested("MBSE_PROFILE", "modelerProfiler", _context);
					
					String profileName = _systemModelerUtils.replaceProfile(_context, module, branchModeler, iteration);
					STicketWrapper ticket;
					try {
						ticket = _systemAdapterNavigation.getCheckoutTicket(contentsToCheckout, branchModeler);
					} finally {
						MBSEProfilingServices.startNested("MBSE_PROFILE", "modelerProfiler", _context);
						_systemModelerUtils.restoreProfile(_context, profileName);
					}
					
					container.getTicketWrappers().add(ticket);
				}
	
			} catch (SystemModelerException | MatrixException e) {

				if (container == null)
					container = new SDataContainer(_serializerVersion);
				
				container.setException(getException(e));
			}

		}
		
		try {
			_logger.debug("		-> DSMBSE - Deserialize response");

			_jsonSerializer.serializeWithStream(container, stream);
			stream.flush();	
		} catch (IOException e) {
			_logger.error("	-> DSMBSE - ERROR: Failed to get entities");
			_logger.error("	-> DSMBSE - ERROR: " + e.getMessage());

			throw new dsmbseException(_context, e, _serializerVersion);
		}
		_logger.trace("<<< DSMBSE - dsmbseNavigationImpl::getEntities");
		
		profiler.stop().log();
	}

	@Override
	public void getAllModels(OutputStream stream) throws ENOXException
	{
		_logger.trace(">>> DSMBSE - dsmbseNavigationImpl::getAllModels");
		
		Profiler profiler = MBSEProfilingServices.createProfiler(_profilelogger, _context, "getAllModels");
		
		SDataContainer container = null;
		
		for (int iCount = 0; iCount < _webServiceScope.paramSize(); iCount++)
		{			
			Map<MbseParameters, Object> filters = _webServiceScope.getModelParam(iCount);
			
			try {
			
				_logger.debug("		-> DSMBSE - Getting MBSE modeler navigation providers");
				
				MBSEProfilingServices.startNested("MBSE_PROFILE", "adapterProfiler", _context);
				
				_logger.debug("		-> DSMBSE - Getting models");
                           
                // For serializer 3.1.0 and later, a request for the usedModel attribute is
                // replaced by requests for usedModelCid, usedModelBranch and usedModelTag. The set
                // inside the filter map is changed in place. Older serializer versions pass the
                // attributes through unchanged.
                if (_serializerVersion.compareTo(new SVersion(3, 1, 0)) >= 0) {
                    @SuppressWarnings("unchecked")
                    Set<String> attributes = (Set<String>) filters.get(MbseParameters.attributes);
                    if (attributes != null && attributes.contains(_versionedConstants.field_Model_usedModel())) {
                    	attributes.remove(_versionedConstants.field_Model_usedModel());
                    	attributes.add(_versionedConstants.field_Model_usedModelCid());
                    	attributes.add(_versionedConstants.field_Model_usedModelBranch());
                    	attributes.add(_versionedConstants.field_Model_usedModelTag());
                    }
                }
                
				// The adapter builds the whole container. On failure the catch stores the
				// exception on whatever container exists.
				container = _systemAdapterNavigation.searchModels(filters);
				
			} catch (SystemModelerException | MatrixException e) {

				if (container == null)
					container = new SDataContainer(_serializerVersion);
				
				container.setException(getException(e));
			}
		}
		
		try {
			
			_jsonSerializer.serializeWithStream(container, stream);			
			stream.flush();	
			
		} catch (IOException e) {
			_logger.error("	-> DSMBSE - ERROR: Failed to get models");
			_logger.error("	-> DSMBSE - ERROR: " + e.getMessage());

			throw new dsmbseException(_context, e, _serializerVersion);
		}
		_logger.trace("<<< DSMBSE - dsmbseNavigationImpl::getAllModels");
		
		profiler.stop().log();
		
	} 

	@Override
	public void getModel(OutputStream stream, String moduleCid) throws ENOXException
	{
		_logger.trace(">>> DSMBSE - dsmbseNavigationImpl::getModel");
		
		Profiler profiler = MBSEProfilingServices.createProfiler(_profilelogger, _context, "getModel");
		
		JsonGenerator generator = null;
				
		try {	
			generator = new ObjectMapper().getFactory().createGenerator(stream, JsonEncoding.UTF8);
			
			try {
				
				generator.writeStartObject();
				generator.writeArrayFieldStart(_versionedConstants.dataContainersKey_models());
				
				for (int iCount = 0; iCount < _webServiceScope.paramSize(); iCount++)
				{
					String modelId = _webServiceScope.getModelName(iCount);
					String branch = _webServiceScope.getBranchModeler(iCount);
					
					Map<MbseParameters, Object> model = _webServiceScope.getModelParam(iCount);
					Map<MbseParameters, Object> entity = _webServiceScope.getEntityParam(iCount);
					Map<MbseParameters, Object> binaryContainer = _webServiceScope.getBinaryContainerParam(iCount);
										
					generator.writeStartObject();
					
					// Get model
					MBSEProfilingServices.startNested("MBSE_PROFILE", "adapterProfiler", _context);
										
					// When the request names no module, the module is resolved from the cid
					// argument. For example, "1234" on branch b becomes a lookup of "cid:1234/b",
					// while "cid:1234" is used as is. The test uses contains, so any string
					// containing "cid:" is not prefixed.
					if(model.get(MbseParameters.module) == null || model.get(MbseParameters.module).toString().isEmpty())
					{
						String cid = moduleCid.contains("cid:") ? moduleCid : "cid:"+moduleCid;
						String modelName = _systemModelerUtils.getModuleFromCid(_context, cid + "/" + branch).getModuleName();
						model.put(MbseParameters.module, modelName);
						// The resolved name is copied into the entity and binary-container maps so
						// their queries target the same module. This happens before streamEntities
						// and streamBinaryContainers use the model map as a key, so the stored key
						// already carries the module.
						entity.put(MbseParameters.module, modelName);
						binaryContainer.put(MbseParameters.module, modelName);
					}
					
					SModel m = _systemAdapterNavigation.getSystemModel(model);
					
					// The header is written field by field from the adapter's model, with fixed
					// keys for cid, branch and iteration.
					generator.writeStringField(_versionedConstants.dataContainersKey_tmpId(), m.getTmpId());
					generator.writeStringField("cid", m.getCid());
					generator.writeStringField("branch", m.getBranch());
					generator.writeStringField("iteration", m.getIteration());
					
					generator.writeObjectFieldStart("attributes");
					
					LinkedHashMap<String, SAttribute> attributes = m.getAttributes();
					// Each SAttribute.toJson runs inside the open attributes object, so it must
					// write its own field name along with its value.
					for(String key : attributes.keySet()){
						SAttribute attr = attributes.get(key);
						attr.toJson(generator);
					}
					generator.writeEndObject();
					
					generator.writeArrayFieldStart(_versionedConstants.dataContainersKey_objects());
					// Entities and binary containers share one objects array. The relationships
					// written afterwards come only from the binary-container pages.
					streamEntities(model, entity, generator);
					List<SRelationship> relationships = streamBinaryContainers(model, binaryContainer, null, generator);
					generator.writeEndArray();
					
					generator.writeArrayFieldStart(_versionedConstants.dataContainersKey_relationships());
					streamRelationships(generator, m, relationships);
					generator.writeEndArray();
					
					generator.writeEndObject();
				}

				generator.writeEndArray();
				
				if(_hasStream)
				{
					generator.writeArrayFieldStart(_versionedConstants.dataContainersKey_ticketWrappers());
					streamTicketWrapper(generator);
					generator.writeEndArray();
				} 

				generator.writeEndObject();
				generator.close();
				
			} catch (SystemModelerException | MatrixException | IOException e) {
			    // Close the incomplete JSON and report the exception
			    boolean done = false;
			    while (!done) {
			        // Same recovery loop as the other streaming methods: the exception field is
			        // added only once the generator is back in the top-level object.
			        if (generator.getOutputContext().getParent() != null && generator.getOutputContext().getParent().inRoot()) {
			            generator.writeObjectFieldStart(_versionedConstants.dataContainersKey_exception());
			            getException(e).toJson(generator);
			            generator.writeEndObject();
			        }
			        try {
			            generator.writeEndObject();
			        } catch (IOException ioex) {
			            try {
			                generator.writeEndArray();
			            } catch (IOException ioex2) {
			                generator.flush();
			                generator.close();
			                done = true;
			            }
			        }
			    }
			}
			
		} catch (IOException e) {
			_logger.error("	-> DSMBSE - ERROR: Failed to stream model");
			_logger.error("	-> DSMBSE - ERROR: " + e.getMessage());
			
			throw new dsmbseException(_context, e, _serializerVersion);
		}
		
		_logger.trace("<<< DSMBSE - dsmbseNavigationImpl::getModel");
		
		profiler.stop().log();
	}
	
	@Override
	public void getLastCommonAncestor(OutputStream stream, String module, String branche1, String iterationA, String branche2, String iterationB) throws ENOXException
	{
		_logger.trace(">>> DSMBSE - dsmbseNavigationImpl::getLastCommonAncestor");
		
		Profiler profiler = MBSEProfilingServices.createProfiler(_profilelogger, _context, "getLastCommonAncestor");
		
		SDataContainer container = null;
		
			try {
				_logger.debug("		-> DSMBSE - Getting MBSE modeler navigation providers");
				
				_logger.debug("		-> DSMBSE - Getting last common ancestor");

				MBSEProfilingServices.startNested("MBSE_PROFILE", "adapterProfiler", _context);

				// Both branch arguments are mapped through getBranchModeler, as in getDelta, and
				// the adapter's container is serialized unchanged.
				container = _systemAdapterNavigation.getLastCommonAncestor(module, getBranchModeler(module, branche1), iterationA, getBranchModeler(module, branche2), iterationB);
				
			} catch (SystemModelerException | MatrixException e) {

				if (container == null)
					container = new SDataContainer(_serializerVersion);
				
				container.setException(getException(e));
			}
		
		try {

			_logger.debug("		-> DSMBSE - Deserialize response");

			_jsonSerializer.serializeWithStream(container, stream);
			stream.flush();	
		} catch (IOException e) {
			_logger.error("	-> DSMBSE - ERROR: Failed to get last common ancestor");
			_logger.error("	-> DSMBSE - ERROR: " + e.getMessage());

			throw new dsmbseException(_context, e, _serializerVersion);
		}
		_logger.trace("<<< DSMBSE - dsmbseNavigationImpl::getLastCommonAncestor");
		
		profiler.stop().log();
	}
		
	@Override
	public void getHistory(OutputStream stream) throws ENOXException 
	{
		_logger.trace(">>> DSMBSE - dsmbseNavigationImpl::getHistory");
		
		Profiler profiler = MBSEProfilingServices.createProfiler(_profilelogger, _context, "getHistory");
		
		SDataContainer container = null;
		
		for (int iCount = 0; iCount < _webServiceScope.paramSize(); iCount++)
		{
			String module = _webServiceScope.getModelName(iCount);
			String branch = _webServiceScope.getBranchName(iCount);
			String branchModeler = _webServiceScope.getBranchModeler(iCount);
			String iteration1 = _webServiceScope.getIteration(iCount);
			
			Map<MbseParameters, Object> filters = _webServiceScope.getModelParam(iCount);

			try {
				
				_logger.debug("		-> DSMBSE - Getting MBSE modeler navigation providers");
				
				_logger.debug("		-> DSMBSE - Getting history");
				MBSEProfilingServices.startNested("MBSE_PROFILE", "adapterProfiler", _context);
				// The iteration from the scope is passed unchanged. Compare the overload below,
				// which can replace it with the last iteration.
				SHistory history = _systemAdapterNavigation.getHistory(module, branchModeler, iteration1);
				
				if(history==null){
					throw new ENOXException(204, _dsmbseResourceHandler.getTranslation(_context, "MBSE.Failed.ModelNotExist", new String[]{}));

				}
				
				container = createDataContainerWithBasicModel(module, branch);
				
				SModel model = container.getModels().get(0);
				
				// With no modeler branch, the name of the first branch in the history is used. The
				// alias is written into the model filters so that getSystemModel resolves the
				// model on that branch, and only the cid of the result is kept.
				String alias = branchModeler != null ? branchModeler : history.getBranches().get(0).getName();
				filters.put(MbseParameters.branch, alias);
				_logger.debug("		-> DSMBSE - Branch: " + filters.get(MbseParameters.branch));
				
				_logger.debug("		-> DSMBSE - Getting model");

				MBSEProfilingServices.startNested("MBSE_PROFILE", "adapterProfiler", _context);
				model.setCid(_systemAdapterNavigation.getSystemModel(filters).getCid());
				model.setHistory(history);
				
			} 
			catch (SystemModelerException | MatrixException e) 
			{
				if (container == null) 
				{
					container = new SDataContainer(_serializerVersion);
				}
				
				container.setException(getException(e));
			}

		}
		
			try 
			{
				_logger.debug("		-> DSMBSE - Deserialize response");
				_jsonSerializer.serializeWithStream(container, stream);
				stream.flush();				
			}
			catch (IOException e) 
			{
				_logger.error("	-> DSMBSE - ERROR: Failed to get history");
				_logger.error("	-> DSMBSE - ERROR: " + e.getMessage());
				
				throw new dsmbseException(_context, e, _serializerVersion);
			}
		
		_logger.trace("<<< DSMBSE - dsmbseNavigationImpl::getHistory");
		
		profiler.stop().log();
	}
	
	@Override
	public void getHistory(OutputStream stream, boolean isLastIteration) throws ENOXException 
	{
		_logger.trace(">>> DSMBSE - dsmbseNavigationImpl::getHistory");
		
		Profiler profiler = MBSEProfilingServices.createProfiler(_profilelogger, _context, "getHistory");
		
		SDataContainer container = null;
		
		for (int iCount = 0; iCount < _webServiceScope.paramSize(); iCount++)
		{
			String module = _webServiceScope.getModelName(iCount);
			String branch = _webServiceScope.getBranchName(iCount);
			String branchModeler = _webServiceScope.getBranchModeler(iCount);
			String iteration1 = _webServiceScope.getIteration(iCount);
			Map<MbseParameters, Object> filters = _webServiceScope.getModelParam(iCount);

			try {
				
				_logger.debug("		-> DSMBSE - Getting MBSE modeler navigation providers");
				
				_logger.debug("		-> DSMBSE - Getting history");
				
        		MBSEProfilingServices.startNested("MBSE_PROFILE", "adapterProfiler", _context);
				
        		// With isLastIteration set, the scope's iteration is replaced by the adapter's
        		// last iteration before the history is fetched.
        		if(isLastIteration)
        		{
        			iteration1 = _systemAdapterNavigation.getLastIteration(module, branchModeler);
        		}
        		
				SHistory history = _systemAdapterNavigation.getHistory(module, branchModeler, iteration1);
				if(history==null){
					throw new ENOXException(204, _dsmbseResourceHandler.getTranslation(_context, "MBSE.Failed.ModelNotExist", new String[]{}));

				}
				
				container = createDataContainerWithBasicModel(module, branch);
				
				SModel model = container.getModels().get(0);
				
				// Branch fallback and cid lookup work as in the overload above: the first history
				// branch's name is used when no modeler branch is given.
				String alias = branchModeler != null ? branchModeler : history.getBranches().get(0).getName();
				filters.put(MbseParameters.branch, alias);
				_logger.debug("		-> DSMBSE - Branch: " + filters.get(MbseParameters.branch));
				
				_logger.debug("		-> DSMBSE - Getting model");

				MBSEProfilingServices.startNested("MBSE_PROFILE", "adapterProfiler", _context);
				model.setCid(_systemAdapterNavigation.getSystemModel(filters).getCid());
				model.setHistory(history);
				
			} 
			catch (SystemModelerException |MatrixException e) {

				if (container == null)
					container = new SDataContainer(_serializerVersion);
				
				container.setException(getException(e));
			}

		}
		
			try {

				_logger.debug("		-> DSMBSE - Deserialize response");
				_jsonSerializer.serializeWithStream(container, stream);
				stream.flush();
				
			} catch (IOException e) {
				_logger.error("	-> DSMBSE - ERROR: Failed to get history");
				_logger.error("	-> DSMBSE - ERROR: " + e.getMessage());
				throw new dsmbseException(_context, e, _serializerVersion);
			}
		
		_logger.trace("<<< DSMBSE - dsmbseNavigationImpl::getHistory");
		
		profiler.stop().log();
	}
	
	/**
	 * Builds a container holding one model with the given branch and a "name" attribute. Any
	 * exception is only logged, and the container is returned in whatever state it reached, which
	 * is null if the SDataContainer constructor itself threw.
	 */
	private SDataContainer createDataContainerWithBasicModel(String name, String branch)
	{
		_logger.trace(">>> DSMBSE - dsmbseNavigationImpl::createDataContainerWithBasicModel");

		SDataContainer container = null;

		try
		{ 			
			container = new SDataContainer(_serializerVersion);
			
			SDataUtil datUtils = new SDataUtil(container);
			SModel model = datUtils.createModel("", null);
			
			model.setBranch(branch);
			
			datUtils.createOrSetAttribute(model, "name", name);

		} catch (Exception e) {
			_logger.error("	-> DSMBSE - ERROR: Failed to create data container");
			_logger.error("	-> DSMBSE - ERROR: " + e.getMessage());
			new dsmbseException(_context, e, _serializerVersion);
		}
			
		_logger.trace("<<< DSMBSE - dsmbseNavigationImpl::createDataContainerWithBasicModel");

		return container;
	}

    /**
     * Pages entities from the adapter until it stops streaming, writing each one as its own JSON
     * object inside the caller's open objects array. Stream contents are collected for later
     * tickets. The generator is flushed after every page, so the client receives data while later
     * pages are still being fetched.
     */
    private void streamEntities(Map<MbseParameters, Object> model, Map<MbseParameters, Object> filters, JsonGenerator generator) throws SystemModelerException, MatrixException, JsonGenerationException, IOException
    {
        _logger.trace(">>> DSMBSE - dsmbseNavigationImpl::streamEntities");

        // Collects stream contents from every page of this call. They are merged into
        // _mapStreamEntities only after the last page.
        List<SContent> contents = new ArrayList<SContent>();
        int count = 0;
        boolean hasNext = true;
        while (hasNext) {
            SObject entity;
            _logger.debug("		-> DSMBSE - Start processing listSystemEntities - page : " + count++);

            MBSEProfilingServices.startNested("MBSE_PROFILE", "adapterProfiler", _context);
            // Each call asks the adapter for the next page of _pageNavSize entities for the same
            // filters.
            List<SObject> entities = (List<SObject>) (List) _systemAdapterNavigation.listSystemEntities(filters, _pageNavSize);
            _logger.debug("		-> DSMBSE - Number of entities : " + entities.size());
           
            for (Iterator<SObject> i = entities.iterator(); i.hasNext();) {
                entity = i.next();
                _logger.debug("		-> DSMBSE - Start processing entity : " + entity.getCid());
                generator.writeStartObject();
                SContent content = entity.getContent();
                // Only contents that have a stream are queued for tickets, and finding one sets
                // _hasStream so the ticket array is written later.
                if (content != null && content.getStream() != null) {
                    _hasStream = true;
                    _logger.debug("		-> DSMBSE - Processing entity content: " + content.getContainerCid());
                    // The correlation id is set before entity.toJson runs, so the entity JSON
                    // written next already carries the container cid.
                    content.getStream().getDfsItem().setCorrelationId(content.getContainerCid());
                    contents.add(content);
                }
                entity.toJson(generator);
                
                generator.writeEndObject();
                _logger.debug("		-> DSMBSE - End processing entity : " + entity.getCid());
            }
            generator.flush();
            // The loop runs at least once and continues while the adapter reports more pages after
            // the one just processed.
            hasNext = _systemAdapterNavigation.isStreaming();
            _logger.debug("		-> DSMBSE - End processing listSystemEntities - page : " + count++);

        }
        // For a model map seen in an earlier call, the new contents are appended to its existing
        // list.
        if (_mapStreamEntities.containsKey(model))
        {
        	_mapStreamEntities.get(model).addAll(contents);
        }
        else
        {
        	_mapStreamEntities.put(model, contents);
        }
        _logger.trace("<<< DSMBSE - dsmbseNavigationImpl::streamEntities");
    }
        
    private List<SRelationship> streamBinaryContainers(Map<MbseParameters, Object> model, Map<MbseParameters, Object> filters, String binaryContainerType, JsonGenerator generator) throws SystemModelerException, MatrixException, JsonGenerationException, IOException
    {
    	_logger.trace(">>> DSMBSE - dsmbseNavigationImpl::streamBinaryContainers");

    	List<SRelationship> relationships = new ArrayList<SRelationship>();
    	Map<String, List<SContent>> mapstreamBinaryContainers = new HashMap<String, List<SContent>>();
                    	
        int count = 0;
        boolean hasNext = true;
        
		while (hasNext)
		{
			_logger.debug("		-> DSMBSE - Start processing listSystemBinaryContainers - page : " + count++);
			
			MBSEProfilingServices.startNested("MBSE_PROFILE", "adapterProfiler", _context);
			// When a type is given, the type filter is stored on every page. Putting the same
			// value again leaves the filter unchanged.
			if(binaryContainerType != null)
			{
				@SuppressWarnings("unchecked")
				Map<String, List<String>> adapterFilters = null;
				if(filters.containsKey(MbseParameters.filters))
				{
					adapterFilters =  (Map<String, List<String>>)filters.get(MbseParameters.filters);

				}
				else
				{
					adapterFilters = new HashMap<String, List<String>>();
					filters.put(MbseParameters.filters, adapterFilters);
				}
				

				adapterFilters.put("dsmvmbse:BinaryContainerType", Arrays.asList(binaryContainerType));
					
			}
			// The adapter result is read as a map with "objects" and "relations" entries, each
			// holding a map whose values are taken in map order.
			Map<String, Object> result = _systemAdapterNavigation.listSystemBinaryContainers(filters, _pageNavSize);
			List<SObject> objects = new ArrayList<SObject>();
			SObject object;

			objects.addAll(((Map<String, SObject>)result.get("objects")).values());

			for (Iterator<SObject> i = objects.iterator(); i.hasNext();) {
				
				object = i.next();
				_logger.debug("		-> DSMBSE - Start processing binary container : " + object.getCid());
				
				generator.writeStartObject();
					
				SContent content = object.getContent();
				if (content != null && content.getStream() !=null) {
					_hasStream = true;
					_logger.debug("		-> DSMBSE - Processing binary container content: " + content.getContainerCid());
					content.getStream().getDfsItem().setCorrelationId(content.getContainerCid());

					SAttribute attr = object.getAttributes().get(_versionedConstants.Attr_SystemBinaryContainer_Type());
					// A container without a type attribute is grouped under the string "null". For
					// example, three typeless containers with streams end up in one list under the
					// "null" key.
					String type = attr == null ? "null" : (String)attr.getValue();
					_logger.debug("		-> DSMBSE - Binary container type: " + type);

					if (mapstreamBinaryContainers.containsKey(type))
						mapstreamBinaryContainers.get(type).add(content);
					else
						mapstreamBinaryContainers.put(type, new ArrayList<SContent>(Arrays.asList(content)));
				}
				object.toJson(generator);
				
				generator.writeEndObject();
				_logger.debug("		-> DSMBSE - End processing binary container : " + object.getCid());
			}
			// The relations of every page are collected and returned to the caller instead of
			// being written here.
			relationships.addAll(((Map<String, SRelationship>)result.get("relations")).values());
			generator.flush();
			
			hasNext = _systemAdapterNavigation.isStreaming();
            _logger.debug("		-> DSMBSE - End processing listSystemBinaryContainers - page : " + count++);

		}
		
        // For a model seen before, each type in this call is appended to that type's earlier
        // list.
        if (_mapmapStreamBinaryContainers.containsKey(model))
        {
        	// Example: an earlier call stored {A: [c1]} and this call found {A: [c2], B: [c3]}, so
        	// the stored entry becomes {A: [c1, c2], B: [c3]}.
        	for (String key: mapstreamBinaryContainers.keySet())
        	{
            	Map<String, List<SContent>> existing = _mapmapStreamBinaryContainers.get(model);
            	if (existing.containsKey(key))
            		existing.get(key).addAll(mapstreamBinaryContainers.get(key));
            	else
            		existing.put(key, mapstreamBinaryContainers.get(key));
        	}            	
        }
        else
        {
        	// For a model map not seen before, the map built in this call is stored directly.
        	_mapmapStreamBinaryContainers.put(model, mapstreamBinaryContainers);
        }
        
        _logger.debug("		-> DSMBSE - Number of relationship to process: " + relationships.size());
        
        _logger.trace("<<< DSMBSE - dsmbseNavigationImpl::streamBinaryContainers");
		
		return relationships;
	}
	
    /**
     * Writes each relationship as its own JSON object in the caller's open array, flushing after
     * every _pageNavSize relationships. For example, with a page size of 100 and 250
     * relationships, flushes happen after the 100th and 200th, and the last 50 go out with the
     * caller's next flush or close.
     */
    private void streamRelationships(JsonGenerator generator, SModel modelObj, List<SRelationship> modelRelationships) throws JsonGenerationException, IOException {
    	_logger.trace(">>> DSMBSE - dsmbseNavigationImpl::streamRelationships");
    	
        SRelationship relationship;
        int counter = 0;
        
        for(Iterator<SRelationship> i = modelRelationships.iterator(); i.hasNext();){
            relationship = i.next();
            _logger.debug("		-> DSMBSE - Start processing relationship: " + relationship.getCid());
            generator.writeStartObject();
            relationship.toJson(generator);
            generator.writeEndObject();
            counter++;
            if(counter==_pageNavSize){
                counter = 0;
                generator.flush();
            }
            _logger.debug("		-> DSMBSE - End processing relationship: " + relationship.getCid());

        }
        
        _logger.trace("<<< DSMBSE - dsmbseNavigationImpl::streamRelationships");
    } 
    
    /**
     * Entity contents are ticketed first, then binary containers type by type. The order of models
     * and types follows HashMap iteration order and is not specified.
     */
    private void streamTicketWrapper(JsonGenerator generator) throws JsonGenerationException, IOException, SystemModelerException, MatrixException {
    	_logger.trace(">>> DSMBSE - dsmbseNavigationImpl::streamTicketWrapper");
								
    	for (Map<MbseParameters, Object> model: _mapStreamEntities.keySet())
    	{
    		streamTicketWrapperByKind(model, _mapStreamEntities.get(model), "SystemEntity", generator);
    	}
    	
    	for (Map<MbseParameters, Object> model: _mapmapStreamBinaryContainers.keySet())
    	{
    		Map<String, List<SContent>> mapContents = _mapmapStreamBinaryContainers.get(model);
    		for (String key : mapContents.keySet())
        	{
    			// A null type key is sent as the string "null", the same name
    			// streamBinaryContainers gives to containers without a type.
    			if (key != null)
    				streamTicketWrapperByKind(model, mapContents.get(key), key, generator);
    			else
    				streamTicketWrapperByKind(model, mapContents.get(key), "null", generator);
        	}
    	}
    	
		_logger.trace("<<< DSMBSE - dsmbseNavigationImpl::streamTicketWrapper");	
    }
    
    /**
     * Requests checkout tickets for one model's contents of one kind in pages of _pageTicketSize,
     * labels each ticket with objectsType, and writes each ticket as a JSON object. Module, branch
     * and iteration come from the model parameter map, and the profile is switched for the whole
     * run.
     */
    private void streamTicketWrapperByKind(Map<MbseParameters, Object> model, List<SContent> contents, String objectsType, JsonGenerator generator) throws JsonGenerationException, MatrixException, IOException, SystemModelerException {
    	_logger.trace(">>> DSMBSE - dsmbseNavigationImpl::streamTicketWrapperByKind");
								
		_logger.debug("	-> DSMBSE - Nb of contents: " + contents.size());
		_logger.debug("	-> DSMBSE - Type: " + objectsType);
		
		String module = (String)model.get(MbseParameters.module);
		String branch = (String)model.get(MbseParameters.branch);
		String iteration = (String)model.get(MbseParameters.iteration);

		
		// When the context is not in an update transaction, the current transaction is committed
		// and a new one is started with the update flag, so the ticket calls that follow run in an
		// update transaction.
		if (_context.getTransactionInfo() != Context.TransactionType.TRANSACTION_TYPE_UPDATE)
		{
			ContextUtil.commitTransaction(_context);
			ContextUtil.startTransaction(_context, true);
		}
		
		List<SContent> pageContents = new ArrayList<SContent>();
		int pageSizeCount = 0;
		int countStreaming = 0;

		MBSEProfilingServices.startNested("MBSE_PROFILE", "modelerProfiler", _context);
		String profileName = _systemModelerUtils.replaceProfile(_context, module, branch, iteration);

		try {
		
			for (int iCount = 0; iCount < contents.size(); iCount++)
			{
				pageSizeCount++;
				SContent content = contents.get(iCount);
				_logger.debug("		-> DSMBSE - Start processing content: " + content.getContainerCid());
				
				// Worked example with _pageTicketSize 2 and five contents: tickets are requested
				// for [c0, c1] when the count reaches 2, then for [c2, c3], and finally for [c4]
				// because it is the last index. An empty list requests no ticket at all.
				if (pageSizeCount <= _pageTicketSize)
				{
					pageContents.add(content);
				}
					
				// The last-index test flushes a short final page that never reaches the page size.
				if(_pageTicketSize <= pageSizeCount || iCount == contents.size()-1)
				{
					
					_logger.debug("		-> DSMBSE - Start processing checkout ticket - page: " + countStreaming++);
					
					MBSEProfilingServices.startNested("MBSE_PROFILE", "adapterProfiler", _context);
					STicketWrapper ticketWrapper = _systemAdapterNavigation.getCheckoutTicket(pageContents, branch);
					// The label tells the client which kind of content the ticket covers:
					// "SystemEntity" or a binary container type.
					ticketWrapper.setObjectsType(objectsType);
					
					generator.writeStartObject();
					ticketWrapper.toJson(generator);
					generator.writeEndObject();
					
					generator.flush();
					// The count and page list are reset only after a ticket is written, which
					// starts the next page.
					pageSizeCount =0;
					pageContents = new ArrayList<SContent>();
					
					_logger.debug("		-> DSMBSE - End processing checkout ticket - page: " + countStreaming++);
			
				}
				_logger.debug("		-> DSMBSE - End processing content: " + content.getContainerCid());
			}
		}
		finally {
			// Restoring in the finally block puts the previous profile back even when a ticket
			// call or a JSON write throws.
			MBSEProfilingServices.startNested("MBSE_PROFILE", "modelerProfiler", _context);
			_systemModelerUtils.restoreProfile(_context, profileName);
		}
        
        _logger.trace("<<< DSMBSE - dsmbseNavigationImpl::streamTicketWrapperByKind");
        
	}
	
}
