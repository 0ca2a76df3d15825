// Stand-in for the platform's matrix.db.Relationship, on the stand-in database.
package matrix.db;

import com.fasterxml.jackson.databind.JsonNode;

import matrix.util.MatrixException;
import matrix.util.StringList;
import standin.Sandboxes;

public class Relationship {
    private final String id;
    private JsonNode item;
    BusinessObject to;

    public Relationship(String id) {
        this.id = id;
    }

    public void open(Context context) throws MatrixException {
        item = context.db().connection(id);
        if (item == null) {
            throw new MatrixException("connection '" + id + "' does not exist");
        }
    }

    /** The object at the "to" end, opened, of a connection that BusinessObject.getFromRelationship gives. */
    public BusinessObject getTo() {
        return to;
    }

    public void close(Context context) {
        item = null;
    }

    /** A select on the relationship of the context's sandbox that the cid, contenturl/branch, names. */
    public String select(Context context, String select) throws MatrixException {
        return Sandboxes.select(context, id, select);
    }

    public void remove(Context context) throws MatrixException {
        Sandboxes.remove(context, id);
    }

    public BusinessObject getOrigin() throws MatrixException {
        return new BusinessObject(item.path("from").asText());
    }

    public static RelationshipWithSelectList getSelectRelationshipData(Context context, String[] ids, StringList selects)
            throws MatrixException {
        RelationshipWithSelectList list = new RelationshipWithSelectList();
        for (String id : ids) {
            JsonNode item = context.db().connection(id);
            if (item != null) {
                list.add(new RelationshipWithSelect(context.db(), item, selects));
            }
        }
        return list;
    }
}
