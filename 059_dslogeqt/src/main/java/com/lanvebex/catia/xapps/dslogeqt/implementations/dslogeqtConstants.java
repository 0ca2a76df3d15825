/*
 * Shared string constants for the dslogeqt corpus: its corpus name, equipment and instance type
 * names, OpenAPI tag labels, and select expressions.
 */
package com.lanvebex.catia.xapps.dslogeqt.implementations;

public class dslogeqtConstants
{
	public static final String CORPUS = "dslogeqt";

	//Type
	public static final String TYPE_LOGEQT_EQT = "dslogeqt:Equipment";
	public static final String TYPE_LOGEQT_EQT_INST = "dslogeqt:EquipmentInst";
	public static final String OPENAPI_TAG_MATURITY_PROMOTE = "Maturity Promote";
	public static final String OPENAPI_TAG_MATURITY_DEMOTE = "Maturity Demote";
	public static final String OPENAPI_TAG_STREAM = "Stream";

	public static final String TYPE_3DBOM_ITEM_VERSION = "dseno:EnoItemVersion";

	//Select
	public static final String SELECT_PHYSICALID = "physicalid";
	public static final String SELECT_TYPE = "type";
	public static final String SELECT_PUBLIC_URI_ATTR = "PublicResourceURI";
	/**
	 * Built by concatenation, so it reads "type.property[PublicResourceURI].value"; renaming
	 * SELECT_PUBLIC_URI_ATTR changes this expression too.
	 */
	public static final String SELECT_PUBLIC_URI = "type.property[" + SELECT_PUBLIC_URI_ATTR + "].value";

}
