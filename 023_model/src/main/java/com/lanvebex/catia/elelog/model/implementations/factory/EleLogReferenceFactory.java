/*
 * Creates equipment, net group and net reference objects from attribute tables. Each kind has two
 * overloads: one takes a map from type name to attribute tables, skips empty entries and
 * concatenates the results of the other, which resolves one type name to a dictionary class,
 * falling back to a default type when the name is empty, has the authoring business object factory
 * create the objects and wraps each one in the matching reference implementation. Failures other
 * than a null map or null type name reach the caller as CommonWebException, and no partial result
 * is returned.
 */
package com.lanvebex.catia.elelog.model.implementations.factory;

import com.lanvebex.catia.elelog.model.implementations.EleLogEquipmentReference;
import com.lanvebex.catia.elelog.model.implementations.EleLogNetGroupReference;
import com.lanvebex.catia.elelog.model.implementations.EleLogNetReference;
import com.lanvebex.catia.elelog.model.itf.IEleLogEquipmentReference;
import com.lanvebex.catia.elelog.model.itf.IEleLogNetGroupReference;
import com.lanvebex.catia.elelog.model.itf.IEleLogNetReference;
import com.lanvebex.catia.elelog.model.itf.factory.IEleLogReferenceFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.kwe.IBLParameters;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.AuthoringServicesProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;

public class EleLogReferenceFactory implements IEleLogReferenceFactory
{
  // === CONSTRUCTORS === //
   
    /**
    *  default constructor
    */
  
  public EleLogReferenceFactory()
  {
    super();
  }
  

    // === Methods === 

    public List<IEleLogEquipmentReference> CreateEquipmentReferences(Context iContext, IBLParameters ioParams, List<IPLMDictionaryPublicInterfaceItf> iInterfaceItfs, HashMap<String,  List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>> iEquipmentTypeAndAttributes, int iSaveMode) throws CommonWebException {

        // An empty map is rejected before any work; a null map throws NullPointerException from
        // size() here, outside the try block, so it is not wrapped.
        if (iEquipmentTypeAndAttributes.size() <= 0) {

            throw new CommonWebException("No input to CreateEquipmentReferences to create equipments");
        }

        // Results of all types are appended into this one list; the order across types follows
        // HashMap entry iteration, which is unspecified, while within a type the delegate's order
        // is kept.
        List<IEleLogEquipmentReference> outputEquipmentsReferencesList = new ArrayList<IEleLogEquipmentReference>();

        try {
			// Each key is a type name and each value holds one attribute table per object to
			// create. Types with no tables are skipped. The delegate call gets this method's
			// ioParams, iInterfaceItfs and iSaveMode, and input mode 1.
			for (Map.Entry<String, List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>> currentEntry : iEquipmentTypeAndAttributes.entrySet()) {

				String lEquipmentProductsType = currentEntry.getKey();
				final int kFileInputType = 1;
				List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> EquipmentListOfAttributes = currentEntry.getValue();
				List<IEleLogEquipmentReference> outEquipmentProducts = null;

				// Example: {TypeA: [t1, t2], TypeB: []} makes a single delegate call for TypeA
				// with both tables; a null value list throws NullPointerException, which the
				// generic catch below wraps.
				if (0 < EquipmentListOfAttributes.size()) {
					outEquipmentProducts = CreateEquipmentReferences(iContext, lEquipmentProductsType, ioParams, iInterfaceItfs,
							kFileInputType, EquipmentListOfAttributes, iSaveMode);
					outputEquipmentsReferencesList.addAll(outEquipmentProducts);
				}
			}

        } catch (CommonWebException e) {
			// A CommonWebException from the delegate passes through unchanged so its code and
			// message survive; the next clause wraps only other exceptions.
			throw e;
        } catch (Exception e) {
			e.printStackTrace();
			// Once any type fails, references gathered for earlier types are not returned, since
			// the partial list is dropped with the exception.
			throw new CommonWebException("Failed to create equipment references.", e);
		}

        return outputEquipmentsReferencesList;
	}
    
    /**
     * Resolves the type name to a dictionary class, asks the authoring business object factory to
     * create objects of that class with the given interfaces and attribute tables, and wraps each
     * returned object, in order, as an equipment reference.
     */
    public List<IEleLogEquipmentReference> CreateEquipmentReferences(Context iContext, String iPLMEntityType, IBLParameters ioParams, List<IPLMDictionaryPublicInterfaceItf> iInterfaceItfs, int iInputMode, List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> iListOfAttributes, int iSaveMode) throws CommonWebException
    {
      	// assume input is called with default type;
      	String primaryType = "EnsLogicalEquipment";
      	// Only an empty name keeps the default type; any other name, in any case, is passed to the
      	// dictionary as given, and a null name throws NullPointerException.
      	if (!iPLMEntityType.equalsIgnoreCase("")) {
      		primaryType = iPLMEntityType;
      	}
    	
        List<IEleLogEquipmentReference> outBusinessObjectList = new ArrayList<IEleLogEquipmentReference>();
        
        IPLMDictionaryPublicClassItf primaryClassII = null;
        
	    try {
	    	// A new dictionary factory is built on each call; a MatrixException from the lookup is
	    	// wrapped so callers see only CommonWebException.
	    	primaryClassII = new IPLMDictionaryPublicFactory().getDictionary().getClass(iContext, primaryType);
	    } catch (MatrixException me) {
	      throw new CommonWebException("Failed to retrieve Reference type and dictionaries.", me);
	    }
	    
	    // A lookup that finds no class yields null instead of an exception, so an unknown type
	    // name is reported as bad input naming the primaryType parameter.
	    if (null == primaryClassII) {
          throw new CommonWebException(CommonWebException.badInput_ErrorCode,
                  new String[] {"primaryType"}, "primaryType is null");
        }
	      
	    IEleLogEquipmentReference outEquipmentProducts = null;
        List<?> lEquipments = null;
		
		try {
			// Each created business object is wrapped in order. Any exception during creation or
			// wrapping is printed and rethrown as CommonWebException.
			lEquipments = (AuthoringServicesProvider.getBusinessObjectFactory()).newBusinessObjectsFromType(iContext, ioParams, primaryClassII, null, iInterfaceItfs, null, iListOfAttributes, null);
            // Each element of the returned list must be an INavBusObject; a different element type
            // causes ClassCastException, which the catch below wraps.
            for (int i=0; i < lEquipments.size(); i++) {
				outEquipmentProducts = new EleLogEquipmentReference(iContext, (INavBusObject) (lEquipments.get(i)));
				outBusinessObjectList.add(outEquipmentProducts);
			}
		 } catch (Exception e) {
			// Because this catch takes every Exception, a CommonWebException from the reference
			// constructor is wrapped again here, unlike in the map overload, and no partial list
			// is returned.
			e.printStackTrace();
			throw new CommonWebException("Failed to create equipment references.", e);
		}
		 
        return outBusinessObjectList;

    }
      
	  /**
	   * Net group counterpart of the map-based equipment overload: same empty-map check, per-type
	   * delegation and error handling, but delegating to the single-type net group overload.
	   */
	  public List<IEleLogNetGroupReference> CreateNetGroupReferences(Context iContext, IBLParameters ioParams, List<IPLMDictionaryPublicInterfaceItf> iInterfaceItfs, HashMap<String,  List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>> iEquipmentTypeAndAttributes, int iSaveMode) throws CommonWebException {
	
	      try {
			// The surrounding try only rethrows CommonWebException, so a null map still fails with
			// an unwrapped NullPointerException.
			if (iEquipmentTypeAndAttributes.size() <= 0) {
			
			      throw new CommonWebException("No input to CreateEquipmentReferences to create equipments");
			}
			} catch (CommonWebException e) {
		    	throw e;
			}
			
			List<IEleLogNetGroupReference> outputNetGroupReferencesList = new ArrayList<IEleLogNetGroupReference>();
			
			try {
		          for (Map.Entry<String, List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>> currentEntry : iEquipmentTypeAndAttributes.entrySet()) {
		
		            String lEquipmentProductsType = currentEntry.getKey();
					final int kFileInputType=1;
		            List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> EquipmentListOfAttributes = currentEntry.getValue();
                    List<IEleLogNetGroupReference> outEquipmentProducts = null;
			
		            if (0 < EquipmentListOfAttributes.size()) {
		              // The delegate gets this method's params, interfaces and save mode, and input
		              // mode 1, as in the equipment overload.
		              outEquipmentProducts = CreateNetGroupReferences(iContext, lEquipmentProductsType, ioParams, iInterfaceItfs, kFileInputType, EquipmentListOfAttributes, iSaveMode);
		              outputNetGroupReferencesList.addAll(outEquipmentProducts);
		            }
		          }
			} catch (CommonWebException e) {
				throw e;
			} catch (Exception e) {
				e.printStackTrace();
				throw new CommonWebException("Failed to create net group references.", e);
			}
			
		  return outputNetGroupReferencesList;
	    } 
	    
	    /**
	     * Same steps as the single-type equipment overload, with EleLogicalNetGroup as default
	     * type and each created object wrapped as a net group reference.
	     */
	    public List<IEleLogNetGroupReference> CreateNetGroupReferences(Context iContext, String iPLMEntityType, IBLParameters ioParams, List<IPLMDictionaryPublicInterfaceItf> iInterfaceItfs, int iInputMode, List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> iListOfAttributes, int iSaveMode) throws CommonWebException
	    {
	      	// assume input is called with default type;
	      	String primaryType = "EleLogicalNetGroup";
	      	if (!iPLMEntityType.equalsIgnoreCase("")) {
	      		primaryType = iPLMEntityType;
	      	}
	    	
	      	List<IEleLogNetGroupReference> outBusinessObjectList = new ArrayList<IEleLogNetGroupReference>();
	        
	        IPLMDictionaryPublicClassItf primaryClassII = null;
	        
	    	try {
	    	  primaryClassII = new IPLMDictionaryPublicFactory().getDictionary().getClass(iContext, primaryType);
	    	} catch (MatrixException me) {
	          throw new CommonWebException("Failed to retrieve Reference type and dictionaries.", me);
	    	}

	        if (null == primaryClassII) {
	            throw new CommonWebException(CommonWebException.badInput_ErrorCode,
	                    new String[] {"primaryType"}, "primaryType is null");
	        }
	        
	        IEleLogNetGroupReference outEquipmentProducts = null;
	        List<?> lEquipments = null;
			
			try {
				// Errors during creation or wrapping are printed and rethrown as CommonWebException.
				lEquipments = (AuthoringServicesProvider.getBusinessObjectFactory()).newBusinessObjectsFromType(iContext, ioParams, primaryClassII, null, iInterfaceItfs, null, iListOfAttributes, null);
	            for (int i=0; i < lEquipments.size(); i++) {
					// The unchecked cast to INavBusObject and the constructor both run inside the
					// try, so their failures surface as the wrapped net group error.
					outEquipmentProducts = new EleLogNetGroupReference(iContext, (INavBusObject) lEquipments.get(i));
					outBusinessObjectList.add(outEquipmentProducts);
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new CommonWebException("Failed to create net group references.", e);
			}
	      
	        return outBusinessObjectList;
	
	    }
	    
	    /**
	     * Net counterpart of the map-based overloads: rejects an empty map, skips types with no
	     * attribute tables and concatenates per-type results from the single-type net overload.
	     */
	    public List<IEleLogNetReference> CreateNetReferences(Context iContext, IBLParameters ioParams, List<IPLMDictionaryPublicInterfaceItf> iInterfaceItfs, HashMap<String,  List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>> iEquipmentTypeAndAttributes, int iSaveMode) throws CommonWebException {
	      try {
			if (iEquipmentTypeAndAttributes.size() <= 0) {
			
			      throw new CommonWebException("No input to CreateEquipmentReferences to create equipments");
			}
			} catch (CommonWebException e) {
		    	throw e;
			}
			
			List<IEleLogNetReference> outputNetReferencesList = new ArrayList<IEleLogNetReference>();
			
			try {
		          for (Map.Entry<String, List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>> currentEntry : iEquipmentTypeAndAttributes.entrySet()) {
		
		            String lEquipmentProductsType = currentEntry.getKey();
						final int kFileInputType=1;
		            List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> EquipmentListOfAttributes = currentEntry.getValue();
	                    List<IEleLogNetReference> outEquipmentProducts = null;
			
		            if (0 < EquipmentListOfAttributes.size()) {
		              // The delegate gets this method's params, interfaces and save mode, and input
		              // mode 1, as in the equipment overload.
		              outEquipmentProducts = CreateNetReferences(iContext, lEquipmentProductsType, ioParams, iInterfaceItfs, kFileInputType, EquipmentListOfAttributes, iSaveMode);
		              // Results are appended in entry iteration order; a failure for one type
		              // discards those already gathered.
		              outputNetReferencesList.addAll(outEquipmentProducts);
		            }
		          }
			} catch (CommonWebException e) {
				throw e;
			} catch (Exception e) {
				e.printStackTrace();
				throw new CommonWebException("Failed to create net references.", e);
			}
			
		   return outputNetReferencesList;
	    } 
	    
	    
	    /**
	     * Same resolution and creation steps as the other single-type overloads, with
	     * EleLogicalNet as default type and net references as wrappers.
	     */
	    public List<IEleLogNetReference> CreateNetReferences(Context iContext, String iPLMEntityType, IBLParameters ioParams, List<IPLMDictionaryPublicInterfaceItf> iInterfaceItfs, int iInputMode, List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> iListOfAttributes, int iSaveMode) throws CommonWebException
	    {
	      	// assume input is called with default type;
	      	String primaryType = "EleLogicalNet";
	      	if (!iPLMEntityType.equalsIgnoreCase("")) {
	      		primaryType = iPLMEntityType;
	      	}
	    	
	      	List<IEleLogNetReference> outBusinessObjectList = new ArrayList<IEleLogNetReference>();
	        
	        IPLMDictionaryPublicClassItf primaryClassII = null;
	        
	    	try {
	    	  primaryClassII = new IPLMDictionaryPublicFactory().getDictionary().getClass(iContext, primaryType);
	    	} catch (MatrixException me) {
	          throw new CommonWebException("Failed to retrieve Reference type and dictionaries.", me);
	    	}

	        if (null == primaryClassII) {
	            throw new CommonWebException(CommonWebException.badInput_ErrorCode,
	                    new String[] {"primaryType"}, "primaryType is null");
	        }
	        
	        IEleLogNetReference outNetReference = null;
	        List<?> lNets = null;
			
			try {
				// Errors during creation or wrapping are printed and rethrown as CommonWebException.
				lNets = (AuthoringServicesProvider.getBusinessObjectFactory()).newBusinessObjectsFromType(iContext, ioParams, primaryClassII, null, iInterfaceItfs, null, iListOfAttributes, null);

				for (int i=0; i < lNets.size(); i++) {
					// Each returned object becomes one EleLogNetReference, so the output size
					// equals the size of the factory's list.
					outNetReference = new EleLogNetReference(iContext, (INavBusObject) lNets.get(i));
					outBusinessObjectList.add(outNetReference);
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new CommonWebException("Failed to create net references.", e);
			}
	      
	        return outBusinessObjectList;
	
	    }
}
