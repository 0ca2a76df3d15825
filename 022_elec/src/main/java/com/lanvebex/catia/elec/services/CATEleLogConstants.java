/*
 * Holds shared type name strings, most prefixed by a namespace such as dslogeqt, dslogwire or
 * dslognet, so every type check and query spells each type the same way.
 */
package com.lanvebex.catia.elec.services;

public class CATEleLogConstants {

	public static final String TYPE_LOGEQT_EQT = "dslogeqt:Equipment";
	public static final String TYPE_LOGEQT_EQT_INST = "dslogeqt:EquipmentInst";

	public static final String TYPE_ELEW_WIRE = "dslogwire:Wire";
	public static final String TYPE_ELEW_WIRE_INST = "dslogwire:WireInst";
	public static final String TYPE_ELEW_CNTR = "dslogwire:Connector";
	public static final String TYPE_ELEW_CAVITY = "dslogwire:Cavity";
	
	public static final String TYPE_ELEN_NET = "dslognet:Net";
	public static final String TYPE_ELEN_NET_INST = "dslognet:NetInst";
	public static final String TYPE_ELEN_NETGROUP = "dslognet:NetGroup";
	public static final String TYPE_ELEN_NETGROUP_INST = "dslognet:NetGroupInst";
	/**
	 * TYPE_ELEN_PIN and TYPE_LOGNET_PIN hold the same value, so either name matches the same type.
	 */
	public static final String TYPE_ELEN_PIN = "dslognet:Pin";
	public static final String TYPE_ELEN_GROUND_PIN = "dslognet:GroundPin";
	public static final String TYPE_LOGNET_SHELL_CONNECTOR = "dslognet:ShellConnector";
	public static final String TYPE_LOGNET_CONNECTOR = "dslognet:Connector";
	public static final String TYPE_LOGNET_PIN = "dslognet:Pin";

	/**
	 * Unlike the other constants, this name carries no namespace prefix.
	 */
	public static final String TYPE_ELEGROUP_CONNEXION = "PLMEleGroup";

}
