/*
 * Declares an empty navigation class with no members or behavior.
 */
package com.lanvebex.catia.civilengineering.implementations;

public class CivilEngineeringNavigationImpl 
{
}
