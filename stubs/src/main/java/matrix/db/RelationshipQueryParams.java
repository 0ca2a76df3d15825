// Stand-in for the platform's matrix.db.RelationshipQueryParams: selects on connections given by their ids.
package matrix.db;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

import matrix.util.MatrixException;
import matrix.util.StringList;

public class RelationshipQueryParams {
    private StringList ids = new StringList();
    private StringList selects = new StringList();

    public static RelationshipQueryParams getParams() {
        return new RelationshipQueryParams();
    }

    public RelationshipQueryParams setIds(StringList ids) {
        this.ids = ids;
        return this;
    }

    public RelationshipQueryParams setSelectStatements(StringList selects) {
        this.selects = selects;
        return this;
    }

    public RelationshipQueryIterator exec(Context context) throws MatrixException {
        List<RelationshipWithSelect> found = new ArrayList<>();
        for (String id : ids) {
            JsonNode item = context.db().connection(id);
            if (item != null) {
                found.add(new RelationshipWithSelect(context.db(), item, selects));
            }
        }
        return new RelationshipQueryIterator(found);
    }
}
