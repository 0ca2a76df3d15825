/*
 * Provides two knowledge functions built on IPMLOpeningFunction, each bound to a .plmql query file
 * and a return-all flag passed to the base constructor. GetAttachedPresentation runs its own
 * query, then passes that result as the sole argument to a new AddLayouts function and returns
 * what it yields. GetRepresentedElements runs its query, then copies every result item whose type
 * is not "Feature" into a new List. The static file-name and flag fields are read only by the
 * constructors, so changing them affects only instances created afterwards.
 */
package com.lanvebex.catia.DifEKL;

import com.lanvebex.EKLEngine.services.lib.IPMLOpeningFunction;
import com.lanvebex.knowledge_itfs.IKweList;
import com.lanvebex.knowledge_itfs.IKweValue;
import com.lanvebex.knowledge_itfs.KweEvaluationException;
import com.lanvebex.knowledge_itfs.KweInterfacesServices;
import com.lanvebex.knowledge_itfs.KweValueException;

public class DifKnowledgeImplementation
{
    /**
     * Has no override, so running it is whatever the base class does with its query file.
     */
    public static class Function_AddLayouts extends IPMLOpeningFunction
    {
        public static String _fileName = "DifModeler_AddLayouts.plmql";
        public static boolean _returnAll = true;
        
        public Function_AddLayouts()
        {
            super(_fileName, _returnAll);
        }
                
    } // End Function_AddLayouts()
    
    public static class Function_GetAttachedPresentation extends IPMLOpeningFunction
    {
        public static String _fileName = "DifModeler_AddPresentationCnx.plmql";
        public static boolean _returnAll = true;
        
        public Function_GetAttachedPresentation()
        {
            super(_fileName, _returnAll);
        }
        
        /**
         * Run AddPresentationCnx first
         * Define List type for the value
         * Then Run AddLayouts
         * 
         */        
        @Override
        public IKweValue executeInternal(Object obj, IKweValue[] arg) throws KweEvaluationException
        {
            // Execute AddPresentationCnx           
            KweInterfacesServices.getKweValueFactory();
            // The result of this first query becomes the only argument given to AddLayouts.
            com.lanvebex.knowledge_itfs.IKweValue rep =super.executeInternal(obj, arg);  
            // Execute AddLayouts
            Function_AddLayouts filleur = new Function_AddLayouts();
            KweInterfacesServices.getKweDictionary().findType(obj, "List").createValue(obj, null);
 
            // Calls execute rather than executeInternal, so AddLayouts runs through the base class
            // entry point.
            return filleur.execute(obj, new IKweValue[]{rep});
        }   
    }
    public static class Function_GetRepresentedElements extends IPMLOpeningFunction
    {
        public static String _fileName = "DifModeler_NavigateOnSymbolRelations.plmql";
        public static boolean _returnAll = false;
        
        public Function_GetRepresentedElements()
        {
            super(_fileName, _returnAll);
        }
        @Override
        public IKweValue executeInternal(Object obj, IKweValue[] arg) throws KweEvaluationException
        {
            IKweList layouts=null;
            KweInterfacesServices.getKweValueFactory();
            //execute NavigateOnSymbolRel
            IKweValue rep = super.executeInternal(obj, arg);
            try
            {
                // A value that cannot be read is rethrown unchecked. A result that is not a list
                // fails this cast.
                layouts = ((IKweList)rep.instanceValue());
            }catch(KweValueException e)
            {
                throw new IllegalStateException(e);
            }
            // Creates a fresh List value for the result. Kept items are added through its instance
            // l1.
            IKweValue v = KweInterfacesServices.getKweDictionary().findType(obj, "List").createValue(obj, null);
            IKweList l1 = (IKweList)v.instanceValue();
            
            // Keep every item whose type is not Feature
            int j=1;
            // Lists are 1-based: i runs from 1 to GetSize(), and j is the next insert position, so
            // kept items keep their order. Example: types A, Feature, B give A at 1 and B at 2.
            for(int i=1;i<=layouts.GetSize();i++)
            {
                // compareTo is zero only for the exact, case-sensitive string "Feature". Any other
                // type name is kept.
                if(0 != ((layouts.GetItem(i).getType())).toString().compareTo("Feature"))
                {
                  l1.InsertItem(j, layouts.GetItem(i));
                  j++;
                }
            }
            
            // Returns v rather than l1. With no results, or only Feature items, v is an empty
            // list.
            return v;
        }
    }
}
