/*
 * Holds the settings for starting a transaction (sandbox, cleanup thread, commit and checkin
 * flags, an optional merge source and two comments) and maps them to JSON fields under versioned
 * keys. It extends SSerializable directly, so there are no inherited object fields, and fromJson
 * drops keys it does not recognise. The merge branch and iteration sit inside a nested merge
 * object that toJson writes only when the merge flag is true. Only setMergeFrom or reading a merge
 * object turns that flag on. The comments are SAttribute values written at the top level.
 */
package com.lanvebex.catia.mbse.data;

import com.lanvebex.catia.mbse.util.SVersion;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Represents a transaction object containing the information to start a transaction
 *
 */
public class STransaction extends SSerializable {

	private String sandbox;
	private String cleanupthread;
	/**
	 * Both flags default to false, and fromJson only ever sets them to true.
	 */
	private boolean commit;
	private boolean checkin;
	//merge action
	private boolean merge;
	
	private SAttribute mergefrombranch;
	private SAttribute mergefromiteration;
	private SAttribute branchcomment;
	private SAttribute iterationcomment;
	
	public STransaction(){
		super();
	}
	
	public STransaction(SVersion version){
		super(version);
	}
	
	public String getSandbox() {
		return sandbox;
	}

	public void setSandbox(String sandbox) {
		this.sandbox = sandbox;
	}

	public String getCleanupthread() {
		return cleanupthread;
	}

	public void setCleanupthread(String cleanupthread) {
		this.cleanupthread = cleanupthread;
	}

	public boolean isCommit() {
		return commit;
	}

	public void setCommit(boolean commit) {
		this.commit = commit;
	}

	public boolean isCheckin() {
		return checkin;
	}
	
	public void setCheckin(boolean checkin){
		this.checkin = checkin;
	}
	
	public boolean isMerge(){
		return merge;
	}

	public SAttribute getMergeFromBranch() {
		return mergefrombranch;
	}
	
	/**
	 * Does not set merge, so the branch is written only if merge is already true from setMergeFrom
	 * or a read.
	 */
	public void setMergeFromBranch(String branch) {
		mergefrombranch =  new SAttribute(_version);
		mergefrombranch.setName(_versionedConstants.dataContainersKey_mergefrombranch());
		mergefrombranch.setValue(branch);
	}

	public SAttribute getMergeFromIteration() {
		return mergefromiteration;
	}
	
	public SAttribute getBranchComment() {
		return branchcomment;
	}
	
	public void setBranchComment(String comment){
		// Built with SAttribute's no-argument constructor, unlike setMergeFromBranch, which passes
		// this object's version.
		branchcomment =  new SAttribute();
		branchcomment.setName(_versionedConstants.dataContainersKey_branchcomment());
		branchcomment.setValue(comment);
	}
	
	public SAttribute getIterationComment() {
		return iterationcomment;
	}
	
	public void setIterationComment(String comment){
		iterationcomment =  new SAttribute();
		iterationcomment.setName(_versionedConstants.dataContainersKey_iterationcomment());
		iterationcomment.setValue(comment);
	}
	
	/**
	 * Sets both attributes together with the merge flag, which makes toJson write them in the
	 * merge object.
	 */
	public void setMergeFrom(String branch,String iteration) throws Exception{
		mergefrombranch = new SAttribute(_version);
		mergefrombranch.setName(_versionedConstants.dataContainersKey_mergefrombranch());
		mergefrombranch.setValue(branch);
		
		mergefromiteration = new SAttribute(_version);
		mergefromiteration.setName(_versionedConstants.dataContainersKey_mergefromiteration());
		mergefromiteration.setValue(iteration);
		
		merge = true;
	}

	@Override
	public void fromJson(String name, JsonToken token,JsonParser parser) throws IOException {
		// Every key is matched with its expected token, so a boolean given as false, or any other
		// key, changes nothing.
		if(name.equals(_versionedConstants.dataContainersKey_sandbox()) && token == JsonToken.VALUE_STRING){
            this.sandbox = parser.getValueAsString();
        }else if(name.equals(_versionedConstants.dataContainersKey_cleanupthread()) && token == JsonToken.VALUE_STRING){
        	this.cleanupthread = parser.getValueAsString();
        }else if(name.equals(_versionedConstants.dataContainersKey_commit()) && token == JsonToken.VALUE_TRUE){
        	this.commit = true;	
        }else if(name.equals(_versionedConstants.dataContainersKey_checkin()) && token == JsonToken.VALUE_TRUE){
        	this.checkin = true;	
        }else if(name.equals(_versionedConstants.dataContainersKey_merge()) && token == JsonToken.START_OBJECT){
        	merge = true;
        	// Steps through the merge object to its END_OBJECT, turning each string value into an
        	// SAttribute named after its key and keeping it only if the key is the branch or
        	// iteration one.
        	while(token != JsonToken.END_OBJECT ){
				token = parser.nextToken();
				if(token == JsonToken.VALUE_STRING){
					SAttribute attr = new SAttribute();
					attr.fromJson(parser.getCurrentName(), token, parser);
					if(parser.getCurrentName().equals(_versionedConstants.dataContainersKey_mergefrombranch())){
						mergefrombranch = attr;
					}else if(parser.getCurrentName().equals(_versionedConstants.dataContainersKey_mergefromiteration())){
						mergefromiteration = attr;
					}
				}
			}
        }else if(name.equals(_versionedConstants.dataContainersKey_iterationcomment()) && token == JsonToken.VALUE_STRING){
        	// The current field name is handed to the attribute with the string token, the same
        	// way the merge entries are read.
        	SAttribute attr = new SAttribute(_version);
			attr.fromJson(parser.getCurrentName(), token, parser);
			iterationcomment = attr;
        }else if(name.equals(_versionedConstants.dataContainersKey_branchcomment()) && token == JsonToken.VALUE_STRING){
        	SAttribute attr = new SAttribute(_version);
			attr.fromJson(parser.getCurrentName(), token, parser);
			branchcomment = attr;
        }
	}

	@Override
	public void toJson(JsonGenerator jsonGenerator) throws IOException {

		if(sandbox != null && !sandbox.isEmpty())
			jsonGenerator.writeStringField(_versionedConstants.dataContainersKey_sandbox(), sandbox);
		
		if(cleanupthread != null && !cleanupthread.isEmpty())
			jsonGenerator.writeStringField(_versionedConstants.dataContainersKey_cleanupthread(), cleanupthread);

		// Commit and checkin are always written, false included, unlike the string fields.
		jsonGenerator.writeBooleanField(_versionedConstants.dataContainersKey_commit(), commit);
		
		jsonGenerator.writeBooleanField(_versionedConstants.dataContainersKey_checkin(), checkin);
		
		// When merge is true, mergefrombranch and mergefromiteration, where set, are
		// written inside the merge object.
		if(merge){
			// Written even when neither attribute is set, giving an empty merge object that still
			// sets merge true when read back.
			jsonGenerator.writeObjectFieldStart(_versionedConstants.dataContainersKey_merge());
			if(mergefrombranch != null)
				mergefrombranch.toJson(jsonGenerator);
			if(mergefromiteration != null)
				mergefromiteration.toJson(jsonGenerator);
			jsonGenerator.writeEndObject();
		}
		
		// Comment attributes write through their own toJson at the transaction's top level, after
		// the merge object.
		if(iterationcomment != null){
			iterationcomment.toJson(jsonGenerator);
		}
		
		if(branchcomment != null){
			branchcomment.toJson(jsonGenerator);
		}
	}
		
}
