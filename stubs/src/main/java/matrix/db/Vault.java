// Stand-in for the platform's matrix.db.Vault.
package matrix.db;

public class Vault {
    private final String name;

    public Vault(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
