/*
 * Exposes REST procedures that read models, entities, binary containers, model history and branch
 * comparisons, plus two small status calls. Apart from getEntity's up-front rejection of an
 * unsupported mask, each data procedure only logs its inputs and returns an anonymous
 * IENOCorpusStreamingOutputAsync. The actual read happens later, inside that object's write
 * method. It casts the object it receives to a Context, builds a factory through the inherited
 * getFactory from the request and a root type, and has the navigation services write directly into
 * the given stream. Parameters and locals are captured by these anonymous classes, so they must
 * stay effectively final. The mask string picks the branch in getEntities, getEntity and getModel,
 * and getBinaryContainerTypeFromMask turns its last dotted segment into a container type.
 */
package com.lanvebex.catia.dsmbse.V1.procedures;

import com.lanvebex.catia.dsmbse.implementations.dsmbseException;
import com.lanvebex.catia.dsmbse.implementations.dsmbseResourceHandler;
import com.lanvebex.catia.mbse.constants.SNotVersionedConstants;
import com.lanvebex.catia.mbse.util.SSerializerManager;
import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.annotations.cobot;
import com.lanvebex.enovia.xapps.annotations.context;
import com.lanvebex.enovia.xapps.annotations.defaultParam;
import com.lanvebex.enovia.xapps.annotations.mask;
import com.lanvebex.enovia.xapps.annotations.param;
import com.lanvebex.enovia.xapps.annotations.params;
import com.lanvebex.enovia.xapps.annotations.root;
import com.lanvebex.enovia.xapps.annotations.rootID;
import com.lanvebex.enovia.xapps.annotations.servletRequest;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIProcedure;
import com.lanvebex.enovia.xapps.streaming_async.IENOCorpusStreamingOutputAsync;
import com.lanvebex.enovia.xapps.xtools.ENOXMiscTools;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.servlet.http.HttpServletRequest;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * getFactory comes from dsmbseProcedures, and every data handler here depends on it to reach the
 * navigation services. The class keeps no per-request fields; request data lives only in the
 * parameters captured by each writer.
 */
public class dsmbseNavigationProcedures extends dsmbseProcedures {
    
    /**
     * Shared by all requests. Info lines trace request setup, while trace lines bracket the
     * deferred work inside each write method.
     */
    private static final XLogger _logger = XLoggerFactory.getXLogger(dsmbseNavigationProcedures.class);
    /**
     * A single translation helper shared across requests. Only getEntity uses it;
     * getBranchComparison builds a new dsmbseResourceHandler at each failure instead.
     */
    private static final dsmbseResourceHandler _dsmbseResourceHandler = new dsmbseResourceHandler();
    
    
    /**
     * getHelloWorld is a simple procedure to test the endpoint.
     */
    @cobot(operation = "dsmbse:HelloWorld")
    @defaultParam(defaultParam.ParamTemplate.NONE)
    public ENOXJsonObjectBuilder getHelloWorld() {
    	
        // Needs no context, factory or parameters; the response is built from a constant message.
        return ENOXMiscTools.getStandardResponseSuccess("Hello World !!!");
    }

    /**
     * getSerializerVersions is a simple procedure used to get supported min and max serializer versions
     */
    @cobot(operation = "dsmbse:SupportedVersions")
    @defaultParam(defaultParam.ParamTemplate.NONE)
    public ENOXJsonObjectBuilder getSerializerVersions() {
        
        // Result shape is {minVersion:{major,minor,fix}, maxVersion:{major,minor,fix}}, with every
        // number taken from SSerializerManager.
        ENOXJsonObjectBuilder builder = new ENOXJsonObjectBuilder();
    	
    	    	
    	// A nested builder keeps the three parts of the lowest supported version grouped under one
    	// key.
    	ENOXJsonObjectBuilder minVersionBuilder = new ENOXJsonObjectBuilder();
    	minVersionBuilder.add("major", SSerializerManager.getMinVersion().getMajor());
    	minVersionBuilder.add("minor", SSerializerManager.getMinVersion().getMinor());
    	minVersionBuilder.add("fix", SSerializerManager.getMinVersion().getFix());
    	
    	builder.add("minVersion", minVersionBuilder);
    	
    	// Same layout for the highest supported version, so clients can read both objects the same
    	// way.
    	ENOXJsonObjectBuilder maxVersionBuilder = new ENOXJsonObjectBuilder();
    	maxVersionBuilder.add("major", SSerializerManager.getMaxVersion().getMajor());
    	maxVersionBuilder.add("minor", SSerializerManager.getMaxVersion().getMinor());
    	maxVersionBuilder.add("fix", SSerializerManager.getMaxVersion().getFix());
    	
    	builder.add("maxVersion", maxVersionBuilder);
        
    	return builder;
    }
    
    
    /**
     * searchModels returns a streaming JSON corpus that contains all the models that respect the query.
     */
    @root(rootType = "dsmbse:Model", operation = root.RootOperation.SEARCH)
    @defaultParam(defaultParam.ParamTemplate.ALL)
    @openAPIProcedure(
            exposition = ENOXCommonConstants.Visibility.PRIVATE,
            summary = "Searches Models.",
            description = "Searches Models from criteria.",
            bodyTemplate = openAPIProcedure.BodyTemplate.EMPTY,
            response = "default",
            tag = "default")
    public IENOCorpusStreamingOutputAsync searchModels(@servletRequest HttpServletRequest i_servletRequest, @mask String mask, JsonObject ijo_filters)
            throws ENOXException {
        
    	// The START and END lines frame only the building of the output object. The search itself
    	// runs after this method has returned, when write is called on the result.
    	_logger.info(">>> ******************* DSMBSE - START REST SERVICE *******************");
    	_logger.info(">>> DSMBSE - URI: POST | https://{3DSpaceServer}/{3DSpaceService}/resources/v1/modeler/dsmbse/dsmbse:Model/search");
    	
    	_logger.info(">>> DSMBSE - dsmbseNavigationProcedures::searchModels");
    	_logger.info("\t-> DSMBSE - Procedure: @root(rootType = \"dsmbse:Model\", operation = RootOperation.SEARCH)");
    	// The mask is only logged here. It is not passed on; only the filters from the request
    	// body reach the factory.
    	_logger.info("\t-> DSMBSE - mask: " + mask);
        
    	
    	_logger.info("\t\t-> DSMBSE - Searching models - With Streaming");        
        // Captures i_servletRequest and ijo_filters. Both are read when write runs, not now.
        IENOCorpusStreamingOutputAsync output = new IENOCorpusStreamingOutputAsync() {
            @Override
            public void write(OutputStream out, Object obj) throws ENOXException {
                
            	_logger.trace(">>> DSMBSE - dsmbseNavigationImpl::write::searchModels");
                // The four-argument getFactory receives the filters along with the model root
                // type; searchModels then writes its JSON corpus straight into out.
                getFactory((Context) obj, i_servletRequest, "dsmbse:Model", ijo_filters).getNavigationServices().searchModels(out);
                _logger.trace("<<< DSMBSE - dsmbseNavigationImpl::write::searchModels");

            }
        };
        
        
        // These lines are logged before write can run, so they appear ahead of any trace lines
        // from the search.
        _logger.info("<<< DSMBSE - dsmbseNavigationProcedures::searchModels");
        _logger.info("******************* DSMBSE - END REST SERVICE  ****************** <<<");
        
        return output;

    }
    
    
    /**
     * searchBinaryContainers returns a streaming JSON corpus that contains all the binary containers that respect the query.
     */
    @root(rootType = "dsmbse:BinaryContainer", operation = root.RootOperation.SEARCH)
    @defaultParam(defaultParam.ParamTemplate.ALL)
    @openAPIProcedure(
            exposition = ENOXCommonConstants.Visibility.PRIVATE,
            summary = "Searches binary containers.",
            description = "Searches binary containers from criteria.",
            bodyTemplate = openAPIProcedure.BodyTemplate.EMPTY,
            response = "default",
            tag = "default")
    public IENOCorpusStreamingOutputAsync searchBinaryContainers(@servletRequest HttpServletRequest i_servletRequest, @mask String mask, JsonObject ijo_filters)
            throws ENOXException {
        
    	_logger.info(">>> ******************* DSMBSE - START REST SERVICE *******************");
    	_logger.info(">>> DSMBSE - URI: POST | https://{3DSpaceServer}/{3DSpaceService}/resources/v1/modeler/dsmbse/dsmbse:BinaryContainer/search");
    	
    	_logger.info(">>> DSMBSE - dsmbseNavigationProcedures::searchBinaryContainers");
    	_logger.info("\t-> DSMBSE - Procedure: @root(rootType = \"dsmbse:BinaryContainer\", operation = RootOperation.SEARCH)");
    	// As in searchModels, the mask is logged but plays no part in the search.
    	_logger.info("\t-> DSMBSE - mask: " + mask);
        
    	
    	_logger.info("\t\t-> DSMBSE - Searching binary containers - With Streaming");        
        IENOCorpusStreamingOutputAsync output = new IENOCorpusStreamingOutputAsync() {
            @Override
            public void write(OutputStream out, Object obj) throws ENOXException {
                
            	_logger.trace(">>> DSMBSE - dsmbseNavigationImpl::write::searchBinaryContainers");
                // Same path as searchModels, except that the binary container root type selects
                // the factory. The filters are passed along unchanged.
                getFactory((Context) obj, i_servletRequest, "dsmbse:BinaryContainer", ijo_filters).getNavigationServices().searchBinaryContainers(out);
                _logger.trace("<<< DSMBSE - dsmbseNavigationImpl::write::searchBinaryContainers");

            }
        };
        
        
        _logger.info("<<< DSMBSE - dsmbseNavigationProcedures::write::getBinaryContainers");
        _logger.info("******************* DSMBSE - END REST SERVICE  ****************** <<<");
        
        return output;

    }
    
    
    /**
     * searchEntities returns a streaming JSON corpus that contains all the entities that respect the query.
     */
    @root(rootType = "dsmbse:Entity", operation = root.RootOperation.SEARCH)
    @defaultParam(defaultParam.ParamTemplate.ALL)
    @openAPIProcedure(
            exposition = ENOXCommonConstants.Visibility.PRIVATE,
            summary = "Searches entities.",
            description = "Searches entities from criteria.",
            bodyTemplate = openAPIProcedure.BodyTemplate.EMPTY,
            response = "default",
            tag = "default")
    public IENOCorpusStreamingOutputAsync searchEntities(@servletRequest HttpServletRequest i_servletRequest, @mask String mask, JsonObject ijo_filters)
            throws ENOXException {
        
    	_logger.info(">>> ******************* DSMBSE - START REST SERVICE *******************");
    	_logger.info(">>> DSMBSE - URI: POST | https://{3DSpaceServer}/{3DSpaceService}/resources/v1/modeler/dsmbse/dsmbse:Entity/search");
    	
    	_logger.info(">>> DSMBSE - dsmbseNavigationProcedures::searchEntities");
    	_logger.info("\t-> DSMBSE - Procedure: @root(rootType = \"dsmbse:Entity\", operation = RootOperation.SEARCH)");
    	// The mask is logged only; the filters alone go to the factory below.
    	_logger.info("\t-> DSMBSE - mask: " + mask);
        
    	
    	_logger.info("\t\t-> DSMBSE - Searching entities - With Streaming");        
        IENOCorpusStreamingOutputAsync output = new IENOCorpusStreamingOutputAsync() {
            @Override
            public void write(OutputStream out, Object obj) throws ENOXException {
                
            	_logger.trace(">>> DSMBSE - dsmbseNavigationImpl::write::searchEntities");
                // Same path again, with the entity root type, and the service writes the matching
                // entities into out.
                getFactory((Context) obj, i_servletRequest, "dsmbse:Entity", ijo_filters).getNavigationServices().searchEntities(out);
                _logger.trace("<<< DSMBSE - dsmbseNavigationImpl::write::searchEntities");

            }
        };
        
        
        _logger.info("<<< DSMBSE - dsmbseNavigationProcedures::write::getBinaryContainers");
        _logger.info("******************* DSMBSE - END REST SERVICE  ****************** <<<");
        
        return output;

    }
    
    
    /**
     * getHistory Gets the history of a model.
     */
    @cobot(operation = "dsmbse:getHistory")
    @params({ @param(name = "modelName", optional = true), @param(name = "branch", optional = true),
            @param(name = "iteration", optional = true), @param(name = "lastIterationOnly", optional = true) })
    public IENOCorpusStreamingOutputAsync getHistory(@servletRequest HttpServletRequest i_servletRequest, String modelCid, String branch,
            String iteration, Boolean lastIterationOnly) {
    	
    	_logger.info(">>> ******************* DSMBSE - START REST SERVICE *******************");
    	_logger.info(">>> DSMBSE - URI: POST | https://{3DSpaceServer}/{3DSpaceService}/resources/v1/modeler/dsmbse/invoke/dsmbse:getHistory");
    	
    	_logger.info(">>> DSMBSE - dsmbseNavigationProcedures::getHistory");
    	_logger.info("\t-> DSMBSE - Procedure: @cobot(operation = \"dsmbse:getHistory\")");    	
    	_logger.info("\t\t-> DSMBSE - Without streaming");
    	// Each argument is logged before the writer is built. The writer captures all four
    	// arguments as they are, to be used when write runs.
    	_logger.info("\t-> DSMBSE - modelCid: " + modelCid);
    	_logger.info("\t-> DSMBSE - branch: " + branch);
    	_logger.info("\t-> DSMBSE - iteration: " + iteration);
    	_logger.info("\t-> DSMBSE - lastIterationOnly: " + lastIterationOnly);
    	
    	
        // Uses the three-argument getFactory with the model root type and no filters.
        IENOCorpusStreamingOutputAsync output = new IENOCorpusStreamingOutputAsync() {
            @Override
            public void write(OutputStream out, Object obj) throws ENOXException {
            	
                _logger.trace(">>> DSMBSE - dsmbseNavigationImpl::getHistory");
                // lastIterationOnly is optional: left out, it is false. The other arguments are
                // passed on as received, null when omitted.
                getFactory((Context) obj, i_servletRequest, "dsmbse:Model").getNavigationServices().getHistory(out, modelCid, branch, iteration, lastIterationOnly != null && lastIterationOnly.booleanValue());
                _logger.trace("<<< DSMBSE - dsmbseNavigationImpl::getHistory");

            }
        };
        
        
        _logger.info("<<< DSMBSE - dsmbseNavigationProcedures::getHistory");
        _logger.info("******************* DSMBSE - END REST SERVICE  ****************** <<<");
    	
        return output;
    }

    /**
     * getBranchComparison streams the delta or the last common ancestor between two branch iterations.
     *
     * @throws dsmbseException
     */
    @cobot(operation = "dsmbse:getDelta")
    @params({ @param(name = "module"), @param(name = "branch1"), @param(name = "iteration1", optional = true),
            @param(name = "branch2"), @param(name = "iteration2", optional = true), @param(name = "commonAncestorOnly", optional = true) })
    @openAPIProcedure(
            exposition = ENOXCommonConstants.Visibility.PRIVATE,
            summary = "Gets delta between 2 iterations",
            description = "Gets delta between 2 iterations.",
            bodyTemplate = openAPIProcedure.BodyTemplate.PARAMETERS,
            bodyExample = {"MyModule", "MyBranch1", "MyIteration1", "MyBranch2", "MyIteration2"},
            response = "default",
            tag = "default")
    public IENOCorpusStreamingOutputAsync getBranchComparison(@servletRequest HttpServletRequest i_servletRequest, String module, String branch1,
            String iteration1, String branch2, String iteration2, String commonAncestorOnly) throws dsmbseException {
    	
    	_logger.info(">>> ******************* DSMBSE - START REST SERVICE *******************");
    	_logger.info(">>> DSMBSE - URI: POST | https://{3DSpaceServer}/{3DSpaceService}/resources/v1/modeler/dsmbse/invoke/dsmbse:getDelta");
    	
    	_logger.info(">>> DSMBSE - dsmbseNavigationProcedures::getDelta");
    	_logger.info("\t-> DSMBSE - Procedure: @cobot(operation = \"dsmbse:getDelta\")");
    	_logger.info("\t\t-> DSMBSE - Without streaming");
    	_logger.info("\t-> DSMBSE - module: " + module);
    	_logger.info("\t-> DSMBSE - branch1: " + branch1);
    	_logger.info("\t-> DSMBSE - iteration1: " + iteration1);
    	_logger.info("\t-> DSMBSE - branch2: " + branch2);    	
    	// commonAncestorOnly is not logged here; it is logged inside write once it has been mapped
    	// to an enum value.
    	_logger.info("\t-> DSMBSE - iteration2: " + iteration2);
    	

        // All handling of the parameters, including the enum mapping below, happens only when
        // write runs. A bad commonAncestorOnly value therefore surfaces during streaming, not when
        // the request is first accepted.
        IENOCorpusStreamingOutputAsync output = new IENOCorpusStreamingOutputAsync() {
            @Override
            public void write(OutputStream out, Object obj) throws ENOXException {
            	            	
                _logger.trace(">>> DSMBSE - dsmbseNavigationImpl::getBranchComparison");
                
                // Null or empty selects None, which gives the plain delta. Any other text must
                // match an enum constant name exactly, case included: "None" gives the delta,
                // while an unknown name makes Enum.valueOf throw IllegalArgumentException, which
                // is not an ENOXException.
                SNotVersionedConstants.CommonAncestor ancestor = (commonAncestorOnly != null && !commonAncestorOnly.isEmpty())
                        ? SNotVersionedConstants.CommonAncestor.valueOf(commonAncestorOnly)
                        : SNotVersionedConstants.CommonAncestor.None;
                        
                _logger.info("\t-> DSMBSE - commonAncestor: " + commonAncestorOnly);
                
                
                switch (ancestor) {
                    case None: {
                        // Passes null as the root type, unlike the other procedures. Either
                        // iteration may be null, since both are optional parameters.
                        getFactory((Context) obj, i_servletRequest, null).getNavigationServices().getDelta(out, module, branch1, iteration1, branch2, iteration2);
                        break;
                    }
                    case LastCommomAncestor: {
                        // Takes the same arguments as getDelta, but calls getLastCommonAncestor on
                        // the navigation services instead.
                        getFactory((Context) obj, i_servletRequest, null).getNavigationServices().getLastCommonAncestor(out, module, branch1, iteration1, branch2,
                                iteration2);
                        break;
                    }
                    // BranchingPoint is a recognised value, but it answers with HTTP 400 and the
                    // translated not-yet-implemented message. The translation receives the
                    // write-time object as given, not the cast Context.
                    case BranchingPoint: {
                        throw new ENOXException(400,
                                new dsmbseResourceHandler().getTranslation(obj, "CRS.common.NotYetImplemented", new String[] {}));
                    }
                    default:
                        // Any further enum constant lands here with the same 400 response.
                        throw new ENOXException(400,
                                new dsmbseResourceHandler().getTranslation(obj, "CRS.common.NotYetImplemented", new String[] {}));
                }
                
                
                _logger.trace("<<< DSMBSE - dsmbseNavigationImpl::getBranchComparison");
            }
        };
        
        
        _logger.info("<<< DSMBSE - dsmbseNavigationProcedures::getBranchComparison");
        _logger.info("******************* DSMBSE - END REST SERVICE  ****************** <<<");

        return output;
    }

        
    
    /**
     * getBinaryContainers returns a streaming JSON corpus that contains all the binary containers of the type given by the mask.
     */
    @root(rootType = "dsmbse:BinaryContainer", operation = root.RootOperation.FETCHALL)
    @openAPIProcedure(
            exposition = ENOXCommonConstants.Visibility.PRIVATE,
            summary = "Gets binary containers.",
            description = "Gets binary containers.",
            bodyTemplate = openAPIProcedure.BodyTemplate.EMPTY,
            response = "default",
            tag = "default")
    public IENOCorpusStreamingOutputAsync getBinaryContainers(@servletRequest HttpServletRequest i_servletRequest, @mask String is_mask)
            throws ENOXException {
        
    	_logger.info(">>> ******************* DSMBSE - START REST SERVICE *******************");
    	_logger.info(">>> DSMBSE - URI: GET | https://{3DSpaceServer}/{3DSpaceService}/resources/v1/modeler/dsmbse/dsmbse:BinaryContainer");
    	
    	_logger.info(">>> DSMBSE - dsmbseNavigationProcedures::getBinaryContainers");
    	_logger.info("\t-> DSMBSE - Procedure: @root(rootType = \"dsmbse:BinaryContainer\", operation = RootOperation.FETCHALL)");
    	_logger.info("\t-> DSMBSE - mask: " + is_mask);
        
    	
    	_logger.info("\t\t-> DSMBSE - Getting all the binary containers - With Streaming");
    	IENOCorpusStreamingOutputAsync output = new IENOCorpusStreamingOutputAsync() {
            @Override
            public void write(OutputStream out, Object obj) throws ENOXException {
                _logger.trace(">>> DSMBSE - dsmbseNavigationImpl::write::getAllBinaryContainers");
                // The container type is worked out inside write from the captured mask. For
                // example, "dsmbse:BinaryContainer.BindME.CoreCurve" gives "CoreCurve", while a
                // missing mask or one ending in "null" gives null.
                getFactory((Context) obj, i_servletRequest, "dsmbse:BinaryContainer").getNavigationServices().getAllBinaryContainers(out,
                        getBinaryContainerTypeFromMask(is_mask));
                _logger.trace("<<< DSMBSE - dsmbseNavigationImpl::write::getAllBinaryContainers");
            }
        };
        
        
        _logger.info("<<< DSMBSE - dsmbseNavigationProcedures::getBinaryContainers");
        _logger.info("******************* DSMBSE - END REST SERVICE  ****************** <<<");
        
        return output;
    }
    

    /**
     * getAllEntities returns a streaming JSON corpus that contains all the entities.
     */
    @root(rootType = "dsmbse:Entity", operation = root.RootOperation.FETCHALL)
    @openAPIProcedure(
            exposition = ENOXCommonConstants.Visibility.PRIVATE,
            summary = "Gets entities.",
            description = "Gets entities.",
            bodyTemplate = openAPIProcedure.BodyTemplate.EMPTY,
            response = "default",
            tag = "default")
    public IENOCorpusStreamingOutputAsync getAllEntities(@servletRequest HttpServletRequest i_servletRequest) throws ENOXException {
        
    	_logger.info(">>> ******************* DSMBSE - START REST SERVICE *******************");
    	_logger.info(">>> DSMBSE - URI: GET | https://{3DSpaceServer}/{3DSpaceService}/resources/v1/modeler/dsmbse/dsmbse:Entity");
    	
    	_logger.info(">>> DSMBSE - dsmbseNavigationProcedures::getEntities");
    	_logger.info("\t-> DSMBSE - Procedure: @root(rootType = \"dsmbse:Entity\", operation = RootOperation.FETCHALL)");
    	
    	
    	_logger.info("\t\t-> DSMBSE - Getting all the entities - With Streaming");    	
    	IENOCorpusStreamingOutputAsync output = new IENOCorpusStreamingOutputAsync() {
            @Override
            public void write(OutputStream out, Object obj) throws ENOXException {
                _logger.trace(">>> DSMBSE - dsmbseNavigationImpl::write::getAllEntities");
                // There is no mask or filter here, so the service is asked for every entity.
                getFactory((Context) obj, i_servletRequest, "dsmbse:Entity").getNavigationServices().getAllEntities(out);
                _logger.trace("<<< DSMBSE - dsmbseNavigationImpl::write::getAllEntities");
            }
        };
        
        
        _logger.info("<<< DSMBSE - dsmbseNavigationProcedures::getEntities");
        _logger.info("******************* DSMBSE - END REST SERVICE  ****************** <<<");
        
        return output;

    }
    
    
	/**
	 * getEntities returns a streaming JSON corpus that contains the given entities, or their binary containers when the mask asks for them.
	 */
    @root(rootType = "dsmbse:Entity", operation = root.RootOperation.BULKFETCH)
    @defaultParam(defaultParam.ParamTemplate.ALL)
    @openAPIProcedure(
            exposition = ENOXCommonConstants.Visibility.PRIVATE,
            summary = "Gets entities from a list of cid.",
            description = "Gets entities from a list of cid.",
            bodyTemplate = openAPIProcedure.BodyTemplate.EMPTY,
            response = "default",
            tag = "default")
    public IENOCorpusStreamingOutputAsync getEntities(@servletRequest HttpServletRequest i_servletRequest, @mask String is_mask, JsonArray array) throws ENOXException
	{
        
    	_logger.info(">>> ******************* DSMBSE - START REST SERVICE *******************");
    	_logger.info(">>> DSMBSE - URI: POST | https://{3DSpaceServer}/{3DSpaceService}/resources/v1/modeler/dsmbse/dsmbse:Entity/bulkFetch");
    	
    	_logger.info(">>> DSMBSE - dsmbseNavigationProcedures::getEntities");
    	_logger.info("\t-> DSMBSE - Procedure: @root(rootType = \"dsmbse:Entity\", operation = RootOperation.BULKFETCH)");
    	
    	
        IENOCorpusStreamingOutputAsync oENOCorpusStreamingOutput = null;
        // A raw list of the CIDs exactly as sent. Order is kept and duplicates are not removed.
        // Whichever writer is chosen below captures this list.
        List ls_entityCIDs = new ArrayList();
        
    	// Each element must be a JSON string, because JsonArray.getString throws
    	// ClassCastException otherwise, before any output object exists. An empty array gives an
    	// empty list, which is still passed on.
    	for (int i = 0; i < array.size(); i++)
    	{	        
    		String entityCid = array.getString(i);
            
            // Logs at info level once per element, so a large array adds one log line per CID.
            _logger.info("\t\t-> DSMBSE - Entity CID" + i + ": " + entityCid); 
    		
            ls_entityCIDs.add(entityCid);
    	}

    	
        // Any mask containing the entity binary-container prefix switches the response from the
        // entities to their binary containers. The type is the text after the last dot, so
        // "dsmvmbse:EntityMask.BinaryContainer.MyType" gives "MyType".
        if (is_mask.contains("dsmvmbse:EntityMask.BinaryContainer."))
        {
        	_logger.info("\t\t-> DSMBSE - Getting binary containers from model - Without streaming");
        	
        	// Both writers capture ls_entityCIDs and is_mask. The list is filled completely before
        	// either writer can run.
        	oENOCorpusStreamingOutput = new IENOCorpusStreamingOutputAsync() {
        		@Override
        		public void write(OutputStream out, Object obj) throws ENOXException {
        			
        			_logger.trace(">>> DSMBSE - dsmbseNavigationImpl::write::getBinaryContainers");
        			// The CIDs go to the service unchanged here, whereas getEntity adds a "cid:"
        			// prefix to its single ID.
        			getFactory((Context) obj, i_servletRequest, "dsmbse:Entity").getNavigationServices().getBinaryContainers(out, getBinaryContainerTypeFromMask(is_mask), ls_entityCIDs);
        			_logger.trace("<<< DSMBSE - dsmbseNavigationImpl::write::getBinaryContainers");  
        		}        	
        	};
            
            
        }
        else
        {
        	_logger.info("\t\t-> DSMBSE - Getting entities - Without streaming");
            
            oENOCorpusStreamingOutput = new IENOCorpusStreamingOutputAsync() {
                @Override
                public void write(OutputStream out, Object obj) throws ENOXException {
                	
                	_logger.trace(">>> DSMBSE - dsmbseNavigationImpl::write::getEntities");
                    // Without the binary-container prefix, the same list is used to fetch the
                    // entities themselves.
                    getFactory((Context) obj, i_servletRequest, "dsmbse:Entity").getNavigationServices().getEntities(out, ls_entityCIDs);
                    _logger.trace("<<< DSMBSE - dsmbseNavigationImpl::write::getEntities");  
                }                
            };
        }
        
        _logger.info("<<< DSMBSE - dsmbseNavigationProcedures::getEntities");
        _logger.info("******************* DSMBSE - END REST SERVICE  ****************** <<<");
        
        // Never null here, because both branches of the if assign it.
        return oENOCorpusStreamingOutput;
    }
    
    
    /**
     * getEntity returns a streaming JSON corpus that contains the binary containers of one entity; the binary container mask is mandatory.
     */
    @root(rootType = "dsmbse:Entity", operation = root.RootOperation.FETCH)
    @defaultParam(defaultParam.ParamTemplate.ALL)
    @openAPIProcedure(
            exposition = ENOXCommonConstants.Visibility.PRIVATE,
            summary = "Gets an entity.",
            description = "Gets an entity.",
            bodyTemplate = openAPIProcedure.BodyTemplate.EMPTY,
            response = "default",
            tag = "default")
    public IENOCorpusStreamingOutputAsync getEntity(@context Context context, @servletRequest HttpServletRequest i_servletRequest, @rootID String is_entityCID, @mask String is_mask)
            throws ENOXException {
        
    	_logger.info(">>> ******************* DSMBSE - START REST SERVICE *******************");
    	_logger.info(">>> DSMBSE - URI: GET | https://{3DSpaceServer}/{3DSpaceService}/resources/v1/modeler/dsmbse/dsmbse:Entity/{cid}");
    	
    	_logger.info(">>> DSMBSE - dsmbseNavigationProcedures::getEntity");
    	_logger.info("\t-> DSMBSE - Procedure: @root(rootType = \"dsmbse:Entity\", operation = RootOperation.FETCH)");
    	
    	
    	IENOCorpusStreamingOutputAsync entityOutput = null;
        
        // For a single entity, only binary-container reads are served. Any other mask, including
        // one without the prefix, falls through to the error below.
        if (is_mask.contains("dsmvmbse:EntityMask.BinaryContainer."))
        {
        	_logger.info("\t\t-> DSMBSE - Getting binary container from one entity - Without streaming");
        	
        	entityOutput = new IENOCorpusStreamingOutputAsync() {
        		@Override
        		public void write(OutputStream out, Object obj) throws ENOXException {
        			
        			_logger.trace(">>> DSMBSE - dsmbseNavigationImpl::write::getBinaryContainers");
        			// Wraps the path ID in a one-element list with a "cid:" prefix, so the ID abc
        			// becomes ["cid:abc"] and the bulk getBinaryContainers call can be reused.
        			getFactory((Context) obj, i_servletRequest, "dsmbse:Entity").getNavigationServices().getBinaryContainers(out, getBinaryContainerTypeFromMask(is_mask), Arrays.asList("cid:" + is_entityCID));
        			_logger.trace("<<< DSMBSE - dsmbseNavigationImpl::write::getBinaryContainers");  
        		}        	
        	}; 
            
    		
    		_logger.info("<<< DSMBSE - dsmbseNavigationProcedures::getEntity");
    		_logger.info("******************* DSMBSE - END REST SERVICE  ****************** <<<");
            
    		return entityOutput; 
            
        }
        
        // This failure is raised while the request is being handled, before any stream is
        // returned. It translates with the injected context, since no write-time context exists
        // yet.
        _logger.error("\t-> DSMBSE - ERROR: Query parameter $mask=dsmvmbse:EntityMask.BinaryContainer.MyType mandatory");
    	// HTTP 400, with the mandatory mask example passed as the message argument.
    	throw new ENOXException(400, dsmbseNavigationProcedures._dsmbseResourceHandler.getTranslation(context, "MBSE.Failed.QueyParameterMandatory", new String[] {"$mask=dsmvmbse:EntityMask.BinaryContainer.MyType"}));
    }
    
    
    /**
     * getModels returns a streaming JSON corpus that contains all the models.
     * @throws dsmbseException
     */
    @root(rootType = "dsmbse:Model", operation = root.RootOperation.FETCHALL)
    @defaultParam(defaultParam.ParamTemplate.ALL)
    @openAPIProcedure(
            exposition = ENOXCommonConstants.Visibility.PRIVATE,
            summary = "Gets models.",
            description = "Gets models.",
            bodyTemplate = openAPIProcedure.BodyTemplate.EMPTY,
            response = "default",
            tag = "default")
    public IENOCorpusStreamingOutputAsync getModels(@servletRequest HttpServletRequest i_servletRequest) throws dsmbseException {
        
    	_logger.info(">>> ******************* DSMBSE - START REST SERVICE *******************");
    	_logger.info(">>> DSMBSE - URI: GET | https://{3DSpaceServer}/{3DSpaceService}/resources/v1/modeler/dsmbse/dsmbse:Model");
    	
    	_logger.info(">>> DSMBSE - dsmbseNavigationProcedures::getModels");
    	_logger.info("\t-> DSMBSE - Procedure: @root(rootType = \"dsmbse:Model\", operation = RootOperation.FETCHALL)");
    	
    	
    	_logger.info("\t\t-> DSMBSE - Getting all the models - Without streaming");
        IENOCorpusStreamingOutputAsync output = new IENOCorpusStreamingOutputAsync() {
            @Override
            public void write(OutputStream out, Object obj) throws ENOXException {
                _logger.trace(">>> DSMBSE - dsmbseNavigationImpl::write::getAllModels");
                // Writes all models; unlike getModel, it takes no mask.
                getFactory((Context) obj, i_servletRequest, "dsmbse:Model").getNavigationServices().getAllModels(out);
                _logger.trace("<<< DSMBSE - dsmbseNavigationImpl::write::getAllModels");
            }
        };
        
        
        _logger.info("<<< DSMBSE - dsmbseNavigationProcedures::getModels");
        _logger.info("******************* DSMBSE - END REST SERVICE  ****************** <<<");
        
        return output;
        
    }
    
    
    /**
     * getModel returns a streaming JSON corpus that contains a model, its history or its binary containers, depending on the mask.
     */
    @root(rootType = "dsmbse:Model", operation = root.RootOperation.FETCH)
    @defaultParam(defaultParam.ParamTemplate.ALL)
    @openAPIProcedure(
            exposition = ENOXCommonConstants.Visibility.PRIVATE,
            summary = "Gets a model.",
            description = "Gets a model.",
            bodyTemplate = openAPIProcedure.BodyTemplate.EMPTY,
            response = "default",
            tag = "default")
    public IENOCorpusStreamingOutputAsync getModel(@servletRequest HttpServletRequest i_servletRequest, @rootID String is_modelCID, @mask String is_mask)
            throws ENOXException {
    	
    	_logger.info(">>> ******************* DSMBSE - START REST SERVICE *******************");
    	_logger.info(">>> DSMBSE - URI: GET | https://{3DSpaceServer}/{3DSpaceService}/resources/v1/modeler/dsmbse:Model/{cid}");
    	
    	_logger.info(">>> DSMBSE - dsmbseNavigationProcedures::getModel");
    	_logger.info("\t-> DSMBSE - Procedure: @root(rootType = \"dsmbse:Model\", operation = RootOperation.FETCH)");
    	
    	    	
    	// Exactly one writer is chosen below. The checks run in order and the first marker found
    	// in the mask wins, so a mask holding both ModelMask.History and
    	// ModelMask.BinaryContainer.X returns only the history.
    	IENOCorpusStreamingOutputAsync output = null;
        
        if (is_mask.contains("dsmvmbse:ModelMask.History"))
        {        
        	_logger.info("\t\t-> DSMBSE - Get history - Without streaming");
        	
        	output = new IENOCorpusStreamingOutputAsync() {
                @Override
                public void write(OutputStream out, Object obj) throws ENOXException {
                    _logger.trace(">>> DSMBSE - dsmbseNavigationImpl::write::getHistory");
                    // A history call without arguments. is_modelCID is not passed here; only the
                    // final branch uses it.
                    getFactory((Context) obj, i_servletRequest, "dsmbse:Model").getNavigationServices().getHistory(out);
                    _logger.trace("<<< DSMBSE - dsmbseNavigationImpl::write::getHistory");
                }
            };
        }  
        else if (is_mask.contains("dsmvmbse:ModelMask.FullHistory"))
        {
        	_logger.info("\t\t-> DSMBSE - Getting the full history - Without streaming");
        	
        	output = new IENOCorpusStreamingOutputAsync() {
                @Override
                public void write(OutputStream out, Object obj) throws ENOXException {
                    _logger.trace(">>> DSMBSE - dsmbseNavigationImpl::write::getHistory");
                    // FullHistory passes false to this two-argument overload, and LastHistory
                    // below passes true.
                    getFactory((Context) obj, i_servletRequest, "dsmbse:Model").getNavigationServices().getHistory(out, false);
                    _logger.trace("<<< DSMBSE - dsmbseNavigationImpl::write::getHistory");
                }
            }; 
        }
        else if (is_mask.contains("dsmvmbse:ModelMask.BinaryContainer."))
        {
        	_logger.info("\t\t-> DSMBSE - Getting binary containers from a model - Without streaming");
        	
        	output = new IENOCorpusStreamingOutputAsync() {
                @Override
                public void write(OutputStream out, Object obj) throws ENOXException {
                    _logger.trace(">>> DSMBSE - dsmbseNavigationImpl::write::getBinaryContainers");
                    // Passes null as the CID list, where getEntities and getEntity pass their IDs.
                    // The container type comes from the last segment of the mask.
                    getFactory((Context) obj, i_servletRequest, "dsmbse:Model").getNavigationServices().getBinaryContainers(out, getBinaryContainerTypeFromMask(is_mask), null);
                    _logger.trace("<<< DSMBSE - dsmbseNavigationImpl::write::getBinaryContainers");
                }
            };
        }
        else if (is_mask.contains("dsmvmbse:ModelMask.LastHistory"))
        {
        	_logger.info("\t\t-> DSMBSE - Getting the last history - Without streaming");
        	
        	output = new IENOCorpusStreamingOutputAsync() {
                @Override
                public void write(OutputStream out, Object obj) throws ENOXException {
                    _logger.trace(">>> DSMBSE - dsmbseNavigationImpl::write::getHistory");
                    getFactory((Context) obj, i_servletRequest, "dsmbse:Model").getNavigationServices().getHistory(out, true);
                    _logger.trace("<<< DSMBSE - dsmbseNavigationImpl::write::getHistory");
                }
            };
        }        
        else
        {
        	_logger.info("\t\t-> DSMBSE - Getting the model - With streaming");
        	
            output = new IENOCorpusStreamingOutputAsync() {
                @Override
                public void write(OutputStream out, Object obj) throws ENOXException {
                    _logger.trace(">>> DSMBSE - dsmbseNavigationImpl::write::getModel");
                    // The default when no known marker is present, including an empty mask. The
                    // model is identified by the CID taken from the path.
                    getFactory((Context) obj, i_servletRequest, "dsmbse:Model").getNavigationServices().getModel(out, is_modelCID);
                    _logger.trace("<<< DSMBSE - dsmbseNavigationImpl::write::getModel");
                }
            };
        }
        

        _logger.info("<<< DSMBSE - dsmbseNavigationProcedures::getModel");
        _logger.info("******************* DSMBSE - END REST SERVICE  ****************** <<<");
        
        // Always non-null, because every branch of the if-else chain assigns output.
        return output;

        
    }
    
    
    
    /**
     * Get Binary Container Type Name from the mask
     * @param mask - the mask from where the binary container type will be extracted: dsmbse:BinaryContainer.BindME.CoreCurve --> CoreCurve
     * @return the text after the last dot of the mask, or null when there is none or it is "null"
     */
    private String getBinaryContainerTypeFromMask(String mask) {
    	// Called only from inside write methods, so these log lines appear during streaming, not
    	// during request setup.
    	_logger.info(">>> DSMBSE - dsmbseNavigationProcedures::getBinaryContainerTypeFromMask");
    	_logger.info("\t-> DSMBSE - Mask: " + mask);
    	
    	// Starts as the text "null", so a missing or empty mask ends in the same null result as an
    	// explicit "null" segment.
    	String typeName = "null";

    	if (mask != null && !mask.isEmpty()) {
    		// For "dsmbse:BinaryContainer.BindME.CoreCurve", the last dot sits just before
    		// CoreCurve, so that is returned. A mask with no dot gives lastIndexOf -1, plus one is
    		// 0, so the whole mask is returned.
    		typeName = mask.substring(mask.lastIndexOf(".") + 1);
    	}

    	// The comparison ignores case, so a final segment of "NULL" or "Null" also gives null.
    	String result = (typeName.equalsIgnoreCase("null")) ? null : typeName;

    	_logger.info("\t\t-> DSMBSE - Binary container type: " + result);
    	_logger.info("<<< DSMBSE - dsmbseNavigationProcedures::getKernelCID");
    	
    	// Returns NULL when no binary container type provided
    	return result;
    }

}
