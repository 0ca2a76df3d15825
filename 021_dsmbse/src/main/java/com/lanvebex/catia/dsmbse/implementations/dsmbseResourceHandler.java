package com.lanvebex.catia.dsmbse.implementations;

import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.translation.ENOCommonResourceHandler;
import com.lanvebex.enovia.xapps.xtools.ENOCorpusPaths;

import java.util.Arrays;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Classe correspondant à l'inteface de gestion de la traduction pour le corpus dsmbse
 *
 */
public   class  dsmbseResourceHandler extends ENOCommonResourceHandler
{
private static final XLogger _logger=XLoggerFactory.getXLogger(dsmbseResourceHandler.class);

/* Corpus opérationnel */
private final String _corpus="dsmbse";

/* Nom de la ressource de traduction */
private final String _dsmbseTranslation="dsmbse_StringResource";

/* Nom du fichier de configuration */
private final String _dsmbseConfiguration="dsmbse_Configuration.properties";

/**
 * Method to get translated strings.
 *
 * @param   context         - Context
 * @param   requestKey      - Key linked to the translated string in the corresponding properties file
 * @param   paramsName      - Optional parameters
 *
 * @return  A string, the translated string
 */
public String getTranslation(Object context,String requestKey,String... paramsName)throws ENOXException
{
// Trace DEBUG
_logger.debug(">>> DSMBSE - dsmbseResourceHandler::getTranslation");
_logger.debug("\t-> DSMBSE - Key: "+requestKey);
// The translation path depends on the context, unlike the configuration path.
String[] blindingString=ENOCorpusPaths.getTranslationPaths(context,_corpus,_dsmbseTranslation);
String result=null;
try
{
result=getString(context,blindingString,requestKey,paramsName);
}
catch(ENOXException e)
{
// Any lookup failure becomes a 500 with a generic external message. The internal message names the
// key and lists parameters only when some were given.
throw new ENOXException(
500,
"Internal Error. Please, contact your administrator.",
"The translation NLS key "+requestKey+(paramsName.length>0 ? " with the following parametrized values: "+Arrays.toString(paramsName) : "")+" does not exist.",e);
}
// Trace DEBUG
_logger.debug("<<< DSMBSE - dsmbseResourceHandler::getTranslation");
return result;
}

/**
 * Method to get configuration values.
 *
 * @param requestKey - Configuration key
 * @param paramsName - Optional parameters
 * @return the configuration value
 * @throws ENOXException
 */
public String getConfiguration(String requestKey,String... paramsName)throws ENOXException
{
// Trace DEBUG
_logger.debug(">>> DSMBSE - dsmbseResourceHandler::getConfiguration");
_logger.debug("\t-> DSMBSE - Key: "+requestKey);
// The configuration path takes no context, so it is the same for every caller.
String blindingString=ENOCorpusPaths.getConfigurationPaths(_corpus,_dsmbseConfiguration);
String result=null;
try
{
// This resolves to another overload, not to this method, because a String[] argument cannot be a
// single varargs element.
result=getConfiguration(blindingString,requestKey,paramsName);
}
catch(ENOXException e)
{
// Same 500 mapping as for translations, but the message names a configuration key.
throw new ENOXException(
500,
"Internal Error. Please, contact your administrator.",
"The configuration key "+requestKey+(paramsName.length>0 ? " with the following parametrized values: "+Arrays.toString(paramsName) : "")+" does not exist.",e);
}
// Trace DEBUG
_logger.debug("<<< DSMBSE - dsmbseResourceHandler::getConfiguration");

return result;
}
}
