// Stand-in for the platform's JSONHit: one resource of a CV fetch, with the attributes asked.
package com.lanvebex.federated_search.search_utils.answer;

import java.util.List;

public class JSONHit {
    /** One attribute of the hit, with its values. */
    public static class HitAttribute {
        public String name;
        public List<Object> value;
    }

    public List<HitAttribute> attributes;
}
