package com.lanvebex.catia.mbse.md;

import com.lanvebex.catia.mbse.constants.SVersionedConstants;
import com.lanvebex.catia.mbse.util.SSerializerManager;
import com.lanvebex.catia.mbse.util.SVersion;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * Class that stores all dependencies of a system model
 *
 */

public class SSystemModelDependencies {
	/**
	 * Fields start as empty collections, so getters and toJson never see null. The constructor
	 * replaces them only with non-null arguments.
	 */
	private List<SSystemModelDependency> dependencies = Collections.emptyList();
	private Map<String,List<SSystemModelDependency>> contextualDependencies = Collections.emptyMap();
	private List<SSystemModelDependency> contextualUsages = Collections.emptyList();
	private SVersion _serializerVersion = null;
	private SVersionedConstants _versionedConstants = null;

	/**
	@deprecated use the constructor taking a version
	 */
	@Deprecated
	public SSystemModelDependencies(List<SSystemModelDependency> dependencies) {
		// Deprecated constructors fix the serializer version at 2.0.0. That version picks the
		// payload key names through SSerializerManager.
		this(dependencies, new SVersion(2, 0, 0));
	}
	/**
	@deprecated use the constructor taking a version
	 */
	@Deprecated
	public SSystemModelDependencies(List<SSystemModelDependency> dependencies, Map<String,List<SSystemModelDependency>> contextualDependencies) {
		this(dependencies, contextualDependencies, new SVersion(2, 0, 0));
	}

	/**
	@deprecated use the constructor taking a version
	 */
	@Deprecated
	public SSystemModelDependencies(List<SSystemModelDependency> dependencies, Map<String,List<SSystemModelDependency>> contextualDependencies, List<SSystemModelDependency> contextualUsages) {
		this(dependencies, contextualDependencies, contextualUsages, new SVersion(2, 0, 0));
	}


	/** constructor with version
	 */
	public SSystemModelDependencies(List<SSystemModelDependency> dependencies, SVersion version) {
		this(dependencies, Collections.emptyMap(), version);
	}

	/** constructor with version
	 */
	public SSystemModelDependencies(List<SSystemModelDependency> dependencies, Map<String,List<SSystemModelDependency>> contextualDependencies, SVersion version) {
		this(dependencies, contextualDependencies, Collections.emptyList(), version);
	}

	/** constructor with version
	 */
	public SSystemModelDependencies(List<SSystemModelDependency> dependencies, Map<String,List<SSystemModelDependency>> contextualDependencies, List<SSystemModelDependency> contextualUsages, SVersion version) {
		// A null argument keeps the empty default. A non-null collection is stored as given, so
		// later changes by the caller show through the getters.
		if (dependencies != null) {
			this.dependencies = dependencies;
		}
		if (contextualDependencies != null) {
			this.contextualDependencies = contextualDependencies;
		}
		if (contextualUsages != null) {
			this.contextualUsages = contextualUsages;
		}
		this._serializerVersion = version;
		// Resolved once here. Every field name written by toJson comes from these constants.
		this._versionedConstants = SSerializerManager.getVersionedConstants(_serializerVersion);
	}

	/**
	 * Method getDependencies.
	 *
	 * @return - list of all dependencies to other system models
	 */
	public List<SSystemModelDependency> getDependencies() {
		return dependencies;
	}

	/**
	 * Returns a map of all the contextual dependencies of a system model.
	 *
	 * @return - contextual dependencies between system models
	 */
	public Map<String,List<SSystemModelDependency>> getContextualDependencies() {
		return contextualDependencies;
	}

	/**
	 * Returns a list of all the contextual usages of a system model.
	 *
	 * @return - contextual usages between system models
	 */
	public List<SSystemModelDependency> getContextualUsages() {
		return contextualUsages;
	}

    /**
     * @param jgen  - a json generator
     * @throws IOException - in case an IO problem occurs
    */
	public void toJson(JsonGenerator jgen) throws IOException {

		//dependencies
		jgen.writeFieldName(this._versionedConstants.payloadKey_backRef_systemModelDependencies());
		// All three sections are always written as arrays, even when empty.
		listToJson(jgen, this.dependencies);

		//contextual dependencies
		jgen.writeFieldName(this._versionedConstants.payloadKey_backRef_systemModelContextualDependencies());
		// Contextual dependencies become an array of one-field objects, one per map key, such as
		// [{"ctx":[...]}], in the map's iteration order.
		jgen.writeStartArray();
		if (this.contextualDependencies != null) {
			for (Map.Entry<String,List<SSystemModelDependency>> entry : this.contextualDependencies.entrySet()) {
				// Entries with a null or empty key are not written, so they are lost on a round
				// trip.
				if (entry.getKey() != null && !entry.getKey().isEmpty()) {
					jgen.writeStartObject();
					jgen.writeFieldName(entry.getKey());
					listToJson(jgen, entry.getValue());
					jgen.writeEndObject();
				}
			}
		}
		jgen.writeEndArray();

		//contextual usages
		jgen.writeFieldName(this._versionedConstants.payloadKey_backRef_systemModelContextualUsages());
		listToJson(jgen, this.contextualUsages);
	}

    /**
     * @param jgen  - a json generator
     * @param depList  - a list of dependencies
     * @throws IOException - in case an IO problem occurs
    */
	public void listToJson(JsonGenerator jgen, List<SSystemModelDependency> depList) throws IOException {
		// A null list is written as an empty array, never omitted. Elements must be non-null.
		jgen.writeStartArray();
		if (depList != null) {
			for (SSystemModelDependency dep : depList) {
				dep.toJson(jgen);
			}
		}
		jgen.writeEndArray();
	}



    /**
     * @param jp  - a json parser
     * @param cur  - the current token
     * @return  - a SSystemModelDependencies object
     * @throws IOException - in case an IO problem occurs
     */
	public static SSystemModelDependencies fromJson(JsonParser jp, JsonToken cur) throws IOException {

		// Without a version argument the 2.0.0 key names are used.
		return fromJson(jp, cur, new SVersion(2,0,0));

	}


    /**
     * @param jp  - a json parser
     * @param cur  - the current token
	 * @param version - version used for serialization
     * @return  - a SSystemModelDependencies object
     * @throws IOException - in case an IO problem occurs
     */
	public static SSystemModelDependencies fromJson(JsonParser jp, JsonToken cur, SVersion version) throws IOException {

		SVersionedConstants versionedConstants = SSerializerManager.getVersionedConstants(version);
		List<SSystemModelDependency> dependencies = new ArrayList<SSystemModelDependency>();
		Map<String,List<SSystemModelDependency>> contextualDeps = new HashMap<String,List<SSystemModelDependency>>();
		List<SSystemModelDependency> contextualUsages = new ArrayList<SSystemModelDependency>();
		// The result wraps the same collections that the loop below fills, so filling them also
		// fills res.
		SSystemModelDependencies res = new SSystemModelDependencies(dependencies, contextualDeps, contextualUsages, version);

		// The loop advances one token per pass and ends once the contextual usages are read, or
		// when the parser reports no current token.
		while ((cur != JsonToken.FIELD_NAME
				|| !versionedConstants.payloadKey_backRef_systemModelDependencies().equals(jp.getCurrentName())
				|| !versionedConstants.payloadKey_backRef_systemModelContextualDependencies().equals(jp.getCurrentName())
				|| !versionedConstants.payloadKey_backRef_systemModelContextualUsages().equals(jp.getCurrentName()))
			  && jp.hasCurrentToken()) {

			cur = jp.nextToken();

			// These checks are not else-branches, so each pass tests the current token against all
			// three section names in turn.
			if (cur == JsonToken.FIELD_NAME && versionedConstants.payloadKey_backRef_systemModelDependencies().equals(jp.getCurrentName())) {
				cur = jp.nextToken();
				if (cur == JsonToken.START_ARRAY) {
					// parseDependencies does not hand back its last token, so cur stays
					// START_ARRAY. The later checks then fail until the next pass moves on.
					parseDependencies(dependencies, jp, cur, version);
				}
			}

			if (cur == JsonToken.FIELD_NAME && versionedConstants.payloadKey_backRef_systemModelContextualDependencies().equals(jp.getCurrentName())) {
				cur = jp.nextToken();
				if (cur == JsonToken.START_ARRAY) {
					cur = jp.nextToken();
					// Each element is expected to be an object holding one field whose value is an
					// array. Tokens that are not START_OBJECT are skipped one at a time.
					while (cur != JsonToken.END_ARRAY) {
						if (cur == JsonToken.START_OBJECT) {
							cur = jp.nextToken();
							if (cur == JsonToken.FIELD_NAME) {
								String key = jp.currentName();
								List<SSystemModelDependency> contextualModelDependencies = new ArrayList<SSystemModelDependency>();
								// The list is put in the map before parsing. A key whose value is
								// not an array still maps to an empty list, and a repeated key
								// replaces the earlier list.
								contextualDeps.put(key, contextualModelDependencies);
								cur = jp.nextToken();
								if (cur == JsonToken.START_ARRAY) {
									parseDependencies(contextualModelDependencies, jp, cur, version);
								}
							}
							// The token after the inner array is taken as END_OBJECT without
							// checking it.
							cur = jp.nextToken(); //t.END_OBJECT
						}
						cur = jp.nextToken();
					}
				}
			}

			if (cur == JsonToken.FIELD_NAME && versionedConstants.payloadKey_backRef_systemModelContextualUsages().equals(jp.getCurrentName())) {
				cur = jp.nextToken();
				if (cur == JsonToken.START_ARRAY) {
					parseDependencies(contextualUsages, jp, cur,  version);
					return res;
				}
			}
		}
		return res;
	}

	/**
	 * Expects the parser on START_ARRAY and consumes through the matching END_ARRAY. Elements that
	 * are not objects yield null from fromJson and are dropped.
	 */
	private static void parseDependencies(List<SSystemModelDependency> dependencies, JsonParser jp, JsonToken cur, SVersion version) throws IOException {
		cur = jp.nextToken();
		while (cur != JsonToken.END_ARRAY) {
			SSystemModelDependency dep = SSystemModelDependency.fromJson(jp, cur, version);
			if (dep != null) {
				dependencies.add(dep);
			}
			cur = jp.nextToken();
		}
	}

}
