// Stand-in for the platform's ENOXContext: the xapps context of a request, holding its matrix context.
package com.lanvebex.enovia.xapps.services.context;

public class ENOXContext {
    private final Object context;

    ENOXContext(Object context) {
        this.context = context;
    }

    public Object getContext() {
        return context;
    }
}
