// Stand-in for the platform's ENOXERAttributeDictionary: the base of a corpus's attribute dictionaries.
package com.lanvebex.enovia.xapps.services.ER.implementations;

public class ENOXERAttributeDictionary {
}
