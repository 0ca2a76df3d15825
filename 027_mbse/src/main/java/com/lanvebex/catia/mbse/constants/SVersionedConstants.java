/*
 * Supplies the fixed string keys used across the MBSE code: selectable expressions, attribute
 * names, data container keys, query parameters, masks, field names and error keys. They are
 * instance methods rather than static constants so that some answers can depend on the serializer
 * version held in _version. Each gated getter compares _version with a threshold (2.1.0, 2.2.0,
 * 3.0.0 or 3.1.0) on every call and returns null below it. selectableKeyMap builds, for one object
 * type, a map from selectable expressions to attribute names, and keySelectableMap turns that map
 * around for reading results back.
 */
package com.lanvebex.catia.mbse.constants;

import com.lanvebex.catia.mbse.util.SSerializerManager;
import com.lanvebex.catia.mbse.util.SVersion;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Because _version is read at call time, a setVersion between two calls changes the later results,
 * and two instances with different versions can answer the same getter differently.
 */
public class SVersionedConstants {
	@Deprecated
	public enum CommonAncestor {
		/**
		 * Default value, no common ancestor returned
		 */
		None,
		/**
		 * The last identical commit on the parent (the branching point is not necessarily the last common commit)
		 */
		LastCommomAncestor,
		/**
		 * Only returned if this branch branches from another (not on the same root branch)
		 */
		BranchingPoint
	}

	/**
	 * Keeps the default from the field initializer, so a new instance answers as the highest
	 * version SSerializerManager reports.
	 */
	public SVersionedConstants() {
	}

	/**
	 * The initializer on _version runs before this body, so the given version replaces the
	 * default. A null here makes every gated getter and selectableKeyMap throw
	 * NullPointerException at compareTo.
	 */
	public SVersionedConstants(SVersion version) {
		_version = version;
	}

	public void setVersion(SVersion version) {
		this._version = version;
	}

	public SVersion getVersion() {
		return _version;
	}

	/**
	 * Public and not final, so callers can assign it directly as well as through setVersion.
	 * getMaxVersion is called once per construction, including when the version-taking constructor
	 * then overwrites the result.
	 */
	public SVersion _version = SSerializerManager.getMaxVersion();

	/**
	 * Returns a map from selectable expression to attribute name for one of four type strings,
	 * which equal Type_SystemModel, Type_SystemEntity, Type_SystemBinaryContainer and
	 * Type_SystemModelUsage. Any other type, such as Type_SystemBinary, leaves map null, and the
	 * first put after the switch throws NullPointerException. A null type throws in the string
	 * switch itself.
	 */
	public Map<String, String> selectableKeyMap (String type){
		Map<String, String> map = null;
		switch (type) {
			case "SystemModel" :
				// Example at version 2.1.0: this case yields seven entries, and the shared puts
				// below add six more for a total of 13. Entries include
				// "attribute[SystemModel.Title]" to "title" and
				// "attribute[SystemModel.SystemContentVersion]" to "contentVersion".
				map = Arrays.stream(new String[][] {
						{"attribute[SystemModel.Title]", this.Attr_SystemModel_Title()},
						{"attribute[SystemModel.UUID]", this.Attr_SystemModel_UUID()}
				}).collect(Collectors.toMap(row -> row[0], row -> row[1]));
				// These two values are literals, not getter results. They start with the same
				// "branch|" text that _branchPrefix returns.
				map.put("branch.description", "branch|description");
				map.put("branch.iteration.comment", "branch|iteration|comment");
				map.put("attribute[SystemModel.SystemContentType]", this.Attr_SystemModel_ContentType());
				// Uses the same 2.1.0 gate as Attr_SystemModel_ContentVersion, so the entry is
				// added only when that getter returns "contentVersion" rather than null. At 2.0.x
				// the key is simply absent.
				if (this._version.compareTo(new SVersion(2, 1, 0)) >= 0) map.put("attribute[SystemModel.SystemContentVersion]", this.Attr_SystemModel_ContentVersion());
				break;
			case "SystemEntity" :
				// The SystemEntity and SystemBinaryContainer cases reuse values such as "title",
				// "uuid" and "content". This works because each call builds the map for one type
				// only.
				map = Arrays.stream(new String[][] {
						{"attribute[SystemEntity.Title]", this.Attr_SystemEntity_Title()},
						{"attribute[SystemEntity.Type]", this.Attr_SystemEntity_Type()},
						{"attribute[SystemEntity.UUID]", this.Attr_SystemEntity_UUID()},
						{"attribute[SystemEntity.ContainedElementUUIDs]", this.Attr_SystemEntity_ContainedElementUUIDs()},
						{"attribute[SystemEntity.Content]", this.Attr_SystemEntity_Content()},
				}).collect(Collectors.toMap(row -> row[0], row -> row[1]));
				break;
			case "SystemBinaryContainer" :
				map = Arrays.stream(new String[][] {
						{"attribute[SystemBinaryContainer.Title]", this.Attr_SystemBinaryContainer_Title()},
						{"attribute[SystemBinaryContainer.Type]", this.Attr_SystemBinaryContainer_Type()},
						{"attribute[SystemBinaryContainer.UUID]", this.Attr_SystemBinaryContainer_UUID()},
						{"attribute[SystemBinaryContainer.Content]", this.Attr_SystemBinaryContainer_Content()},
				}).collect(Collectors.toMap(row -> row[0], row -> row[1]));
				break;
            case "SystemModelUsage":
                // Collectors.toMap does not accept null values, and the three SystemModelUsage
                // getters return null below 3.1.0. This case therefore needs a version of at least
                // 3.1.0.
                map = Arrays.stream(new String[][] {
                        {"attribute[SystemModelUsage.Tag]", this.Attr_SystemModelUsage_Tag()},
                        {"tocontenturl", this.Attr_SystemModelUsage_contenturl()},
                        {"tobranch.uuid", this.Attr_SystemModelUsage_branch()}
                    }).collect(Collectors.toMap(row -> row[0], row -> row[1]));
                break;
		}
		// These six entries are added for every matched type. Their keys differ from every
		// type-specific key, so no earlier entry is overwritten. Note that "contenturl" maps to
		// "cid".
		map.put("type", this.Attr_type());
		map.put("name", this.Attr_name());
		map.put("contenturl", this.Attr_contenturl());
		map.put("description", this.Attr_description());
		map.put("contentreserved", this.Attr_contentreserved());
		map.put("contentreservedby", this.Attr_contentreservedby());
		// The 2.2.0 gate matches the one inside dataContainersKey_branchEditable, so the stored
		// value is always "editable" and never null.
		if (this._version.compareTo(new SVersion(2, 2, 0)) >= 0) map.put("branch.current.access[modify]", this.dataContainersKey_branchEditable());

		return map;
	}

	/**
	 * Inverts selectableKeyMap: each attribute name becomes a key, and its value is the selectable
	 * with any "attribute[...]" wrapper removed. toMap throws IllegalStateException on duplicate
	 * keys, so the values of one type's map must stay distinct. They are distinct for all four
	 * types with the strings returned here. Null values from the getters would also make toMap
	 * throw.
	 */
	public Map<String, String> keySelectableMap (String type){
		return selectableKeyMap(type)
				.entrySet()
				.stream()
				.collect(Collectors.toMap(entry -> entry.getValue(), entry -> {
					String key = entry.getKey();
					if(key.startsWith("attribute[")) {
						// Example: for "attribute[SystemModel.Title]", indexOf("[") is 9, so the
						// substring runs from 10 to length-1 and gives "SystemModel.Title". This
						// assumes the key ends with "]". Keys like "branch.current.access[modify]"
						// do not start with "attribute[" and are kept whole.
						return key.substring(key.indexOf("[") + 1, key.length() - 1);
					} else {
						return key;
					}
				}));
	}

		// Errors message
	@Deprecated
	public String RES_ASYNC_TASK_NOT_DONE() {
		// Fixed code strings that do not depend on _version, like the header names below.
		return "SystemModeler_ResponseCode_01_AsyncTaskNotDone";
	}

	@Deprecated
	public String ERR_ASYNC_TASK_NOT_EXIST() {
		return "SystemModeler_ErrorCode_01_AsyncTaskNotExist";
	}

	public String AuthoringCtx_Header() {
		return "DS-Change-Authoring-Context";
	}

	public String SecurityCtx_Header() {
		return "SecurityContext";
	}


	// ENUM extra type
	public String Type_SystemModel() { return "SystemModel";}

	/**
	 * These type strings are the same literals that selectableKeyMap switches on, so they can be
	 * passed to it directly. SystemBinary is the exception, since it has no case there.
	 */
	public String Type_SystemEntity() {
		return "SystemEntity";
	}

	public String Type_SystemBinaryContainer() {
		return "SystemBinaryContainer";
	}

	public String Type_SystemBinary() {
		return "SystemBinary";
	}

	public String Type_SystemModelUsage() { return "SystemModelUsage";}

	/**
	 * Name prefixes per object kind. Each ends with "-", and none depends on _version.
	 */
	public String NamePrefixe_Model() {
		return "sysmod-";
	}

	public String NamePrefixe_Entity() {
		return "sysent-";
	}

	public String NamePrefixe_BinaryContainer() {
		return "sysbin-";
	}

	// Tags in ENOVIA
	public String Attr_type() {return "type";}

	public String Attr_name() { return "name";}

	public String Attr_description() { return  "description";}

	/**
	 * Returns "cid", the same text as dataContainersKey_cid. The "contenturl" selectable therefore
	 * resolves to the cid attribute.
	 */
	public String Attr_contenturl() { return  "cid";}

	public String Attr_contentreserved() { return  "reserved";}

	public String Attr_contentreservedby() { return  "reservedby";}

	@Deprecated
	public String Attr_physicalid() { return "physicalid";};

	@Deprecated
	public String Attr_fullcontenturl() { return "fullcontenturl";}

	/**
	 * Attribute names used as values in selectableKeyMap. The ungated ones always return their
	 * literal, whatever the version.
	 */
	public String Attr_SystemModel_Title() { return "title";}
	public String Attr_SystemModel_UUID() { return "uuid";}
	public String Attr_SystemModel_ContentType() { return "contentType";}
	/**
	 * Example: a version of 2.0.5 compares below 2.1.0 and gets null, while 2.1.0 or any higher
	 * version gets "contentVersion".
	 */
	public String Attr_SystemModel_ContentVersion() { return this._version.compareTo(new SVersion(2, 1, 0)) >= 0 ? "contentVersion" : null;}
	/**
	 * The three SystemModelUsage getters share the 3.1.0 gate, so they are either all null or all
	 * non-null for a given version.
	 */
	public String Attr_SystemModelUsage_Tag() { return this._version.compareTo(new SVersion(3, 1, 0)) >= 0 ? "tag" : null;}
	public String Attr_SystemModelUsage_contenturl() { return this._version.compareTo(new SVersion(3, 1, 0)) >= 0 ? "tocid" : null;}
    public String Attr_SystemModelUsage_branch() { return this._version.compareTo(new SVersion(3, 1, 0)) >= 0 ? "tobranch" : null;}

	public String Attr_SystemEntity_Title() { return "title";}
	public String Attr_SystemEntity_Type() { return "entityType";}
	public String Attr_SystemEntity_Content() { return "content";}
	public String Attr_SystemEntity_UUID() { return "uuid";}
	public String Attr_SystemEntity_ContainedElementUUIDs() { return "containedElementUUIDs";}

	public String Attr_SystemBinaryContainer_Title(){return "title";}
	public String Attr_SystemBinaryContainer_Type(){return "binaryContainerType";}
	public String Attr_SystemBinaryContainer_Content(){return "content";}
	public String Attr_SystemBinaryContainer_UUID(){return "uuid";}

	/**
	 * Unlike the other Attr_ getters, these return a dotted Type.Attribute form. No case in
	 * selectableKeyMap uses them.
	 */
	public String Attr_SystemEntityBinary_Type() { return "SystemEntityBinary.Type"; }
	public String Attr_SystemEntityBinary_Title() { return "SystemEntityBinary.Title"; }


	// Data containers' key names
	public String _branchPrefix() { return "branch|"; }
	/**
	 * Key names for data containers, fixed unless gated. Several repeat values from other groups,
	 * such as "cid", "physicalid", "name", "uuid" and "description".
	 */
	public String dataContainersKey_transaction() { return "transaction";};
	public String dataContainersKey_sandbox() { return "sandbox";};
	public String dataContainersKey_cleanupthread() { return "cleanupthread";};
	public String dataContainersKey_commit() { return "commit";};
	public String dataContainersKey_checkin() { return "checkin";};
	public String dataContainersKey_merge() { return "merge"; };
	public String dataContainersKey_mergefrombranch() { return "mergeFromBranch"; };
	public String dataContainersKey_mergefromiteration() { return "mergeFromIteration"; };
	public String dataContainersKey_branchcomment() { return "branchDescription"; };
	public String dataContainersKey_iterationcomment() { return "iterationComment"; };
	public String dataContainersKey_exception() { return "exception";};
	public String dataContainersKey_models(){return "models";};
	public String dataContainersKey_option(){return "option";};
	public String dataContainersKey_cid(){return "cid";};
	public String dataContainersKey_physicalid(){ return "physicalid";};
	public String dataContainersKey_branch(){return "branch";};
	public String dataContainersKey_iteration(){return "iteration";};
	public String dataContainersKey_state(){return "state";};
	public String dataContainersKey_tmpId(){return "tmpId";};
	public String dataContainersKey_attributes(){ return "attributes";};
	public String dataContainersKey_objects(){return "objects";};
	public String dataContainersKey_dfsReceipt(){return "dfsReceipt";};
	public String dataContainersKey_content(){return "content";};
	public String dataContainersKey_clob(){return "clob";};
	public String dataContainersKey_stream(){return "stream";};
	public String dataContainersKey_dfsItem(){return "dfsItem";};
	public String dataContainersKey_fileName(){return "fileName";};
	public String dataContainersKey_correlationId(){return "correlationId";};
	public String dataContainersKey_MD5(){return "MD5";};
	public String dataContainersKey_receiptId(){return "receiptId";};
	public String dataContainersKey_receiptFileName(){return "receiptFileName";};
	public String dataContainersKey_format(){return "format";};
	public String dataContainersKey_relationships(){return "relationships";};
	public String dataContainersKey_from(){return "from";};
	public String dataContainersKey_to(){return "to";};
	public String dataContainersKey_fromCID(){return "fromCid";};
	public String dataContainersKey_toCID(){return "toCid";};
	public String dataContainersKey_history(){return "history";};
	public String dataContainersKey_initialBranch(){return "initialBranch";};
	public String dataContainersKey_branches(){return "branches";};
	public String dataContainersKey_parentBranch(){return "parentBranch";};
	public String dataContainersKey_parentIteration(){return "parentIteration";};
	public String dataContainersKey_lastIteration(){return "lastIteration";};
	/**
	 * Gated at 2.1.0 and returns null below it, so callers building containers for older versions
	 * get no key name.
	 */
	public String dataContainersKey_isIterZeroVoid() { return this._version.compareTo(new SVersion(2, 1, 0)) >= 0 ? "isIterZeroVoid" : null; };
	/**
	 * Gated at 2.2.0. selectableKeyMap applies the same gate before using this value.
	 */
	public String dataContainersKey_branchEditable() { return this._version.compareTo(new SVersion(2, 2, 0)) >= 0 ? "editable" : null; };
	public String dataContainersKey_iterations(){return "iterations";};
	/**
	 * Gated at 3.0.0, like the history fields further down.
	 */
	public String dataContainersKey_iterated(){return this._version.compareTo(new SVersion(3, 0, 0)) >= 0 ? "iterated" : null;};
	public String dataContainersKey_name(){return "name";};
	public String dataContainersKey_uuid(){return "uuid";};
	public String dataContainersKey_description(){return "description";};
	public String dataContainersKey_created(){return "created";};
	public String dataContainersKey_originator(){return "originator";};
	public String dataContainersKey_modified(){return "modified";};
	public String dataContainersKey_modifier(){return "modifier";};
	public String dataContainersKey_owner(){return "owner";};
	public String dataContainersKey_ticketWrappers() {return "ticketWrappers";};
	public String dataContainersKey_objectsType() {return "objectsType";};
	public String dataContainersKey_actionURL() {return "actionURL";};
	public String dataContainersKey_exportString() {return "exportString";};
	public String dataContainersKey_fileNames() {return "fileNames";};

	// Query rule "Set" key names
	public String rule_field(){ return "field";};
	/**
	 * Key names for a rule ("field", "operator", "value") and for a rule set ("condition",
	 * "rules").
	 */
	public String rule_operator(){return  "operator";};
	public String rule_value(){return "value";};
	public String ruleSet_condition(){return "condition";};
	public String ruleSet_rules(){return "rules";};

	// query parameters
	public String queryParam_modelName() { return "$modelName"; }

	/**
	 * Query parameter names all start with "$". queryParam_mask and queryParam_fields return the
	 * same text as mask_queryParameter and fields_queryParameter.
	 */
	public String queryParam_branch() { return "$branch"; }

	public String queryParam_iteration() { return "$iteration"; }

	public String queryParam_mask() { return "$mask"; }

	public String queryParam_fields() { return "$fields"; }

	public String queryParam_pattern() { return "$pattern"; }

	public String queryParam_uuids() { return "$uuids"; }

	public String queryParam_pageNavSize() { return "$pageNavSize"; }

	public String queryParam_pageTicketSize() { return "$pageTicketSize"; }

	public String queryParam_pageCommitSize() { return "$pageCommitSize"; }

	// query separators
	public String separatorPattern_affectation() { return "-"; }

	/**
	 * The value, uuid and field separators are all ",". The multi-value separator is "|", and the
	 * affectation separator is "-".
	 */
	public String separatorPattern_value() { return ","; }

	public String separatorPattern_multiValue() { return "|"; }

	public String separatorUuid_value() { return ","; }

	public String separatorField_value() { return ","; }

	// response keys
	public String responseKey_getDFSTicket_ticketID(){return "ticketID";};
	/**
	 * Response key names, fixed and ungated.
	 */
	public String responseKey_getDFSTicket_ticketURL(){return "ticketURL";};

	// error keys
	public String errorKey_status(){return "status";};
	/**
	 * Error key names. Some contain spaces or capitals, such as "internal message" and "Root
	 * Cause", and are returned exactly as written.
	 */
	public String errorKey_message(){return "message";};
	public String errorKey_internalMessage(){return "internal message";};
	public String errorKey_fatherMessage(){return "father message";};
	public String errorKey_rootCause(){return "Root Cause";};
	public String errorKey_matrixCause(){return "Matrix Cause";};
	public String errorKey_mbseModelerCause(){return "MBSE Modeler Cause";};
	public String errorKey_crsCause(){return "CRS Cause";};
	public String errorKey_threadId(){return "ThreadId";};
	public String errorKey_firstCause(){return "First Cause";};
	public String errorKey_stackTrace(){return "stackTrace";};
	public String errorKey_jar(){return "jar";};
	public String errorKey_class(){return "class";};
	public String errorKey_method(){return "method";};
	public String errorKey_lineNumber(){return "line number";};

	// masks:
	public String mask_queryParameter(){ return "$mask";};
	/**
	 * Mask names all use the "dsmvmbse:" prefix and none are gated.
	 */
	public String mask_basic(){ return "dsmvmbse:BaseMask.basic";};
	public String mask_Model_basic(){ return "dsmvmbse:ModelMask.basic";};
	public String mask_Model_details(){ return "dsmvmbse:ModelMask.details";};
	public String mask_Entity_basic(){ return "dsmvmbse:EntityMask.basic";};
	public String mask_Entity_lock(){ return "dsmvmbse:EntityMask.lock";};
	public String mask_Entity_details(){ return "dsmvmbse:EntityMask.details";};
	public String mask_BinaryContainer_basic(){ return "dsmvmbse:BinaryContainerMask.basic";};
	public String mask_BinaryContainer_details(){ return "dsmvmbse:BinaryContainerMask.details";};
	/**
	 * This and the Entity variant end with a trailing ".", unlike the other masks.
	 */
	public String mask_Model_BinaryContainer(){ return "dsmvmbse:ModelMask.BinaryContainer.";};
	public String mask_Entity_BinaryContainer(){return  "dsmvmbse:EntityMask.BinaryContainer.";};
	public String mask_Model_History() { return "dsmvmbse:ModelMask.History";};
	public String mask_Model_FullHistory() { return "dsmvmbse:ModelMask.FullHistory";};
	public String mask_Model_LastHistory() { return "dsmvmbse:ModelMask.LastHistory";};

	// fields keys
	public String fields_queryParameter(){return "$fields";};
	/**
	 * Field names use the "dsmvmbse:" prefix. Only some are gated by version.
	 */
	public String field_type(){return "dsmvmbse:type";};
	public String field_cid(){return "dsmvmbse:cid";};
	public String field_name(){return "dsmvmbse:name";};
	public String field_description(){return "dsmvmbse:description";};
	public String field_locked(){return "dsmvmbse:locked";};
	public String field_lockedBy(){return "dsmvmbse:lockedBy";};
	public String field_Model_title(){return "dsmvmbse:ModelTitle";};
	public String field_Model_UUID(){return "dsmvmbse:ModelUUID";};
	public String field_Model_contentType(){return "dsmvmbse:ModelContentType";};
	/**
	 * Returns null below 2.1.0, matching the gate on Attr_SystemModel_ContentVersion.
	 */
	public String field_Model_contentVersion(){return this._version.compareTo(new SVersion(2, 1, 0)) >= 0 ? "dsmvmbse:ModelContentVersion" : null;};
	/**
	 * The four used-model fields share the 3.1.0 gate, the same threshold as the SystemModelUsage
	 * attributes.
	 */
	public String field_Model_usedModel(){return this._version.compareTo(new SVersion(3, 1, 0)) >= 0 ? "dsmvmbse:UsedModel" : null;};
	public String field_Model_usedModelCid(){return this._version.compareTo(new SVersion(3, 1, 0)) >= 0 ? "dsmvmbse:UsedModelCid" : null;};
	public String field_Model_usedModelBranch(){return this._version.compareTo(new SVersion(3, 1, 0)) >= 0 ? "dsmvmbse:UsedModelBranch" : null;};
	public String field_Model_usedModelTag(){return this._version.compareTo(new SVersion(3, 1, 0)) >= 0 ? "dsmvmbse:UsedModelTag" : null;};
	/**
	 * Gated at 3.0.0, the same threshold as dataContainersKey_iterated.
	 */
	public String field_History_iterated(){return this._version.compareTo(new SVersion(3, 0, 0)) >= 0 ? "dsmvmbse:HistoryIterated" : null;};
	public String field_Entity_title(){return "dsmvmbse:EntityTitle";};
	public String field_Entity_type(){return "dsmvmbse:EntityType";};
	public String field_Entity_UUID(){return "dsmvmbse:EntityUUID";};
	public String field_Entity_containedElementUUIDs(){return "dsmvmbse:EntityContainedElementUUIDs";};
	public String field_Entity_content(){return "dsmvmbse:EntityContent";};
	public String field_BinaryContainer_title(){return "dsmvmbse:BinaryContainerTitle";};
	public String field_BinaryContainer_type(){return "dsmvmbse:BinaryContainerType";};
	public String field_BinaryContainer_UUID(){return "dsmvmbse:BinaryContainerUUID";};
	public String field_BinaryContainer_content(){return "dsmvmbse:BinaryContainerContent";};
	public String field_BinaryContainer_parent(){return "dsmvmbse:BinaryContainerParent";};

	/**
	 * The model cid, model name, branch and iteration fields are gated at 2.1.0. The branch
	 * editable field is gated at 2.2.0.
	 */
	public String field_ModelCid() { return this._version.compareTo(new SVersion(2, 1, 0)) >= 0 ? "dsmvmbse:modelCid" : null; };
	public String field_ModelName() { return this._version.compareTo(new SVersion(2, 1, 0)) >= 0 ? "dsmvmbse:modelName" : null; };
	public String field_Branch() { return this._version.compareTo(new SVersion(2, 1, 0)) >= 0 ? "dsmvmbse:branch" : null; };
	public String field_Branch_editable() { return this._version.compareTo(new SVersion(2, 2, 0)) >= 0 ? "dsmvmbse:branchEditable" : null; };
	public String field_Iteration() { return this._version.compareTo(new SVersion(2, 1, 0)) >= 0 ? "dsmvmbse:iteration" : null; };

	// Fields to get ModelFullHistory
	public String field_ModelFullHistory() { return this._version.compareTo(new SVersion(3, 0, 0)) >= 0 ? "dsmvmbse:ModelFullHistory" : null; };
	/**
	 * The history fields share the 3.0.0 gate and return null for any earlier version.
	 */
	public String field_ModelBranchHistory() { return this._version.compareTo(new SVersion(3, 0, 0)) >= 0 ? "dsmvmbse:ModelBranchHistory" : null; };
	public String field_ModelIterationHistory() { return this._version.compareTo(new SVersion(3, 0, 0)) >= 0 ? "dsmvmbse:ModelIterationHistory" : null; };
	public String field_ModelLastHistory() { return this._version.compareTo(new SVersion(3, 0, 0)) >= 0 ? "dsmvmbse:ModelLastHistory" : null; };
	//getDelta payload
	public String payloadKey_getDelta_module(){return "module";};
	/**
	 * Payload keys for getDelta. Each of the two sides is given by a branch key and an iteration
	 * key.
	 */
	public String payloadKey_getDelta_branch1(){return "branch1";};
	public String payloadKey_getDelta_iteration1(){return "iteration1";};
	public String payloadKey_getDelta_branch2(){return "branch2";};
	public String payloadKey_getDelta_iteration2(){return "iteration2";};
	public String payloadKey_getDelta_commonAncestorOnly(){return "commonAncestorOnly";};

	/**
	 * Content type labels, fixed and ungated.
	 */
	public String contentType_Magic() { return "CATIA Magic";};
	public String contentType_Stimulus() { return "CATIA Stimulus";};
	public String contentType_Dymola() { return "CATIA Dymola";};
	public String contentType_Magic_Profile() { return "CATIA Magic Profile";};
	public String contentType_ControlBuild() { return "CATIA ControlBuild";};
	public String contentType_Magic_Report() { return "CATIA Magic Report";};


	/**
	 * Back reference payload keys. They return the same strings as the deprecated payloadKey_
	 * methods near the end of the class.
	 */
	public String payloadKey_backRef_objectId(){return "objectId";};
	public String payloadKey_backRef_objectFeatures(){return "features";};
	public String payloadKey_backRef_featureId(){return "id";};
	public String payloadKey_backRef_featureValue(){return "value";};
	public String payloadKey_backRef_featureRefsValue(){return "refsValue";};
	public String payloadKey_backRef_systemModelDependencies(){return "dependencies";};
	public String payloadKey_backRef_systemModelContextualDependencies(){return "contextualDependencies";};
	public String payloadKey_backRef_systemModelid(){return "modelId";};
	public String payloadKey_backRef_longValue(){return "longValue";};
	public String payloadKey_backRef_systemModelMdBranch(){return "branch";};
	public String payloadKey_backRef_systemModelMdIteration(){return "iteration";};
	public String payloadKey_backRef_systemModelRelID(){return "relId";};
	public String payloadKey_backRef_systemModelContextualUsages(){return "contextualUsages";}
	public String payloadKey_backRef_systemModelCID() { return "systemModelCID";};




	// Below constants are only for old version

	@Deprecated
	public String metaType_model() { return "dsmbse:Model"; }

	/**
	 * The deprecated metadata types use the "dsmbse:" prefix rather than the "dsmvmbse:" prefix
	 * used by masks and fields. None of them is gated by version.
	 */
	@Deprecated
	public String metaType_binaryContainer() { return "dsmbse:BinaryContainer"; }

	@Deprecated
	public String metaType_entity() { return "dsmbse:Entity"; }

	@Deprecated
	public String queryParam_serializerVersion() { return "$serializerVersion"; }

	@Deprecated
	public String serializerVersion() { return "serializerVersion"; }

	/**
	 * Key names for a supported-versions payload: minimum, maximum, and the major, minor and fix
	 * parts.
	 */
	@Deprecated
	public String supportedVersionsKey_minVersion() { return "minVersion"; }

	@Deprecated
	public String supportedVersionsKey_maxVersion() { return "maxVersion"; }

	@Deprecated
	public String supportedVersionsKey_major() { return "major"; }

	@Deprecated
	public String supportedVersionsKey_minor() { return "minor"; }

	@Deprecated
	public String supportedVersionsKey_fix() { return "fix"; }

	// co-b changing
	@Deprecated
	public String cobot_helloWorld() { return "dsmbse:HelloWorld"; }

	/**
	 * Deprecated names that share the "dsmbse:" prefix with the metadata types above.
	 */
	@Deprecated
	public String cobot_supportedVersions() { return "dsmbse:SupportedVersions"; }

	@Deprecated
	public String cobot_currentVersion() { return "dsmbse:CurrentVersion"; }

	@Deprecated
	public String cobot_getDelta() { return "dsmbse:getDelta"; }

	@Deprecated
	public String formData_commit_payload() { return "payload"; }

	@Deprecated
	public String formData_commit_contents() { return "contents"; }

	@Deprecated
	public String formData_commit_receipts() { return "receipts"; }

	@Deprecated
	public String payloadKey_getDFSTicket_type(){return "type";}

	@Deprecated
	public String payloadKey_getDFSTicket_fileNumber(){return "fileNumber";}

	/**
	 * Each deprecated payloadKey_ here returns the same text as its payloadKey_backRef_
	 * counterpart above. Changing one group without the other makes them disagree.
	 */
	@Deprecated
	public String payloadKey_objectId(){return "objectId";};

	@Deprecated
	public String payloadKey_objectFeatures(){return "features";};

	@Deprecated
	public String payloadKey_featureId(){return "id";};

	@Deprecated
	public String payloadKey_featureValue(){return "value";};

	@Deprecated
	public String payloadKey_featureRefsValue(){return "refsValue";};

	@Deprecated
	public String payloadKey_systemModelDependencies(){return "dependencies";};

	@Deprecated
	public String payloadKey_systemModelContextualDependencies(){return "contextualDependencies";};

	@Deprecated
	public String payloadKey_systemModelid(){return "modelId";};

	@Deprecated
	public String payloadKey_longValue(){return "longValue";};

	@Deprecated
	public String payloadKey_systemModelMdBranch(){return "branch";};

	@Deprecated
	public String payloadKey_systemModelMdIteration(){return "iteration";};

	@Deprecated
	public String payloadKey_systemModelRelID(){return "relId";};

	@Deprecated
    public String payloadKey_systemModelContextualUsages(){return "contextualUsages";}
}
