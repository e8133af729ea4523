/*
 * Opens TimeListActivity for the plug whose right-hand zone was tapped, passing the plug's name as
 * the mac_address extra.
 */
package com.telmemex.isuperplug.adapter;

import android.content.Intent;
import android.view.View;

import com.telmemex.isuperplug.activity.TimeListActivity;
import com.telmemex.isuperplug.b.PlugInfo;

final class OpenTimeListListener implements View.OnClickListener
{

  private final PlugInfo plugInfo;

  final PlugListAdapter adapter;

  OpenTimeListListener(PlugListAdapter plugListAdapter, PlugInfo plugin)
  {
    this.adapter = plugListAdapter;
    this.plugInfo = plugin;
  }

  @Override
  public void onClick(View view)
  {
    Intent _intent = new Intent(adapter.context, TimeListActivity.class);
    // PlugInfo.getName() holds the MAC address; PlugListAdapter.getView uses the same value as the
    // row's mac.
    _intent.putExtra("mac_address", this.plugInfo.getName());
    _intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
    adapter.context.startActivity(_intent);
  }

}
