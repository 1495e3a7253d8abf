/*
 * Holds the animation preference key and the more-apps store address.
 */
package com.alvaria.circuitlauncher;

public class Constants {
    public static final String ANIMATION_ENABLED = "ANIMATION_ENABLED";
    public static final String MORE_APPS_URL = "https://play.google.com/store/apps/developer?id=Alvaria";
}
