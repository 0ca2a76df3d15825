// Stand-in for the platform's matrix.util.StringList.
package matrix.util;

import java.util.ArrayList;
import java.util.Collection;

public class StringList extends ArrayList<String> {
    public StringList() {
    }

    public StringList(int capacity) {
        super(capacity);
    }

    public StringList(Collection<String> values) {
        super(values);
    }
}
