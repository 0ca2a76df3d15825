package com.lanvebex.catia.xapps.dsengelec.V1.dictionaries;

/**
 * The attributes of an electrical device (ElecPart): those of ENOXdsengelecDictionary.
 */
public class ENOXdsengelecElecPartDictionary extends ENOXdsengelecDictionary {
}
