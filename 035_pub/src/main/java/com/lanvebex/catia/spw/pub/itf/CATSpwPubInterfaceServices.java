package com.lanvebex.catia.spw.pub.itf;

/**
 * Factory to create Expose interfaces
 * 
 */
public class CATSpwPubInterfaceServices {
  /**
   * Class to restrict creation of interfaces to spw framework.
   * 
   */
  public static final class Token {
    /**
     * The private constructor lets only this class make a Token. Implementation getters take one
     * as a parameter, so normal callers cannot reach them directly.
     */
    private Token() {
    }
  }

  private static final CATSpwPubInterfaceServices.Token _myPrivateToken = new CATSpwPubInterfaceServices.Token();

  /**
   * Returns an instance of public interface {@link ICATSpwPubSPPConnectionManager}
   * 
   * @return the connection manager, or null if it cannot be obtained
   */
  public static ICATSpwPubSPPConnectionManager getPubSPPConnectionManager() {
    try {
      // The implementation is loaded by name at runtime, so this package has no compile-time link
      // to it.
      Class c = Class
          .forName("com.lanvebex.catia.spw.impl.CATSpwPubSPPConnectionManager");
      return (ICATSpwPubSPPConnectionManager) c.getMethod("getManager",
          CATSpwPubInterfaceServices.Token.class).invoke(null,
          _myPrivateToken);
    } catch (Exception ex) {
      return null;
    }
  }

  /**
   * Works the same way as the connection manager lookup and returns null on any failure.
   */
  public static ICATSpwPubPLMFactory getPubPLMFactory() {
    try {
      Class c = Class
          .forName("com.lanvebex.catia.spw.impl.CATSpwPubPLMFactory");
      return (ICATSpwPubPLMFactory) c.getMethod("getFactory",
          CATSpwPubInterfaceServices.Token.class).invoke(null,
          _myPrivateToken);
    } catch (Exception ex) {
      return (ICATSpwPubPLMFactory) null;
    }
  }

}
