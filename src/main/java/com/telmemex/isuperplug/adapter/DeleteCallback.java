package com.telmemex.isuperplug.adapter;

import com.telmemex.isuperplug.MessageListener;
import com.telmemex.isuperplug.PlugApp;
import com.telmemex.isuperplug.c.AppUtil;
import com.telmemex.isuperplug.c.Logger;

/**
 * Removes the timer at the stored position once any reply arrives, then refreshes and saves. A
 * failure leaves the list unchanged.
 */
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
  public void onMessage(String arg0)
  {
    Logger.debug("" + arg0);
    parent.parent.adapter.items.remove(position);
    parent.parent.adapter.notifyDataSetChanged();
    AppUtil.savePlugList(PlugApp.exceptionHandler);
  }

  @Override
  public void onFailure()
  {
    
  }

}
