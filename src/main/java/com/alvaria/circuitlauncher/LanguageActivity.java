/*
 * Builds a title-less black list in code, with one white row per LANGUAGES entry, labelled by the
 * entry's second element. A tap writes both elements of that entry to the app's private
 * preferences, raises AppConstants.needsRecreate and finishes the screen.
 */
package com.alvaria.circuitlauncher;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Lists the languages, each by its own name. A pick stores LANGUAGE_CODE and LANGUAGE_NAME and
 * has the home recreate itself in that language.
 */
public class LanguageActivity extends Activity {
    // Codes in resource-qualifier form, as MainActivity.applyLanguage reads them.
    static final String[][] LANGUAGES = {{"en", "English"}, {"zh-rCN", "简体中文"}, {"zh-rTW", "繁體中文"}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before any content is set, so this comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.BLACK);
        // The loop variable is final so each click listener keeps its own pair: index 0 is the
        // code, index 1 the shown name.
        for (final String[] language : LANGUAGES) {
            TextView item = new TextView(this);
            item.setText(language[1]);
            item.setTextSize(22.0f);
            item.setTextColor(Color.WHITE);
            item.setPadding(30, 30, 30, 30);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getSharedPreferences("com.alvaria.circuitlauncher", MODE_PRIVATE).edit()
                            .putString("LANGUAGE_CODE", language[0])
                            .putString("LANGUAGE_NAME", language[1]).apply();
                    AppConstants.needsRecreate = true;
                    finish();
                }
            });
            list.addView(item);
        }
        setContentView(list);
    }
}
