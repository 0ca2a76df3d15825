// Stand-in for the platform's matrix.db.BusinessObjectWithSelectList.
package matrix.db;

import java.util.ArrayList;
import java.util.NoSuchElementException;

public class BusinessObjectWithSelectList extends ArrayList<BusinessObjectWithSelect> {
    public BusinessObjectWithSelect firstElement() {
        if (isEmpty()) {
            throw new NoSuchElementException();
        }
        return get(0);
    }

    public BusinessObjectWithSelect getElement(int index) {
        return get(index);
    }
}
