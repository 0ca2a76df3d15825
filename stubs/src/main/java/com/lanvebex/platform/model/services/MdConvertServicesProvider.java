// Stand-in for the platform's MdConvertServicesProvider: its conversions are not answered yet.
package com.lanvebex.platform.model.services;

import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.IMdConvertServices;

import standin.Mql;

public class MdConvertServicesProvider {
    public static IMdConvertServices getConvertServices() throws CommonWebException {
        throw new CommonWebException(Mql.unsupported("the knowledge conversion services").getMessage());
    }
}
