// Stand-in for the platform's IConditionnedObject: what the policy chooser decides about.
package com.lanvebex.vplmsecurity.condition;

public interface IConditionnedObject {
    /** The business type of the object. */
    String getType();
}
