/*
 * Declares one authoring operation that takes a database context and a JSON array of objects and
 * returns a list of strings.
 */
package com.lanvebex.catia.xapps.dsengisl.interfaces;

import com.lanvebex.enovia.xapps.exception.ENOXException;

import jakarta.json.JsonArray;

import java.util.List;

import matrix.db.Context;

public interface IdsengislAuthoring {

    public List<String> UpdateIslObject(Context pContext, JsonArray pObjects) throws ENOXException;

}
