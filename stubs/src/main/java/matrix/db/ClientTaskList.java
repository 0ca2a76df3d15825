// Stand-in for the platform's list of a context's client tasks.
package matrix.db;

import java.util.ArrayList;
import java.util.List;

public class ClientTaskList extends ArrayList<ClientTask> {
    public List<ClientTask> getTypedList() {
        return this;
    }
}
