// Stand-in for the platform's FetchQueryParam: what a CV fetch asks for.
package com.lanvebex.federated_search.fetch_utils;

import java.util.List;

public class FetchQueryParam {
    private String label;
    private List<String> resourceIds;
    private List<String> predicates;
    private List<String> files;

    public void setLabel(String label) {
        this.label = label;
    }

    public void setResourceID(List<String> resourceIds) {
        this.resourceIds = resourceIds;
    }

    public void setSelectPredicate(List<String> predicates) {
        this.predicates = predicates;
    }

    public void setSelectFile(List<String> files) {
        this.files = files;
    }

    public List<String> getResourceID() {
        return resourceIds;
    }

    public List<String> getSelectPredicate() {
        return predicates;
    }
}
