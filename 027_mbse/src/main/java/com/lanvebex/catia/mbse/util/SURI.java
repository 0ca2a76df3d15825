/*
 * Builds request URLs for the modeler web services: each WebService entry fixes the HTTP verb, the
 * path under the application path and the first API version that offers it. The constructor checks
 * that version and fixes the request URL; addMask and addField then collect per-meta-type query
 * settings. computeURI joins the request URL with the parameters from getQueryParameters. The API
 * version given at construction decides both the versioned parameter names and whether several
 * meta types may be sent, with 2.2.0 as the dividing version.
 */
package com.lanvebex.catia.mbse.util;

import com.lanvebex.catia.mbse.constants.SVersionedConstants;
import com.lanvebex.catia.mbse.exception.SMultiMaskFieldsNotSupportedException;
import com.lanvebex.catia.mbse.exception.SURINotFoundException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class SURI {

	public static final String _protocol_separator = "://";
	public static final String _URI_separator = "/";
	public static final String _URI_queryParam_separator = "?";
	public static final String _queryParam_separator = "&";
	public static final String _queryParam_value_separator = "=";
	public static final String _maskField_separator = ",";
	public static final String _metaType_sSeparator = "#";


	public static enum Verb {
		GET, POST
	}

	// List all dsmbse web services and associated Http verbs and paths
	public static enum WebService {
		CONFIG(Verb.GET, "config", new SVersion(1, 0, 0)),
		CHECKIN(Verb.GET, "checkin", new SVersion(1, 0, 0)),
		COMMIT(Verb.POST, "dsmbse:Model", new SVersion(1, 0, 0)),
		SEARCH_MODEL(Verb.POST, "dsmbse:Model/search", new SVersion(1, 0, 0)),
		SEARCH_ENTITY(Verb.POST, "dsmbse:Entity/search", new SVersion(1, 0, 0)),
		SEARCH_BINARYCONTAINER(Verb.POST, "dsmbse:BinaryContainer/search", new SVersion(1, 0, 0)),
		/**
		 * HISTORY needs API 2.2.0 or later; every other entry accepts 1.0.0 and up.
		 */
		HISTORY(Verb.POST, "invoke/dsmbse:getHistory", new SVersion(2, 2, 0)),
		DELTA(Verb.POST, "invoke/dsmbse:getDelta", new SVersion(1, 0, 0)),
		HELLO_WORLD(Verb.POST, "invoke/dsmbse:HelloWorld", new SVersion(1, 0, 0)),
		;

		private String _pathValue = "";
		private Verb _verb = null;
		private SVersion _fromVersion = null;

		private WebService(Verb aVerb, String aPathValue, SVersion aFromVersion) {
			_pathValue = aPathValue;
			_verb = aVerb;
			_fromVersion = aFromVersion;
		}

		public String getPathValue() {
			return _pathValue;
		}

		public Verb getVerb() {
			return _verb;
		}

		public SVersion getFromVersion() {
			return _fromVersion;
		}
	}

	private String _servletPath = "";
	private String _requestURL = "";

	private String _dsmbseApplicationPath = "resources/v1/modeler/dsmbse";
	private WebService _webService = null;

	private SVersion _serializerVersion = null;
	private SVersionedConstants _versionedConstants= null;

	/**
	 * One mask per meta type; a later mask for the same type replaces the earlier one.
	 */
	private Map<String, String> _mask = new HashMap<>();
	/**
	 * Field names per meta type, held in a set so repeated names collapse.
	 */
	private Map<String, Set<String>> _fields = new HashMap<>();

	public SURI(String aBaseUrl, WebService aWebService, SVersion aAPIVersion) throws SURINotFoundException {
		// A null version, or one below the service's first version such as 2.1.0 for HISTORY,
		// throws SURINotFoundException.
		if (aAPIVersion == null || aWebService.getFromVersion().compareTo(aAPIVersion) > 0) {
			throw new SURINotFoundException("The web service " + aWebService.getPathValue()
					+ " not available for the version " + aAPIVersion + ". It is available only from the version " + aWebService.getFromVersion().toString());
		}
		
		_webService = aWebService;
		_serializerVersion  = aAPIVersion;
		_versionedConstants = SSerializerManager.getVersionedConstants(_serializerVersion);
		
		// Appends "/" only when missing, so base "b" and "b/" both give
		// "b/resources/v1/modeler/dsmbse/config" for CONFIG.
		if (!aBaseUrl.substring(aBaseUrl.length() - 1).equals("/"))
			aBaseUrl += "/";
		
		_servletPath = _dsmbseApplicationPath + "/" + aWebService.getPathValue();
		_requestURL = aBaseUrl + _servletPath;
	}

	public SURI(String aProtocol, String aTenantId, String aResourceName, WebService aWebService, SVersion aAPIVersion)
			throws Exception {
		this(aProtocol + "://" + aTenantId + "/" + aResourceName, aWebService, aAPIVersion);
	}

	/**
	 * Chainable; below 2.2.0 a second call throws even for the same meta type, since only the map
	 * size is checked.
	 */
	public SURI addMask(String aMetaType, String aMask) throws SMultiMaskFieldsNotSupportedException {
		if (_mask.keySet().size() > 0 && _serializerVersion.compareTo(new SVersion(2, 2, 0)) < 0) {
			//Throw exception if more than one mask and if API version older than 2.2.0
			throw new SMultiMaskFieldsNotSupportedException();
		}
		
		// A null or empty mask is dropped without error, but only after the version check above.
		if (aMask != null && !aMask.isEmpty())
			_mask.put(aMetaType, aMask);
		
		return this;
	}
	
	public SURI addField(String aMetaType, String aField) throws SMultiMaskFieldsNotSupportedException {
		if (_fields.keySet().size() > 0 && _serializerVersion.compareTo(new SVersion(2, 2, 0)) < 0) {
			//Throw exception if more than one field and if API version older than 2.2.0
			throw new SMultiMaskFieldsNotSupportedException();
		}
		
		if (aField != null && !aField.isEmpty()) {
			// An existing set for the meta type receives the field; otherwise a new set holding it
			// is stored.
			if (_fields.containsKey(aMetaType)) {
				_fields.get(aMetaType).add(aField);
			} else {
				Set<String> aSet = new HashSet<>();
				aSet.add(aField);
				
				_fields.put(aMetaType, aSet);
			}
		}
		
		return this;
	}
	
	/**
	 * Gives the request URL, then "?", then name=value pairs joined by "&", each using only the
	 * first value of its list, e.g. URL?n1=v1&n2=v2 with pairs in HashMap order.
	 */
	public String computeURI() {
		String uri = _requestURL;
		Map<String, List<String>> queryParams = getQueryParameters();
		boolean isFirst = true;
		
		if (queryParams != null && !queryParams.isEmpty()) {
			uri += _URI_queryParam_separator;
			
			for (String aQueryParamName : queryParams.keySet())
			{
				if (!isFirst)
					uri += _queryParam_separator;
				else
					isFirst = false;
				
				uri += aQueryParamName + _queryParam_value_separator + queryParams.get(aQueryParamName).get(0);
			}
		}

		return uri;
	}

	public Verb getVerb() {
		return _webService.getVerb();
	}
	
	public String getRequestURL() {
		return _requestURL;
	}

	public String getServletPath() {
		return _servletPath;
	}
	
	/**
	 * Starts from the mask parameter, merges in the fields parameter (a shared key gets both lists
	 * concatenated) and always adds $serializerVersion, so the result is never empty.
	 */
	public Map<String, List<String>> getQueryParameters() {
		Map<String, List<String>> finalQueryParams = new HashMap<>(getMaskQueryParameter());
		
		Map<String, List<String>> someFieldQueryParams = getFieldsQueryParameter();
		
		someFieldQueryParams.forEach((aKey, aCollection) -> finalQueryParams.merge(aKey, aCollection, (aCollection1, aCollection2) -> Stream.concat(aCollection1.stream(), aCollection2.stream()).collect(Collectors.toList())));
		
		finalQueryParams.put("$serializerVersion", Arrays.asList(_serializerVersion.toString()));
		
		return finalQueryParams;
	}
	
	private Map<String, List<String>> getMaskQueryParameter() {
		Map<String, List<String>> queryParameter = new HashMap<>();
		
		if (_mask == null || _mask.isEmpty()) {
			return queryParameter;// return an empty map: do not add 'queryParam_mask' query parameter
		}

		// Below 2.2.0 the single mask is sent alone, without its meta type.
		if (_serializerVersion.compareTo(new SVersion(2, 2, 0)) < 0) {
			//Only one mask defined
			queryParameter.put(_versionedConstants.queryParam_mask(), Arrays.asList(_mask.get(_mask.keySet().iterator().next())));
		} else {
			boolean isFirst = true;
			String aMaskValue = "";
			
			// From 2.2.0 each entry becomes type#mask, joined by commas: {A: m1, B: m2} gives
			// "A#m1,B#m2" in HashMap order.
			for (String aKey : _mask.keySet())
			{
				if (!isFirst)
					aMaskValue += _maskField_separator;
				else
					isFirst = false;
				
				aMaskValue += aKey + _metaType_sSeparator + _mask.get(aKey);
			}
			
			if (!aMaskValue.isEmpty()) {
				queryParameter.put(_versionedConstants.queryParam_mask(), Arrays.asList(aMaskValue));
			}
		}
		
		return queryParameter;
	}
	
	private Map<String, List<String>> getFieldsQueryParameter() {
		Map<String, List<String>> queryParameter = new HashMap<>();
		
		if (_fields == null || _fields.isEmpty()) {
			return queryParameter;// return an empty map: do not add 'queryParam_fields' query parameter
		}

		// Below 2.2.0 only the first meta type's fields are sent, as a comma list without the type
		// name.
		if (_serializerVersion.compareTo(new SVersion(2, 2, 0)) < 0) {
			//Only one field set defined
			queryParameter.put(_versionedConstants.queryParam_fields(), Arrays.asList(String.join(",", _fields.get(_fields.keySet().iterator().next()))));
		} else {
			boolean isFirst = true;
			String aFieldsValue = "";
			
			// From 2.2.0 each type is followed by its fields, each prefixed with "#", and types
			// are joined by commas: {A: {f1, f2}, B: {f3}} gives "A#f1#f2,B#f3", in unspecified
			// set and map order.
			for (String aKey : _fields.keySet())
			{
				if (!isFirst)
					aFieldsValue += _maskField_separator;
				else
					isFirst = false;
				
				aFieldsValue += aKey;
				for (String someFields : _fields.get(aKey))
				{
					aFieldsValue += _metaType_sSeparator + someFields;
				}
			}
			
			if (!aFieldsValue.isEmpty()) {
				queryParameter.put(_versionedConstants.queryParam_fields(), Arrays.asList(aFieldsValue));
			}
		}
		
		return queryParameter;
	}
}
