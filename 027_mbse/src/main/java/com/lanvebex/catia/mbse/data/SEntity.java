/*
 * Abstract base that adds a relationships list to an identifiable object. Its JSON methods only
 * delegate to SIdentifiable, so this class itself never reads or writes the relationships.
 */
package com.lanvebex.catia.mbse.data;

import com.lanvebex.catia.mbse.util.SVersion;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * SEntity class, base for all entities
 */
abstract public class SEntity extends SIdentifiable {
    /**
     * Initialised at declaration so the no-argument constructor also gets an empty list; the
     * versioned constructor replaces it with another empty list.
     */
    protected List<SRelationship> relationships = new ArrayList<>();

    protected SEntity() {
        super();
    }

    protected SEntity(SVersion version) {
        super(version);
        this.relationships = new ArrayList<>();
    }

    /**
     * Returns a list of relationships
     *
     * @return a list of relationships
     */
    public List<SRelationship> getRelationships() {
        // Returns the stored list itself, so callers add or remove relationships directly on it.
        return this.relationships;
    }

    @Override
    public void fromJson(String fieldName, JsonToken currentToken, JsonParser parser)
            throws IOException {
        super.fromJson(fieldName, currentToken, parser);
    }

    @Override
    public void toJson(JsonGenerator generator) throws IOException {
        super.toJson(generator);
    }

}
