/*
 * Keeps the app-wide plug list held in PlugApp in step with a copy saved on disk through Java
 * serialization, and shows the exit dialog. savePlugList writes a PlugList to one fixed file and
 * loadPlugList reads it back. syncPlugList merges what was read into PlugApp.plugList and
 * PlugApp.plugsByName, and clearPlugList deletes the file and empties both. Every failure is
 * printed and swallowed, so a caller only ever sees a missing result.
 */
package com.telmemex.isuperplug.c;

import android.app.AlertDialog;
import android.content.Context;

import com.telmemex.isuperplug.PlugApp;
import com.telmemex.isuperplug.b.PlugInfo;
import com.telmemex.isuperplug.b.PlugList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.util.List;

public final class AppUtil {
	
	private static String TAG = "CommonUtil";
	
	private static String DB_NAME = "sqlite.db";
	
	private static int VERSION = 1;
	
	private static String EMPTY_TEXT = "";
	
	/**
	 * Replaces the in-memory list contents with the saved ones, keeping one entry per name.
	 * Nothing changes when PlugApp.plugList is null, when the file cannot be read, or when the
	 * saved list is empty.
	 */
	public static void syncPlugList() {//将之前系统中保存的插座列表加载进来
		
		// The PlugApp.syncing flag makes an overlapping call return at once; it is reset at the
		// end of every run that does not throw.
		if(!PlugApp.syncing){// skip if a sync is already running
			PlugApp.syncing = true;
			
			List items=null;
			if(PlugApp.plugList != null){
				items = PlugApp.plugList.getItems();
			}
			
			PlugList plugsList = AppUtil.loadPlugList();
			if(plugsList != null){
				List plugs = plugsList.getItems();
				if((items != null)
						&&(plugs != null)
						&&(plugs.size() >0)){
				
					// The existing list object is emptied and refilled rather than replaced, so
					// anything holding a reference to it sees the new contents.
					items.clear();
					
					PlugApp.plugsByName.clear();
					for(int i=0;i<plugs.size();i++){
						// The first entry for a name wins: saved plugs [A, B, A2], where A2 has
						// the same name as A, leave items as [A, B].
						if(!PlugApp.plugsByName.containsKey(((PlugInfo)plugs.get(i)).getName())){
							PlugApp.plugsByName.put(((PlugInfo)plugs.get(i)).getName(), plugs.get(i));
							items.add(plugs.get(i));
						}
					}
					PlugApp.plugList.setItems(items);
				}
			}
			PlugApp.syncing = false;
		}
	}
	
	/**
	 * 显示提示对话框，确定退出
	 * 
	 * @param context
	 *            上下文
	 */
	public static void showExitDialog(Context context) {
		AlertDialog.Builder adb = new AlertDialog.Builder(context);
		adb.setTitle("Close the App?").setMessage("Is sure to quit the control panel?")
				.setPositiveButton("Sure", new ExitConfirmListener())
				.setNegativeButton("Cancel", new DismissListener()).create().show();
	}

	public static void savePlugList(PlugList plugList) {
		if(plugList != null){
			ObjectOutputStream objectOutputStream = null;
			
			// loadPlugList and clearPlugList use this same fixed path.
			File file = new File("/data/data/com.telmemex.isuperplug/pluglist.obj");
			
			try {
				objectOutputStream = new ObjectOutputStream(new FileOutputStream(file));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			if(objectOutputStream != null){
				try {
					objectOutputStream.writeObject(plugList);
				} catch (IOException e) {
					e.printStackTrace();
				} finally{
					try {
						objectOutputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	public static void clearPlugList() {
		File file = new File("/data/data/com.telmemex.isuperplug/pluglist.obj");
		file.delete();
		if(PlugApp.plugsByName != null){
			PlugApp.plugsByName.clear();	
		}
		PlugApp.plugList.getItems().clear();
	}
	
	private  static PlugList loadPlugList() {
		//将保存的插座列表加载到系统中来
		PlugList plugList = null;
		File file = new File("/data/data/com.telmemex.isuperplug/pluglist.obj");
		ObjectInputStream oin=null;
		try {
			oin = new ObjectInputStream(new FileInputStream(file));
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		if(oin != null){
			try {
				plugList = (PlugList)oin.readObject();
			} catch (OptionalDataException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally{
				if(oin != null){
					try {
						oin.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return plugList;
	}
	
}
