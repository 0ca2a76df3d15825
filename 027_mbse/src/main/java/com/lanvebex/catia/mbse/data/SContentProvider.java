package com.lanvebex.catia.mbse.data;

/**
 * Resolves a named content of the object with cid parentCid, as bytes or as text.
 */
public interface SContentProvider {
  byte[] getContentAsBytes(String contentName, String parentCid);

  String getContentAsString(String contentName, String parentCid);
}
