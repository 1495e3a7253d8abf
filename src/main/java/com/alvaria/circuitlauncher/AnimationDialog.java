/*
 * Builds a title-less dialog of two tappable lines on a dark background, enable first and disable
 * second, at the width the settings screen passes in. Each line's listener captures its own
 * boolean and string resource. One tap therefore writes the preference, copies the same text to
 * the settings screen's static status line, and dismisses the dialog.
 */
package com.alvaria.circuitlauncher;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Offers to enable or disable the animation. A choice is stored under Constants.ANIMATION_ENABLED,
 * shown on the settings screen's animation line, and closes the dialog.
 */
public class AnimationDialog extends Dialog {
    private final SharedPreferences preferences;

    public AnimationDialog(SettingsActivity activity, int width, SharedPreferences preferences) {
        super(activity);
        this.preferences = preferences;
        // The no-title feature has to be requested before setContentView, so it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout options = new LinearLayout(activity);
        options.setOrientation(LinearLayout.VERTICAL);
        options.setBackgroundColor(Color.parseColor("#151515"));
        addOption(options, true, R.string.animenable);
        addOption(options, false, R.string.animDisable);
        setContentView(options);
        // Setting the window layout after the content gives the dialog the given width, while its
        // height follows the two rows.
        getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void addOption(LinearLayout options, final boolean enabled, final int textRes) {
        TextView option = new TextView(getContext());
        option.setText(textRes);
        option.setTextSize(20.0f);
        option.setTextColor(Color.WHITE);
        option.setPadding(30, 30, 30, 30);
        option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferences.edit().putBoolean(Constants.ANIMATION_ENABLED, enabled).apply();
                SettingsActivity.animationStatusText.setText(textRes);
                dismiss();
            }
        });
        options.addView(option);
    }
}
