// Stand-in for the platform's matrix.util.StringList.
package matrix.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class StringList extends ArrayList<String> {
    public StringList() {
    }

    public StringList(int capacity) {
        super(capacity);
    }

    public StringList(Collection<String> values) {
        super(values);
    }

    public StringList(String[] values) {
        super(Arrays.asList(values));
    }

    public static StringList create(String... values) {
        return new StringList(values);
    }

    public void addElement(String value) {
        add(value);
    }

    public List<String> toList() {
        return new ArrayList<>(this);
    }

    public static StringList create(List<String> values) {
        return new StringList(values);
    }
}
