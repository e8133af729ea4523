/*
 * Posted to the adapter's handler after a status reply. It re-enables the row's checkbox and hides
 * its spinner, finding both in the ListView by the tags getView gave that position.
 */
package com.telmemex.isuperplug.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import com.telmemex.isuperplug.c.Logger;

final class ResetViewRunnable implements Runnable
{

  final PlugListAdapter adapter;

  private final int position;

  ResetViewRunnable(PlugListAdapter plugListAdapter, int location)
  {
    this.adapter = plugListAdapter;
    this.position = location;
  }

  @Override
  public void run()
  {
    // If the row is off screen or the ListView was never set, the lookup returns null; the
    // resulting exception is caught and printed, and the view stays as it is.
    try
    {
      CheckBox _checkBox = (CheckBox) adapter.listView.findViewWithTag("CheckBox" + position);
      _checkBox.setEnabled(true);
      ProgressBar progressBar = (ProgressBar) adapter.listView.findViewWithTag("ProgressBar" + position);
      progressBar.setVisibility(View.INVISIBLE);
      Logger.debug("progressBar is visible");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

}
