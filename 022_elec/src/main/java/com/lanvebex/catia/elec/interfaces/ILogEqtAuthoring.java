package com.lanvebex.catia.elec.interfaces;

import com.lanvebex.catia.elec.services.CATEleLogException;

import java.util.List;

import jakarta.json.JsonObject;

import matrix.db.Context;

/**
 * Implementations are created through CATEleLogItfProvider, which hands one shared instance to
 * every caller, so they should keep no per-call state.
 */
public interface ILogEqtAuthoring {


    /**
     * Create Equipment(s) in database
     * 
     * @param context
     * @param obj
     */
    public List<String> createEqts(Context context, JsonObject obj) throws CATEleLogException;
    
    /**
     * Create Equipment Instance(s) in database
     * 
     * @param context Object
     * @param parentId String
     * @param obj JSONObject
     */
    public List<String> createEqtInstances(Context context, String parentId, JsonObject obj) throws CATEleLogException;
}
