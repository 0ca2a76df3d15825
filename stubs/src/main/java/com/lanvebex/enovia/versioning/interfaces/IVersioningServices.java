// Stand-in for the platform's IVersioningServices: the version families of modules.
package com.lanvebex.enovia.versioning.interfaces;

import com.lanvebex.enovia.versioning.util.ENOVersioningException;
import com.lanvebex.enovia.versioning.util.ENOVersioningOptions;
import com.lanvebex.enovia.versioning.util.ENOVersioningSemanticRelationType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public interface IVersioningServices {
    IRequestCreateFamily newRequestCreateFamily(String name, String policy, String type) throws ENOVersioningException;

    void createFamilies(Context context, ENOVersioningOptions options, ArrayList<IRequestCreateFamily> requests) throws ENOVersioningException;

    IRequestEditIntent newRequestEditIntent(int mode, String source, String target, ENOVersioningSemanticRelationType type)
            throws ENOVersioningException;

    void editSemanticVersionEdges(Context context, List<IRequestEditIntent> requests) throws ENOVersioningException;

    IRequestAddVersion newRequestAddVersion(Object family, Object version, Map<Object, ENOVersioningSemanticRelationType> from)
            throws ENOVersioningException;

    void addVersions(Context context, Object options, int mode, Map<String, IRequestAddVersion> requests) throws ENOVersioningException;
}
