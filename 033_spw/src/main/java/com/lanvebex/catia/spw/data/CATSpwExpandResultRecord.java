/*
 * Carries one row of a space hierarchy expansion, the record type that getSpaceHierarchy returns:
 * an int level plus fourteen strings describing a business object. Values are set only through the
 * constructor and read back through getters, and there are no setters, so a record does not change
 * after it is created. Each value is stored exactly as given, with no checking or conversion.
 */
package com.lanvebex.catia.spw.data;

public class CATSpwExpandResultRecord
{
  private int     _level;
  private String  _busType;
  private String  _busName;
  private String  _busRevision;
  private String  _busPhysicalId;
  private String  _busTitle;
  /**
   * Kept as the string that was passed in, not parsed into a boolean; the two dates below are also
   * plain strings.
   */
  private String  _busIsLastRevision;
  private String  _busModificationDate;
  private String  _busCreationDate;
  private String  _busMaturityState;
  private String  _busOwner;
  private String  _busReservation;
  private String  _busDescription;
  /**
   * Held separately from _busType; the constructor takes both and does not derive one from the
   * other.
   */
  private String  _busNLSType;
  private String  _busOwnerFullName;

  /**
   * All fourteen string parameters share one type, so swapping two arguments still compiles and
   * silently mislabels fields; callers must pass them in the same order as the fields above.
   */
  public CATSpwExpandResultRecord( int nLevel, String strBusType, String strBusName, String strBusRev, String strBusPhysicalId,
                                   String strBusTitle, String strBusIsLastRevision, String strBusModificationDate, String strBusCreationDate,
                                   String strBusMaturityState, String strBusOwner, String strBusReservation, String strBusDescription,
                                   String strBusNLSType, String strBusOwnerFullName )
  {
    _level              = nLevel;
    _busType            = strBusType;
    _busName            = strBusName;
    _busRevision        = strBusRev;
    _busPhysicalId      = strBusPhysicalId;
    _busTitle           = strBusTitle;
    _busIsLastRevision  = strBusIsLastRevision;
    _busModificationDate = strBusModificationDate;
    _busCreationDate    = strBusCreationDate;
    _busMaturityState   = strBusMaturityState;
    _busOwner           = strBusOwner;
    _busReservation     = strBusReservation;
    _busDescription     = strBusDescription;
    _busNLSType         = strBusNLSType;
    _busOwnerFullName   = strBusOwnerFullName;
  }

  /**
   * The only non-string value; the constructor accepts any int, including negatives.
   */
  public int getLevel()
  {
    return _level;
  }

  public String getBusType()
  {
    return _busType;
  }

  public String getBusName()
  {
    return _busName;
  }

  public String getBusRevision()
  {
    return _busRevision;
  }

  public String getBusPhysicalId()
  {
    return _busPhysicalId;
  }

  public String getBusTitle()
  {
    return _busTitle;
  }

  public String getBusIsLastRevision()
  {
    return _busIsLastRevision;
  }

  public String getBusModificationDate()
  {
    return _busModificationDate;
  }

  public String getBusCreationDate()
  {
    return _busCreationDate;
  }

  public String getBusMaturityState()
  {
    return _busMaturityState;
  }

  public String getBusOwner()
  {
    return _busOwner;
  }

  public String getBusReservation()
  {
    return _busReservation;
  }

  public String getBusDescription()
  {
    return _busDescription;
  }

  public String getBusNLSType()
  {
    return _busNLSType;
  }

  public String getBusOwnerFullName()
  {
    return _busOwnerFullName;
  }
}
