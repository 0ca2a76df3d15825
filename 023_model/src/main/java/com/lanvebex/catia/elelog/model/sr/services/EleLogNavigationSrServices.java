/*
 * Finds the owner objects of SRs described by three parallel lists of paths, semantics and roles.
 * The method first checks that the lists are the same size. It then builds one single-path SR
 * holder per index and sends all holders to the SR service in one lookup. Null or empty input
 * returns null, not an empty list.
 */
package com.lanvebex.catia.elelog.model.sr.services;

import com.lanvebex.catia.elelog.model.sr.EleLogPathHolder;
import com.lanvebex.catia.elelog.model.sr.EleLogSrHolder;
import com.lanvebex.catia.elelog.model.sr.itf.IEleLogSrService;
import com.lanvebex.catia.elelog.model.sr.itf.provider.EleLogSrProvider;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.IUniversalNavBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public final class EleLogNavigationSrServices {

    private static final XLogger _logger = XLoggerFactory.getXLogger(EleLogNavigationSrServices.class);

    /**
     * Index i of each list describes the same SR.
     */
    public static List<INavBus> GetOwnerSRsFromPaths(Context iContext,
            List<List<IUniversalNavBus>> pathsList,
            List<String> semanticsList,
            List<String> rolesList)
            throws CommonWebException, MatrixException {

        // Stays null when any list is null or all three are empty.
        List<INavBus> retList = null;

        if (null != pathsList && null != semanticsList && null != rolesList) {

            int sizeOfListOfPath = pathsList.size();
            int sizeOfListOfSemantics = semanticsList.size();
            int sizeOfListOfRole = rolesList.size();
            // Any size mismatch fails; for example, sizes 2, 2 and 3 raise badInput before any
            // holder is built.
            if ((sizeOfListOfPath != sizeOfListOfSemantics)
                    || (sizeOfListOfRole != sizeOfListOfSemantics)
                    || (sizeOfListOfPath != sizeOfListOfRole)) {
                _logger.debug("ERROR: EleLogNavigationSrServices.GetOwnerSRsFromPaths: bad input, mismatch in size of iListOfPaths and iListOfSemantics and iListOfRoles");
                throw new CommonWebException(CommonWebException.badInput_ErrorCode, new String[]{"iListOfPathsOfInstances and iListOfSemanticsAndRole"},
                        " mismatch in size of iListOfPaths and iListOfSemantics and iListOfRoles");
            }

            // The service is resolved only after validation, so bad input never triggers the
            // reflective load.
            IEleLogSrService lSRService = EleLogSrProvider.getSRServices();

            List<EleLogSrHolder> listOfHolders = new ArrayList<EleLogSrHolder>();

            for (int i = 0; i<sizeOfListOfPath; i++){
                // Each holder wraps exactly one path.
                List<EleLogPathHolder> pathsList2 = new ArrayList<EleLogPathHolder>(1);

                Collection<IUniversalNavBus> pathList = pathsList.get(i);
                String role = rolesList.get(i);

                // Steps that are not INavBus are left out of the path's PIDs, and a null step
                // throws NullPointerException.
                pathsList2.add(new EleLogPathHolder(pathList));

                String semantics = semanticsList.get(i);
                EleLogSrHolder sr = new EleLogSrHolder(pathsList2, semantics, role);
                listOfHolders.add(sr);
            }
            // Skips the service call when there are no holders, which happens only when the input
            // lists are empty.
            if (listOfHolders.size() > 0)
            {
                retList = lSRService.getOwnerSRsFromLastPIDAndRole(iContext, listOfHolders);
            }
        }
        return retList;
    }
}
