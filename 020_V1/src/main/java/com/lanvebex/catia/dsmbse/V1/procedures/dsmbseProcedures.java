/*
 * Turns an HTTP request's query parameters and optional JSON filters into a dsmbseWebServiceScope,
 * then wraps that scope in a dsmbseFactory. getFactory calls getWebServiceScope, which does most
 * of the work. It reads the serializer version first. It then fills three parameter maps (model,
 * entity, binary container) with module, branch, iteration, pattern, attribute fields taken from
 * registry masks, and filters or rule sets. Finally it passes the maps to the scope through
 * addParams, once per scope entry. getWebServiceScope sets the instance fields _serializerVersion
 * and _versionedConstants, and the private helpers getModuleBranchItem and checkSubRuleSets read
 * them, so those helpers only work after it has run.
 */
package com.lanvebex.catia.dsmbse.V1.procedures;

import com.lanvebex.catia.dsmbse.implementations.dsmbseException;
import com.lanvebex.catia.dsmbse.implementations.dsmbseResourceHandler;
import com.lanvebex.catia.dsmbse.implementations.dsmbseWebServiceScope;
import com.lanvebex.catia.dsmbse.interfaces.dsmbseFactory;
import com.lanvebex.catia.mbse.constants.SVersionedConstants;
import com.lanvebex.catia.mbse.exception.SRuleSetNotSupportedException;
import com.lanvebex.catia.mbse.modeler.ModuleBranchItem;
import com.lanvebex.catia.mbse.modeler.SystemModelerException;
import com.lanvebex.catia.mbse.modeler.itf.ISystemModelerUtils;
import com.lanvebex.catia.mbse.modeler.services.SystemModelerProvider;
import com.lanvebex.catia.mbse.util.SRule;
import com.lanvebex.catia.mbse.util.SRuleSet;
import com.lanvebex.catia.mbse.util.SSerializerManager;
import com.lanvebex.catia.mbse.util.SVersion;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.maskinfra.ENOXField;
import com.lanvebex.enovia.xapps.maskinfra.ENOXMask;
import com.lanvebex.enovia.xapps.registry.admin.ENOCorpusRegistryManager;
import com.lanvebex.enovia.xapps.services.context.ENOXContext;
import com.lanvebex.enovia.xapps.services.context.ENOXContextManager;
import com.lanvebex.enovia.xapps.xtools.ENOXMiscTools;
import com.fasterxml.jackson.core.JsonEncoding;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonWriter;
import jakarta.servlet.http.HttpServletRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;
import matrix.util.MatrixException;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Each getWebServiceScope call overwrites the two public version fields, and later helper calls on
 * the same instance read them back.
 */
public abstract class dsmbseProcedures {
	private static final XLogger _logger = XLoggerFactory.getXLogger(dsmbseProcedures.class);

	/**
	 * Stays null if the provider lookup in the constructor fails. It is only used by
	 * getModuleBranchItem to resolve model cids into ModuleBranchItem values.
	 */
	private ISystemModelerUtils _systemModelerUtils = null;

	/**
	 * Comes from the $serializerVersion query parameter, or from the maximum version the
	 * serializer manager knows when that parameter is absent.
	 */
	public SVersion _serializerVersion = null;
	public SVersionedConstants _versionedConstants = null;

	/**
	 * A failure to obtain the modeler utils is only logged, so construction itself never fails on
	 * that lookup.
	 */
	dsmbseProcedures() {
		try {
			_systemModelerUtils = SystemModelerProvider.getSystemModelerUtils();
		} catch (SystemModelerException e) {
			_logger.error("	-> DSMBSE - ERROR: Failed to get utils provider");
			_logger.error("	-> DSMBSE - ERROR: " + e.getMessage());
		}
	}

	/**
	 * Passes null filters, which leaves the uuids query parameter as the only filter source
	 * getWebServiceScope can use.
	 */
	public dsmbseFactory getFactory(Context context, HttpServletRequest request, String type) throws ENOXException {
		return getFactory(context, request, type, null);
	}

	/**
	 * Stores the scope's serializer version in the context's custom data before the factory is
	 * built, so later code reading the context can see it. A MatrixException from that step is
	 * rethrown as a dsmbseException carrying the same version.
	 */
	public dsmbseFactory getFactory(Context context, HttpServletRequest request, String type, JsonObject filters) throws ENOXException {
		dsmbseWebServiceScope wsScope = getWebServiceScope(context, request, type, filters);
		Map<String, String> customdata = new HashMap<>();
		customdata.put("serializerVersion", wsScope.serializerVersion.toString());
		try {
			context.setCustomData(customdata);
		} catch (MatrixException e) {
			throw new dsmbseException(context, e, wsScope.serializerVersion);
		}
		return new dsmbseFactory(context, wsScope, ENOXMiscTools.getURIVersion(context), type);
	}

	/**
	 * Reuses a scope that was already built, so it parses no request and sets no custom data; the
	 * URI version is fixed to "1" instead of being read from the context.
	 */
	public dsmbseFactory getFactory(Context context, dsmbseWebServiceScope wsScope, String type) {
		return new dsmbseFactory(context, wsScope, "1", type);
	}

	/**
	 * Only the first value of each query parameter is read. The order matters: the version is
	 * resolved first because every other parameter name and field name comes from versioned
	 * constants.
	 */
	private dsmbseWebServiceScope getWebServiceScope(Context context, HttpServletRequest request, String type, JsonObject filters) throws ENOXException {
		String[] queryParamArray;
		Map<String, String[]> queryParamMap = request.getParameterMap();
		Map<ISystemModelerUtils.MbseParameters, Object> modelParams = new HashMap<>();
		Map<ISystemModelerUtils.MbseParameters, Object> entityParams = new HashMap<>();
		Map<ISystemModelerUtils.MbseParameters, Object> binaryContainerParams = new HashMap<>();

		// Getting serializer version: if not present then applying max version
		if (queryParamMap.containsKey("$serializerVersion")) {
			queryParamArray = queryParamMap.get("$serializerVersion");
			this._serializerVersion = new SVersion(queryParamArray[0]);
		} else {
			this._serializerVersion = SSerializerManager.getMaxVersion();
		}
		// The constants are fetched before the support check. An unsupported version ends the
		// request with a 410 wrapped in dsmbseException.
		this._versionedConstants = SSerializerManager.getVersionedConstants(this._serializerVersion);
		if (!SSerializerManager.isSupportedVersion(this._serializerVersion)) {
			throw new dsmbseException(context, new ENOXException(410, "Serializer version not supported"), this._serializerVersion);
		}

		dsmbseWebServiceScope wsScope = new dsmbseWebServiceScope(this._serializerVersion);

		// Getting the mandatary fields and defined optional fields (scope and masks)
		if (queryParamMap.containsKey(wsScope.versionedConstants.queryParam_modelName())) {
			queryParamArray = queryParamMap.get(wsScope.versionedConstants.queryParam_modelName());
			// getString turns the literal text "null" (in any case) into a Java null, so a client
			// can send modelName=null to store an explicit null scope value.
			AddScopeOnAllTypes(ISystemModelerUtils.MbseParameters.module, getString(queryParamArray[0]), modelParams, entityParams, binaryContainerParams);
		}
		if (queryParamMap.containsKey(wsScope.versionedConstants.queryParam_branch())) {
			queryParamArray = queryParamMap.get(wsScope.versionedConstants.queryParam_branch());
			AddScopeOnAllTypes(ISystemModelerUtils.MbseParameters.branch, getString(queryParamArray[0]), modelParams, entityParams, binaryContainerParams);
		}
		if (queryParamMap.containsKey(wsScope.versionedConstants.queryParam_iteration())) {
			queryParamArray = queryParamMap.get(wsScope.versionedConstants.queryParam_iteration());
			AddScopeOnAllTypes(ISystemModelerUtils.MbseParameters.iteration, getString(queryParamArray[0]), modelParams, entityParams, binaryContainerParams);
		}
		if (queryParamMap.containsKey(wsScope.versionedConstants.queryParam_pattern())) {
			queryParamArray = queryParamMap.get(wsScope.versionedConstants.queryParam_pattern());
			// Unlike module, branch and iteration, a pattern applies only to the requested type's
			// map.
			AddScopeOnSingleType(type, ISystemModelerUtils.MbseParameters.pattern, getString(queryParamArray[0]), modelParams, entityParams, binaryContainerParams);
		}
		// A history mask or any mask containing ".BinaryContainer." switches off per-type field
		// selection below. The request is then handled like one with no type: all three types get
		// their default fields.
		boolean useDefaultMask = true;
		String maskToUse = null;
		if (queryParamMap.containsKey(wsScope.versionedConstants.queryParam_mask())) {
			queryParamArray = queryParamMap.get(wsScope.versionedConstants.queryParam_mask());
			maskToUse = queryParamArray[0];
			if ((maskToUse.equals(this._versionedConstants.mask_Model_History()))
					|| (maskToUse.equals(this._versionedConstants.mask_Model_FullHistory()))
					|| (maskToUse.equals(this._versionedConstants.mask_Model_LastHistory()))
					|| (maskToUse.contains(".BinaryContainer."))) {
				useDefaultMask = false;
			}
		}

		// In this branch all three maps receive their type's default mask fields. The fields
		// parameter and history extraction are not applied.
		if (type == null || !useDefaultMask) {
			AddScopeOnSingleType("dsmbse:Model", ISystemModelerUtils.MbseParameters.attributes, getDefaultFieldsFromType(context, "dsmbse:Model"), modelParams, entityParams, binaryContainerParams);
			AddScopeOnSingleType("dsmbse:Entity", ISystemModelerUtils.MbseParameters.attributes, getDefaultFieldsFromType(context, "dsmbse:Entity"), modelParams, entityParams, binaryContainerParams);
			AddScopeOnSingleType("dsmbse:BinaryContainer", ISystemModelerUtils.MbseParameters.attributes, getDefaultFieldsFromType(context, "dsmbse:BinaryContainer"), modelParams, entityParams, binaryContainerParams);
		} else {
			// Types other than the requested one keep their default fields; the requested type's
			// fields are computed from fields, mask or defaults below.
			if (!type.equals("dsmbse:Model")) {
				AddScopeOnSingleType("dsmbse:Model", ISystemModelerUtils.MbseParameters.attributes, getDefaultFieldsFromType(context, "dsmbse:Model"), modelParams, entityParams,
						binaryContainerParams);
			}
			if (!type.equals("dsmbse:Entity")) {
				AddScopeOnSingleType("dsmbse:Entity", ISystemModelerUtils.MbseParameters.attributes, getDefaultFieldsFromType(context, "dsmbse:Entity"), modelParams, entityParams,
						binaryContainerParams);
			}
			if (!type.equals("dsmbse:BinaryContainer")) {
				AddScopeOnSingleType("dsmbse:BinaryContainer", ISystemModelerUtils.MbseParameters.attributes, getDefaultFieldsFromType(context, "dsmbse:BinaryContainer"), modelParams, entityParams,
						binaryContainerParams);
			}

			Set<String> fields = new HashSet<>();

			if (queryParamMap.containsKey(wsScope.versionedConstants.queryParam_fields())) {
				queryParamArray = queryParamMap.get(wsScope.versionedConstants.queryParam_fields());
				// String.split treats the versioned separator as a regular expression. Putting the
				// values in a set drops duplicate field names.
				List<String> fieldList = Arrays.asList(queryParamArray[0].split(wsScope.versionedConstants.separatorField_value()));
				for (String field : fieldList) {
					fields.add(field);
				}
			}
			// A mask's fields are merged with any explicit fields. The type's default fields are
			// used only when neither a mask nor a fields parameter gave anything.
			if (maskToUse != null) {
				fields.addAll(getFieldsFromMask(context, maskToUse));
			} else if ((fields.isEmpty()) && (type != null)) {
				fields.addAll(getDefaultFieldsFromType(context, type));
			}

			// At most one history field is moved out of the attribute set into requestedHistory.
			// The break right after the remove is needed because continuing to iterate a HashSet
			// after removing from it throws ConcurrentModificationException; any other history
			// field stays in the set.
			for (String field : fields) {
				if ((field.equals(this._versionedConstants.field_ModelFullHistory())) || (field.equals(this._versionedConstants.field_ModelBranchHistory()))
						|| (field.equals(this._versionedConstants.field_ModelIterationHistory())) || (field.equals(this._versionedConstants.field_ModelLastHistory()))) {
					wsScope.requestedHistory = field;
					fields.remove(field);
					break;
				}
			}

			AddScopeOnSingleType(type, ISystemModelerUtils.MbseParameters.attributes, fields, modelParams, entityParams, binaryContainerParams);
		}

		// Adding filters on Entities and/or BinaryContainer uuids
		if ((queryParamMap.containsKey(wsScope.versionedConstants.queryParam_uuids())) && (filters == null) && (type != null)) {
			Map<String, Object> filtersMap = new HashMap<>();
			queryParamArray = queryParamMap.get(wsScope.versionedConstants.queryParam_uuids());
			List<String> uuidList = Arrays.asList(queryParamArray[0].split(wsScope.versionedConstants.separatorUuid_value()));
			if (type.equals("dsmbse:Entity")) {
				filtersMap.put("dsmvmbse:EntityContainedElementUUIDs", uuidList);
				entityParams.put(ISystemModelerUtils.MbseParameters.filters, filtersMap);
			} else if (type.equals("dsmbse:BinaryContainer")) {
				filtersMap.put("dsmvmbse:BinaryContainerUUID", uuidList);
				binaryContainerParams.put(ISystemModelerUtils.MbseParameters.filters, filtersMap);
			}
			// For Entity and BinaryContainer this puts the same map again under the same key. For
			// Model it stores the empty filter map in modelParams.
			AddScopeOnSingleType(type, ISystemModelerUtils.MbseParameters.filters, filtersMap, modelParams, entityParams, binaryContainerParams);
			wsScope.addParams(context, modelParams, entityParams, binaryContainerParams);
		} else {
			if (filters != null) {
				// From serializer version 2.2.0 onward, filters are parsed as a rule set. Older
				// versions take the flat equality/IN map built by getMapFilter.
				if (this._serializerVersion.compareTo(new SVersion(2, 2, 0)) >= 0) {
					try {
						// The jakarta JsonObject is written out to bytes and read back with a
						// Jackson parser, because SRuleSet.fromJson consumes a Jackson JsonParser.
						ByteArrayOutputStream os = new ByteArrayOutputStream();
						JsonWriter jsonWriter = Json.createWriter(os);
						jsonWriter.writeObject(filters);
						jsonWriter.close();
						os.flush();

						JsonFactory jsonFactory = new JsonFactory();
						JsonParser parser = jsonFactory.createParser(os.toByteArray());
						SRuleSet ruleSet = null;
						try {
							// A rule set type the version does not support is rethrown as
							// dsmbseException.
							ruleSet = new SRuleSet(this._serializerVersion);
						} catch (SRuleSetNotSupportedException e) {
							throw new dsmbseException(context, e, this._serializerVersion);
						}
						ruleSet.fromJson(parser);

						String moduleName = null;
						String branchName = null;
						String iteration = null;

						// With full set to true, the model cid, model name, branch and iteration
						// rules are stripped from the root rule set. The rule set stored later
						// therefore holds only the remaining rules.
						List<ModuleBranchItem> itemList = getModuleBranchItem(context, ruleSet, true);

						// If the root rule set names no module, branch or iteration, the values
						// already taken from the query parameters are kept. Otherwise the rule
						// set's first item overrides them for all three types.
						if (itemList.isEmpty() || ((itemList.get(0).getModuleName() == null) && (itemList.get(0).getBranchName() == null)
								&& (itemList.get(0).getIteration() == null))) {
							moduleName = (String) modelParams.get(ISystemModelerUtils.MbseParameters.module);
							branchName = (String) modelParams.get(ISystemModelerUtils.MbseParameters.branch);
							iteration = (String) modelParams.get(ISystemModelerUtils.MbseParameters.iteration);
						} else {
							moduleName = itemList.get(0).getModuleName();
							branchName = itemList.get(0).getBranchName();
							iteration = itemList.get(0).getIteration();
						}

						// Adding global scope from rule set or query params parsing
						AddScopeOnAllTypes(ISystemModelerUtils.MbseParameters.module, moduleName, modelParams, entityParams, binaryContainerParams);
						AddScopeOnAllTypes(ISystemModelerUtils.MbseParameters.branch, branchName, modelParams, entityParams, binaryContainerParams);
						AddScopeOnAllTypes(ISystemModelerUtils.MbseParameters.iteration, iteration, modelParams, entityParams, binaryContainerParams);

						// AND: the whole rule set applies to one scope. Unless the type is Model,
						// both module and branch must be known, taken either from the rule set or
						// from the query parameters.
						if (ruleSet.getCondition() == SRuleSet.Condition.AND) {
							if ((!"dsmbse:Model".equals(type)) && ((moduleName == null) || (branchName == null))) {
								throw new ENOXException(400, "ruleSet having a condition AND must have at least either the field " + this._versionedConstants.field_ModelCid() + " or "
										+ this._versionedConstants.field_ModelName() + ", " + this._versionedConstants.field_Branch());
							}
							// Nested rule sets may not carry scope fields, because scope is
							// resolved only from the root (or, for OR, from first-level sub rule
							// sets).
							if (!checkSubRuleSets(ruleSet.getRuleSets())) {
								throw new ENOXException(400, "Sub ruleSets cannot have the fields " + this._versionedConstants.field_ModelCid() + ", "
										+ this._versionedConstants.field_ModelName() + ", " + this._versionedConstants.field_Branch() + " or " + this._versionedConstants.field_cid());
							}
							switch (type) {
							case "dsmbse:Model":
								modelParams.put(ISystemModelerUtils.MbseParameters.ruleSet, ruleSet);
								break;
							case "dsmbse:Entity":
								entityParams.put(ISystemModelerUtils.MbseParameters.ruleSet, ruleSet);
								break;
							case "dsmbse:BinaryContainer":
								binaryContainerParams.put(ISystemModelerUtils.MbseParameters.ruleSet, ruleSet);
								break;
							}
							wsScope.addParams(context, modelParams, entityParams, binaryContainerParams);
						} else if (ruleSet.getCondition() == SRuleSet.Condition.OR) {
							if (!ruleSet.getRules().isEmpty()) {
								if ((!"dsmbse:Model".equals(type)) && ((moduleName == null) || (branchName == null))) {
									throw new ENOXException(400, "ruleSet having a condition OR and having fields must have at least either the field "
											+ this._versionedConstants.field_ModelCid() + " or " + this._versionedConstants.field_ModelName() + ", " + this._versionedConstants.field_Branch());
								}
								if (!checkSubRuleSets(ruleSet.getRuleSets())) {
									throw new ENOXException(400, "Sub ruleSets cannot have the fields " + this._versionedConstants.field_ModelCid() + ", "
											+ this._versionedConstants.field_ModelName() + ", " + this._versionedConstants.field_Branch() + " or " + this._versionedConstants.field_cid());
								}
								AddScopeOnSingleType(type, ISystemModelerUtils.MbseParameters.ruleSet, ruleSet, modelParams, entityParams, binaryContainerParams);
								wsScope.addParams(context, modelParams, entityParams, binaryContainerParams);
							} else {
								// Each sub rule set is checked for nested scope fields before its
								// own scope rules are removed and resolved.
								for (SRuleSet subRuleSet : ruleSet.getRuleSets()) {
									if (!checkSubRuleSets(subRuleSet.getRuleSets())) {
										throw new ENOXException(400, "Sub ruleSets cannot have the fields " + this._versionedConstants.field_ModelCid() + ", "
												+ this._versionedConstants.field_ModelName() + ", " + this._versionedConstants.field_Branch() + " or " + this._versionedConstants.field_cid());
									}
									itemList = getModuleBranchItem(context, subRuleSet, true);
									if (itemList.isEmpty()) {
										throw new ENOXException(400, "All the first level sub RuleSet must have at least either the field " + this._versionedConstants.field_ModelCid() + " or "
												+ this._versionedConstants.field_ModelName() + ", " + this._versionedConstants.field_Branch() + "if the root RuleSet have not !");
									}
									// These fresh maps hold only the sub rule set's module,
									// branch, iteration and rule set, not the attribute fields
									// gathered in the outer maps.
									Map<ISystemModelerUtils.MbseParameters, Object> subModelParams = new HashMap<>();
									Map<ISystemModelerUtils.MbseParameters, Object> subEntityParams = new HashMap<>();
									Map<ISystemModelerUtils.MbseParameters, Object> subBinaryContainerParams = new HashMap<>();
									AddScopeOnAllTypes(ISystemModelerUtils.MbseParameters.module, itemList.get(0).getModuleName(), subModelParams, subEntityParams, subBinaryContainerParams);
									AddScopeOnAllTypes(ISystemModelerUtils.MbseParameters.branch, itemList.get(0).getBranchName(), subModelParams, subEntityParams, subBinaryContainerParams);
									AddScopeOnAllTypes(ISystemModelerUtils.MbseParameters.iteration, itemList.get(0).getIteration(), subModelParams, subEntityParams, subBinaryContainerParams);
									switch (type) {
									case "dsmbse:Model":
										subModelParams.put(ISystemModelerUtils.MbseParameters.ruleSet, subRuleSet);
										break;
									case "dsmbse:Entity":
										subEntityParams.put(ISystemModelerUtils.MbseParameters.ruleSet, subRuleSet);
										break;
									case "dsmbse:BinaryContainer":
										subBinaryContainerParams.put(ISystemModelerUtils.MbseParameters.ruleSet, subRuleSet);
										break;
									}
									wsScope.addParams(context, subModelParams, subEntityParams, subBinaryContainerParams);
								}
							}
						}

					} catch (IOException e) {
						// Any IOException from writing or parsing the filter JSON is reported as a
						// 400 with a translated message.
						throw new ENOXException(400,
								new dsmbseResourceHandler().getTranslation(context, "MBSE.Failed.CreateJsonParse", new String[0]));
					}
				} else {
					// Before 2.2.0 the flat filter map goes only on the requested type's map, and
					// a single scope entry is added.
					switch (type) {
					case "dsmbse:Model":
						modelParams.put(ISystemModelerUtils.MbseParameters.filters, getMapFilter(filters));
						break;
					case "dsmbse:Entity":
						entityParams.put(ISystemModelerUtils.MbseParameters.filters, getMapFilter(filters));
						break;
					case "dsmbse:BinaryContainer":
						binaryContainerParams.put(ISystemModelerUtils.MbseParameters.filters, getMapFilter(filters));
						break;
					}
					wsScope.addParams(context, modelParams, entityParams, binaryContainerParams);
				}
			} else {
				// With no filters and no uuids, the maps as filled above become the single scope
				// entry.
				wsScope.addParams(context, modelParams, entityParams, binaryContainerParams);
			}
		}

		if (queryParamMap.containsKey(wsScope.versionedConstants.queryParam_pageNavSize())) {
			queryParamArray = queryParamMap.get(wsScope.versionedConstants.queryParam_pageNavSize());
			// Integer.valueOf throws an unchecked NumberFormatException on non-numeric input, and
			// it is not caught here.
			wsScope.pageNavSize = Integer.valueOf(queryParamArray[0]);
		}

		if (queryParamMap.containsKey(wsScope.versionedConstants.queryParam_pageTicketSize())) {
			queryParamArray = queryParamMap.get(wsScope.versionedConstants.queryParam_pageTicketSize());
			wsScope.pageTicketSize = Integer.valueOf(queryParamArray[0]);
		}

		if (queryParamMap.containsKey(wsScope.versionedConstants.queryParam_pageCommitSize())) {
			queryParamArray = queryParamMap.get(wsScope.versionedConstants.queryParam_pageCommitSize());
			wsScope.pageCommitSize = Integer.valueOf(queryParamArray[0]);
		}

		// Prints monitoring
		_logger.info("	-> DSMBSE - Thread: " + Thread.currentThread().getId());
		_logger.info("	-> DSMBSE - Serializer version: " + wsScope.serializerVersion.toString());
		_logger.info("	-> DSMBSE - Model(s): ");
		for (int i = 0; i < wsScope.paramSize(); i++) {
			_logger.info("		-> DSMBSE - Model " + i + ":");
			_logger.info("			-> DSMBSE - Model name: " + wsScope.getModelName(i));
			_logger.info("			-> DSMBSE - Branch query param: " + wsScope.getqueryParamBranch(i));
			_logger.info("			-> DSMBSE - Branch name: " + wsScope.getBranchName(i));
			_logger.info("			-> DSMBSE - Branch UUID: " + wsScope.getBranchUUID(i));
			_logger.info("			-> DSMBSE - Branch modeler: " + wsScope.getBranchModeler(i));
			_logger.info("			-> DSMBSE - Iteration: " + wsScope.getIteration(i));
			_logger.info("			-> DSMBSE - Model ruleSet: "
					+ getRuleSetPayloadString((SRuleSet) wsScope.getModelParam(i).get(ISystemModelerUtils.MbseParameters.ruleSet)));
			_logger.info("			-> DSMBSE - Entity ruleSet: "
					+ getRuleSetPayloadString((SRuleSet) wsScope.getEntityParam(i).get(ISystemModelerUtils.MbseParameters.ruleSet)));
			_logger.info("			-> DSMBSE - Binary container ruleSet: "
					+ getRuleSetPayloadString((SRuleSet) wsScope.getBinaryContainerParam(i).get(ISystemModelerUtils.MbseParameters.ruleSet)));
			_logger.info("			-> DSMBSE - Model filters: " + modelParams.get(ISystemModelerUtils.MbseParameters.filters));
			_logger.info("			-> DSMBSE - Entity filters: " + entityParams.get(ISystemModelerUtils.MbseParameters.filters));
			_logger.info("			-> DSMBSE - Binary container filters: " + binaryContainerParams.get(ISystemModelerUtils.MbseParameters.filters));
		}
		_logger.info("	-> DSMBSE - Model fields: " + wsScope.getModelParam(0).get(ISystemModelerUtils.MbseParameters.attributes));
		_logger.info("	-> DSMBSE - Entity fields: " + wsScope.getEntityParam(0).get(ISystemModelerUtils.MbseParameters.attributes));
		_logger.info("	-> DSMBSE - Binary containers fields: " + wsScope.getBinaryContainerParam(0).get(ISystemModelerUtils.MbseParameters.attributes));
		_logger.info("	-> DSMBSE - requested history field: " + wsScope.requestedHistory);
		_logger.info("	-> DSMBSE - Page navigation size: " + wsScope.pageNavSize);
		_logger.info("	-> DSMBSE - Page ticket size: " + wsScope.pageTicketSize);
		_logger.info("	-> DSMBSE - Page commit size: " + wsScope.pageCommitSize);
		return wsScope;
	}

	/**
	 * Accepts only {"condition":"AND", "rules":[...]}, with the condition compared
	 * case-insensitively. Each rule needs field, operator and value. For example, a rule with
	 * field f, the IN symbol and value ["a","b"] yields f → [a, b]; the EQUAL symbol yields a
	 * one-element list. A later rule on the same field replaces an earlier one.
	 */
	public static Map<String, List<String>> getMapFilter(JsonObject filters) throws ENOXException {
		Map<String, List<String>> mapFilter = new HashMap<>();
		if ((!filters.containsKey("condition")) || (!filters.getJsonString("condition").getString().equalsIgnoreCase("AND")) || (!filters.containsKey("rules"))) {
			throw new ENOXException(400, "condition key having the AND value is mandatory");
		}
		JsonArray rules = filters.getJsonArray("rules");
		for (int i = 0; i < rules.size(); i++) {
			JsonObject rule = rules.getJsonObject(i);
			if ((!rule.containsKey("field")) || (!rule.containsKey("operator")) || (!rule.containsKey("value")))
				throw new ENOXException(400, "Following rule keys are mandatory: field, operator and value");
			List<String> liste = new ArrayList<>();
			if (rule.getString("operator").equals(SRule.Operator.EQUAL.getSymbol())) {
				liste.add(rule.getString("value"));
			} else if (rule.getString("operator").equals(SRule.Operator.IN.getSymbol())) {
				JsonArray jsonValues = rule.getJsonArray("value");
				for (int j = 0; j < jsonValues.size(); j++) {
					liste.add(jsonValues.getString(j));
				}
			} else {
				throw new ENOXException(400, "Operator can be only \"=\" or \"IN\"");
			}
			mapFilter.put(rule.getString("field"), liste);
		}

		return mapFilter;
	}

	/**
	 * Maps "null", "NULL" and similar to a Java null; any other text is returned unchanged.
	 */
	private String getString(String s) {
		if (s.equalsIgnoreCase("null"))
			return null;
		return s;
	}

	/**
	 * Puts the same value object into all three maps. A null value is stored as an explicit null
	 * entry.
	 */
	private void AddScopeOnAllTypes(ISystemModelerUtils.MbseParameters param, Object value, Map<ISystemModelerUtils.MbseParameters, Object> modelParams, Map<ISystemModelerUtils.MbseParameters, Object> entityParams,
			Map<ISystemModelerUtils.MbseParameters, Object> binaryContainerParams) {
		modelParams.put(param, value);
		entityParams.put(param, value);
		binaryContainerParams.put(param, value);
	}

	/**
	 * Puts the value only into the map named by type. A type outside the three known names is
	 * ignored.
	 */
	private void AddScopeOnSingleType(String type, ISystemModelerUtils.MbseParameters param, Object value, Map<ISystemModelerUtils.MbseParameters, Object> modelParams,
			Map<ISystemModelerUtils.MbseParameters, Object> entityParams, Map<ISystemModelerUtils.MbseParameters, Object> binaryContainerParams) {
		switch (type) {
		case "dsmbse:Model":
			modelParams.put(param, value);
			break;
		case "dsmbse:Entity":
			entityParams.put(param, value);
			break;
		case "dsmbse:BinaryContainer":
			binaryContainerParams.put(param, value);
			break;
		}
	}

	/**
	 * Looks up the registry's default mask for the type and returns its field names. If that
	 * lookup throws ENOXException, the failure is traced and an empty set is returned, with
	 * maskName still "" in the log.
	 */
	public static Set<String> getDefaultFieldsFromType(Context context, String type) throws dsmbseException {
		Set<String> fields = new HashSet<>();
		String maskName = "";
		try {
			ENOXContext xcontext = ENOXContextManager.getContextManager().getXContext(context);
			maskName = ENOCorpusRegistryManager.getRegistryManager().getDefaultMask(xcontext, type);
			fields = getFieldsFromMask(context, maskName);
		} catch (ENOXException e) {

			_logger.trace("t-> DSMBSE - mask " + maskName + " is not defined ...");
		}

		return fields;
	}

	/**
	 * Returns the field names listed in the mask's dictionary. A missing dictionary or an
	 * ENOXException gives an empty set instead of an error.
	 */
	public static Set<String> getFieldsFromMask(Context context, String mask) {
		Set<String> fields = new HashSet<>();

		try {
			ENOXContext xcontext = ENOXContextManager.getContextManager().getXContext(context);
			JsonArray maskDico = ENOCorpusRegistryManager.getRegistryManager().getMaskDictionary(xcontext, mask);
			if (maskDico != null) {
				for (ENOXField f : new ENOXMask(xcontext, maskDico, mask).getMaskFields()) {

					String fieldName = f.getFieldName();
					fields.add(fieldName);
				}
			}
		} catch (ENOXException err) {
			_logger.trace("t-> DSMBSE - ERROR on mask " + mask);
		}

		return fields;
	}

	/**
	 * Scans only the root rules of the rule set. Model cid rules become one item per cid, each
	 * resolved through the modeler utils; otherwise a single item is built from name, branch and
	 * iteration, any of which may be null. Name, branch and iteration must each have exactly one
	 * value.
	 */
	private List<ModuleBranchItem> getModuleBranchItem(Context context, SRuleSet ruleSet, boolean full) throws ENOXException {
		List<ModuleBranchItem> items = new ArrayList<>();
		List<String> cidList = new ArrayList<String>();

		String moduleName = null;
		String branchName = null;
		String iteration = null;

		List<SRule> rulesToBeRemoved = new ArrayList<>();
		for (SRule rule : ruleSet.getRules()) {
			boolean toRemove = false;
			if (rule.getField().equals(this._versionedConstants.field_ModelCid())) {
				cidList = rule.getValues();
				toRemove = true;
			} else if (rule.getField().equals(this._versionedConstants.field_ModelName())) {
				if (rule.getValues().size() != 1) {
					throw new ENOXException(400, this._versionedConstants.field_ModelName() + " cannot have IN operator.");
				}
				moduleName = rule.getValues().get(0);
				toRemove = true;
			} else if (rule.getField().equals(this._versionedConstants.field_Branch())) {
				if (rule.getValues().size() != 1) {
					throw new ENOXException(400, this._versionedConstants.field_Branch() + " cannot have IN operator.");
				}
				branchName = rule.getValues().get(0);
				toRemove = true;
			} else if (rule.getField().equals(this._versionedConstants.field_Iteration())) {
				if (rule.getValues().size() != 1) {
					throw new ENOXException(400, this._versionedConstants.field_Iteration() + " cannot have IN operator.");
				}
				iteration = rule.getValues().get(0);
				toRemove = true;
			}
			// Matching rules are only collected during the loop and removed after it, so the rule
			// list is not changed while it is being iterated.
			if ((toRemove) && (full)) {
				rulesToBeRemoved.add(rule);
			}
		}
		if (full) {
			for (SRule rule : rulesToBeRemoved) {
				ruleSet.remove(rule);
			}
		}

		// With a branch, only one cid is allowed, and it is extended into a path. For example, cid
		// X, branch B and iteration 3 become "X/B/3". An iteration is appended only when a branch
		// is also present.
		if ((cidList != null) && (!cidList.isEmpty())) {
			if (branchName != null) {
				if (cidList.size() != 1) {
					throw new ENOXException(400, "RuleSet having a " + this._versionedConstants.field_Branch() + " field can have a single "
							+ this._versionedConstants.field_ModelCid() + " field.");
				}
				cidList.set(0, cidList.get(0) + "/" + branchName);
				if (iteration != null) {
					cidList.set(0, cidList.get(0) + "/" + iteration);
				}
			}
			try {
				for (String cid : cidList) {
					items.add(this._systemModelerUtils.getModuleFromCid(context, cid));
				}
			} catch (Exception e) {
				throw new dsmbseException(context, e, this._serializerVersion);
			}
		} else {
			items.add(new ModuleBranchItem(moduleName, branchName, iteration));
		}

		return items;
	}

	/**
	 * Returns false as soon as any rule in the given rule sets, or in their nested sets, uses
	 * model cid, model name, branch or cid. Iteration is not on the list, and an empty list
	 * returns true.
	 */
	private boolean checkSubRuleSets(List<SRuleSet> subRuleSets) {
		boolean res = true;
		List<String> notAllowed = new ArrayList<>();
		notAllowed.add(this._versionedConstants.field_ModelCid());
		notAllowed.add(this._versionedConstants.field_ModelName());
		notAllowed.add(this._versionedConstants.field_Branch());
		notAllowed.add(this._versionedConstants.field_cid());

		for (SRuleSet ruleSet : subRuleSets) {
			for (SRule rule : ruleSet.getRules()) {
				for (String string : notAllowed) {
					if (rule.getField().equals(string)) {
						res = false;
						break;
					}
				}
				if (!res) {
					break;
				}
				res = checkSubRuleSets(ruleSet.getRuleSets());
				if (!res) {
					break;
				}
			}
			if (!res)
				break;
		}

		return res;
	}

	/**
	 * Serializes a rule set to UTF-8 JSON text for logging. A null rule set gives null. On an
	 * IOException the stack trace is printed and whatever bytes were already written are returned.
	 */
	private String getRuleSetPayloadString(SRuleSet ruleset) {
		String rulesetString = null;
		if (ruleset != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			JsonGenerator generator;
			try {
				generator = new ObjectMapper().getFactory().createGenerator(baos, JsonEncoding.UTF8);
				ruleset.toJson(generator);
				generator.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			rulesetString = baos.toString();
		}
		return rulesetString;
	}
}
