/*
 * Runs a launcher's single activity. On create it loads the installed app list and preferences,
 * measures the screen into shared static sizes, sets up a two-page pager, and applies the saved
 * theme and language. Most state lives in public static fields that other launcher classes read,
 * so it only holds real values once onCreate has run. Each resume may recreate the activity,
 * advances a rating counter kept in preferences, and may show a rate prompt in the message
 * overlay.
 */
package com.alvaria.circuitlauncher;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds the launcher's shared state in static fields, computed once per onCreate and read from
 * elsewhere.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate, so it is null before the first create.
     */
    public static Context appContext;

    /**
     * Static so that applyThemeColors, which is static, can reach it; it must be assigned before
     * that method runs.
     */
    static ViewPager viewPager;

    /**
     * screenHeight has the status bar height taken off in computeLayoutSizes, so it is the usable
     * height, not the raw display height.
     */
    public static int screenWidth, screenHeight;

    public static Typeface digitalFont;

    /**
     * Filled from AppLoader in onCreate, reloaded each time the activity is created.
     */
    public static List<AppInfo> appList;
    public static SharedPreferences preferences;

    public static InterstitialAd interstitialAd;

    /**
     * Color strings in "#RRGGBB" form; themeAlphaColor is the same color with a "#66" alpha
     * prefix, built in applyThemeColors.
     */
    public static String themeColor, themeAlphaColor;
    public static int themeIconRes;

    public static int baseMargin;
    public static int topPadding, bottomHeight, middleHeight;
    public static int pageWidth, pageHeight, pageLeft, pageTop;
    public static int itemSize, panelWidth, halfItemSize, itemLeft;
    public static int smallItemSize, smallItemLeft, smallItemGap;
    public static int buttonSize, buttonLeft, buttonCenterLeft;
    public static int circleSize, circleRadius, circleMargin, circleLeft;
    public static int iconSize, iconGap;
    public static int textMargin;

    // Keys are "activity##package", values the category of the system app.
    public static Map<String, String> categoryByActivity = new HashMap<>();

    static {
        // Each row is a category name followed by "activity##package" keys joined with "|".
        String[][] mappings = {
            {"phone", "com.android.dialer.DialtactsActivity##com.samsung.android.phone|com.oneplus.contacts.activities.OPDialtactsActivity##com.android.contacts|com.android.contacts.activities.TwelveKeyDialer##com.android.contacts|com.android.dialer.DialtactsActivity##com.android.dialer|com.oneplus.contacts.activities.OPDialtactsActivity##com.android.dialer|com.android.dialer.TwelveKeyDialer##com.android.dialer|com.android.contacts.activities.DialtactsActivity##com.lewa.PIM|com.android.dialer.DialtactsActivity##com.android.contacts"},
            {"contacts", "com.android.contacts.activities.PeopleActivity##com.samsung.android.contacts|com.android.contacts.activities.PeopleActivity##com.android.contacts|com.oneplus.contacts.activities.OPPeopleActivity##com.android.contacts|com.android.contacts.activities.PeopleActivity##com.android.dialer|com.android.contacts.DialtactsContactsEntryActivity##com.android.contacts|com.android.contacts.activities.ContactsEntryActivity##com.lewa.PIM"},
            {"messaging", "com.android.mms.ui.ConversationComposer##com.samsung.android.messaging|com.android.mms.ui.MmsTabActivity##com.android.mms|com.android.messaging.ui.conversationlist.ConversationListActivity##com.android.messaging|com.android.mms.ui.ConversationList##com.android.mms|com.android.mms.ui.ConversationList##com.android.dialer|com.android.mms.ui.BootActivity##com.android.mms|com.android.contacts.activities.MessageActivity##com.lewa.PIM|com.android.mms.ui.ConversationComposer##com.android.mms"},
            {"calculator", "com.sec.android.app.popupcalculator.Calculator##com.sec.android.app.popupcalculator|com.miui.calculator.cal.CalculatorActivity##com.miui.calculator|com.android.calculator2.Calculator##com.android.calculator2|com.oneplus.calculator.Calculator##com.oneplus.calculator|com.android.bbkcalculator.Calculator##com.android.bbkcalculator|com.android.calculator2.Calculator##com.google.android.calculator"},
            {"camera", "com.sec.android.app.camera.Camera##com.sec.android.app.camera|com.android.camera.Camera##com.android.camera|com.android.camera.CameraLauncher##com.cyngn.cameranext|com.oneplus.camera.OPCameraActivity##com.oneplus.camera|com.huawei.camera##com.huawei.camera|com.android.camera.CameraLauncher##com.android.gallery3d|com.android.camera.CameraActivity##com.android.camera|com.android.camera.CameraLauncher##com.lewa.gallery3d|com.motorola.camera.Camera##com.motorola.camera"},
            {"calendar", "com.android.calendar.AllInOneActivity##com.samsung.android.calendar|com.android.calendar.homepage.AllInOneActivity##com.android.calendar|com.android.calendar.AllInOneActivity##com.boxer.calendar|com.android.calendar.AllInOneActivity##com.google.android.calendar|com.android.calendar.AllInOneActivity##com.android.calendar|com.bbk.calendar.MainActivity##com.bbk.calendar"},
            {"clock", "com.sec.android.app.clockpackage.ClockPackage##com.sec.android.app.clockpackage|com.android.deskclock.DeskClockTabActivity##com.android.deskclock|com.android.deskclock.DeskClock##com.android.deskclock|com.oneplus.deskclock.DeskClock##com.oneplus.deskclock|com.android.deskclock.AlarmsMainActivity##com.android.deskclock|com.android.BBKClock.Timer##com.android.BBKClock|com.android.deskclock.DeskClockMainActivity##com.android.deskclock|com.android.deskclock.DeskClock##com.google.android.deskclock"},
            {"music", "com.android.music.activitymanagement.TopLevelActivity##com.google.android.music|com.miui.player.ui.MusicBrowserActivity##com.miui.player|com.android.music.activitymanagement.TopLevelActivity##com.google.android.music|net.oneplus.music.activity.MainActivity##net.oneplus.music|com.android.mediacenter.PageActivity##com.android.mediacenter|com.android.bbkmusic.WidgetToTrackActivity##com.android.bbkmusic|com.lewa.player.ui.outer.MusicMainEntryActivity##com.lewa.player|com.sec.android.mimage.sstudio.StudioActivity##com.sec.android.mimage.sstudio"},
            {"gallery", "com.sec.android.gallery3d.app.GalleryOpaqueActivity##com.sec.android.gallery3d|com.miui.gallery.activity.HomePageActivity##com.miui.gallery|com.cyngn.gallerynext.app.GalleryActivity##com.cyngn.gallerynext|com.oneplus.gallery.OPGalleryActivity##com.oneplus.gallery|com.huawei.gallery.app.GalleryActivity##com.android.gallery3d|com.android.gallery3d.app.GalleryActivity##com.android.gallery3d|com.android.gallery3d.vivo.GalleryTabActivity##com.vivo.gallery|com.android.gallery3d.app.LewaGalleryActivity##com.lewa.gallery3d|com.android.gallery3d.app.GalleryActivity##com.motorola.MotGallery2"},
            {"setting", "com.android.settings.Settings##com.android.settings|com.android.settings.MainSettings##com.android.settings|com.android.settings.SettingsActivity##com.android.settings|com.android.settings.LewaSettings##com.android.settings|com.android.settings.GridSettings##com.android.settings"},
            {"mail", "com.samsung.android.email.ui.activity.MessageListXL##com.samsung.android.email.provider|com.android.email.activity.Welcome##com.android.email|com.boxer.email.activity.Welcome##com.boxer.email|com.google.android.gm.ConversationListActivityGmail##com.google.android.gm|com.vivo.email.activity.Welcome##com.vivo.email"},
            {"browser", "com.google.android.apps.chrome.Main##com.android.chrome|com.android.browser.BrowserActivity##com.android.browser|com.android.browser.BrowserLauncher##com.cyngn.browser|com.appsgeyser.multiTabApp.MainNavigationActivity##com.wIndianBrowser_4974621|com.google.android.apps.chrome.Main##com.android.browser|com.vivo.browser.BrowserActivity##com.vivo.browser"},
            {"file_manager", "com.sec.android.app.myfiles.common.MainActivity##com.sec.android.app.myfiles|com.android.fileexplorer.FileExplorerTabActivity##com.android.fileexplorer|com.cyanogenmod.filemanager.activities.NavigationActivity##com.cyanogenmod.filemanager|com.android.documentsui.LauncherActivity##com.android.documentsui|com.oneplus.filemanager.HomePageActivity##com.oneplus.filemanager|com.huawei.hidisk.filemanager.FileManager##com.huawei.hidisk|com.mediatek.filemanager.FileManagerOperationActivity##com.mediatek.filemanager|com.android.filemanager.FileManagerActivity##com.android.filemanager|com.lewa.filemanager.FileManagerMainActivity##com.lewa.filemanager|com.nimblesoft.filemanager.FileExplorerTabActivity##com.nimblesoft.filemanager|com.sec.android.app.myfiles.MainActivity##com.sec.android.app.myfiles"}
        };
        for (String[] entry : mappings) {
            // The pipe is escaped because split takes a regex, where a bare "|" would match the
            // empty string.
            for (String activity : entry[1].split("\\|")) {
                // If a key appears more than once, the later put wins, so a key listed under two
                // categories ends up with the later row's category.
                categoryByActivity.put(activity, entry[0]);
            }
        }
        // Green defaults hold until applyThemeColors reads the saved choice.
        themeColor = "#00FF00";
        themeIconRes = R.drawable.list_item_icon_green;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Passing 0 for both animations turns off the window transition when the launcher comes to
        // the front.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        appContext = this;
        // Both context fields are set before AppUtils.init and AppLoader, which take their context
        // from here.
        AppConstants.activityContext = this;
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        AppUtils.init();
        // Private mode keeps these counters and flags readable only by this app.
        preferences = getSharedPreferences("com.alvaria.circuitlauncher", Context.MODE_PRIVATE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.BLACK);
        }
        // Font loaded once and shared through the static field rather than per view.
        digitalFont = Typeface.createFromAsset(appContext.getAssets(), "fonts/digital-7.ttf");
        AppLoader appLoader = new AppLoader(appContext);
        appLoader.open();
        appList = appLoader.getApps();
        // The loader is opened only for the single getApps read and closed right after.
        appLoader.close();

        // The reset below runs on a fresh install or when the installed version code is higher
        // than the stored one. For example, stored 3 and installed 4 makes isInit true, and the
        // stored code becomes 4.
        boolean isInit = preferences.getBoolean("IS_FIRST_TIME_INITIALIZATION", true);
        if (!isInit) {
            isInit = AppUtils.getVersionCode(this) > preferences.getInt("APP_STORE_VERSION_CODE", 1);
        }
        if (isInit) {
            preferences.edit().putBoolean("IS_FIRST_TIME_INITIALIZATION", false).apply();
            preferences.edit().putInt("ADS_COUNT_VALUE_KEY", 1).apply();
            preferences.edit().putBoolean("IS_RATING_DONE", false).apply();
            preferences.edit().putInt("APP_RATER_RUNNING_INDEX", 1).apply();
            // After a reset the rater starts at running index 1 with target 4.
            preferences.edit().putInt("APP_RATER_TARGET_INDEX", 4).apply();
            preferences.edit().putInt("APP_STORE_VERSION_CODE", AppUtils.getVersionCode(this)).apply();
        }

        // Sizes are computed before the pager gets its adapter, since the static layout fields are
        // zero until then.
        computeLayoutSizes();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupPager(viewPager);
        initMessageLayout();
        applyThemeColors();
        applyLanguage();
    }

    /**
     * Looks up the overlay that hosts pop-up messages; a tap anywhere on it hides it, and it
     * starts hidden.
     */
    public void initMessageLayout() {
        AppConstants.messageLayout = (RelativeLayout) findViewById(R.id.msgLayout);
        AppConstants.messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConstants.messageLayout.setVisibility(View.GONE);
            }
        });
        AppConstants.messageLayout.setVisibility(View.GONE);
    }

    /**
     * Only acts when a language code has been saved. The two Chinese region codes map to the
     * library's traditional and simplified locales, and any other code goes straight to the Locale
     * constructor. It changes both the JVM default locale and the base context's resources.
     */
    public void applyLanguage() {
        if(!preferences.getString("LANGUAGE_CODE", "NOT_FOUND").equals("NOT_FOUND")) {
            String lang = preferences.getString("LANGUAGE_CODE", "NOT_FOUND");
            Locale myLocale;
            if (lang.equals("zh-rTW")) {
                myLocale = Locale.TRADITIONAL_CHINESE;
            } else if (lang.equals("zh-rCN")) {
                myLocale = Locale.SIMPLIFIED_CHINESE;
            } else {
                myLocale = new Locale(lang);
            }
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
    }

    /**
     * Reads the platform's status_bar_height dimension by name and returns 0 if the lookup gives
     * no id.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    // Splits the usable screen into top, middle and bottom areas and derives the sizes used by the pages.
    private void computeLayoutSizes() {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        baseMargin = screenWidth / 40;
        screenHeight -= getStatusBarHeight();
        topPadding = screenWidth / 5 + baseMargin;
        bottomHeight = screenWidth - screenWidth / 4 - screenWidth / 20;
        middleHeight = screenHeight - topPadding - bottomHeight;
        int maxMiddleHeight = screenWidth - screenWidth / 3 - screenWidth / 25;
        // Too tall: the middle band is capped at the maximum and centered vertically. With the
        // example, pageTop = (858 - 677) / 2 = 90.
        if (middleHeight > maxMiddleHeight) {
            pageLeft = 0;
            pageTop = (middleHeight - maxMiddleHeight) / 2;
            pageWidth = screenWidth;
            middleHeight = maxMiddleHeight;
        } else if (middleHeight == maxMiddleHeight) {
            pageLeft = 0;
            pageTop = 0;
            pageWidth = screenWidth;
        } else {
            // Too short: the page is narrowed by the shortfall and centered horizontally. For
            // example, middleHeight 600 gives shortfall 77, pageWidth 1003 and pageLeft 38.
            int shortfall = maxMiddleHeight - middleHeight;
            pageWidth = screenWidth - shortfall;
            pageLeft = (screenWidth - pageWidth) / 2;
            pageTop = 0;
        }
        // Uses the full height below the top padding, not the clamped middleHeight.
        pageHeight = screenHeight - topPadding;
        itemSize = screenWidth / 5 + baseMargin;
        panelWidth = screenWidth / 2 + baseMargin * 2;
        halfItemSize = itemSize / 2;
        smallItemSize = screenWidth / 6;
        // With width 1080: smallItemSize 180, so smallItemLeft = 540 - 270 + 25 = 295.
        smallItemLeft = screenWidth / 2 - (smallItemSize + smallItemSize / 2) + smallItemSize / 7;
        smallItemGap = smallItemSize / 3;
        buttonSize = screenWidth / 6;
        buttonLeft = screenWidth - buttonSize - baseMargin * 2;
        buttonCenterLeft = screenWidth / 2 - buttonSize / 3;
        circleSize = screenWidth / 3 + screenWidth / 12;
        // Repeats the circleSize formula halved: 450 / 2 = 225 at width 1080, so circleLeft is 540
        // - 225 = 315.
        circleRadius = (screenWidth / 3 + screenWidth / 12) / 2;
        circleMargin = baseMargin + baseMargin / 2;
        circleLeft = screenWidth / 2 - circleSize / 2;
        iconSize = screenWidth / 6;
        iconGap = screenWidth / 9;
        textMargin = baseMargin + baseMargin / 2;
        // Centers an item on the left quarter line: 270 - 243 / 2 = 149 at width 1080.
        itemLeft = screenWidth / 4 - itemSize / 2;
    }

    /**
     * Static so that other screens can re-theme after changing the saved choice. It needs
     * preferences and viewPager already set, and it sets the wallpaper, theme color and list icon
     * together.
     */
    public static void applyThemeColors() {
        String selectedTheme = preferences.getString("RUNNING_THEME_COLOR", "GREEN_THEME");
        // An unknown saved value matches no case and keeps whatever color and icon were set
        // before.
        switch (selectedTheme) {
            case "RED_THEME":
                viewPager.setBackgroundResource(R.drawable.wallpaper_red);
                themeColor = "#FF0000";
                themeIconRes = R.drawable.list_item_icon_red;
                break;
            case "GREEN_THEME":
                viewPager.setBackgroundResource(R.drawable.wallpaper_green);
                themeColor = "#00FF00";
                themeIconRes = R.drawable.list_item_icon_green;
                break;
            case "BLUE_THEME":
                viewPager.setBackgroundResource(R.drawable.wallpaper_blue);
                themeColor = "#06A7E1";
                themeIconRes = R.drawable.list_item_icon_blue;
                break;
            case "PINK_THEME":
                viewPager.setBackgroundResource(R.drawable.wallpaper_pink);
                themeColor = "#FF2C95";
                themeIconRes = R.drawable.list_item_icon_pink;
                break;
            case "ORANGE_THEME":
                viewPager.setBackgroundResource(R.drawable.wallpaper_orange);
                themeColor = "#FD7C36";
                themeIconRes = R.drawable.list_item_icon_orange;
                break;
            case "YELLOW_THEME":
                viewPager.setBackgroundResource(R.drawable.wallpaper_yellow);
                themeColor = "#FCFE00";
                themeIconRes = R.drawable.list_item_icon_yellow;
                break;
        }
        // Builds an ARGB string with alpha 0x66, about 40 percent. For example, "#FF0000" becomes
        // "#66FF0000".
        themeAlphaColor = "#66" + themeColor.substring(1);
    }

    private void setupPager(ViewPager viewPager) {
        // Page 0 is the status fragment and page 1 is the second fragment; onBackPressed relies on
        // this order.
        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(StatusFragment.newInstance("this data is for fragment 1"), "One");
        adapter.addFragment(SecondFragment.newInstance("this data is for fragment 2"), "Two");
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        if (viewPager.getCurrentItem() == 1) {
            viewPager.setCurrentItem(0);
        }
        if (AppConstants.messageLayout != null) {
            AppConstants.messageLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppConstants.needsRecreate) {
            // The flag is cleared before recreate so that the new instance's onResume does not
            // recreate again.
            AppConstants.needsRecreate = false;
            recreate();
        }
        showRatingIfNeeded(preferences);
        AppUtils.handleResume(preferences);
    }

    /**
     * Called on each resume until rating is done. Once the running index has reached the target,
     * it resets the counters to 0 and 4 and shows the rate prompt. Otherwise it adds one to the
     * index and stores it with a target argument of 0. The defaults of 1 and 2 apply only when the
     * keys are absent; after the first-run reset they are 1 and 4.
     */
    public void showRatingIfNeeded(final SharedPreferences preferences) {
        boolean isRatingDone = preferences.getBoolean("IS_RATING_DONE", false);
        if(!isRatingDone) {
            int currentIndex = preferences.getInt("APP_RATER_RUNNING_INDEX", 1);
            int targetIndex = preferences.getInt("APP_RATER_TARGET_INDEX", 2);
            if (currentIndex >= targetIndex) {
                int newRunningIndex = 0, newTargetIndex = 4;
                AppUtils.updateRater(newRunningIndex, newTargetIndex, preferences);
                // Looks the overlay up again before filling it, so the prompt goes into the
                // current activity's view.
                initMessageLayout();
                // Assumes the overlay's first child is a RelativeLayout; the cast fails otherwise.
                RelativeLayout rl = (RelativeLayout) AppConstants.messageLayout.getChildAt(0);
                rl.removeAllViews();
                rl.addView(createRateView(appContext, preferences));
                AppConstants.messageLayout.setVisibility(View.VISIBLE);
            } else {
                currentIndex += 1;
                AppUtils.updateRater(currentIndex, 0, preferences);
            }
        }
    }

    /**
     * Builds the rate prompt in code: a title, a gray description, a row of five stars, and Rate
     * and Later buttons. Both the star row and the Rate button open the store page and hide the
     * overlay. Later resets the counters to 0 and 1.
     */
    public LinearLayout createRateView(final Context context, final SharedPreferences preferences) {
        int margin = 0;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int deviceWidth = dm.widthPixels;
        // Star side from a 1080 px width: (1080 - 108) / 6 = 162, so five stars plus their 10 px
        // left margins take 860 px.
        int starImageSide = (deviceWidth - deviceWidth / 10) / 6;
        LinearLayout rootView = new LinearLayout(context);
        LinearLayout.LayoutParams rootViewParams = new LinearLayout.LayoutParams(deviceWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        rootView.setLayoutParams(rootViewParams);
        rootView.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(0);
        gradientDrawable.setColor(Color.parseColor("#151515"));
        rootView.setBackgroundDrawable(gradientDrawable);
        LinearLayout textLayout = new LinearLayout(context);
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(deviceWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        textLayout.setPadding(0, 0, 0, 0);
        textLayout.setLayoutParams(textLayoutParams);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        rootView.addView(textLayout);
        TextView titleTextView = new TextView(context);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleTextView.setLayoutParams(titleParams);
        titleTextView.setText(context.getResources().getString(R.string.rateUs));
        titleTextView.setTextSize(20.0f);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setGravity(Gravity.LEFT);
        titleTextView.setPadding(20, 15, 15, 15);
        textLayout.addView(titleTextView);
        TextView descTextView = new TextView(context);
        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        descTextView.setLayoutParams(descParams);
        descTextView.setText(context.getResources().getString(R.string.rateOurApp));
        descTextView.setTextSize(15.0f);
        descTextView.setTextColor(Color.GRAY);
        descTextView.setGravity(Gravity.LEFT);
        descTextView.setPadding(20, 15, 15, 15);
        // The description is added to rootView directly, so it sits below textLayout rather than
        // inside it.
        rootView.addView(descTextView);
        LinearLayout starLayout = new LinearLayout(context);
        LinearLayout.LayoutParams starLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, starImageSide);
        starLayoutParams.setMargins(margin, margin, margin, margin);
        starLayout.setLayoutParams(starLayoutParams);
        starLayout.setOrientation(LinearLayout.HORIZONTAL);
        starLayout.setGravity(Gravity.CENTER);
        rootView.addView(starLayout);
        for (int i = 0; i < 5; i++) {
            ImageView starImage = new ImageView(context);
            LinearLayout.LayoutParams starParams = new LinearLayout.LayoutParams(starImageSide, starImageSide);
            starParams.setMargins(10, 10, 0, 0);
            starImage.setLayoutParams(starParams);
            starImage.setImageResource(R.drawable.star_rate);
            starLayout.addView(starImage);
        }
        starLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                openMarketPage(context, preferences);
                AppConstants.messageLayout.setVisibility(View.GONE);
            }
        });
        LinearLayout buttonLayout = new LinearLayout(context);
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.setMargins(margin, deviceWidth / 14, margin, deviceWidth / 28);
        buttonLayout.setLayoutParams(buttonLayoutParams);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setGravity(Gravity.CENTER);
        rootView.addView(buttonLayout);
        LinearLayout rateLayout = new LinearLayout(context);
        LinearLayout.LayoutParams rateLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rateLayoutParams.setMargins(margin, margin, deviceWidth / 12, margin);
        rateLayout.setLayoutParams(rateLayoutParams);
        rateLayout.setOrientation(LinearLayout.HORIZONTAL);
        rateLayout.setBackgroundResource(R.drawable.all_corner_white);
        rateLayout.setGravity(Gravity.CENTER);
        buttonLayout.addView(rateLayout);
        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                openMarketPage(context, preferences);
                AppConstants.messageLayout.setVisibility(View.GONE);
            }
        });
        // At width 1080 each button text is 540 - 77 = 463 px wide, and the Rate button's 90 px
        // right margin separates the two.
        int itemWidth = deviceWidth / 2 - deviceWidth / 14;
        TextView rateTextView = new TextView(context);
        LinearLayout.LayoutParams rateTextParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        rateTextView.setLayoutParams(rateTextParams);
        rateTextView.setText(context.getResources().getString(R.string.rateNow));
        rateTextView.setTextSize(16.0f);
        rateTextView.setTextColor(Color.WHITE);
        rateTextView.setGravity(Gravity.CENTER);
        rateTextView.setPadding(10, 10, 10, 10);
        rateLayout.addView(rateTextView);
        LinearLayout laterLayout = new LinearLayout(context);
        LinearLayout.LayoutParams laterLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        laterLayoutParams.setMargins(margin, margin, margin, margin);
        laterLayout.setLayoutParams(laterLayoutParams);
        laterLayout.setOrientation(LinearLayout.HORIZONTAL);
        laterLayout.setBackgroundResource(R.drawable.all_corner_white);
        laterLayout.setGravity(Gravity.CENTER);
        buttonLayout.addView(laterLayout);
        TextView laterTextView = new TextView(context);
        LinearLayout.LayoutParams laterTextParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        laterTextView.setLayoutParams(laterTextParams);
        laterTextView.setText(context.getResources().getString(R.string.remindLater));
        laterTextView.setTextSize(16.0f);
        laterTextView.setTextColor(Color.WHITE);
        laterTextView.setGravity(Gravity.CENTER);
        laterTextView.setPadding(10, 10, 10, 10);
        laterLayout.addView(laterTextView);
        laterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Later stores running 0 and target 1.
                int newRunningIndex = 0, newTargetIndex = 1;
                AppUtils.updateRater(newRunningIndex, newTargetIndex, preferences);
                AppConstants.messageLayout.setVisibility(View.GONE);
            }
        });
        return rootView;
    }

    /**
     * Opens the store listing through the market: scheme. The counters are set to 0 and 3 only
     * after startActivity returns. If it throws, for example because no app handles the scheme,
     * the exception is swallowed and the counters stay as they were.
     */
    public static void openMarketPage(Context context, SharedPreferences preferences) {
        try {
            Intent iMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.alvaria.circuitlauncher"));
            context.startActivity(iMarket);
            int newRunningIndex = 0, newTargetIndex = 3;
            AppUtils.updateRater(newRunningIndex, newTargetIndex, preferences);
        } catch (Exception e) {
        }
    }
}
