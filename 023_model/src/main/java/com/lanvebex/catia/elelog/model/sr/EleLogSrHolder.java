/*
 * Bundles the paths, semantics and role of one SR so they can be passed to the SR service. The
 * public constructors fix the app index at 0, the private data at null and idrel at 1. The
 * three-argument constructor marks the holder as ordered.
 */
package com.lanvebex.catia.elelog.model.sr;

import java.util.List;

public class EleLogSrHolder {

	protected final List<EleLogPathHolder> _paths;
	protected int _idrel;
	protected final String _semantics;
	protected final String _role;
	protected String _privateData;
	protected int _appIndex;
	protected boolean _isOrdered;

	/**
	 * Sole constructor that sets every field; the public ones supply the fixed defaults.
	 */
	private EleLogSrHolder(List<EleLogPathHolder> iPaths, String iSemantics, String iRole, int iAppIndex, String iPrivateData, int iIdrel, boolean isOrdered) {
		this._paths = iPaths;
		this._idrel = iIdrel;
		this._appIndex = iAppIndex;
		this._semantics = iSemantics;
		this._role = iRole;
		this._privateData = iPrivateData;
		this._isOrdered = isOrdered;
	}

	/**
	 * Ordered defaults to true here; use the four-argument form to pass false.
	 */
	public EleLogSrHolder(List<EleLogPathHolder> iPaths, String iSemantics,
			String iRole) {
		this(iPaths, iSemantics, iRole, 0, null, 1,true);
	}

	public EleLogSrHolder(List<EleLogPathHolder> iPaths, String iSemantics,
			String iRole, boolean isOrdered) {
		this(iPaths, iSemantics, iRole, 0, null, 1, isOrdered);
	}

	public List<EleLogPathHolder> getPaths() {
		return _paths;
	}

	public int getIdrel() {
		return _idrel;
	}

	public String getSemantics() {
		return _semantics;
	}

	public String getRole() {
		return _role;
	}

	public int getAppIndex() {
		return _appIndex;
	}

	public String getPrivateData() {
		return _privateData;
	}

	public boolean isOrdered(){return this._isOrdered;}
}
