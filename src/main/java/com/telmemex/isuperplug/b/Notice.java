/*
 * Serializable record of one notice: a title, a content text, a tag and an integer type, each set
 * and read through plain accessors. It also holds a millisecond timestamp, which starts at the
 * moment of construction and can be overwritten with setTime.
 */
package com.telmemex.isuperplug.b;

import java.io.Serializable;

public final class Notice implements Serializable{
	
	private String title;
	
	private String content;
	
	private String tag;
	
	private long time = 0L;
	
	private int type = 0;

	public Notice(){
		time = System.currentTimeMillis();
	}
	
	public final int getType() {
		return type;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final void setTime(long time) {
		this.time = time;
	}

	public final void setTag(String tag) {
		this.tag = tag;
	}

	public final String getTag() {
		return tag;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final long getTime() {
		return time;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final String getTitle() {
		return title;
	}

	public final String getContent() {
		return content;
	}
}
