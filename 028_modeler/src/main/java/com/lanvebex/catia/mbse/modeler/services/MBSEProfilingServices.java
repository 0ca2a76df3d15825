/*
 * Wraps SLF4J profilers so that one per web method can be found again by name on the current
 * thread. createProfiler must run first: it records the web method in the Context, registers a
 * profiler under a name built from it in the thread-context registry, and attaches the logger. The
 * other methods rebuild that name from the Context, and either do nothing or return null when no
 * profiler is registered.
 */
package com.lanvebex.catia.mbse.modeler.services;

import matrix.db.Context;
import matrix.util.MatrixException;

import org.slf4j.Logger;
import org.slf4j.profiler.Profiler;
import org.slf4j.profiler.ProfilerRegistry;

public class MBSEProfilingServices {

    // ----------------------------------------------------
    //   DATA MEMBERS
    // ----------------------------------------------------

    public static final String MBSE_PROFILER_NAME = "MBSE_PROFILE";

    // The shared profiler name is suffixed with the web method stored in the context
    public static Profiler createProfiler(final Logger iLogger, final Context Key_context, final String WMName) {

        // A failure to store the web method is only printed; the profiler is still built, named
        // from WMName directly.
        try {
            Key_context.setCustomData("webMethod", WMName);
        }catch (MatrixException Key_matrix){
            Key_matrix.printStackTrace();
        }
    	
        // For WMName "getModel" the name is "MBSE_PROFILE ?getModel", which is what the lookups
        // below build from the Context.
        final Profiler profiler = new Profiler(MBSE_PROFILER_NAME+" ?"+WMName);

        profiler.registerWith(ProfilerRegistry.getThreadContextInstance());

        profiler.setLogger(iLogger);

        return profiler;
    }

    /**
     * Starts a step of the registered profiler
     */
    public static void stepProfile(final String step, String KSP_MBSE_PROFILER_NAME, Context Key_context) {

        // Compared by reference: only the constant itself, or an interned literal with the same
        // text, gets the web method suffix; any other name is looked up unchanged.
        if(KSP_MBSE_PROFILER_NAME==MBSE_PROFILER_NAME)
        	KSP_MBSE_PROFILER_NAME+=" ?"+Key_context.getCustomData("webMethod");

        final Profiler profiler = ProfilerRegistry.getThreadContextInstance().get(KSP_MBSE_PROFILER_NAME);
        if(profiler != null) {
            profiler.start(step);
        }
    }


    public static Profiler getProfile(String KSP_MBSE_PROFILER_NAME, Context Key_context) {

        if(KSP_MBSE_PROFILER_NAME==MBSE_PROFILER_NAME)
        	KSP_MBSE_PROFILER_NAME+=" ?"+Key_context.getCustomData("webMethod");

        return ProfilerRegistry.getThreadContextInstance().get(KSP_MBSE_PROFILER_NAME);
    }


    public static void stopProfile(String KSP_MBSE_PROFILER_NAME, Context Key_context) {

        if(KSP_MBSE_PROFILER_NAME==MBSE_PROFILER_NAME)
        	KSP_MBSE_PROFILER_NAME+=" ?"+Key_context.getCustomData("webMethod");

        final ProfilerRegistry reg = ProfilerRegistry.getThreadContextInstance();

        final Profiler profiler = reg.get(KSP_MBSE_PROFILER_NAME);
        if(profiler != null) {
            profiler.stop();
            // Clearing the entry makes later lookups by this name return null, so step and nested
            // calls after the stop are ignored.
            reg.put(KSP_MBSE_PROFILER_NAME, null);
        }
    }


    public static Profiler startNested(String KSP_MBSE_PROFILER_NAME, String comment, Context Key_context) {
        final Profiler profiler = getProfile(KSP_MBSE_PROFILER_NAME, Key_context);
        if(profiler != null) {
            // Returns null when no profiler is registered, so callers must check before using the
            // nested profiler.
            return profiler.startNested(comment);
        }
        return null;
    }
}
