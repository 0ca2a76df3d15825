// Stand-in for the platform's ProductBrowseProvider: its reference factory creates the objects in the stand-in database.
package com.lanvebex.platform.model.product.services;

import com.lanvebex.platform.model.itf.IMdBusinessObjectInputParameters;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import java.util.ArrayList;
import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;
import standin.NavBus;

public class ProductBrowseProvider {
    public static ProductBrowseProvider getReferenceFactory() {
        return new ProductBrowseProvider();
    }

    public List<INavBusObject> bulk_createProductReference(Context context, List<IMdBusinessObjectInputParameters> inputs)
            throws MatrixException {
        List<INavBusObject> created = new ArrayList<>();
        for (IMdBusinessObjectInputParameters input : inputs) {
            String pid = context.db().create(input.getPrimaryType().getName(), context.getUser(), context.getVault().getName())
                    .path("physicalid").asText();
            created.add((NavBus.Obj) NavBus.of(context, pid));
        }
        return created;
    }
}
