/*
 * String constants naming the dsengisl corpus and its qualified type names, each written as
 * prefix:Name, for the insulation, insulation instance, spool and engineering item types.
 */
package com.lanvebex.catia.xapps.dsengisl.implementations;

public class dsengislConstants {

    public static final String CORPUS = "dsengisl";

    public static final String TYPE_DSENISL_INSULATION            = "dsengisl:Insulation";
    public static final String TYPE_DSENISL_INSULATION_INST       = "dsengisl:InsulationInst";
    public static final String TYPE_DSENGPIP_SPOOL                = "dsengpip:Spool";
    public static final String TYPE_DSENGHVAC_SPOOL               = "dsenghvac:Spool";
    public static final String TYPE_DSENG                         = "dseng:EngItem";
}
