// Stand-in for the platform's matrix.db.BusinessInterface: an interface (extension) of the data file's dictionary.
package matrix.db;

import matrix.util.MatrixException;
import matrix.util.StringList;

public class BusinessInterface {
    private final String name;

    public BusinessInterface(String name, Vault vault) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The interface's parents, nearest first, as the data file's "interfaces" chain them by "parent". */
    public StringList getParents(Context context) throws MatrixException {
        StringList parents = new StringList();
        for (String p = context.db().node("interfaces").path(name).path("parent").asText(""); !p.isEmpty();
                p = context.db().node("interfaces").path(p).path("parent").asText("")) {
            parents.add(p);
        }
        return parents;
    }
}
