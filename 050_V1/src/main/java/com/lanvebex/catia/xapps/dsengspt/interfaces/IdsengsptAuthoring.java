package com.lanvebex.catia.xapps.dsengspt.interfaces;

import com.lanvebex.enovia.xapps.exception.ENOXException;

import jakarta.json.JsonArray;

import java.util.List;

import matrix.db.Context;

public interface IdsengsptAuthoring {

	/**
	 * Updates the support objects and instances of the payload; failures reach the caller as
	 * ENOXException.
	 */
	List<String> UpdateSptObject(Context context, JsonArray updateParams) throws ENOXException;
}
