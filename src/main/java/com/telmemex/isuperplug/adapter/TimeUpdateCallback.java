/*
 * Reply handler for updatealarm messages: replies are only logged and failures are ignored, so the
 * checkbox keeps the state the user set.
 */
package com.telmemex.isuperplug.adapter;

import com.telmemex.isuperplug.MessageListener;
import com.telmemex.isuperplug.c.Logger;

final class TimeUpdateCallback implements MessageListener
{

  final TimeSwitchListener parent;

  TimeUpdateCallback(TimeSwitchListener timeSwitchListener)
  {
    this.parent = timeSwitchListener;
  }

  @Override
  public void onMessage(String msg)
  {
    Logger.debug("updatealarm:" + msg);
  }

  @Override
  public void onFailure()
  {
    
  }

}
