/*
 * Declares a single call that turns a list of physical ids into icon records, reporting database
 * failures as MatrixException.
 */
package com.lanvebex.catia.spw.itf;

import com.lanvebex.catia.spw.data.CATSpwIconRecord;

import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface ICATSpwMQLUtil
{
  List<CATSpwIconRecord> updateIconInformation (Context context, List<String> physicalIdList ) throws MatrixException;
}
