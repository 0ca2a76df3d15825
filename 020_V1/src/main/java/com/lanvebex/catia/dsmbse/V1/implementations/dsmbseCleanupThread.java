/*
 * Background thread that deletes one sandbox once it is old enough. The constructor rejects a null
 * or empty sandbox id and binds a system authoring adapter to a frame context. run() then polls
 * the elapsed time until the age limit is reached, calls deleteSandbox, and closes the frame
 * context on every exit.
 */
package com.lanvebex.catia.dsmbse.V1.implementations;

import com.lanvebex.catia.dsmbse.implementations.dsmbseResourceHandler;
import com.lanvebex.catia.mbse.modeler.SystemModelerException;
import com.lanvebex.catia.mbse.modeler.itf.ISystemAdapterAuthoring;
import com.lanvebex.catia.mbse.modeler.services.SystemModelerProvider;
import com.lanvebex.enovia.xapps.exception.ENOXException;

import matrix.db.Context;
import matrix.util.MatrixException;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * This thread checks periodically if the sandbox reached the max age (24 hours)
 * and needs to be deleted.
 * 
 * @exclude
 */
public class dsmbseCleanupThread extends Thread {

	private final XLogger _logger = XLoggerFactory.getXLogger(dsmbseCleanupThread.class);

	private Context _context = null;
	private String _sandbox = null;
	private ISystemAdapterAuthoring _systemAdapterAuthoring = null;
	
	static dsmbseResourceHandler _dsmbseResourceHandler = new dsmbseResourceHandler();
	
	/**********************************************************************************************/
	public dsmbseCleanupThread(Context context, String sandbox) throws MatrixException, SystemModelerException, ENOXException {
		// run() closes this frame context when it ends, so the thread owns it from here on.
		_context = context.getFrameContext();
		_sandbox = sandbox;

		if (_sandbox == null || _sandbox.isEmpty())
		{
			throw new ENOXException(
					500, 
					_dsmbseResourceHandler.getTranslation(_context, "CRS.common.InternalError", new String[0]), 
					"Sandbox must not be empty or null");
		}

		_systemAdapterAuthoring = SystemModelerProvider.getSystemAdapterAuthoring(_context);
	}

	/**********************************************************************************************/
	@Override
	public void run() {
		// Age is measured from when run() starts, not from construction. A check runs every
		// 600,000 ms, so with the 86,400,000 ms limit the sandbox is deleted on the first check at
		// or after 24 hours, which is the 145th check.
		long _lastUsed = System.currentTimeMillis();
		long MAX_AGE = 86400000; // 24 hours
		
		try {			
			// Sleep
			while(!isInterrupted()) {
				long elapsedTime = System.currentTimeMillis() - _lastUsed;
				
				if (elapsedTime >=  MAX_AGE)
				{
					_logger.debug("\t-> DSMBSE - Deleting sandbox: " +_sandbox );
					
					_systemAdapterAuthoring.deleteSandbox(_sandbox, true);
					_logger.debug("\t-> DSMBSE - Sandbox " +_sandbox + "deleted" );
					break;
				} 
				else
				{
					Thread.sleep(600000); // Check every 10 min
				}
			}

		} catch (InterruptedException ex) {
			// An interrupt during sleep lands here and ends the thread without deleting the
			// sandbox. An interrupt seen at the loop test also exits without deleting it.
			_logger.error("\t-> DSMBSE - ERROR: Failed to sleep thread within cleanup thread");
			_logger.error("\t-> DSMBSE - ERROR: " +ex.getMessage());
		}  catch (MatrixException | SystemModelerException me) {
			_logger.error("\t-> DSMBSE - ERROR: Failed to delete sandbox " +_sandbox +" after 2 hours");
			_logger.error("\t-> DSMBSE - ERROR: " +me.getMessage());
			me.printStackTrace();
		} finally {
			// Runs on every exit path, uncaught runtime exceptions included, and clears the field
			// so the context is closed only once.
			if (_context != null) {
				_logger.debug("\t-> DSMBSE - Cleaning the frame context");
				_context.close();
				_context = null;
			}
		}
	}
}
