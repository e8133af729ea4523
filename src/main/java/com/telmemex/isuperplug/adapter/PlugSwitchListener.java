/*
 * Reacts to a tap on a plug's checkbox. It locks the checkbox, shows the spinner, records the new
 * state in the PlugInfo and saves the plug list. It then queues a SwitchRunnable on the adapter's
 * single-thread executor to send setplug.
 */
package com.telmemex.isuperplug.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import com.telmemex.isuperplug.PlugApp;
import com.telmemex.isuperplug.b.PlugInfo;
import com.telmemex.isuperplug.c.AppUtil;
import com.telmemex.isuperplug.c.Logger;

final class PlugSwitchListener implements View.OnClickListener {

  private final CheckBox checkBox;
  private final int position;

  private final ProgressBar progressBar;

  private final View item;

  private final PlugInfo plugInfo;

  private final String mac;

  final PlugListAdapter adapter;

  PlugSwitchListener(PlugListAdapter plugListAdapter, CheckBox checkbox,
      ProgressBar progressbar, PlugInfo plugin, String id, int location, View listitem) {
    this.adapter = plugListAdapter;
    this.checkBox = checkbox;
    this.progressBar = progressbar;
    this.plugInfo = plugin;
    this.mac = id;
    this.position = location;
    this.item = listitem;
  }

  @Override
  public void onClick(View view) {
    // The checkbox stays disabled until ResetViewRunnable or ShowErrorRunnable re-enables it after
    // a reply.
    this.checkBox.setEnabled(false);
    this.progressBar.setVisibility(View.VISIBLE);
    Logger.debug("check box clicked & progressBar is visible");
    int status;
    // A CheckBox toggles before its click listener runs, so checked here means the user asked for
    // on (1).
    if (this.checkBox.isChecked()) {
      this.plugInfo.setState(1);
      status = 1;
    } else {
      this.plugInfo.setState(0);
      status = 0;
    }
    // The state is saved before the command is sent, so the stored list holds the requested state
    // even if sending fails.
    AppUtil.savePlugList(PlugApp.plugList);
    this.adapter.executor.execute(new SwitchRunnable(
        this, this.plugInfo, this.mac, status, this.position, this.item));
  }

}
