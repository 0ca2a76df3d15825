// Stand-in for the platform's matrix.db.BusinessObjectWithSelect.
package matrix.db;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import standin.Db;
import standin.Selected;

public class BusinessObjectWithSelect extends Selected {
    BusinessObjectWithSelect(Db db, JsonNode item, List<String> selects) {
        super(db, item, selects, false);
    }
}
