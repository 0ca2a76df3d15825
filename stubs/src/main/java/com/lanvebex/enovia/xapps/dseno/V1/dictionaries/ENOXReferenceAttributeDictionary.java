// Stand-in for the platform's ENOXReferenceAttributeDictionary: the base of a corpus's reference attribute dictionaries, with the fields every item has.
package com.lanvebex.enovia.xapps.dseno.V1.dictionaries;

public class ENOXReferenceAttributeDictionary {
    public static String title = "PLMEntity.V_Name";
    public static String description = "PLMEntity.V_description";
}
