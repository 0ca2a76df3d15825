// Stand-in for the platform's FLServicesProvider: the functional-logical port navigation is not answered yet.
package com.lanvebex.platform.model.fl.services;

import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.fl.itf.IFLNavigationServices;

import standin.Mql;

public class FLServicesProvider {
    public static IFLNavigationServices getFLNavigationServices() throws CommonWebException {
        throw new CommonWebException(Mql.unsupported("the functional-logical port navigation").getMessage());
    }
}
