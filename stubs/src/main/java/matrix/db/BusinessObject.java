// Stand-in for the platform's matrix.db.BusinessObject, on the stand-in database.
package matrix.db;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;

import matrix.util.MatrixException;
import matrix.util.StringList;
import standin.Db;
import standin.Store;

public class BusinessObject {
    private final String id;

    public BusinessObject(String id) {
        this.id = id;
    }

    /** Expands from an object of the versioned store, named by its cid, [cid:]contenturl/branch. */
    public ExpansionIterator getExpansionIterator(Context context, ExpandParams params) throws MatrixException {
        List<RelationshipWithSelect> found = new ArrayList<>();
        for (Store.Row row : Store.expand(context, id, params.relPattern, params.typePattern, params.where, params.selects)) {
            found.add(new RelationshipWithSelect(null, new BusinessObjectWithSelect(row)));
        }
        return new ExpansionIterator(found);
    }

    private ObjectNode item(Context context) throws MatrixException {
        return context.db().existingObject(id);
    }

    public static BusinessObjectWithSelectList getSelectBusinessObjectData(Context context, String[] ids, StringList selects)
            throws MatrixException {
        BusinessObjectWithSelectList list = new BusinessObjectWithSelectList();
        for (String id : ids) {
            JsonNode item = context.db().object(id);
            if (item != null) {
                list.add(new BusinessObjectWithSelect(context.db(), item, selects));
            }
        }
        return list;
    }

    public String getPhysicalId(Context context) throws MatrixException {
        return item(context).path("physicalid").asText();
    }

    public BusinessType getBusinessType(Context context) throws MatrixException {
        return new BusinessType(item(context).path("type").asText());
    }

    public void remove(Context context) throws MatrixException {
        item(context);
        context.db().remove(id);
    }

    /** Adds a path of the given type, owned by this object, and returns its id. */
    public String addPath(Context context, String pathType, Path.Element[] elements, AttributeList attributes)
            throws MatrixException {
        item(context);
        ObjectNode path = context.db().list("paths").addObject();
        String pathId = Db.newId();
        path.put("physicalid", pathId).put("type", pathType).put("owner", id);
        ArrayNode list = path.putArray("elements");
        for (Path.Element element : elements) {
            element.write(list.addObject());
        }
        ObjectNode values = path.putObject("attributes");
        for (Attribute attribute : attributes) {
            values.put(attribute.getName(), attribute.getValue());
        }
        return pathId;
    }
}
