/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.lanvebex.catia.civilengineering.interfaces;

public interface ICivilEngineeringNavigation {
}
