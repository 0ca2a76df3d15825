/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package com.lanvebex.catia.xapps.dslogpcb.interfaces;

public interface IdslogpcbNavigation {

}
