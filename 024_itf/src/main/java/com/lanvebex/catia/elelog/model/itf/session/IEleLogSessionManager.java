package com.lanvebex.catia.elelog.model.itf.session;

import com.lanvebex.catia.elelog.model.itf.IEleLogObjectAccessor;
import com.lanvebex.catia.elelog.model.itf.factory.IEleLogOccurrenceFactory;
import com.lanvebex.catia.elelog.model.itf.factory.IEleLogReferenceFactory;
import com.lanvebex.platform.model.CommonWebException;

/**
 * interface for EleLog session manager
 * 
 * The purpose of EleLogSessionManager is to expose specific EleLog factories
 */

// EleLog session manager					
public interface IEleLogSessionManager {
	
	/**
	 * Gets the EleLog Reference factory to create / retrieve an Electrical
	 * Reference object
	 * 
	 * @return IEleLogReferenceFactory : reference factory
	 * @throws CommonWebException
	 */
	public IEleLogReferenceFactory getEleLogReferenceFactory() throws CommonWebException;
	
	/**
	 * Gets the EleLog Occurrence factory to create / retrieve an Electrical
	 * Occurrence object
	 * 
	 * @return IEleLogOccurrenceFactory : occurrence factory
	 * @throws CommonWebException
	 */
	public IEleLogOccurrenceFactory getEleLogOccurrenceFactory() throws CommonWebException;
	
	/**
	 * Gets the EleLog Object accessor to access EleLog objects properties
	 * 
	 * @return IEleLogObjectAccessor : object accessor
	 * @throws CommonWebException
	 */
	public IEleLogObjectAccessor getEleLogObjectAccessor() throws CommonWebException;
}
