/*
 * Checked exception carrying only a message, thrown when sheet-to-SVG conversion fails.
 */
package com.lanvebex.catia.difModelerNav.interfaces;

public class CATDifModelerNavException extends Exception {

	private static final long serialVersionUID = 3129512067095471463L;

	/**
	 * No cause is recorded, so only the message text describes the failure.
	 */
	public CATDifModelerNavException(String message) {
		super(message);
	}
}
