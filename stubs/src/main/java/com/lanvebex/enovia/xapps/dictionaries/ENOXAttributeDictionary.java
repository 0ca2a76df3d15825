// Stand-in for the platform's ENOXAttributeDictionary: the base of a corpus's attribute dictionaries.
package com.lanvebex.enovia.xapps.dictionaries;

public class ENOXAttributeDictionary {
}
