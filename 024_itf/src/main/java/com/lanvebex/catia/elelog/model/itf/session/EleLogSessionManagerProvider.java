package com.lanvebex.catia.elelog.model.itf.session;

import com.lanvebex.platform.model.CommonWebException;

/**
 * EleLogSessionManagerProvider is the entry point to get an instance of
 * IEleLogSessionManager giving access to EleLog model.
 */

public class EleLogSessionManagerProvider {

	// EleLog session manager implementation class
	private final static String _EleLogSessionManagerImpl =
		"com.lanvebex.catia.elelog.model.implementations.session.EleLogSessionManager";

	// EleLog session manager
	private static IEleLogSessionManager _EleLogSessionManager = null;

	/**
	 * Gets the EleLog session manager to access the EleLog model.
	 * 
	 * @return IEleLogSessionManager : session manager that gives access to the EleLog model.
	 * @throws CommonWebException
	 */
	public static synchronized IEleLogSessionManager getEleLogSessionManager() throws CommonWebException {
		if(null == _EleLogSessionManager) {
			try {
				// Loaded by name, so the implementation class needs an accessible no-arg
				// constructor and must implement IEleLogSessionManager.
				_EleLogSessionManager =	(IEleLogSessionManager)Class.forName(_EleLogSessionManagerImpl).newInstance();
			} catch (Exception e) {
				// On failure the field stays null, so the next call tries again.
				throw new CommonWebException(e.getMessage(), e);
			}
		}
		return _EleLogSessionManager;
	}
}
