/*
 * Sends setplug,<status> for one plug through sendCommand on the adapter's executor thread. For
 * example, status 1 at position 2 sends setplug,1, and sendCommand then queries getswitchstatus,2.
 */
package com.telmemex.isuperplug.adapter;

import android.view.View;

import com.telmemex.isuperplug.b.PlugInfo;

final class SwitchRunnable implements Runnable
{

  private final String mac;
  private final int position;
  private final View item;
  private final PlugInfo plugInfo;
  final PlugSwitchListener switchListener;
  private final int status;

  SwitchRunnable(PlugSwitchListener switchListener, PlugInfo plugin, String id, int _status, int location, View listitem)
  {
    this.switchListener = switchListener;
    this.plugInfo = plugin;
    this.mac = id;
    this.status = _status;
    this.position = location;
    this.item = listitem;
  }

  @Override
  public void run()
  {
    switchListener.adapter.sendCommand(plugInfo.getIp(), mac, "setplug," + status, this.plugInfo.getName(), this.position);
  }

}
