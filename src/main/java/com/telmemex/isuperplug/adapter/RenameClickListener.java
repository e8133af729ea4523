/*
 * Long-press handler for a plug row: it shows a Rename dialog with a text field and hands the
 * plug's details to RenameDialogListener, which applies the name when Ok is pressed.
 */
package com.telmemex.isuperplug.adapter;

import android.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.telmemex.isuperplug.b.PlugInfo;

final class RenameClickListener implements View.OnLongClickListener
{

  private final PlugInfo plugInfo;
  private final int position;
  private final String mac;
  private final CheckBox checkBox;
  private final TextView nameView;

  final PlugListAdapter adapter;

  RenameClickListener(PlugListAdapter plugListAdapter, TextView plugNameView, PlugInfo plugin, String id, int location, CheckBox checkbox)
  {
    this.adapter = plugListAdapter;
    this.nameView = plugNameView;
    this.plugInfo = plugin;
    this.mac = id;
    this.position = location;
    this.checkBox = checkbox;
  }

  @Override
  public boolean onLongClick(View v)
  {
    final EditText nameInput = new EditText(adapter.context);
    nameInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    nameInput.setHint("Input new name for this plug");
    AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
    // Cancel has a null listener, so it only closes the dialog.
    builder.setTitle("Rename").setIcon(android.R.drawable.ic_dialog_info).setView(nameInput).setNegativeButton("Cancel", null);
    builder.setPositiveButton("Ok", new RenameDialogListener(this, nameView, nameInput, plugInfo, mac, position, checkBox));
    builder.show();
    // Returning false leaves the long press unconsumed, so other click handling for the row may
    // still run when the finger lifts.
    return false;
  }

}
