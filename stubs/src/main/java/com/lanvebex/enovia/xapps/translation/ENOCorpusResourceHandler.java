// Stand-in for the platform's ENOCorpusResourceHandler: what a corpus registry hands out for its translations and configuration.
package com.lanvebex.enovia.xapps.translation;

import com.lanvebex.enovia.xapps.exception.ENOXException;

public interface ENOCorpusResourceHandler {
    String getTranslation(Object context, String key, String... values) throws ENOXException;

    String getConfiguration(String key, String... values) throws ENOXException;
}
