/*
 * Builds the app-list page in code: a ListView padded from MainActivity's layout values, backed by
 * an ArrayAdapter over the shared MainActivity.appList. A row's views are built once and then
 * refilled on every bind with the current theme icon, colour and label, which is what lets
 * notifyDataSetChanged in onResume repaint them. A tap turns the row's package and activity names
 * into an explicit main-activity intent and starts it in a new task.
 */
package com.alvaria.circuitlauncher;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Page 1: MainActivity.appList, each row the theme's list icon and the label. A tap starts the app.
 */
public class SecondFragment extends Fragment {
    private ArrayAdapter<AppInfo> adapter;

    // The page needs no data from its caller.
    public static SecondFragment newInstance(String text) {
        return new SecondFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        listView.setPadding(MainActivity.pageLeft + MainActivity.textMargin, MainActivity.topPadding, MainActivity.textMargin, 0);
        // Layout id 0 is never inflated, because the overridden getView below builds every row
        // itself.
        adapter = new ArrayAdapter<AppInfo>(getActivity(), 0, MainActivity.appList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row already holds the icon at child 0 and the label at child 1, so
                // only new rows are built here; the lines after the if rely on that child order.
                LinearLayout row = (LinearLayout) convertView;
                if (row == null) {
                    row = new LinearLayout(getContext());
                    row.setGravity(Gravity.CENTER_VERTICAL);
                    row.setPadding(0, MainActivity.baseMargin, 0, MainActivity.baseMargin);
                    row.addView(new ImageView(getContext()), new LinearLayout.LayoutParams(MainActivity.halfItemSize, MainActivity.halfItemSize));
                    TextView label = new TextView(getContext());
                    label.setTextSize(20.0f);
                    label.setTypeface(MainActivity.digitalFont);
                    label.setPadding(MainActivity.textMargin, 0, 0, 0);
                    row.addView(label);
                }
                ((ImageView) row.getChildAt(0)).setImageResource(MainActivity.themeIconRes);
                TextView label = (TextView) row.getChildAt(1);
                label.setText(getItem(position).label);
                label.setTextColor(Color.parseColor(MainActivity.themeColor));
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppInfo app = adapter.getItem(position);
                Intent launch = Intent.makeMainActivity(new ComponentName(app.packageName, app.activityName));
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(launch);
            }
        });
        return listView;
    }

    // Rows are redrawn on each resume, so a theme applied meanwhile shows.
    @Override
    public void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
    }
}
