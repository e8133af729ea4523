/*
 * Backs the timer list for one plug, identified by mac. Each row shows a Notice's from time
 * (title), to time (content) and comment (tag), plus a checkbox for its type. getView wires each
 * row to TimeSwitchListener for the checkbox, EditTimeListener for a tap and DeleteTimeListener
 * for a long press. These listeners read items, mac and context directly from this adapter.
 */
package com.telmemex.isuperplug.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telmemex.isuperplug.R;
import com.telmemex.isuperplug.b.Notice;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <li>Description:timing list Adapter</li>
 * 
 */
public final class TimeListAdapter extends BaseAdapter {

	/**
	 * <li>Description:context</li>
	 * <li>@see android.content.Context</li>
	 */
	Context context;
	
	/**
	 * <li>Description:timer list</li>
	 * <li>@see java.util.List</li>
	 */
	List items;
	
	/**
	 * <li>Description:Mac_address</li>
	 */
	String mac ;
	
	/**
	 * <li>Description:The log printing</li>
	 */
	private String tag = "MyAdapter";
	
	/**
	 * <li>Description:Update thread pool</li>
	 */
	ExecutorService executor = Executors.newFixedThreadPool(1);
	
	/**
	 * <li>Description:Set the time list Adapter</li>
	 * <li>@see java.util.List</li>
	 * <li>@param context @see android.content.Context</li>
	 * <li>@param mac_address Mac_address</li>
	 */
	public TimeListAdapter(List lists,String mac_address,Context context) {
		// The list is held rather than copied, so a removal by DeleteCallback shows here once
		// notifyDataSetChanged runs.
		this.items = lists;
		this.context = context;
		this.mac = mac_address;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused; every widget is rewritten below, so nothing from the previous
		// timer remains.
		View item = convertView;
		if(convertView == null){
			item = ((Activity) context).getLayoutInflater().inflate(R.layout.time_item, null);
		}
		TextView fromView = (TextView) item.findViewById(R.id.textView1);
		TextView toView = (TextView) item.findViewById(R.id.textView2);
		TextView commentView = (TextView) item.findViewById(R.id.textView3);
		CheckBox checkBox = (CheckBox) item.findViewById(R.id.status);	
		// Type 0 shows as unchecked; any other value shows as checked.
		if (((Notice) items.get(position)).getType() == 0) {
			checkBox.setChecked(false);
		} else {
			checkBox.setChecked(true);
		}
		String from = ((Notice) items.get(position)).getTitle();
		String to = ((Notice) items.get(position)).getContent();
		fromView.setText(from);
		toView.setText(to);
		commentView.setText(((Notice) items.get(position)).getTag());
		// Listeners are made on each bind, so they hold this row's current position, which they
		// use to index items.
		checkBox.setOnClickListener(new TimeSwitchListener(this, checkBox, position));
		item.setOnClickListener(new EditTimeListener(this, position));
		item.setOnLongClickListener(new DeleteTimeListener(this, position));
		return item;
	}
	
}
