/*
 * Runs on the adapter's executor and sends "rename,<new name>" through
 * PlugListAdapter.sendCommand. The plug's IP is the server, mac is the messaging client id and the
 * plug name is the MAC address.
 */
package com.telmemex.isuperplug.adapter;

import android.widget.CheckBox;
import android.widget.EditText;

import com.telmemex.isuperplug.b.PlugInfo;

final class RenameRunnable implements Runnable
{

  private final CheckBox checkBox;

  final RenameDialogListener confirmListener;

  private final PlugInfo plugInfo;

  private final int position;

  private final EditText nameInput;
  private final String mac;

  RenameRunnable(RenameDialogListener listener, PlugInfo plugin, String id, EditText inputText,
      int location, CheckBox checkbox)
  {
    this.confirmListener = listener;
    this.plugInfo = plugin;
    this.mac = id;
    this.nameInput = inputText;
    this.position = location;
    this.checkBox = checkbox;
  }

  @Override
  public void run()
  {
    // The text is read from the field again here, so an empty field sends "rename," with nothing
    // after it.
    confirmListener.renameClickListener.adapter.sendCommand(plugInfo.getIp(),
        mac, "rename,"+this.nameInput.getText().toString(), plugInfo.getName(), position);
  }

}
