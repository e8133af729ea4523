/*
 * Serializable wrapper around a raw list of plugs; AppUtil writes this object to the saved list
 * file and reads it back.
 */
package com.telmemex.isuperplug.b;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class PlugList implements Serializable {
	private List items = new ArrayList();

	public final List getItems() {
		return items;
	}

	public final void setItems(List items) {
		this.items = items;
	}
}
