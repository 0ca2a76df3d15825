/*
 * Builds equipment, net and net group occurrences from a database Context and a list of values.
 * Each method returns one occurrence and may throw CommonWebException or MatrixException.
 */
package com.lanvebex.catia.elelog.model.itf.factory;

import com.lanvebex.catia.elelog.model.itf.IEleLogEquipmentOccurrence;
import com.lanvebex.catia.elelog.model.itf.IEleLogNetGroupOccurrence;
import com.lanvebex.catia.elelog.model.itf.IEleLogNetOccurrence;
import com.lanvebex.platform.model.CommonWebException;

import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface IEleLogOccurrenceFactory {

	/**
	 * The wildcard list type lets callers pass a List of any element type, such as List<String>,
	 * without first building a List<Object>.
	 */
	IEleLogEquipmentOccurrence CreateEquipmentOccurrence(Context currentContext, List<? extends Object> logicalElementOccurrenceValues) throws CommonWebException, MatrixException;

	IEleLogNetOccurrence CreateNetOccurrence(Context currentContext, List<? extends Object> logicalElementOccurrenceValues) throws CommonWebException, MatrixException;

	IEleLogNetGroupOccurrence CreateNetGoupOccurrence(Context currentContext, List<? extends Object> logicalElementOccurrenceValues)throws CommonWebException, MatrixException;

}
