// Stand-in for the platform's matrix.db.Attribute.
package matrix.db;

import matrix.util.StringList;

public class Attribute {
    private final AttributeType type;
    private final String value;

    public Attribute(AttributeType type, String value) {
        this.type = type;
        this.value = value;
    }

    /** A multi-valued attribute: its values joined by the BEL separator. */
    public Attribute(AttributeType type, StringList values) {
        this(type, String.join("\u0007", values));
    }

    public String getName() {
        return type.getName();
    }

    public String getValue() {
        return value;
    }
}
