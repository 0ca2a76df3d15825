// Stand-in for the platform's matrix.db.ConnectParameters: the type, other end and attributes of a new relationship.
package matrix.db;

public class ConnectParameters {
    boolean from;
    String relType;
    BusinessObject target;
    AttributeList attributes = new AttributeList();

    /** Whether the object connecting is the relationship's from end. */
    public void setFrom(boolean from) {
        this.from = from;
    }

    public void setRelType(String relType) {
        this.relType = relType;
    }

    public void setTarget(BusinessObject target) {
        this.target = target;
    }

    public void setAttributeList(AttributeList attributes) {
        this.attributes = attributes;
    }
}
