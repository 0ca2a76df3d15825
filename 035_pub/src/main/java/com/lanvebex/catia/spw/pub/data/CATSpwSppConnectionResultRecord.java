/*
 * Holds the outcome of one created connection: the physical id of the created object and a result
 * string for each end. All three values are set once at construction and only read afterwards.
 */
package com.lanvebex.catia.spw.pub.data;

/**
 * Results of creating spp connections
 * 
 */
public class CATSpwSppConnectionResultRecord {

  private String _createdPhysicalId;

  private String _fromPathResult;

  private String _toPathResult;

  public CATSpwSppConnectionResultRecord(String createdPhysicalId,
      String fromPathResult, String toPathResult) throws Exception {
    super();
    _createdPhysicalId = createdPhysicalId;
    _fromPathResult = fromPathResult;
    _toPathResult = toPathResult;
  }

  public String getCreatedPhysicalId() throws Exception {

    return _createdPhysicalId;
  }

  public String getFromPathResult() throws Exception {

    return _fromPathResult;
  }

  public String getToPathResult() throws Exception {

    return _toPathResult;
  }
}
