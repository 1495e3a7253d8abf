/*
 * Refreshes the status page's Wi-Fi and Bluetooth labels from system broadcasts. The Wi-Fi label
 * is rewritten on every broadcast received, whatever its action, and the Bluetooth label only on
 * adapter state changes.
 */
package com.alvaria.circuitlauncher;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Writes into StatusFragment's static text views, which may be null when that page has no views,
 * so each write is guarded.
 */
public class MyBroadcastReciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Uses MainActivity's stored context rather than the one passed to onReceive.
        if(StatusFragment.wifiStatusText != null) StatusFragment.wifiStatusText.setText("Wifi : " + AppUtils.getWifiStatus(MainActivity.appContext));

        if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            // The settled on and off states query the current status, while the transitional
            // states show fixed text. Any other value, including the ERROR default, leaves the
            // label unchanged.
            switch (state) {
                case BluetoothAdapter.STATE_OFF:
                    if (StatusFragment.bluetoothStatusText != null) StatusFragment.bluetoothStatusText.setText("Bluetooth : " + AppUtils.getBluetoothStatus());
                    break;
                case BluetoothAdapter.STATE_ON:
                    if (StatusFragment.bluetoothStatusText != null) StatusFragment.bluetoothStatusText.setText("Bluetooth : " + AppUtils.getBluetoothStatus());
                    break;
                case BluetoothAdapter.STATE_TURNING_OFF:
                    if (StatusFragment.bluetoothStatusText != null) StatusFragment.bluetoothStatusText.setText("Bluetooth : Turning off");
                    break;
                case BluetoothAdapter.STATE_TURNING_ON:
                    if (StatusFragment.bluetoothStatusText != null) StatusFragment.bluetoothStatusText.setText("Bluetooth : Turning on");
                    break;
            }
        }
    }
}
