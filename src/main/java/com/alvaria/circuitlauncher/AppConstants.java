package com.alvaria.circuitlauncher;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * State shared between the home screen and the screens it opens.
 */
public class AppConstants {
    public static Context activityContext;
    // The home's overlay for messages such as the rating prompt.
    public static RelativeLayout messageLayout;
    // Set by LanguageActivity; the home recreates itself on its next resume.
    public static boolean needsRecreate;
}
