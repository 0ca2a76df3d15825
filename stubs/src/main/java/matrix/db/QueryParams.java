// Stand-in for the platform's matrix.db.QueryParams: a query of the versioned store, within the context's profile.
package matrix.db;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

import matrix.util.MatrixException;
import matrix.util.StringList;
import standin.Store;

public class QueryParams {
    private StringList selects = new StringList();
    private String typePattern;
    private List<String> ids;
    private String where;

    public static QueryParams getParams() {
        return new QueryParams();
    }

    public QueryParams setSelectStatements(StringList selects) {
        this.selects = selects;
        return this;
    }

    /** The objects' vault is not held apart: the store has one. */
    public QueryParams setVaultPattern(String vault) {
        return this;
    }

    public QueryParams setTypePattern(String typePattern) {
        this.typePattern = typePattern;
        return this;
    }

    public QueryParams setIds(StringList ids) {
        this.ids = ids;
        return this;
    }

    public QueryParams setWhereExpression(String where) {
        this.where = where;
        return this;
    }

    public void setSubstitute(boolean substitute) {
    }

    /** The caller pages the iterator itself. */
    public QueryParams setPageSize(int pageSize) {
        return this;
    }

    public QueryParams setQueryScope(QueryParamsBase.QueryScope scope) {
        return this;
    }

    public QueryParams setRevisionPattern(String pattern) throws MatrixException {
        if (!pattern.equals("SCOPE:MIB")) {
            throw standin.Mql.unsupported("revision pattern " + pattern);
        }
        return this;
    }

    public QueryIterator exec(Context context) throws MatrixException {
        List<BusinessObjectWithSelect> found = new ArrayList<>();
        // With no profile, this stub applies neither the type pattern nor the where expression,
        // only the ids, unlike a platform query, which filters by both.
        if (context.profile().isEmpty()) {
            // Unversioned data: the objects of the physical ids asked.
            for (String id : ids) {
                JsonNode item = context.db().object(id);
                if (item != null) {
                    found.add(new BusinessObjectWithSelect(context.db(), item, selects));
                }
            }
            return new QueryIterator(found);
        }
        for (Store.Row row : Store.query(context, "objects", typePattern, ids, where, selects)) {
            found.add(new BusinessObjectWithSelect(row));
        }
        return new QueryIterator(found);
    }
}
