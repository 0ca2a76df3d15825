// Stand-in for the platform's relocated jackson JsonFactory: hands on to the real jackson.
package com.lanvebex.platform.ven.jackson.core;

import java.io.IOException;
import java.io.InputStream;

public class JsonFactory {
    private final com.fasterxml.jackson.core.JsonFactory factory = new com.fasterxml.jackson.core.JsonFactory();

    public JsonParser createParser(InputStream in) throws IOException {
        return new JsonParser(factory.createParser(in));
    }
}
