/*
 * Handles the messaging reply to a sendCommand fallback: a message is parsed as a switch status,
 * and a failure posts ShowErrorRunnable to show a toast and re-enable the row.
 */
package com.telmemex.isuperplug.adapter;

import com.telmemex.isuperplug.MessageListener;

final class PlugSendCallback implements MessageListener {

  private final String mac;
  private final int position;

  final PlugListAdapter adapter;

  PlugSendCallback(PlugListAdapter plugListAdapter, String id, int location) {
    this.adapter = plugListAdapter;
    this.mac = id;
    this.position = location;
  }

  @Override
  public void onMessage(String msg) {
    this.adapter.parseStatus(msg);
  }

  @Override
  public void onFailure() {
    this.adapter.handler.post(new ShowErrorRunnable(this, position));
  }

}
