/*
 * Lets the user pick one of six color themes and stores the choice. onCreate chooses a
 * SharedPreferences object, finds the header, six labels and six tappable rows, and makes this
 * activity the listener for each row. It then styles the screen through applyTheme, which onResume
 * also calls. A tap writes the theme name under RUNNING_THEME_COLOR, sets IS_THEME_CHANGED to true
 * and shows a toast. It then finishes this activity, and also SettingsActivity when that screen
 * has set its static instance field.
 */
package com.alvaria.circuitlauncher;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class ThemeActivity extends Activity implements View.OnClickListener {
    /**
     * Six rows, one per theme; onClick matches the tapped view against them by identity.
     */
    LinearLayout redThemeLayout, blueThemeLayout, greenThemeLayout, pinkThemeLayout, orangeThemeLayout, yellowThemeLayout, container;

    TextView redThemeText, blueThemeText, greenThemeText, pinkThemeText, orangeThemeText, yellowThemeText, themeHeader;
    SharedPreferences preferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_activity);

        // Same choice as in SettingsActivity: the object MainActivity holds is used when present,
        // otherwise the named private preferences file is opened here.
        if(MainActivity.preferences == null){
            preferences = getSharedPreferences("com.alvaria.circuitlauncher", MODE_PRIVATE);
        }else {
            preferences = MainActivity.preferences;
        }

        container = (LinearLayout) findViewById(R.id.llContainer);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // setStatusBarColor takes effect only while the window draws the system bar
            // backgrounds, so this flag is added first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#FF000000"));
        }

        themeHeader = (TextView) findViewById(R.id.themeTvHead);
        redThemeText = (TextView) findViewById(R.id.themeRedTv);
        blueThemeText = (TextView) findViewById(R.id.themeBlueTv);
        greenThemeText = (TextView) findViewById(R.id.themeGreenTv);
        pinkThemeText = (TextView) findViewById(R.id.themePinkTv);
        orangeThemeText = (TextView) findViewById(R.id.themeOrangeTv);
        yellowThemeText = (TextView) findViewById(R.id.themeYellowTv);


        redThemeLayout = (LinearLayout) findViewById(R.id.themeRedLay);
        blueThemeLayout = (LinearLayout) findViewById(R.id.themeBlueLay);
        greenThemeLayout = (LinearLayout) findViewById(R.id.themeGreenLay);
        pinkThemeLayout = (LinearLayout) findViewById(R.id.themePinkLay);
        orangeThemeLayout = (LinearLayout) findViewById(R.id.themeOrangeLay);
        yellowThemeLayout = (LinearLayout) findViewById(R.id.themeYellowLay);

        redThemeLayout.setOnClickListener(this);
        pinkThemeLayout.setOnClickListener(this);
        orangeThemeLayout.setOnClickListener(this);
        yellowThemeLayout.setOnClickListener(this);
        greenThemeLayout.setOnClickListener(this);
        blueThemeLayout.setOnClickListener(this);

        applyTheme();
    }

        /**
         * Loads the font on every call, then styles the header and all six labels in the current
         * theme's color rather than each label's own color. For example, with BLUE_THEME stored,
         * every label is drawn in #06A7E1 over wallpaper_blue. An unknown stored name keeps the
         * layout's background and green text.
         */
        private void applyTheme () {
            Typeface  typeface = Typeface.createFromAsset(getAssets(), "fonts/" + "digital-7.ttf");

            String textColor = "#00FF00";
            if ("GREEN_THEME".equals(preferences.getString("RUNNING_THEME_COLOR", "GREEN_THEME"))) {
                container.setBackgroundResource(R.drawable.wallpaper_green);
                textColor = "#00FF00";
            } else if ("RED_THEME".equals(preferences.getString("RUNNING_THEME_COLOR", "GREEN_THEME"))) {
                container.setBackgroundResource(R.drawable.wallpaper_red);
                textColor = "#FF0000";
            } else if ("BLUE_THEME".equals(preferences.getString("RUNNING_THEME_COLOR", "GREEN_THEME"))) {
                container.setBackgroundResource(R.drawable.wallpaper_blue);
                textColor = "#06A7E1";
            } else if ("PINK_THEME".equals(preferences.getString("RUNNING_THEME_COLOR", "GREEN_THEME"))) {
                container.setBackgroundResource(R.drawable.wallpaper_pink);
                textColor = "#FF2C95";
            } else if ("ORANGE_THEME".equals(preferences.getString("RUNNING_THEME_COLOR", "GREEN_THEME"))) {
                container.setBackgroundResource(R.drawable.wallpaper_orange);
                textColor = "#FD7C36";
            } else if ("YELLOW_THEME".equals(preferences.getString("RUNNING_THEME_COLOR", "GREEN_THEME"))) {
                container.setBackgroundResource(R.drawable.wallpaper_yellow);
                textColor = "#FCFE00";
            }


            themeHeader.setTypeface(typeface);
            themeHeader.setTextColor(Color.parseColor(textColor));

            redThemeText.setTypeface(typeface);
            blueThemeText.setTypeface(typeface);
            greenThemeText.setTypeface(typeface);
            pinkThemeText.setTypeface(typeface);
            orangeThemeText.setTypeface(typeface);
            yellowThemeText.setTypeface(typeface);

            redThemeText.setTextColor(Color.parseColor(textColor));
            blueThemeText.setTextColor(Color.parseColor(textColor));
            greenThemeText.setTextColor(Color.parseColor(textColor));
            pinkThemeText.setTextColor(Color.parseColor(textColor));
            orangeThemeText.setTextColor(Color.parseColor(textColor));
            yellowThemeText.setTextColor(Color.parseColor(textColor));
        }

    @Override
    protected void onResume() {
        // Also runs right after onCreate, so on first start the font is loaded and the styling
        // applied twice.
        super.onResume();
        applyTheme();
    }


        /**
         * All six branches follow the same steps and differ only in the stored name. A new theme
         * needs its own branch here, a matching branch in both applyTheme methods and a row id in
         * the layout.
         */
        @Override
    public void onClick(View view) {
        if (view == redThemeLayout) {
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so screens that read the key after this activity finishes see the new
            // value.
            preferences.edit().putString("RUNNING_THEME_COLOR", "RED_THEME").apply();
            Toast.makeText(this, getResources().getString(R.string.themeApplied), Toast.LENGTH_LONG).show();
            // Stays null until SettingsActivity's onCreate has run. Closing that screen here means
            // that once this activity also finishes, the user goes back past the settings screen.
            if (SettingsActivity.instance != null) {
                SettingsActivity.instance.finish();
            }
            // A separate edit from the theme name; nothing in this file reads the flag.
            preferences.edit().putBoolean("IS_THEME_CHANGED", true).apply();
            // Ends the picker right after saving, so each visit applies at most one theme.
            finish();
        } else if (view == pinkThemeLayout) {
            preferences.edit().putString("RUNNING_THEME_COLOR", "PINK_THEME").apply();
            Toast.makeText(this, getResources().getString(R.string.themeApplied), Toast.LENGTH_LONG).show();
            if (SettingsActivity.instance != null) {
                SettingsActivity.instance.finish();
            }
            preferences.edit().putBoolean("IS_THEME_CHANGED", true).apply();
            finish();
        } else if (view == orangeThemeLayout) {
            preferences.edit().putString("RUNNING_THEME_COLOR", "ORANGE_THEME").apply();
            Toast.makeText(this, getResources().getString(R.string.themeApplied), Toast.LENGTH_LONG).show();
            if (SettingsActivity.instance != null) {
                SettingsActivity.instance.finish();
            }
            preferences.edit().putBoolean("IS_THEME_CHANGED", true).apply();
            finish();
        } else if (view == yellowThemeLayout) {
            preferences.edit().putString("RUNNING_THEME_COLOR", "YELLOW_THEME").apply();
            Toast.makeText(this, getResources().getString(R.string.themeApplied), Toast.LENGTH_LONG).show();
            if (SettingsActivity.instance != null) {
                SettingsActivity.instance.finish();
            }
            preferences.edit().putBoolean("IS_THEME_CHANGED", true).apply();
            finish();
        } else if (view == greenThemeLayout) {
            preferences.edit().putString("RUNNING_THEME_COLOR", "GREEN_THEME").apply();
            Toast.makeText(this, getResources().getString(R.string.themeApplied), Toast.LENGTH_LONG).show();
            if (SettingsActivity.instance != null) {
                SettingsActivity.instance.finish();
            }
            preferences.edit().putBoolean("IS_THEME_CHANGED", true).apply();
            finish();
        } else if (view == blueThemeLayout) {
            preferences.edit().putString("RUNNING_THEME_COLOR", "BLUE_THEME").apply();
            Toast.makeText(this, getResources().getString(R.string.themeApplied), Toast.LENGTH_LONG).show();
            if (SettingsActivity.instance != null) {
                SettingsActivity.instance.finish();
            }
            preferences.edit().putBoolean("IS_THEME_CHANGED", true).apply();
            finish();
        }
    }
}
