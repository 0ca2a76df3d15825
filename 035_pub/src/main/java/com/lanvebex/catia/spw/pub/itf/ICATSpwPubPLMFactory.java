/*
 * Declares bulk creation of space planning products: callers pass a list of input parameters and
 * get back navigable business objects, with platform and database failures surfaced as the
 * declared exceptions.
 */
package com.lanvebex.catia.spw.pub.itf;

import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.IMdBusinessObjectInputParameters;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * Provides a factory interface for creating Space Planning products.
 * 
 */
public interface ICATSpwPubPLMFactory {
  public List<INavBusObject> bulk_createSpacePlanningProduct(Context ctx,
      List<IMdBusinessObjectInputParameters> bomIops) throws CommonWebException, MatrixException;

}
