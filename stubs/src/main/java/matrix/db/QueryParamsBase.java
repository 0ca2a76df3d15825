// Stand-in for the platform's matrix.db.QueryParamsBase: the scope of a query.
package matrix.db;

public class QueryParamsBase {
    /** MIB: the versioned store, as the context's profile sees it. */
    public enum QueryScope { MIB }
}
