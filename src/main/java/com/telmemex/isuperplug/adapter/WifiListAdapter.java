/*
 * Adapter that lists WifiConfiguration objects, filling four text views of the wifi_item layout
 * with BSSID, SSID, status and priority. It keeps the caller's list by reference, so changes show
 * after notifyDataSetChanged.
 */
package com.telmemex.isuperplug.adapter;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telmemex.isuperplug.R;

import java.util.List;

public final class WifiListAdapter extends BaseAdapter {
	private Context context;
	
	private LayoutInflater inflater;
	
	/**
	 * These fields hold only the views of the row bound most recently; each getView overwrites
	 * them.
	 */
	private TextView bssidView;
	private TextView ssidView;
	private TextView statusView;
	private TextView priorityView;
	
	private List items;


	public WifiListAdapter(List list, Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		items  = list;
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
		View v = null;
		// A fresh row is inflated only when there is no recycled view to reuse.
		if(convertView == null){
			v = inflater.inflate(R.layout.wifi_item,null);
		}else{
			v = convertView;
		}		
		 // Every item must be a WifiConfiguration, or this cast throws.
		 WifiConfiguration wc = (WifiConfiguration) items.get(position);
		bssidView = (TextView) v.findViewById(R.id.textView1);
		ssidView = (TextView) v.findViewById(R.id.textView2);
		statusView = (TextView) v.findViewById(R.id.textView3);
		priorityView = (TextView) v.findViewById(R.id.textView4);
		bssidView.setText(wc.BSSID);
		ssidView.setText(wc.SSID);
		// Joining with "" turns the int fields into text; passing an int to setText would treat it
		// as a string resource id.
		statusView.setText( "" + wc.status);
		priorityView.setText("" + wc.priority);
		return v;
	}

}
