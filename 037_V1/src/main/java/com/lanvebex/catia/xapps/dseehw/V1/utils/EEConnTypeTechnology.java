/*
 * Holds a connection type's link technology as an integer code, an optional extension name and a
 * multiplexed flag, all set at construction. The shorter constructors chain into the
 * three-argument one, which defaults the extension to "" and multiplexed to true;
 * getLinkTechnologyAsString maps the code back to an alias through LinkTechnology.
 */
package com.lanvebex.catia.xapps.dseehw.V1.utils;

public class EEConnTypeTechnology {
	private Boolean _multiplexed = null;
	private int _linkTechnology = 0;
	private String _extLinkTechnology = null;
	
	public enum LinkTechnology {
		WiredLink(1, "WiredLink"),
		Wireless(2, "Wireless"),
		CAN(3, "CAN"),
		LIN(4, "LIN"),
		FlexRay(5, "FlexRay"),
		Ethernet(6, "Ethernet"),
		MOST(7, "MOST"),
		KBUS(8, "K-BUS"),
		Other(9, "Other");

		int value;
		String alias;

		LinkTechnology(int value, String alias) {
			this.value = value;
			this.alias = alias;
		}
	};

	public EEConnTypeTechnology(int linkTechno) {
		this(linkTechno, true);
	}

	public EEConnTypeTechnology(int linkTechno, boolean multiplexed) {
		this(linkTechno, "", multiplexed);
	}

	public EEConnTypeTechnology(int linkTechno, String extLinkTechno) {
		this(linkTechno, extLinkTechno, true);
	}

	public EEConnTypeTechnology(int linkTechno, String extLinkTechno, boolean multiplexed) {
		_linkTechnology = linkTechno;
		_extLinkTechnology = extLinkTechno;
		_multiplexed = multiplexed;
	}

	public Boolean isMultiplexed() {
		return _multiplexed;
	}

	/**
	 * Only null counts as absent, so the "" default from the shorter constructors still returns
	 * true.
	 */
	public boolean hasExtLinkTechno() {
		return _extLinkTechnology != null;
	}

	public String extLinkTechnology() {
		return _extLinkTechnology;
	}

	public int linkTechnology() {
		return _linkTechnology;
	}
	
	public String getLinkTechnologyAsString()
	{
		for (LinkTechnology lt : LinkTechnology.values()) {
			if (lt.value == _linkTechnology) {
				return lt.alias;
			}
		}
		// Reached when no enum value matches, for example code 0 or 10.
		return null;
	}
}
