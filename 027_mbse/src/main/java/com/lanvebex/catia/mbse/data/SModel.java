package com.lanvebex.catia.mbse.data;

import com.lanvebex.catia.mbse.history.SHistory;
import com.lanvebex.catia.mbse.util.SVersion;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * SModel model represents a whole document and contains a list of
 * {@link SObject}
 */
public class SModel extends com.lanvebex.catia.mbse.data.SContentContainer {
	private SHistory history;

	private String branch;

	private String iteration;

	/**
	 * objects and localRels are null after the no-argument constructor and empty lists after the
	 * versioned one. The getObjectsWith filters dereference objects and throw while it is still
	 * null.
	 */
	private List<SObject> objects;

	private List<SRelationship> localRels;

	public SModel() {
		super();
	}

	public SModel(SVersion version) {
		super(version);
		this.objects = new ArrayList<>();
		this.localRels = new ArrayList<>();
	}

	/**
	 * Returns a branch of a document
	 *
	 * @return branch
	 */
	public String getBranch() {
		return this.branch;
	}

	public void setBranch(String branch) {
		this.branch = branch;
	}

	/**
	 * Returns a document's history
	 *
	 * @return document's history
	 */
	public SHistory getHistory() {
		return this.history;
	}

	public void setHistory(SHistory history) {
		this.history = history;
	}

	public String getIteration() {
		return this.iteration;
	}

	public void setIteration(String iteration) {
		this.iteration = iteration;
	}

	/**
	 * Returns a list of local relationships
	 *
	 * @return a list of local relationships
	 */
	public List<SRelationship> getLocalRels() {
		return localRels;
	}

	/**
	 * Returns a list of objects
	 *
	 * @return a list of objects
	 */
	public List<com.lanvebex.catia.mbse.data.SObject> getObjects() {
		return objects;
	}

	/**
	 * Returns a list of objects with new or changed streams
	 *
	 * @return a list of objects with new or changed streams
	 */
	public List<com.lanvebex.catia.mbse.data.SObject> getObjectsWithNewOrChangedStream() {
		// The object's own state must be NEW or CHANGED, and its stream must exist and not be
		// DELETED. An unchanged object that holds a new stream is left out.
		return this.objects.stream()
				.filter(x -> x.getContent() != null && x.getContent().getStream() != null
						&& x.getContent().getStream().getState() != SState.DELETED
						&& ((x.getState() == SState.NEW) || (x.getState() == SState.CHANGED)))
				.collect(Collectors.toList());
	}

	/**
	 * Returns a list of objects with new or changed CLOBs
	 *
	 * @return a list of objects with new or changed CLOBs
	 */
	public List<com.lanvebex.catia.mbse.data.SObject> getObjectsWithNewOrChangedClobs() {
		// Same rule as the stream filter, applied to the CLOB.
		return this.objects.stream()
				.filter(x -> x.getContent() != null && x.getContent().getClob() != null
						&& x.getContent().getClob().getState() != SState.DELETED
						&& ((x.getState() == SState.NEW) || (x.getState() == SState.CHANGED)))
				.collect(Collectors.toList());
	}

	/**
	 * Returns a list of objects that have a stream
	 *
	 * @return a list of objects that have a stream
	 */
	public List<com.lanvebex.catia.mbse.data.SObject> getObjectsWithStream() {
		return this.objects.stream()
				.filter(x -> x.getContent() != null && x.getContent().getStream() != null)
				.collect(Collectors.toList());
	}

	/**
	 * Returns a list of objects that have a CLOB
	 *
	 * @return a list of objects that have a CLOB
	 */
	public List<com.lanvebex.catia.mbse.data.SObject> getObjectsWithClobs() {
		return this.objects.stream()
				.filter(x -> x.getContent() != null && x.getContent().getClob() != null)
				.collect(Collectors.toList());
	}

	@Override
	public void fromJson(String fieldName, JsonToken currentToken, JsonParser parser) throws IOException {
		if (_versionedConstants.dataContainersKey_branch().equals(fieldName)
				&& currentToken == JsonToken.VALUE_STRING) {
			this.branch = parser.getValueAsString();
		} else if (_versionedConstants.dataContainersKey_iteration().equals(fieldName)
				&& currentToken == JsonToken.VALUE_STRING) {
			this.iteration = parser.getValueAsString();
		} else if (_versionedConstants.dataContainersKey_objects().equals(fieldName)
				&& currentToken == JsonToken.START_ARRAY) {
			// Any existing list is replaced. Array entries that are not objects are skipped.
			this.objects = new ArrayList<>();
			while (currentToken != JsonToken.END_ARRAY) {
				currentToken = parser.nextToken();
				if (currentToken == JsonToken.START_OBJECT) {
					com.lanvebex.catia.mbse.data.SObject object = new com.lanvebex.catia.mbse.data.SObject(
							this._version);
					// The owning model is set before parsing, so it is already in place while the
					// object reads its fields.
					object.setOwningModel(this);
					object.fromJson(parser);
					this.objects.add(object);
				}
			}
		} else if (_versionedConstants.dataContainersKey_relationships().equals(fieldName)
				&& currentToken == JsonToken.START_ARRAY) {
			this.localRels = new ArrayList<>();
			while (currentToken != JsonToken.END_ARRAY) {
				currentToken = parser.nextToken();
				if (currentToken == JsonToken.START_OBJECT) {
					// Relationships parsed here are not given an owning model.
					SRelationship relationship = new SRelationship(this._version);
					relationship.fromJson(parser);
					this.localRels.add(relationship);
				}
			}
		} else if (_versionedConstants.dataContainersKey_history().equals(fieldName)
				&& currentToken == JsonToken.START_OBJECT) {
			this.history = new SHistory(_version);
			this.history.fromJson(parser);
		} else {
			super.fromJson(fieldName, currentToken, parser);
		}
	}

	@Override
	public void toJson(JsonGenerator generator) throws IOException {
		super.toJson(generator);
		if ((this.branch != null) && !this.branch.isEmpty()) {
			generator.writeStringField(
					_versionedConstants.dataContainersKey_branch(),
					this.branch);
		}
		if ((this.iteration != null) && !this.iteration.isEmpty()) {
			generator.writeStringField(
					_versionedConstants.dataContainersKey_iteration(),
					this.iteration);
		}
		if (this.history != null) {
			generator.writeFieldName(_versionedConstants.dataContainersKey_history());
			this.history.toJsonWithStartEndObject(generator);
		}

		List<SRelationship> rels = (this.localRels != null) ? new ArrayList<>(this.localRels) : new ArrayList<>();
		if ((this.objects != null) && !this.objects.isEmpty()) {
			generator.writeArrayFieldStart(
					_versionedConstants.dataContainersKey_objects());
			for (com.lanvebex.catia.mbse.data.SObject object : this.objects) {
				object.toJsonWithStartEndObject(generator);
				// Relationships held by objects are written with the local relationships
				if (object.getRelationships() != null) {
					// These are appended to a copy of localRels, not to the stored list. This
					// must run before the relationships array below is written.
					for (SRelationship rel : object.getRelationships()) {
						rels.add(rel);
					}
				}

			}
			generator.writeEndArray();
		}

		// Written after the objects so that it includes the relationships gathered from them
		// above.
		if (!rels.isEmpty()) {
			generator.writeArrayFieldStart(
					_versionedConstants.dataContainersKey_relationships());
			for (SRelationship relationship : rels) {
				relationship.toJsonWithStartEndObject(generator);
			}
			generator.writeEndArray();

		}
	}

	/**
	 * A model has no CLOB attribute name: it returns null, while SObject returns an empty string
	 * when none applies.
	 */
	@Override
	protected String getClobAttributeName() {
		return null;
	}

}
