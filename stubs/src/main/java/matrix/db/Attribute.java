// Stand-in for the platform's matrix.db.Attribute.
package matrix.db;

import matrix.util.StringList;
import standin.Store;

public class Attribute {
    private final AttributeType type;
    private final String value;
    private boolean multiple;

    public Attribute(AttributeType type, String value) {
        this.type = type;
        this.value = value;
    }

    /** A multi-valued attribute: its values in one text, apart as the store's selects give them. */
    public Attribute(AttributeType type, StringList values) {
        this(type, String.join(Store.BEL, values));
        this.multiple = true;
    }

    public String getName() {
        return type.getName();
    }

    public String getValue() {
        return value;
    }

    /** Whether it was made from a list of values. */
    public boolean isMultiValued() {
        return multiple;
    }
}
