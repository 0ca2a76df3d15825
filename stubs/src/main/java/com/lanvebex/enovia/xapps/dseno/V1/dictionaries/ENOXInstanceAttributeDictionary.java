// Stand-in for the platform's ENOXInstanceAttributeDictionary: the base of a corpus's instance attribute dictionaries, with the fields every instance has.
package com.lanvebex.enovia.xapps.dseno.V1.dictionaries;

public class ENOXInstanceAttributeDictionary {
    public static String name = "PLMInstance.PLM_ExternalID";
    public static String description = "PLMInstance.V_description";
}
