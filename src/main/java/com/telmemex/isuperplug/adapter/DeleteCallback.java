/*
 * Receives the reply to a delalarm message. It removes the deleted timer from the adapter's list,
 * has the UI thread redraw the list through NotifyDataRunnable, and saves PlugApp.plugList through
 * AppUtil. A failure is ignored, so the row stays in place.
 */
package com.telmemex.isuperplug.adapter;

import android.app.Activity;

import com.telmemex.isuperplug.MessageListener;
import com.telmemex.isuperplug.PlugApp;
import com.telmemex.isuperplug.c.AppUtil;
import com.telmemex.isuperplug.c.Logger;

final class DeleteCallback implements MessageListener
{

  private final int position;

  final ConfirmDeleteListener parent;

  DeleteCallback(ConfirmDeleteListener confirmDeleteListener, int location)
  {
    this.parent = confirmDeleteListener;
    this.position = location;
  }

  @Override
  public void onMessage(String msg)
  {
    Logger.debug("" + msg);
    // Removes by the index captured when the row was long-pressed, so later rows shift down by
    // one.
    parent.parent.adapter.items.remove(position);
    // This runs on the MQTT receive thread; the list is redrawn on the UI thread.
    ((Activity) parent.parent.adapter.context).runOnUiThread(new NotifyDataRunnable(parent.parent.adapter));
    AppUtil.savePlugList(PlugApp.plugList);
  }

  @Override
  public void onFailure()
  {
    
  }

}
