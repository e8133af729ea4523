/*
 * Handles the Delete button of that dialog by sending a delalarm message for the pressed timer
 * row, naming the plug's MAC address and the timer's time value, and by registering a
 * DeleteCallback so the row is dropped once a reply arrives.
 */
package com.telmemex.isuperplug.adapter;

import android.content.DialogInterface;

import com.telmemex.isuperplug.PlugApp;
import com.telmemex.isuperplug.b.Notice;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener
{

  private final int position;
  final DeleteTimeListener parent;

  ConfirmDeleteListener(DeleteTimeListener deleteTimeListener, int location)
  {
    this.parent = deleteTimeListener;
    this.position = location;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // An empty list sends nothing.
    if (parent.adapter.items.size() > 0)
    {
      // The listener is assigned before sending, so the reply reaches this row's callback; it
      // replaces whatever listener PlugApp held.
      PlugApp.messageListener = new DeleteCallback(this, position);
      PlugApp.sendWhenConnected("delalarm", "sub:" + parent.adapter.mac, "delalarm," + parent.adapter.mac +
          "," + ((Notice) parent.adapter.items.get(position)).getTime(), parent.adapter.context);
    }
  }

}
