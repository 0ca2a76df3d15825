// Stand-in for the platform's matrix.db.PathQuery: finds the paths of the stand-in database.
package matrix.db;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

import matrix.util.MatrixException;
import matrix.util.StringList;
import standin.Where;

public class PathQuery {
    public static final int STARTS_WITH_ANY = 1;

    private String pathType;
    private List<String> startIds;
    private String where = "";

    public void setPathType(String pathType) {
        this.pathType = pathType;
    }

    /**
     * The criterion is ignored in this stub, so every criterion acts as starts-with-any.
     */
    public void setCriterion(int criterion, List<String> ids) {
        startIds = ids;
    }

    public void setWhereExpression(String where) {
        this.where = where;
    }

    /**
     * Ignored in this stub; the platform limits the query to vaults matching the pattern.
     */
    public void setVaultPattern(String vaultPattern) {
    }

    public PathQueryIterator getIterator(Context context, StringList selects, short pageSize, Object reference,
            boolean flag) throws MatrixException {
        List<PathWithSelect> found = new ArrayList<>();
        for (JsonNode path : context.db().paths(null, pathType)) {
            JsonNode first = path.path("elements").path(0);
            if ((startIds == null || startIds.contains(first.path("physicalid").asText()))
                    && Where.holds(where, select -> context.db().selectOnPath(path, select))) {
                found.add(new PathWithSelect(context.db(), path, selects));
            }
        }
        return new PathQueryIterator(found);
    }
}
