package com.lanvebex.catia.spw.itf;

import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.IMdBusinessObjectInputParameters;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * interface from the custom service classes
 */
public interface ICATSpwPLMFactory
{
  /**
   * Creates new space planning products in the database
   *
   * @param context                            required to connect the database
   * @param list_iMdBusinessObjectInputParams  list of data required
   */
  List<INavBusObject> bulk_createSpacePlanningProduct(Context context, List<IMdBusinessObjectInputParameters> list_iMdBusinessObjectInputParams)
            throws CommonWebException, MatrixException;
}
