// Stand-in for the platform's openness interface called after a logical reference is created.
package com.lanvebex.enovia.xapps.fl.sad.V1.openness;

import jakarta.json.JsonObject;

import matrix.db.Context;

public interface IdsflLogicalReferenceCreate {
    void createLogicalReferencePostProcess(Context context, String parentId, String referenceId, JsonObject customFields);
}
