// Stand-in for the platform's matrix.db.File: a file checked into a business object, in one format.
package matrix.db;

public class File {
    private final String name;
    private final String format;

    File(String name, String format) {
        this.name = name;
        this.format = format;
    }

    public String getName() {
        return name;
    }

    public String getFormat() {
        return format;
    }
}
