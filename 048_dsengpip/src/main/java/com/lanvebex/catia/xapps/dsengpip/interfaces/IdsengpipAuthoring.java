package com.lanvebex.catia.xapps.dsengpip.interfaces;

import com.lanvebex.enovia.xapps.exception.ENOXException;

import jakarta.json.JsonArray;

import java.util.List;

import matrix.db.Context;

/**
 * Implementations update piping objects from a JSON array of inputs within the given Context,
 * reporting any failure as ENOXException.
 */
public interface IdsengpipAuthoring {
    /**
     * This method is used to update the piping object.
     * @param context - The context in which the update is to be performed.
     * @param inputArgs - The input arguments for the update.
     * @return A list of strings.
     * @throws ENOXException - If an error occurs during the update.
     */
    public List<String> UpdatePipingObject(Context context, JsonArray inputArgs) throws ENOXException;
}
