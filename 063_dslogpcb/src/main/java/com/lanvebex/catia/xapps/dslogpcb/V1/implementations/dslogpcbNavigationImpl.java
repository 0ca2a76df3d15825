/*
 * Adds no members; all behavior is inherited from dslogpcbImplBase and IdslogpcbNavigation.
 */
package com.lanvebex.catia.xapps.dslogpcb.V1.implementations;

import com.lanvebex.catia.xapps.dslogpcb.interfaces.IdslogpcbNavigation;

public class dslogpcbNavigationImpl extends dslogpcbImplBase implements IdslogpcbNavigation {

}
