/*
 * Checks a JSON array of equipment object nodes, passes it to the equipment authoring service and
 * turns failures into ENOXException errors that carry HTTP status codes.
 */
package com.lanvebex.catia.xapps.dsengeqt.V1.implementations;

import com.lanvebex.catia.dsengeqt.services.CATDsengEqtAuthoringServices;
import com.lanvebex.catia.xapps.dsengeqt.interfaces.IdsengeqtAuthoring;
import com.lanvebex.enovia.xapps.exception.ENOXException;

import jakarta.json.JsonArray;

import java.net.HttpURLConnection;
import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

public class dsengeqtAuthoringImpl extends dsengeqtImplBase implements IdsengeqtAuthoring
{
    @Override
    public List<String> UpdateEqtObject(Context context, JsonArray oObjectNodes) throws ENOXException
    {
        List<String> response = null;
        try
        {
            // A null or empty array is rejected with HTTP 400 before the service is called.
            if (oObjectNodes == null || oObjectNodes.isEmpty())
            {
                throw new ENOXException(HttpURLConnection.HTTP_BAD_REQUEST, "Empty input to Update Equipment Objects");
            }
            // The service's list is returned to the caller unchanged.
            response = CATDsengEqtAuthoringServices.UpdateEqtObject(context, oObjectNodes);
        }
        catch (ENOXException e)
        {
            // This also catches the HTTP 400 thrown above, so it is rewrapped with the same status
            // and message, and the original kept as the cause.
            throw new ENOXException(e.getErrorStatusCode(), e.getMessage(), e);
        }
        catch (MatrixException e)
        {
            e.printStackTrace();
            throw new ENOXException(HttpURLConnection.HTTP_INTERNAL_ERROR, e.getMessage(), e);
        }
        // A MatrixException from the service is rethrown as an ENOXException with HTTP 500.
        return response;
    }
}
