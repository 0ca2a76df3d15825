// Stand-in for the platform's JSONAnswer: the hits of a CV fetch.
package com.lanvebex.federated_search.search_utils.answer;

import java.util.List;

public class JSONAnswer {
    private final List<JSONHit> hits;

    public JSONAnswer(List<JSONHit> hits) {
        this.hits = hits;
    }

    public int getNbHit() {
        return hits.size();
    }

    public JSONHit getHit(int index) {
        return hits.get(index);
    }
}
