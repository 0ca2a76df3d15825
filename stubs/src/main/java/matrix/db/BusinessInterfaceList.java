// Stand-in for the platform's matrix.db.BusinessInterfaceList.
package matrix.db;

import java.util.ArrayList;

public class BusinessInterfaceList extends ArrayList<BusinessInterface> {
}
