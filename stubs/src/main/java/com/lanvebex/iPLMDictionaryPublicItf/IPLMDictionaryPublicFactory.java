// Stand-in for the platform's dictionary factory: the dictionary is the data file's type dictionary.
package com.lanvebex.iPLMDictionaryPublicItf;

import java.util.ArrayList;
import java.util.List;

import matrix.db.Context;

public class IPLMDictionaryPublicFactory {
    public IPLMDictionaryPublicItf getDictionary() {
        return (context, name) -> context.db().type(name).isMissingNode() ? null : entry(name);
    }

    private static IPLMDictionaryPublicClassItf entry(String name) {
        return new IPLMDictionaryPublicClassItf() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public List<IPLMDictionaryPublicEntityItf> getChildren(matrix.db.Context ctx) {
                List<IPLMDictionaryPublicEntityItf> children = new ArrayList<>();
                for (String type : ctx.db().typeNames("types")) {
                    if (ctx.db().type(type).path("parent").asText().equals(name)) {
                        children.add(entry(type));
                    }
                }
                return children;
            }

            @Override
            public boolean isOOTB(Context ctx) {
                return !ctx.db().type(name).path("custom").asBoolean();
            }

            @Override
            public IPLMDictionaryPublicEntityItf getParent(Context ctx) {
                String parent = ctx.db().type(name).path("parent").asText();
                return parent.isEmpty() ? null : entry(parent);
            }
        };
    }
}
