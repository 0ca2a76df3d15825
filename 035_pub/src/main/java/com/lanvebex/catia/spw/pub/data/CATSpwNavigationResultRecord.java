/*
 * Holds one result row of navigating a connection: the starting physical id, the owner's type and
 * physical id, and the target's physical id, type and kind, all fixed at construction. A display
 * name can be set later, and compareTo tests equality rather than ordering.
 */
package com.lanvebex.catia.spw.pub.data;

public class CATSpwNavigationResultRecord {
  private String _fromPhysicalId;

  private String _ownerType;

  private String _ownerPhysicalId;

  private String _toPhysicalId;

  private String _toType;

  private String _toKind;

  private String _toDisplayName;

  public CATSpwNavigationResultRecord(String fromPhysicalId, String ownerType,
      String ownerPhysicalId, String toPhysicalId, String toType, String toKind) {
    super();
    _fromPhysicalId = fromPhysicalId;
    _ownerType = ownerType;
    _ownerPhysicalId = ownerPhysicalId;
    _toPhysicalId = toPhysicalId;
    _toType = toType;
    _toKind = toKind;
  }

  /**
   * Returns true only when all six constructor fields match by String.equals; the display name is
   * ignored, so records differing only in it match. A null field on this record throws
   * NullPointerException.
   */
  public boolean compareTo(CATSpwNavigationResultRecord other) {
    return (_fromPhysicalId.equals(other._fromPhysicalId)
        && _ownerType.equals(other._ownerType)
        && _ownerPhysicalId.equals(other._ownerPhysicalId)
        && _toPhysicalId.equals(other._toPhysicalId) && _toType
        .equals(other._toType)) && _toKind.equals(other._toKind);
  }

  public void setToDisplayName(String toDisplayName) {
    _toDisplayName = toDisplayName;
  }

  public String getFromPhysicalId() {
    return _fromPhysicalId;
  }

  public String getOwnerType() {
    return _ownerType;
  }

  public String getOwnerPhysicalId() {
    return _ownerPhysicalId;
  }

  public String getToPhysicalId() {
    return _toPhysicalId;
  }

  public String getToType() {
    return _toType;
  }

  public String getToKind() {
    return _toKind;
  }

  public String getToDisplayName() {
    return _toDisplayName;
  }
}
