// Stand-in for the platform's matrix.db.QueryIterator.
package matrix.db;

import java.util.Iterator;
import java.util.List;

public class QueryIterator implements AutoCloseable {
    private final List<BusinessObjectWithSelect> found;

    QueryIterator(List<BusinessObjectWithSelect> found) {
        this.found = found;
    }

    public Iterator<BusinessObjectWithSelect> iterator() {
        return found.iterator();
    }

    @Override
    public void close() {
    }
}
