/*
 * Creates drawing representations from XCAD input by handing the work to the ProductAuthoring XCAD
 * modeler. setSession must run first, because it fetches that modeler from the session and stores
 * it. createDrawingFromXCAD then checks that the requested type's nearest out-of-the-box ancestor
 * is the drawing type. It copies the caller's attributes, sets the nature and usage values, and
 * forwards the request. The dictionary lookups in getType and the ancestor check both use the
 * context returned by getContext.
 */
package com.lanvebex.catia.DraftingAuthoring.implementation;

import com.lanvebex.catia.DraftingAuthoring.interfaces.IVPLMDraftingXCAD;
import com.lanvebex.catia.DraftingAuthoring.services.DraftingAuthoringConst;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.vplm.data.interfaces.IPLMSecurityToken;
import com.lanvebex.vplm.modeler.PLMCoreAbstractModeler;
import com.lanvebex.vplm.modeler.PLMCoreModelerSession;
import com.lanvebex.vplm.modeler.entity.PLMxRepresentationEntity;
import com.lanvebex.vplm.modeler.exception.PLMxModelerException;
import com.lanvebex.vplm.productAuthoring.interfaces.IVPLMProductXCAD;

import java.util.Hashtable;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * Implements the DraftingXCAD extension to the ProductAuthoring
 * modeler with XCAD APIs.
 */
public class VPLMDrawingXCAD extends PLMCoreAbstractModeler implements IVPLMDraftingXCAD
{

    protected IPLMSecurityToken getSecurityToken() {
      return null;
    }
    /**
     * Set by setSession; modeler stays null until that lookup succeeds, and createDrawingFromXCAD
     * rejects calls while it is null.
     */
    PLMCoreModelerSession modelerSession=null;
    IVPLMProductXCAD modeler = null;

    /**
     * Returns the modeler name
     * @return the modeler name
     */
    public String getModelerName()
    {
        return DraftingAuthoringConst.DRAFTING_MODELER_NAME;
    }
    public String getModelerPackageName()
    {
        return DraftingAuthoringConst.DRAFTING_MODELER_PACKAGE_NAME;
    }

    public void setSession(PLMCoreModelerSession iModelerSession) throws PLMxModelerException {
        modelerSession = iModelerSession;
          try {
            // Lookup or cast failures both become a PLMxModelerException, leaving modeler
            // unchanged while modelerSession is already stored.
            modeler = (IVPLMProductXCAD) modelerSession.getModeler("com.lanvebex.vplm.productAuthoring.xCAD.VPLMProductXCAD"); 
        } catch (Exception e) {
            throw new PLMxModelerException("DraftingXCADFactory","Cannot Retrieve the modeler VPLMProductXCAD");
        }
    }
    /**
     * Turns both a null dictionary result and a MatrixException into a PLMxModelerException, so
     * callers never receive null.
     */
    private IPLMDictionaryPublicClassItf getType(String iTypeName) throws PLMxModelerException {
        Context context = getContext();
        IPLMDictionaryPublicClassItf cl = null;
        try {
            cl = new IPLMDictionaryPublicFactory().getDictionary().getClass(context,  iTypeName);
            if (cl == null) {
                throw new PLMxModelerException("VPLMDrawingXCAD","Error while retrieving the input type from the dictionary");
            }
        } catch (MatrixException e) {
            e.printStackTrace();
            throw new PLMxModelerException("VPLMDrawingXCAD","Error while retrieving the input type from the dictionary");
        }
        return cl;
    }
    /**
     * Returns true only when the nearest out-of-the-box type reached from cl has the same name as
     * the drawing type; for example, a custom subtype of Drawing walks up to Drawing and passes.
     */
    private boolean isFirstDSTypeIsCATDrawing(IPLMDictionaryPublicClassItf cl) throws PLMxModelerException {
        Context context = getContext();
        IPLMDictionaryPublicClassItf drawingCL = getType(DraftingAuthoringConst.DRAFTING_TYPE);
        IPLMDictionaryPublicEntityItf current = cl;
        try {
            // Walk up to the first out-of-the-box ancestor type
            while ((current != null) && !current.isOOTB(context)) {
                current = current.getParent(context);
            }
        } catch (MatrixException e) {
            e.printStackTrace();
            throw new PLMxModelerException("VPLMDrawingXCAD","Error while calling getParent on current type : " + current.getName());
        }
        if (!current.getName().equals(drawingCL.getName())) {
            return false;
        }
        return true;
    }
   
    public PLMxRepresentationEntity createDrawingFromXCAD(IPLMDictionaryPublicClassItf plmType,
            Hashtable iAttributeHashTable, String iCadClientId, String iXCadKeyName)
            throws PLMxModelerException
    {
        // Guards against calls made before setSession has provided the product modeler.
        if (null == modeler) {
            throw new PLMxModelerException("DraftingXCADFactory","Session not initialized");
        }
        if (!isFirstDSTypeIsCATDrawing(plmType)) {
            throw new PLMxModelerException("VPLMDrawingXCAD","The first DS parent type of [" + plmType.getName() + "] is not Drawing.");
        }
        // Works on a copy so the two puts below leave the caller's table untouched; they overwrite
        // any nature or usage the caller supplied.
        Hashtable attrs = new Hashtable(iAttributeHashTable);
        attrs.put(DraftingAuthoringConst.DRAFTING_PLM_NATURE_ATTRIBUTE,DraftingAuthoringConst.DRAFTING_PLM_NATURE_VALUE);
        attrs.put(DraftingAuthoringConst.DRAFTING_PLM_USAGE_ATTRIBUTE,DraftingAuthoringConst.DRAFTING_PLM_USAGE_VALUE);
        // The product modeler creates the representation reference from the checked type and the
        // stamped attributes.
        return modeler.createProductRepReferenceFromXCAD(plmType,attrs,iCadClientId,iXCadKeyName);
    }
}
