package com.lanvebex.catia.services;

import com.lanvebex.iPLMDictionaryCoreItf.IPLMDictionaryCoreEntityItf;
import com.lanvebex.iPLMDictionaryCoreItf.IPLMDictionaryCoreFactory;
import com.lanvebex.iPLMDictionaryCoreItf.IPLMDictionaryCoreItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.iPLMDictionaryUnification.IPLMDictionary;
import com.lanvebex.iPLMDictionaryUnification.IPLMDictionaryAccessUtil.IPLMDictionaryProtection;
import com.lanvebex.iPLMDictionaryUnification.interfaces.IPLMDictionaryItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Attribute;
import matrix.db.AttributeList;
import matrix.db.AttributeType;
import matrix.db.BusinessObject;
import matrix.db.ClientTask;
import matrix.db.Context;
import matrix.util.MatrixException;
import matrix.util.StringList;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public final class DictionaryServices
{

	private final static String mql_dump_separator = "|";

	private static final XLogger _logger = XLoggerFactory.getXLogger(DictionaryServices.class);
	
	private static final IPLMDictionaryItf m_Dictionary = new IPLMDictionary();
	
	private final IPLMDictionaryPublicItf m_PublicDictionary = new	IPLMDictionaryPublicFactory().getDictionary();
	
	private final IPLMDictionaryCoreItf m_DictionaryCore = new IPLMDictionaryCoreFactory().getDictionary();
    // Additional basic attributes not known by the basic dictionary
    static final Set<String> _AdditionalBasics = initAdditionalBasic();
   
	private static DictionaryServices m_singleton = null;

	private static final String bustypePrefix = "BusinessType.";

	private static final String relationshiptypePrefix = "RelationType.";
	
	public static synchronized DictionaryServices getDictionaryServices()
	{
		if (m_singleton == null)
			m_singleton = new DictionaryServices();
		
		return m_singleton;
	}

	public static boolean isBasicAttribute(String fullName)throws MatrixException{
		return (null != m_Dictionary.getClassBasicAttribute(fullName))
			|| (null != m_Dictionary.getRelationClassBasicAttribute(fullName))
            || _AdditionalBasics.contains(fullName)
            || fullName.startsWith("format");
	}
	
 
	public static List<IPLMDictionaryPublicAttributeItf> getPLMPublicAttributes(final Context context, final INavBus from, final List<String> names) throws CommonWebException, MatrixException {
	    
	    List<IPLMDictionaryPublicAttributeItf> attributes = new ArrayList<IPLMDictionaryPublicAttributeItf>();
	    final Oxid fromOxid = ((IOxIdentifiable) from).getOxid();
	    final IPLMDictionaryPublicItf dictionary = new IPLMDictionaryPublicFactory().getDictionary();
	    for (final String name : names) {
	        IPLMDictionaryPublicAttributeItf attribute = null;
	        if(fromOxid.getKind().equals(BaseKind.businessobject)) {
	            attribute = dictionary.getClass(context,  fromOxid.getType()).getAttribute(context, name);
	        }
	        else if(fromOxid.getKind().equals(BaseKind.connection))   {
                attribute = dictionary.getRelationClass(context,  fromOxid.getType()).getAttribute(context, name);
	        }
	        if(attribute == null) { 
                    throw new CommonWebException("Input Attribute Name : "+name+" does not exist on NavBus "+from);
	        }
	        attributes.add(attribute);}
	    return attributes;
	}
	private String _parentClassname = null;
	public synchronized List<IPLMDictionaryPublicAttributeItf> getApplicativeAttributesFromType(Context context, String typeName) throws CommonWebException, MatrixException {
		
		if (typeName.equals(""))
			throw new CommonWebException(CommonWebException.internal_ErrorCode, "Non consistent parameters");
	
		List<IPLMDictionaryPublicAttributeItf> publicAttributes = null;
		/* Find type */
		
		String primaryType = null;
		IPLMDictionaryPublicClassItf theClass = m_PublicDictionary.getClass(context, typeName);
		if (null != theClass) {
			primaryType = theClass.getCoreType(context);
			_logger.info("CATEscImporterAdapter : Primary Type from Knowledge is  {} ===", primaryType);
		} else{
			_logger.error("CATEscImporterAdapter : NO Primary Type from Knowledge for  {} ===", typeName);
			throw new CommonWebException(CommonWebException.internal_ErrorCode, "Unknown type " + typeName);
		}
		try {
				List<IPLMDictionaryPublicClassItf> myClasses = m_PublicDictionary.getPackage(context, theClass.getPackageName(context)).getClasses(context);
				IPLMDictionaryPublicEntityItf currentClass = theClass.getParent(context);
				publicAttributes = theClass.getAttributes(context, false);
				_parentClassname = currentClass.getName();
				// collect the attributes of the ancestors defined in the same package
				while(myClasses.stream().anyMatch(toFindPred -> toFindPred.getName().equals(_parentClassname)))	{
					List<IPLMDictionaryPublicAttributeItf> att = currentClass.getAttributes(context, false );
		        	if(att != null && att.size()>0) {
		        		publicAttributes.addAll(att);
		        	}
		        	currentClass = currentClass.getParent(context);
		        	_parentClassname = currentClass.getName();
		        }
		   	} catch (MatrixException e) {
		   		e.printStackTrace();
		   		throw e;
		   	}
			return publicAttributes;
	}

	
	public synchronized boolean getPublicAttributesFromType(Context context, String typeName, List<IPLMDictionaryPublicAttributeItf> modifiableAttributes, List<IPLMDictionaryPublicAttributeItf> nonModifiableAttributes) throws CommonWebException, MatrixException {
		if (typeName.equals(""))
			throw new CommonWebException(CommonWebException.internal_ErrorCode, "Non consistent parameters");

		List<IPLMDictionaryPublicAttributeItf> allPublicAttributes = null;
		
		/* Find type */
		String primaryType = null;
		IPLMDictionaryPublicEntityItf theClass = m_PublicDictionary.getClass(context, typeName);
		if(null == theClass)
				theClass = m_PublicDictionary.getRelationClass(context, typeName);

		if (null != theClass) {
			primaryType = ((IPLMDictionaryPublicClassItf) theClass).getCoreType(context);
			_logger.info("CATEscImporterAdapter : Primary Type from Knowledge is  {} ===", primaryType);
		} else{
			_logger.error("CATEscImporterAdapter : NO Primary Type from Knowledge for  {} ===", typeName);
			throw new CommonWebException(CommonWebException.internal_ErrorCode, "Unknown type " + typeName);
		}
		try {
				List<IPLMDictionaryPublicClassItf> myClasses = m_PublicDictionary.getPackage(context, theClass.getPackageName(context)).getClasses(context);
				
				IPLMDictionaryPublicEntityItf currentClass = theClass;
				_parentClassname = currentClass.getName();
				if(modifiableAttributes == null)
					modifiableAttributes = new ArrayList<IPLMDictionaryPublicAttributeItf>();
				if (nonModifiableAttributes == null)
					nonModifiableAttributes = new ArrayList<IPLMDictionaryPublicAttributeItf>();
		        while(myClasses.stream().anyMatch(toFindPred -> toFindPred.getName().equals(_parentClassname))	){
		        	List<IPLMDictionaryPublicAttributeItf> att = currentClass.getAttributes(context, false );
		        	for(int i =0 ; i<att.size();i++)
		        	{
		        		IPLMDictionaryPublicAttributeItf attr =  att.get(i);
		        		if(isPublicModifiableAttribute(context, attr))
		        			modifiableAttributes.add(attr);
		        		else
		        			nonModifiableAttributes.add(attr);
		        	}
		        	currentClass = currentClass.getParent(context);
		        	_parentClassname = currentClass.getName();
		        }
		        
		        allPublicAttributes = currentClass.getAttributes(context, true );
		        for(int i =0 ; i<allPublicAttributes.size();i++)
				{
		        		IPLMDictionaryPublicAttributeItf attr =  allPublicAttributes.get(i);
		        		boolean ok = !isBasicAttribute(treatBasicAttrFullName(attr.getFullName(context)));
		        		if(ok && isPublicModifiableAttribute(context, attr))
				        {
		        			modifiableAttributes.add(attr);
				        }
				}
		    } 
		    catch (MatrixException e) 
		    {
		    	e.printStackTrace();
		    	throw e;
		    }		
			return true;
		}
	
	
	public Boolean isValidAppAttribute(Context context, String typeName, IPLMDictionaryPublicAttributeItf attribute) throws CommonWebException, MatrixException {
		if( attribute == null || typeName == null || typeName.equals(""))
			throw new CommonWebException(CommonWebException.internal_ErrorCode, "Non consistent parameters");

		boolean isValid = false;
		List<IPLMDictionaryPublicAttributeItf> allApplicativeAttributes = getApplicativeAttributesFromType(context,typeName);
		String fullname = attribute.getFullName(context);
		// ... now check if it's among the valid attributes
		if (allApplicativeAttributes.stream().anyMatch(allApplicativeAttributesPred -> {
			try {
				return allApplicativeAttributesPred.getFullName(context).equals(fullname);
			} catch (MatrixException e) {
				e.printStackTrace();
				return false;
			} 
		})) {
			isValid = true;
		} 
		return isValid;
	}
	
	  public boolean isPublicModifiableAttribute(Context context, IPLMDictionaryPublicAttributeItf attribute) throws MatrixException
	    {
		    	IPLMDictionaryProtection protection = IPLMDictionaryProtection.fromInt(attribute.getProtection(context));
		    	return (protection == IPLMDictionaryProtection.USER) || (protection == IPLMDictionaryProtection.FREE) || (protection == IPLMDictionaryProtection.EXTERNALIN);
	    }
	  
	public static String treatBasicAttrFullName(String fullName)
    {
		String attributeName = null;
		if (fullName.startsWith("BusinessType.")) 
			attributeName = fullName.substring("BusinessType.".length());
		else if (fullName.startsWith("RelationType.")) 
			attributeName = fullName.substring("RelationType.".length());
		else if (fullName.startsWith("."))
			attributeName = fullName.substring(1);
		else
			attributeName = fullName;
    	
    	return attributeName;
    }

	
	public void modifyBusinessobjectAttributes(Context context, String businessObjectId
			, Map<IPLMDictionaryPublicAttributeItf,Object> attributeValues) throws CommonWebException, MatrixException {
		_logger.debug("Modify business object {} with attributes {}",  businessObjectId, attributeValues);
		if (!context.getClientTasks().isEmpty())
			context.getClientTasks().clear();
		
		BusinessObject businessobject = new BusinessObject(businessObjectId);
		AttributeList attributeToModify = new AttributeList();
		String fullname;
		for (IPLMDictionaryPublicAttributeItf attribute : attributeValues.keySet()) {	
			fullname=attribute.getFullName(context);
			
			if (!isBasicAttribute(treatBasicAttrFullName(fullname)))
				attributeToModify.add(convertToAttribute(fullname, attributeValues.get(attribute)));
		}
		businessobject.setAttributeValues(context, attributeToModify);
		for (@SuppressWarnings("unchecked") Iterator<ClientTask> clientTaskIt = context.getClientTasks().getTypedList()
				.iterator(); clientTaskIt.hasNext();) {
			ClientTask taskRetour = clientTaskIt.next();

			String sMessage = (String) taskRetour.getTaskData();
			if (taskRetour.getReason() == ClientTask.reasonWarningMsg
					&& sMessage.startsWith("Business object has no attribute ")) {
				throw new CommonWebException(CommonWebException.unknownAttribute_ErrorCode,
						new String[] { sMessage.substring(33).replaceAll("'", "") }, sMessage);
			}
		}
	}


    private static Set<String> initAdditionalBasic() {

        Set<String> toReturn = new HashSet<String>();

        toReturn.add("vault");
        toReturn.add("from.physicalid");
        toReturn.add("from.type");
        toReturn.add("to.physicalid");
        toReturn.add("to.type");
        toReturn.add("vault");
        toReturn.add("id");
        toReturn.add("module");
        toReturn.add("interface");

        toReturn.add("fullcontenturl");
        toReturn.add("contenturl");
        toReturn.add("branch");
        toReturn.add("attachedbranch");
        
        toReturn.add("from.contenturl");
        toReturn.add("from.branch");
        toReturn.add("from.attachedbranch");
        
        toReturn.add("to.contenturl");
        toReturn.add("to.branch");
        toReturn.add("to.attachedbranch");
        
    	toReturn.add("paths[SemanticRelation].path.attribute[LastPIDAndRole]");
		toReturn.add("relationship");
		toReturn.add("relationship.type");
		toReturn.add("relationship.from.physicalid");
		toReturn.add("relationship.to.physicalid");
		toReturn.add("iscomposee");
		
		 toReturn.add("PLMEntity.V_nature");
	
    	 toReturn.add("LPAbstractReference.V_Scale");
        
        return toReturn;
    }
    
    private Attribute convertToAttribute(String attributeName, Object value) throws MatrixException {
		String attributeValue = null;
		StringList attributeValueList = null;

		if (value instanceof String) {
			// multi-valued attributes are separated by the BEL character
			String[] stringList = ((String) value).split("\u0007");

			if (stringList.length == 1) {
				attributeValue = (String) value;
			} else {
				attributeValueList = new StringList();
				for (String v : stringList)
					attributeValueList.add(v);
			}
		} else if (value instanceof List) {
			attributeValueList = new StringList();
			for (Object v : (List<?>) value)
				attributeValueList.add(v.toString());
		} else if (value instanceof Object[]) {
			attributeValueList = new StringList();
			for (Object v : (Object[]) value)
				attributeValueList.add(v.toString());
		}  else if (value instanceof Double) 
			attributeValue = String.valueOf(value);
		else
			attributeValue = value.toString();

		if (null != attributeValue)
			return new Attribute(new AttributeType(attributeName), attributeValue);
		else
			return new Attribute(new AttributeType(attributeName), attributeValueList);
	}
    
    public boolean isKindOf(Context context, String typeName,String baseType) throws MatrixException {
		IPLMDictionaryCoreEntityItf theBaseClass = m_DictionaryCore.getClass(context, typeName);
		if(null == theBaseClass)
			theBaseClass = m_DictionaryCore.getRelationClass(context, typeName);
		if(null == theBaseClass)
			theBaseClass = m_DictionaryCore.getInterface(context, typeName);
    			return theBaseClass.isKindOf(context, baseType); 
    }
    
    public boolean isEditable(Context context,String busId) throws CommonWebException, MatrixException {
		boolean isEditable = false;
		if (null == busId || busId.isEmpty())
			return isEditable;
		BusinessObject bus=new BusinessObject(busId);
		bus.open(context);
		try {
		if(isKindOf(context, bus.getTypeName(), "RFLVPMLogicalReference"))
			isEditable = bus.checkAccess(context, (short) 1)
					&& bus.checkAccess(context, (short) 19);
		} finally {
			bus.close(context);
		}
		return isEditable;
    }
  
    
	private DictionaryServices() {
		super();
		
	}

}
