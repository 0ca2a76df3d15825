/*
 * Exposes a form-data REST procedure that creates or modifies a dsmbse:Model, with the work
 * deferred to a streaming callback. createModel only logs and builds an anonymous
 * IENOCorpusStreamingOutputAsync. When the framework later calls write with an output stream and a
 * database context, the callback gets a factory for the dsmbse:Model root. It then hands the
 * payload, contents and receipts to that factory's authoring services, which write the response to
 * the stream.
 */
package com.lanvebex.catia.dsmbse.V1.procedures;

import com.lanvebex.enovia.xapps.annotations.csrf;
import com.lanvebex.enovia.xapps.annotations.param;
import com.lanvebex.enovia.xapps.annotations.params;
import com.lanvebex.enovia.xapps.annotations.root;
import com.lanvebex.enovia.xapps.annotations.servletRequest;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIProcedure;
import com.lanvebex.enovia.xapps.streaming_async.IENOCorpusStreamingOutputAsync;

import jakarta.servlet.http.HttpServletRequest;

import java.io.OutputStream;
import java.util.List;

import matrix.db.Context;

import org.apache.commons.fileupload.FileItem;
import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class dsmbseAuthoringProcedures extends dsmbseProcedures {
    private static final XLogger _logger = XLoggerFactory.getXLogger(dsmbseAuthoringProcedures.class);

    /**
     * These annotations bind the CREATE operation on the dsmbse:Model root. They map the form-data
     * parts payload, contents and receipts onto the three FileItem parameters, and only payload is
     * required.
     */
    @root(rootType = "dsmbse:Model", operation = root.RootOperation.CREATE)
    @csrf
    @params({
            @param(name = "payload"),
            @param(name = "contents", optional = true),
            @param(name = "receipts", optional = true)
    })
    @openAPIProcedure(
            exposition = ENOXCommonConstants.Visibility.PRIVATE,
            summary = "Creates and / or modifies a model.",
            description = "Creates and / or modifies a model",
            bodyTemplate = openAPIProcedure.BodyTemplate.FORM_DATA,
            response = "default",
            tag = "default"
    )
    public IENOCorpusStreamingOutputAsync createModel(@servletRequest final HttpServletRequest i_servletRequest, final FileItem payload, final List<FileItem> contents, final List<FileItem> receipts)
            throws ENOXException {
        _logger.info(">>> ******************* DSMBSE - START REST SERVICE *******************");
        _logger.info(">>> DSMBSE - URI: POST | https://{3DSpaceServer}/{3DSpaceService}/resources/v1/modeler/dsmbse/dsmbse:Model");
        _logger.info(">>> DSMBSE - dsmbseAuthoringProcedures::createModel");
        _logger.info("\t-> DSMBSE - Procedure: @root(rootType = \"dsmbse:Model\", operation = RootOperation.CREATE)");
        // Both counts are logged here, before any authoring happens, so they describe the request
        // as it was received.
        _logger.info("\t-> DSMBSE - Nb of contents: " + contents.size());
        _logger.info("\t-> DSMBSE - Nb of receipts: " + receipts.size());

        // No context is injected into createModel itself; the database context only arrives as the
        // second argument of write, so the factory lookup has to live inside the callback.
        IENOCorpusStreamingOutputAsync o = new IENOCorpusStreamingOutputAsync() {
            @Override
            public void write(OutputStream stream, Object context) throws ENOXException {
                _logger.trace(">>> DSMBSE - dsmbseAuthoringImpl::write::createModel");
               getFactory((Context) context, i_servletRequest, "dsmbse:Model").getAuthoringServices().createModel(stream, payload, contents, receipts);
                _logger.trace("<<< DSMBSE - dsmbseAuthoringImpl::write::createModel");
            }
        };

        // These end markers run as soon as the callback object is built, so they appear in the log
        // before write performs the model creation.
        _logger.info("<<< DSMBSE - dsmbseAuthoringProcedures::write::createModel");
        _logger.info("******************* DSMBSE - END REST SERVICE  ****************** <<<");
        return o;
    }
}
