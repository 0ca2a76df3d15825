// Stand-in for the platform's ENOXReferenceAttributeDictionary: the base of a corpus's reference attribute dictionaries.
package com.lanvebex.enovia.xapps.dseno.V1.dictionaries;

public class ENOXReferenceAttributeDictionary {
}
