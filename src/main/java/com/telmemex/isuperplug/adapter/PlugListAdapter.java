/*
 * Backs the plug ListView: each row shows a plug's name and an on/off checkbox, wired to listeners
 * that switch the plug, rename it or open its timers. Commands run on a single-thread executor
 * through sendCommand. It keeps one TCP connection open and reuses it while the MAC address stays
 * the same, and it falls back to PlugApp's messaging when the network flag is off or a socket
 * error occurs. Replies of the form returnswitchstatus#pos,state go through parseStatus, which
 * updates the PlugInfo and posts view refreshes to the handler. Rows are reset only after
 * setListView has supplied the ListView.
 */
package com.telmemex.isuperplug.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telmemex.isuperplug.PlugApp;
import com.telmemex.isuperplug.R;
import com.telmemex.isuperplug.b.PlugInfo;
import com.telmemex.isuperplug.c.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PlugListAdapter extends BaseAdapter {
	
	/**
	 * <li>Description:plug list</li>
	 * <li>@see java.util.List</li>
	 */
	private List items;
    
	/**
	 * <li>Description:context</li>
	 * <li>@see android.content.Context</li>
	 */
	Context context;
	
	/**
	 * <li>Description:The log printing</li>
	 */
	private String tag = "PlugListAdapter";
	
	/**
	 * <li>Description:Update thread pool</li>
	 */
	ExecutorService executor = Executors.newFixedThreadPool(1);
	
	/**
	 * Set by setListView; ResetViewRunnable and ShowErrorRunnable find row widgets in it by the
	 * tags CheckBox<n> and ProgressBar<n>.
	 */
	ListView listView = null;
	
	/**
	 * Connection kept open across sendCommand calls; on any error it is nulled along with both
	 * streams, so the next call reconnects.
	 */
	Socket socket = null;
	
	OutputStream output_stream = null;
	
	InputStream input_stream = null;
	
	/**
	 * MAC addresses of the current and previous sendCommand calls; "-1" means none yet, and a
	 * change between them forces a new connection.
	 */
	private String current_address = "-1";
	
	private String last_address = "-1";

	/**
	 * Milliseconds to wait after a setplug command before asking for the switch status; set to 200
	 * in the constructor.
	 */
	private final int delay;

  /**
   * Constructor
   * @param items
   * @param context
   */
	public PlugListAdapter(List items, Context context) {
		this.delay = 200;
		this.items = items;
		this.context = context;
	}

	/**
	 * <li>@see android.widget.BaseAdapter#getCount()</li>
	 */
	public int getCount() {
		return items.size();
	}

	/**
	 * <li>@see android.widget.BaseAdapter#getItem(int)</li>
	 */
	public Object getItem(int position) {
		return items.get(position);
	}
	
	/**
	 * <li>@see android.widget.BaseAdapter#getItemId(int)</li>
	 */
	public long getItemId(int position) {
		return position;
	}
	
	public void setListView(ListView plugList){
		this.listView = plugList;
	}
	
	/**
	 * get Status by return string
	 */
	public void parseStatus(String return_string){
		Logger.debug("returnswitchstatus:"+return_string);
		// Expects a reply such as "returnswitchstatus#2,1". After the 19-character marker, the
		// whole first field is the position and the first character of the second field is the
		// state. So "2,1" sets row 2 to state 1, and "10,1" sets row 10.
		int _index = return_string.indexOf("returnswitchstatus#");
		if(return_string!=null&&_index!=-1){
			_index += 19;
			int _status = 0;
			int _position = 0;
			String _temp = return_string.substring(_index);
			Logger.debug("tempData:"+_temp);
			String[] _split = _temp.split(",");
			try {
				_status = Integer.parseInt(_split[1].substring(0, 1));
				_position = Integer.parseInt(_split[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The list is redrawn only when the state changed, but the row's checkbox and spinner
			// are reset in either case.
			if (((PlugInfo) items.get(_position)).getState() == _status) {
				
			} else {
				((PlugInfo) items.get(_position)).setState(_status);
				// parseStatus may run on the executor or messaging thread, so view work is posted
				// to the handler rather than done here.
				handler.post(new NotifyDataRunnable(this));
			}
			handler.post(new ResetViewRunnable(this, _position));
		}
		
	}
	
  /**
   * Bound to the Looper of the thread that constructs the adapter; every view update from a
   * background reply is posted through it.
   */
  Handler handler = new Handler();

	/**
	* <li>Description:Sends a command over TCP, falling back to MQTT</li>
	* @param server_ip
	* @param client_id
	* @param command
	* @param mac_address
	* @param position
	*/
  public void sendCommand(String server_ip, String client_id, String command, String mac_address, int position) {
		// Called on the executor thread by SwitchRunnable and RenameRunnable; it blocks on socket
		// I/O and sleeps, so it must stay off the UI thread.
		Logger.debug(tag, "hello"+command+" "+mac_address);
		// Shifting the addresses first lets the check below see a switch to a different plug.
		last_address = current_address;
		current_address = mac_address;
		try {
			if(PlugApp.networkConnected){
				// A 512 KB buffer is allocated on each call; one read fills at most this much.
				byte[] _recvBuffer  = new byte[512 * 1024];
				// Reconnects on the first call, when the MAC differs from the previous call, or
				// when an earlier error cleared the socket or a stream.
				if("-1".equals(last_address)||!last_address.equals(current_address)||socket==null||input_stream==null||output_stream==null){
					Logger.debug("first to set  tcp link"+mac_address);
					InetSocketAddress _socketAddress =  new InetSocketAddress(server_ip, 18600);
					if(socket!=null){
						socket.close();
					}
					socket = new Socket();
					// A read that waits longer than 2500 ms throws into the catch block, which
					// sends the command again over messaging.
					socket.setSoTimeout(2500);
					socket.setReuseAddress(true);   
					socket.connect(_socketAddress);
					Logger.debug(tag, "Connecting...&write:" + command);
					input_stream = socket.getInputStream(); 
					output_stream = socket.getOutputStream();
					
				}else{
					Logger.debug("Already set tcp link:"+mac_address);
				}
				
				output_stream.write(command.getBytes());
				output_stream.flush();  
				// This first reply is read but not parsed; only the reply to getswitchstatus is
				// handed to parseStatus.
				int _read = input_stream.read(_recvBuffer);
				
				input_stream.mark(_read);
				if(command.indexOf("setplug")!=-1){
					Logger.debug("read from plug");
					if(input_stream.markSupported()){
						input_stream.reset();
					}
					// Only setplug commands wait delay milliseconds and then query the status.
					Thread.sleep(delay); 
					// For position 3 this sends getswitchstatus,3, and parseStatus expects
					// returnswitchstatus#3,<state> back.
					String re_command = "getswitchstatus"+","+position;
					output_stream.write(re_command.getBytes());
					output_stream.flush(); 
					int _read1 = input_stream.read(_recvBuffer);  
					// read returns -1 at end of stream, and then nothing is parsed.
					if(_read1>=0){
						parseStatus(new String(_recvBuffer, 0, _read1));
					}
					
				}	
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(tag, "Exception:" + e.getMessage());
			// Each resource is nulled even when close fails, so the check at the top reconnects on
			// the next call.
			if(output_stream!=null){
				try {
					output_stream.close();
					output_stream = null;
				} catch (IOException e1) {
					e1.printStackTrace();
					output_stream = null;
				}
			}
			
			if(input_stream!=null){
				try {
					input_stream.close();
					input_stream = null;
				} catch (IOException e1) {
					e1.printStackTrace();
					input_stream = null;
				}
			}
			
			if(socket!=null){
				try {
					socket.close();
					socket = null;
				} catch (IOException e1) {
					e1.printStackTrace();
					socket = null;
				}
			}
			
			 // Clearing the flag makes the finally block resend this command over messaging; the
			 // shown code never sets it back to true.
			 PlugApp.networkConnected = false;
		}finally{
			// Runs when the flag was false on entry, which skips TCP entirely, and after a TCP
			// failure.
			if(!PlugApp.networkConnected){
				Logger.debug("Use MQTT to send msg:"+mac_address);
				// The reply handler is registered before sending: messages go to parseStatus and
				// failures to ShowErrorRunnable.
				PlugApp.messageListener = new PlugSendCallback(this, mac_address, position);
				PlugApp.sendWhenConnected(client_id, "sub:"+mac_address, command, context);
				if(command.indexOf("setplug")!=-1){
					Logger.debug("read from plug");
					try {
						Thread.sleep(delay);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					String re_command = "getswitchstatus"+","+position;
					PlugApp.sendWhenConnected(client_id, "sub:"+mac_address, re_command, context);
				}
			}
		}
	}

  /**
  * <li>@Description: </li>the View for ListView</br>
  * <li>@return: returns a View for each record of data</li>
  */
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View item = null;
		// Reuses a recycled row when one is given.
		if(convertView == null){
			item = ((Activity) context).getLayoutInflater().inflate(R.layout.plug_item, null);
		} else {
		  item = convertView;
		}
		// Returns null when the position is past the end of the list.
		if(items.size()<=position){
			Logger.debug("plugList position not correct:"+position);
			return null;
		}
		final PlugInfo plugInfo = (PlugInfo) items.get(position);
      final String mac = plugInfo.getName();
      TextView plugNameView = (TextView) item.findViewById(R.id.name);
      ProgressBar progressBar = (ProgressBar) item.findViewById(R.id.progressBar);
      // Each bind hides the spinner and re-enables the checkbox, since a recycled row may still
      // show another plug's pending state.
      progressBar.setVisibility(View.INVISIBLE);
      // The tag includes the position so the reset runnables can find this row; a recycled row
      // takes the new position's tag.
      progressBar.setTag("ProgressBar"+position);
      item.findViewById(R.id.leftZone);
      RelativeLayout rightZoneLayout = (RelativeLayout) item.findViewById(R.id.rightZone);
      final CheckBox checkBox = (CheckBox) item.findViewById(R.id.status);
      checkBox.setEnabled(true);
      checkBox.setTag("CheckBox"+position);
      // State 0 is off; any other value shows as on.
      if (plugInfo.getState() == 0) {
        checkBox.setChecked(false);
      } else {
        checkBox.setChecked(true);
      }
      
      // New listeners are made on every bind, so each captures this row's current position and
      // PlugInfo.
      checkBox.setOnClickListener(new PlugSwitchListener(this, checkBox, progressBar, plugInfo, mac, position, item));
      rightZoneLayout.setOnClickListener(new OpenTimeListListener(this, plugInfo));
      item.setOnLongClickListener(new RenameClickListener(this, plugNameView, plugInfo, mac, position, checkBox));
      plugNameView.setText(plugInfo.getId());
		
		return item;
	}

}
