package com.lanvebex.catia.mbse.modeler;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class SystemModelerConstants 
{

	public static final short PAGE_QUERYITER_SIZE 						= 6000;
	public static final short PAGE_TICKET_SIZE 							= 8000;
	public static final short PAGE_COMMIT_SIZE 							= 1000;

	public static final String RES_ASYNC_TASK_NOT_DONE					= "SystemModeler_ResponseCode_01_AsyncTaskNotDone";
	public static final String ERR_ASYNC_TASK_NOT_EXIST					= "SystemModeler_ErrorCode_01_AsyncTaskNotExist";


	public static final String AuthoringCtx_Header 						= "DS-Change-Authoring-Context";
	public static final String SecurityCtx_Header 						= "SecurityContext";
	public static final String SandboxToSet 							= "SANDBOX:";

	public static final String DefaultBranch 							= "trunk";
	public static final String State 									= "ModificationState";	

	// FCS 3DEXPERIENCE collaborative object 
	public static final String Type_SystemModel 						= "SystemModel";
	public static final String Type_SystemEntity 						= "SystemEntity";
	public static final String Type_SystemBinaryContainer 				= "SystemBinaryContainer";
	public static final String Type_SystemBinary						= "SystemBinary";
	public static final String Type_SystemModelUsage 					= "SystemModelUsage";
	public static final String Policy_SystemModeler						= "SystemModelerBaseline";
	public static final String Policy_SystemModelVersion				= "SystemModelVersion";
	public static final String Policy_SystemReportVersion				= "SystemReportVersion";
	public static final String Policy_SystemResourceVersion				= "SystemResourceVersion";

	public static final String NamePrefixe_Model 						= "sysmod-";
	public static final String NamePrefixe_Entity						= "sysent-";
	public static final String NamePrefixe_BinaryContainer				= "sysbin-";
	public static final String NamePrefixe_Sandbox						= "sysmod_sandbox-";


	public static final String branchDecoration							= "branch:";

	// easii attribute
	public static final String Attr_type								= "type";
	public static final String Attr_name								= "name";
	public static final String Attr_physicalid							= "physicalid";
	public static final String Attr_objectid	  						= "id";
	public static final String Attr_contenturl							= "contenturl";
	public static final String Attr_originated							= "originated";
	public static final String Attr_owner								= "owner";
	public static final String Attr_description							= "description";

	// trigram SystemModel
	public static final String Attr_SystemModel_Title					= "SystemModel.Title";
	public static final String Attr_SystemModel_UUID					= "SystemModel.UUID";
	public static final String Attr_SystemModel_SystemContentType		= "SystemModel.SystemContentType";

	// trigram SystemEntity
	public static final String Attr_SystemEntity_Title					= "SystemEntity.Title";
	public static final String Attr_SystemEntity_Type					= "SystemEntity.Type";
	public static final String Attr_SystemEntity_Content				= "SystemEntity.Content";
	public static final String Attr_SystemEntity_UUID					= "SystemEntity.UUID";
	public static final String Attr_SystemEntity_ContainedElementUUIDs  = "SystemEntity.ContainedElementUUIDs";

	// trigram SystemBinaryContainer
	public static final String Attr_SystemBinaryContainer_Type			= "SystemBinaryContainer.Type";
	public static final String Attr_SystemBinaryContainer_Title			= "SystemBinaryContainer.Title";
	public static final String Attr_SystemBinaryContainer_Content		= "SystemBinaryContainer.Content";
	public static final String Attr_SystemBinaryContainer_UUID			= "SystemBinaryContainer.UUID";

	// trigram SystemModelUsage
	public static final String Attr_SystemModelUsage_Tag				= "SystemModelUsage.Tag";
	
	public static final String Attr_SystemModelUsage_FromContenturl		= "from.contenturl";
	public static final String Attr_SystemModelUsage_FromBranch			= "from.branch.uuid";
	
	public static final String Attr_SystemModelUsage_ToContenturl		= "tocontenturl";
	public static final String Attr_SystemModelUsage_ToBranch			= "tobranch.uuid";

	// file Formats classes
	public static final String file_authoring_format					= "1";
	public static final String file_visu_format							= "2";

	public static final String moduleID									= "id";
	public static final String moduleName								= "name";

	public static final String branchID									= "versionID";
	public static final String branchCode								= "versionCode";
	
	public static final String _module 									= "module";
	public static final String _branch	 								= "branch";
	public static final String _iteration								= "iteration";
	public static final String _root        							= "root";

	// *****************************************************
	// -- selectables
	// *****************************************************

	// trigram SystemModel
	public static final String _select_SystemModel_UUID					= "attribute[" + Attr_SystemModel_UUID + "]";
	public static final String _select_SystemModel_Title				= "attribute[" + Attr_SystemModel_Title + "]";
	public static final String _select_SystemModel_SystemContentType	= "attribute[" + Attr_SystemModel_SystemContentType + "]";

	// trigram SystemEntity
	public static final String _select_SystemEntity_Title				= "attribute[" + Attr_SystemEntity_Title + "]";
	public static final String _select_SystemEntity_Type				= "attribute[" + Attr_SystemEntity_Type + "]";
	public static final String _select_SystemEntity_ContainedElementUUIDs 			= "attribute[" + Attr_SystemEntity_ContainedElementUUIDs + "]";
	public static final String _select_SystemEntity_Content				= "attribute[" + Attr_SystemEntity_Content + "]";
	public static final String _select_SystemEntity_UUID				= "attribute[" + Attr_SystemEntity_UUID + "]";

	// trigram SystemBinaryContainer
	public static final String _select_SystemBinaryContainer_Title		= "attribute[" + Attr_SystemBinaryContainer_Title + "]";
	public static final String _select_SystemBinaryContainer_Type		= "attribute[" + Attr_SystemBinaryContainer_Type + "]";
	public static final String _select_SystemBinaryContainer_Content	= "attribute[" + Attr_SystemBinaryContainer_Content + "]";
	public static final String _select_SystemBinaryContainer_UUID		= "attribute[" + Attr_SystemBinaryContainer_UUID + "]";

	// trigram SystemModelUsage
	public static final String _select_SystemModelUsage_Tag			= "attribute[" + Attr_SystemModelUsage_Tag + "]";
	
	public static final String _select_SystemBinary_from_cid    		= "relationship[" + Type_SystemBinary + "]." + Attr_SystemModelUsage_FromContenturl;
	public static final String _select_SystemBinary_cid    				= "relationship[" + Type_SystemBinary + "]." + Attr_contenturl;
	public static final String _select_SystemBinary_from_fullcid    	= "relationship[" + Type_SystemBinary + "].from." + "fullcontenturl";
	public static final String _select_SystemBinary_fullcid    			= "relationship[" + Type_SystemBinary + "]." + "fullcontenturl";

	public static final String _select_authoring_fileName				= "format[" + file_authoring_format + "].file.name";
	public static final String _select_visu_fileName					= "format[" + file_visu_format + "].file.name";
	public static final String _select_fileFormat						= "format.file.format";

	public static final String _select_contentUrl            			= "contenturl";
	public static final String _select_fullContentUrl          			= "fullcontenturl";
	public static final String _select_format            				= "format";	
	public static final String _select_description                      = "description";
	public static final String _select_reserved      					= "contentreserved";		
	public static final String _select_reservedby      					= "contentreservedby";
	public static final String _attr_reserved      						= "reserved";		
	public static final String _attr_reservedby      					= "reservedby";	

	public static final String _select_originated   					= "branch.originated";
	public static final String _select_owner	   						= "branch.owner";
	public static final String _select_modifier      					= "branch.modifier";
	public static final String _select_modified    						= "branch.modified";
	public static final String _select_iterator	   						= "branch.iterator";
	public static final String _select_iterated	   						= "branch.iterated";

	public static final String _select_branchuuid    					= "branch.uuid";
	public static final String _select_branchname    					= "branch.name";
	public static final String _select_branchdescription    			= "branch.description";
	public static final String _select_branchlastiteration    			= "branch.lastiteration";
	public static final String _select_frombranch						= "branch.frombranch";
	public static final String _select_fromiteration					= "branch.fromiteration";

	public static final String _branch_iteration						= "branch.iteration";
	public static final String _branch_iteration_content				= "branch.iteration.*";
	public static final String _select_iteration_creator				= "branch.iteration.originator";
	public static final String _select_iteration_created				= "branch.iteration.originated";
	public static final String _select_iteration_mergefrombranch		= "branch.iteration.mergefrombranch";
	public static final String _select_iteration_mergefromiteration		= "branch.iteration.mergefromiteration";
	public static final String _select_iteration_comment				= "branch.iteration.comment";

	public static final String _select_isiterationzerovoid				= "branch.isiterzerovoid";
	public static final String _select_branchmodifyAccess 				= "branch.current.access[modify]";

	public static final List<String> _branchAttributes       			= Arrays.asList(_select_originated, _select_owner, _select_modifier, _select_modified, _select_iterator, _select_iterated, _select_branchuuid, _select_branchdescription,
			_select_branchlastiteration, _select_frombranch, _select_fromiteration, _select_isiterationzerovoid, _branch_iteration, _branch_iteration_content, _select_iteration_creator,
			_select_iteration_created, _select_iteration_mergefrombranch, _select_iteration_mergefromiteration, _select_branchmodifyAccess);

	// working variables
	public static final String filename									= "filename";
	public static final String format									= "format";
	public static final String corelationID								= "corelationID";
	public static final String hasNextPage								= "hasNextPage";
	public static final String objects									= "objects";
	public static final String relations								= "relations";
	public static final String files									= "files";
	public static final String conflicted								= "conflicted";
	public static final String status									= "status";
	public static final String conflict									= "conflict";
	public static final String source_status                            = "src_status";
	public static final String target_status                            = "trg_status";
	public static final String kind											= "kind";

	public static final String businessobject							= "businessobject";
	public static final String relationship								= "relationship";
	public static final String simpleQuote								= "'";
	public static final String queryDelimiter							= "\u0007";
	public static final String queryDumpSeparator						= ",";
	public static final String queryWildcard							= "*";

	public static final String error_sync_needed						= "1502103";
	public static final String error_sync_module_needed					= "1502123";
	public static final String error_branch_conflict					= "1502113";
	
	// for instrumentation
	public static final String modelerProfiler							= "modelerProfiler";
	public static final String adapterProfiler							= "adapterProfiler";
	public static final String contextIdentifier						= "contextIdentifier";
	public static final String webMethod								= "webMethod";

	// for merge
	public static final String mergePrefix								= "_merge_";
	public static final String _isMergeSandbox							= "ismergesandbox";
	
	// map parameter definitions
	public static String _key_param_attributes							= "keyparamattributes";
	public static String _key_param_filters								= "keyparamfilters";
	public static String _key_param_searchpattern						= "keyparamsearchpattern";

	public static Map<String, String> attrToSelectable 					= Arrays.stream(new String[][]{
		{Attr_SystemModel_UUID, 			_select_SystemModel_UUID},
		{Attr_SystemModel_Title, 			_select_SystemModel_Title},
		{Attr_SystemModel_SystemContentType, _select_SystemModel_SystemContentType},
		{Attr_description, 					_select_description},
		{Attr_SystemEntity_UUID, 			_select_SystemEntity_UUID},
		{Attr_SystemEntity_Title, 			_select_SystemEntity_Title},
		{Attr_SystemEntity_Type, 			_select_SystemEntity_Type},
		{Attr_SystemEntity_Content, 		_select_SystemEntity_Content},
		{Attr_SystemEntity_ContainedElementUUIDs, 	_select_SystemEntity_ContainedElementUUIDs},
		{Attr_SystemBinaryContainer_Title, 	_select_SystemBinaryContainer_Title},
		{Attr_SystemBinaryContainer_Content, _select_SystemBinaryContainer_Content},
		{Attr_SystemBinaryContainer_UUID, 	_select_SystemBinaryContainer_UUID},
		{Attr_SystemBinaryContainer_Type, 	_select_SystemBinaryContainer_Type},
		{_attr_reserved, 					_select_reserved},
		{_attr_reservedby, 					_select_reservedby},
		{_select_contentUrl, 				_select_contentUrl},
		
		{_branch + "|" + Attr_description, 	_select_branchdescription},
		{_branch + "|" + _iteration + "|comment", 	_select_iteration_comment}
	}).collect(Collectors.toMap(t -> t[0], t -> t[1]));

	public static final List<String> _internalAttributes			 	= Arrays.asList(_select_fullContentUrl, filename, format, _select_authoring_fileName, _select_SystemBinary_from_fullcid, _select_SystemBinary_fullcid, _module, _branch, _select_branchname);
	public static final List<String> _externalRelAttributes			 	= Arrays.asList(_select_SystemModelUsage_Tag, Attr_SystemModelUsage_FromContenturl, Attr_SystemModelUsage_FromBranch, Attr_SystemModelUsage_ToContenturl, Attr_SystemModelUsage_ToBranch);
	public static Map<String, String> selectableToAttr 					= attrToSelectable.entrySet().stream()
			.collect(Collectors.toMap(Map.Entry::getValue, Map.Entry::getKey));

	public enum Status 
	{
		UNKNOWN(-1), 
		NEW(0), 
		NOCHANGE(1), 
		CHANGED(2), 
		DELETED(3);

		private int value;

		Status(int value) 
		{
			this.value = value;
		}

		public int getValue() 
		{
			return value;
		}
	}

}
