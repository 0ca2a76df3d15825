/*
 * Hands out one shared implementation per civil engineering interface, created on first request.
 * Each getter loads a class by its fully qualified name, builds it through its no-argument
 * constructor, casts it to the interface and caches it in a static field. Later calls return the
 * cached object. The getters are synchronized on the class, so concurrent first calls create only
 * one instance, and nothing needs initializing beforehand.
 */
package com.lanvebex.catia.civilengineering.services;

import com.lanvebex.catia.civilengineering.interfaces.ICivilEngineeringAuthoring;
import com.lanvebex.catia.civilengineering.interfaces.ICivilEngineeringGeolocationAuthoring;
import com.lanvebex.catia.civilengineering.interfaces.ICivilEngineeringGeolocationNavigation;
import com.lanvebex.catia.civilengineering.interfaces.ICivilEngineeringIfcAuthoring;
import com.lanvebex.catia.civilengineering.interfaces.ICivilEngineeringKernelNavigation;

public class CivilEngineeringItfProvider {
	/**
	 * Implementation class names are resolved at runtime, so a name that does not resolve fails
	 * only when its getter first runs, with ClassNotFoundException.
	 */
	private static final String civilEngineeringAuthoringImpl = "com.lanvebex.catia.civilengineering.implementations.CivilEngineeringAuthoringImpl";
	private static final String civilEngineeringIfcAuthoringImpl = "com.lanvebex.catia.civilengineering.implementations.CivilEngineeringIfcAuthoringImpl";
	private static final String civilEngineeringGeolocationAuthoringImpl = "com.lanvebex.catia.civilengineering.implementations.CivilEngineeringGeolocationAuthoringImpl";
	private static final String civilEngineeringGeolocationNavigationImpl = "com.lanvebex.catia.civilengineering.implementations.CivilEngineeringGeolocationNavigationImpl";
	private static final String civilEngineeringKernelNavigationImpl = "com.lanvebex.catia.civilengineering.implementations.CivilEngineeringKernelNavigationImpl";

	/**
	 * The cached instances stay null until the first successful getter call. They are shared by
	 * every caller, so the implementations must tolerate use from several threads.
	 */
	private static ICivilEngineeringAuthoring _CivilEngineeringAuthoringItf = null;
	private static ICivilEngineeringIfcAuthoring _CivilEngineeringIfcAuthoringItf = null;
	private static ICivilEngineeringGeolocationAuthoring _CivilEngineeringGeolocationAuthoringItf = null;
	private static ICivilEngineeringGeolocationNavigation _CivilEngineeringGeolocationNavigationItf = null;
	private static ICivilEngineeringKernelNavigation _CivilEngineeringKernelNavigationItf = null;
	
	// Implementations are loaded lazily by class name
	public static synchronized ICivilEngineeringAuthoring getCivilEngineeringAuthoringItf() throws Exception
	{
		if (_CivilEngineeringAuthoringItf == null)
		{
			try
			{
				// Any failure here leaves the field null, so the next call retries. Failures
				// include ClassNotFoundException, NoSuchMethodException, a constructor exception
				// wrapped in InvocationTargetException, and ClassCastException when the class
				// lacks the interface.
				_CivilEngineeringAuthoringItf = (ICivilEngineeringAuthoring) Class.forName(civilEngineeringAuthoringImpl).getDeclaredConstructor().newInstance();
			}
			catch (Exception e)
			{
				// Rethrows the original exception unchanged, so callers see the reflective failure
				// type rather than CivilEngineeringException.
				throw e;
			}
		}
		return _CivilEngineeringAuthoringItf;
	}
	
	/**
	 * Uses the same lazy load as getCivilEngineeringAuthoringItf, for the IFC authoring
	 * implementation.
	 */
	public static synchronized ICivilEngineeringIfcAuthoring getCivilEngineeringIfcAuthoringItf() throws Exception
	{
		if (_CivilEngineeringIfcAuthoringItf == null)
		{
			try
			{
				_CivilEngineeringIfcAuthoringItf = (ICivilEngineeringIfcAuthoring) Class.forName(civilEngineeringIfcAuthoringImpl).getDeclaredConstructor().newInstance();
			}
			catch (Exception e)
			{
				throw e;
			}
		}
		return _CivilEngineeringIfcAuthoringItf;
	}
	
	public static synchronized ICivilEngineeringGeolocationAuthoring getCivilEngineeringGeolocationAuthoringItf() throws Exception
	{
		if (_CivilEngineeringGeolocationAuthoringItf == null)
		{
			try
			{
				_CivilEngineeringGeolocationAuthoringItf = (ICivilEngineeringGeolocationAuthoring) Class.forName(civilEngineeringGeolocationAuthoringImpl).getDeclaredConstructor().newInstance();
			}
			catch (Exception e)
			{
				throw e;
			}
		}
		return _CivilEngineeringGeolocationAuthoringItf;
	}
	
	public static synchronized ICivilEngineeringGeolocationNavigation getCivilEngineeringGeolocationNavigationItf() throws Exception
	{
		if (_CivilEngineeringGeolocationNavigationItf == null)
		{
			try
			{
				_CivilEngineeringGeolocationNavigationItf = (ICivilEngineeringGeolocationNavigation) Class.forName(civilEngineeringGeolocationNavigationImpl).getDeclaredConstructor().newInstance();
			}
			catch (Exception e)
			{
				throw e;
			}
		}
		return _CivilEngineeringGeolocationNavigationItf;
	}
	
	/**
	 * Uses the same lazy load and retry on failure, for the kernel navigation implementation.
	 */
	public static synchronized ICivilEngineeringKernelNavigation getCivilEngineeringKernelNavigationItf() throws Exception
	{
		if (_CivilEngineeringKernelNavigationItf == null)
		{
			try
			{
				_CivilEngineeringKernelNavigationItf = (ICivilEngineeringKernelNavigation) Class.forName(civilEngineeringKernelNavigationImpl).getDeclaredConstructor().newInstance();
			}
			catch (Exception e)
			{
				throw e;
			}
		}
		return _CivilEngineeringKernelNavigationItf;
	}
}
