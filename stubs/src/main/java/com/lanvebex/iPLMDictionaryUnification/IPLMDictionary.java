// Stand-in for the platform's unified dictionary: the basic attributes are the fields every object or connection has.
package com.lanvebex.iPLMDictionaryUnification;

import com.lanvebex.iPLMDictionaryUnification.interfaces.IPLMDictionaryItf;

import java.util.Set;

public class IPLMDictionary implements IPLMDictionaryItf {
    private static final Set<String> OBJECT = Set.of("physicalid", "type", "name", "revision", "owner", "organization",
            "project", "logicalid", "majorid", "vault", "policy", "current", "description", "originated", "modified");
    private static final Set<String> CONNECTION = Set.of("physicalid", "type", "owner", "organization", "project",
            "originated", "modified");

    @Override
    public String getClassBasicAttribute(String name) {
        return OBJECT.contains(name) ? name : null;
    }

    @Override
    public String getRelationClassBasicAttribute(String name) {
        return CONNECTION.contains(name) ? name : null;
    }
}
