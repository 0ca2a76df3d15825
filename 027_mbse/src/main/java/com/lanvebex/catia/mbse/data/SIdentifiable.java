package com.lanvebex.catia.mbse.data;

import com.lanvebex.catia.mbse.util.SVersion;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * SIdentifiable class, extends SAbstractObject. Provides physicalId and cId.
 */
public class SIdentifiable extends SAbstractObject {
    protected String physicalid;
    protected String cid;
    /**
     * owningModel is never serialized. SModel sets it on each object it parses.
     */
    protected SModel owningModel;

    protected SIdentifiable() {
        super();
    }

    protected SIdentifiable(SVersion version) {
        super(version);
    }

    /**
     * Return the physical id of an entity
     *
     * @return the id of the entity
     */
    public String getPhysicalid() {
        return this.physicalid;
    }

    /**
     * Returns the cid of the entity
     *
     * @return the cid of the entity
     */
    public String getCid() {
        return this.cid;
    }

    /**
     * Returns the shortened CID
     *
     * @return the partialCID
     */
    public String getShortCid() {
        // Requires cid to contain "/": otherwise indexOf returns -1 and substring throws. A null
        // cid throws as well. For "abc/1" this returns "abc".
        return cid.substring(0, cid.indexOf("/"));
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public SModel getOwningModel() {
        return owningModel;
    }

    /**
     * Sets the owning model
     *
     * @param owningModel the model which owns this object
     */
    public void setOwningModel(SModel owningModel) {
        this.owningModel = owningModel;
    }

    /**
     * Sets the physical id of an identifiable.
     *
     * @param physicalid the physical id of this identifiable
     */
    public void setPhysicalid(String physicalid) {
        this.physicalid = physicalid;
    }

    /**
     * Keys other than physicalid and cid, and those two keys with non-string values, are passed on
     * to the parent.
     */
    @Override
    public void fromJson(String fieldName, JsonToken currentToken, JsonParser parser)
            throws IOException {
        if (_versionedConstants.dataContainersKey_physicalid().equals(fieldName)
                && currentToken == JsonToken.VALUE_STRING) {
            this.physicalid = parser.getValueAsString();
        } else if (_versionedConstants.dataContainersKey_cid().equals(fieldName) && currentToken == JsonToken.VALUE_STRING) {
            this.cid = parser.getValueAsString();
        } else {
            super.fromJson(fieldName, currentToken, parser);
        }
    }

    /**
     * Parent fields are written first, then physicalid and cid, each only if non-empty.
     */
    @Override
    public void toJson(JsonGenerator generator) throws IOException {
        super.toJson(generator);
        if ((this.physicalid != null) && !this.physicalid.isEmpty()) {
            generator.writeStringField(_versionedConstants.dataContainersKey_physicalid(), this.physicalid);
        }
        if ((this.cid != null) && !this.cid.isEmpty()) {
            generator.writeStringField(_versionedConstants.dataContainersKey_cid(), this.cid);
        }
    }

}
