// Stand-in for the platform's matrix.db.FileList.
package matrix.db;

import java.util.ArrayList;

public class FileList extends ArrayList<File> {
}
