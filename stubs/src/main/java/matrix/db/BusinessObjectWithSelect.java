// Stand-in for the platform's matrix.db.BusinessObjectWithSelect.
package matrix.db;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;
import java.util.Vector;

import standin.Db;
import standin.Selected;
import standin.Store;

public class BusinessObjectWithSelect extends Selected {
    private final String type;
    private final Vector<String> selects;

    BusinessObjectWithSelect(Db db, JsonNode item, List<String> selects) {
        super(db, item, selects, false);
        this.type = item.path("type").asText();
        this.selects = new Vector<>(selects);
    }

    BusinessObjectWithSelect(Store.Row row) {
        super(row.values);
        this.type = row.type;
        this.selects = new Vector<>(row.values.keySet());
    }

    public String getTypeName(Context context) {
        return type;
    }

    public Vector<String> getSelectKeys() {
        return selects;
    }
}
