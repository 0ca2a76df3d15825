// Stand-in for the platform's VersioningFactory: its services make families and versions, which only createModel (mbse 2) asks for.
package com.lanvebex.enovia.versioning.factory;

import com.lanvebex.enovia.versioning.interfaces.IVersioningServices;
import com.lanvebex.enovia.versioning.util.ENOVersioningException;

import java.lang.reflect.Proxy;

public class VersioningFactory {
    public static IVersioningServices getVersioningServices() {
        return (IVersioningServices) Proxy.newProxyInstance(IVersioningServices.class.getClassLoader(),
                new Class<?>[] {IVersioningServices.class}, (proxy, method, args) -> {
                    throw new ENOVersioningException("not supported by the stand-in: versioning " + method.getName());
                });
    }
}
