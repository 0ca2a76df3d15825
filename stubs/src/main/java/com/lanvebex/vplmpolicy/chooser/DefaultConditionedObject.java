// Stand-in for the platform's DefaultConditionedObject: an object of a type, about which the policy chooser decides.
package com.lanvebex.vplmpolicy.chooser;

import com.lanvebex.vplmsecurity.condition.IConditionnedObject;

import matrix.db.Context;
import matrix.util.MatrixException;

public class DefaultConditionedObject implements IConditionnedObject {
    private final String type;

    public DefaultConditionedObject(String type) {
        this.type = type;
    }

    /** The type must be one of the dictionary's. */
    public void setAttributes(Context context) throws MatrixException {
        if (context.db().type(type).isMissingNode()) {
            throw new MatrixException("type '" + type + "' does not exist");
        }
    }

    @Override
    public String getType() {
        return type;
    }
}
