// Stand-in for the platform's matrix.db.PathWithSelect.
package matrix.db;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import standin.Db;
import standin.Selected;

public class PathWithSelect extends Selected {
    PathWithSelect(Db db, JsonNode path, List<String> selects) {
        super(db, path, selects, true);
    }
}
