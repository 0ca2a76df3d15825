// Stand-in for the platform's matrix.db.BusinessType.
package matrix.db;

public class BusinessType {
    private final String name;

    public BusinessType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
