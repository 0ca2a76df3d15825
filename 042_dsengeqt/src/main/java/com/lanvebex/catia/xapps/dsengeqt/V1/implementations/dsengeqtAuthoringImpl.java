/*
 * Implements the equipment update service. A null or empty JSON array is rejected with status 400.
 * Otherwise the whole array goes to CATDsengEqtAuthoringServices.UpdateEqtObject, and the ids that
 * it reports as updated are returned.
 */
package com.lanvebex.catia.xapps.dsengeqt.V1.implementations;

import com.lanvebex.catia.dsengeqt.services.CATDsengEqtAuthoringServices;
import com.lanvebex.catia.xapps.dsengeqt.interfaces.IdsengeqtAuthoring;
import com.lanvebex.enovia.xapps.exception.ENOXException;

import jakarta.json.JsonArray;

import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

public class dsengeqtAuthoringImpl extends dsengeqtImplBase implements IdsengeqtAuthoring {

    public dsengeqtAuthoringImpl() {
    }

    @Override
    public List<String> UpdateEqtObject(Context context, JsonArray jsonInArray) throws ENOXException {

        List<String> updatedObjectIdList = null;
        try {
            if (jsonInArray == null || jsonInArray.isEmpty()) {
                throw new ENOXException(STATUS_CODE_400, "Empty input to Update Electrical Objects");
            }
            else {
                updatedObjectIdList = CATDsengEqtAuthoringServices.UpdateEqtObject(context, jsonInArray);
            }
        } catch (ENOXException e) {
            throw new ENOXException(e.getErrorStatusCode(), e.getMessage(), e);
        }catch (MatrixException e) {
            e.printStackTrace();
            throw new ENOXException(STATUS_CODE_500, e.getMessage(), e);
        }

        return updatedObjectIdList;
    }
}
