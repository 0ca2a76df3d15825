/*
 * Reads three environment variables once, when the class loads, and exposes two switches:
 * isActivated reports the workspace flag, and useInternalMasks is true only when both the
 * workspace and mask flags equal "1". Each method writes its answer to the debug log the first
 * time it is called, but a false answer is logged only when ADL_ODT_IN is set.
 */
package com.lanvebex.catia.xapps.services;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * CATXElecLogicalERServices class aims at getting electrical logical ER services information.
 *  
 */
public final class CATXElecLogicalERServices {
	
	/**
	 * Any value other than exactly "1" counts as off.
	 */
	private static final boolean bWS_activated = (System.getenv("LA_WS_ElecLogical_4IRBU5") != null) && System.getenv("LA_WS_ElecLogical_4IRBU5").equals("1");
	private static final boolean bUseInternalMasks = (System.getenv("FORCE_USE_INTERNAL_MASKS") != null) && System.getenv("FORCE_USE_INTERNAL_MASKS").equals("1");
	/**
	 * Any value, even empty, turns this on; it only gates logging of false answers.
	 */
	private static final boolean bOdt = (System.getenv("ADL_ODT_IN") != null);
	/**
	 * Set once the first log line is written, so later calls return without logging.
	 */
	private static boolean bDone1 = false;
	private static boolean bDone2 = false;
	private static final XLogger _logger = XLoggerFactory.getXLogger(CATXElecLogicalERServices.class);
	
	/**
	 * @description LA_WS_ElecLogical_4IRBU5 mechanism
	 */
	public static boolean isActivated() {
		if (bWS_activated) {
			if (!bDone1) {
				_logger.debug("CATXElecLogicalERServices.isActivated : is TRUE");
				bDone1 = true;
			}
			return true;
		}
		else {
			if (bOdt && !bDone1) {
				_logger.debug("CATXElecLogicalERServices.isActivated : is FALSE");
				bDone1 = true;   
			}
			return false;
		}
	}
	
	/**
	 * @description FORCE_USE_INTERNAL_MASKS mechanism
	 */
	public static boolean useInternalMasks() {
		// For example, a workspace flag of "1" with the mask flag unset gives false.
		if (!bWS_activated || !bUseInternalMasks) {
			if (bOdt && !bDone2) {
				_logger.debug("CATXElecLogicalERServices.useInternalMasks : is FALSE");
				bDone2 = true;
			}
			return false;
		}
		else {
			if (!bDone2) {
				_logger.debug("CATXElecLogicalERServices.useInternalMasks : is TRUE");
				bDone2 = true;   
			}
			return true;
		}
	}

}
