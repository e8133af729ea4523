/*
 * Opens TimerActivity to edit the tapped timer. The row's Notice fields go in as extras: title as
 * from_time, content as to_time, time as TIME_INDEX and tag as COMMENTS, plus the plug's MAC
 * address and TIME_MODE set to TIME_MODIFY.
 */
package com.telmemex.isuperplug.adapter;

import android.content.Intent;
import android.view.View;

import com.telmemex.isuperplug.activity.TimerActivity;
import com.telmemex.isuperplug.b.Notice;

final class EditTimeListener implements View.OnClickListener
{

  private final int position;
  final TimeListAdapter adapter;

  EditTimeListener(TimeListAdapter timeListAdapter, int location)
  {
    this.adapter = timeListAdapter;
    this.position = location;
  }

  @Override
  public void onClick(View v)
  {
    Intent _intent = new Intent(adapter.context, TimerActivity.class);
    _intent.putExtra("from_time", ((Notice) adapter.items.get(position)).getTitle());
    _intent.putExtra("mac_address", adapter.mac);
    // getTime() is the same value that ConfirmDeleteListener and TimeSwitchListener send to
    // identify the timer.
    _intent.putExtra("TIME_INDEX", ((Notice) adapter.items.get(position)).getTime());
    _intent.putExtra("COMMENTS", ((Notice) adapter.items.get(position)).getTag());
    _intent.putExtra("TIME_MODE", "TIME_MODIFY");
    _intent.putExtra("to_time", ((Notice) adapter.items.get(position)).getContent());
    _intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
    adapter.context.startActivity(_intent);
  }

}
