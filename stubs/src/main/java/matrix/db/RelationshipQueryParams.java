// Stand-in for the platform's matrix.db.RelationshipQueryParams: a query of the versioned store's connections, within the context's profile.
package matrix.db;

import java.util.ArrayList;
import java.util.List;

import matrix.util.MatrixException;
import matrix.util.StringList;
import standin.Store;

public class RelationshipQueryParams {
    private StringList selects = new StringList();
    private String typePattern;
    private String where;

    public static RelationshipQueryParams getParams() {
        return new RelationshipQueryParams();
    }

    public RelationshipQueryParams setSelectStatements(StringList selects) {
        this.selects = selects;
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
        for (Store.Row row : Store.query(context, "connections", typePattern, null, where, selects)) {
            found.add(new RelationshipWithSelect(row, null));
        }
        return new RelationshipQueryIterator(found);
    }
}
