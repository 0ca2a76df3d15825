// Stand-in for the platform's IRequestAddVersion: a version to add to a family, and what its addition gave.
package com.lanvebex.enovia.versioning.interfaces;

public interface IRequestAddVersion {
    void putAttributeValue(String name, short kind, String value);

    String getNewVersionCode();

    String getNewVersionId();
}
