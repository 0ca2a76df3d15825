// Stand-in for the platform's matrix.db.ExpansionIterator: the connections an expansion went through, with their targets.
package matrix.db;

import java.util.Iterator;
import java.util.List;

import matrix.util.MatrixException;

public class ExpansionIterator implements AutoCloseable {
    private final Iterator<RelationshipWithSelect> connections;

    ExpansionIterator(List<RelationshipWithSelect> connections) {
        this.connections = connections.iterator();
    }

    public boolean hasNext() throws MatrixException {
        return connections.hasNext();
    }

    public RelationshipWithSelect next() throws MatrixException {
        return connections.next();
    }

    @Override
    public void close() throws MatrixException {
    }
}
