/*
 * Contract for the SR backend. It finds owner objects for a list of SR holders, creates one SR
 * under an owner Oxid and returns strings, and deletes a list of SRs under an owner. Each call
 * runs in the given matrix Context.
 */
package com.lanvebex.catia.elelog.model.sr.itf;

import com.lanvebex.catia.elelog.model.sr.EleLogSrHolder;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBus;

import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface IEleLogSrService {
	public List<INavBus> getOwnerSRsFromLastPIDAndRole(Context iContext, List<EleLogSrHolder> iSrHolders) throws MatrixException, CommonWebException;

	public List<String> createSR(Context iContext, Oxid iOxid, EleLogSrHolder srHolder) throws MatrixException, CommonWebException;

	public void deleteSR(Context iContext, Oxid iOxid, List<EleLogSrHolder> iSrHolderList) throws MatrixException, CommonWebException;

}
