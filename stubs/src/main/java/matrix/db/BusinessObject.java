// Stand-in for the platform's matrix.db.BusinessObject, on the stand-in database.
package matrix.db;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.ArrayList;
import java.util.List;

import matrix.util.MatrixException;
import matrix.util.StringList;
import standin.Db;
import standin.Dictionary;
import standin.Mql;
import standin.Sandboxes;
import standin.Store;

public class BusinessObject {
    private String id;
    private String typeName;
    private String name;

    public BusinessObject(String id) throws MatrixException {
        this.id = id;
    }

    /** An object that create makes: its id is then its cid, contenturl/branch. */
    public BusinessObject() {
    }

    /** Creates the object in the context's sandbox, in the module branch that the parameters name. */
    public void create(Context context, CreateParameters params) throws MatrixException {
        id = Sandboxes.create(context, params.type, params.name, params.description, params.vault, params.module, params.branch,
                params.attributes);
    }

    /** A select on the object of the context's sandbox that the cid names. */
    public String select(Context context, String select) throws MatrixException {
        return Sandboxes.select(context, id, select);
    }

    /** A relationship from this object of the context's sandbox to the target, in this object's branch. */
    public Relationship connect(Context context, ConnectParameters params) throws MatrixException {
        if (!params.from) {
            throw Mql.unsupported("connect to " + id);
        }
        return new Relationship(Sandboxes.connect(context, params.relType, id, params.target.id, params.attributes));
    }

    public void setAttributes(Context context, AttributeList attributes) throws MatrixException {
        Sandboxes.setAttributes(context, id, attributes);
    }

    public void setDescription(Context context, String description) throws MatrixException {
        Sandboxes.setDescription(context, id, description);
    }

    /** The changes are written as they are made. */
    public void update(Context context) throws MatrixException {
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

    public static BusinessObjectWithSelectList getSelectBusinessObjectData(Context context, StringList ids, StringList selects,
            boolean substitute) throws MatrixException {
        return getSelectBusinessObjectData(context, ids.toArray(new String[0]), selects);
    }

    public void open(Context context) throws MatrixException {
        typeName = item(context).path("type").asText();
        name = item(context).path("name").asText();
    }

    /** Nothing to release in the stand-in database. */
    public void close(Context context) {
    }

    /** The name of the object, once opened. */
    public String getName() {
        return name;
    }

    /** The connections that start from the object, opened. */
    public List<Relationship> getFromRelationship(Context context) throws MatrixException {
        item(context);
        List<Relationship> relationships = new ArrayList<>();
        for (JsonNode connection : context.db().list("connections")) {
            if (connection.path("from").asText().equals(id)) {
                Relationship relationship = new Relationship(connection.path("physicalid").asText());
                relationship.open(context);
                relationship.to = new BusinessObject(connection.path("to").asText());
                relationship.to.open(context);
                relationships.add(relationship);
            }
        }
        return relationships;
    }

    /** The type of the object, once opened. */
    public String getTypeName() {
        return typeName;
    }

    public String getObjectId(Context context) throws MatrixException {
        return item(context).path("physicalid").asText();
    }

    /** The id the object was made with. */
    public String getObjectId() {
        return id;
    }

    public boolean checkAccess(Context context, short access) throws MatrixException {
        throw Mql.unsupported("checkAccess " + access);
    }

    /**
     * Writes the attribute values. An attribute that the dictionary does not know is left unwritten and leaves a
     * warning client task "Business object has no attribute 'NAME'".
     */
    public void setAttributeValues(Context context, AttributeList attributes) throws MatrixException {
        ObjectNode values = item(context).withObjectProperty("attributes");
        for (Attribute attribute : attributes) {
            if (Dictionary.attribute(context, attribute.getName()) == null) {
                context.getClientTasks().add(new ClientTask(ClientTask.reasonWarningMsg,
                        "Business object has no attribute '" + attribute.getName() + "'"));
            } else {
                values.put(attribute.getName(), attribute.getValue());
            }
        }
    }

    /** The interfaces that the object's "interfaces" name. */
    public String addPath(Context context, AddPathParams params) throws MatrixException {
        return new BusinessObject(params.owner).addPath(context, params.pathType, params.elements, params.attributes);
    }

    /** An object made from its id alone has not read its vault. */
    public String getVault() {
        return "";
    }

    public BusinessInterfaceList getBusinessInterfaces(Context context) throws MatrixException {
        BusinessInterfaceList list = new BusinessInterfaceList();
        for (JsonNode name : item(context).path("interfaces")) {
            list.add(new BusinessInterface(name.asText(), null));
        }
        return list;
    }

    public void addBusinessInterface(Context context, BusinessInterface itf) throws MatrixException {
        if (getBusinessInterfaces(context).find(itf.getName()) != null) {
            throw new MatrixException("interface '" + itf.getName() + "' is already on business object '" + id + "'");
        }
        item(context).withArrayProperty("interfaces").add(itf.getName());
    }

    public void removeBusinessInterface(Context context, BusinessInterface itf) throws MatrixException {
        for (Iterator<JsonNode> it = item(context).withArrayProperty("interfaces").elements(); it.hasNext();) {
            if (it.next().asText().equals(itf.getName())) {
                it.remove();
                return;
            }
        }
        throw new MatrixException("interface '" + itf.getName() + "' is not on business object '" + id + "'");
    }

    /** The files checked in, from the object's "files": [{"name", "format", "content"}]. */
    public FileList getFiles(Context context) throws MatrixException {
        FileList files = new FileList();
        for (JsonNode file : item(context).path("files")) {
            files.add(new File(file.path("name").asText(), file.path("format").asText()));
        }
        return files;
    }

    /** Writes the listed files of that format into the directory and returns their paths. */
    public StringList checkoutFilesForView(Context context, boolean lock, String format, FileList files, String directory)
            throws MatrixException {
        StringList paths = new StringList();
        for (JsonNode file : item(context).path("files")) {
            String name = file.path("name").asText();
            if (file.path("format").asText().equals(format) && files.stream().anyMatch(f -> f.getName().equals(name))) {
                try {
                    paths.add(Files.writeString(Paths.get(directory, name), file.path("content").asText()).toString());
                } catch (IOException e) {
                    throw new MatrixException(e.getMessage());
                }
            }
        }
        return paths;
    }

    public String getPhysicalId(Context context) throws MatrixException {
        return item(context).path("physicalid").asText();
    }

    public BusinessType getBusinessType(Context context) throws MatrixException {
        return new BusinessType(item(context).path("type").asText());
    }

    /** Removes the object: a cid, contenturl/branch, from the context's sandbox. */
    public void remove(Context context) throws MatrixException {
        if (id.contains("/")) {
            Sandboxes.remove(context, id);
            return;
        }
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
