package com.lanvebex.catia.spw.itf;

import com.lanvebex.catia.spw.data.CATSpwIconRecord;
import com.lanvebex.catia.spw.pub.data.CATSpwNavigationResultRecord;
import com.lanvebex.catia.spw.pub.data.CATSpwSppConnectionPrepRecord;
import com.lanvebex.catia.spw.pub.data.CATSpwSppConnectionResultRecord;

import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * interface from the custom service classes
 */
public interface ICATSpwSPPConnectionManager
{
  /**
   * @param context required to connect the database
   */
  List<CATSpwSppConnectionResultRecord> createSPPConnections (Context context, List<CATSpwSppConnectionPrepRecord> spwSSPConnectionPrepRecords ) throws Exception;

  /**
   * returns expand data from Space Planning Products
   *
   * @param context required to connect the database
   */
  List<CATSpwNavigationResultRecord> navigateSPPConnections (Context context, List<String> physicalIdList ) throws Exception;

  /**
   * deletes connected connection objects
   *
   * @param context required to connect the database
   * @param physicalIdList list of physical ids of the connection-objects
   */
  List<String> deleteSPPConnections (Context context, List<String> physicalIdList ) throws Exception;

  /**
   * Same name as the ICATSpwMQLUtil method, but it takes navigation records instead of physical
   * ids.
   */
  List<CATSpwIconRecord> updateIconInformation (Context context, List<CATSpwNavigationResultRecord> navResultRecord ) throws Exception;

  /**
   * Returns navigation records grouped under String keys. The choice of key is left to the
   * implementation.
   */
  Map<String, List<CATSpwNavigationResultRecord>> getRelationMap(Context context, List<String> physicalIdList) throws Exception;

}
