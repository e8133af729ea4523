package com.telmemex.isuperplug.adapter;

/**
 * Refreshes the list on the handler thread after a plug's state changed.
 */
final class NotifyDataRunnable implements Runnable
{

  final PlugListAdapter adapter;

  NotifyDataRunnable(PlugListAdapter plugListAdapter)
  {
    this.adapter = plugListAdapter;
  }

  @Override
  public void run()
  {
    adapter.notifyDataSetChanged();
  }

}
