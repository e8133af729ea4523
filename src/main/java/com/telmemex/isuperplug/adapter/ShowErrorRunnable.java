/*
 * Posted when messaging reports a failure. It shows a long toast, then re-enables the row's
 * checkbox and hides its spinner, finding both in the ListView by their position tags.
 */
package com.telmemex.isuperplug.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.telmemex.isuperplug.c.Logger;

final class ShowErrorRunnable implements Runnable
{

  private final int position;

  final PlugSendCallback callback;

  ShowErrorRunnable(PlugSendCallback plugSendCallback, int location)
  {
    this.callback = plugSendCallback;
    this.position = location;
  }

  @Override
  public void run()
  {
    // The toast comes first, so it still appears if the row lookup below fails and its exception
    // is caught.
    try
    {
      Toast.makeText(callback.adapter.context, "Something must not be correct, maybe network,maybe plug and maybe,please check and try again.", Toast.LENGTH_LONG).show();
      CheckBox _checkBox = (CheckBox) callback.adapter.listView.findViewWithTag("CheckBox" + position);
      _checkBox.setEnabled(true);
      ProgressBar progressBar = (ProgressBar) callback.adapter.listView.findViewWithTag("ProgressBar" + position);
      progressBar.setVisibility(View.INVISIBLE);
      Logger.debug("progressBar is visible");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

}
