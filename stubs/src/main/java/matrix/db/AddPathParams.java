// Stand-in for the platform's matrix.db.AddPathParams: what BusinessObject.addPath adds.
package matrix.db;

public class AddPathParams {
    String owner;
    String pathType;
    Path.Element[] elements;
    AttributeList attributes;

    public void setOwningObjectId(String owner) {
        this.owner = owner;
    }

    public void setPathType(String pathType) {
        this.pathType = pathType;
    }

    public void setPathElements(Path.Element[] elements) {
        this.elements = elements;
    }

    public void setAttributeList(AttributeList attributes) {
        this.attributes = attributes;
    }

    /**
     * Ignored in this stub; the platform adds these interfaces to the new path.
     */
    public void setInterfaceList(BusinessInterfaceList interfaces) {
    }
}
