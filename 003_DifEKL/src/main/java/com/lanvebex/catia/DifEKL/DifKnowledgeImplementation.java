/*
 * Implements the three EKL functions listed in DifKnowledgeDeclaration, each taking one object
 * argument and returning a List of physical ID strings. Each reads the argument's physicalid,
 * selects IDs of related objects for that one object, and runs a SemanticRelation path query whose
 * matching paths give element physical IDs. The first two filter paths on owner IDs joined from
 * that selection, the third on the input's own ID. Every element ID of every returned path is
 * appended as a string, and any failure inside the query block is rethrown as
 * KweEvaluationException.
 */
package com.lanvebex.catia.DifEKL;

import com.lanvebex.knowledge_itfs.IKweDictionary;
import com.lanvebex.knowledge_itfs.IKweInstance;
import com.lanvebex.knowledge_itfs.IKweList;
import com.lanvebex.knowledge_itfs.IKweSignatureMethod;
import com.lanvebex.knowledge_itfs.IKweType;
import com.lanvebex.knowledge_itfs.IKweValue;
import com.lanvebex.knowledge_itfs.IKweValueFactory;
import com.lanvebex.knowledge_itfs.KweEvaluationException;
import com.lanvebex.knowledge_itfs.KweInterfacesServices;
import com.lanvebex.knowledge_itfs.KweSignatureMethodAdapter;

import java.util.Iterator;

import matrix.db.BusinessObject;
import matrix.db.BusinessObjectWithSelect;
import matrix.db.Context;
import matrix.db.PathQuery;
import matrix.db.PathQueryIterator;
import matrix.db.PathWithSelect;
import matrix.util.StringList;

public class DifKnowledgeImplementation {
	/**
	 * Returns the element IDs of paths whose owner is a DIFAttachedPresentation reached from the
	 * input through V_Owner connections, limited to the Role value set in the where expression.
	 */
	static public class Function_GetAttachedPresentation
    extends KweSignatureMethodAdapter
    implements IKweSignatureMethod
	{

		public IKweValue executeInternal(Object __context, IKweValue[] __arguments)
		    throws KweEvaluationException
		  {
		    IKweDictionary kweTypeDictionary = KweInterfacesServices.getKweDictionary();
		    IKweType listType = kweTypeDictionary.findType(__context, "List");
		    // A new, empty EKL List is created here; the method returns this same value, so items
		    // inserted through list below show up in the result.
		    IKweValue valueList = listType.createValue(__context, null);
		    IKweList list = (IKweList)valueList.instanceValue();
		    // The evaluation context must be a matrix.db.Context; this cast sits outside the try,
		    // so a mismatch surfaces as ClassCastException rather than KweEvaluationException.
		    Context ctx = (Context)__context;
		    IKweInstance DifDrawingObj = __arguments[0].instanceValue();
		    IKweValueFactory valueFactory = KweInterfacesServices.getKweValueFactory();
		    // The first argument is the object declared as PLMCoreReference, and only its
		    // physicalid is used from it.
		    String DifDrawingPID = ((String)DifDrawingObj.getValue(ctx, "physicalid").asString());

		    // The select call takes an array of IDs, so the single ID is wrapped in a one-element
		    // array and the one result row is taken with firstElement.
		    String[] DifDrawingPIDList = new String[1];
		    DifDrawingPIDList[0]=DifDrawingPID;
		    StringList businessObjectSelectableList = new StringList();
		    businessObjectSelectableList.add("from[VPLMrel/PLMConnection/V_Owner].to.physicalid");
		    businessObjectSelectableList.add("physicalid");
		    try {
		    	BusinessObjectWithSelect bows = (BusinessObjectWithSelect) BusinessObject.getSelectBusinessObjectData(ctx, DifDrawingPIDList, businessObjectSelectableList).firstElement();
		    	// One value per object reached through a V_Owner connection; these become the
		    	// owner IDs the path query must match.
		    	StringList VDPIDList = bows.getSelectDataList("from[VPLMrel/PLMConnection/V_Owner].to.physicalid");
		    	//matchlist construction
		    	String whereClause = "'";
		    	// Joins the IDs with commas inside single quotes: for A and B the loop gives 'A
		    	// and then 'A,B, and the closing quote makes 'A,B'. A clause equal to the bare
		    	// quote marks the first ID. With no IDs the result is two quotes.
		    	Iterator<String> VDPIDIt = VDPIDList.iterator();
		    	while(VDPIDIt.hasNext()) {
		    		if (whereClause.equals("'")) {
		    			whereClause=whereClause+VDPIDIt.next();		    				
		    		} else {
		    			whereClause=whereClause+","+VDPIDIt.next();
		    		}	    			
		    	}
		    	whereClause += "'";
		        PathQuery query = new PathQuery();
		        query.setPathType("SemanticRelation");
		        // The match list is followed by ',' as its separator, so with 'A,B' a path's owner
		        // physicalid has to be A or B.
		        query.setWhereExpression("attribute[Role]=='325' && owner.type=='DIFAttachedPresentation' && owner.physicalid matchlist "+whereClause+" ',' ");
		        StringList slBusSelect = new StringList(3);
		        slBusSelect.add("id");
		        slBusSelect.add("attribute[].value");
		        slBusSelect.add("element.physicalid");
		        slBusSelect.add("element.type");
		        
		        StringList slRelSelect = new StringList(1);
		        
		        PathQueryIterator results = query.getIterator(ctx, slBusSelect, (short)100, slRelSelect, false);
		    
		        // Each matching path can hold several elements, and nothing removes repeats, so an
		        // ID found on two paths is added twice.
		        while (results.hasNext()) {
		        	PathWithSelect sresult = (PathWithSelect)(Object)results.next();
		            // Every element physicalid of a path is added, so one path can add several
		            // entries.
		            StringList elementIds = sresult.getSelectDataList("element.physicalid");
		            Iterator<String> elePID = elementIds.iterator();
		            while (elePID.hasNext()) {
		            	IKweValue InputValue = valueFactory.createString(ctx, elePID.next());
		            	// The insert position is one past the current size, so each string goes
		            	// after those added before and the list follows query order.
		            	list.InsertItem(list.GetSize() + 1, InputValue);
		            }
		        }

		        results.close();
		    	
		    } catch (Exception e) {
		    	// Only the message of the caught exception is handed to the evaluator.
		    	throw new KweEvaluationException(e.getMessage());
		    }
		    
		    return valueList;
		  }

	}

	/**
	 * Same steps as GetAttachedPresentation, but owners are reached through DIFViewStreamInstance
	 * relations, must be of type DIFViewStream, and carry a different Role value.
	 */
	static public class Function_GetRepresentedElements
    extends KweSignatureMethodAdapter
    implements IKweSignatureMethod
	{

		public IKweValue executeInternal(Object __context, IKweValue[] __arguments)
		    throws KweEvaluationException
		  {
		    IKweDictionary kweTypeDictionary = KweInterfacesServices.getKweDictionary();
		    IKweType listType = kweTypeDictionary.findType(__context, "List");
		    IKweValue valueList = listType.createValue(__context, null);
		    IKweList list = (IKweList)valueList.instanceValue();
		    Context ctx = (Context)__context;
		    IKweInstance DifDrawingObj = __arguments[0].instanceValue();
		    IKweValueFactory valueFactory = KweInterfacesServices.getKweValueFactory();
		    String DifDrawingPID = ((String)DifDrawingObj.getValue(ctx, "physicalid").asString());

		    String[] DifDrawingPIDList = new String[1];
		    DifDrawingPIDList[0]=DifDrawingPID;
		    StringList businessObjectSelectableList = new StringList();
		    // Selects IDs of objects reached from the input through DIFViewStreamInstance; they
		    // form the comma-separated owner match list built below.
		    businessObjectSelectableList.add("from[DIFViewStreamInstance].to.physicalid");
		    businessObjectSelectableList.add("physicalid");
		    try {
		    	BusinessObjectWithSelect bows = (BusinessObjectWithSelect) BusinessObject.getSelectBusinessObjectData(ctx, DifDrawingPIDList, businessObjectSelectableList).firstElement();
		    	StringList VDPIDList = bows.getSelectDataList("from[DIFViewStreamInstance].to.physicalid");
		    	//matchlist construction
		    	String whereClause = "'";
		    	Iterator<String> VDPIDIt = VDPIDList.iterator();
		    	while(VDPIDIt.hasNext()) {
		    		if (whereClause.equals("'")) {
		    			whereClause=whereClause+VDPIDIt.next();		    				
		    		} else {
		    			whereClause=whereClause+","+VDPIDIt.next();
		    		}	    			
		    	}
		    	whereClause += "'";
		        PathQuery query = new PathQuery();
		        query.setPathType("SemanticRelation");
		        query.setWhereExpression("attribute[Role]=='326' && owner.type=='DIFViewStream' && owner.physicalid matchlist "+whereClause+" ',' ");
		        StringList slBusSelect = new StringList(3);
		        slBusSelect.add("id");
		        slBusSelect.add("attribute[].value");
		        slBusSelect.add("element.physicalid");
		        slBusSelect.add("element.type");
		        
		        StringList slRelSelect = new StringList(1);
		        
		        PathQueryIterator results = query.getIterator(ctx, slBusSelect, (short)100, slRelSelect, false);
		    
		        while (results.hasNext()) {
		        	PathWithSelect sresult = (PathWithSelect)(Object)results.next();
		        	// Every element ID of the path is appended as a string, in the same way as in
		        	// GetAttachedPresentation.
		        	StringList elementIds = sresult.getSelectDataList("element.physicalid");
		        	Iterator<String> elePID = elementIds.iterator();
		        	while (elePID.hasNext()) {
			            IKweValue InputValue = valueFactory.createString(ctx, elePID.next());
			            list.InsertItem(list.GetSize() + 1, InputValue);
		        	}
		        }

		        results.close();
		    	
		    } catch (Exception e) {
		    	throw new KweEvaluationException(e.getMessage());
		    }
		    
		    return valueList;
		  }

	}

	/**
	 * Unlike the other two functions, the path query here filters on the input's own physicalid as
	 * owner and requires the first path element to be a VPMInstance. Progress and counts are
	 * printed to standard output.
	 */
	static public class Function_GetPointedProducts
    extends KweSignatureMethodAdapter
    implements IKweSignatureMethod
	{

		public IKweValue executeInternal(Object __context, IKweValue[] __arguments)
		    throws KweEvaluationException
		  {
			System.out.println("*** Starting function GetPointedProducts");
			
		    IKweDictionary kweTypeDictionary = KweInterfacesServices.getKweDictionary();
		    IKweType listType = kweTypeDictionary.findType(__context, "List");
		    IKweValue valueList = listType.createValue(__context, null);
		    IKweList list = (IKweList)valueList.instanceValue();
		    Context ctx = (Context)__context;
		    IKweInstance DifDrawingObj = __arguments[0].instanceValue();
		    IKweValueFactory valueFactory = KweInterfacesServices.getKweValueFactory();
		    String DifDrawingPID = ((String)DifDrawingObj.getValue(ctx, "physicalid").asString());
		    System.out.println("*** Physical ID of the Drawing: " + DifDrawingPID);
		    String[] DifDrawingPIDList = new String[1];
		    DifDrawingPIDList[0]=DifDrawingPID;
		    StringList businessObjectSelectableList = new StringList();
		    // Selects IDs of objects that point to the input through VPMRepInstance, joined below
		    // into a quoted, comma-separated list that is printed.
		    businessObjectSelectableList.add("to[VPMRepInstance].from.physicalid");
		    businessObjectSelectableList.add("physicalid");
		    try {
		    	BusinessObjectWithSelect bows = (BusinessObjectWithSelect) BusinessObject.getSelectBusinessObjectData(ctx, DifDrawingPIDList, businessObjectSelectableList).firstElement();
		    	StringList VDPIDList = bows.getSelectDataList("to[VPMRepInstance].from.physicalid");
		    	//matchlist construction
		    	String whereClause = "'";
		    	Iterator<String> VDPIDIt = VDPIDList.iterator();
		    	while(VDPIDIt.hasNext()) {
		    		if (whereClause.equals("'")) {
		    			whereClause=whereClause+VDPIDIt.next();		    				
		    		} else {
		    			whereClause=whereClause+","+VDPIDIt.next();
		    		}	    			
		    	}
		    	whereClause += "'";
		    	System.out.println("*** ID Match List: " + whereClause);
		        PathQuery query = new PathQuery();
		        query.setPathType("SemanticRelation");
		        // The drawing ID is placed directly between quotes in the expression, and
		        // element[0] is the first element of each path.
		        query.setWhereExpression("owner.physicalid=='"+DifDrawingPID+"' && element[0].type=='VPMInstance'");
		        StringList slBusSelect = new StringList(3);
		        slBusSelect.add("element.physicalid");
		        slBusSelect.add("element[0].physicalid");
		        slBusSelect.add("element.type");
		        slBusSelect.add("attribute[RoleSemantics]");
		        
		        StringList slRelSelect = new StringList(1);
		        
		        PathQueryIterator results = query.getIterator(ctx, slBusSelect, (short)100, slRelSelect, false);
		    
		        while (results.hasNext()) {
		        	PathWithSelect sresult = (PathWithSelect)(Object)results.next();
		        	StringList elementIds = sresult.getSelectDataList("element.physicalid");
		        	Iterator<String> elePID = elementIds.iterator();
		        	while (elePID.hasNext()) {
			            IKweValue InputValue = valueFactory.createString(ctx, elePID.next());
			            list.InsertItem(list.GetSize() + 1, InputValue);
		        	}
		        }

		        results.close();
		        // The printed size counts every appended ID, including repeats found on several
		        // paths.
		        System.out.println("*** List of objects to return size: " + list.GetSize());
		    	
		    } catch (Exception e) {
		    	throw new KweEvaluationException(e.getMessage());
		    }

			System.out.println("*** Ending function GetPointedProducts");
		    return valueList;
		  }

	}

}
