/*
 * Shows the launcher's settings screen: a list of tappable rows that open the theme picker, the
 * language picker, an animation dialog, store pages or an email composer. onCreate looks up every
 * view and registers this activity as the listener for the rows. It then chooses a
 * SharedPreferences object and calls applyTheme, which reads the stored theme, animation and
 * language values and restyles the text. onResume runs applyTheme again, so values changed on
 * screens opened from here show when the user comes back. The static instance field lets
 * ThemeActivity close this screen after a theme is picked.
 */
package com.alvaria.circuitlauncher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SettingsActivity extends Activity implements View.OnClickListener
{
	Typeface typeface;
	SharedPreferences preferences;
	/**
	 * Set to the current object in onCreate and never cleared in this class; ThemeActivity checks
	 * it for null and calls finish on it, so picking a theme also closes this screen.
	 */
	public static Activity instance;

	/**
	 * Static and public, unlike the other views, so code outside this class can reach the
	 * animation status line; applyTheme overwrites its text from the ANIMATION_ENABLED preference
	 * on each call.
	 */
	public static TextView animationStatusText;

	LinearLayout tileColorLayout, moreAppsLayout, animationLayout, removeAdsLayout,feedbackLayout,rateAppLayout,container;
	LinearLayout languageLayout;
	TextView backArrow, tileColorSetting, tileColorSubHead, animationSetting, removeAdsSetting, removeAdsSubHead, moreAppsSetting,moreAppsSubHead, feedbackSetting,feedbackSubHead,rateUsSetting,rateMessage;
	TextView languageSetting, languageSubText;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_activity);

		instance = this;

		// Loaded once per activity and reused by every applyTheme call, including the ones made
		// from onResume.
		typeface = Typeface.createFromAsset(instance.getAssets(), "fonts/" + "digital-7.ttf");
		container= (LinearLayout)findViewById(R.id.llContainer);
		// setStatusBarColor exists only from API 21, so older devices keep their default status
		// bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setStatusBarColor(Color.parseColor("#FF000000"));
		}

		backArrow = (TextView)findViewById(R.id.settingbackarrow);
		tileColorSetting = (TextView)findViewById(R.id.tilesColorSetting);
		tileColorSubHead = (TextView)findViewById(R.id.tilesColorSubHead);
		animationSetting = (TextView)findViewById(R.id.animationSetting);
		animationStatusText = (TextView)findViewById(R.id.animationSubHead);
		removeAdsSetting = (TextView)findViewById(R.id.removeadvsetting);
		removeAdsSubHead = (TextView)findViewById(R.id.removeAdvSubHead);
		moreAppsSetting = (TextView)findViewById(R.id.moreappsettings);
		moreAppsSubHead = (TextView)findViewById(R.id.getMoreAppSubHead);
		feedbackSetting = (TextView)findViewById(R.id.feedbacksettings);
		feedbackSubHead = (TextView)findViewById(R.id.feedbackSubHead);
		rateUsSetting = (TextView)findViewById(R.id.rateUssettings);
		rateMessage = (TextView)findViewById(R.id.clickToRateMsgTv);
		languageSetting =(TextView)findViewById(R.id.languageSettingTv);
		languageSubText = (TextView)findViewById(R.id.languageSettingSubTv);


		tileColorLayout = (LinearLayout)findViewById(R.id.tileColorBackLay);
		// All rows share this activity as their listener; onClick tells them apart by comparing
		// the clicked view with these fields.
		tileColorLayout.setOnClickListener(this);
		animationLayout = (LinearLayout)findViewById(R.id.animationLayout);
		animationLayout.setOnClickListener(this);
		removeAdsLayout = (LinearLayout)findViewById(R.id.removeAdvLayout);
		removeAdsLayout.setOnClickListener(this);

		languageLayout = (LinearLayout)findViewById(R.id.languageBackLay);
		languageLayout.setOnClickListener(this);

		moreAppsLayout = (LinearLayout)findViewById(R.id.moreAppLayout);
		moreAppsLayout.setOnClickListener(this);
		feedbackLayout = (LinearLayout)findViewById(R.id.feedbackLay);
		feedbackLayout.setOnClickListener(this);
		rateAppLayout = (LinearLayout)findViewById(R.id.rateAppLay);
		rateAppLayout.setOnClickListener(this);

		// Prefers the object MainActivity holds; when that static is still null, this opens the
		// named private preferences file directly.
		if(MainActivity.preferences == null){
			preferences = getSharedPreferences("com.alvaria.circuitlauncher", MODE_PRIVATE);
		}else {
			preferences = MainActivity.preferences;
		}

		// Runs here and again in onResume, so on first start the theme is applied twice.
		applyTheme(preferences,typeface);
	}

	/**
	 * Picks a wallpaper, a sub-heading label and one text color from the stored
	 * RUNNING_THEME_COLOR, then gives every text view that color and the digital font. A missing
	 * key counts as GREEN_THEME. A stored value matching none of the six names leaves the
	 * background as it was and keeps the text green.
	 */
	private void applyTheme(SharedPreferences preferences, Typeface typeface) {
		String textColor = "#00FF00";
		// Each branch reads the key again with the same default; for example, a stored RED_THEME
		// fails this test, matches the next one and yields wallpaper_red with #FF0000 text.
		if ("GREEN_THEME".equals(preferences.getString("RUNNING_THEME_COLOR", "GREEN_THEME"))) {
			container.setBackgroundResource(R.drawable.wallpaper_green);
			tileColorSubHead.setText(getResources().getString(R.string.tsGreen));
			textColor = "#00FF00";
		} else if ("RED_THEME".equals(preferences.getString("RUNNING_THEME_COLOR", "GREEN_THEME"))) {
			container.setBackgroundResource(R.drawable.wallpaper_red);
			tileColorSubHead.setText(getResources().getString(R.string.tsRed));
			textColor = "#FF0000";
		} else if ("BLUE_THEME".equals(preferences.getString("RUNNING_THEME_COLOR", "GREEN_THEME"))) {
			tileColorSubHead.setText(getResources().getString(R.string.tsBlue));
			container.setBackgroundResource(R.drawable.wallpaper_blue);
			textColor = "#06A7E1";
		} else if ("PINK_THEME".equals(preferences.getString("RUNNING_THEME_COLOR", "GREEN_THEME"))) {
			tileColorSubHead.setText(getResources().getString(R.string.tsPink));
			container.setBackgroundResource(R.drawable.wallpaper_pink);
			textColor = "#FF2C95";
		} else if ("ORANGE_THEME".equals(preferences.getString("RUNNING_THEME_COLOR", "GREEN_THEME"))) {
			tileColorSubHead.setText(getResources().getString(R.string.tsOrange));
			container.setBackgroundResource(R.drawable.wallpaper_orange);
			textColor = "#FD7C36";
		} else if ("YELLOW_THEME".equals(preferences.getString("RUNNING_THEME_COLOR", "GREEN_THEME"))) {
			tileColorSubHead.setText(getResources().getString(R.string.tsYellow));
			container.setBackgroundResource(R.drawable.wallpaper_yellow);
			textColor = "#FCFE00";
		}
		// Animation counts as enabled until the preference is stored as false.
		if(preferences.getBoolean(Constants.ANIMATION_ENABLED,true)){
			animationStatusText.setText(getResources().getString(R.string.animenable));
		}else {
			animationStatusText.setText(getResources().getString(R.string.animDisable));
		}
		// Every label gets the same color and font, so a new row added to the layout needs its own
		// pair of calls here to match.
		backArrow.setTypeface(typeface);
		backArrow.setTextColor(Color.parseColor(textColor));
		tileColorSetting.setTypeface(typeface);
		tileColorSetting.setTextColor(Color.parseColor(textColor));
		feedbackSubHead.setTypeface(typeface);
		feedbackSubHead.setTextColor(Color.parseColor(textColor));
		feedbackSetting.setTypeface(typeface);
		feedbackSetting.setTextColor(Color.parseColor(textColor));
		moreAppsSubHead.setTypeface(typeface);
		moreAppsSubHead.setTextColor(Color.parseColor(textColor));
		tileColorSubHead.setTypeface(typeface);
		tileColorSubHead.setTextColor(Color.parseColor(textColor));
		animationSetting.setTypeface(typeface);
		animationSetting.setTextColor(Color.parseColor(textColor));
		animationStatusText.setTypeface(typeface);
		animationStatusText.setTextColor(Color.parseColor(textColor));
		removeAdsSetting.setTypeface(typeface);
		removeAdsSetting.setTextColor(Color.parseColor(textColor));
		removeAdsSubHead.setTypeface(typeface);
		removeAdsSubHead.setTextColor(Color.parseColor(textColor));
		moreAppsSetting.setTypeface(typeface);
		moreAppsSetting.setTextColor(Color.parseColor(textColor));
		rateUsSetting.setTypeface(typeface);
		rateUsSetting.setTextColor(Color.parseColor(textColor));
		rateMessage.setTypeface(typeface);
		rateMessage.setTextColor(Color.parseColor(textColor));
		languageSetting.setTypeface(typeface);
		languageSetting.setTextColor(Color.parseColor(textColor));
		languageSubText.setTypeface(typeface);
		languageSubText.setTextColor(Color.parseColor(textColor));

		// Only a stored language code changes the sub-text; with none, the text from the layout
		// stays. When a code exists but no name does, the name falls back to the notSelected
		// string.
		if(!preferences.getString("LANGUAGE_CODE","NOT_FOUND").equals("NOT_FOUND")){
			languageSubText.setText(getResources().getString(R.string.selectedLanguage)+" : "+preferences.getString("LANGUAGE_NAME",getResources().getString(R.string.notSelected)));
		}
	}

	/**
	 * Re-reads preferences each time the screen returns to the front, so a language or animation
	 * choice made on a screen opened from here shows without recreating the activity.
	 */
	@Override
	protected void onResume(){
		super.onResume();
		applyTheme(preferences,typeface);
	}
	@Override
	public void onClick(View view) {
		// Views are compared by identity with the fields set in onCreate; a click from any other
		// view does nothing.
		if(view == tileColorLayout){
			Intent themeIntent = new Intent(this, ThemeActivity.class);
			startActivity(themeIntent);
		}else if(view == removeAdsLayout){
			// Opening a store link fails when no app handles market URIs; the failure is caught
			// and ignored, so the tap has no visible effect.
			try{
				Intent removeADs = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.alvaria.circuitlauncher.pro"));
				startActivity(removeADs);
			}catch (Exception e){
			}
		}else if(view == animationLayout){
			// Screen width in pixels is handed to the dialog, which is then shown centered and
			// without the dim layer behind it.
			int windowWidth = (getResources().getDisplayMetrics().widthPixels);
			AnimationDialog animationDialog = new AnimationDialog(this, windowWidth,preferences);
			Window window = animationDialog.getWindow();
			WindowManager.LayoutParams param = window.getAttributes();
			param.gravity = Gravity.CENTER;
			// Clears only the dim bit by ANDing with its complement, keeping the other window
			// flags intact.
			param.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
			window.setAttributes(param);
			animationDialog.show();
		}else if(view == languageLayout){
			Intent languageInt = new Intent(this,LanguageActivity.class);
			startActivity(languageInt);
		}
		else if(view == moreAppsLayout){
			try {
				Intent listOfApps = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.MORE_APPS_URL));
				startActivity(listOfApps);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(view == feedbackLayout){
			try{
				// ACTION_SENDTO with a mailto URI limits the targets to email apps, and the
				// chooser lets the user pick one each time.
				Intent feedbackIntent=new Intent(android.content.Intent.ACTION_SENDTO);
				feedbackIntent.putExtra(
						android.content.Intent.EXTRA_SUBJECT,
						getResources().getString(R.string.feedMsg));
				feedbackIntent.putExtra(
						android.content.Intent.EXTRA_TEXT,
						getResources().getString(R.string.writeYourFeed) + "\n");
				feedbackIntent.setData(Uri.parse("mailto: feedback@mail.example"));
				startActivity(Intent.createChooser(feedbackIntent,getResources().getString(R.string.sendFeed)));
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}else if(view == rateAppLayout){
			// Only ActivityNotFoundException is caught here, unlike the broader catches above, so
			// other failures from startActivity propagate.
			try {
				Intent rateApp = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.alvaria.circuitlauncher"));
				startActivity(rateApp);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
}
