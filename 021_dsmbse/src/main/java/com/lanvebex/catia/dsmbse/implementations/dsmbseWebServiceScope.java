/*
 * Holds the state of one web-service call: the serializer version with its constants and JSON
 * serializer, page sizes, parameter lists and the requested history. Each call to addParams builds
 * one RuleSetParam, and the indexed getters read back the field of entry i, in the order the sets
 * were added. The public modelParams, entityParams and binaryContainerParams lists are separate
 * from those entries; addParams does not fill them.
 */
package com.lanvebex.catia.dsmbse.implementations;

import com.lanvebex.catia.mbse.constants.SVersionedConstants;
import com.lanvebex.catia.mbse.modeler.SystemModelerException;
import com.lanvebex.catia.mbse.modeler.itf.ISystemModelerUtils.MbseParameters;
import com.lanvebex.catia.mbse.util.SJsonSerializer;
import com.lanvebex.catia.mbse.util.SSerializerManager;
import com.lanvebex.catia.mbse.util.SVersion;
import com.lanvebex.enovia.xapps.exception.ENOXException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * dsmbseWebServiceScope
 */
public class dsmbseWebServiceScope
{
/**
 * One entry per addParams call; paramSize() and all indexed getters read from this list.
 */
List<RuleSetParam> _ruleSetParams=new ArrayList<RuleSetParam>();

public SVersion serializerVersion=null;

/**
 * Constantes liees au protocol CRS (inclu la version du service rest)
 */
public SVersionedConstants versionedConstants=null;

/**
 * Serializer des objets Domain et du badge context
 */
public SJsonSerializer jsonSerializer=null;

public int pageNavSize=6000;

public int pageTicketSize=8000;

public int pageCommitSize=1000;

public List<Map<MbseParameters,Object>> modelParams=new ArrayList<Map<MbseParameters, Object>>();

public List<Map<MbseParameters,Object>> entityParams=new ArrayList<Map<MbseParameters, Object>>();

public List<Map<MbseParameters,Object>> binaryContainerParams=new ArrayList<Map<MbseParameters, Object>>();

public String requestedHistory=null;

public dsmbseWebServiceScope(SVersion pVersion)
{
serializerVersion=pVersion;
// The constants and serializer are both built from the same version as serializerVersion, so they
// stay consistent.
versionedConstants=SSerializerManager.getVersionedConstants(pVersion);
jsonSerializer=new SJsonSerializer(pVersion);
}

/**
 * Valid indexes for the getters run from 0 to paramSize()-1; any other index makes the list throw.
 */
public int paramSize()
{
return _ruleSetParams.size();
}

public Map<MbseParameters,Object> getModelParam(int i)
{
return _ruleSetParams.get(i)._modelParam;
}

public Map<MbseParameters,Object> getEntityParam(int i)
{
return _ruleSetParams.get(i)._entityParam;
}

public Map<MbseParameters,Object> getBinaryContainerParam(int i)
{
return _ruleSetParams.get(i)._binaryContainerParam;
}

public String getModelName(int i)
{
return _ruleSetParams.get(i)._modelName;
}

public String getqueryParamBranch(int i)
{
return _ruleSetParams.get(i)._queryParamBranch;
}

public String getBranchUUID(int i)
{
return _ruleSetParams.get(i)._branchUUID;
}

public String getBranchName(int i)
{
return _ruleSetParams.get(i)._branchName;
}

public String getBranchModeler(int i)
{
return _ruleSetParams.get(i)._branchModeler;
}

/**
 * Null when the model map has no iteration entry.
 */
public String getIteration(int i)
{
return _ruleSetParams.get(i)._iteration;
}

public void addParams(Context ctx, Map<MbseParameters,Object> modelParam, Map<MbseParameters,Object> entityParam, Map<MbseParameters,Object> binaryContainerParam) throws ENOXException
{
try
{
// Branch lookups run here, so a failing lookup means no entry is added.
_ruleSetParams.add(new RuleSetParam(ctx,modelParam,entityParam,binaryContainerParam));
}
catch (MatrixException | SystemModelerException e)
{
// Database and modeler failures are rethrown as dsmbseException built with this scope's version,
// which already holds the HTTP status and JSON body.
throw new dsmbseException(ctx,e,serializerVersion);
}
}
}
