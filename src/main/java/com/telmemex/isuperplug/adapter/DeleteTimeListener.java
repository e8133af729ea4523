/*
 * Long-press handler for a timer row: it shows a Delete dialog whose Cancel button does nothing
 * and whose Delete button hands this row's position to ConfirmDeleteListener.
 */
package com.telmemex.isuperplug.adapter;

import android.app.AlertDialog;
import android.view.View;

final class DeleteTimeListener implements View.OnLongClickListener
{

  private final int position;
  final TimeListAdapter adapter;

  DeleteTimeListener(TimeListAdapter timeListAdapter, int location)
  {
    this.adapter = timeListAdapter;
    this.position = location;
  }

  @Override
  public boolean onLongClick(View view)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
    builder.setTitle("Delete").setIcon(android.R.drawable.ic_dialog_info);
    builder.setNegativeButton("Cancel", new CancelDeleteListener(this));
    builder.setNeutralButton("Delete", new ConfirmDeleteListener(this, position));
    builder.show();
    // Returning false leaves the long press unconsumed, so the row's click listener may also run
    // when the finger lifts.
    return false;
  }

}
