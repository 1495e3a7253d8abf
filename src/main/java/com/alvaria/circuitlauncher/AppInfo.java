package com.alvaria.circuitlauncher;

/**
 * An installed app's launcher entry.
 */
public class AppInfo {
    public String label, packageName, activityName;
}
