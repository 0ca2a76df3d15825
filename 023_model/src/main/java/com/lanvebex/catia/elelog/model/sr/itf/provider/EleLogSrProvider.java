/*
 * Gives callers an IEleLogSrService without a compile-time dependency on its implementation, by
 * loading the class by name. Each call builds a new instance.
 */
package com.lanvebex.catia.elelog.model.sr.itf.provider;

import com.lanvebex.catia.elelog.model.sr.itf.IEleLogSrService;
import com.lanvebex.platform.model.CommonWebException;

public class EleLogSrProvider {

	/**
	 * Must name a class that implements IEleLogSrService and has an accessible no-argument
	 * constructor.
	 */
	private final static String m_SRServicesImpl = "com.lanvebex.catia.elelog.model.sr.implementations.EleLogSrService";

	public static IEleLogSrService getSRServices() throws CommonWebException {
		try {
			Class<?> lCls = Class.forName(m_SRServicesImpl);
			IEleLogSrService lSRServices = (IEleLogSrService) lCls.newInstance();
			return lSRServices;
		} catch (IllegalAccessException | InstantiationException | ClassNotFoundException e) {
			// Reflection failures become an internal-error CommonWebException; a class of the
			// wrong type still fails with ClassCastException.
			throw new CommonWebException(CommonWebException.internal_ErrorCode, "Error during initialization of SR services", e);
		}
	}
}
