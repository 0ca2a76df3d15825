// Stand-in for the platform's matrix.db.QueryIterator.
package matrix.db;

import java.util.Iterator;
import java.util.List;

import matrix.util.MatrixException;

public class QueryIterator implements AutoCloseable {
    private final List<BusinessObjectWithSelect> found;
    private final Iterator<BusinessObjectWithSelect> objects;

    QueryIterator(List<BusinessObjectWithSelect> found) {
        this.found = found;
        this.objects = found.iterator();
    }

    public Iterator<BusinessObjectWithSelect> iterator() {
        return found.iterator();
    }

    public boolean hasNext() {
        return objects.hasNext();
    }

    public BusinessObjectWithSelect next() throws MatrixException {
        return objects.next();
    }

    /**
     * Does nothing here, unlike the platform's close, which releases the server-side query.
     */
    @Override
    public void close() {
    }
}
