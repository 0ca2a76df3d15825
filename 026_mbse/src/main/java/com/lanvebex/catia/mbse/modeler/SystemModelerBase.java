/*
 * Holds two lazily filled, per-instance values: whether decorated UUID output is switched on, and
 * the vault to use for SystemModel objects. It also derives a new system model's name and title by
 * asking the knowledge PLM factory to build a template business object from an XML description.
 * The two inner classes exist for that step: the factory creates the template, and the PLM factory
 * calls it. Both are inner, non-static classes, so each instance is bound to the SystemModelerBase
 * that created it.
 */
package com.lanvebex.catia.mbse.modeler;

import com.lanvebex.i3dx.lwc.LWCTemplate;
import com.lanvebex.i3dx.lwc.LWCTemplateFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.knowledge_itfs.IKweInstance;
import com.lanvebex.knowledge_itfs.IKweValue;
import com.lanvebex.knowledge_itfs.IKweValueFactory;
import com.lanvebex.knowledge_itfs.IPLMKweFactory;
import com.lanvebex.knowledge_itfs.IPLMKweFactoryWithBLs;
import com.lanvebex.knowledge_itfs.KweInterfacesServices;
import com.lanvebex.knowledge_itfs.KweValueException;
import com.lanvebex.knowledge_itfs.PLMKweException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.db.Environment;
import matrix.util.MatrixException;

public class SystemModelerBase {
	/**
	 * Stays null until the first getVault call. After that it is returned for every later call,
	 * even with a different context.
	 */
	protected  String _computedVault;
	/**
	 * Tri-state: null means not yet read; otherwise it holds the cached answer.
	 */
	protected  Boolean _IsDecorationActivated;
	
	
	public  SystemModelerBase() {
		_computedVault = null;
		_IsDecorationActivated = null;
	}
	
	/**
	 * Reads the environment only on the first call. If reading fails, the value is null, so the
	 * answer becomes false and stays cached; it is not retried.
	 */
	public  boolean isDecorationActivated(Context iContext ) {
		// uuid decoration activation, read once from the environment
		if (_IsDecorationActivated == null) {
			
			String decoratedUUIDStr = null;
			try {
				decoratedUUIDStr = Environment.getValue(iContext,"MX_OUTPUT_DECORATED_UUID");
			} catch (MatrixException e) {
				e.printStackTrace();
			}
			// Only the exact text "TRUE" activates decoration, so "true" or "1" gives false.
			if ((decoratedUUIDStr != null )
					&& decoratedUUIDStr.equals("TRUE")) {
				_IsDecorationActivated = Boolean.valueOf(true);
			} else {
				_IsDecorationActivated = Boolean.valueOf(false);
			}
		}
		return _IsDecorationActivated.booleanValue();
	}
	
	public class LWCSystemTemplate
	  extends LWCTemplate
	  implements IKweInstance
	{
	  public LWCSystemTemplate(Context ctx, String iTenant)
	    throws Exception
	  {
	    super(ctx, iTenant);
	  }
	}
	
	/**
	 * Passed to the PLM factory in computeAttributes so the business object it builds is an
	 * LWCSystemTemplate.
	 */
	public class LWCSystemTemplateFactory
	  extends LWCTemplateFactory
	  implements IPLMKweFactory
	{
	  @Override
	  public LWCTemplate createBusinessObject(Context ctx, String iTenant)
	    throws PLMKweException
	  {
	    LWCSystemTemplate result = null;
	    try
	    {
	      result = new LWCSystemTemplate(ctx, iTenant);
	    }
	    catch (Exception e)
	    {
	      throw new PLMKweException("LWCSystemTemplateFactory.createBusinessObject fails", e);
	    }
	    return result;
	  }
	}
	
	/**
	 * Starts from the context's vault name and replaces it with the dictionary's vault list for
	 * the SystemModel class when that lookup returns non-null. A lookup failure falls back to the
	 * context vault, and that fallback is cached too.
	 */
	protected String getVault(Context iContext){
		String vault= iContext.getVault().getName();
		if(_computedVault==null) {
			String vaultList =null;
			IPLMDictionaryPublicFactory dictionaryFactory = new IPLMDictionaryPublicFactory();
			IPLMDictionaryPublicItf dictionary = dictionaryFactory.getDictionary();
			try {
				vaultList= dictionary.retrieveVaults(iContext, dictionary.getClass(iContext, "SystemModel"), null, null, null);
			} catch (MatrixException e1) {
				e1.printStackTrace();
			}
			if(vaultList!=null) {
				vault = vaultList;
			}
			_computedVault =vault;
		}
		else {
			vault = _computedVault;
		}
		
		return vault;
	}
	
	/**
	 * Returns a map with exactly two keys, "name" and "SystemModel.Title", read from the template
	 * that was built.
	 */
	protected Map<String,String> computeAttributes(Context iContext, String iXML) throws SystemModelerException {
		
		Map<String, String> result = new HashMap<>();
		
		LWCSystemTemplateFactory factory = new LWCSystemTemplateFactory();
		IPLMKweFactoryWithBLs plmFactory = KweInterfacesServices.getPLMKweFactoryWithBLs();
		IKweValueFactory kweValueFactory = KweInterfacesServices.getKweValueFactory();
		Map<String,Object> boContext = new HashMap<>();
		// Marks the operation as a creation, so the business logic computes values for a new
		// object.
		boContext.put("OperationId", kweValueFactory.createString(iContext,"New"));
		boContext.put("OperationDetail", kweValueFactory.createString(iContext,"Create"));
		List extraAttributes = new ArrayList<Object>();
		
		LWCTemplate templateBO =null;
		try {
			templateBO = (LWCTemplate)plmFactory.createBusinessObject(iContext, factory, boContext, iXML, extraAttributes, null);
			IKweValue nameValue = templateBO.getValue(iContext, "name");
			IKweValue titleValue = templateBO.getValue(iContext, "SystemModel.Title");
			result.put("name", nameValue.stringValue());
			result.put("SystemModel.Title", titleValue.stringValue());
		} catch (PLMKweException | KweValueException e) {
			e.printStackTrace();
			throw new SystemModelerException("Proxy creation with BL failed...");
			
		}
		
		return result;
	}
}
