// Stand-in for the platform's ENOXInstanceAttributeDictionary: the base of a corpus's instance attribute dictionaries.
package com.lanvebex.enovia.xapps.dseno.V1.dictionaries;

public class ENOXInstanceAttributeDictionary {
}
