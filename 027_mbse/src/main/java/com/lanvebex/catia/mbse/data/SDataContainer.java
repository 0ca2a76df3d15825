/*
 * Top-level JSON object holding an optional transaction, a list of models, relationships whose
 * ends lie outside those models, a DFS receipt, ticket wrappers, an optional exception and an
 * optional info extension. toJson writes each present part under its version-specific key.
 * fromJson receives one field name and token at a time and rebuilds the matching part by creating
 * the child object and letting it parse its own nested JSON. The content provider and the
 * hasNextPage flag stay in memory only; neither is written or read here.
 */
package com.lanvebex.catia.mbse.data;

import com.lanvebex.catia.mbse.util.SSerializerManager;
import com.lanvebex.catia.mbse.util.SVersion;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class SDataContainer  extends SSerializable{

    private STransaction transaction;
    /**
     * models and externalRels start empty even with the no-arg constructor, unlike lTicketWrapper
     * and contentProvider, which only the versioned constructor sets.
     */
    private List<SModel> models = new ArrayList<>();
    private SContentProvider contentProvider;
    private String dfsReceipt;
    private List<STicketWrapper> lTicketWrapper;
    /**
     * Set only through a constructor; there is no setter.
     */
    private boolean hasNextPage;
    /** A set of Relationship with a source or a target not in {@link SDataContainer#models} */
    private List<SRelationship> externalRels = new ArrayList<>();
    private SException exception = null;
    private SSerializable info;

    /**
     * Leaves contentProvider and lTicketWrapper null, so getContentProvider and getTicketWrappers
     * return null for a container built this way, and toJson writes no ticket wrappers.
     */
    public SDataContainer() {
    }

    public SDataContainer(boolean hasNextPage) {
        this(hasNextPage, SSerializerManager.getMaxVersion()); // use highest known version for data
    }

    public SDataContainer(SVersion version) {
        this(false, version);
    }

    public SDataContainer(boolean hasNextPage, SVersion version) {
        super(version);
        // The default provider echoes the requested name: getContentAsString returns it unchanged
        // and getContentAsBytes returns its UTF-8 bytes, and the cid or type is ignored. Use
        // setContentProvider to resolve actual content.
        this.contentProvider = new SContentProvider() {

            @Override
            public byte[] getContentAsBytes(String md5, String cid) {
                return md5.getBytes(StandardCharsets.UTF_8);
            }

            @Override
            public String getContentAsString(String md5, String entityType) {
                return md5;
            }
        };
        lTicketWrapper = new ArrayList<>();
        this.hasNextPage = hasNextPage;
    }

    public boolean hasNextPage() {
        return hasNextPage;
    }

    /**
     * The getters return the live lists, so callers add models, relationships and ticket wrappers
     * by mutating them. fromJson replaces the lists, so a reference taken earlier no longer
     * reflects the container.
     */
    public List<STicketWrapper> getTicketWrappers() {
        return lTicketWrapper;
    }

    public List<SModel> getModels() {
        return models;
    }

    public List<SRelationship> getExternalRels() {
        return externalRels;
    }

    public String getDfsReceipt() {
        return dfsReceipt;
    }

    public void setDfsReceipt(String dfsReceipt) {
        this.dfsReceipt = dfsReceipt;
    }

    public STransaction getTransaction() {
        return transaction;
    }

    public void setTransaction(STransaction transaction) {
        this.transaction = transaction;
    }

    /**
     * Replaces the echoing default set by the versioned constructor; a null argument is stored as
     * is.
     */
    public void setContentProvider(SContentProvider contentProvider) {
        this.contentProvider = contentProvider;
    }

    public SContentProvider getContentProvider() {
        return contentProvider;
    }

    /**
     * Could be any implementation of {@link SSerializable}
     *
     * @return instance of {@link  SSerializable} with {@link SDataContainer} info extensions
     */
    public SSerializable getInfo() {
        return info;
    }

    /**
     * To add some extensions to {@link SDataContainer} that are not defined in the standard.
     * Could be any implementation of {@link  SSerializable}
     *
     * @param info the extension to serialize along with this container
     */
    public void setInfo(SSerializable info) {
        this.info = info;
    }

    public SException getException() {
        return exception;
    }

    public void setException(SException exception) {
        this.exception = exception;
    }

    public boolean hasException() {
        return exception != null;
    }

    @Override
    public void toJson(JsonGenerator jsonGenerator) throws IOException {

        // Output order is transaction, models, relationships, info, DFS receipt, ticket wrappers,
        // exception.
        if (transaction != null) {
            jsonGenerator.writeFieldName(_versionedConstants.dataContainersKey_transaction());
            this.transaction.toJsonWithStartEndObject(jsonGenerator);
        }
        // models is written even when empty, so a container with no models still produces an empty
        // array, and null entries are skipped; relationships and ticket wrappers, by contrast, are
        // omitted when empty.
        if (models != null) {
            jsonGenerator.writeArrayFieldStart(_versionedConstants.dataContainersKey_models());
            for (SModel model : models) {
                if (model != null) {
                    model.toJsonWithStartEndObject(jsonGenerator);
                }
            }
            jsonGenerator.writeEndArray();
        }
        if (externalRels != null && !externalRels.isEmpty()) {
            jsonGenerator.writeArrayFieldStart(_versionedConstants.dataContainersKey_relationships());
            for (SRelationship externalRel : externalRels) {
                externalRel.toJsonWithStartEndObject(jsonGenerator);
            }
            jsonGenerator.writeEndArray();
        }
        if (info != null) {
            // The info extension goes under the option key and is written by whatever toJson its
            // own class defines.
            jsonGenerator.writeFieldName(_versionedConstants.dataContainersKey_option());
            info.toJsonWithStartEndObject(jsonGenerator);
        }
        if (dfsReceipt != null) {
            jsonGenerator.writeStringField(_versionedConstants.dataContainersKey_dfsReceipt(), dfsReceipt);
        }
        if (lTicketWrapper != null && !lTicketWrapper.isEmpty()) {
            jsonGenerator.writeArrayFieldStart(_versionedConstants.dataContainersKey_ticketWrappers());
            for (STicketWrapper ticketWrapper : lTicketWrapper) {
                ticketWrapper.toJsonWithStartEndObject(jsonGenerator);
            }
            jsonGenerator.writeEndArray();
        }
        if (exception != null) {
            jsonGenerator.writeFieldName(_versionedConstants.dataContainersKey_exception());
            exception.toJsonWithStartEndObject(jsonGenerator);
        }
    }

    @Override
    public void fromJson(String name, JsonToken jsonToken, JsonParser jsonParser)
            throws IOException {
        // Each recognised field creates fresh child objects that parse their own nested JSON;
        // unknown names, and known names with a token of an unexpected type, are ignored.
        if (_versionedConstants.dataContainersKey_transaction().equals(name)
                && jsonToken == JsonToken.START_OBJECT) {
            transaction = new STransaction(_version);
            transaction.fromJson(jsonParser);

        } else if (_versionedConstants.dataContainersKey_models().equals(name)
                && jsonToken == JsonToken.START_ARRAY) {
            // Reading replaces the whole list. The loop advances token by token until END_ARRAY
            // and starts a model at each START_OBJECT it meets; any other token, such as a stray
            // string, is skipped.
            models = new ArrayList<>();
            while (jsonToken != JsonToken.END_ARRAY) {
                jsonToken = jsonParser.nextToken();
                if (jsonToken == JsonToken.START_OBJECT) {
                    SModel model = new SModel(_version);
                    model.fromJson(jsonParser);
                    models.add(model);
                }
            }
        } else if (_versionedConstants.dataContainersKey_relationships().equals(name)
                && jsonToken == JsonToken.START_ARRAY) {
            // Same loop as for models, feeding externalRels.
            externalRels = new ArrayList<>();
            while (jsonToken != JsonToken.END_ARRAY) {
                jsonToken = jsonParser.nextToken();
                if (jsonToken == JsonToken.START_OBJECT) {
                    SRelationship rel = new SRelationship(_version);
                    rel.fromJson(jsonParser);
                    externalRels.add(rel);
                }
            }
        } else if (_versionedConstants.dataContainersKey_dfsReceipt().equals(name)
                && jsonToken == JsonToken.VALUE_STRING) {
            dfsReceipt = jsonParser.getValueAsString();
        } else if (_versionedConstants.dataContainersKey_ticketWrappers().equals(name)
                && jsonToken == JsonToken.START_ARRAY) {
            // Same loop again, feeding the ticket wrappers; this also creates the list when the
            // no-arg constructor left it null.
            lTicketWrapper = new ArrayList<>();
            while (jsonToken != JsonToken.END_ARRAY) {
                jsonToken = jsonParser.nextToken();
                if (jsonToken == JsonToken.START_OBJECT) {
                    STicketWrapper ticketWrapper = new STicketWrapper(_version);
                    ticketWrapper.fromJson(jsonParser);
                    lTicketWrapper.add(ticketWrapper);
                }
            }
        } else if (_versionedConstants.dataContainersKey_exception().equals(name)
                && jsonToken == JsonToken.START_OBJECT) {
            exception = new SException(_version);
            exception.fromJson(jsonParser);
        }
    }
}
