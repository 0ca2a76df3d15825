/*
 * Builds and indexes an in-memory model graph held by an SDataContainer, stamping objects made
 * through init with sequential temporary ids. Construction takes the container's version and
 * fetches the matching versioned constants from SSerializerManager. It then indexes the first
 * model, its objects, their relationships and content streams by tmpId, physicalid and cid. The
 * create methods add models, objects and relationships, tagging each with a type attribute named
 * by the versioned constants. The three maps are filled only at construction, so objects created
 * afterwards are not found through getObject or the map getters.
 */
package com.lanvebex.catia.mbse.util;

import com.lanvebex.catia.mbse.constants.SVersionedConstants;
import com.lanvebex.catia.mbse.data.SAbstractObject;
import com.lanvebex.catia.mbse.data.SAttribute;
import com.lanvebex.catia.mbse.data.SContent;
import com.lanvebex.catia.mbse.data.SContentContainer;
import com.lanvebex.catia.mbse.data.SDataContainer;
import com.lanvebex.catia.mbse.data.SEntity;
import com.lanvebex.catia.mbse.data.SIdentifiable;
import com.lanvebex.catia.mbse.data.SModel;
import com.lanvebex.catia.mbse.data.SObject;
import com.lanvebex.catia.mbse.data.SRelationship;
import com.lanvebex.catia.mbse.data.SState;
import com.lanvebex.catia.mbse.data.SStream;
import com.lanvebex.catia.mbse.data.STicketWrapper;

import java.util.HashMap;
import java.util.Map;

public class SDataUtil {
	
	private SVersion _version;
	
	protected SVersionedConstants _versionedConstants = null;
	
	/**
	 * Next tmpId to hand out, written as a decimal string, so ids run 0, 1, 2. Constructors start
	 * it at 0 whatever tmpIds an indexed container already holds; setCounter moves it.
	 */
	private int counter;

	protected SDataContainer dataContainer;
	protected Map<String, SIdentifiable> physicalidToObject;
	protected Map<String, SIdentifiable> cidToObject;
	protected Map<String, SAbstractObject> tmpIdToObject;

	public SDataUtil(){
		// A fresh container at the highest supported version holds no models, so indexing finds
		// nothing.
		this(new SDataContainer(SSerializerManager.getMaxVersion()));
		counter = 0;
	}
	
	public SDataUtil(SVersion version){
		this(new SDataContainer(version));
		counter = 0;
	}

	public SDataUtil(SDataContainer dataContainer) {
		this.dataContainer = dataContainer;
		_version = dataContainer.getVersion();
		_versionedConstants = SSerializerManager.getVersionedConstants(_version);
		// Indexing happens only here; later create calls do not update the three maps.
		index();
	}
	
	public SVersion getVersion() {
		return _version;
	}

	public void setCounter(int c) {
		counter = c;
	}
	
	
	private void index(){
		physicalidToObject = new HashMap<String, SIdentifiable>();
		cidToObject = new HashMap<String, SIdentifiable>();
		tmpIdToObject = new HashMap<String, SAbstractObject>();
		
		SModel m = null;
		// Only the first model is indexed; further models in the container and the container's
		// external relationships stay out of the maps.
		if ( dataContainer.getModels().size() > 0 ){
			m = dataContainer.getModels().get(0);
		}
		
		if(m != null) {
			index(m);
			for (SObject o : m.getObjects()) {
				index(o);
			}
		}
	}
	
	public SDataContainer getDataContainer(){
		return dataContainer;
	}
	
	private void index(SAbstractObject object){
		// A null object is skipped for every map, because the instanceof checks below are also
		// false for null.
		if(object != null)
			tmpIdToObject.put(object.getTmpId(), object);
		
		if(object instanceof SIdentifiable) {
			SIdentifiable objectWithPhysicalId = (SIdentifiable) object;
			
			if(objectWithPhysicalId.getPhysicalid() != null) {
				// A later object with the same physicalid or cid replaces the earlier entry, so
				// the last one indexed wins.
				physicalidToObject.put(objectWithPhysicalId.getPhysicalid(), objectWithPhysicalId);
			}

			if(objectWithPhysicalId.getCid() != null) {
				cidToObject.put(objectWithPhysicalId.getCid(), objectWithPhysicalId);
			}
		}
		
		if(object instanceof SEntity) {
			SEntity entity = (SEntity) object;
			
			if( entity.getRelationships() != null ){
				// Each relationship goes through this same method, picking up its tmpId and, if
				// identifiable, its physicalid and cid.
				for(SRelationship r : entity.getRelationships()) {
					index(r);
				}
			}
		}
		
		if(object instanceof SContentContainer) {
			SContent content = ((SContentContainer) object).getContent();
			if ( content != null && content.getStream() != null ){
				index(content.getStream());
			}
		}
	}
	
	public Map<String, SIdentifiable> getPhysicalidToObjectMap() {
		return physicalidToObject;
	}
	
	public Map<String, SIdentifiable> getCidToPackageableMap() {
		return cidToObject;
	}

	public SAbstractObject getObject(String tmpId) {
		// Null for a null tmpId or for one not indexed at construction.
		return tmpId == null ? null : tmpIdToObject.get(tmpId);
	}

	private<T extends SAbstractObject> T init(T object){
		// Post-increment: with counter at 5 the object gets tmpId 5 and counter becomes 6.
		object.setTmpId(Integer.toString(counter++));
		return object;
	}
	
	public SAttribute createOrSetAttribute(SAbstractObject object, String key, Object value) {
		SAttribute a;
		// An existing attribute under key is reused and only its value changes, so two calls with
		// one key leave a single attribute holding the second value.
		if (object.getAttributes().containsKey(key)) {
			a = object.getAttributes().get(key);
		} else {
			a = new SAttribute(_version);
			a.setName(key);
			object.getAttributes().put(key, a);
		}
    	
    	a.setValue(value);
		return a;
	}
	
	public static Object getAttribute(SAbstractObject object, String key) {
		SAttribute a = object.getAttributes().get(key);
		// Null both when the attribute is missing and when it holds a null value.
		return (a != null) ? a.getValue() : null;
	}
	
	// Model
	public SModel createModel(String modelTitle, SState state){
		// create Model
		SModel m = init( new SModel(_version) );
		m.setOwningModel(m);
		// Added to the container's model list; only the first model in that list is indexed when a
		// new SDataUtil is built over this container.
		dataContainer.getModels().add(m);
		
		// set model attributes
		createOrSetAttribute(m, _versionedConstants.Attr_type(), _versionedConstants.Type_SystemModel());
		createOrSetAttribute(m, _versionedConstants.Attr_SystemModel_Title(), modelTitle);
		
		// set model state
		m.setState(state);

		return m;
	}

	// object
	public SObject createObject(SModel owningModel, String type, SState state) {
		// create Object
		SObject o = init(new SObject(_version));
		
		// set object attributes
		createOrSetAttribute(o, _versionedConstants.Attr_type(), type);
		
		// add to model
		owningModel.getObjects().add(o);
		// The object is listed in owningModel and points back to it, so owningModel must not be
		// null.
		o.setOwningModel(owningModel);
		
		// set Object state
		o.setState(state);

		return o;
	}

	
	// relationship
	public SRelationship createRelationship(SEntity from, SEntity to, String type, SState state) {
		// create Relationship
		SRelationship r = init(new SRelationship(_version));
		
		// set relationship attributes
		createOrSetAttribute(r, _versionedConstants.Attr_type(), type);

		// add to owningmodel or external relationship ?
		SModel owningModel = null;
		// The owning model is from itself when from is a model, otherwise from's owning model;
		// with a null from it stays null.
		if( from instanceof SModel )
			owningModel = (SModel)from;
		else if( from != null )	
			owningModel = from.getOwningModel();
		
		// Model-to-model links go to the container's external list; every other pair goes to the
		// owning model's local list, which needs a non-null from. For example, an object-to-object
		// link in model M lands in M's local relationships.
		if ((from instanceof SModel) && (to instanceof SModel)) {
			dataContainer.getExternalRels().add(r);
		}
		else{
			owningModel.getLocalRels().add(r);
		}

		// relationship relations
		if (from != null) {
			// Ends are recorded by tmpId, so they resolve only through tmpIds, not through
			// physicalid or cid.
			r.setFrom(from.getTmpId());
		}
		if (to != null) {
			r.setTo(to.getTmpId());
		}
		
		// set owning model
		r.setOwningModel(owningModel);
		
		// set relationship state
		r.setState(state);
		
		return r;
	}

	/**
	 * The relationship refers to its ends by cid only, is added to no model or container list and
	 * gets no owning model.
	 */
	public SRelationship createRelationshipFromCids(String fromCid, String toCid, String type, SState state){
		// create Relationship
		SRelationship r = init(new SRelationship(_version));
		
		// set relationship attributes
		createOrSetAttribute(r, _versionedConstants.Attr_type(), type);

		// relationship relations
		r.setToCid(toCid);
		r.setFromCid(fromCid);
		
		// set relationship state
		r.setState(state);
		
		return r;
	}
	
	/**
	 * Same as the cid variant, but the ends are tmpId strings.
	 */
	public SRelationship createRelationshipFromTmpids(String fromTmp, String toTmp, String type, SState state){
		// create Relationship
		SRelationship r = init(new SRelationship(_version));
		
		// set relationship attributes
		createOrSetAttribute(r, _versionedConstants.Attr_type(), type);

		// relationship relations
		r.setTo(toTmp);
		r.setFrom(fromTmp);
		
		// set relationship state
		r.setState(state);
		
		return r;
	}
	
	public SStream createStream(){
		return init(new SStream(_version));
	}
	
	public SContent createContent(String file) {
		// Content does not pass through init, so it gets no tmpId.
		return new SContent(file, _version);
	}
	
	public STicketWrapper createTicketWrapper(){
		return init(new STicketWrapper(_version));
	}
}
