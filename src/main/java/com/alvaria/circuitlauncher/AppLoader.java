/*
 * Wraps the package manager to list each activity that answers the main action with the launcher
 * category, as AppInfo entries. getApps() uses the manager field that open() sets and close()
 * clears, so calls belong between those two.
 */
package com.alvaria.circuitlauncher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Reads the installed apps that have a launcher entry from the package manager.
 */
public class AppLoader {
    private final Context context;
    private PackageManager packageManager;

    public AppLoader(Context context) {
        this.context = context;
    }

    public void open() {
        packageManager = context.getPackageManager();
    }

    /**
     * Needs open() first. The apps are sorted by label.
     */
    public List<AppInfo> getApps() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<AppInfo> apps = new ArrayList<>();
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(intent, 0)) {
            AppInfo app = new AppInfo();
            app.label = resolveInfo.loadLabel(packageManager).toString();
            app.packageName = resolveInfo.activityInfo.packageName;
            app.activityName = resolveInfo.activityInfo.name;
            apps.add(app);
        }
        Collections.sort(apps, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo a, AppInfo b) {
                // Labels compare without regard to case, so "atlas", "Notes" and "Zoo" come out in
                // that order; Collections.sort is stable, so equal labels keep their query order.
                return a.label.compareToIgnoreCase(b.label);
            }
        });
        return apps;
    }

    public void close() {
        packageManager = null;
    }
}
