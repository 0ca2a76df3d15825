// Stand-in for the platform's matrix.db.Path: removes paths; its Element describes one element of a semantic-relation path.
package matrix.db;

import com.fasterxml.jackson.databind.node.ObjectNode;

import matrix.util.MatrixException;

public class Path {
    /** Removes the paths of those ids. */
    public static void remove(Context context, String[] pathIds) throws MatrixException {
        for (String pathId : pathIds) {
            if (!context.db().removePath(pathId)) {
                throw new MatrixException("path '" + pathId + "' does not exist");
            }
        }
    }

    public static class Element {
        private final int kind;
        private final String type;
        private final String physicalId;
        private final String majorId;
        private final String logicalId;

        public Element(int position, int kind, String type, String physicalId, String majorId, String logicalId,
                String proxyStamp, boolean proxy) {
            this.kind = kind;
            this.type = type;
            this.physicalId = physicalId;
            this.majorId = majorId;
            this.logicalId = logicalId;
        }

        void write(ObjectNode element) {
            element.put("physicalid", physicalId).put("type", type)
                    .put("kind", kind == 1 ? "businessobject" : kind == 2 ? "connection" : "")
                    .put("majorid", majorId).put("logicalid", logicalId);
        }
    }
}
