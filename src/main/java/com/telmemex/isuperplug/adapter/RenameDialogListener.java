/*
 * Applies a rename when Ok is pressed. The new text is shown in the row and stored as the PlugInfo
 * id at once, then a RenameRunnable sends the rename command on the adapter's executor.
 */
package com.telmemex.isuperplug.adapter;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.telmemex.isuperplug.b.PlugInfo;
import com.telmemex.isuperplug.c.Logger;

final class RenameDialogListener implements DialogInterface.OnClickListener
{

  private final EditText nameInput;
  private final int position;
  private final String mac;
  private final CheckBox checkBox;
  private final PlugInfo plugInfo;
  private final TextView nameView;

  final RenameClickListener renameClickListener;

  RenameDialogListener(RenameClickListener listener, TextView plugNameView, EditText inputText,
      PlugInfo plugin, String id, int location, CheckBox checkbox)
  {
    this.renameClickListener = listener;
    this.nameView = plugNameView;
    this.nameInput = inputText;
    this.plugInfo = plugin;
    this.mac = id;
    this.position = location;
    this.checkBox = checkbox;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // The row and the model change before the plug confirms, and nothing here reverts them if
    // sending fails.
    this.nameView.setText(this.nameInput.getText().toString());
    this.plugInfo.setId(this.nameInput.getText().toString());
    Logger.debug("rename:" + this.nameInput.getText().toString());
    // Runs on the same single-thread executor as switch commands, so a rename waits for any
    // earlier command to finish.
    renameClickListener.adapter.executor.execute(new RenameRunnable(this, this.plugInfo, this.mac,
        this.nameInput, this.position, this.checkBox));
  }

}
