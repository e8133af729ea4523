/*
 * PlugApp.onCreate registers this for connectivity-change broadcasts. Each broadcast makes the
 * application recompute networkConnected, whatever the intent holds.
 */
package com.telmemex.isuperplug;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ConnectivityReceiver extends BroadcastReceiver {
    final PlugApp app;

    ConnectivityReceiver(PlugApp plugApp) {
        app = plugApp;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        app.updateNetworkState();
    }
}
