package com.lanvebex.catia.mbse.data;

import com.lanvebex.catia.mbse.util.SVersion;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * SRelationship class, extends SIdentifiable. Used to link SObjects together.
 */
public class SRelationship extends SIdentifiable {

    /**
     * from and to hold source and target ids, and fromCid and toCid hold their cids. All four are
     * optional and are omitted from output when null or empty.
     */
    protected String from;

    protected String fromCid;

    protected String to;

    protected String toCid;

    public SRelationship() {
        super();
    }

    public SRelationship(SVersion version) {
        super(version);
    }

    /**
     * Determine this relation only for used model
     */
    public boolean isUsedModel = false;

    /**
     * Return the id of source object.
     *
     * @return the id of source object
     */
    public String getFrom() {
        return this.from;
    }

    /**
     * Return the cid of source object.
     *
     * @return the cid of the source object
     */
    public String getFromCid() {
        return fromCid;
    }

    public void setFromCid(String fromCid) {
        this.fromCid = fromCid;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * Returns the target objects id
     *
     * @return the id of the target entity
     */
    public String getTo() {
        return this.to;
    }

    /**
     * Returns the target objects cid
     *
     * @return the cid of the target entity
     */
    public String getToCid() {
        return this.toCid;
    }

    /**
     * Sets the to of this object
     *
     * @param to the target entity
     */
    public void setTo(String to) {
        this.to = to;
    }

    /**
     * Sets the cid of this object
     *
     * @param toCid the cid of the target entity
     */
    public void setToCid(String toCid) {
        this.toCid = toCid;
    }

    /**
     * from, to, fromCid and toCid are each taken only from a string token. Anything else goes to
     * SIdentifiable, which handles physicalid and cid and passes the rest on.
     */
    @Override
    public void fromJson(String fieldName, JsonToken currentToken, JsonParser parser)
            throws IOException {
        if (_versionedConstants.dataContainersKey_from().equals(fieldName)
                && currentToken == JsonToken.VALUE_STRING) {
            this.from = parser.getValueAsString();
        } else if (_versionedConstants.dataContainersKey_to().equals(fieldName) && currentToken == JsonToken.VALUE_STRING) {
            this.to = parser.getValueAsString();
        } else if (_versionedConstants.dataContainersKey_fromCID().equals(fieldName) && currentToken == JsonToken.VALUE_STRING) {
            this.fromCid = parser.getValueAsString();
        } else if (_versionedConstants.dataContainersKey_toCID().equals(fieldName) && currentToken == JsonToken.VALUE_STRING) {
            this.toCid = parser.getValueAsString();
        } else {
            super.fromJson(fieldName, currentToken, parser);

        }
    }

    /**
     * Output order is the inherited fields, then from, to, fromCid, toCid. isUsedModel is never
     * written or read, so it is lost on a round trip.
     */
    @Override
    public void toJson(JsonGenerator generator) throws IOException {
        super.toJson(generator);
        if ((this.from != null) && !this.from.isEmpty()) {
            generator.writeStringField(_versionedConstants.dataContainersKey_from(), this.from);
        }
        if ((this.to != null) && !this.to.isEmpty()) {
            generator.writeStringField(_versionedConstants.dataContainersKey_to(), this.to);
        }

        if ((this.fromCid != null) && !this.fromCid.isEmpty()) {
            generator.writeStringField(_versionedConstants.dataContainersKey_fromCID(), this.fromCid);
        }
        if ((this.toCid != null) && !this.toCid.isEmpty()) {
            generator.writeStringField(_versionedConstants.dataContainersKey_toCID(), this.toCid);
        }
    }
}
