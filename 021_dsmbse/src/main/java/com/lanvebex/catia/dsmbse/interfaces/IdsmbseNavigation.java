/*
 * Declares read-only operations over models, binary containers and entities. Each writes its
 * result to a caller-supplied output stream instead of returning it, and each may throw
 * ENOXException. Search and bulk retrieval methods take only the stream. Targeted retrieval adds
 * string identifiers. History, delta and common-ancestor queries take several unnamed string
 * parameters whose meaning the interface leaves to implementations.
 */
package com.lanvebex.catia.dsmbse.interfaces;

import com.lanvebex.enovia.xapps.exception.ENOXException;

import java.io.OutputStream;
import java.util.List;

public interface IdsmbseNavigation 
{	
  public void searchModels(OutputStream paramOutputStream) throws ENOXException;
  
  public void searchBinaryContainers(OutputStream paramOutputStream) throws ENOXException;
  
  public void searchEntities(OutputStream paramOutputStream) throws ENOXException;
  
  public void getAllBinaryContainers(OutputStream paramOutputStream, String paramString) throws ENOXException;
  
  public void getBinaryContainers(OutputStream paramOutputStream, String paramString, List<String> paramList) throws ENOXException;
  
  public void getAllEntities(OutputStream paramOutputStream) throws ENOXException;
  
  public void getEntities(OutputStream paramOutputStream, List<String> paramList) throws ENOXException;
  
  public void getAllModels(OutputStream paramOutputStream) throws ENOXException;
  
  public void getModel(OutputStream paramOutputStream, String paramString) throws ENOXException;
  
  /**
   * Deprecated; implementations still have to supply it alongside the five-argument history
   * overload.
   */
  @Deprecated
  public void getHistory(OutputStream paramOutputStream) throws ENOXException;
  
  @Deprecated
  public void getHistory(OutputStream paramOutputStream, boolean paramBoolean) throws ENOXException;
  
  /**
   * The only history overload that is not deprecated. Its final flag is named for showing chunking
   * attributes.
   */
  public void getHistory(OutputStream paramOutputStream, String paramString1, String paramString2, String paramString3, boolean showChunkingAttributes) throws ENOXException;
  
  /**
   * Delta and last-common-ancestor share the same five-string signature after the stream.
   */
  public void getDelta(OutputStream paramOutputStream, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5) throws ENOXException;
  
  public void getLastCommonAncestor(OutputStream paramOutputStream, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5) throws ENOXException;
}
