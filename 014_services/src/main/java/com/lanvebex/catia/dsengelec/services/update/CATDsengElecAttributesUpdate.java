package com.lanvebex.catia.dsengelec.services.update;

import com.lanvebex.catia.implementations.CATEscDictionaryAdapter;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBus;

import matrix.db.Context;

/**
 * Adds only protected HTTP status constants to its base adapter; all behaviour comes from
 * CATEscDictionaryAdapter.
 */
public class CATDsengElecAttributesUpdate extends CATEscDictionaryAdapter{


    /**
     * 'HTTP Response code' integer for success
     */
     protected static final int STATUS_CODE_200 = 200;
     
     /**
      * 'HTTP Response code' integer for client error
      */
     protected static final int STATUS_CODE_400 = 400;
     
     /**
      * 'HTTP Response code' integer for forbidden
      */
     protected static final int STATUS_CODE_403 = 403;
     
     /**
      * 'HTTP Response code' integer for failed
      */
     protected static final int STATUS_CODE_500 = 500;
     

    public CATDsengElecAttributesUpdate(Context ctx, INavBus iNetNavBus)
            throws CommonWebException {
        // Hands both arguments to the base constructor unchanged, so any CommonWebException it
        // raises reaches the caller.
        super(ctx, iNetNavBus);
    }


}
