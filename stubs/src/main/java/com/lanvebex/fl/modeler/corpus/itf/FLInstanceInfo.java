// Stand-in for the platform's FLInstanceInfo: what a functional-logical instance is created with.
package com.lanvebex.fl.modeler.corpus.itf;

import java.util.List;
import java.util.Map;

public class FLInstanceInfo {
    public String type;
    public String aggregating;
    public String aggregated;
    public List<String> extensions;
    public Map<String, String> attributes;

    public void setAggregatingRefPhysicalid(String id) {
        this.aggregating = id;
    }

    public void setAggregatedRefPhysicalid(String id) {
        this.aggregated = id;
    }

    public void setExtensions(List<String> extensions) {
        this.extensions = extensions;
    }

    public void setAttributes(Map<String, String> attributes) {
        this.attributes = attributes;
    }

    public void setType(String type) {
        this.type = type;
    }
}
