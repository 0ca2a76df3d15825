/*
 * Lazily creates one shared instance each of the reference factory, occurrence factory and object
 * accessor by loading the class names held in the string constants reflectively, then returns that
 * same instance on every later call. The cached instances live in static fields, so all manager
 * objects share them. Each getter locks the class object before touching its field, so creation
 * happens once even across different manager instances. A failed load or instantiation is rethrown
 * as a CommonWebException, and the field stays null, so the next call tries again.
 */
package com.lanvebex.catia.elelog.model.implementations.session;

import com.lanvebex.catia.elelog.model.itf.IEleLogObjectAccessor;
import com.lanvebex.catia.elelog.model.itf.factory.IEleLogOccurrenceFactory;
import com.lanvebex.catia.elelog.model.itf.factory.IEleLogReferenceFactory;
import com.lanvebex.catia.elelog.model.itf.session.IEleLogSessionManager;
import com.lanvebex.platform.model.CommonWebException;

/**
 *
 * This {@link IEleLogSessionManager} interface implementation to be able to get {@code IEleLogXXXFactory} factories from the web service Session.
 *
 * @see IEleLogSessionManager
 *
 */
public class EleLogSessionManager implements IEleLogSessionManager
{
  /** Reference Full Class name of the {@code IEleLogReferenceFactory} factory implementation.*/
  private final static String _EleLogReferenceFactoryImpl = "com.lanvebex.catia.elelog.model.implementations.factory.EleLogReferenceFactory";

  /**
   * Fully qualified class name of the occurrence factory implementation, loaded by name in
   * getEleLogOccurrenceFactory.
   */
  private final static String _EleLogOccurrenceFactoryImpl = "com.lanvebex.catia.elelog.model.implementations.factory.EleLogOccurrenceFactory";

  /**  Reference Full Class name of the {@code IEleLogObjectAccessor} Helper implementation.*/
  private final static String _EleLogProxyValidatorImpl = "com.lanvebex.catia.elelog.model.implementations.EleLogObjectAccessor";

  /** Static instance of the {@code IEleLogReferenceFactory} factory implementation.*/
  private static IEleLogReferenceFactory _EleLogReferenceFactory = null;

  /**
   * Cached occurrence factory; stays null until the first successful call to
   * getEleLogOccurrenceFactory.
   */
  private static IEleLogOccurrenceFactory _EleLogOccurrenceFactory = null;


  /** Static instance of the {@code IEleLogObjectAccessor} helper implementation.*/
  private static IEleLogObjectAccessor _EleLogObjectAccessor = null;


  /**
   * {@inheritDoc}
   * @see com.lanvebex.catia.elelog.model.itf.session.IEleLogSessionManager#getEleLogReferenceFactory()
   */
  @Override
  public synchronized IEleLogReferenceFactory getEleLogReferenceFactory() throws CommonWebException
  {
    // The method lock only guards this one manager object, while the field is static; locking the
    // class keeps two managers from creating two factories.
    synchronized (EleLogSessionManager.class)
    {
      if (null == _EleLogReferenceFactory)
      {
        try
        {
          // Needs a class with a public no-argument constructor; a class that does not implement
          // the interface fails at the cast and is caught below.
          _EleLogReferenceFactory = (IEleLogReferenceFactory) Class.forName(_EleLogReferenceFactoryImpl).newInstance();
        }
        catch (final Exception e)
        {
          // Leaves the field null, so a later call retries the load rather than returning a
          // half-set value.
          throw new CommonWebException(e.getMessage(), e);
        }
      }
      return _EleLogReferenceFactory;
    }
  }
  /**
   * {@inheritDoc}
   * @see com.lanvebex.catia.elelog.model.itf.session.IEleLogSessionManager#getEleLogObjectAccessor()
   */
  @Override
  public synchronized IEleLogObjectAccessor getEleLogObjectAccessor() throws CommonWebException
  {
    synchronized (EleLogSessionManager.class)
    {
      if (null == _EleLogObjectAccessor)
      {
        try
        {
          // Instantiates the class named by _EleLogProxyValidatorImpl; that name constant is the
          // one used for the accessor.
          _EleLogObjectAccessor = (IEleLogObjectAccessor) Class.forName(_EleLogProxyValidatorImpl).newInstance();
        }
        catch (final Exception e)
        {
          throw new CommonWebException(e.getMessage(), e);
        }
      }
      return _EleLogObjectAccessor;
    }
  }

  /**
   * {@inheritDoc}
   * @see com.lanvebex.catia.elelog.model.itf.session.IEleLogSessionManager#getEleLogOccurrenceFactory()
   */
  @Override
  public synchronized IEleLogOccurrenceFactory getEleLogOccurrenceFactory() throws CommonWebException
  {

    synchronized (EleLogSessionManager.class)
    {
      if (null == _EleLogOccurrenceFactory)
      {
        try
        {
          // Same reflective creation as the other getters, cached in the static occurrence factory
          // field.
          _EleLogOccurrenceFactory = (IEleLogOccurrenceFactory) Class.forName(_EleLogOccurrenceFactoryImpl).newInstance();
        }
        catch (Exception e)
        {
          throw new CommonWebException(e.getMessage(), e);
        }
      }

      return _EleLogOccurrenceFactory;
    }
  }

}
