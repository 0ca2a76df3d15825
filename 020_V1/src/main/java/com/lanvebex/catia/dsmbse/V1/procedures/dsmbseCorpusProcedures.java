/*
 * Exposes two corpus procedures that each build and return a JSON builder synchronously. Both
 * receive the database context and servlet request from the framework and get a factory from the
 * inherited getFactory with no root type. Each then delegates to that factory's corpus services,
 * one for a file check-in ticket and one for configuration.
 */
package com.lanvebex.catia.dsmbse.V1.procedures;

import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.annotations.context;
import com.lanvebex.enovia.xapps.annotations.corpus;
import com.lanvebex.enovia.xapps.annotations.param;
import com.lanvebex.enovia.xapps.annotations.params;
import com.lanvebex.enovia.xapps.annotations.servletRequest;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIProcedure;

import jakarta.servlet.http.HttpServletRequest;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class dsmbseCorpusProcedures extends dsmbseProcedures {
    private static final XLogger _logger = XLoggerFactory.getXLogger(dsmbseCorpusProcedures.class);

    /**
     * The ticket request takes the type and fileNumber parameters in that order, matching the
     * bodyExample pair in which dsmbse:Entity is the type and 2 the file number.
     */
    @corpus(operation = corpus.CorpusOperation.CHECKINTICKET)
    @params({
            @param(name = "type"),
            @param(name = "fileNumber")
    })
    @openAPIProcedure(
            exposition = ENOXCommonConstants.Visibility.PRIVATE,
            summary = "Gets FCS ticket for file check in.",
            description = "Gets FCS ticket for file check in.",
            bodyTemplate = openAPIProcedure.BodyTemplate.PARAMETERS,
            bodyExample = { "dsmbse:Entity", "2" },
            response = "default",
            tag = "default"
    )
    public ENOXJsonObjectBuilder getDFSTicket(@context Context context, @servletRequest HttpServletRequest request, String type, int fileNumber)
            throws ENOXException {
        _logger.info(">>> ******************* DSMBSE - START REST SERVICE *******************");
        _logger.info(">>> DSMBSE - dsmbseStreamProcedures::getFCSTicket");
        _logger.info(">>> DSMBSE - URI: GET | https://{3DSpaceServer}/{3DSpaceService}/resources/v1/modeler/dsmbse/checkinticket");
        _logger.info(">>> DSMBSE - dsmbseStreamProcedures::getFCSTicket");
        _logger.info("\t-> DSMBSE - Procedure: @corpus(operation = CorpusOperation.CHECKINTICKET)");

        // Unlike the model creation procedure, this one passes null as the type argument to
        // getFactory and returns its result directly rather than streaming it. The requested type
        // goes to getFCSTicket instead, together with the file count.
        ENOXJsonObjectBuilder res = getFactory(context, request, null).getCorpusServices().getFCSTicket(type, fileNumber);

        _logger.info("<<< DSMBSE - dsmbseStreamProcedures::getFCSTicket");
        _logger.info("******************* DSMBSE - END REST SERVICE  ****************** <<<");
        return res;
    }

    /**
     * The config operation declares no parameters and an empty body template, so only the injected
     * context and request reach the method.
     */
    @corpus(
            operation = corpus.CorpusOperation.CONFIG
    )
    @openAPIProcedure(
            exposition = ENOXCommonConstants.Visibility.PRIVATE,
            summary = "Gets dsmbse config.",
            description = "Gets dsmbse config like isDecorated.",
            bodyTemplate = openAPIProcedure.BodyTemplate.EMPTY,
            response = "default",
            tag = "default"
    )
    public ENOXJsonObjectBuilder getConfig(@context Context context, @servletRequest HttpServletRequest request)
            throws ENOXException {
        _logger.info(">>> ******************* DSMBSE - START REST SERVICE *******************");
        _logger.info(">>> DSMBSE - dsmbseStreamProcedures::getConfig");
        _logger.info(">>> DSMBSE - URI: GET | https://{3DSpaceServer}/{3DSpaceService}/resources/v1/modeler/dsmbse/config");
        _logger.info(">>> DSMBSE - dsmbseStreamProcedures::getConfig");
        _logger.info("\t-> DSMBSE - Procedure: @corpus(operation = CorpusOperation.CONFIG)");

        // Delegates to the corpus services for the configuration object, which the procedure
        // description says includes isDecorated, using the same null-type factory lookup as the
        // ticket procedure.
        ENOXJsonObjectBuilder res = getFactory(context, request, null).getCorpusServices().getConfig();

        _logger.info("<<< DSMBSE - dsmbseStreamProcedures::getConfig");
        _logger.info("******************* DSMBSE - END REST SERVICE  ****************** <<<");
        return res;
    }
}
