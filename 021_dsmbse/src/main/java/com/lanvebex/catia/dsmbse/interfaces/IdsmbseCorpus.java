/*
 * Declares two corpus operations that return JSON builders: one takes a string and an int, the
 * other takes no arguments.
 */
package com.lanvebex.catia.dsmbse.interfaces;

import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.exception.ENOXException;

public interface IdsmbseCorpus
{
  public ENOXJsonObjectBuilder getFCSTicket(String paramString, int paramInt) throws ENOXException;
  
  public ENOXJsonObjectBuilder getConfig() throws ENOXException;
}
