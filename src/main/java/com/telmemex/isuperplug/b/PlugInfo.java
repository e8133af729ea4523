/*
 * Serializable description of one plug: its name, IP address, id, an integer state and a raw list
 * of items. AppUtil keys plugs by the name field when it merges saved lists, so two entries that
 * share a name collapse to one.
 */
package com.telmemex.isuperplug.b;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class PlugInfo implements Serializable {
	
	private String name = null;
	
	private String ip = null;
	
	private int state = 0;
	
	private  List items;
	
	private String id =null;
	
	public final String getId() {
		return id;
	}

	public final void setState(int state) {
		this.state = state;
	}

	public final void setId(String id) {
		this.id = id;
	}
	
	public final void setItems(List items) {
		this.items = items;
	}

	public final String getIp() {
		return this.ip;
	}

	public final void setIp(String ip) {
		this.ip = ip;
	}

	/**
	 * The list is created lazily so callers never get null, and the same instance is returned
	 * afterwards, so changes made through it are kept.
	 */
	public final List getItems() {
		if (this.items == null) {
			this.items = new ArrayList();
		}
		return this.items;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getName() {
		return this.name;
	}

	public final int getState() {
		return this.state;
	}
}
