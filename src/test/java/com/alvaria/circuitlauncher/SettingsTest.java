/*
 * Robolectric tests for the settings screen and the screens it opens, reading results through
 * SettingsActivity's fields, the shared preferences file and the shadows' started intents, toasts
 * and dialogs. Two tests run a home activity alongside, pausing it while the other screens act and
 * resuming it to check that the stored choice reaches the home.
 */
package com.alvaria.circuitlauncher;

import static com.alvaria.circuitlauncher.HomeScreenTest.preferences;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void forgetEarlierHome() {
        // Statics outlive a test; each test starts with a new preferences file.
        MainActivity.preferences = null;
    }

    static SettingsActivity startSettings() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @Test
    public void settingsTintFromStoredTheme() {
        // Rows hold the stored theme, the expected name on the tile-colour line and the expected
        // tint; null means nothing is stored and shows Green, while an unknown name leaves the
        // line empty but still tints green.
        String[][] themes = {
            {null, "Green", "#00FF00"},
            {"RED_THEME", "Red", "#FF0000"},
            {"BLUE_THEME", "Blue", "#06A7E1"},
            {"PINK_THEME", "Pink", "#FF2C95"},
            {"ORANGE_THEME", "Orange", "#FD7C36"},
            {"YELLOW_THEME", "Yellow", "#FCFE00"},
            {"GREEN_THEME", "Green", "#00FF00"},
            {"UNKNOWN_THEME", "", "#00FF00"},
        };
        for (String[] theme : themes) {
            preferences().edit().putString("RUNNING_THEME_COLOR", theme[0]).apply();
            SettingsActivity settings = startSettings();
            assertEquals(theme[1], settings.tileColorSubHead.getText().toString());
            assertEquals(Color.parseColor(theme[2]), settings.rateMessage.getCurrentTextColor());
            // Nothing stores an animation or language choice in this test, so these lines show
            // their defaults on every row.
            assertEquals("Enabled", SettingsActivity.animationStatusText.getText().toString());
            assertEquals("Not selected", settings.languageSubText.getText().toString());
        }
    }

    @Test
    public void rowsOpenTheirScreensAndPages() {
        SettingsActivity settings = startSettings();
        // Each click records one started intent, and getNextStartedActivity reads them back in
        // order.
        settings.tileColorLayout.performClick();
        assertEquals(ThemeActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.languageLayout.performClick();
        assertEquals(LanguageActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.removeAdsLayout.performClick();
        assertEquals("market://details?id=com.alvaria.circuitlauncher.pro", shadowOf(settings).getNextStartedActivity().getDataString());
        settings.moreAppsLayout.performClick();
        assertEquals(Constants.MORE_APPS_URL, shadowOf(settings).getNextStartedActivity().getDataString());
        settings.rateAppLayout.performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.alvaria.circuitlauncher", shadowOf(settings).getNextStartedActivity().getDataString());

        settings.feedbackLayout.performClick();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The feedback row wraps a mailto SENDTO intent in a chooser, so the mail intent is read
        // from the chooser's EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("Feedback on Circuit Launcher", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Write your feedback here:\n", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void themeChosenInSettingsShowsOnHome() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        HomeScreenTest.statusPage().settingsText.performClick();
        // The settings activity is built from the intent the home actually started.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup().get();
        // The home is paused while settings and theme are in front, so its next resume picks up
        // the flag.
        home.pause();
        settings.tileColorLayout.performClick();
        ThemeActivity theme = Robolectric.buildActivity(ThemeActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals(Color.parseColor("#00FF00"), theme.themeHeader.getCurrentTextColor());

        theme.blueThemeLayout.performClick();
        assertEquals("BLUE_THEME", preferences().getString("RUNNING_THEME_COLOR", null));
        assertTrue(preferences().getBoolean("IS_THEME_CHANGED", false));
        assertEquals("Theme applied", ShadowToast.getTextOfLatestToast());
        assertTrue(theme.isFinishing());
        assertTrue(settings.isFinishing());

        // handleResume sees the flag and applies blue, so the wallpaper and the status colour
        // change without recreating the home.
        home.resume();
        assertEquals(R.drawable.wallpaper_blue, shadowOf(MainActivity.viewPager.getBackground()).getCreatedFromResId());
        assertEquals(Color.parseColor("#06A7E1"), StatusFragment.wifiStatusText.getCurrentTextColor());
    }

    @Test
    public void animationDialogStoresChoiceAndShowsItOnSettingsLine() {
        SettingsActivity settings = startSettings();
        String[] shown = {"Enabled", "Disabled"};
        // Option 1 (disable) runs first and option 0 (enable) second, so each pass changes both
        // the stored value and the line.
        for (int option = 1; option >= 0; option--) {
            settings.animationLayout.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The dialog's content frame holds one child, the vertical options layout built by
            // AnimationDialog, whose rows are in the order they were added.
            ViewGroup options = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
            options.getChildAt(option).performClick();
            // The default passed to getBoolean is the opposite of the expected value, so the check
            // fails if nothing was written.
            assertEquals(option == 0, preferences().getBoolean(Constants.ANIMATION_ENABLED, option != 0));
            assertEquals(shown[option], SettingsActivity.animationStatusText.getText().toString());
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void languagePickRecreatesHomeInThatLanguage() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // The home is paused first, as it would be behind the language screen.
        home.pause();
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        ViewGroup list = (ViewGroup) ((ViewGroup) language.findViewById(android.R.id.content)).getChildAt(0);
        // Row 2 is the third LANGUAGES entry, zh-rTW.
        list.getChildAt(2).performClick();
        assertEquals("zh-rTW", preferences().getString("LANGUAGE_CODE", null));
        assertTrue(AppConstants.needsRecreate);
        assertTrue(language.isFinishing());
        // A freshly started settings screen reads LANGUAGE_NAME into its language line.
        assertEquals("Selected language : 繁體中文", startSettings().languageSubText.getText().toString());

        home.resume();
        // Idling lets the recreate that the resume requests run before the status page is looked
        // up again.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppConstants.needsRecreate);
        assertEquals("設定", HomeScreenTest.statusPage().settingsText.getText().toString());
    }
}
