/*
 * Holds, as a static table, the knowledge functions this package provides. Each row names the
 * implementing nested class (outer and inner joined by $), the function name, its parameters and
 * its return type.
 */
package com.lanvebex.catia.DifEKL;

/** Functions ***************************************************/
public class DifKnowledgeDeclaration
{
    /**
     * Each parameter entry is {name, direction, type}. Both functions take one input
     * PLMCoreReference and return a List.
     */
    public static Object[][] EKL_FUNCTIONS =
    {
        { "com.lanvebex.catia.DifEKL.DifKnowledgeImplementation$Function_GetAttachedPresentation",
                "GetAttachedPresentation",
                new Object[][]{{"value", "In", "PLMCoreReference"}},
                "List"},
        { "com.lanvebex.catia.DifEKL.DifKnowledgeImplementation$Function_GetRepresentedElements",
                "GetRepresentedElements",
                new Object[][]{{"value", "In", "PLMCoreReference"}},
                "List"}
    };
    
}
