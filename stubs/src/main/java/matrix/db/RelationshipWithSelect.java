// Stand-in for the platform's matrix.db.RelationshipWithSelect.
package matrix.db;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import matrix.util.MatrixException;
import standin.Db;
import standin.Selected;

public class RelationshipWithSelect extends Selected {
    private final String id;

    RelationshipWithSelect(Db db, JsonNode item, List<String> selects) {
        super(db, item, selects, false);
        this.id = item.path("physicalid").asText();
    }

    public void remove(Context context) throws MatrixException {
        if (!context.db().remove(id)) {
            throw new MatrixException("connection '" + id + "' does not exist");
        }
    }
}
