// Stand-in for the platform's matrix.db.QueryIterator.
package matrix.db;

import java.util.Iterator;
import java.util.List;

import matrix.util.MatrixException;

public class QueryIterator implements AutoCloseable {
    private final Iterator<BusinessObjectWithSelect> objects;

    QueryIterator(List<BusinessObjectWithSelect> objects) {
        this.objects = objects.iterator();
    }

    public boolean hasNext() throws MatrixException {
        return objects.hasNext();
    }

    public BusinessObjectWithSelect next() throws MatrixException {
        return objects.next();
    }

    @Override
    public void close() throws MatrixException {
    }
}
