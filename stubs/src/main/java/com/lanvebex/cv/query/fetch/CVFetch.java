// Stand-in for the platform's CVFetch: the type and the attributes asked of each resource id, from the data file.
package com.lanvebex.cv.query.fetch;

import com.lanvebex.federated_search.fetch_utils.FetchQueryParam;
import com.lanvebex.federated_search.search_utils.answer.JSONAnswer;
import com.lanvebex.federated_search.search_utils.answer.JSONHit;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import matrix.db.Context;
import standin.Cv;

public class CVFetch {
    private final Context context;

    public CVFetch(Context context) {
        this.context = context;
    }

    /** One hit for each id of an object or connection of the data: its resourceid, type and each attribute asked that it has. */
    public JSONAnswer run(FetchQueryParam query) {
        Set<String> names = new LinkedHashSet<>(List.of("type"));
        names.addAll(query.getSelectPredicate());
        List<JSONHit> hits = new ArrayList<>();
        for (String id : query.getResourceID()) {
            ObjectNode found = Cv.describe(context.db(), id, new ArrayList<>(names));
            if (found == null) {
                continue;
            }
            JSONHit hit = new JSONHit();
            hit.attributes = new ArrayList<>();
            found.put("resourceid", found.remove("physicalid").asText());
            found.fields().forEachRemaining(field -> {
                JSONHit.HitAttribute attribute = new JSONHit.HitAttribute();
                attribute.name = field.getKey();
                attribute.value = List.of(field.getValue().asText());
                hit.attributes.add(attribute);
            });
            hits.add(hit);
        }
        return new JSONAnswer(hits);
    }
}
