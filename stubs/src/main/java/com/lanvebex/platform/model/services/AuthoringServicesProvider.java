// Stand-in for the platform's AuthoringServicesProvider.
package com.lanvebex.platform.model.services;

import com.lanvebex.platform.model.itf.IMdBusinessObjectInputParametersFactory;

public class AuthoringServicesProvider {
    public static IMdBusinessObjectInputParametersFactory getMdBOInputParametersFactoryFactory() {
        return new IMdBusinessObjectInputParametersFactory();
    }
}
