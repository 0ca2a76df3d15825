/*
 * Pairs a business type with its small and large icon URLs as an unchanging record, storing the
 * constructor's values as given and returning them through getters with no checking or defaults.
 */
package com.lanvebex.catia.spw.data;

public class CATSpwIconRecord
{
  private String _businessType;
  private String _smallIconURL;
  private String _largeIconURL;

  public CATSpwIconRecord(String strBusinessType, String smallIcon, String largeIcon)
  {
    _businessType = strBusinessType;
    _smallIconURL = smallIcon;
    _largeIconURL = largeIcon;
  }

  public String getBusinessType()
  {
    return _businessType;
  }

  public String getSmallIconURL()
  {
    return _smallIconURL;
  }

  public String getLargeIconURL()
  {
    return _largeIconURL;
  }
}
