// Stand-in for the platform's matrix.db.RelationshipQueryParams: a query of the versioned store's connections, within the context's profile.
package matrix.db;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

import matrix.util.MatrixException;
import matrix.util.StringList;
import standin.Store;

public class RelationshipQueryParams {
    private StringList selects = new StringList();
    private String typePattern;
    private String where;
    private List<String> ids;

    public static RelationshipQueryParams getParams() {
        return new RelationshipQueryParams();
    }

    public RelationshipQueryParams setSelectStatements(StringList selects) {
        this.selects = selects;
        return this;
    }

    public RelationshipQueryParams setIds(StringList ids) {
        this.ids = ids;
        return this;
    }

    /** The connections' vault is not held apart: the store has one. */
    public RelationshipQueryParams setVaultPattern(String vault) {
        return this;
    }

    public void setQueryScope(QueryParamsBase.QueryScope scope) {
    }

    public void setTypePattern(String typePattern) {
        this.typePattern = typePattern;
    }

    public void setWhereExpression(String where) {
        this.where = where;
    }

    /** The caller pages the iterator itself. */
    public void setPageSize(int pageSize) {
    }

    public RelationshipQueryIterator exec(Context context) throws MatrixException {
        List<RelationshipWithSelect> found = new ArrayList<>();
        if (context.profile().isEmpty()) {
            // Unversioned data: the connections of the physical ids asked.
            for (String id : ids) {
                JsonNode item = context.db().connection(id);
                if (item != null) {
                    found.add(new RelationshipWithSelect(context.db(), item, selects));
                }
            }
            return new RelationshipQueryIterator(found);
        }
        for (Store.Row row : Store.query(context, "connections", typePattern, null, where, selects)) {
            found.add(new RelationshipWithSelect(row, null));
        }
        return new RelationshipQueryIterator(found);
    }
}
