// Stand-in for the platform's IRequestCreateFamily: a family to create, and what its creation gave.
package com.lanvebex.enovia.versioning.interfaces;

public interface IRequestCreateFamily {
    void setFirstBranchDescription(String description);

    String getFirstVersionId();

    String getFamilyId();

    String getFamilyName();

    String getFirstVersionCode();
}
