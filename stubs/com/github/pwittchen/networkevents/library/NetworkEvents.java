// Stand-in for com.github.pwittchen:networkevents (not served): while registered, it listens for
// connectivity changes (and, when enabled, Wi-Fi scan results) and posts them to the bus.
package com.github.pwittchen.networkevents.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

public class NetworkEvents {

    /** Posted on every connectivity change. */
    public static class ConnectivityChanged {
        public final boolean connected;
        public final int type;

        ConnectivityChanged(boolean connected, int type) {
            this.connected = connected;
            this.type = type;
        }
    }

    /** Posted when a Wi-Fi scan has new results. */
    public static class WifiScanResults {
    }

    private final Context context;
    private final BusWrapper bus;
    private boolean wifiScan;
    private boolean internetCheck;
    private BroadcastReceiver receiver;

    public NetworkEvents(Context context, BusWrapper busWrapper) {
        this.context = context;
        this.bus = busWrapper;
    }

    /**
     * Here the internet check only narrows connected to an active network that is connected, not
     * one still connecting. The library instead checks internet access by pinging a host and posts
     * that result.
     */
    public NetworkEvents enableInternetCheck() {
        internetCheck = true;
        return this;
    }

    public NetworkEvents enableWifiScan() {
        wifiScan = true;
        return this;
    }

    public void register() {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (wifiScan) {
            filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
                    bus.post(new WifiScanResults());
                    return;
                }
                ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                boolean connected = info != null && info.isConnected();
                // With the internet check on, only a connected network counts, not one still connecting.
                if (!internetCheck && info != null) {
                    connected = info.isConnectedOrConnecting();
                }
                bus.post(new ConnectivityChanged(connected, info == null ? -1 : info.getType()));
            }
        };
        context.registerReceiver(receiver, filter);
    }

    public void unregister() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
