/*
 * Builds page 0 in code as a vertical stack of three lines in one style: Wi-Fi, Bluetooth and a
 * settings link. The first two are published through static fields so a receiver outside the
 * fragment can rewrite them. On each resume the fragment fills them itself and registers for radio
 * state changes; on pause it unregisters, keeping the two calls paired.
 */
package com.alvaria.circuitlauncher;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Page 0: the Wi-Fi and Bluetooth lines, which MyBroadcastReciever keeps current while the page
 * is resumed, and the control that opens the settings.
 */
public class StatusFragment extends Fragment {
    public static TextView wifiStatusText, bluetoothStatusText;
    TextView settingsText;
    /**
     * One receiver object per fragment, so the object unregistered in onPause is the same one
     * registered in onResume.
     */
    private final MyBroadcastReciever receiver = new MyBroadcastReciever();

    // The page needs no data from its caller.
    public static StatusFragment newInstance(String text) {
        return new StatusFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout page = new LinearLayout(getActivity());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setPadding(MainActivity.pageLeft + MainActivity.textMargin, MainActivity.topPadding, MainActivity.textMargin, 0);
        // The static fields are reassigned on each view creation, so after a recreate they point
        // at the newest page's lines.
        wifiStatusText = addLine(page);
        bluetoothStatusText = addLine(page);
        settingsText = addLine(page);
        settingsText.setText(getString(R.string.settings));
        settingsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SettingsActivity.class));
            }
        });
        return page;
    }

    private TextView addLine(LinearLayout page) {
        TextView line = new TextView(getActivity());
        line.setTextSize(20.0f);
        line.setTypeface(MainActivity.digitalFont);
        line.setPadding(0, MainActivity.textMargin, 0, MainActivity.textMargin);
        page.addView(line);
        return line;
    }

    /**
     * Refreshes the lines in the current theme colour, since the radios or the theme may have
     * changed while the page was paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        wifiStatusText.setText("Wifi : " + AppUtils.getWifiStatus(MainActivity.appContext));
        bluetoothStatusText.setText("Bluetooth : " + AppUtils.getBluetoothStatus());
        for (TextView line : new TextView[]{wifiStatusText, bluetoothStatusText, settingsText}) {
            line.setTextColor(Color.parseColor(MainActivity.themeColor));
        }
        // Both the Bluetooth and the Wi-Fi state actions go into one filter, so a single
        // registration covers both lines.
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // This matches the registration in onResume; without it the receiver would stay registered
        // with the activity after the page is paused.
        getActivity().unregisterReceiver(receiver);
    }
}
