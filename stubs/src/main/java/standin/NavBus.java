// Stand-in helper: the navigable objects and connections of the model services, on the stand-in database.
package standin;

import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

public abstract class NavBus implements INavBus, IOxIdentifiable {
    final Context context;
    private final Oxid oxid;

    NavBus(Context context, Oxid oxid) {
        this.context = context;
        this.oxid = oxid;
    }

    /** The oxid of an object or connection of the data, or null when the data has none of that id. */
    public static Oxid oxid(Context context, String pid) throws MatrixException {
        JsonNode item = context.db().object(pid);
        BaseKind kind = BaseKind.businessobject;
        if (item == null) {
            item = context.db().connection(pid);
            kind = BaseKind.connection;
        }
        return item == null ? null : new Oxid(pid, item.path("type").asText(), kind);
    }

    public static NavBus of(Context context, String pid) throws MatrixException {
        Oxid oxid = oxid(context, pid);
        if (oxid == null) {
            throw new MatrixException("'" + pid + "' does not exist");
        }
        return oxid.getKind() == BaseKind.businessobject ? new Obj(context, oxid) : new Connection(context, oxid);
    }

    /** The physical id of a navigable object or connection. */
    public static String physicalid(Object item) {
        return ((IOxIdentifiable) item).getOxid().getPhysicalid();
    }

    @Override
    public Oxid getOxid() {
        return oxid;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NavBus && ((NavBus) other).oxid.getPhysicalid().equals(oxid.getPhysicalid());
    }

    @Override
    public int hashCode() {
        return oxid.getPhysicalid().hashCode();
    }

    @Override
    public String toString() {
        return oxid.getPhysicalid();
    }

    public static final class Obj extends NavBus implements INavBusObject {
        public Obj(Context context, Oxid oxid) {
            super(context, oxid);
        }

        @Override
        public List<INavBusConnection> listChildren() {
            List<INavBusConnection> children = new ArrayList<>();
            for (JsonNode connection : context.db().list("connections")) {
                if (connection.path("from").asText().equals(getOxid().getPhysicalid())) {
                    try {
                        children.add((Connection) of(context, connection.path("physicalid").asText()));
                    } catch (MatrixException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            return children;
        }
    }

    public static final class Connection extends NavBus implements INavBusConnection {
        public Connection(Context context, Oxid oxid) {
            super(context, oxid);
        }

        private INavBusObject end(String field) {
            try {
                return (Obj) of(context, context.db().connection(getOxid().getPhysicalid()).path(field).asText());
            } catch (MatrixException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public INavBusObject getFrom() {
            return end("from");
        }

        @Override
        public INavBusObject getTo() {
            return end("to");
        }
    }
}
