/*
 * Collects the input for creating one connection: the from and to endpoint types and physical ids
 * are given at construction. The parent physical id, the integer kinds and the logical and major
 * ids are filled in later through setters. Values are only stored and returned, with no checks.
 */
package com.lanvebex.catia.spw.pub.data;

public class CATSpwSppConnectionPrepRecord {
  private String _parentPhysicalId;

  private int _fromKind;

  private int _toKind;

  private String _fromType;

  private String _fromPhysicalId;

  private String _fromLogicalId;

  private String _fromMajorId;

  private String _toType;

  private String _toPhysicalId;

  private String _toLogicalId;

  private String _toMajorId;

  /**
   * Kinds start at 0 and the logical and major ids at null until their setters run, while the
   * parent physical id stays null until setParentPhysicalId is called.
   */
  public CATSpwSppConnectionPrepRecord(String fromType,
      String fromPhysicalId, String toType, String toPhysicalId) {
    super();
    _fromKind = 0;
    _toKind = 0;
    _fromType = fromType;
    _fromPhysicalId = fromPhysicalId;
    _fromLogicalId = null;
    _fromMajorId = null;
    _toType = toType;
    _toPhysicalId = toPhysicalId;
    _toLogicalId = null;
    _toMajorId = null;
  }

  public void setParentPhysicalId(String parentPhysicalId) {
    _parentPhysicalId = parentPhysicalId;
  }

  /**
   * The value is stored as given, and no range of kinds is enforced here.
   */
  public void setFromKind(int fromKind) {
    _fromKind = fromKind;
  }

  public void setToKind(int toKind) {
    _toKind = toKind;
  }

  public void setFromLogicalId(String fromLogicalId) {
    _fromLogicalId = fromLogicalId;
  }

  public void setFromMajorId(String fromMajorId) {
    _fromMajorId = fromMajorId;
  }

  public void setToLogicalId(String toLogicalId) {
    _toLogicalId = toLogicalId;
  }

  public void setToMajorId(String toMajorId) {
    _toMajorId = toMajorId;
  }

  public String getParentPhysicalId() {
    return _parentPhysicalId;
  }

  public int getFromKind() {
    return _fromKind;
  }

  public int getToKind() {
    return _toKind;
  }

  public String getFromType() {
    return _fromType;
  }

  public String getFromPhysicalId() {
    return _fromPhysicalId;
  }

  public String getFromLogicalId() {
    return _fromLogicalId;
  }

  public String getFromMajorId() {
    return _fromMajorId;
  }

  public String getToType() {
    return _toType;
  }

  public String getToPhysicalId() {
    return _toPhysicalId;
  }

  public String getToLogicalId() {
    return _toLogicalId;
  }

  public String getToMajorId() {
    return _toMajorId;
  }

}
