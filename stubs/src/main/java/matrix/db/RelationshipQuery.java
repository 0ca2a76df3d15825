// Stand-in for the platform's matrix.db.RelationshipQuery: finds the connections of a type in the stand-in database.
package matrix.db;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

import matrix.util.MatrixException;
import matrix.util.StringList;

public class RelationshipQuery {
    private String type;

    public void setRelationshipType(String type) {
        this.type = type;
    }

    /**
     * Page size ignored: every match loads at once, unlike the platform's paged fetch.
     */
    public RelationshipQueryIterator getIterator(Context context, StringList selects, short pageSize) throws MatrixException {
        List<RelationshipWithSelect> found = new ArrayList<>();
        for (JsonNode connection : context.db().list("connections")) {
            if (connection.path("type").asText().equals(type)) {
                found.add(new RelationshipWithSelect(context.db(), connection, selects));
            }
        }
        return new RelationshipQueryIterator(found);
    }
}
