/*
 * Binds a context and a nav bus object or connection to the inherited dictionary adapter; the
 * update service then calls setAttributes, inherited from that adapter, with the handler's
 * Hashtable.
 */
package com.lanvebex.catia.dsengeqt.services.update;

import com.lanvebex.catia.implementations.CATEscDictionaryAdapter;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBus;

import matrix.db.Context;

public class CATDsengEqtAttributesUpdate extends CATEscDictionaryAdapter {

  protected static final int STATUS_CODE_200 = 200;
  protected static final int STATUS_CODE_400 = 400;
  protected static final int STATUS_CODE_403 = 403;
  protected static final int STATUS_CODE_500 = 500;

  public CATDsengEqtAttributesUpdate(Context context, INavBus icp) throws CommonWebException {
    super(context, icp);
  }

}
