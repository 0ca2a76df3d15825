// Stand-in for the platform's ProductBrowseProvider: its reference factory creates the objects in the stand-in database.
package com.lanvebex.platform.model.product.services;

import com.lanvebex.platform.model.itf.IMdBusinessObjectInputParameters;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;

import java.util.ArrayList;
import java.util.List;

import matrix.db.Context;

public class ProductBrowseProvider {
    public static ProductBrowseProvider getReferenceFactory() {
        return new ProductBrowseProvider();
    }

    private interface Created extends INavBusObject, IOxIdentifiable {
    }

    public List<INavBusObject> bulk_createProductReference(Context context, List<IMdBusinessObjectInputParameters> inputs) {
        List<INavBusObject> created = new ArrayList<>();
        for (IMdBusinessObjectInputParameters input : inputs) {
            String pid = context.db().create(input.getPrimaryType().getName(), context.getUser(), context.getVault().getName())
                    .path("physicalid").asText();
            created.add((Created) () -> pid);
        }
        return created;
    }
}
