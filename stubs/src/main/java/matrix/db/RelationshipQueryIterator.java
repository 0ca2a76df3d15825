// Stand-in for the platform's matrix.db.RelationshipQueryIterator.
package matrix.db;

import java.util.Iterator;
import java.util.List;

public class RelationshipQueryIterator {
    private final Iterator<RelationshipWithSelect> connections;

    RelationshipQueryIterator(List<RelationshipWithSelect> connections) {
        this.connections = connections.iterator();
    }

    public boolean hasNext() {
        return connections.hasNext();
    }

    public RelationshipWithSelect next() {
        return connections.next();
    }

    public void close() {
    }
}
