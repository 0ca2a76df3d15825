package com.lanvebex.catia.mbse.md;

import com.lanvebex.catia.mbse.constants.SVersionedConstants;
import com.lanvebex.catia.mbse.util.SSerializerManager;
import com.lanvebex.catia.mbse.util.SVersion;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 *
 * Dependency between two system models
 *
 */
public class SSystemModelDependency {
	/**
	 * Every value may be null. Null values are left out of the JSON, and absent keys read back as
	 * null.
	 */
	private final String longValue;
	private final String modelId;
	private final String iteration;
	private final String branch;
	private final String relId;
	private final String systemModelCID;
	private SVersion _serializerVersion = null;
	private SVersionedConstants _versionedConstants = null;

	/**
	 * Create system model dependency
	 *
	 * @param longValue - longvalue
	 * @param modelId - system model's modelid
	 * @param iteration - iteration/revision
	 * @param branch - branch
	 * @deprecated {@link #createSystemModelDependency(String longValue,String modelId,String iteration,String branch, SVersion version)}
	 */
	@Deprecated
	public SSystemModelDependency(String longValue,String modelId,String iteration,String branch) {
		// Deprecated constructors pin version 2.0.0, which selects the key names used by toJson.
		this(longValue, modelId, iteration, branch, new SVersion(2, 0, 0));
	}

	/**
	 * Create system model dependency
	 *
	 * @param longValue - longvalue
	 * @param modelId - system model's modelid
	 * @param iteration - iteration/revision
	 * @param branch - branch
	 * @param relId - relationID
	 * @deprecated {@link #createSystemModelDependency(String longValue,String modelId,String iteration,String branch,String relId, SVersion version)}
	 */
	@Deprecated
	public SSystemModelDependency(String longValue,String modelId,String iteration,String branch, String relId) {
		this(longValue, modelId, iteration, branch, relId, new SVersion(2, 0, 0));
	}


	/**
	 * Create system model dependency with CID
	 *
	 * @param longValue - longvalue
	 * @param modelId - system model's modelid
	 * @param iteration - iteration/revision
	 * @param branch - branch
	 * @param relId - relationID
	 * @param systemModelCID - systemModelCID (optional)
	 * @deprecated {@link #createSystemModelDependency(String longValue,String modelId,String iteration,String branch,String relId, String systemModelCID, SVersion version)}
	 */
	@Deprecated
	public SSystemModelDependency(String longValue,String modelId,String iteration,String branch, String relId, String systemModelCID) {
		this(longValue, modelId, iteration, branch, relId, systemModelCID, new SVersion(2, 0, 0));
	}

	/**
	 * Create system model dependency using the specified version
	 *
	 * @param longValue - longvalue
	 * @param modelId - system model's modelid
	 * @param iteration - iteration/revision
	 * @param branch - branch
	 * @param relId - relationID
	 * @param systemModelCID - systemModelCID (optional)
	 * @param version - version used for serialization
	 */
	public static SSystemModelDependency createSystemModelDependency(String longValue,String modelId,String iteration,String branch, String relId, String systemModelCID, SVersion version) {
		// The factories are the public way to choose a version, because the constructors taking
		// one are private.
		SSystemModelDependency result = new SSystemModelDependency(longValue, modelId, iteration, branch, relId, systemModelCID, version);

		return result;
	}

	/**
	 * Create system model dependency using the specified version
	 *
	 * @param longValue - longvalue
	 * @param modelId - system model's modelid
	 * @param iteration - iteration/revision
	 * @param branch - branch
	 * @param relId - relationID
	 * @param version - version used for serialization
	 */
	public static SSystemModelDependency createSystemModelDependency(String longValue,String modelId,String iteration,String branch, String relId, SVersion version) {
		SSystemModelDependency result = new SSystemModelDependency(longValue, modelId, iteration, branch, relId, version);

		return result;
	}

	/**
	 * Create system model dependency using the specified version
	 *
	 * @param longValue - longvalue
	 * @param modelId - system model's modelid
	 * @param iteration - iteration/revision
	 * @param branch - branch
	 * @param version - version used for serialization
	 */
	public static SSystemModelDependency createSystemModelDependency(String longValue,String modelId,String iteration,String branch, SVersion version) {
		SSystemModelDependency result = new SSystemModelDependency(longValue, modelId, iteration, branch, version);

		return result;
	}

	/**
	 * Create system model dependency
	 *
	 * @param longValue - longvalue
	 * @param modelId - system model's modelid
	 * @param iteration - iteration/revision
	 * @param branch - branch
	 * @param version - version used for serialization
	 */
	private SSystemModelDependency(String longValue,String modelId,String iteration,String branch, SVersion version) {
		// relId and systemModelCID default to null here, so toJson omits them.
		this(longValue, modelId, iteration, branch, null, version);
	}

	/**
	 * Create system model dependency
	 *
	 * @param longValue - longvalue
	 * @param modelId - system model's modelid
	 * @param iteration - iteration/revision
	 * @param branch - branch
	 * @param relId - relationID
	 * @param version - version used for serialization
	 */
	private SSystemModelDependency(String longValue,String modelId,String iteration,String branch, String relId, SVersion version) {
		this(longValue, modelId, iteration, branch, relId, null, version);
	}

	/**
	 * Create system model dependency with CID
	 *
	 * @param longValue - longvalue
	 * @param modelId - system model's modelid
	 * @param iteration - iteration/revision
	 * @param branch - branch
	 * @param relId - relationID
	 * @param systemModelCID - systemModelCID (optional)
	 * @param version - version used for serialization
	 */
	private SSystemModelDependency(String longValue,String modelId,String iteration,String branch, String relId, String systemModelCID, SVersion version) {
		this.longValue = longValue;
		this.modelId = modelId;
		this.iteration = iteration;
		this.branch = branch;
		this.relId = relId;
		this.systemModelCID = systemModelCID;
		this._serializerVersion = version;
		// Key names are resolved once from the version, and toJson relies on them.
		this._versionedConstants = SSerializerManager.getVersionedConstants(_serializerVersion);
	}

	/**
	 * Method getLongValue.
	 *
	 * @return - the longvalue
	 */
	public String getLongValue( ) {
		return this.longValue;
	}

	/**
	 * Method getModelId.
	 *
	 * @return - the system model's modelid
	 */
	public String getModelId( ) {
		return this.modelId;
	}

	/**
	 * Method getIteration.
	 *
	 * @return - system model's iteration
	 */
	public String getIteration( ) {
		return this.iteration;
	}

	/**
	 * Method getBranch.
	 *
	 * @return - system model's branch
	 */
	public String getBranch( ) {
		return this.branch;
	}

	/**
	 * Method getRelID.
	 *
	 * @return - the relation ID
	 */
	public String getRelID( ) {
		return this.relId;
	}

	/**
	 * Method getSystemModelCID.
	 *
	 * @return the systemModelCID
	 */
	public String getSystemModelCID() {
		return systemModelCID;
	}

    /**
     * @param jgen  - a json generator
     * @throws IOException - in case an IO problem occurs
    */
	public void toJson(JsonGenerator jgen) throws IOException {
		// Fields are written in a fixed order: modelId, relId, longValue, branch, iteration, CID.
		// fromJson accepts them in any order, so the order carries no meaning.
		jgen.writeStartObject();

		// A null field is omitted rather than written as JSON null.
		if (modelId != null) {
			jgen.writeStringField(this._versionedConstants.payloadKey_backRef_systemModelid(),  modelId);
		}

		if (relId != null) {
			jgen.writeStringField(this._versionedConstants.payloadKey_backRef_systemModelRelID(),  relId);
		}

		if (longValue != null) {
			jgen.writeStringField(this._versionedConstants.payloadKey_backRef_longValue(),  longValue);
		}

		if (branch != null) {
			jgen.writeStringField(this._versionedConstants.payloadKey_backRef_systemModelMdBranch(),  branch);
		}

		if (iteration != null) {
			jgen.writeStringField(this._versionedConstants.payloadKey_backRef_systemModelMdIteration(),  iteration);
		}

		if (systemModelCID != null) {
			jgen.writeStringField(this._versionedConstants.payloadKey_backRef_systemModelCID(),  systemModelCID);
		}

		jgen.writeEndObject();
	}

    /**
     * @param jp  - a json parser
     * @param cur  - the current token
     * @return  - a SSystemModelDependency object
     * @deprecated {@link #fromJson(JsonParser, JsonToken, SVersion)}
     * @throws IOException - in case an IO problem occurs
     */
	@Deprecated
	public static SSystemModelDependency fromJson(JsonParser jp, JsonToken cur) throws IOException {
		return fromJson(jp, cur, new SVersion(2, 0, 0));
	}


    /**
     * @param jp  - a json parser
     * @param cur  - the current token
	 * @param version - version used for serialization
     * @return  - a SSystemModelDependency object
     * @throws IOException - in case an IO problem occurs
     */
	public static SSystemModelDependency fromJson(JsonParser jp, JsonToken cur, SVersion version) throws IOException {
		// The key names for matching come from the version argument. Matching is exact and
		// case-sensitive through String.equals.
		SVersionedConstants versionedConstants = SSerializerManager.getVersionedConstants(version);

		// Returns null without consuming anything unless cur is START_OBJECT.
		// SSystemModelDependencies.parseDependencies drops such nulls.
		if (cur == JsonToken.START_OBJECT) {
			cur = jp.nextToken();
			String modelId=null;
			String relId=null;
			String longvalue=null;
			String branch=null;
			String iteration=null;
			String systemModelCID=null;
			// Consumes tokens up to this object's END_OBJECT and leaves the parser on it. The
			// caller's next nextToken then moves past the object.
			while (cur != JsonToken.END_OBJECT) {
				if (cur == JsonToken.FIELD_NAME && versionedConstants.payloadKey_backRef_systemModelid().equals(jp.getCurrentName())) {
					cur = jp.nextToken();
					// A JSON null value yields null here, the same as an absent field. A repeated
					// key keeps its last value.
					modelId=jp.getValueAsString();
				}
				if (cur == JsonToken.FIELD_NAME && versionedConstants.payloadKey_backRef_systemModelRelID().equals(jp.getCurrentName())) {
					cur = jp.nextToken();
					relId=jp.getValueAsString();
				}
				if (cur == JsonToken.FIELD_NAME && versionedConstants.payloadKey_backRef_longValue().equals(jp.getCurrentName())) {
					cur = jp.nextToken();
					longvalue=jp.getValueAsString();
				}
				if (cur == JsonToken.FIELD_NAME && versionedConstants.payloadKey_backRef_systemModelMdBranch().equals(jp.getCurrentName())) {
					cur = jp.nextToken();
					branch=jp.getValueAsString();
				}
				if (cur == JsonToken.FIELD_NAME && versionedConstants.payloadKey_backRef_systemModelMdIteration().equals(jp.getCurrentName())) {
					cur = jp.nextToken();
					iteration=jp.getValueAsString();
				}
				if (cur == JsonToken.FIELD_NAME && versionedConstants.payloadKey_backRef_systemModelCID().equals(jp.getCurrentName())) {
					cur = jp.nextToken();
					systemModelCID=jp.getValueAsString();
				}
				// Steps past the value just read. An unrecognised field name is skipped here, and
				// its scalar value is skipped on the next pass.
				cur = jp.nextToken();
			}
			SSystemModelDependency res = new SSystemModelDependency(longvalue, modelId, iteration, branch, relId, systemModelCID, version);
			return res;
		}

		return null;
	}
}
