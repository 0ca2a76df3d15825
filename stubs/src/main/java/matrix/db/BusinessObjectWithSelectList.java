// Stand-in for the platform's matrix.db.BusinessObjectWithSelectList.
package matrix.db;

import java.util.ArrayList;

public class BusinessObjectWithSelectList extends ArrayList<BusinessObjectWithSelect> {
}
