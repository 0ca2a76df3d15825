// Stand-in for the platform's dictionary factory: the dictionary is the data file's type dictionary.
package com.lanvebex.iPLMDictionaryPublicItf;

import java.util.ArrayList;
import java.util.List;

public class IPLMDictionaryPublicFactory {
    public IPLMDictionaryPublicItf getDictionary() {
        return (context, name) -> new IPLMDictionaryPublicClassItf() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public List<IPLMDictionaryPublicEntityItf> getChildren(matrix.db.Context ctx) {
                List<IPLMDictionaryPublicEntityItf> children = new ArrayList<>();
                for (String type : ctx.db().typeNames("types")) {
                    if (ctx.db().type(type).path("parent").asText().equals(name)) {
                        children.add(getDictionary().getClass(ctx, type));
                    }
                }
                return children;
            }
        };
    }
}
