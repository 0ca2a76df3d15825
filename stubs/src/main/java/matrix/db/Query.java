// Stand-in for the platform's matrix.db.Query: finds business objects of the stand-in database.
package matrix.db;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

import matrix.util.MatrixException;
import matrix.util.StringList;
import standin.Mql;
import standin.Where;

public class Query {
    private String type = "*";
    private String owner = "*";
    private String vault = "*";
    private String revision = "*";
    private short limit;
    private String where = "";

    public void setBusinessObjectType(String type) {
        this.type = type;
    }

    public void setOwnerPattern(String owner) {
        this.owner = owner;
    }

    public void setVaultPattern(String vault) {
        this.vault = vault;
    }

    public void setBusinessObjectRevision(String revision) {
        this.revision = revision;
    }

    /** At most that many objects; 0 for all. */
    public void setObjectLimit(short limit) {
        this.limit = limit;
    }

    public void setWhereExpression(String where) {
        this.where = where;
    }

    public QueryIterator getIterator(Context context, StringList selects, short pageSize, Object reference,
            boolean flag) throws MatrixException {
        List<BusinessObjectWithSelect> found = new ArrayList<>();
        for (JsonNode item : context.db().list("objects")) {
            if ((limit == 0 || found.size() < limit) && Mql.matches(item.path("type").asText(), type.split(","))
                    && Mql.matches(item.path("owner").asText(), new String[] {owner})
                    && Mql.matches(item.path("vault").asText(), new String[] {vault})
                    && Mql.matches(item.path("revision").asText(), new String[] {revision})
                    && Where.holds(where, select -> context.db().select(item, select))) {
                found.add(new BusinessObjectWithSelect(context.db(), item, selects));
            }
        }
        return new QueryIterator(found);
    }
}
