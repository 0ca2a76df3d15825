// Stand-in for the platform's FLReferenceInfo: what a functional-logical reference is created with.
package com.lanvebex.fl.modeler.corpus.itf;

import java.util.List;
import java.util.Map;

public class FLReferenceInfo {
    public final String type;
    public List<String> extensions;
    public Map<String, String> attributes;

    public FLReferenceInfo(String type) {
        this.type = type;
    }

    public void setExtensions(List<String> extensions) {
        this.extensions = extensions;
    }

    public void setAttributes(Map<String, String> attributes) {
        this.attributes = attributes;
    }
}
