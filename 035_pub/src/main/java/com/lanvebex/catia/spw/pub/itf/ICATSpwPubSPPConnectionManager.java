/*
 * Declares three connection operations, each taking a database context and a list. Create takes
 * prepared records and returns result records, navigate takes starting physical ids and returns
 * navigation records, and delete takes starting physical ids and returns a list of strings.
 */
package com.lanvebex.catia.spw.pub.itf;

import com.lanvebex.catia.spw.pub.data.CATSpwNavigationResultRecord;
import com.lanvebex.catia.spw.pub.data.CATSpwSppConnectionPrepRecord;
import com.lanvebex.catia.spw.pub.data.CATSpwSppConnectionResultRecord;

import java.util.List;

import matrix.db.Context;

/**
 * Manages SPP Connections
 * 
 */
public interface ICATSpwPubSPPConnectionManager {
  public List<CATSpwSppConnectionResultRecord> createSPPConnections(
      Context ctx, List<CATSpwSppConnectionPrepRecord> connectionRecords)
      throws Exception;

  public List<CATSpwNavigationResultRecord> navigateSPPConnections(
      Context ctx, List<String> fromPhysicalIds) throws Exception;

  public List<String> deleteSPPConnections(Context ctx,
      List<String> fromPhysicalIds) throws Exception;
}
