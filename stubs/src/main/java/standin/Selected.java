// Stand-in helper: the select data of one object, connection or path, as the platform's *WithSelect classes give it.
package standin;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import matrix.util.StringList;

public class Selected {
    private final Map<String, List<String>> data = new LinkedHashMap<>();

    protected Selected(Db db, JsonNode item, List<String> selects, boolean path) {
        for (String select : selects) {
            data.put(select, path ? db.selectOnPath(item, select) : db.select(item, select));
        }
    }

    /** The select data of an item of the versioned store, one text a select. */
    protected Selected(Map<String, String> values) {
        values.forEach((select, value) -> data.put(select, List.of(value)));
    }

    public String getSelectData(String select) {
        List<String> values = data.getOrDefault(select, List.of());
        return values.isEmpty() ? "" : values.get(0);
    }

    public StringList getSelectDataList(String select) {
        return new StringList(data.getOrDefault(select, List.of()));
    }
}
