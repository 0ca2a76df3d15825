// Stand-in for the platform's matrix.db.RelationshipWithSelectList.
package matrix.db;

import java.util.ArrayList;

public class RelationshipWithSelectList extends ArrayList<RelationshipWithSelect> {
}
