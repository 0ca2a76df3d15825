/*
 * Decides whether the user of a database context may call the web services by asking the platform
 * for the user's authorized products, flattened, and looking for any of a fixed list of license
 * names. One entry point accepts any of three names and the other accepts only one.
 */
package com.lanvebex.catia.spw.ws;

import matrix.db.Context;
import matrix.util.LicenseUtil;
import matrix.util.MatrixException;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class CATSpwLicenseUtil {
	
	private static final XLogger LOGGER = XLoggerFactory.getXLogger(CATSpwLicenseUtil.class);
	
	static boolean IsPossibleToUseSpwWebservices(Context context) {
		LOGGER.entry("IsPossibleToUseSpwWebservices");
		boolean result = IsPossibleToUseSpwWebservices(context, new String[] {
				"CATSAXE_AP",
				"ENOSAXR_AP",
				"InternalDS" });
		LOGGER.exit();
		return result;
	}
	
	static boolean IsPossibleToUseInternalSpwWebservices(Context context) {
		LOGGER.entry("IsPossibleToUseInternalSpwWebservices");
		boolean result = IsPossibleToUseSpwWebservices(context, new String[] {
				"InternalDS" });
		LOGGER.exit();
		return result;
	}
	
	private static boolean IsPossibleToUseSpwWebservices(Context context, String[] licenseNames) {
		LOGGER.entry("IsPossibleToUseSpwWebservices");
		LOGGER.info("IsPossibleToUseSpwWebservices");
		boolean result = false;
		boolean isFlatLicense = true; // Check Option Flatten or not
		try {
			String[] authorizedLicenses = LicenseUtil.getAuthorizedProducts(context, isFlatLicense);

			// Both loops test result in their condition, so the search ends at the first requested
			// name found among the authorized products.
			for (int i = 0; false == result && i < licenseNames.length; i++) {
				String targetLicense = licenseNames[i];
				for (int j = 0; false == result && j < authorizedLicenses.length; j++) {
					if (targetLicense.equals(authorizedLicenses[j])) {
						result = true;
					}
				}
			}
		} catch (MatrixException ex) {
			LOGGER.error("Matrix Exception!! {}", ex.toString());
		}
		LOGGER.info("ret: {}", result);
		LOGGER.exit();
		return (result);
	}	
}
