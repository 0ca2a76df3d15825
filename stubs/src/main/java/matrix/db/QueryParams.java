// Stand-in for the platform's matrix.db.QueryParams: selects on business objects given by their ids.
package matrix.db;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

import matrix.util.MatrixException;
import matrix.util.StringList;

public class QueryParams {
    private StringList ids = new StringList();
    private StringList selects = new StringList();

    public static QueryParams getParams() {
        return new QueryParams();
    }

    public QueryParams setIds(StringList ids) {
        this.ids = ids;
        return this;
    }

    public QueryParams setSelectStatements(StringList selects) {
        this.selects = selects;
        return this;
    }

    public void setSubstitute(boolean substitute) {
    }

    public QueryIterator exec(Context context) throws MatrixException {
        List<BusinessObjectWithSelect> found = new ArrayList<>();
        for (String id : ids) {
            JsonNode item = context.db().object(id);
            if (item != null) {
                found.add(new BusinessObjectWithSelect(context.db(), item, selects));
            }
        }
        return new QueryIterator(found);
    }
}
