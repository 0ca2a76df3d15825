/*
 * Creates navigation, authoring and corpus service objects by reflection. A factory key and the
 * stored query version are resolved through the shared resource handler to a class name, and that
 * class is built with the stored context and web-service scope. The constructor only stores state,
 * so configuration or reflection errors surface when a getter is called. Those errors are logged
 * and rethrown as dsmbseException.
 */
package com.lanvebex.catia.dsmbse.interfaces;

import com.lanvebex.catia.dsmbse.implementations.dsmbseException;
import com.lanvebex.catia.dsmbse.implementations.dsmbseResourceHandler;
import com.lanvebex.catia.dsmbse.implementations.dsmbseWebServiceScope;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class dsmbseFactory
{
  private static final XLogger _logger = XLoggerFactory.getXLogger(dsmbseFactory.class);

  private static final dsmbseResourceHandler _dsmbseResource = new dsmbseResourceHandler();

  private static final String navigationFactory = "NavigationFactory";
  private static final String authoringFactory = "AuthoringFactory";
  private static final String corpusFactory = "CorpusFactory";

  private Context _context = null;

  /**
   * The default "1" is always replaced by the constructor argument, even when that argument is
   * null.
   */
  private String _version = "1";
  private dsmbseWebServiceScope _webServiceScope = null;

  public dsmbseFactory(Context paramContext, dsmbseWebServiceScope paramWebServiceScope, String paramQueryVersion, String paramType)
  {
    _context = paramContext;
    _version = paramQueryVersion;
    _webServiceScope = paramWebServiceScope;
  }

  public IdsmbseNavigation getNavigationServices() throws dsmbseException
  {
    // This cast sits outside the try block, so a configured class that does not implement the
    // interface raises ClassCastException, not dsmbseException.
    return (IdsmbseNavigation)getInterfaceInstance(navigationFactory);
  }
  
  public IdsmbseAuthoring getAuthoringServices() throws dsmbseException
  {
    return (IdsmbseAuthoring)getInterfaceInstance(authoringFactory);
  }
  
  public IdsmbseCorpus getCorpusServices() throws dsmbseException
  {
    return (IdsmbseCorpus)getInterfaceInstance(corpusFactory);
  }
  
  /**
   * Each call builds a new instance. The resolved class must declare a public constructor taking
   * exactly (Context, dsmbseWebServiceScope), because getConstructor finds only public
   * constructors.
   */
  private Object getInterfaceInstance(String paramFactoryName) throws dsmbseException
  {
    Object object = null;

    try
    {
      Class<?> clazz = Class.forName(_dsmbseResource.getConfiguration(paramFactoryName, _version));
      object = clazz.getConstructor(new Class[] { Context.class, dsmbseWebServiceScope.class }).newInstance(new Object[] { _context, _webServiceScope });
    }
    catch (Exception ex)
    {
      _logger.error("\t-> DSMBSE - ERROR: Failed to get " + paramFactoryName + " class");
      _logger.error("\t-> DSMBSE - ERROR: " + ex.getMessage());
      // Wraps the original exception with the scope's serializer version.
      throw new dsmbseException(_context, ex, _webServiceScope.serializerVersion);
    }
    return object;
  }
}
