/*
 * Registers DifKnowledgeDeclaration with the knowledge dictionary so its functions can be built
 * for the given context. Any failure in that call is printed and rethrown as a RuntimeException.
 */
package com.lanvebex.catia.DifEKL;

import com.lanvebex.knowledge_itfs.IKweDictionary;
import com.lanvebex.knowledge_itfs.KweAddLibraryAbstract;
import com.lanvebex.knowledge_itfs.KweInterfacesServices;

public class DifEKLExposition {

	public static class DifEKLExpositionCustoMapping extends KweAddLibraryAbstract {
		
		protected void addInternal(Object context) {
			final IKweDictionary dictionary = KweInterfacesServices.getKweDictionary();
			try {
				dictionary.addTypesToBuild(context, new Class<?>[] { DifKnowledgeDeclaration.class });
			} catch(Exception e) {
		        e.printStackTrace();
		        // The original exception is kept as the cause, so its stack trace stays attached
		        // to the unchecked error.
		        throw new RuntimeException("EKL Dif functions are not supported", e);
			}
		}
	}

}
