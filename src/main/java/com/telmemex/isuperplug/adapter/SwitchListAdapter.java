/*
 * Adapter over strings of the form "name,state". Each row shows the name and an icon: ic_secure
 * when the state is "1", ic_partial_secure otherwise. It keeps the caller's list by reference, so
 * callers change that list and then call notifyDataSetChanged.
 */
package com.telmemex.isuperplug.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmemex.isuperplug.R;

import java.util.List;

public final class SwitchListAdapter extends BaseAdapter {
	private Context context;
	private List items;
	private String tag="MyAdapter";
	
	/**
	 * The context must be an Activity, because getView casts it to get a layout inflater.
	 */
	public SwitchListAdapter(List pairedDevices, Context ctx){
		items = pairedDevices;
		context=ctx;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A recycled row is reused as is; a new row is inflated only when none is offered.
		if(view==null){
			LayoutInflater factory = ((Activity)context).getLayoutInflater();
			view = factory.inflate(R.layout.switch_item, null);
		}

		TextView title = (TextView)view.findViewById(R.id.colorll);
		ImageView info = (ImageView)view.findViewById(R.id.imageView);
		// each item is "name,state"
		String[] s = ((String)items.get(position)).split("[,]");
		// "Lamp,1" splits into "Lamp" and "1". Every item needs a comma, since the state is read
		// from the second piece.
		title.setText(s[0]);
		if("1".equals(s[1]))
			info.setBackgroundResource(android.R.drawable.ic_secure);
		else
			info.setBackgroundResource(android.R.drawable.ic_partial_secure);
		return view;
	}

}
