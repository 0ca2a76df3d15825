/*
 * Collects shared constants for the Space Planning service: select expressions for reading
 * business objects and connections, the fixed attribute sets that describe the two ends of a
 * semantic relation, type names and path selects built on that relation type, and icon file
 * locations. Every member is a public static final and there are no methods, so the class only
 * supplies values. The Attribute constants are built once when the class loads and are shared by
 * every caller.
 */
package com.lanvebex.catia.spw.data;

import matrix.db.Attribute;
import matrix.db.AttributeType;

/**
 * Holds static definitions for the Space Planning service.
 */
public class CATSpwDefinition
{
  // constants for the select statements:

  public static final String Type = "type" ;
  public static final String PhysicalId = "physicalid" ;
  public static final String LogicalId = "logicalid" ;
  public static final String MajorId = "majorid" ;
  public static final String Name = "name" ;
  public static final String Interface = "interface" ;
  public static final String Derivative = "derivative" ;
  public static final String BusinessObject =
    "businessobject";

  /**
   * Selects for business-object data; the attribute[...] forms read attributes defined on
   * PLMEntity or PLMReference, and the others read basic object properties.
   */
  public static final String BusVName = "attribute[PLMEntity.V_Name]" ;
  public static final String BusExternalId = "attribute[PLMEntity.PLM_ExternalID]" ;
  public static final String BusIsLastRevision= "attribute[PLMReference.V_isLastVersion]" ;
  public static final String BusModificationDate= "modified.generic" ;
  public static final String BusCreationDate= "originated.generic" ;
  public static final String BusMaturityState= "current" ;
  public static final String BusOwner= "owner" ;
  public static final String BusReservation= "reserved" ;
  public static final String BusDescription= "attribute[PLMEntity.V_description]" ;
  public static final String Connection =
    "connection";

  /**
   * These connection-side counterparts read PLMInstance attributes rather than PLMEntity ones.
   */
  public static final String ConVName = "attribute[PLMInstance.V_Name]" ;
  public static final String ConExternalId = "attribute[PLMInstance.PLM_ExternalID]";

  // constants for the semantic relation definitions:
  public static final String FromRole = "471" ;
  public static final String FromRoleName = "SPP_AssignedObject" ;
  public static final String FromSemanticsName = "Reference2" ;
  public static final String ToRole       = "472" ;
  public static final String ToRoleName = "SPP_Space" ;
  public static final String ToSemanticsName = "Reference2" ;

  /**
   * The From and To attribute sets differ only in IDRel, Role and RoleSemantics; Semantics is "4"
   * on both ends.
   */
  public static final Attribute FromIDRelAttr =
    new Attribute( new AttributeType ( "IDRel" ), "2" );
  public static final Attribute FromRoleAttr =
    new Attribute( new AttributeType ( "Role" ), FromRole );
  public static final Attribute FromSemanticsAttr =
    new Attribute( new AttributeType ( "Semantics" ), "4" );
  /**
   * The two names are joined with no separator, so SPP_AssignedObject plus Reference2 gives
   * SPP_AssignedObjectReference2.
   */
  public static final Attribute FromRoleSemanticsAttr =
    new Attribute( new AttributeType ( "RoleSemantics" ), FromRoleName + FromSemanticsName );

  public static final Attribute ToIDRelAttr =
    new Attribute( new AttributeType ( "IDRel" ), "1" );
  public static final Attribute ToRoleAttr =
    new Attribute( new AttributeType ( "Role" ), ToRole );
  public static final Attribute ToSemanticsAttr =
    new Attribute( new AttributeType ( "Semantics" ), "4" );
  /**
   * The same joining gives SPP_SpaceReference2 for this end.
   */
  public static final Attribute ToRoleSemanticsAttr =
    new Attribute( new AttributeType ( "RoleSemantics" ), ToRoleName + ToSemanticsName );

  public static final String  ProxyStampValue = "00000000000000000000000000000000";
  public static final Attribute OutOfScopesAttr =
    new Attribute( new AttributeType ( "OutOfScopes" ), "0" );
  public static final Attribute PrivateDataAttr =
    new Attribute( new AttributeType ( "PrivateData" ), "0" );
  public static final String SRType = "SemanticRelation" ;

  // Object-Relation-Definition
  public static final String SPPConnectionType  = "SPPConnection" ;
  public static final String PathOwnerType      = "owner.type" ;
  public static final String PathOwnerPhysicalId = "owner.physicalid";
  /**
   * Built from SRType, this gives owner.paths[SemanticRelation].path.element.physicalid, so
   * renaming SRType changes all three path selects.
   */
  public static final String PathConnectedPhysicalIds = "owner.paths[" + SRType  +"].path.element.physicalid" ;
  public static final String PathConnectedTypes = "owner.paths[" + SRType  +"].path.element.type" ;
  public static final String PathConnectedKinds = "owner.paths[" + SRType  +"].path.element.kind" ;

  public static final String SmallIconExtension = ".png";
  /**
   * Already ends in .png, so it is a complete file ending by itself.
   */
  public static final String LargeIconExtension = "108x144.png";
  /**
   * Both locations start and end with a slash, so a file name can follow directly.
   */
  public static final String SmallIconLocationPath = "/snresources/images/icons/small/";
  public static final String LargeIconLocationPath = "/snresources/images/icons/large/";




}
