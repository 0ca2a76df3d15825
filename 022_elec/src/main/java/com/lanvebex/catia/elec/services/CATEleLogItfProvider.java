/*
 * Lazily builds and caches one implementation object per logical electrical service interface,
 * loading each class by its fully qualified name through reflection, so the implementation classes
 * are bound only at runtime. Each static getter checks its own cached field, instantiates the
 * class on the first call and returns that same object on every later call. Because every getter
 * is a static synchronized method, they all lock on the class object, so concurrent first calls
 * cannot create two instances and getters never run at the same time. No getter depends on another
 * being called first.
 */
package com.lanvebex.catia.elec.services;

import com.lanvebex.catia.elec.interfaces.ILogEqtAuthoring;
import com.lanvebex.catia.elec.interfaces.ILogEqtNavigation;
import com.lanvebex.catia.elec.interfaces.ILogNetAuthoring;
import com.lanvebex.catia.elec.interfaces.ILogNetNavigation;
import com.lanvebex.catia.elec.interfaces.ILogNetVirtualLogicalConnector;
import com.lanvebex.catia.elec.interfaces.ILogNetVirtualLogicalGenericPin;
import com.lanvebex.catia.elec.interfaces.ILogWireAuthoring;
import com.lanvebex.catia.elec.interfaces.ILogWireComputedAttr;
import com.lanvebex.catia.elec.interfaces.ILogWireNavigation;
import com.lanvebex.catia.elec.interfaces.ILogWireVirtualLogicalGenericPin;

public class CATEleLogItfProvider {
	
	
    //Logical
    private final static String sLogEqtAuthoringImpl                        = "com.lanvebex.catia.elec.implementations.LogEqtAuthoringImpl";
    private final static String sLogEqtNavigationImpl                       = "com.lanvebex.catia.elec.implementations.LogEqtNavigationImpl";
    
    /**
     * These names must match implementation classes present on the runtime classpath; a wrong name
     * only fails when its getter is first called, with ClassNotFoundException, not when this class
     * loads.
     */
    private final static String sLogNetAuthoringImpl                        = "com.lanvebex.catia.elec.implementations.LogNetAuthoringImpl";
    private final static String sLogNetNavigationImpl                       = "com.lanvebex.catia.elec.implementations.LogNetNavigationImpl";
    private final static String sLogNetVirtualLogicalConnectorImpl          = "com.lanvebex.catia.elec.implementations.LogNetVirtualLogicalConnectorImpl";
    private final static String sLogNetVirtualLogicalGenericPinImpl         = "com.lanvebex.catia.elec.implementations.LogNetVirtualLogicalGenericPinImpl";
    
    private final static String sLogWireAuthoringImpl                       = "com.lanvebex.catia.elec.implementations.LogWireAuthoringImpl";
    private final static String sLogWireNavigationImpl                      = "com.lanvebex.catia.elec.implementations.LogWireNavigationImpl";
    private final static String sLogWireComputedAttrImpl                    = "com.lanvebex.catia.elec.implementations.LogWireComputedAttrImpl";
    private final static String sLogWireVirtualLogicalGenericPinImpl        = "com.lanvebex.catia.elec.implementations.LogWireVirtualLogicalGenericPinImpl";

    //Logical
    private static ILogEqtAuthoring     _LogEqtAuthoringItf                     = null;
    /**
     * Each cache starts null and is assigned only inside its own getter, so once set it holds the
     * single shared instance for the life of the loaded class.
     */
    private static ILogEqtNavigation    _LogEqtNavigationItf                    = null;
    
    private static ILogNetAuthoring     _LogNetAuthoringItf                     = null;
    private static ILogNetNavigation    _LogNetNavigationItf                    = null;
    private static ILogNetVirtualLogicalConnector	 _LogNetVirtualLogicalConnectorItf       = null;
    private static ILogNetVirtualLogicalGenericPin _LogNetVirtualLogicalGenericPinItf      = null;
    
    private static ILogWireAuthoring    _LogWireAuthoringItf                    = null;
    private static ILogWireNavigation   _LogWireNavigationItf                   = null;
    private static ILogWireComputedAttr _LogWireComputedAttrItf                 = null;
    private static ILogWireVirtualLogicalGenericPin _LogWireVirtualLogicalGenericPinItf       = null;

    /**
     * The first call pays the reflection cost; later calls only read the field while holding the
     * class lock.
     */
    public static synchronized ILogEqtAuthoring getLogEqtAuthoringItf() throws Exception
    {
        if (_LogEqtAuthoringItf == null)
        {
            try
            {
                // newInstance needs an accessible no-argument constructor, and the cast throws
                // ClassCastException if the loaded class does not implement the interface.
                _LogEqtAuthoringItf = (ILogEqtAuthoring) Class.forName(sLogEqtAuthoringImpl).newInstance();
            }
            catch (Exception e)
            {
                // The failure propagates unchanged and the field stays null, so the next call
                // tries the load again instead of returning a half-built object.
                throw e;
            }
        }
        return _LogEqtAuthoringItf;
    }
	
    public static synchronized ILogEqtNavigation getLogEqtNavigationItf() throws Exception
    {
        if (_LogEqtNavigationItf == null)
        {
            try
            {
                // Same pattern as the equipment authoring getter: the class is resolved by name on
                // demand and cached after its first successful construction.
                _LogEqtNavigationItf = (ILogEqtNavigation) Class.forName(sLogEqtNavigationImpl).newInstance();
            }
            catch (Exception e)
            {
                throw e;
            }
        }
        return _LogEqtNavigationItf;
    }
	
	public static synchronized ILogNetAuthoring getLogNetAuthoringItf() throws Exception
    {
        if (_LogNetAuthoringItf == null)
        {
            try
            {
            	// Any exception from loading, constructing or casting leaves the cache null for a
            	// retry on the next call.
            	_LogNetAuthoringItf = (ILogNetAuthoring) Class.forName(sLogNetAuthoringImpl).newInstance();
            }
            catch (Exception e)
            {
                throw e;
            }
        }
        return _LogNetAuthoringItf;
    }
	
	public static synchronized ILogNetNavigation getLogNetNavigationItf() throws Exception
    {
        if (_LogNetNavigationItf == null)
        {
            try
            {
            	// Navigation callers all receive this one object, so whatever it holds is shared
            	// across requests and threads.
            	_LogNetNavigationItf = (ILogNetNavigation) Class.forName(sLogNetNavigationImpl).newInstance();
            }
            catch (Exception e)
            {
                throw e;
            }
        }
        return _LogNetNavigationItf;
    }
	
	public static synchronized ILogNetVirtualLogicalConnector getLogNetVirtualLogicalConnectorItf() throws Exception
    {
        if (_LogNetVirtualLogicalConnectorItf == null)
        {
            try
            {
                // Connector lookups from equipment or shell connectors all go through this single
                // cached instance.
                _LogNetVirtualLogicalConnectorItf = (ILogNetVirtualLogicalConnector) Class.forName(sLogNetVirtualLogicalConnectorImpl).newInstance();
            }
            catch (Exception e)
            {
                throw e;
            }
        }
        return _LogNetVirtualLogicalConnectorItf;
    }
	
	public static synchronized ILogNetVirtualLogicalGenericPin getLogNetVirtualLogicalGenericPinItf() throws Exception
    {
        if (_LogNetVirtualLogicalGenericPinItf == null)
        {
            try
            {
            	// Loaded on first use only, so a missing generic pin implementation does not
            	// affect the other getters.
            	_LogNetVirtualLogicalGenericPinItf = (ILogNetVirtualLogicalGenericPin) Class.forName(sLogNetVirtualLogicalGenericPinImpl).newInstance();
            }
            catch (Exception e)
            {
                throw e;
            }
        }
        return _LogNetVirtualLogicalGenericPinItf;
    }

	
	public static synchronized ILogWireAuthoring getLogWireAuthoringItf() throws Exception
    {
        if (_LogWireAuthoringItf == null)
        {
            try
            {
                // Wire authoring calls made after the first successful load reuse this same
                // object.
                _LogWireAuthoringItf = (ILogWireAuthoring) Class.forName(sLogWireAuthoringImpl).newInstance();
            }
            catch (Exception e)
            {
                throw e;
            }
        }
        return _LogWireAuthoringItf;
    }
	
	public static synchronized ILogWireNavigation getLogWireNavigationItf() throws Exception
    {
        if (_LogWireNavigationItf == null)
        {
            try
            {
                // Wire navigation callers share this instance, so it must tolerate concurrent use
                // after creation.
                _LogWireNavigationItf = (ILogWireNavigation) Class.forName(sLogWireNavigationImpl).newInstance();
            }
            catch (Exception e)
            {
                throw e;
            }
        }
        return _LogWireNavigationItf;
    }
	
	public static synchronized ILogWireComputedAttr getLogWireComputedAttrItf() throws Exception
    {
        if (_LogWireComputedAttrItf == null)
        {
            try
            {
                // The computed attribute lookups run through this one cached object.
                _LogWireComputedAttrItf = (ILogWireComputedAttr) Class.forName(sLogWireComputedAttrImpl).newInstance();
            }
            catch (Exception e)
            {
                throw e;
            }
        }
        return _LogWireComputedAttrItf;
    }
	
	public static synchronized ILogWireVirtualLogicalGenericPin getLogWireVirtualLogicalGenericPinItf() throws Exception
    {
        if (_LogWireVirtualLogicalGenericPinItf == null)
        {
            try
            {
                // Loading follows the same rule as the other getters: the class must implement the
                // interface and expose a no-argument constructor.
                _LogWireVirtualLogicalGenericPinItf = (ILogWireVirtualLogicalGenericPin) Class.forName(sLogWireVirtualLogicalGenericPinImpl).newInstance();
            }
            catch (Exception e)
            {
                throw e;
            }
        }
        // Returns the cached object; it is never null here, because a failed load throws before
        // reaching this line.
        return _LogWireVirtualLogicalGenericPinItf;
    }
}
