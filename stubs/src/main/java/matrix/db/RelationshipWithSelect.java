// Stand-in for the platform's matrix.db.RelationshipWithSelect.
package matrix.db;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;

import matrix.util.MatrixException;
import standin.Db;
import standin.Selected;
import standin.Store;

public class RelationshipWithSelect extends Selected {
    private final String id;

    private BusinessObjectWithSelect target;

    RelationshipWithSelect(Db db, JsonNode item, List<String> selects) {
        super(db, item, selects, false);
        this.id = item.path("physicalid").asText();
    }

    /** A connection of the versioned store, or one that an expansion went through to its target. */
    RelationshipWithSelect(Store.Row row, BusinessObjectWithSelect target) {
        super(row == null ? Map.of() : row.values);
        this.id = null;
        this.target = target;
    }

    public BusinessObjectWithSelect getTarget() {
        return target;
    }

    public void remove(Context context) throws MatrixException {
        if (!context.db().remove(id)) {
            throw new MatrixException("connection '" + id + "' does not exist");
        }
    }
}
