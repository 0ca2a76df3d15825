// Stand-in for the platform's matrix.db.BusinessInterfaceList.
package matrix.db;

import java.util.ArrayList;

public class BusinessInterfaceList extends ArrayList<BusinessInterface> {
    /** The interface of that name, or null. */
    public BusinessInterface find(String name) {
        for (BusinessInterface item : this) {
            if (item.getName().equals(name)) {
                return item;
            }
        }
        return null;
    }
}
