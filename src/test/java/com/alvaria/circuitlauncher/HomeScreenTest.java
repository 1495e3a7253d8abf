/*
 * Robolectric tests that start MainActivity and check the home screen through its static fields
 * and the shared preferences file. Helpers register launcher apps with the shadow package manager
 * and send broadcasts, then drain the main looper so receivers run before assertions. Many tests
 * drive pause/resume cycles, because the theme, ad and rating counters are handled on each resume.
 */
package com.alvaria.circuitlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Same file name and mode that LanguageActivity writes to, so tests read and seed what the app
     * itself uses.
     */
    static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.alvaria.circuitlauncher", Context.MODE_PRIVATE);
    }

    static void registerApp(String packageName, String label) throws Exception {
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        // addActivityIfNotPresent returns the activity's info, and its non-localised label is what
        // loadLabel later reads in AppLoader.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component).nonLocalizedLabel = label;
        // Without a matching main/launcher filter, queryIntentActivities in AppLoader would not
        // return the activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    // The page shown, also after a recreate, when the fragment manager restores it.
    static StatusFragment statusPage() {
        // Assumes appContext holds the current MainActivity and that the status page is the first
        // fragment the manager lists.
        return (StatusFragment) ((MainActivity) MainActivity.appContext).getSupportFragmentManager().getFragments().get(0);
    }

    static void broadcast(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Idling the main looper delivers the broadcast to registered receivers before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void bluetooth(int state) {
        broadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state));
    }

    // Also the README's start command: it saves the home screen as target/home-screen.png.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void startsHomeScreen() throws Exception {
        registerApp("com.example.notes", "Notes");
        // setup() runs create, start and resume, so one resume has already counted towards the ads
        // and rating counters.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        SharedPreferences preferences = preferences();
        assertFalse(preferences.getBoolean("IS_FIRST_TIME_INITIALIZATION", true));
        assertEquals(1, preferences.getInt("APP_STORE_VERSION_CODE", 0));
        assertEquals(2, preferences.getInt("APP_RATER_RUNNING_INDEX", 0));
        assertEquals(4, preferences.getInt("APP_RATER_TARGET_INDEX", 0));
        // handleResume reads the default 1, which is below ADS_SHOW_INTERVAL, and stores 1 + 1 = 2
        // after this single resume.
        assertEquals(2, preferences.getInt("ADS_COUNT_VALUE_KEY", 0));
        assertNotNull(MainActivity.interstitialAd);
        assertEquals(2, MainActivity.viewPager.getAdapter().getCount());
        assertEquals(0, MainActivity.viewPager.getCurrentItem());
        assertEquals(View.GONE, AppConstants.messageLayout.getVisibility());
        // Index 1, because one launcher entry already present in the environment sorts before
        // Notes; the app-list test sees the same extra entry as its third row.
        assertEquals("Notes", MainActivity.appList.get(1).label);
        assertEquals("Wifi : On", StatusFragment.wifiStatusText.getText().toString());
        assertEquals(R.drawable.wallpaper_green, shadowOf(MainActivity.viewPager.getBackground()).getCreatedFromResId());

        View screen = activity.getWindow().getDecorView();
        // NATIVE graphics mode makes draw render real pixels, and the bitmap takes the decor
        // view's size under the configured screen qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, since FileOutputStream does not create parent
        // directories.
        try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void firstRunResetRepeatsOnlyWhenVersionCodeGrows() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Seeding target 9 shows whether the second start reruns the first-run reset, which would
        // write 4 again.
        preferences().edit().putInt("APP_RATER_TARGET_INDEX", 9).apply();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(9, preferences().getInt("APP_RATER_TARGET_INDEX", 0));

        // A stored code below the build's code of 1 makes the next start treat it as an upgrade
        // and reset the rater.
        preferences().edit().putInt("APP_STORE_VERSION_CODE", 0).apply();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(4, preferences().getInt("APP_RATER_TARGET_INDEX", 0));
        assertEquals(1, preferences().getInt("APP_STORE_VERSION_CODE", 0));
    }

    @Test
    public void statusLinesFollowRadiosWhileShownAndOpenSettings() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TextView bluetoothLine = StatusFragment.bluetoothStatusText;
        assertEquals("Bluetooth : Off", bluetoothLine.getText().toString());

        bluetooth(BluetoothAdapter.STATE_TURNING_ON);
        assertEquals("Bluetooth : Turning on", bluetoothLine.getText().toString());
        // The adapter's enabled flag is set before the ON broadcast and cleared before the OFF
        // one, so whichever source the receiver reads for those states agrees with the extra.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        bluetooth(BluetoothAdapter.STATE_ON);
        assertEquals("Bluetooth : On", bluetoothLine.getText().toString());
        bluetooth(BluetoothAdapter.STATE_TURNING_OFF);
        assertEquals("Bluetooth : Turning off", bluetoothLine.getText().toString());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        bluetooth(BluetoothAdapter.STATE_OFF);
        assertEquals("Bluetooth : Off", bluetoothLine.getText().toString());

        WifiManager wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // The Wi-Fi broadcast carries no extra, so the expected "Off" can only come from the
        // manager's current state.
        wifiManager.setWifiEnabled(false);
        broadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        assertEquals("Wifi : Off", StatusFragment.wifiStatusText.getText().toString());

        // Paused, the page no longer listens.
        controller.pause();
        wifiManager.setWifiEnabled(true);
        broadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        assertEquals("Wifi : Off", StatusFragment.wifiStatusText.getText().toString());
        // Resuming re-registers, and onResume rereads the radios, so the change missed while
        // paused shows without any broadcast.
        controller.resume();
        assertEquals("Wifi : On", StatusFragment.wifiStatusText.getText().toString());

        statusPage().settingsText.performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void appListStartsTappedAppAndBackReturnsToStatusPage() throws Exception {
        // Registered out of order to show that the list is sorted by label, not by registration.
        registerApp("com.example.zoo", "Zoo");
        registerApp("com.example.atlas", "Atlas");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.viewPager.setCurrentItem(1);
        ListView list = (ListView) ((MainPagerAdapter) MainActivity.viewPager.getAdapter()).getItem(1).getView();

        assertEquals(3, list.getAdapter().getCount());
        // A null convertView makes getView build a fresh row, icon first and label second.
        ViewGroup row = (ViewGroup) list.getAdapter().getView(0, null, list);
        assertEquals("Atlas", ((TextView) row.getChildAt(1)).getText().toString());
        assertEquals(Color.parseColor("#00FF00"), ((TextView) row.getChildAt(1)).getCurrentTextColor());
        assertEquals(R.drawable.list_item_icon_green, shadowOf(((ImageView) row.getChildAt(0)).getDrawable()).getCreatedFromResId());
        // Position 2 is Zoo, the last of the three rows sorted by label.
        list.performItemClick(row, 2, 2);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.zoo", "com.example.zoo.Main"), started.getComponent());

        // Showing the overlay first checks that back hides it as well as returning to page 0.
        AppConstants.messageLayout.setVisibility(View.VISIBLE);
        activity.onBackPressed();
        assertEquals(0, MainActivity.viewPager.getCurrentItem());
        assertEquals(View.GONE, AppConstants.messageLayout.getVisibility());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void ratingPromptShowsWhenRunningIndexReachesTarget() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Setup left the running index at 2 against target 4; each resume compares the stored
        // index with the target before incrementing, so the index climbs to 3 and then 4 with no
        // prompt.
        for (int running = 3; running <= 4; running++) {
            controller.pause().resume();
            assertEquals(View.GONE, AppConstants.messageLayout.getVisibility());
            assertEquals(running, preferences().getInt("APP_RATER_RUNNING_INDEX", 0));
            assertEquals(4, preferences().getInt("APP_RATER_TARGET_INDEX", 0));
        }
        // The stored 4 now equals target 4, so the prompt shows and the index restarts at 0.
        controller.pause().resume();
        assertEquals(View.VISIBLE, AppConstants.messageLayout.getVisibility());
        assertEquals(0, preferences().getInt("APP_RATER_RUNNING_INDEX", -1));

        // Child indexes follow the rate view's layout: child 2 is a clickable part that also opens
        // the store, child 3 is the row of buttons.
        ViewGroup rateView = (ViewGroup) ((ViewGroup) AppConstants.messageLayout.getChildAt(0)).getChildAt(0);
        ViewGroup buttons = (ViewGroup) rateView.getChildAt(3);
        buttons.getChildAt(0).performClick();
        assertEquals("market://details?id=com.alvaria.circuitlauncher", shadowOf(controller.get()).getNextStartedActivity().getDataString());
        assertEquals(3, preferences().getInt("APP_RATER_TARGET_INDEX", 0));
        assertEquals(View.GONE, AppConstants.messageLayout.getVisibility());

        rateView.getChildAt(2).performClick();
        assertEquals("market://details?id=com.alvaria.circuitlauncher", shadowOf(controller.get()).getNextStartedActivity().getDataString());

        // The second button keeps the index at 0 and sets target 1, so the prompt comes back after
        // two more resumes: the first stores 1, the second finds 1 equal to 1.
        buttons.getChildAt(1).performClick();
        assertEquals(0, preferences().getInt("APP_RATER_RUNNING_INDEX", -1));
        assertEquals(1, preferences().getInt("APP_RATER_TARGET_INDEX", 0));

        controller.pause().resume();
        controller.pause().resume();
        assertEquals(View.VISIBLE, AppConstants.messageLayout.getVisibility());
        AppConstants.messageLayout.performClick();
        assertEquals(View.GONE, AppConstants.messageLayout.getVisibility());
    }

    @Test
    public void flaggedThemeIsAppliedOnResume() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Each row holds the stored theme name, the expected wallpaper and the expected colour; an
        // unknown name falls back to green.
        Object[][] themes = {
            {"RED_THEME", R.drawable.wallpaper_red, "#FF0000"},
            {"BLUE_THEME", R.drawable.wallpaper_blue, "#06A7E1"},
            {"PINK_THEME", R.drawable.wallpaper_pink, "#FF2C95"},
            {"ORANGE_THEME", R.drawable.wallpaper_orange, "#FD7C36"},
            {"YELLOW_THEME", R.drawable.wallpaper_yellow, "#FCFE00"},
            {"GREEN_THEME", R.drawable.wallpaper_green, "#00FF00"},
            {"UNKNOWN_THEME", R.drawable.wallpaper_green, "#00FF00"},
        };
        for (Object[] theme : themes) {
            // The flag is set with each name because handleResume applies a theme only when
            // IS_THEME_CHANGED is true, and then clears it.
            preferences().edit().putString("RUNNING_THEME_COLOR", (String) theme[0]).putBoolean("IS_THEME_CHANGED", true).apply();
            controller.pause().resume();
            assertFalse(preferences().getBoolean("IS_THEME_CHANGED", true));
            assertEquals(theme[1], shadowOf(MainActivity.viewPager.getBackground()).getCreatedFromResId());
            assertEquals(theme[2], MainActivity.themeColor);
            // Prefixing #66 in ARGB form gives a partly transparent copy of the colour: #FF0000
            // becomes #66FF0000.
            assertEquals("#66" + ((String) theme[2]).substring(1), MainActivity.themeAlphaColor);
            assertEquals(Color.parseColor((String) theme[2]), StatusFragment.wifiStatusText.getCurrentTextColor());
        }
    }

    @Test
    public void adsCountStartsAgainWhenItComesRound() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Starting at 4, the next resume reads 4, which is below 5, and stores 5; the one after
        // reads 5, shows the interstitial, resets to 0 and stores 0 + 1 = 1.
        preferences().edit().putInt("ADS_COUNT_VALUE_KEY", AppUtils.ADS_SHOW_INTERVAL - 1).apply();
        controller.pause().resume();
        assertEquals(AppUtils.ADS_SHOW_INTERVAL, preferences().getInt("ADS_COUNT_VALUE_KEY", 0));
        controller.pause().resume();
        assertEquals(1, preferences().getInt("ADS_COUNT_VALUE_KEY", 0));
    }

    @Test
    public void storedLanguageCodeSetsLocale() {
        // Rows hold the stored code, the expected default locale and the expected settings label.
        // Row 0 must stay first, because its Locale.getDefault() is evaluated when the table is
        // built, before any start changes it. "fr" sets a French locale, but the label falls back
        // to the default text.
        Object[][] languages = {
            {null, Locale.getDefault(), "Settings"},
            {"zh-rTW", Locale.TRADITIONAL_CHINESE, "設定"},
            {"zh-rCN", Locale.SIMPLIFIED_CHINESE, "设置"},
            {"fr", new Locale("fr"), "Settings"},
        };
        for (Object[] language : languages) {
            preferences().edit().putString("LANGUAGE_CODE", (String) language[0]).apply();
            Robolectric.buildActivity(MainActivity.class).setup();
            assertEquals(language[1], Locale.getDefault());
            assertEquals(language[2], statusPage().settingsText.getText().toString());
        }
    }
}
