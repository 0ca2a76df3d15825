/*
 * Holds one set of model, entity and binary-container parameters and resolves, once at
 * construction, the branch identity used for them. The model name, branch and iteration are read
 * from the model map; the branch is then settled as a UUID, a name, and the one of the two handed
 * to the modeler, depending on whether decoration is activated.
 */
package com.lanvebex.catia.dsmbse.implementations;

import com.lanvebex.catia.mbse.modeler.SystemModelerException;
import com.lanvebex.catia.mbse.modeler.itf.ISystemModelerUtils;
import com.lanvebex.catia.mbse.modeler.itf.ISystemModelerUtils.MbseParameters;
import com.lanvebex.catia.mbse.modeler.services.SystemModelerProvider;

import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * RuleSetParam
 */
class RuleSetParam
{
ISystemModelerUtils _systemModelerUtils=null;

Map<ISystemModelerUtils.MbseParameters,Object> _modelParam=null;

Map<ISystemModelerUtils.MbseParameters,Object> _entityParam=null;

Map<ISystemModelerUtils.MbseParameters,Object> _binaryContainerParam=null;

String _modelName=null;

String _queryParamBranch=null;

String _branchUUID=null;

String _branchName=null;

String _branchModeler=null;

String _iteration=null;

RuleSetParam(Context ctx, Map<MbseParameters,Object> modelParam, Map<MbseParameters,Object> entityParam, Map<MbseParameters,Object> binaryContainerParam) throws SystemModelerException, MatrixException
{
_systemModelerUtils=SystemModelerProvider.getSystemModelerUtils();
_modelParam=modelParam;
_entityParam=entityParam;
_binaryContainerParam=binaryContainerParam;
// modelParam must be non-null, and the module, branch and iteration entries must be Strings or
// absent, or the cast fails.
_modelName=(String)modelParam.get(MbseParameters.module);
_queryParamBranch=(String)modelParam.get(MbseParameters.branch);
// A branch without ':' is taken as a name and looked up as a UUID only when decoration is on and a
// model is known; otherwise it is kept as is, so a value with ':' passes through unchanged.
_branchUUID=_systemModelerUtils.isDecorationActivated(ctx) && _modelName!=null && _queryParamBranch!=null && !_queryParamBranch.contains(":") ? _systemModelerUtils.getBranchUUID(ctx,_modelName,_queryParamBranch) : _queryParamBranch;
// The opposite case: a branch with ':' has its name looked up from the UUID; a plain name is kept.
_branchName=_modelName!=null && _queryParamBranch!=null && _queryParamBranch.contains(":") ? _systemModelerUtils.getBranchName(ctx,_modelName,_branchUUID) : _queryParamBranch;
// For example, branch "main" with decoration on gives the looked-up UUID here; with decoration off
// it gives "main".
_branchModeler=_systemModelerUtils.isDecorationActivated(ctx) ? _branchUUID : _branchName;
_iteration=(String)modelParam.get(MbseParameters.iteration);
}
}
