/*
 * Hands out one connexion strategizer shared by the whole class: the first call creates an
 * EleLogConnexionStrategizer and stores it in a static field, and later calls return that same
 * object.
 */
package com.lanvebex.catia.elelog.model.implementations.factory;

import com.lanvebex.catia.elelog.model.implementations.EleLogConnexionStrategizer;
import com.lanvebex.catia.itf.ICATEscConnexionStrategizer;
import com.lanvebex.catia.itf.ICATEscStrategizerFactory;
import com.lanvebex.platform.model.CommonWebException;

import matrix.util.MatrixException;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class EleLogStrategizerFactory implements ICATEscStrategizerFactory
{

	
	// === ATTRIBUTES === //
	   private static final XLogger _logger = XLoggerFactory.getXLogger(EleLogStrategizerFactory.class);
	  
	   private static ICATEscConnexionStrategizer _EleLogConnexionStrategizer = null;

	   public ICATEscConnexionStrategizer createConnexionStrategizer() throws MatrixException, CommonWebException
	   {
		// Locking on the class object makes the null check and creation atomic, so concurrent
		// first calls across any factory instances get a single strategizer.
		synchronized (EleLogStrategizerFactory.class)
		{
		if (_EleLogConnexionStrategizer == null)
		    _EleLogConnexionStrategizer = new EleLogConnexionStrategizer();
	 
		return _EleLogConnexionStrategizer;
		}
	   }

}
