/*
 * Holds one navigation path as an ordered list of Element steps, each with a PID string, an
 * out-of-scope count and, when built from an object identifier, its Oxid. The collection
 * constructors turn each INavBus step into an Element from its Oxid and also keep a copy of the
 * raw navigation list. Callers read back PIDs, Oxids or that raw list. With a null or empty input
 * list, both lists stay null, and length() then reports 0.
 */
package com.lanvebex.catia.elelog.model.sr;

import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.itf.nav.IUniversalNavBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import matrix.db.Path;
import matrix.util.MatrixException;

public class EleLogPathHolder {

	/**
	 * Immutable step of a path; all public constructors delegate to the three-argument one with an
	 * out-of-scope count of 0.
	 */
	public static final class Element {
	    private final String _pid;
	    private final int _outOfScope;
	    private final Oxid _oxid;

        private Element(String iPid, BaseKind baseKind) throws MatrixException {
	        this(iPid, 0, null);
	    }

	    /**
	     * Stores the PID exactly as given, with the count and Oxid unchanged.
	     */
	    private Element(String iPid, int iOutOfScope, Oxid iOxid) throws MatrixException {

	    	String lTrimmedPid = iPid;
	    	if (iPid.contains("(")){
	    	}

	        _pid = lTrimmedPid;
	        _outOfScope = iOutOfScope;
	        _oxid = iOxid;
	    }

		public Element(String iPid) throws MatrixException {
			this(iPid, 0, null);
		}

		/**
		 * Uses the Oxid's id as the PID, so getPID() and getOxid() describe the same object;
		 * Element(String) leaves the Oxid null.
		 */
		public Element(Oxid iOxid) throws MatrixException {
			this(iOxid.getId(), 0, iOxid);
		}

		public String getPID() {
			return _pid;
		}

		public int getOutOfScope() {
			return _outOfScope;
		}

	    public Oxid getOxid() {return _oxid;}
	}

	private List<Element> _pathElements;
	/**
	 * Raw navigation steps as passed in, including non-INavBus items that get no Element.
	 */
	private List<IUniversalNavBus> _pathINavBusElements;

	private Path.Element[] _pathMatrixElements = null;

	public EleLogPathHolder() {
		this._pathElements = new ArrayList<Element>();
	}

	/**
	 * Each step is cast to IOxIdentifiable, so a step that does not implement it throws
	 * ClassCastException.
	 */
	public EleLogPathHolder(List<INavBus> iPath) throws MatrixException {

		if (    (iPath != null)
			&&  (false == iPath.isEmpty()) ) {
			this._pathElements = new ArrayList<Element>(iPath.size());

			for (INavBus pathElem : iPath){

				Oxid oxid = ((IOxIdentifiable) pathElem).getOxid();

				Element element = new Element(oxid);
				_pathElements.add(element);
			}
			this._pathINavBusElements = new ArrayList<IUniversalNavBus>(iPath);
		}
	}

	/**
	 * A null step throws NullPointerException. Non-INavBus steps are skipped in the Element list
	 * but kept in the raw list, so for [A, X, B] with only X not an INavBus, length() is 2 while
	 * getPathINavBusElements() has 3 entries.
	 */
	public EleLogPathHolder(Collection<IUniversalNavBus> iPath) throws MatrixException {

		if (    (iPath != null)
			&&  (false == iPath.isEmpty()) ) {
			this._pathElements = new ArrayList<Element>(iPath.size());

			for (IUniversalNavBus pathElem : iPath){
				if (pathElem == null)
				{
					throw new NullPointerException();
				}

				if (pathElem instanceof INavBus)
				{
					Oxid oxid = ((IOxIdentifiable) pathElem).getOxid();

					Element element = new Element(oxid);
					_pathElements.add(element);
				}
				else
				{
					// We skip other navigation items
				}
			}
			this._pathINavBusElements = new ArrayList<IUniversalNavBus>(iPath);
		}
	}

	public List<Element> getPathElements() {
		return _pathElements;
	}

	public int length() {
		int lRet = 0;
		if (null != _pathElements)
		{
			lRet = _pathElements.size();
		}
		return lRet;
	}

	public void add(Element iElement) {
		_pathElements.add(iElement);
	}

	public List<String> getPathElementsPID() {
		List<String> lPIDs = new ArrayList<>(_pathElements.size());
		for (Element lElement : _pathElements) {
			lPIDs.add(lElement.getPID());
		}
		return lPIDs;
	}

	/**
	 * Returns null rather than a partial list as soon as one element has no Oxid, for example one
	 * added through Element(String).
	 */
	public List<Oxid> getPathElementsOxid() {
		List<Oxid> lPIDs = new ArrayList<Oxid>(_pathElements.size());
		for (Element lElement : _pathElements) {
			if (null == lElement.getOxid())
				return null;
			lPIDs.add(lElement.getOxid());
		}
		return lPIDs;
	}
	/**
	 * Null after the no-argument constructor or an empty input list.
	 */
	public List<IUniversalNavBus> getPathINavBusElements(){
		return this._pathINavBusElements;
	}
}
