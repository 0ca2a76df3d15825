/*
 * Hands out implementations of the five modeler interfaces, loading each class by name with
 * reflection, so this class has no compile-time reference to them. The two adapter getters call a
 * public constructor taking a Context, and the three modeler getters use the no-argument
 * constructor. Each call returns a new object except getSystemModelerUtils, which caches one
 * instance in a static field. All getters are static synchronized, so they share the class lock
 * and two threads cannot both fill the cache.
 */
package com.lanvebex.catia.mbse.modeler.services;

import com.lanvebex.catia.mbse.modeler.SystemModelerException;
import com.lanvebex.catia.mbse.modeler.itf.ISystemAdapterAuthoring;
import com.lanvebex.catia.mbse.modeler.itf.ISystemAdapterNavigation;
import com.lanvebex.catia.mbse.modeler.itf.ISystemModelerAuthoring;
import com.lanvebex.catia.mbse.modeler.itf.ISystemModelerNavigation;
import com.lanvebex.catia.mbse.modeler.itf.ISystemModelerUtils;

import java.lang.reflect.Constructor;

import matrix.db.Context;

public class SystemModelerProvider {

    /**
     * A misspelled or absent class name fails only when the matching getter runs, as a
     * SystemModelerException.
     */
    private static final String _SystemAdapterAuthoringImpl   = "com.lanvebex.catia.mbse.adapter.SystemAdapterAuthoring";
    private static final String _SystemModelerAuthoringImpl   = "com.lanvebex.catia.mbse.modeler.SystemModelerAuthoring";
    private static final String _SystemAdapterNavigationImpl  = "com.lanvebex.catia.mbse.adapter.SystemAdapterNavigation";
    private static final String _SystemModelerNavigationImpl  = "com.lanvebex.catia.mbse.modeler.SystemModelerNavigation";
    private static final String _SystemModelerUtilsImpl       = "com.lanvebex.catia.mbse.utils.SystemModelerUtils";

    private static ISystemModelerUtils systemModelerUtils = null;

    public static synchronized ISystemAdapterNavigation getSystemAdapterNavigation(Context context) throws SystemModelerException {
        try {
            final Class<?> clz = Class.forName(_SystemAdapterNavigationImpl);
            final Constructor<?> cons = clz.getConstructor(Context.class);
            return (ISystemAdapterNavigation)cons.newInstance(context);
        } catch (final Exception x) {
            x.printStackTrace();
            throw new SystemModelerException(x.getMessage());
        }
    }

    public static synchronized ISystemAdapterAuthoring getSystemAdapterAuthoring(Context context) throws SystemModelerException {
        try {
            final Class<?> clz = Class.forName(_SystemAdapterAuthoringImpl);
            final Constructor<?> cons = clz.getConstructor(Context.class);
            return (ISystemAdapterAuthoring)cons.newInstance(context);
        } catch (final Exception x) {
            x.printStackTrace();
            throw new SystemModelerException(x.getMessage());
        }
    }

    public static synchronized ISystemModelerAuthoring getSystemModelerAuthoring() throws SystemModelerException {
        try {
            final Class<?> clz = Class.forName(_SystemModelerAuthoringImpl);
            // Class.newInstance needs an accessible no-argument constructor.
            return (ISystemModelerAuthoring) clz.newInstance();
        } catch (final Exception x) {
            x.printStackTrace();
            throw new SystemModelerException(x.getMessage());
        }
    }

    public static synchronized ISystemModelerNavigation getSystemModelerNavigation() throws SystemModelerException {
        try {
            final Class<?> clz = Class.forName(_SystemModelerNavigationImpl);
            return (ISystemModelerNavigation) clz.newInstance();
        } catch (final Exception x) {
            x.printStackTrace();
            throw new SystemModelerException(x.getMessage());
        }
    }

    public static synchronized ISystemModelerUtils getSystemModelerUtils() throws SystemModelerException {
        // If creation fails the field stays null, so the next call tries again.
        if (null == systemModelerUtils) {
            try {
                final Class<?> clz = Class.forName(_SystemModelerUtilsImpl);
                systemModelerUtils = (ISystemModelerUtils) clz.newInstance();
            } catch (final Exception x) {
                x.printStackTrace();
                throw new SystemModelerException(x.getMessage());
            }
        }
        return systemModelerUtils;
    }
}
