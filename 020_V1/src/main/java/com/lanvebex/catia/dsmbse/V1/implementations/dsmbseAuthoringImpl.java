/*
 * Streams a JSON payload of system models, their objects and relationships into the modeler and
 * streams a JSON result back. createModel opens the response, reads the payload token by token
 * with Jackson, and gathers parsed items into batches that runActions sorts by state and sends to
 * the authoring adapter inside a sandbox. runActions also writes one response object per model, so
 * the writer, the sandbox name and the current model and branch are instance state shared by
 * createModel, runActions and sendFatherException. After parsing, uploaded receipts are checked
 * in; a checkin transaction then publishes and deletes the sandbox, and any other transaction
 * starts a cleanup thread whose id goes back to the client. Every error path goes through
 * sendFatherException, which removes the sandbox and closes the open JSON structure with an
 * exception entry.
 */
package com.lanvebex.catia.dsmbse.V1.implementations;

import com.lanvebex.catia.dsmbse.implementations.dsmbseException;
import com.lanvebex.catia.dsmbse.implementations.dsmbseWebServiceScope;
import com.lanvebex.catia.dsmbse.interfaces.IdsmbseAuthoring;
import com.lanvebex.catia.mbse.data.SAttribute;
import com.lanvebex.catia.mbse.data.SContent;
import com.lanvebex.catia.mbse.data.SContentContainer;
import com.lanvebex.catia.mbse.data.SContentProvider;
import com.lanvebex.catia.mbse.data.SDfsItem;
import com.lanvebex.catia.mbse.data.SEntity;
import com.lanvebex.catia.mbse.data.SIdentifiable;
import com.lanvebex.catia.mbse.data.SModel;
import com.lanvebex.catia.mbse.data.SObject;
import com.lanvebex.catia.mbse.data.SRelationship;
import com.lanvebex.catia.mbse.data.SState;
import com.lanvebex.catia.mbse.data.SStream;
import com.lanvebex.catia.mbse.data.STransaction;
import com.lanvebex.catia.mbse.history.SHistory;
import com.lanvebex.catia.mbse.modeler.ModuleBranchItem;
import com.lanvebex.catia.mbse.modeler.SystemModelerException;
import com.lanvebex.catia.mbse.modeler.itf.ISystemAdapterAuthoring;
import com.lanvebex.catia.mbse.modeler.itf.ISystemAdapterNavigation;
import com.lanvebex.catia.mbse.modeler.itf.ISystemModelerUtils;
import com.lanvebex.catia.mbse.modeler.services.MBSEProfilingServices;
import com.lanvebex.catia.mbse.modeler.services.SystemModelerProvider;
import com.lanvebex.catia.mbse.util.SDataUtil;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.message.MessageConnector;
import com.fasterxml.jackson.core.JsonEncoding;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.matrixone.apps.domain.util.ContextUtil;

import jakarta.json.Json;
import jakarta.json.JsonObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import matrix.db.Context;
import matrix.util.MatrixException;
import matrix.util.Pair;

import org.apache.commons.fileupload.FileItem;
import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;
import org.slf4j.profiler.Profiler;

/**
 * Each instance holds the state that one createModel call builds up: the response generator, the
 * sandbox, the resolved model and branch names and the maps filled batch by batch. Only the
 * generator and the content provider are replaced at the start of createModel; the other fields
 * keep their values, so running createModel twice on one instance carries earlier models, receipts
 * and sandbox over.
 */
public class dsmbseAuthoringImpl extends dsmbseBaseImpl
		implements IdsmbseAuthoring {

	private static final XLogger _logger = XLoggerFactory.getXLogger(dsmbseAuthoringImpl.class);
	/**
	 * Named logger handed to MBSEProfilingServices.createProfiler, so profiling output is kept
	 * apart from the class logger.
	 */
	private static final XLogger _profilelogger = XLoggerFactory.getXLogger("MBSEModeler_profiler");

	/**
	 * The three adapters are looked up in the constructor and again in createModel; after a failed
	 * lookup in the constructor they can stay null until createModel retries.
	 */
	private ISystemAdapterAuthoring _systemAdapterAuthoring = null;
	private ISystemAdapterNavigation _systemAdapterNavigation = null;
	private ISystemModelerUtils _systemModelerUtils = null;

	/**
	 * Static and concurrent because it is shared by every instance: it maps the id of a running
	 * cleanup thread to that thread. createModel adds an entry when a non-checkin transaction
	 * carries no cleanup id, and a later payload that names the id interrupts and removes it.
	 */
	protected static ConcurrentHashMap<String, dsmbseCleanupThread> _mapThreadId = new ConcurrentHashMap<>();

	/**
	 * Null until createModel opens it; runActions then writes each model page into it and
	 * sendFatherException closes whatever structure is still open.
	 */
	private JsonGenerator _jsonGenerator = null;

	/**
	 * Built from the uploaded content files and handed to modifyObjects and createObjects, which
	 * ask it for file content by name.
	 */
	private SContentProvider _contentProvider = null;
	/**
	 * Collects the model of each batch that held one; after a checkin the list is scanned for
	 * models that are NEW in the sandbox so that CREATED events are sent for them.
	 */
	private List<SModel> _sModels = new ArrayList<>();
	/**
	 * Maps a client tmpId to the pair (cid, branch modeler id). It is filled for entities that
	 * arrive with both ids and for CHANGED models whose cid is looked up, and it is given to
	 * createObjects and createRelations. Response writing reads the cid back with getKey for each
	 * tmpId.
	 */
	private Map<String, Pair<String, String>> _mapLocalIDtoCID = new HashMap<>();
	/**
	 * Maps a receipt file name to every SContent that refers to it. runActions fills it and the
	 * receipt step in createModel checks in each list when an uploaded file of that name is found.
	 */
	private Map<String, List<SContent>> _mapReceiptNameContents = new HashMap<>();

	/**
	 * Parsed from the payload's transaction key; it must exist before the models key is reached
	 * because runActions reads its merge and commit flags.
	 */
	private STransaction _sTransaction = null;
	/**
	 * An empty value means no sandbox exists yet: runActions creates one only while it is empty,
	 * and sendFatherException deletes the sandbox only when it is non-empty.
	 */
	private String _sandbox = "";

	/**
	 * Tells runActions whether a previous model object (and its objects array) is still open in
	 * the response and must be closed before the next model is written.
	 */
	private boolean _firstModel = true;
	/**
	 * Only used to number batches in the debug log.
	 */
	private int _actionNumber = 0;

	/**
	 * These initializers run after the superclass constructor returns and before the constructor
	 * body; they take the first entry of the web service scope and are overwritten when runActions
	 * handles a NEW or CHANGED model.
	 */
	private String _modelName = _webServiceScope.getModelName(0);
	private String _branchName = _webServiceScope.getBranchName(0);
	private String _branchModeler = _webServiceScope.getBranchModeler(0);
	private String _branchUUID = _webServiceScope.getBranchUUID(0);
	private String _iteration = _webServiceScope.getIteration(0);

	/*
	 * Constructor of the interface.
	 * 
	 * @param context the current context
	 */
	public dsmbseAuthoringImpl(Context context, dsmbseWebServiceScope webServiceScope) throws dsmbseException {

		// The superclass constructor runs first; it supplies the context, scope and shared helpers
		// such as _versionedConstants used throughout this class.
		super(context, webServiceScope);
		_logger.debug(">>> DSMBSE - dsmbseAuthoringImpl::dsmbseAuthoringImpl");

		/*
		 * Getting the navigation adapter
		 */
		try {
			_logger.debug("		-> DSMBSE - Getting MBSE modeler navigation providers");
			// A lookup failure here is only logged; createModel repeats the lookup and reports a
			// failure into the response there.
			_systemAdapterNavigation = SystemModelerProvider.getSystemAdapterNavigation(context);
			_systemAdapterAuthoring = SystemModelerProvider.getSystemAdapterAuthoring(context) ;
			_systemModelerUtils = SystemModelerProvider.getSystemModelerUtils() ;
		} catch (SystemModelerException ex) {
			// Failed to get the navigation providers
			_logger.error("	-> DSMBSE - ERROR: Failed to get navigation providers");
			_logger.error("	-> DSMBSE - ERROR: " + ex.getMessage());
		}
		_logger.debug("<<< DSMBSE - dsmbseAuthoringImpl::dsmbseAuthoringImpl");
	} // constructor

	/*
	 * Creates a full model based in the payload
	 *
	 * @param stream : outputstream object with the response to return
	 * 
	 * @param payload : Payload with the datacontainer applied to the model
	 * 
	 * @param contentFiles : All the uploaded file content to model
	 */
	@Override
	public void createModel(OutputStream stream, FileItem payload, List<FileItem> contentFiles, List<FileItem> contentFiles2)
			throws ENOXException {

		_logger.trace(">>> DSMBSE - dsmbseAuthoringImpl::createModel::write");
		
		// Given to publishSandbox and read afterwards with the current model and branch as key to
		// get the new iteration; it stays empty when the transaction is not a checkin.
		Map<ModuleBranchItem, String> iterations = new HashMap<>();

		// Parsing contentFiles to put (name and value) in a map
		// so we can get them later by name retrieved in the payload
		Map<String, FileItem> files = new HashMap<>();
		// Files are keyed by upload name, so when two uploads share a name the later one replaces
		// the earlier in the map.
		for (FileItem contentFile : contentFiles) {
			files.put(contentFile.getName(), contentFile);
		}

		// Create an internal content provider that will provide content from the
		// uploaded content files
		_contentProvider = getContentProvider(files);

		_logger.debug("		-> DSMBSE - Initializing the response");
		// The response is opened first, so that every error below is written into it.
		try {
			// Writes the root object and opens the models array, inside which runActions adds one
			// object per model. A failure here is thrown rather than written because there is no
			// response to write into yet.
			_jsonGenerator = new ObjectMapper().getFactory().createGenerator(stream, JsonEncoding.UTF8);
			_jsonGenerator.writeStartObject();
			_jsonGenerator.writeArrayFieldStart(_versionedConstants.dataContainersKey_models());
		} catch (IOException ex) {
			throw new dsmbseException(_context, ex, _serializerVersion);
		}

		/*
		 * Getting the modeler API
		 */
		try {
			_logger.debug("		-> DSMBSE - Getting MBSE modeler providers");
			// On failure the exception is written into the open response; the profiler does not
			// exist yet, so none is passed.
			_systemAdapterAuthoring = SystemModelerProvider.getSystemAdapterAuthoring(_context);
			_systemAdapterNavigation = SystemModelerProvider.getSystemAdapterNavigation(_context);
			_systemModelerUtils = SystemModelerProvider.getSystemModelerUtils() ;
		} catch (SystemModelerException ex) {
			// Failed to get the modeler provider
			_logger.error("	-> DSMBSE - ERROR: Failed to get modeler adapter");
			_logger.error("	-> DSMBSE - ERROR: " + ex.getMessage());
			sendFatherException(ex, null);
			return;
		}
		
		//MBSE Profiling
		Profiler profiler = MBSEProfilingServices.createProfiler(_profilelogger , _context, "createModel") ;		

		// Load the payload json parser
		_logger.debug("		-> DSMBSE - Getting the payload json parser: " + contentFiles2.size());
		JsonParser jsonParser;
		try {
			// Any failure to open the payload becomes a 400; the method returns before the try
			// block whose finally closes the parser.
			jsonParser = new JsonFactory().createParser(payload.getInputStream());
		} catch (Exception ex) {
			// Failed to read the payload stream
			_logger.error("	-> DSMBSE - ERROR: Failed to create json parser");
			_logger.error("	-> DSMBSE - ERROR: " + ex.getMessage());
			sendExternalException(400, "MBSE.Failed.CreateJsonParse");
			return;
		}

		// Looping on payload
		_logger.debug("		-> DSMBSE - Looping on the payload");
		try {
			_logger.debug("		-> DSMBSE - Getting global json objects");
			// Payload must be a json object
			JsonToken currentToken = jsonParser.nextToken();
			if (currentToken != JsonToken.START_OBJECT) {
				sendExternalException(400, "MBSE.Failed.NotJsonObject", "Payload");
				return;
			}

			// Looping on payload content
			_logger.debug("		-> DSMBSE - Getting models array");
			// Each root field is dispatched by name. Unknown root fields are passed over with
			// their value.
			while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
				currentToken = jsonParser.getCurrentToken();
				if (currentToken != JsonToken.FIELD_NAME) {
					// Payload must contain only fields
					sendExternalException(400, "MBSE.Failed.NotContainsOnlyField",
							"Payload");
					return;
				}
				String fieldName = jsonParser.getCurrentName();

				// List of identifiable to be linked to each other in datacontainer
				// and send to adapter in order to commit
				List<SIdentifiable> sIdentifiables = new ArrayList<>();

				// if transaction key , parse STransaction
				if (fieldName.equals(_versionedConstants.dataContainersKey_transaction())) {

					// Loop on transaction object keys and values
					_logger.debug("		-> DSMBSE - Getting transaction object");
					// fromJson consumes the whole transaction object, leaving the parser on its
					// closing token for the next loop turn.
					_sTransaction = new STransaction(_serializerVersion);
					_sTransaction.fromJson(jsonParser);
					// The merge source is read back as an attribute and set again from its string
					// value, so the later null test and getBranchModeler call work on that string.
					SAttribute toBranchModeler = _sTransaction.getMergeFromBranch() ;
					if (null != toBranchModeler )
						_sTransaction.setMergeFromBranch(toBranchModeler.getValueAsString());
					// A cleanup id means the payload continues a sandbox from an earlier call: the
					// cleanup thread registered for it is interrupted and removed, and the sandbox
					// name must be given so that runActions reuses it instead of creating a new
					// one.
					if (_sTransaction.getCleanupthread() != null) {
						String cleanupId = _sTransaction.getCleanupthread();
						if (_mapThreadId.containsKey(cleanupId)) {
							_mapThreadId.get(cleanupId).interrupt();
							_mapThreadId.remove(cleanupId);
						}
						_sandbox = _sTransaction.getSandbox();
						if (_sandbox == null || _sandbox.isEmpty()) {
							_logger.error(
									"	-> DSMBSE - ERROR: Transaction with only checkin must contain sandbox name.");
							sendExternalException(400,
									"MBSE.Failed.TransactionCheckin");
							return;
						}
					}

					// Test if merge is on but missing the branch to merge from
					if (_sTransaction.isMerge() && _sTransaction.getMergeFromBranch() == null) {
						_logger.error(
								"	-> DSMBSE - ERROR: Transaction with merge must contains at least \"fromBranch\" key.");
						sendExternalException(400,
								"MBSE.Failed.TransactionMergeBranch");
						return;
					}
				} else if (fieldName.equals(_versionedConstants.dataContainersKey_models())) {

					// Test if transaction object is not set
					if (_sTransaction == null) {
						_logger.error("	-> DSMBSE - ERROR: Transaction object is missing or it must be set before models.");
						sendExternalException(400, "MBSE.Failed.TransactionNotSet");
						return;
					}

					// Test if models key is a json array
					currentToken = jsonParser.nextToken();
					if (currentToken != JsonToken.START_ARRAY) {
						sendExternalException(400, "MBSE.Failed.NotJsonArray",
								_versionedConstants.dataContainersKey_models());
						return;
					}

					// Looping on models array
					_logger.debug("		-> DSMBSE - Looping on model");
					while (jsonParser.nextToken() != JsonToken.END_ARRAY) {

						// Models array must contains only json object
						currentToken = jsonParser.getCurrentToken();
						if (currentToken != JsonToken.START_OBJECT) {
							sendExternalException(400,
									"MBSE.Failed.NotContainsOnlyJsonObject", _versionedConstants.dataContainersKey_models());
							return;
						}

						// Parsing model fields
						_logger.debug("		-> DSMBSE - Processing each model fields");
						// A new model starts a new batch: items still pending from the previous
						// model are run first. Each batch therefore holds at most one model and it
						// is at the head, so runActions resolves the model, branch and sandbox
						// before the model's objects are committed.
						SModel sModel = new SModel(_serializerVersion);
						if (!sIdentifiables.isEmpty()) {
							if (!runActions(_context, sIdentifiables))
								return;
							sIdentifiables.clear();
						}
						// The model is added before its fields are parsed, so fields read into it
						// before the first page flush are the ones runActions sees; for example a
						// state key ahead of the objects key is set before any page of objects
						// triggers a run.
						sIdentifiables.add(sModel);
						while (jsonParser.nextToken() != JsonToken.END_OBJECT) {

							// Test if the current token is a field name
							currentToken = jsonParser.getCurrentToken();
							if (currentToken != JsonToken.FIELD_NAME) {
								sendExternalException(400, "MBSE.Failed.NotContainsOnlyField", "Model");
								return;
							}

							// Loop on model object keys and values
							fieldName = jsonParser.getCurrentName();
							// Moves onto the field's value so that each branch below can check its
							// token type.
							currentToken = jsonParser.nextToken();
							if (fieldName.equals(_versionedConstants.dataContainersKey_state())) {
								_logger.debug("		-> DSMBSE - Processing model state field");
								if (currentToken != JsonToken.VALUE_STRING) {
									sendExternalException(400, "MBSE.Failed.NotString",
											_versionedConstants.dataContainersKey_state());
									return;
								}
								String stateValue = jsonParser.getValueAsString();
								// An unknown state name makes SState.valueOf throw, which the
								// outer catch turns into a 400 JsonParsingException.
								sModel.setState(SState.valueOf(stateValue));
								_logger.debug("			-> DSMBSE - model state: " + stateValue);
							} else if (fieldName.equals(_versionedConstants.dataContainersKey_tmpId())) {
								_logger.debug("		-> DSMBSE - Processing model tmpId field");
								if (currentToken != JsonToken.VALUE_STRING) {
									sendExternalException(400, "MBSE.Failed.NotString",
											_versionedConstants.dataContainersKey_tmpId());
									return;
								}
								String tmpIdValue = jsonParser.getValueAsString();
								sModel.setTmpId(tmpIdValue);
								_logger.debug("			-> DSMBSE - model tmpId: " + tmpIdValue);
							} else if (fieldName.equals(_versionedConstants.dataContainersKey_cid())) {
								_logger.debug("		-> DSMBSE - Processing model cid field");
								if (currentToken != JsonToken.VALUE_STRING) {
									sendExternalException(400, "MBSE.Failed.NotString",
											_versionedConstants.dataContainersKey_cid());
									return;
								}
								String cidValue = jsonParser.getValueAsString();
								sModel.setCid(cidValue);
								_logger.debug("			-> DSMBSE - model cid: " + cidValue);
							} else if (fieldName.equals(_versionedConstants.dataContainersKey_branch())) {
								_logger.debug("		-> DSMBSE - Processing model branch field");
								if (currentToken != JsonToken.VALUE_STRING) {
									sendExternalException(400, "MBSE.Failed.NotString",
											_versionedConstants.dataContainersKey_branch());
									return;
								}
								// The branch is stored as sent; for a CHANGED model runActions
								// resolves it with getBranchModeler and overwrites it.
								sModel.setBranch(jsonParser.getValueAsString());
								_logger.debug("			-> DSMBSE - Branch modeler: " + _branchModeler);
							} else if (fieldName.equals(_versionedConstants.dataContainersKey_iteration())) {
								_logger.debug("		-> DSMBSE - Processing model iteration field");
								if (currentToken != JsonToken.VALUE_STRING) {
									sendExternalException(400, "MBSE.Failed.NotString",
											_versionedConstants.dataContainersKey_iteration());
									return;
								}
								// Kept in the field as well as on the model: runActions compares
								// it with the sandbox iteration of a CHANGED model and writes it
								// into the response.
								_iteration = jsonParser.getValueAsString();
								sModel.setIteration(_iteration);
								_logger.debug("			-> DSMBSE - Iteration name: " + _iteration);
							} else if (fieldName.equals(_versionedConstants.dataContainersKey_attributes())) {

								// Parsing model attributes
								_logger.debug("		-> DSMBSE - Processing model attributes");
								// Test if attributes key is declared as a json object
								if (currentToken != JsonToken.START_OBJECT) {
									sendExternalException(400, "MBSE.Failed.NotJsonObject",
											_versionedConstants.dataContainersKey_attributes());
									return;
								}
								// Loop on "attributes" field keys and values
								while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
									currentToken = jsonParser.getCurrentToken();
									if (currentToken != JsonToken.FIELD_NAME) {
										sendExternalException(400,
												"MBSE.Failed.NotContainsOnlyField", _versionedConstants.dataContainersKey_attributes());
										return;
									}
									fieldName = jsonParser.getCurrentName();
									currentToken = jsonParser.nextToken();
									if (currentToken != JsonToken.VALUE_STRING
											&& currentToken != JsonToken.START_ARRAY) {
										sendExternalException(400,
												"MBSE.Failed.NotStringOrJsonArray", "attribute");
										return;
									}
									SAttribute sAttribute = new SAttribute(_serializerVersion);
									// The attribute parses its own value from the current token,
									// either a single string or a whole array.
									sAttribute.fromJson(jsonParser.getCurrentName(), currentToken, jsonParser);
									// Attributes are keyed by field name, so a repeated name in
									// the same object replaces the earlier value.
									sModel.getAttributes().put(fieldName, sAttribute);
								}
							} else if (fieldName.equals(_versionedConstants.dataContainersKey_objects())) {

								// Parsing model objects
								_logger.debug("		-> DSMBSE - Start processing objects");
								if (currentToken != JsonToken.START_ARRAY) {
									sendExternalException(400, "MBSE.Failed.NotJsonArray",
											_versionedConstants.dataContainersKey_objects());
									return;
								}
								while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
									currentToken = jsonParser.getCurrentToken();
									if (currentToken != JsonToken.START_OBJECT) {
										sendExternalException(400,
												"MBSE.Failed.NotContainsOnlyJsonObject",
												_versionedConstants.dataContainersKey_objects());
										return;
									}
									// The model counts toward the page size because it sits at the
									// head of the list. With a page size of 100, the model and 99
									// objects trigger the first run, after which each further 100
									// objects trigger another.
									SObject sObject = new SObject(_serializerVersion);
									sObject.fromJson(jsonParser);
									sIdentifiables.add(sObject);
									if (sIdentifiables.size() >= _pageCommitSize) {
										if (!runActions(_context, sIdentifiables))
											return;
										sIdentifiables.clear();
									}
								}
								_logger.debug("		-> DSMBSE - End processing objects");
							} else if (fieldName.equals(_versionedConstants.dataContainersKey_relationships())) {

								// Parsing model relations
								_logger.debug("		-> DSMBSE - Start processing relationships");
								if (currentToken != JsonToken.START_ARRAY) {
									sendExternalException(400, "MBSE.Failed.NotJsonArray",
											_versionedConstants.dataContainersKey_relationships());
									return;
								}
								while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
									currentToken = jsonParser.getCurrentToken();
									if (currentToken != JsonToken.START_OBJECT) {
										sendExternalException(400,
												"MBSE.Failed.NotContainsOnlyJsonObject",
												_versionedConstants.dataContainersKey_relationships());
										return;
									}
									// Relationships of a model are paged like objects and share
									// the same list, so one page can mix the model's last objects
									// with its first relationships.
									SRelationship sRelationship = new SRelationship(_serializerVersion);
									sRelationship.fromJson(jsonParser);
									sIdentifiables.add(sRelationship);
									if (sIdentifiables.size() >= _pageCommitSize) {
										if (!runActions(_context, sIdentifiables))
											return;
										sIdentifiables.clear();
									}
								}
								_logger.debug("		-> DSMBSE - End processing relationships");
							}
						}
						// Model json object is closed at this point
						// So we rebuild a new SModel from it
						SModel newModel = new SModel(_serializerVersion);
						newModel.setTmpId(sModel.getTmpId());
						SDataUtil sDataUtil = new SDataUtil(_serializerVersion);
						
						sDataUtil.createOrSetAttribute(newModel, _versionedConstants.Attr_name(), _modelName);
						newModel.setBranch(_branchName);
						newModel.setCid(sModel.getCid());
						// Test if iteration recreated
						if (_iteration != null && !_iteration.isEmpty())
							sModel.setIteration(_iteration);
					}
				} else if (fieldName.equals(_versionedConstants.dataContainersKey_relationships())) {

					// Fetch used models
					_logger.debug("		-> DSMBSE - Start processing used models");
					currentToken = jsonParser.nextToken();
					if (currentToken != JsonToken.START_ARRAY) {
						sendExternalException(400, "MBSE.Failed.NotJsonArray",
								_versionedConstants.dataContainersKey_relationships());
						return;
					}
					while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
						currentToken = jsonParser.getCurrentToken();
						if (currentToken != JsonToken.START_OBJECT) {
							sendExternalException(400,
									"MBSE.Failed.NotContainsOnlyJsonObject",
									_versionedConstants.dataContainersKey_relationships());
							return;
						}
						SRelationship sRelationship = new SRelationship(_serializerVersion);
						sRelationship.fromJson(jsonParser);
						// isUsedModel is read in runActions to collect the module behind getToCid.
						sRelationship.isUsedModel = true;
						sIdentifiables.add(sRelationship);
						if (sIdentifiables.size() >= _pageCommitSize) {
							if (!runActions(_context, sIdentifiables))
								return;
							sIdentifiables.clear();
						}
					}
					_logger.debug("		-> DSMBSE - End processing used models");
				} else {
					// skipChildren jumps to the matching end token when the value is an object or
					// array and does nothing for a scalar value.
					jsonParser.nextToken();
					jsonParser.skipChildren();
				}

				// If at end of model json object there is still content to process...
				if (!sIdentifiables.isEmpty()) {
					_logger.debug("		-> DSMBSE - Start processing last actions");
					if (!runActions(_context, sIdentifiables))
						return;
					sIdentifiables.clear();
					_logger.debug("		-> DSMBSE - End processing last actions");
				}
			}
		} catch (Exception e) {
			_logger.debug("	-> DSMBSE - ERROR: Failed to parse json payload !!!");
			_logger.error("	-> DSMBSE - ERROR: " + e.getMessage());
			sendExternalException(400, "MBSE.Failed.JsonParsingException");
			return;
		} finally {
			try {
				jsonParser.close();
			} catch (IOException ex) {
				_logger.error("	-> DSMBSE - ERROR: " + ex.getMessage());
			}
		}

		// Test if transaction object is not set
		if (_sTransaction == null) {
			sendExternalException(400, "MBSE.Failed.TransactionNotSet");
			return;
		}

		// Check in the receipts of the uploaded contents
		try {
			// Receipts are checked in only when some content referred to one; each uploaded
			// receipt file gets its own DB transaction, started here if none is active and
			// committed right after doCheckin, so two receipt files lead to two commits.
			if (!_mapReceiptNameContents.isEmpty()) {
				for (FileItem contentFile2 : contentFiles2) {
					if (!ContextUtil.isTransactionActive(_context))
						ContextUtil.startTransaction(_context, true);
					_logger.debug("			-> DSMBSE - Getting the receipt value");
					String fileName = "";
					String receipt = "";
					BufferedInputStream inputStream = new BufferedInputStream(contentFile2.getInputStream());
					ByteArrayOutputStream content = new ByteArrayOutputStream();
					try {
						// Copies the receipt byte by byte; the buffered stream keeps each
						// single-byte read from going to the underlying upload.
						int nextByte = inputStream.read();
						while (nextByte != -1) {
							content.write((byte) nextByte);
							nextByte = inputStream.read();
						}
					} finally {
						inputStream.close();
					}
					// The whole receipt is used as one UTF-8 string key in the map handed to
					// doCheckin.
					receipt = content.toString("UTF-8");
					contentFile2.delete();
					contentFile2.delete();
					fileName = contentFile2.getName();

					// Every uploaded receipt must match a receipt name found in the payload
					// contents; the first unmatched file stops the call with a 400.
					if(!_mapReceiptNameContents.containsKey(fileName)) {
						_logger.error("	-> DSMBSE - ERROR: " + fileName + "receipt file of the content has not been uploaded");
						sendExternalException(400, "MBSE.Failed.ReceiptNotFound",fileName );
						return;
					}
					List<SContent> sContentsForCheckin = _mapReceiptNameContents.get(contentFile2.getName());

					Map<String, List<SContent>> tmpReceiptRow = new HashMap<>();
					// doCheckin receives a single-entry map pairing this receipt's text with every
					// content that named the file.
					tmpReceiptRow.put(receipt, sContentsForCheckin);
					_logger.debug("			-> DSMBSE - Running checkin of the receipt: " + fileName);
					MBSEProfilingServices.startNested("MBSE_PROFILE", "adapterProfiler", _context) ;			

					_systemAdapterAuthoring.doCheckin(_branchModeler, tmpReceiptRow);
					ContextUtil.commitTransaction(_context);
				}
			}
		} catch (MatrixException e) {
			_logger.error("	-> DSMBSE - ERROR: Start or commit transaction !!!");
			_logger.error("	-> DSMBSE - ERROR: " + e.getMessage());
			sendFatherException(e, profiler);
			return;
		} catch (SystemModelerException e) {
			_logger.error("	-> DSMBSE - ERROR: Checkin !!!");
			_logger.error("	-> DSMBSE - ERROR: " + e.getMessage());
			sendFatherException(e, profiler);
			return;
		} catch (IOException e) {
			_logger.error("	-> DSMBSE - ERROR: Get receipt value !!!");
			_logger.error("	-> DSMBSE - ERROR: " + e.getMessage());
			sendFatherException(e, profiler);
			return;
		}

		try {
			// Models are classified before publishSandbox is called, and only those whose sandbox
			// state is NEW get a CREATED event afterwards.
			if (_sTransaction.isCheckin()) {

				_logger.debug("		-> DSMBSE - Publishing sandbox");
				MBSEProfilingServices.startNested("MBSE_PROFILE", "adapterProfiler", _context) ;			

				SAttribute sComment = _sTransaction.getIterationComment();
				List<SModel> changedModels = new ArrayList<>();
				for (SModel mod : _sModels) {
					SState state = _systemAdapterAuthoring.getObjectSandboxState(_sandbox, _modelName, _branchModeler, mod.getCid());
					if (state == SState.NEW) {
						changedModels.add(mod);
					}
				}
				_systemAdapterAuthoring.publishSandbox(_sandbox,iterations,sComment==null?null:sComment.getValueAsString());
				// The same event payload is sent for each new model; a failed send is printed and
				// does not stop the loop.
				JsonObject eventData = Json.createObjectBuilder().add("@type", "xs:String").add("Value", "create").build();
				for (SModel mod : changedModels) {
					try {
						MessageConnector.sendEventMessage(_context, "CREATED",mod.getCid(),"SystemModel",eventData,"method");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// Getting latest iteration after commit
				_iteration = iterations.get(new ModuleBranchItem(_modelName, _branchModeler));

				// Clean sandbox
				_logger.debug("		-> DSMBSE - Deleting sandbox");
				MBSEProfilingServices.startNested("MBSE_PROFILE", "adapterProfiler", _context) ;			
				// Called with false after a publish, while sendFatherException passes true when it
				// deletes a sandbox after an error.
				_systemAdapterAuthoring.deleteSandbox(_sandbox, false);
			}
		} catch (MatrixException | SystemModelerException e) {
			_logger.error("	-> DSMBSE - ERROR: publish or delete Sandbox !!!");
			_logger.error("	-> DSMBSE - ERROR: " + e.getMessage());
			sendFatherException(e, profiler);
			return;
		}

		// Build the Json response
		_logger.debug("		-> DSMBSE - Building end of REST response");
		try {
			// Closing the "objects" array
			if (_sTransaction.isCommit()) {
				_jsonGenerator.writeEndArray();
			}
			// Add history in reponse if check in
			if (_sTransaction.isCheckin()) {			
				MBSEProfilingServices.startNested("MBSE_PROFILE", "adapterProfiler", _context) ;			
				// The history is read for the iteration obtained from publishSandbox and written
				// inside the last model object.
				SHistory sHistory = _systemAdapterNavigation.getHistory(_modelName, _branchModeler, _iteration);
				_jsonGenerator.writeFieldName("history");
				sHistory.toJsonWithStartEndObject(_jsonGenerator);
			}
			// Closing the current model object
			_jsonGenerator.writeEndObject();
			// Closing the "models" array
			_jsonGenerator.writeEndArray();

			// If transaction is not a checkin, set cleanup thread and write transaction
			if (!_sTransaction.isCheckin()) {
				// Without a cleanup id a new thread is started for the sandbox; its id is stored
				// in the static map and in the transaction written back, so the client can send it
				// in the next payload to have the thread interrupted.
				if (_sTransaction.getCleanupthread() == null) {
					dsmbseCleanupThread cleanThread = null;
					try {
						cleanThread = new dsmbseCleanupThread(_context, _sandbox);
						cleanThread.start();
					} catch (MatrixException | SystemModelerException | ENOXException e) {
						sendFatherException(e, profiler);
						return;
					}
					String threadId = String.valueOf(cleanThread.getId());
					_mapThreadId.put(String.valueOf(cleanThread.getId()), cleanThread);
					_sTransaction.setCleanupthread(threadId);
				}
				// The transaction, now holding the sandbox name and cleanup id, is written at root
				// level after the models array; it is left out for a checkin because the sandbox
				// is gone.
				_jsonGenerator.writeFieldName(_versionedConstants.dataContainersKey_transaction());
				_sTransaction.toJsonWithStartEndObject(_jsonGenerator);
			}

			// Closing the root object
			_jsonGenerator.writeEndObject();
			_jsonGenerator.flush();
		} catch (SystemModelerException | MatrixException | IOException e) {
			_logger.error("	-> DSMBSE - ERROR: Close response !!!");
			_logger.error("	-> DSMBSE - ERROR: " + e.getMessage());
			sendFatherException(e, profiler);
			return;
		}
		_logger.trace("<<< DSMBSE - dsmbseAuthoringImpl::createModel::write");
		
		// Reached only on success; every error path stops the profiler inside sendFatherException
		// instead.
		profiler.stop().log();
	
		
	} // createModel

	
	/**
	 * Runs one batch: sorts items by kind and state, sets up module, branch and sandbox when the
	 * batch has a model, records content receipts, sends the changes to the adapter in a fixed
	 * order within one DB transaction when committing, then writes this batch's part of the
	 * response. It returns false after the error has been written by sendFatherException, and
	 * every caller then returns at once.
	 */
	private boolean runActions(Context context, List<SIdentifiable> sIdentifiables) throws ENOXException {
		_logger.trace(">>> DSMBSE - dsmbseAuthoringImpl::runActions");

		// Logging the action number
		_logger.debug("	-> DSMBSE - action number: " + _actionNumber++);

		// List of items to be created or restored
		Map<SState, List<SEntity>> sObjects = new HashMap<>();
		Map<SState, List<SRelationship>> sRelationships = new HashMap<>();
		// List of identifiables to return to user
		Set<SContentContainer> identifiables = new HashSet<>();
		// Collects modules of used models in this batch; they are attached to the sandbox after
		// sorting and before any commit.
		List modules = new ArrayList<>();
		SModel sModel = null;

		// Sorting identifiables for create or restore actions process
		_logger.debug("		-> DSMBSE - Looping on identifiables");
		for (SIdentifiable sIdentifiable : sIdentifiables) {
			SState state = sIdentifiable.getState();
			if (sIdentifiable instanceof SEntity) {
				// Add identifiable to map (tmpId, cid) to be returned to user at the end of the
				// process
				if (sIdentifiable.getTmpId() != null && !sIdentifiable.getTmpId().isEmpty()
						&& sIdentifiable.getCid() != null && !sIdentifiable.getCid().isEmpty()) {
					_mapLocalIDtoCID.put(sIdentifiable.getTmpId(), Pair.make(sIdentifiable.getCid(), _branchModeler));
				}

				// If instance of model
				if (sIdentifiable instanceof SModel) {
					_logger.debug("		-> DSMBSE - Processing model");
					_logger.debug("		-> DSMBSE - Adding  model type attribute");
					sModel = (SModel) sIdentifiable;
					try {
						SDataUtil sDataUtil = new SDataUtil(_serializerVersion);
						// The model's type attribute is set to the system model type whatever the
						// payload sent.
						sDataUtil.createOrSetAttribute(sModel, _versionedConstants.Attr_type(), _versionedConstants.Type_SystemModel());
					} catch (Exception ex) {
						sendFatherException(ex, null);
						return false;
					}
					try {
						Map createdModule = null;
						// A NEW model creates a module first: the content type comes from its
						// attribute, the name from its name attribute when present and the
						// description from the transaction's branch comment when set.
						if (sModel.getState().equals(SState.NEW)) {
							Map<String, Object> profileParams = new HashMap<>();
							try {
								_logger.debug("		-> DSMBSE - sModel state =NEW,let's get check contentType... ") ;
								SAttribute contentTypeAttr = sModel.getAttributes().get(_versionedConstants.Attr_SystemModel_ContentType());
								String contentType = null ;
								//If empty, consider a CATSystemModel (magic) 
								if (contentTypeAttr == null) {
									contentType = _versionedConstants.contentType_Magic() ;
								}else {
									contentType = contentTypeAttr.getValue().toString();
								}
								_logger.debug("t\\t-> DSMBSE - contentType = " + contentType) ;
								String modelName = null ;
								if (sModel.getAttributes().containsKey(_versionedConstants.Attr_name())) {
									modelName = sModel.getAttributes().get(_versionedConstants.Attr_name()).getValue().toString() ;
								}
								String description = null ;
								if (_sTransaction != null && _sTransaction.getBranchComment() != null) {
									description = _sTransaction.getBranchComment().getValueAsString() ;
								}
								createdModule = _systemModelerUtils.createModule(context, modelName, description , contentType) ;																						
							} catch (Exception ex) {
								_logger.error("	-> DSMBSE - ERROR: Failed to create module");
								_logger.error("	-> DSMBSE - ERROR: " + ex.getMessage());
								sendFatherException(ex, null);
								return false;
							}							
							// The model and branch names are taken from the map returned by
							// createModule, replacing the values from the scope.
							_modelName = (String)createdModule.get("name");
							_branchName = (String)createdModule.get("versionCode");
							_branchUUID = (String)createdModule.get("versionID");
							// Based on decoration state, use 3DXID or branch name as Branch ModelerID
							_branchModeler = _systemModelerUtils.isDecorationActivated(context)?_branchUUID:_branchName;
							
						} else if (sModel.getState().equals(SState.CHANGED)) {
							// A model name already known, from the scope or an earlier model, is
							// written into the model's name attribute; otherwise the name is read
							// from that attribute.
							if (_modelName != null && !_modelName.isEmpty()) {
								SDataUtil sDataUtil1 = new SDataUtil(_serializerVersion);
								sDataUtil1.createOrSetAttribute(sModel, _versionedConstants.Attr_name(), _modelName);
							} else {
								_modelName = sModel.getAttributes().get(_versionedConstants.Attr_name()).getValue()
										.toString();
							}
							String modelBranch = sModel.getBranch();
							_branchModeler = getBranchModeler(_modelName, modelBranch);
							sModel.setBranch(_branchModeler);
							// A branch modeler id that contains a colon is turned into a readable
							// branch name through the modeler; an id such as "main" is used as the
							// name directly.
							_branchName =  _branchModeler.contains(":")?_systemModelerUtils.getBranchName(context,_modelName,_branchModeler):_branchModeler ;
							if(_branchModeler==null || _branchModeler.isEmpty())
								_branchModeler = sModel.getBranch();
						}
						// A sandbox is made only while none exists, which means for the first
						// model of a call that does not continue an earlier sandbox; later models
						// reuse it.
						if (_sandbox == null || _sandbox.isEmpty()) {
							// Creating sandbox
							ModuleBranchItem sandboxItem = new ModuleBranchItem(_modelName, _branchModeler);
							if (!_sTransaction.isMerge()) {
								//Profiling
								_logger.debug("		-> DSMBSE - Creating sandbox");
								MBSEProfilingServices.startNested("MBSE_PROFILE", "modelerProfiler", context) ;			
								// createSandbox fills the iteration into sandboxItem, which is why
								// it is read from the item right after the call and an empty value
								// is an internal error.
								_sandbox = _systemModelerUtils.createSandbox(context, Collections.singletonList(sandboxItem));

								String iter = sandboxItem.getIteration();
								if (iter == null || iter.isEmpty()) {
									sendInternalException(500, "Sandbox does not return an iteration");
									return false;
								}

								// if pushing model changed check if iteration was changed
								if (sModel.getState().equals(SState.CHANGED)) {
									// For a CHANGED model the client's iteration must match the
									// sandbox's; for example a payload sent for iteration 3 while
									// the sandbox reports 4 ends in a 409 CommitConflict.
									if (!iter.equals(_iteration)) {
										sendExternalException(409,
												"MBSE.Failed.CommitConflict");
										return false;
									}
								}
								//Profiling
								_logger.debug("		-> DSMBSE - Setting sandbox");
								MBSEProfilingServices.startNested("MBSE_PROFILE", "modelerProfiler", context) ;			
								
							} else {
								SAttribute mergeFromBranchAttr = _sTransaction.getMergeFromBranch() ;
								// The merge source branch is resolved to its modeler id before
								// initiateMerge, which returns the sandbox used for the merge; the
								// source iteration is optional and passed as null when absent.
								String mergeFromBranch = getBranchModeler(_modelName, mergeFromBranchAttr.getValueAsString()) ;
								_sTransaction.setMergeFromBranch(mergeFromBranch);
								SAttribute mergeFromIterationAttr = _sTransaction.getMergeFromIteration() ;								
								String mergeFromIteration = mergeFromIterationAttr!=null?mergeFromIterationAttr.getValue().toString():null ;
								
								_sandbox = _systemAdapterAuthoring.initiateMerge(_modelName, _sTransaction.getMergeFromBranch().getValue().toString(), mergeFromIteration, _branchModeler);								
							}
						}
						_logger.debug("			-> DSMBSE - Model name: " + _modelName);
						_logger.debug("			-> DSMBSE - Branch: " + _branchModeler);
						// Storing the sandbox in the transaction lets it be written back to the
						// client when the transaction is not a checkin.
						_sTransaction.setSandbox(_sandbox);						
						
						if (sModel.getState().equals(SState.CHANGED)) {							
							// A CHANGED model sent without a cid gets it looked up, and its tmpId
							// is mapped again with the branch just resolved.
							if (sModel.getCid() == null) {
								try {
									String modelCid = getModelCid(_modelName, _branchModeler, _sTransaction);
									sModel.setCid(modelCid);

									// Add model to map (tmpId, cid, branch) to be returned
									// to user at the end of the process
									_mapLocalIDtoCID.put(sModel.getTmpId(), Pair.make(sModel.getCid(), _branchModeler));
								} catch (Exception ex) {
									sendFatherException(ex, null);
									return false;
								}
							}							
							_logger.debug("			-> DSMBSE - Model cid: " + sModel.getCid());							
						}						
						// The modeler is told the active sandbox every time a batch carries a
						// model.
						_systemModelerUtils.setSandbox(context, _sandbox) ;
						
					} catch (Exception ex) {
						_logger.error("	-> DSMBSE - ERROR: createSandbox or attachModuleToSandbox !!!");
						_logger.error("	-> DSMBSE - ERROR: " + ex.getMessage());
						sendFatherException(ex, null);
						return false;
					}

				}
				// If instance of content container, test if other content to set
				if (sIdentifiable instanceof SContentContainer) {
					// Each content container is added for the tmpId to cid part of the response,
					// whether or not it carries content.
					String tmpId = sIdentifiable.getTmpId();
					SContentContainer sContentContainer = (SContentContainer) sIdentifiable; 
					identifiables.add(sContentContainer);
					SContent sContent = sContentContainer.getContent();

					if (sContent != null) {
						// The content is tied to its container's cid when the container already
						// has one.
						if (sContentContainer.getCid() != null && !sContentContainer.getCid().isEmpty()) {
							sContent.setContainerCid(sContentContainer.getCid());
						}
						SStream sStream = sContent.getStream();
						if (sStream != null) {
							SDfsItem dfsItem = sStream.getDfsItem();
							// Content with a stream must name a DFS item with a non-empty receipt
							// file name, because receipts are matched by that name in createModel.
							if (dfsItem == null) {
								_logger.error(
										"	-> DSMBSE - ERROR: No dfs item for the content container whose the tmpId is: "
												+ tmpId);
								sendExternalException(400,
										"MBSE.Failed.StreamNotContainDFS", tmpId);
								return false;
							}
							String receiptFileName = dfsItem.getReceiptFileName();
							if (receiptFileName.isEmpty()) {
								_logger.error(
										"	-> DSMBSE - ERROR: Receipt name empty for the content container whose the tmpId is: "
												+ tmpId);
								sendExternalException(400, "MBSE.Failed.ReceiptEmpty",
										tmpId);
								return false;
							}
							// Contents sharing a receipt name are gathered in one list, so a
							// receipt file is checked in once for all of them.
							if (_mapReceiptNameContents.containsKey(receiptFileName)) {
								_mapReceiptNameContents.get(receiptFileName).add(sContent);
							} else {
								_mapReceiptNameContents.put(receiptFileName, new ArrayList<>(Arrays.asList(sContent)));
							}						
						}
					}
				}

				// Insert in list based in state
				SEntity sEntity = (SEntity) sIdentifiable;
				
				// If the object already exists with same state in the list, get it and add the
				// current identifiable
				if (sObjects.containsKey(state)) {
					sObjects.get(state).add(sEntity);
				} else {
					sObjects.put(state, new ArrayList<>(Arrays.asList(sEntity)));
				}
			} else if (sIdentifiable instanceof SRelationship) {
				// Insert in list based in state
				SRelationship sRelationship = (SRelationship) sIdentifiable;
				// Insert used models in used models list
				if(sRelationship.isUsedModel) {
					try {
						// The used model's module is looked up from the relationship's target cid;
						// a failed lookup ends the batch.
						modules.add(_systemModelerUtils.getModuleFromCid(context, sRelationship.getToCid()));
					} catch (SystemModelerException ex) {
						_logger.debug("	-> DSMBSE - ERROR: Failed attach used models to sandbox !!!");
						_logger.error("	-> DSMBSE - ERROR: " + ex.getMessage());
						sendFatherException(ex, null);
						return false;
					}
				}
				if (sRelationships.containsKey(state)) {
					sRelationships.get(state).add(sRelationship);
				} else {
					sRelationships.put(state, new ArrayList<>(Arrays.asList(sRelationship)));
				}
			} else {
				_logger.error("	-> DSMBSE - ERROR: Identifiable is neither a model, a content container nor a relationship");
				sendExternalException(400, "MBSE.Failed.WrongIdentifiable",
						sIdentifiable.getTmpId());
				return false;
			}
		}
		try {						
			// Used modules are attached before the commit block so that they are in the sandbox
			// when the relations pointing at them are created.
			if(modules != null && !modules.isEmpty() ) {
				_systemModelerUtils.attachModuleToSandbox(context, _sandbox, modules);
			}
		} catch (SystemModelerException | MatrixException e) {
			_logger.debug("	-> DSMBSE - ERROR: Failed attach used models to sandbox !!!");
			_logger.error("	-> DSMBSE - ERROR: " + e.getMessage());
			sendFatherException(e, null);
			return false;
		}
		
		try {
			// Commit the actions to be done
			if (_sTransaction.isCommit()) {
				_logger.debug("		-> DSMBSE - starting DB transaction");				
				if (!ContextUtil.isTransactionActive(context)) {
					ContextUtil.startTransaction(context, true);
				}
				// Each adapter call gets the same parameters: module name, branch modeler id and
				// the transaction.
				Map params = new HashMap<>();
				params.put(ISystemModelerUtils.MbseParameters.module, _modelName);
				params.put(ISystemModelerUtils.MbseParameters.branch, _branchModeler);
				params.put(ISystemModelerUtils.MbseParameters.transaction, _sTransaction);
				// Restored objects
				if (sObjects.containsKey(SState.RESTORED)) {
					_logger.debug("			-> DSMBSE - Running restore objects");
					MBSEProfilingServices.startNested("MBSE_PROFILE" , "adapterProfiler" , context) ;
					_systemAdapterAuthoring.restoreObjects(params, sObjects.get(SState.RESTORED));
				}
				if (sRelationships.containsKey(SState.RESTORED)) {
					_logger.debug("			-> DSMBSE - Running restore relations");
					MBSEProfilingServices.startNested("MBSE_PROFILE" , "adapterProfiler" , context) ;
					_systemAdapterAuthoring.restoreRelations(params, sRelationships.get(SState.RESTORED));
				}
				// Deleted relations are processed before deleted objects
				if (sRelationships.containsKey(SState.DELETED)) {
					_logger.debug("			-> DSMBSE - Running delete relations");
					MBSEProfilingServices.startNested("MBSE_PROFILE" , "adapterProfiler" , context) ;
					_systemAdapterAuthoring.deleteRelations(params, sRelationships.get(SState.DELETED));
				}
				// Deleted objects
				if (sObjects.containsKey(SState.DELETED)) {
					_logger.debug("			-> DSMBSE - Running delete objects");
					MBSEProfilingServices.startNested("MBSE_PROFILE" , "adapterProfiler" , context) ;
					_systemAdapterAuthoring.deleteObjects(params, sObjects.get(SState.DELETED));
				}
				// Changed objects
				if (sObjects.containsKey(SState.CHANGED)) {
					_logger.debug("			-> DSMBSE - Running modify objects");
					MBSEProfilingServices.startNested("MBSE_PROFILE" , "adapterProfiler" , context) ;
					_systemAdapterAuthoring.modifyObjects(params, _contentProvider, sObjects.get(SState.CHANGED));
				}
				// Created objects
				if (sObjects.containsKey(SState.NEW)) {
					_logger.debug("			-> DSMBSE - Running create objects");
					MBSEProfilingServices.startNested("MBSE_PROFILE" , "adapterProfiler" , context) ;
					_systemAdapterAuthoring.createObjects(params, _contentProvider, sObjects.get(SState.NEW),
							_mapLocalIDtoCID);
				}
				// Created relations
				if (sRelationships.containsKey(SState.NEW)) {
					_logger.debug("			-> DSMBSE - Running create relations");
					MBSEProfilingServices.startNested("MBSE_PROFILE" , "adapterProfiler" , context) ;
					_systemAdapterAuthoring.createRelations(params, sRelationships.get(SState.NEW), _mapLocalIDtoCID);
				}				
				_logger.debug("		-> DSMBSE - committing DB transaction");
				// One DB commit covers every adapter call of the batch; a failure goes through
				// sendFatherException, which aborts the transaction and deletes the sandbox.
				ContextUtil.commitTransaction(context);
			}
		} catch (MatrixException | SystemModelerException ex) {
			_logger.debug("	-> DSMBSE - ERROR: Failed run actions !!!");
			_logger.error("	-> DSMBSE - ERROR: " + ex.getMessage());
			sendFatherException(ex, null);
			return false;
		}
		_logger.debug("		-> DSMBSE - Writting response page");
		try {
			// A batch with a model opens a new model object in the response, first closing the
			// previous model's objects array and object unless this is the first model.
			if (sModel != null) {
				_sModels.add(sModel);
				if (!_firstModel) {
					if (_sTransaction.isCommit())
						_jsonGenerator.writeEndArray();
					_jsonGenerator.writeEndObject();
				}
				_firstModel = false;

				_jsonGenerator.writeStartObject();
				_logger.debug("			-> DSMBSE - Writting model information");
				String tmpId = sModel.getTmpId();
				_jsonGenerator.writeStringField(_versionedConstants.dataContainersKey_tmpId(), tmpId);
				// When committing, the cid comes from the tmpId map, so the model's tmpId must
				// have an entry there; otherwise the cid the model carries is written.
				if (_sTransaction.isCommit()) {
					_jsonGenerator.writeStringField(_versionedConstants.dataContainersKey_cid(),
							_mapLocalIDtoCID.get(tmpId).getKey());
				} else {
					_jsonGenerator.writeStringField(_versionedConstants.dataContainersKey_cid(), sModel.getCid());
				}
				
				//Attribute support
				_jsonGenerator.writeObjectFieldStart(_versionedConstants.dataContainersKey_attributes());				
				// Every model attribute, including the type set above, is written inside the
				// attributes object.
				LinkedHashMap modelAttrs = sModel.getAttributes() ;
				for (String key : (Set<String>) modelAttrs.keySet()) {
					SAttribute attr = (SAttribute) modelAttrs.get(key) ;
					attr.toJson(_jsonGenerator);
				}
				
				_jsonGenerator.writeEndObject();	
				// The readable branch name is written, not the modeler id, so with decoration
				// active the client sees the version code rather than the UUID.
				_jsonGenerator.writeStringField(_versionedConstants.dataContainersKey_branch(), _branchName);
				
				//Output only if existing 
				if (_iteration != null) {
					_jsonGenerator.writeStringField(_versionedConstants.dataContainersKey_iteration(), _iteration);					
				}

				// Open array of links
				if (_sTransaction.isCommit()) {
					_jsonGenerator.writeArrayFieldStart(_versionedConstants.dataContainersKey_objects());
				}
			}
			// Pairs come from a hash set, so their order in the response need not follow the
			// payload order.
			if (_sTransaction.isCommit()) {
				// Writting links tmpId related to models or objects cid
				_logger.debug("			-> DSMBSE - Writting objects tmpid / cid mapping");
				for (SContentContainer scc : identifiables) {
					String tmpId = scc.getTmpId();
					_jsonGenerator.writeStartObject();
					_jsonGenerator.writeStringField(_versionedConstants.dataContainersKey_tmpId(), tmpId);
					_jsonGenerator.writeStringField(_versionedConstants.dataContainersKey_cid(),
							_mapLocalIDtoCID.get(tmpId).getKey());
					_jsonGenerator.writeEndObject();
				}
			}
			_logger.debug("		-> DSMBSE - Flushing response page");
			// Flushing after each batch sends the response page by page while parsing goes on.
			_jsonGenerator.flush();
		} catch (IOException ex) {
			_logger.debug("	-> DSMBSE - ERROR: Failed write response !!!");
			_logger.error("	-> DSMBSE - ERROR: " + ex.getMessage());
			sendFatherException(ex, null);
			return false;
		}
		_logger.trace("<<< DSMBSE - dsmbseAuthoringImpl::runActions");
		return true;
	}

	/**
	 * Returns a provider over the uploaded files: getContentAsString gives the named file as
	 * Base64 text, or null when the name is unknown or reading fails, and getContentAsBytes
	 * returns null for any input.
	 */
	private SContentProvider getContentProvider(Map<String, FileItem> files) {
		return new SContentProvider() {
			/*
			 * Get content from the uploaded files, encode in Base 64 and return as a string
			 */
			public String getContentAsString(String fileName, String entityType) {
				String content = null;
				if (files.containsKey(fileName)) {
					FileItem value = files.get(fileName);
					InputStream readStream = null;
					try {
						readStream = value.getInputStream();
						byte[] bytes = new byte[readStream.available()];
						readStream.read(bytes);
						// Base64 turns every three bytes into four characters; for example the
						// bytes of "abc" become "YWJj".
						byte[] encodedBytes = Base64.getEncoder().encode(bytes);
						content = new String(encodedBytes, "UTF-8");
					} catch (IOException ex) {
						_logger.error("	-> DSMBSE - ERROR: Failed encode clob -> File name: " + fileName);
						_logger.error("	-> DSMBSE - ERROR: " + ex.getMessage());
						ex.printStackTrace();
					} finally {
						try {
							if (readStream != null) {
								readStream.close();
							}
						} catch (IOException e) {
							_logger.error("	-> DSMBSE - ERROR: Failed to close input stream");
							_logger.error("	-> DSMBSE - ERROR: " + e.getMessage());
						}
						// In the finally block the upload is deleted after being read, whether or
						// not reading succeeded.
						value.delete();
						value.delete();
					}
				}
				return content;
			}
			
			/*
			 * Return the content file as a byte array
			 */
			public byte[] getContentAsBytes(String fileName, String encoding) {
				return null;
			}
		};
	}

	/*
	 * Send an exception to the entry service (to be printed in response)
	 *
	 * @param ex : The exception to handle
	 */
	private void sendFatherException(Exception ex, Profiler profiler) throws ENOXException {
		try {
			if (_sandbox != null && !_sandbox.isEmpty()) {
				ContextUtil.abortTransaction(_context);
				_systemAdapterAuthoring.deleteSandbox(_sandbox, true);
				ContextUtil.startTransaction(_context, true);
			}
		} catch (Exception e) {
			_logger.error("	-> DSMBSE - ERROR: Failed to delete sandbox");
			_logger.error("	-> DSMBSE - ERROR: " + e.getMessage());
			e.printStackTrace();
			try {
				boolean earlyTerminated = false;
				while (!earlyTerminated) {
					// The exception field is written when the current context is the top-level
					// object. Trace from inside objects: pass 1 ends the objects array, pass 2 the
					// model object, pass 3 the models array, pass 4 writes the exception field and
					// ends the root object, pass 5 fails both ends and closes.
					if (_jsonGenerator.getOutputContext().getParent() != null
							&& _jsonGenerator.getOutputContext().getParent().inRoot()) {
						// Output last error if valid output context
						_jsonGenerator.writeObjectFieldStart(_versionedConstants.dataContainersKey_exception());
						getException(e).toJson(_jsonGenerator);
						_jsonGenerator.writeEndObject();
					}
					try {
						_jsonGenerator.writeEndObject();
					} catch (IOException ios) {
						try {
							_jsonGenerator.writeEndArray();
						} catch (IOException ioa) {
							_jsonGenerator.flush();
							_jsonGenerator.close();
							earlyTerminated = true;
						}
					}
				}
			} catch (IOException ioe) {
				if(profiler!=null)
					profiler.stop().log();
				// A write failure while unwinding is thrown as a dsmbseException after the
				// profiler is stopped.
				throw new dsmbseException(_context, ioe, _serializerVersion);
			}
			if(profiler!=null)
				profiler.stop().log();
			return;
		}
		// Same unwinding as above, reporting the original exception when no sandbox cleanup was
		// needed or it succeeded.
		try {
			boolean earlyTerminated = false;
			while (!earlyTerminated) {
				if (_jsonGenerator.getOutputContext().getParent() != null
						&& _jsonGenerator.getOutputContext().getParent().inRoot()) {
					// Output last error if valid output context
					_jsonGenerator.writeObjectFieldStart(_versionedConstants.dataContainersKey_exception());
					getException(ex).toJson(_jsonGenerator);
					_jsonGenerator.writeEndObject();
				}
				try {
					_jsonGenerator.writeEndObject();
				} catch (IOException ios) {
					try {
						_jsonGenerator.writeEndArray();
					} catch (IOException ioa) {
						_jsonGenerator.flush();
						_jsonGenerator.close();
						earlyTerminated = true;
					}
				}
			}
		} catch (IOException ioe) {
			if(profiler!=null)
				profiler.stop().log();

			// Thrown only when writing the response itself fails, so the caller sees a
			// dsmbseException instead of a written entry.
			throw new dsmbseException(_context, ioe, _serializerVersion);
		}

		if(profiler!=null)
			profiler.stop().log();
	}

	/*
	 * Throw an exception with the specified state code and the translated message
	 *
	 * @param state : The status code to return from the web service (cf:
	 * HttpServletResponse)
	 * 
	 * @param msgKey : The message key to translate
	 * 
	 * @param args : Enable to pass arguments to translated message
	 */
	@SuppressWarnings("static-access")
	private void sendExternalException(int state, String msgKey, String... msgArgs) throws ENOXException {
		// The message key and arguments are translated for the context, and the status code
		// travels in the ENOXException; no profiler is passed, so it is not stopped on these
		// paths.
		sendFatherException(
				new ENOXException(state, _dsmbseResourceHandler.getTranslation(_context, msgKey, msgArgs)), null);
	}

	/**
	 * Writes a generic translated internal-error message with the given status and adds the
	 * untranslated text as a further argument, for example 500 with "Sandbox does not return an
	 * iteration".
	 */
	private void sendInternalException(int state, String msgKey) throws ENOXException {
		sendFatherException(
				new ENOXException(state,
						_dsmbseResourceHandler.getTranslation(_context, "CRS.common.InternalError", new String[] {}),
						msgKey),
				null);
	}
}
