/*
 * Declares two database reads: expanding a space hierarchy from a root given as a string into
 * level-tagged records, and listing space types as strings.
 */
package com.lanvebex.catia.spw.itf;

import com.lanvebex.catia.spw.data.CATSpwExpandResultRecord;

import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface ICATSpwSpaceHierarchyManager
{
  List<CATSpwExpandResultRecord> getSpaceHierarchy (Context context, String spaceroot ) throws MatrixException;
  List<String> getSpaceTypes( Context context) throws MatrixException;
}
