package com.lanvebex.catia.dsmbse.implementations;

import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.registry.admin.IENOCorpusRegistry;
import com.lanvebex.enovia.xapps.services.interfaces.IENOXOpenAPI;
import com.lanvebex.enovia.xapps.translation.ENOCorpusResourceHandler;
import com.lanvebex.enovia.xapps.xtools.ENOCorpusPaths;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * Définition et chemin des listes de mapping de l'application
 */
public   class  dsmbseRegistryImpl implements IENOCorpusRegistry
{
/* Nom du Corpus XApps cote */
private static final String _corpus="dsmbse";

/*racine des packages applicatifs XApps Java */
private static final List<String> _dsmbseRootPackages=Arrays.asList("com","lanvebex","catia");

/*Nom des fichiers des type ID CARD*/
private static final String _dsmbseTypesIDCard="DSMBSE_TYPES_IDCARD.json";

/* Nom du fichier des masks*/
private static final String _dsmbseMasks="DSMBSE_MASKS.json";
private static final String _dsmbseModelMasks="DSMBSE_MODEL_MASKS.json";
private static final String _dsmbseEntityMasks="DSMBSE_ENTITY_MASKS.json";
private static final String _dsmbseBinaryContainerMasks="DSMBSE_BINARY_CONTAINER_MASKS.json";

/* Nom du fichier des FIELDS*/
private static final String _dsmbseFields="DSMBSE_FIELDS.json";
private static final String _dsmbseModelFields="DSMBSE_MODEL_FIELDS.json";
private static final String _dsmbseEntityFields="DSMBSE_ENTITY_FIELDS.json";
private static final String _dsmbseBinaryContainerFields="DSMBSE_BINARY_CONTAINER_FIELDS.json";

/* Le nom des classes Impl*/
private static final String _dsmbseOpenAPIclass="dsmbseOpenAPIImpl";

/**
 * getModeler
 */
public Modeler getModeler(final int version)
{
// MIB is returned for every version; the version argument is ignored.
return Modeler.MIB;
}

/**
 * getProcedurePackages
 */
public Set<String> getProcedurePackages(final int version)
{
// Procedure packages are looked up under the com.lanvebex.catia root for this corpus.
return ENOCorpusPaths.getProcedurePaths(version,_dsmbseRootPackages,_corpus);
}

/**
 * getComputedPropertyPackages
 */
public Set<String> getComputedPropertyPackages(final int version) throws ENOXException
{
return ENOCorpusPaths.getComputedPropertyPackages(version,_dsmbseRootPackages,_corpus);
}

/**
 * getTypeIDCardFileNames
 */
public Set<String> getTypeIDCardFileNames(final int version)
{
return ENOCorpusPaths.getTypeIDCardPaths(version,_corpus,_dsmbseTypesIDCard);
}

/**
 * getMaskFileNames
 */
public Set<String> getMaskFileNames(final int version)
{
// The general mask file and its model, entity and binary container variants are passed together,
// in that order.
return ENOCorpusPaths.getMaskPaths(version,_corpus,_dsmbseMasks,_dsmbseModelMasks,_dsmbseEntityMasks,_dsmbseBinaryContainerMasks);
}

/**
 * getFieldFileNames
 */
public Set<String> getFieldFileNames(final int version)
{
// Field files follow the same general, model, entity, binary container order as the masks.
return ENOCorpusPaths.getFieldPaths(version,_corpus,_dsmbseFields,_dsmbseModelFields,_dsmbseEntityFields,_dsmbseBinaryContainerFields);
}

/**
 * getOpenAPIInterface
 */
public IENOXOpenAPI getOpenAPIInterface() throws ENOXException
{
// The OpenAPI class is found by its simple name under the root packages, so renaming
// dsmbseOpenAPIImpl breaks this lookup unless _dsmbseOpenAPIclass changes too.
return ENOCorpusPaths.getOpenAPIInterface(_dsmbseRootPackages,_corpus,_dsmbseOpenAPIclass);
}

/**
 * getResourceHandler
 */
public ENOCorpusResourceHandler getResourceHandler()
{
// Every call creates a new handler instance.
return new dsmbseResourceHandler();
}
}
