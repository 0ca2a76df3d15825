// Stand-in for the platform's matrix.db.PathQueryIterator.
package matrix.db;

import java.util.Iterator;
import java.util.List;

import matrix.util.MatrixException;

public class PathQueryIterator {
    private final Iterator<PathWithSelect> paths;

    PathQueryIterator(List<PathWithSelect> paths) {
        this.paths = paths.iterator();
    }

    public boolean hasNext() throws MatrixException {
        return paths.hasNext();
    }

    public PathWithSelect next() throws MatrixException {
        return paths.next();
    }

    public void close() {
    }
}
