// Stand-in for the platform's matrix.db.BusinessObjectProxy: a file of an object that a file ticket covers.
package matrix.db;

public class BusinessObjectProxy {
    private final String objectId;
    private final String format;
    private final String fileName;
    private final boolean append;
    private String corelationId;

    public BusinessObjectProxy(String objectId, String format, String fileName, boolean append, boolean checkin) {
        this.objectId = objectId;
        this.format = format;
        this.fileName = fileName;
        this.append = append;
    }

    public void setCorelationID(String corelationId) {
        this.corelationId = corelationId;
    }

    /** The store is the one the object's file is in. */
    public void setStore(String store) {
    }

    public String getFileName() {
        return fileName;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getFormat() {
        return format;
    }

    public String getCorelationID() {
        return corelationId;
    }

    /** Whether a check-in adds the file to the object's files of its format, rather than replacing them. */
    public boolean isAppend() {
        return append;
    }
}
