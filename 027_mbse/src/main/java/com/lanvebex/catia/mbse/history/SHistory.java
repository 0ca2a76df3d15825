/*
 * Keeps a history as an initial branch name plus a list of SBranch objects. It reads them field by
 * field from JSON and writes them back with keys chosen by the serializer version.
 */
package com.lanvebex.catia.mbse.history;

import com.lanvebex.catia.mbse.data.SSerializable;
import com.lanvebex.catia.mbse.util.SVersion;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * History information deserialized
 */
public class SHistory extends SSerializable {
	private List<SBranch> branches;
	private String initialBranch;

	public SHistory() {
		super();
	}

	public SHistory(final SVersion version) {
		super(version);
		branches = new ArrayList<>();
	}

	public List<SBranch> getBranches() {
		return branches;
	}

	public String getInitialBranch() {
		return initialBranch;
	}

	public void setInitialBranch(final String initialBranch) {
		this.initialBranch = initialBranch;
	}

	@Override
	public void fromJson(final String fieldName, JsonToken token, final JsonParser parser) throws IOException {
        // The constant is the receiver of equals, so a null fieldName simply matches nothing.
        // Fields other than these two are ignored rather than passed to the parent class.
        if (_versionedConstants.dataContainersKey_initialBranch().equals(fieldName) && token == JsonToken.VALUE_STRING) {
			initialBranch = parser.getValueAsString();
        } else if (_versionedConstants.dataContainersKey_branches().equals(fieldName) && token == JsonToken.START_ARRAY) {
			this.branches = new ArrayList<>();
			while (token != JsonToken.END_ARRAY) {
				token = parser.nextToken();
				if (token == JsonToken.START_OBJECT) {
					// Branches are built with this history's version, so their keys follow the
					// same serializer version; unlike SBranch with its iterations, no back link to
					// the history is set.
					final SBranch elt = new SBranch(_version);
					elt.fromJson(parser);
					this.branches.add(elt);
				}
			}
		}
	}

	@Override
	public void toJson(final JsonGenerator generator) throws IOException {
		// No parent fields are written, and an empty list or empty name is left out, so an empty
		// history serializes to no fields.
		if (initialBranch != null && !initialBranch.isEmpty()) {
            generator.writeStringField(_versionedConstants.dataContainersKey_initialBranch(),
					initialBranch);
		}
		if (branches != null && !branches.isEmpty()) {
            generator.writeArrayFieldStart(_versionedConstants.dataContainersKey_branches());

			for (final SBranch branch : branches) {
				branch.toJsonWithStartEndObject(generator);
			}

			generator.writeEndArray();
		}
	}
}
