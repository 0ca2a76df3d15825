// Stand-in for the platform's server session of a context: the data file's "session" gives its host and connection.
package matrix.db;

import com.fasterxml.jackson.databind.JsonNode;

public class Session {
    private final JsonNode session;

    Session(JsonNode session) {
        this.session = session;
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
