/*
 * Moves a history element's text metadata to and from JSON through the fromJson and toJson
 * overrides. fromJson receives one field name, token and parser at a time and stores the string
 * under whichever version-dependent key from the inherited _versionedConstants it matches. toJson
 * writes the same ten keys back in a fixed order through write. Only name and uuid have getters,
 * so the other eight fields can be read back only through toJson.
 */
package com.lanvebex.catia.mbse.history;

import com.lanvebex.catia.mbse.data.SSerializable;
import com.lanvebex.catia.mbse.util.SVersion;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * What a branch and an iteration of the history have in common: names, dates and authors, and the
 * branch and iteration merged from. Each is written only when it is set and not empty.
 */
public class SHistoryElement extends SSerializable {
    /**
     * Every field keeps the raw JSON string; nothing is parsed, so created and modified keep
     * whatever date format the input had.
     */
    private String name;
    private String uuid;
    private String description;
    private String created;
    private String originator;
    private String modified;
    private String modifier;
    private String owner;
    private String mergeFromBranch;
    private String mergeFromIteration;

    public SHistoryElement() {
        super();
    }

    public SHistoryElement(final SVersion version) {
        super(version);
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(final String uuid) {
        this.uuid = uuid;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setCreated(final String created) {
        this.created = created;
    }

    public void setOriginator(final String originator) {
        this.originator = originator;
    }

    public void setModified(final String modified) {
        this.modified = modified;
    }

    public void setModifier(final String modifier) {
        this.modifier = modifier;
    }

    public void setOwner(final String owner) {
        this.owner = owner;
    }

    public void setMergeFromBranch(final String mergeFromBranch) {
        this.mergeFromBranch = mergeFromBranch;
    }

    public void setMergeFromIteration(final String mergeFromIteration) {
        this.mergeFromIteration = mergeFromIteration;
    }

    @Override
    public void fromJson(final String fieldName, final JsonToken token, final JsonParser parser) throws IOException {
        // Numbers, booleans, objects, arrays and JSON null are all skipped, so a null in the input
        // leaves the field as it was instead of clearing it.
        if (token != JsonToken.VALUE_STRING) {
            return;
        }
        final String value = parser.getValueAsString();
        // Names are compared exactly and case-sensitively against the keys of the current version;
        // a name that matches no key falls through every branch and is ignored.
        if (fieldName.equals(_versionedConstants.dataContainersKey_name())) {
            name = value;
        } else if (fieldName.equals(_versionedConstants.dataContainersKey_uuid())) {
            uuid = value;
        } else if (fieldName.equals(_versionedConstants.dataContainersKey_description())) {
            description = value;
        } else if (fieldName.equals(_versionedConstants.dataContainersKey_created())) {
            created = value;
        } else if (fieldName.equals(_versionedConstants.dataContainersKey_originator())) {
            originator = value;
        } else if (fieldName.equals(_versionedConstants.dataContainersKey_modified())) {
            modified = value;
        } else if (fieldName.equals(_versionedConstants.dataContainersKey_modifier())) {
            modifier = value;
        } else if (fieldName.equals(_versionedConstants.dataContainersKey_owner())) {
            owner = value;
        } else if (fieldName.equals(_versionedConstants.dataContainersKey_mergefrombranch())) {
            mergeFromBranch = value;
        } else if (fieldName.equals(_versionedConstants.dataContainersKey_mergefromiteration())) {
            mergeFromIteration = value;
        }
    }

    @Override
    public void toJson(final JsonGenerator generator) throws IOException {
        // The output order is fixed by these lines, not by the input. For example, with only name
        // "main" and uuid set, just those two fields are written, name first.
        write(generator, _versionedConstants.dataContainersKey_name(), name);
        write(generator, _versionedConstants.dataContainersKey_uuid(), uuid);
        write(generator, _versionedConstants.dataContainersKey_description(), description);
        write(generator, _versionedConstants.dataContainersKey_created(), created);
        write(generator, _versionedConstants.dataContainersKey_originator(), originator);
        write(generator, _versionedConstants.dataContainersKey_modified(), modified);
        write(generator, _versionedConstants.dataContainersKey_modifier(), modifier);
        write(generator, _versionedConstants.dataContainersKey_owner(), owner);
        write(generator, _versionedConstants.dataContainersKey_mergefrombranch(), mergeFromBranch);
        write(generator, _versionedConstants.dataContainersKey_mergefromiteration(), mergeFromIteration);
    }

    private static void write(final JsonGenerator generator, final String key, final String value) throws IOException {
        // Null and "" are treated alike, so an element read with description "" writes no
        // description field at all.
        if (value != null && !value.isEmpty()) {
            generator.writeStringField(key, value);
        }
    }
}
