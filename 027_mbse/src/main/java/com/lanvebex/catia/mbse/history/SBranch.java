/*
 * Holds one branch of a versioned history: its parent branch, parent iteration and last iteration,
 * two optional flags, an iterated value and the list of its iterations. fromJson is fed one field
 * at a time, stores the fields it recognises and hands every other field to SHistoryElement.
 * toJson writes the inherited fields first and then the branch fields. Field keys come from the
 * version-specific constants of the parent class, so the version passed at construction picks the
 * JSON names. Each SIteration read from JSON gets a back link to the branch that holds it.
 */
package com.lanvebex.catia.mbse.history;

import com.lanvebex.catia.mbse.util.SVersion;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Branch information deserialized
 */
public class SBranch extends SHistoryElement {
    private String parentBranch;
    private String parentIteration;
    private String lastIteration;
    /**
     * Null means the flag was never set or read, and toJson then leaves it out.
     */
    private Boolean isIterZeroVoid = null;
    private Boolean isBranchEditable = null;
    private String iterated;

    /**
     * Stays null after the no-argument constructor but starts as an empty list with the versioned
     * one, so callers of getIterations must expect either.
     */
    private List<SIteration> iterations;

    public SBranch() {
        super();
    }

    public SBranch(final SVersion version) {
        super(version);
        iterations = new ArrayList<>();
    }

    public List<SIteration> getIterations() {
        return iterations;
    }

    public String getParentBranch() {
        return parentBranch;
    }

    public void setParentBranch(final String parentBranch) {
        this.parentBranch = parentBranch;
    }

    public String getParentIteration() {
        return parentIteration;
    }

    public void setParentIteration(final String parentIteration) {
        this.parentIteration = parentIteration;
    }

    public void setLastIteration(final String lastIteration) {
        this.lastIteration = lastIteration;
    }

    public String getLastIteration() {
        return lastIteration;
    }

    public void setIsIterZeroVoid(final Boolean isIterZeroVoid) {
        this.isIterZeroVoid = isIterZeroVoid;
    }

    public Boolean getIsIterZeroVoid() {
        return isIterZeroVoid;
    }

    public Boolean isBranchEditable() {
        return isBranchEditable;
    }

    public void setBranchEditable(final Boolean isBranchEditable) {
        this.isBranchEditable = isBranchEditable;
    }

    public String getIterated() {
        return iterated;
    }

    public void setIterated(final String iterated) {
        this.iterated = iterated;
    }

    @Override
    public void fromJson(final String fieldName, JsonToken token, final JsonParser parser) throws IOException {
        // fieldName must be non-null because equals is called on it. A key that matches but
        // carries the wrong token type, such as a parentBranch whose value is JSON null, falls
        // through the later branches and reaches super.fromJson.
        if (fieldName.equals(_versionedConstants.dataContainersKey_parentBranch())
                && token == JsonToken.VALUE_STRING) {
            this.parentBranch = parser.getValueAsString();
        } else if (fieldName.equals(_versionedConstants.dataContainersKey_parentIteration())
                && token == JsonToken.VALUE_STRING) {
            this.parentIteration = parser.getValueAsString();
        } else if (fieldName.equals(_versionedConstants.dataContainersKey_lastIteration())
                && token == JsonToken.VALUE_STRING) {
            this.lastIteration = parser.getValueAsString();
        } else if (fieldName.equals(_versionedConstants.dataContainersKey_isIterZeroVoid())
                && (token == JsonToken.VALUE_TRUE || token == JsonToken.VALUE_FALSE)) {
            this.isIterZeroVoid = token == JsonToken.VALUE_TRUE;
        } else if (fieldName.equals(_versionedConstants.dataContainersKey_iterated())
                && token == JsonToken.VALUE_STRING) {
            this.iterated = parser.getValueAsString();
        } else if (fieldName.equals(_versionedConstants.dataContainersKey_branchEditable())) {
            if (token == JsonToken.VALUE_TRUE) {
                this.isBranchEditable = true;
            } else if (token == JsonToken.VALUE_FALSE) {
                this.isBranchEditable = false;
            }
        } else if (fieldName.equals(_versionedConstants.dataContainersKey_iterations()) && token == JsonToken.START_ARRAY) {
            // Any earlier list, including the one from the constructor, is replaced, so two reads
            // never mix their iterations.
            this.iterations = new ArrayList<>();
            // Array elements that are not objects are skipped. Each elt.fromJson must leave the
            // parser on its object's closing token so that the next nextToken reaches the
            // following element or END_ARRAY.
            while (token != JsonToken.END_ARRAY) {
                token = parser.nextToken();
                if (token == JsonToken.START_OBJECT) {
                    final SIteration elt = new SIteration(_version);
                    elt.fromJson(parser);
                    // Set after parsing, so the iteration knows its parent even though the JSON
                    // holds no link back.
                    elt.setParentBranch(this);
                    this.iterations.add(elt);
                }
            }
        } else {
            super.fromJson(fieldName, token, parser);
        }
    }

    @Override
    public void toJson(final JsonGenerator generator) throws IOException {
        super.toJson(generator);
        // Null and empty strings are both omitted, so an empty value read back comes out as null.
        if (parentBranch != null && !parentBranch.isEmpty()) {
            generator.writeStringField(_versionedConstants.dataContainersKey_parentBranch(),
                    parentBranch);
        }
        if (parentIteration != null && !parentIteration.isEmpty()) {
            generator.writeStringField(_versionedConstants.dataContainersKey_parentIteration(),
                    parentIteration);
        }
        if (lastIteration != null && !lastIteration.isEmpty()) {
            generator.writeStringField(_versionedConstants.dataContainersKey_lastIteration(),
                    lastIteration);
        }
        if (isIterZeroVoid != null) {
            // When the constants give no key for this serializer version, the flag is not written
            // even though it is set.
            if (_versionedConstants.dataContainersKey_isIterZeroVoid() != null) {
                generator.writeBooleanField(_versionedConstants.dataContainersKey_isIterZeroVoid(),
                        isIterZeroVoid);
            }
        }
        if (iterated != null && !iterated.isEmpty()) {
            generator.writeStringField(_versionedConstants.dataContainersKey_iterated(),
                    iterated);
        }
        if (isBranchEditable != null) {
            if (_versionedConstants.dataContainersKey_branchEditable() != null) {
                generator.writeBooleanField(_versionedConstants.dataContainersKey_branchEditable(),
                        isBranchEditable);
            }
        }
        // An empty list is written as no field at all, and reading that back keeps whatever list
        // the constructor made.
        if (iterations != null && !iterations.isEmpty()) {
            generator.writeArrayFieldStart(_versionedConstants.dataContainersKey_iterations());

            for (final SIteration iter : iterations) {
                iter.toJsonWithStartEndObject(generator);
            }

            generator.writeEndArray();
        }
    }
}
