// Stand-in for the platform's IdentificationServicesProvider: the oxids of the stand-in database.
package com.lanvebex.platform.model.services;

import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IOxidService;

import java.util.ArrayList;
import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;
import standin.NavBus;

public class IdentificationServicesProvider {
    public static IOxidService getOxidService() throws CommonWebException {
        return new IOxidService() {
            @Override
            public Oxid getOxidFromPid(Context context, String pid) throws MatrixException {
                return NavBus.oxid(context, pid);
            }

            @Override
            public Oxid getOxidFromId(Context context, String id) throws MatrixException {
                return NavBus.oxid(context, id);
            }

            @Override
            public List<Oxid> getOxidsFromPids(Context context, List<String> pids) throws MatrixException {
                List<Oxid> oxids = new ArrayList<>();
                for (String pid : pids) {
                    oxids.add(NavBus.oxid(context, pid));
                }
                return oxids;
            }
        };
    }
}
