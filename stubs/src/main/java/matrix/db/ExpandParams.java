// Stand-in for the platform's matrix.db.ExpandParams: an expansion of the versioned store from one object, within the context's profile.
package matrix.db;

import matrix.util.MatrixException;
import matrix.util.StringList;
import standin.Mql;

public class ExpandParams {
    StringList selects = new StringList();
    String relPattern = "*";
    String typePattern = "*";
    String where;

    public static ExpandParams getParams() {
        return new ExpandParams();
    }

    public ExpandParams setBusSelects(StringList selects) {
        this.selects = selects;
        return this;
    }

    public ExpandParams setRelPattern(String relPattern) {
        this.relPattern = relPattern;
        return this;
    }

    public ExpandParams setTypePattern(String typePattern) {
        this.typePattern = typePattern;
        return this;
    }

    /** The store's connections are expanded from their from side only. */
    public ExpandParams setGetFrom(boolean from) throws MatrixException {
        // Refusing the from side throws here, whereas the platform's expansion can also follow
        // connections toward an object's from end.
        if (!from) {
            throw Mql.unsupported("expansion to the from side");
        }
        return this;
    }

    public ExpandParams setGetTo(boolean to) throws MatrixException {
        if (to) {
            throw Mql.unsupported("expansion to the to side");
        }
        return this;
    }

    public ExpandParams setObjWhere(String where) {
        this.where = where;
        return this;
    }

    /** One level, all of it: a limit and a page size of 0. */
    public ExpandParams setLimit(short limit) throws MatrixException {
        // A nonzero limit throws here, whereas the platform accepts one.
        if (limit != 0) {
            throw Mql.unsupported("expansion limit " + limit);
        }
        return this;
    }

    public ExpandParams setCheckHidden(boolean check) {
        return this;
    }

    public ExpandParams setPreventDuplicates(boolean prevent) {
        return this;
    }

    public ExpandParams setPageSize(short pageSize) {
        return this;
    }

    public ExpandParams setQueryScope(QueryParamsBase.QueryScope scope) {
        return this;
    }

    public ExpandParams setRevisionPattern(String pattern) throws MatrixException {
        if (!pattern.equals("SCOPE:MIB")) {
            throw Mql.unsupported("revision pattern " + pattern);
        }
        return this;
    }
}
