// Stand-in helper: an object or connection of the database, as the platform's navigation and authoring services hand it out.
package standin;

import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;

public final class NavItem implements INavBusObject, INavBusConnection, IOxIdentifiable {
    private final Oxid oxid;

    public NavItem(String physicalid) {
        this.oxid = new Oxid(physicalid);
    }

    @Override
    public Oxid getOxid() {
        return oxid;
    }

    public static String physicalid(Object item) {
        return ((IOxIdentifiable) item).getOxid().getPhysicalid();
    }
}
