/*
 * Declares one contract that takes a matrix.db Context and a JSON array of parameters and returns
 * a list of strings.
 */
package com.lanvebex.catia.xapps.dsengeqt.interfaces;

import com.lanvebex.enovia.xapps.exception.ENOXException;

import jakarta.json.JsonArray;

import java.util.List;

import matrix.db.Context;

public interface IdsengeqtAuthoring {

	/**
	 * Implementations report failure by throwing ENOXException rather than returning a partial
	 * list.
	 */
	List<String> UpdateEqtObject(Context context, JsonArray updateParams) throws ENOXException ;
    
}
