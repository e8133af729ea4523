/*
 * Turns a timer on or off. It stores the checkbox state as the Notice's type (1 checked, 0 not),
 * then sends an updatealarm message carrying the MAC, the timer's time, its from and to times
 * converted by TimeUtil.toUtc, the type and the tag.
 */
package com.telmemex.isuperplug.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.telmemex.isuperplug.PlugApp;
import com.telmemex.isuperplug.b.Notice;
import com.telmemex.isuperplug.c.TimeUtil;

final class TimeSwitchListener implements View.OnClickListener
{

  private final CheckBox checkBox;
  private final int position;
  final TimeListAdapter adapter;

  TimeSwitchListener(TimeListAdapter timeListAdapter, CheckBox checkbox, int location)
  {
    this.adapter = timeListAdapter;
    this.checkBox = checkbox;
    this.position = location;
  }

  @Override
  public void onClick(View view)
  {
    int type;
    if (checkBox.isChecked())
    {
      ((Notice) adapter.items.get(position)).setType(1);
      type = 1;
    }
    else
    {
      ((Notice) adapter.items.get(position)).setType(0);
      type = 0;
    }

    // The listener is replaced before sending; TimeUpdateCallback only logs the reply.
    PlugApp.messageListener = new TimeUpdateCallback(this);
    // A checked box sends updatealarm,<mac>,<time>,<utc from>,<utc to>,1,<tag>.
    PlugApp.sendWhenConnected("updatealarm", "sub:" + adapter.mac, "updatealarm," + adapter.mac +
        "," + ((Notice) adapter.items.get(position)).getTime() + "," + TimeUtil.toUtc(((Notice) adapter.items
            .get(position)).getTitle()) + "," + TimeUtil.toUtc(((Notice) adapter.items.get(position)).getContent()) +
        "," + type + "," + ((Notice) adapter.items.get(position)).getTag(), adapter.context);
  }

}
