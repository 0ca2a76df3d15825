/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.lanvebex.catia.xapps.dseehw.V1.procedures;

class dseehwProcedures {

}
