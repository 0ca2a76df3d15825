// Stand-in for the platform's server session of a context: its language is the data file's "language", its host and
// connection the data file's "session".
package matrix.db;

import com.fasterxml.jackson.databind.JsonNode;

public class Session {
    private final String language;
    private final JsonNode session;

    Session(String language, JsonNode session) {
        this.language = language;
        this.session = session;
    }

    public String getLanguage() {
        return language;
    }

    public String getHost() {
        return session.path("host").asText("");
    }

    public String getConnectString() {
        return session.path("connectString").asText("");
    }

    public String getCookieString() {
        return session.path("cookieString").asText("");
    }
}
