package com.lanvebex.catia.mbse.data;

/**
 * Resolves a named content, as bytes of the object with cid parentCid or as text for an object
 * of type entityType.
 */
public interface SContentProvider {
  byte[] getContentAsBytes(String contentName, String parentCid);

  String getContentAsString(String contentName, String entityType);
}
