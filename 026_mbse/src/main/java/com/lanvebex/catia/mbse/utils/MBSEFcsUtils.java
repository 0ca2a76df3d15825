/*
 * Gets file-server tickets for checking files in and out. A check-in ticket needs a store, which
 * getStore resolves through a policy chooser loaded by reflection. The result is packed with
 * session data into a JSON-style string. Checkout turns content descriptions into business object
 * proxies with getProxyList, then asks Checkout for tickets, either one for the whole list or one
 * per page of up to 8000 files. Each returned map links a ticket to the file names it covers, in
 * proxy order.
 */
package com.lanvebex.catia.mbse.utils;

import com.lanvebex.catia.mbse.data.SContent;
import com.lanvebex.catia.mbse.data.SStream;
import com.lanvebex.catia.mbse.modeler.SystemModelerException;
import com.matrixone.fcs.mcs.Checkout;
import com.matrixone.fcs.mcs.PreCheckin;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import matrix.db.BusinessObjectProxy;
import matrix.db.Context;
import matrix.db.TicketWrapper;
import matrix.util.MatrixException;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class MBSEFcsUtils {

  private static final XLogger _mlogger = XLoggerFactory.getXLogger(MBSEFcsUtils.class);

  /**
   * Builds a conditioned object for the tenant, loads its attributes from the context, and passes
   * it to the static PLMPolicyChooser.getStore. All of this goes through reflection. Any failure
   * along the way, including a missing class or method, becomes "Cannot get store".
   */
  private static String getStore(Context ctx, String tnt)
      throws SystemModelerException {
    String store = null;

    try {
      Class ciclass = Class.forName("com.lanvebex.vplmsecurity.condition.IConditionnedObject");
      Class dcoClass = Class
          .forName("com.lanvebex.vplmpolicy.chooser.DefaultConditionedObject");
      Constructor dcoConstructor = dcoClass.getConstructor(new Class[] {
          String.class });
      Object conditionnedObject = dcoConstructor.newInstance(new Object[] {
          tnt });
      Method setAttMeth = dcoClass.getMethod("setAttributes", new Class[] {
          Context.class });
      setAttMeth.invoke(conditionnedObject, new Object[] {
          ctx });
      Class pplClass = Class.forName("com.lanvebex.vplmpolicy.chooser.PLMPolicyChooser");
      Method getStoreMeth = pplClass.getMethod("getStore", new Class[] {
          Context.class, ciclass });
      store = (String)getStoreMeth.invoke(null,
          new Object[] { ctx, conditionnedObject });
    } catch (Exception ex) {
      throw new SystemModelerException("Cannot get store", ex);
    }
    // A null or empty store is treated as a failure and is not passed on.
    if ((null == store) || (store.length() == 0)) {
      throw new SystemModelerException("No store retrieved");
    }
    return store;
  }

  /**
   * Reserves check-in for the given number of files on the store resolved for the tenant. Every
   * failure, including one from getStore, is wrapped as "Failed to get checkin ticket".
   */
  public static String getCheckinTicket(Context iContext, String iTenantId, int numberOfFilesToCheckIn) throws SystemModelerException {
    try {
      TicketWrapper tw = PreCheckin.doIt(iContext, getStore(iContext, iTenantId), iContext.getSession().getHost(), numberOfFilesToCheckIn);
      // Null ticket, action, cookie or host values become empty strings, so every one of the four
      // keys is always present.
      String ticketURL = null != tw.getExportString() ? tw.getExportString() : "";
      String actionURL = null != tw.getActionURL() ? tw.getActionURL() : "";
      String cookiesStr = null != iContext.getSession().getCookieString() ? iContext.getSession().getCookieString() : "";
      String mcsURL = null != iContext.getSession().getHost() ? iContext.getSession().getHost() : "";

      // Values are concatenated into the string as they are, giving
      // {"ticketStr":"…","actionURL":"…","cookieStr":"…","mcsURL":"…"}.
      return "{" +
          "\"ticketStr\":" + "\"" + ticketURL + "\"" + "," +
          "\"actionURL\":" + "\"" + actionURL + "\"" + "," +
          "\"cookieStr\":" + "\"" + cookiesStr + "\"" + "," +
          "\"mcsURL\":" + "\"" + mcsURL + "\"" +
          "}";

    } catch (Exception ex) {
      ex.printStackTrace();
      throw new SystemModelerException("Failed to get checkin ticket", ex);
    }

  }


  /**
   * Requests one ticket for all contents, with no paging, so the returned map has a single entry.
   */
  public static Map<TicketWrapper, List<String>> getCheckoutTicket(Context context, List<SContent> sContents, String iBranch) throws SystemModelerException {

    // Rejects null or empty input before any proxy is built or server call is made.
    if (sContents == null || sContents.size() < 1) {
      throw new SystemModelerException("Input list is empty !");
    }

    Map<TicketWrapper, List<String>> ticketMap = new HashMap<TicketWrapper, List<String>>();

    // The false flags build checkout proxies that need no local file.
    ArrayList<BusinessObjectProxy> boProxies = getProxyList(context, iBranch, sContents, false, false);


    final TicketWrapper finalTicket;
    try {
      finalTicket = Checkout.doIt(context, context.getSession().getConnectString(), boProxies);
    } catch (MatrixException e) {
      e.printStackTrace();
      throw new SystemModelerException(e.getMessage(), e);
    }

    // File names follow proxy order, which follows the order of sContents.
    List<String> fileNames = boProxies.stream().map(bop -> {
      return bop.getFileName();
    }).collect(Collectors.toList());

    if (finalTicket == null) {
      throw new SystemModelerException("Ticket returned is NULL !");
    }

    ticketMap.put(finalTicket, fileNames);

    return ticketMap;
  }

  /**
   * Files are split into pages of at most 8000, with one ticket per page. For example, 20000
   * proxies give (20000 - 1) / 8000 = 2, and the inclusive loop runs pages 0 to 2 with 8000, 8000
   * and 4000 files; 16000 proxies give pages 0 and 1. Empty input returns an empty map without
   * calling checkout.
   */
  public static Map<TicketWrapper, List<String>> getCheckoutTicketsWithPaging(Context context, List<BusinessObjectProxy> businessObjectProxyList) throws MatrixException {

    final int maxNumberOfFilesPerTicket = 8000;
    final int numberOfPages = (businessObjectProxyList.size() - 1) / maxNumberOfFilesPerTicket;

    Map<TicketWrapper, List<String>> ticketWrapperListAsStringMap = new HashMap<TicketWrapper, List<String>>();

    // Without this check, an empty list would make numberOfPages 0 (Java truncates -1/8000 toward
    // zero), and the loop would request a ticket for an empty page.
    if (businessObjectProxyList.isEmpty()) {
      return ticketWrapperListAsStringMap;
    }

    for (int i = 0; i <= numberOfPages; i++) {

      // Page i covers proxies from i*8000 up to, but not including, (i+1)*8000.
      ArrayList<BusinessObjectProxy> boList = businessObjectProxyList
          .stream()
          .skip(i * maxNumberOfFilesPerTicket)
          .limit(maxNumberOfFilesPerTicket)
          .collect(Collectors.toCollection(ArrayList::new));

      _mlogger.info("Total of files for page #" + i + " : " + boList.size());

      long t0 = System.nanoTime();

      TicketWrapper finalTicket = Checkout.doIt(
          context,
          context.getSession().getConnectString(),
          boList);

      // Dividing nanoseconds by 1000000 logs the elapsed time in milliseconds.
      _mlogger.info("PCS elapsed [getCheckoutTicket] = " + (System.nanoTime() - t0) / 1000000L);

      List<String> fileNames = boList.stream().map(bop ->
          bop.getFileName()
      ).collect(Collectors.toList());

      // A null ticket on any page aborts the whole call, and tickets from earlier pages are not
      // returned.
      if (finalTicket == null) {
        throw new MatrixException("Ticket returned is NULL !");
      }

      // Keys are tickets in a HashMap, so iterating the map does not follow page order.
      ticketWrapperListAsStringMap.put(finalTicket, fileNames);
    }

    return ticketWrapperListAsStringMap;

  }

  /**
   * Creates one proxy per content, in input order. The cid is formatted with the branch, and the
   * correlation id and file path are taken from the stream's DFS item.
   */
  public static ArrayList<BusinessObjectProxy> getProxyList(Context ctx, String branch, List<SContent> sContentsList, boolean needLocalFile,
      boolean isCheckin) {
    ArrayList<BusinessObjectProxy> boProxies = new ArrayList<BusinessObjectProxy>();

    for (SContent sContent : sContentsList) {
      SStream sStream = sContent.getStream();
      String sCId = sContent.getContainerCid();

      // The proxy's file name argument is the stream's format, while the stored file path comes
      // from the DFS item.
      String fileName = sStream.getFormat();
      String correlationId = sStream.getDfsItem().getCorrelationId();
      String filePath = sStream.getDfsItem().getFileName();

      String ocid = SystemModelerUtils.formatCID(sCId, branch);

      BusinessObjectProxy boProxy = new BusinessObjectProxy(ocid, fileName, filePath,
          needLocalFile, isCheckin);
      boProxy.setCorelationID(correlationId);
      // Every proxy gets the same fixed store, whatever the content.
      boProxy.setStore("plmx");
      boProxies.add(boProxy);
    }

    return boProxies;
  }

}
