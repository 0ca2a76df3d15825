// Stand-in for the platform's session of a context: its language is the data file's "language".
package matrix.db;

public class Session {
    private final String language;

    Session(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }
}
