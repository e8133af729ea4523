package com.telmemex.isuperplug.adapter;

import android.widget.BaseAdapter;

/**
 * Refreshes a list on the UI thread after its items changed.
 */
final class NotifyDataRunnable implements Runnable
{

  final BaseAdapter adapter;

  NotifyDataRunnable(BaseAdapter plugListAdapter)
  {
    this.adapter = plugListAdapter;
  }

  @Override
  public void run()
  {
    adapter.notifyDataSetChanged();
  }

}
