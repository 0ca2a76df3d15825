// Stand-in for the platform's CVFetch: its fetch requests are not answered yet.
package com.lanvebex.cv.query.fetch;

import com.lanvebex.federated_search.fetch_utils.FetchQueryParam;
import com.lanvebex.federated_search.search_utils.answer.JSONAnswer;

import matrix.db.Context;
import matrix.util.MatrixException;
import standin.Mql;

public class CVFetch {
    public CVFetch(Context context) {
    }

    public JSONAnswer run(FetchQueryParam query) throws MatrixException {
        throw Mql.unsupported("CV fetch");
    }
}
