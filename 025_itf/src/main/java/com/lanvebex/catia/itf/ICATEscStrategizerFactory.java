/*
 * Creates connection strategies; CATEscStrategizerProvider loads the factory implementation by
 * class name.
 */
package com.lanvebex.catia.itf;

import com.lanvebex.platform.model.CommonWebException;

import matrix.util.MatrixException;

public interface ICATEscStrategizerFactory {
	ICATEscConnexionStrategizer createConnexionStrategizer() throws MatrixException, CommonWebException;
}
