/*
 * Declares the EKL functions as a static table, one row per function, each with one input of type
 * PLMCoreReference and a List result.
 */
package com.lanvebex.catia.DifEKL;

public class DifKnowledgeDeclaration {
    /**
     * Each row holds the implementing nested class of DifKnowledgeImplementation, the EKL function
     * name, parameter triples of name, "In" and type, and the return type name.
     */
    public static Object[][] EKL_FUNCTIONS =
        {
          {"com.lanvebex.catia.DifEKL.DifKnowledgeImplementation$Function_GetAttachedPresentation",
            "GetAttachedPresentation",
            new Object[][]{{"value", "In", "PLMCoreReference"}},
            "List"},
          
          {"com.lanvebex.catia.DifEKL.DifKnowledgeImplementation$Function_GetRepresentedElements",
            "GetRepresentedElements",
            new Object[][]{{"value", "In", "PLMCoreReference"}},
            "List"},
          
          {"com.lanvebex.catia.DifEKL.DifKnowledgeImplementation$Function_GetPointedProducts",
            "GetPointedProducts",
            new Object[][]{{"value", "In", "PLMCoreReference"}},
            "List"}
          
        };
}
