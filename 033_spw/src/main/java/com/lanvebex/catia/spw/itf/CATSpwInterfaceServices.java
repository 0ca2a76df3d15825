package com.lanvebex.catia.spw.itf;

/**
 * interface from the custom service classes
 */
public class CATSpwInterfaceServices
{
  /**
   * Only this class can create a Token, so implementation accessors that demand one are reached
   * only through these methods.
   */
  public static final class Token
  {
    private Token() {}
  }
  private static final Token _myPrivateToken = new Token();

  /**
   * Instance accessor for the SPP Connection manager
   * interface
   */
  public static ICATSpwSPPConnectionManager getSPPConnectionManager()
  {
    try
    {
      // Loaded by name, so this package needs no compile-time link to the impl package. Invoking
      // with a null target requires the accessor to be static.
      return (ICATSpwSPPConnectionManager) Class.forName("com.lanvebex.catia.spw.impl.CATSpwSPPConnectionManager").getMethod("getManager", Token.class).invoke(null, _myPrivateToken);
    }
    catch (Exception e)
    {
      // Any failure, including a missing class, a missing method or a failed cast, yields null.
      // Callers must check the result.
      return null;
    }
  }

  /**
   * Instance accessor for the SPP MQL manager
   * interface
   */
  public static ICATSpwMQLUtil getSpwMQLUtil()
  {
    try
    {
      return (ICATSpwMQLUtil) Class.forName("com.lanvebex.catia.spw.impl.CATSpwMQLUtil").getMethod("getMQLUtil", Token.class).invoke(null, _myPrivateToken);
    }
    catch (Exception e)
    {
      return null;
    }
  }

  /**
   * Instance accessor for the SPP Space Hierarchy manager
   * interface
   */
  public static ICATSpwSpaceHierarchyManager getSpaceHierarchyManager()
  {
    try
    {
      return (ICATSpwSpaceHierarchyManager) Class.forName("com.lanvebex.catia.spw.impl.CATSpwSpaceHierarchyManager").getMethod("getManager", Token.class).invoke(null, _myPrivateToken);
    }
    catch (Exception e)
    {
      return null;
    }
  }

  /**
   * Instance accessor for the SPP PLM Factory impl manager
   * interface
   */
  public static ICATSpwPLMFactory getPLMFactory()
  {
    try
    {
      return (ICATSpwPLMFactory) Class.forName("com.lanvebex.catia.spw.impl.CATSpwPLMFactory").getMethod("getFactory", Token.class).invoke(null, _myPrivateToken);
    }
    catch (Exception e)
    {
      return null;
    }
  }

}
