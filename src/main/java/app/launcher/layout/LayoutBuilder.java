/*
 * Builds the launcher's home-screen view tree in code and returns it from buildLayout: a
 * RelativeLayout as wide as the screen that holds, in drawing order, a full-screen frame, a bottom
 * strip with a bar view and four app icons, a top section with clock, battery, weather, progress
 * panel, status and signal views, and a middle block with stacked ring views flanked by six more
 * app icons. Every size and position is derived by integer division from
 * Launcher.instance.screenWidth and screenHeight, so Launcher.instance must exist before
 * construction and before buildLayout. Themed views are handed to Launcher.viewRegistry through
 * addColorView, addAnimatedView or dedicated fields, and createIconSpec fills the IconSpec objects
 * that IconViewFactory turns into icon views.
 */
package app.launcher.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;

import com.alvaria.circuitlauncher.Launcher;
import com.alvaria.circuitlauncher.R;
import com.alvaria.circuitlauncher.customkeyboard.CustomKeyboardView1;
import com.alvaria.circuitlauncher.customkeyboard.CustomKeyboardView2;

import java.util.ArrayList;
import java.util.List;

import constants.ThemeConstants;
import core.AppPreferences;
import core.IconSpec;
import core.IconViewFactory;
import core.PreferenceStore;
import app.ui.indicator.AnalogGaugeView;
import app.ui.indicator.BatteryWidgetView;
import app.ui.indicator.BorderKeyView;
import app.ui.indicator.ClockView;
import app.ui.indicator.CloudIconView;
import app.ui.indicator.DashedRingView;
import app.ui.indicator.RingView;
import app.ui.indicator.RotatingArcView;
import app.ui.indicator.ShapeKeyView;
import app.ui.indicator.SignalIconView;
import app.ui.indicator.StarPatternView;
import app.ui.indicator.StatusView;
import app.ui.indicator.SymbolKeyView;
import app.ui.indicator.TickRingView;
import app.ui.indicator.WaveView;
import app.ui.indicator.WeatherView;
import app.ui.indicator.WidgetTouchHandler;
import progress.ProgressArcView;
import app.icons.LayoutSizer;
import util.MathUtils;
import widget.ClickAction;
import widget.PointerContainerView;

public final class LayoutBuilder {
    /**
     * Fixed per-instance settings; createIconSpec reads lineAlpha, iconAlpha and primaryColor from
     * this group.
     */
    public final int rowCount = 2;
    public final int spanCount = 1;
    public final int maxLevel = 100;
    public final int maxWidth = 100;
    public final int textSize = 20;
    public final int strokeWidth = 15;
    /**
     * Set by buildLayout and null before its first call; each call replaces both with newly
     * created layouts rather than reusing the old ones.
     */
    public RelativeLayout rootLayout;
    public RelativeLayout bottomLayout;
    /**
     * Holds the constructor's activity argument; buildLayout creates every view with this context.
     */
    public final Context appContext;
    public final String accentColor = "00ff00";
    public final String highlightColor = "00ff00";
    public final String themeType = "THEME_APP_LIST_TYPE_SIDE";
    public final float cornerRatio = 0.1f;
    public final int iconAlpha = 75;
    public final int iconSize = 7;
    public final int lineAlpha = 75;
    public final int shadowAlpha = 100;
    public final int columnCount = 2;
    public final int noValue = -1;
    public final int animationMode = 1;
    public final String primaryColor = "FFFFFF";
    public final String fontPath = "fonts/Alata-Regular.ttf";
    /**
     * Field initialisers run before the constructor body, so a null Launcher.instance makes
     * construction itself throw NullPointerException.
     */
    public final String launcherKey = Launcher.instance.getThemeKey();
    public final String[] colorPalette = {"00000000", "ffffff", "00ff00"};
    public final String[][] colorPairs = {{"00000000", "ff0000"}};
    public final PreferenceStore preferences;

    /**
     * Writes a fixed set of defaults into the store on every construction: the app name read from
     * the activity's resources, an icon pack XML name, and white color flags and values for the
     * white and line icon styles. Only activityContext is kept, as appContext.
     */
    public LayoutBuilder(Launcher activityContext, Launcher applicationContext, PreferenceStore preferences) {
        // Dereferencing settings throws NullPointerException if the shared AppPreferences has no
        // settings object, before any preference is written.
        AppPreferences.getInstance().settings.getClass();
        appContext = activityContext;
        this.preferences = preferences;
        String theme = ThemeConstants.defaultThemeName;
        preferences.setString(R.string.pref_key__app_name, activityContext.getString(R.string.app_name));
        preferences.setString(R.string.pref_key__iconpack_xml_name, "white_appfilter");
        preferences.setBoolean(R.string.pref_key__is_color_set_on_white_icon, true);
        preferences.setColor(R.string.pref_key__white_icon_color, "ffffff");
        preferences.setBoolean(R.string.pref_key__is_color_set_on_line_icon, true);
        preferences.setColor(R.string.pref_key__line_icon_color, "ffffff");
    }

    /**
     * Creates a complete new tree on each call and returns rootLayout. Children go in a fixed
     * order, and because a ViewGroup draws later children over earlier ones, the frame sits under
     * the bottom strip, the top section and the middle block. Along the way it fills the
     * registry's clockView, batteryView, statusView and weatherViews entries and adds views to its
     * color and animated collections.
     */
    public final RelativeLayout buildLayout() {
        Context context = appContext;
        // Create root layout
        rootLayout = new RelativeLayout(context);
        // Width is the screen width in pixels while height is MATCH_PARENT, so the vertical size
        // comes from whatever parent receives the root.
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.instance.screenWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        // Both keyboard view classes receive the theme color through static setters before any
        // view of this layout is created.
        CustomKeyboardView1.setColor(Launcher.instance.getThemeColor());
        CustomKeyboardView2.setColor(Launcher.instance.getThemeColor());

        // Frame drawn behind all sections of the screen
        Launcher launcher = Launcher.instance;
        int frameWidth = launcher.screenWidth;
        int frameHeight = launcher.screenHeight;
        SymbolKeyView frameView = new SymbolKeyView(context);
        frameView.strokeWidth = 0;
        frameView.initialized = false;
        frameView.color = Launcher.instance.getThemeColor();
        frameView.secondaryColor = Launcher.instance.getThemeColor();
        // Geometry, paint and path are assigned only if at least one screen dimension is non-zero;
        // with both zero the view keeps initialized false and none of these fields is set here.
        if (frameWidth != 0 || frameHeight != 0) {
            frameView.viewWidth = frameWidth;
            frameView.viewHeight = frameHeight;
            // Stroke is width / 200 in two truncating steps: a 1080-pixel screen gives 1080 / 40 =
            // 27, then 27 / 5 = 5.
            int stroke = frameWidth / 40 / 5;
            frameView.strokeWidth = stroke;
            // Keypad band height is width / 5 plus the stroke: 216 + 5 = 221 for width 1080.
            int frameKeypadHeight = frameWidth / 5 + stroke;
            int quarterWidth = frameWidth / 4;
            // Top section is the width minus a quarter and a twentieth of it: 1080 - 270 - 54 =
            // 756.
            int topSectionHeight = frameWidth - quarterWidth - frameWidth / 20;
            frameView.topSectionHeight = topSectionHeight;
            int keypadTop = frameHeight - frameKeypadHeight;
            // Whatever height remains between the top section and the keypad band; on a 1080 x
            // 2340 screen, keypadTop = 2340 - 221 = 2119 and middleHeight = 2119 - 756 = 1363.
            int middleHeight = keypadTop - topSectionHeight;
            frameView.middleHeight = middleHeight;
            int frameThird = frameWidth / 3;
            // Cap for the middle section height: 1080 - 360 - 43 = 677 for width 1080.
            int maxMiddleHeight = frameWidth - frameThird - frameWidth / 25;
            // Keep the middle section no taller than it is wide
            if (middleHeight > maxMiddleHeight) {
                // Extra height is split evenly above and below: 1363 against a cap of 677 gives a
                // top margin of (1363 - 677) / 2 = 343 and clamps the height to 677.
                frameView.middleTopMargin = (middleHeight - maxMiddleHeight) / 2;
                frameView.middleWidth = frameWidth;
                frameView.middleHeight = maxMiddleHeight;
            } else if (middleHeight == maxMiddleHeight) {
                frameView.middleTopMargin = 0;
                frameView.middleWidth = frameWidth;
            } else {
                // A short middle section narrows the width by the shortfall instead: a middle
                // height of 600 against 677 gives middleWidth = 1080 - 77 = 1003, with the height
                // left at 600 and no top margin.
                frameView.middleWidth = frameWidth - (maxMiddleHeight - middleHeight);
                frameView.middleTopMargin = 0;
            }
            frameView.keypadTop = keypadTop;
            frameView.keypadHeight = frameKeypadHeight;
            int frameHalfWidth = frameWidth / 2;
            int doubleStroke = stroke * 2;
            frameView.centerOffset = doubleStroke + frameHalfWidth;
            int halfKeypadHeight = frameKeypadHeight / 2;
            frameView.halfKeypadHeight = halfKeypadHeight;
            int boxSize = frameWidth / 6;
            frameView.boxSize = boxSize;
            int boxStart = frameHalfWidth - (boxSize / 2 + boxSize);
            // boxLeft uses the same formula as batteryX below, and panelWidth the same as the
            // panel view's width, so for width 1080 both pairs are 295 and 450; keep each pair
            // equal when changing either formula.
            frameView.boxLeft = boxSize / 7 + boxStart;
            int boxThird = boxSize / 3;
            frameView.boxThird = boxThird;
            frameView.leftEdge = boxSize;
            frameView.rightEdge = frameWidth - boxSize - doubleStroke;
            frameView.midLeft = frameHalfWidth - boxThird;
            frameView.panelWidth = frameWidth / 12 + frameThird;
            int panelHalfWidth = frameView.panelWidth / 2;
            frameView.panelHalfWidth = panelHalfWidth;
            // Offset of one and a half strokes: 5 / 2 + 5 = 7 for width 1080.
            frameView.strokeOffset = stroke / 2 + stroke;
            frameView.panelLeft = frameHalfWidth - panelHalfWidth;
            frameView.clockTop = quarterWidth - halfKeypadHeight;
            frameView.paint = new Paint();
            frameView.cornerEffect = new CornerPathEffect(10.0F);
            frameView.paint.setStrokeWidth(frameView.strokeWidth);
            frameView.path = new Path();
        }
        // The frame covers the whole screen from (0, 0) and is the root's first child, so every
        // later view draws over it.
        frameView.setLayoutParams(new RelativeLayout.LayoutParams(launcher.screenWidth, launcher.screenHeight));
        frameView.setBackgroundColor(Color.TRANSPARENT);
        rootLayout.addView(frameView);
        Launcher.viewRegistry.addColorView(frameView);

        // This keypad height adds width / 40 rather than the frame's stroke: 216 + 27 = 243 for
        // width 1080, against 221 in the frame above.
        int keypadHeight = Launcher.instance.screenWidth / 5 + Launcher.instance.screenWidth / 40;

        bottomLayout = new RelativeLayout(context);
        // Strip height is one and a half keypad heights, 121 + 243 = 364 for width 1080, pinned to
        // the bottom of the root.
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(Launcher.instance.screenWidth, keypadHeight / 2 + keypadHeight);
        bottomLayout.setLayoutParams(bottomParams);
        bottomLayout.setX(0);
        // The rule is added after setLayoutParams and still applies, because the strip holds this
        // same params object.
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayout.setBackgroundColor(Color.TRANSPARENT);
        rootLayout.addView(bottomLayout);

        int shapeWidth = launcher.screenWidth;
        int shapeHeight = launcher.screenHeight;
        ShapeKeyView bottomBarView = new ShapeKeyView(context);
        bottomBarView.initialized = false;
        bottomBarView.color = Launcher.instance.getThemeColor();
        // Same non-zero guard and stroke formula as the frame; the bar's paint draws a rounded,
        // dithered, anti-aliased outline with 10-pixel corner rounding.
        if (shapeWidth != 0 || shapeHeight != 0) {
            bottomBarView.viewWidth = shapeWidth;
            int stroke = shapeWidth / 40 / 5;
            bottomBarView.strokeWidth = stroke;
            bottomBarView.keypadHeight = shapeWidth / 5 + stroke;
            bottomBarView.paint = new Paint();
            bottomBarView.paint.setStrokeWidth(bottomBarView.strokeWidth);
            bottomBarView.paint.setStyle(Paint.Style.STROKE);
            bottomBarView.paint.setDither(true);
            bottomBarView.paint.setStrokeJoin(Paint.Join.ROUND);
            bottomBarView.paint.setStrokeCap(Paint.Cap.ROUND);
            bottomBarView.paint.setPathEffect(new CornerPathEffect(10.0F));
            bottomBarView.paint.setAntiAlias(true);
            bottomBarView.path = new Path();
        }
        bottomBarView.setLayoutParams(new RelativeLayout.LayoutParams(launcher.screenWidth, launcher.screenHeight));
        bottomBarView.setBackgroundColor(Color.TRANSPARENT);
        bottomLayout.addView(bottomBarView);
        Launcher.viewRegistry.addColorView(bottomBarView);

        int bigWidth = launcher.screenWidth;
        // Same height as the frame's top section, 756 for width 1080; bigLayout is sized to the
        // full width by this height.
        int bigWithGap = bigWidth - bigWidth / 4 - bigWidth / 20;
        Typeface typeface = launcher.getThemeTypeface();
        int topWidth = Launcher.instance.screenWidth;
        int gap = topWidth / 40;
        // Clock box height equals the 243-pixel keypad height for width 1080; clockX = 540 + 13 =
        // 553 and clockY = 121 - 27 = 94.
        int clockSize = topWidth / 5 + gap;
        int halfTopWidth = topWidth / 2;
        int halfGap = gap / 2;
        int clockX = halfTopWidth + halfGap;
        int halfClock = clockSize / 2;
        int clockY = halfClock - gap;
        int smallSize = topWidth / 6;
        int halfSmall = smallSize / 2;
        // Battery x equals the frame's boxLeft: 180 / 7 + (540 - 270) = 25 + 270 = 295 for width
        // 1080, at y = smallThird = 60.
        int batteryX = smallSize / 7 + (halfTopWidth - (smallSize + halfSmall));
        int smallThird = smallSize / 3;
        int weatherWidth = smallSize * 3;
        // Weather block is three small cells wide and ends one gap from the right edge: x = 1080 -
        // 540 - 27 = 513, y = 540 - 60 = 480.
        int weatherX = topWidth - weatherWidth - gap;
        int weatherY = halfTopWidth - smallThird;
        int thirdWidth = topWidth / 3;
        int panelWidth = topWidth / 12 + thirdWidth;
        // The panel is twice as wide as high, 450 by 225 for width 1080, placed at x = 27 / 4 = 6
        // and y = 540 - 225 = 315 so its bottom edge sits at y = 540.
        int panelHeight = panelWidth / 2;
        int panelX = gap / 4;
        int panelY = halfTopWidth - panelHeight;
        int signalHeight = topWidth / 9;
        // The signal icon is 1080 / 9 = 120 high at y = 270 - 121 = 149.
        int signalY = topWidth / 4 - halfClock;

        RelativeLayout bigLayout = new RelativeLayout(context);
        LayoutSizer.applySize(bigWidth, bigWithGap, bigLayout);
        bigLayout.setX(0);
        bigLayout.setY(0);
        // View Clock
        RelativeLayout clockOuter = new RelativeLayout(context);
        // The clock container is two clock heights wide, 486 by 243 for width 1080; the clock text
        // fills it, while the ring and both arcs are clockSize squares at its top-left, filling
        // its left half.
        int clockWidth = clockSize * 2;
        clockOuter.setLayoutParams(new RelativeLayout.LayoutParams(clockWidth, clockSize));
        clockOuter.setX(clockX);
        clockOuter.setY(clockY);

        ClockView clockView = new ClockView(context, clockWidth, clockSize, Launcher.instance.getThemeColor(), typeface);
        clockView.setLayoutParams(new RelativeLayout.LayoutParams(clockWidth, clockSize));
        clockView.setGravity(Gravity.CENTER);
        clockView.setBackgroundColor(Color.TRANSPARENT);
        clockOuter.addView(clockView);
        // The clock goes into the registry's clockView field rather than the color collection.
        Launcher.viewRegistry.clockView = clockView;

        RingView ringView = new RingView(context);
        ringView.initialized = false;
        // Ring geometry is set only for a non-zero size; its stroke is clockSize / 30, 8 pixels
        // for 243, and its centre is half the clock size on both axes.
        if (clockSize != 0) {
            ringView.viewWidth = clockSize;
            ringView.color = Launcher.instance.getThemeColor();
            ringView.strokeWidth = clockSize / 30;
            ringView.centerX = halfClock;
            ringView.centerY = halfClock;
            ringView.bounds = new RectF();
            ringView.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        ringView.setLayoutParams(new RelativeLayout.LayoutParams(clockSize, clockSize));
        ringView.setBackgroundColor(Color.TRANSPARENT);
        clockOuter.addView(ringView);
        Launcher.viewRegistry.addColorView(ringView);

        // Read here with a default of true; the same key is read again before the progress arcs
        // and before the centre rings, each read supplying that group's flag.
        boolean isAnimate = preferences.getBoolean(R.string.pref_key__animation_status, true);
        // The two clock arcs are built identically except for the third argument, 1 here and 2
        // below, and both go into the color and animated collections.
        RotatingArcView rotatingArcOne = new RotatingArcView(clockSize, clockSize, 1, context, Launcher.instance.getThemeColor(), isAnimate);
        RelativeLayout.LayoutParams arcParams = new RelativeLayout.LayoutParams(clockSize, clockSize);
        rotatingArcOne.setLayoutParams(arcParams);
        rotatingArcOne.setBackgroundColor(Color.TRANSPARENT);
        clockOuter.addView(rotatingArcOne);
        Launcher.viewRegistry.addColorView(rotatingArcOne);
        Launcher.viewRegistry.addAnimatedView(rotatingArcOne);

        RotatingArcView rotatingArcTwo = new RotatingArcView(clockSize, clockSize, 2, context, Launcher.instance.getThemeColor(), isAnimate);
        // Shares arcParams with the first arc, so a change to that params object resizes both
        // arcs.
        rotatingArcTwo.setLayoutParams(arcParams);
        rotatingArcTwo.setBackgroundColor(Color.TRANSPARENT);
        clockOuter.addView(rotatingArcTwo);
        Launcher.viewRegistry.addColorView(rotatingArcTwo);
        Launcher.viewRegistry.addAnimatedView(rotatingArcTwo);

        bigLayout.addView(clockOuter);

        // View battery
        RelativeLayout batteryIconContainer = new RelativeLayout(context);
        // The battery cell is a smallSize square, 180 for width 1080, at (295, 60).
        LayoutSizer.applySize(smallSize, smallSize, batteryIconContainer);
        batteryIconContainer.setX(batteryX);
        float smallThirdPosition = smallThird;
        batteryIconContainer.setY(smallThirdPosition);

        BatteryWidgetView batteryView = new BatteryWidgetView(context);
        // These empty defaults remain when smallSize is zero; otherwise the block below overwrites
        // the color.
        batteryView.color = "";
        batteryView.levelText = "";
        batteryView.initialized = false;
        if (smallSize != 0) {
            batteryView.viewWidth = smallSize;
            batteryView.viewHeight = smallSize;
            batteryView.color = Launcher.instance.getThemeColor();
            batteryView.typeface = typeface;
            int stroke = smallSize / 30;
            batteryView.strokeWidth = stroke;
            batteryView.centerX = halfSmall;
            batteryView.centerY = halfSmall;
            // Sizes derive from a stroke of smallSize / 30: for 180 the stroke is 6, outerSize
            // 174, innerSize 180 - 48 = 132, padding 12 and margin 6.
            batteryView.outerSize = smallSize - stroke;
            batteryView.innerSize = smallSize - stroke * 8;
            batteryView.padding = stroke * 2;
            batteryView.margin = stroke;
            batteryView.path = new Path();
            batteryView.bounds = new RectF();
            batteryView.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            batteryView.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            batteryView.path = new Path();
            batteryView.cornerEffect = new CornerPathEffect(5.0F);
        }
        batteryView.setOnTouchListener(new WidgetTouchHandler(batteryView, context, smallSize, smallSize, context, 0));
        batteryView.setLayoutParams(new RelativeLayout.LayoutParams(smallSize, smallSize));
        // Prefixing alpha 00 to the theme color gives a fully transparent background;
        // Color.parseColor accepts only #RRGGBB or #AARRGGBB after the hash, so a theme color that
        // is not six hex digits makes it throw IllegalArgumentException. Later views repeat this
        // pattern.
        batteryView.setBackgroundColor(Color.parseColor("#00" + Launcher.instance.getThemeColor()));
        batteryView.setGravity(Gravity.CENTER);
        batteryIconContainer.addView(batteryView);
        Launcher.viewRegistry.batteryView = batteryView;

        bigLayout.addView(batteryIconContainer);

        // Cloud icon and weather
        RelativeLayout weatherContainer = new RelativeLayout(context);
        // The weather container is 540 by 180 at (513, 480) for width 1080.
        LayoutSizer.applySize(weatherWidth, smallSize, weatherContainer);
        weatherContainer.setX(weatherX);
        weatherContainer.setY(weatherY);

        CloudIconView cloudView = new CloudIconView(context);
        cloudView.initialized = false;
        if (smallSize != 0) {
            cloudView.viewWidth = smallSize;
            cloudView.viewHeight = smallSize;
            cloudView.color = Launcher.instance.getThemeColor();
            cloudView.strokeWidth = smallSize / 30;
            cloudView.centerX = halfSmall;
            cloudView.centerY = halfSmall;
            cloudView.path = new Path();
            cloudView.bounds = new RectF();
            cloudView.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            cloudView.roundEffect = new CornerPathEffect(18.0F);
            cloudView.sharpEffect = new CornerPathEffect(0.0F);
        }
        RelativeLayout.LayoutParams cloudParams = new RelativeLayout.LayoutParams(smallSize, smallSize);
        cloudView.setLayoutParams(cloudParams);
        // The cloud sits against the container's right edge; the weather text view, added after
        // it, spans the whole container and draws over it.
        cloudParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        cloudView.setBackgroundColor(Color.parseColor("#00" + Launcher.instance.getThemeColor()));
        weatherContainer.addView(cloudView);
        Launcher.viewRegistry.addColorView(cloudView);

        WeatherView weatherView = new WeatherView(context, weatherWidth, smallSize, Launcher.instance.getThemeColor(), typeface, preferences);
        weatherView.setLayoutParams(new RelativeLayout.LayoutParams(weatherWidth, smallSize));
        weatherView.setBackgroundColor(Color.parseColor("#00" + Launcher.instance.getThemeColor()));
        weatherView.setGravity(Gravity.CENTER);
        weatherContainer.addView(weatherView);
        // The list is created lazily and only appended to, so every build adds another WeatherView
        // and earlier ones stay in it.
        if (Launcher.viewRegistry.weatherViews == null) {
            Launcher.viewRegistry.weatherViews = new ArrayList<>();
        }
        Launcher.viewRegistry.weatherViews.add(weatherView);
        bigLayout.addView(weatherContainer);

        BorderKeyView panelView = new BorderKeyView(context);
        panelView.initialized = false;
        // The panel stroke is panelWidth / 40, 11 pixels for a 450-wide panel.
        if (panelWidth != 0 || panelHeight != 0) {
            panelView.viewWidth = panelWidth;
            panelView.viewHeight = panelHeight;
            panelView.color = Launcher.instance.getThemeColor();
            panelView.strokeWidth = panelWidth / 40;
            panelView.path = new Path();
            panelView.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        panelView.setLayoutParams(new RelativeLayout.LayoutParams(panelWidth, panelHeight));
        panelView.setGravity(Gravity.CENTER);
        panelView.setBackgroundColor(Color.parseColor("#00" + Launcher.instance.getThemeColor()));
        panelView.setX(panelX);
        panelView.setY(panelY);
        Launcher.viewRegistry.addColorView(panelView);

        // The pointer area is five-sixths of the panel width and four-fifths of its height, 375 by
        // 180 for a 450 by 225 panel, though the container's own params make it 375 by 187.
        int pointerWidth = panelWidth - panelWidth / 6;
        int pointerHeight = panelHeight - panelHeight / 5;
        int pointerStep = panelWidth / 15;
        PointerContainerView containerView = new PointerContainerView(pointerWidth, pointerHeight, context, Launcher.instance.getThemeColor());
        RelativeLayout.LayoutParams outerParams = new RelativeLayout.LayoutParams(pointerWidth, pointerWidth / 2);
        containerView.setLayoutParams(outerParams);
        outerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        containerView.setBackgroundColor(Color.TRANSPARENT);
        containerView.setY(0);
        // Horizontal placement comes from the launcher's iconOffset, the same value copied into
        // every IconSpec.
        containerView.setX(Launcher.instance.iconOffset);
        Launcher.viewRegistry.addColorView(containerView);

        boolean isAnimated = preferences.getBoolean(R.string.pref_key__animation_status, true);
        int progressHeight = pointerHeight - pointerHeight / 18;
        int progressInset = pointerWidth / 10;
        // First arc: 375 by 170 with ends at 37 and 338, a tenth of the width in from each side,
        // last argument 0; its top margin is 180 / 27 = 6.
        ProgressArcView progressView1 = new ProgressArcView(context, pointerWidth, progressHeight, isAnimated, progressInset, pointerWidth - progressInset, 0);
        RelativeLayout.LayoutParams progressViewOneParams = new RelativeLayout.LayoutParams(pointerWidth, progressHeight);
        progressView1.setLayoutParams(progressViewOneParams);
        progressViewOneParams.setMargins(0, pointerHeight / 27, 0, 0);
        progressView1.setBackgroundColor(Color.TRANSPARENT);
        containerView.addView(progressView1);
        Launcher.viewRegistry.addAnimatedView(progressView1);

        int progressTwoWidth = pointerWidth - pointerWidth / 14;
        // Integer division happens before widening to float: 180 / 9 = 20 and 180 - 30 = 150, so
        // the second arc runs from 20 to 150 in a 349-wide view shifted 375 / 25 = 15 pixels
        // right.
        float arcStart = pointerHeight / 9;
        float arcEnd = pointerHeight - pointerHeight / 6;
        ProgressArcView progressView2 = new ProgressArcView(context, progressTwoWidth, pointerHeight, isAnimated, arcStart, arcEnd, 1);
        RelativeLayout.LayoutParams progressViewTwoParams = new RelativeLayout.LayoutParams(progressTwoWidth, pointerHeight);
        progressView2.setLayoutParams(progressViewTwoParams);
        progressViewTwoParams.setMargins(pointerWidth / 25, 0, 0, 0);
        progressView2.setBackgroundColor(Color.TRANSPARENT);
        containerView.addView(progressView2);
        Launcher.viewRegistry.addAnimatedView(progressView2);

        panelView.addView(containerView);

        bigLayout.addView(panelView);

        // The status view is a width / 3 square; for width 1080 it sits at x = 21 + 108 + 6 = 135
        // and y = 54 + 540 - 19 = 575, just below the panel's bottom edge.
        int statusBase = topWidth / 10 + panelX;
        int statusX = topWidth / 50 + statusBase;
        int statusY = topWidth / 20 + (panelY + panelHeight) - topWidth / 55;
        StatusView statusView = new StatusView(context, thirdWidth, thirdWidth, Launcher.instance.getThemeColor(), typeface);
        statusView.setLayoutParams(new RelativeLayout.LayoutParams(thirdWidth, thirdWidth));
        statusView.setBackgroundColor(Color.parseColor("#00" + Launcher.instance.getThemeColor()));
        statusView.setX(statusX);
        statusView.setY(statusY);
        bigLayout.addView(statusView);
        Launcher.viewRegistry.statusView = statusView;

        // Signal icon
        SignalIconView signalIconView = new SignalIconView(context);
        signalIconView.color = "";
        signalIconView.initialized = false;
        // Geometry and the outline path are set only when either dimension is non-zero, and the
        // path is built here in the view's own coordinates of smallSize by signalHeight.
        if (smallSize != 0 || signalHeight != 0) {
            signalIconView.viewWidth = smallSize;
            signalIconView.viewHeight = signalHeight;
            signalIconView.color = Launcher.instance.getThemeColor();
            signalIconView.strokeWidth = smallSize / 30;
            signalIconView.centerX = halfSmall;
            int halfSignal = signalHeight / 2;
            signalIconView.centerY = halfSignal;
            signalIconView.path = new Path();
            signalIconView.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Outline: straight back edge with a rounded front
            Path signalPath = signalIconView.path;
            // For 180 by 120: edge = 17, so the outline runs from (60, 17) down to (60, 103),
            // right to x = 180 - 24 = 156, curves through control point (180, 60) back to (156,
            // 17), and returns to its start; smallThirdPosition doubles as the left x.
            int edge = signalHeight / 7;
            float pathTop = edge;
            signalPath.moveTo(smallThirdPosition, pathTop);
            float pathBottom = signalHeight - edge;
            signalIconView.path.lineTo(smallThirdPosition, pathBottom);
            signalIconView.path.lineTo(smallSize - signalIconView.strokeWidth * 4, pathBottom);
            signalIconView.path.quadTo(smallSize, halfSignal, smallSize - signalIconView.strokeWidth * 4, pathTop);
            signalIconView.path.lineTo(smallThirdPosition, pathTop);
        }
        // Touch handling uses ClickAction with code 3; the star view in the middle block uses code
        // 1.
        signalIconView.setOnTouchListener(new ClickAction(signalIconView, context, smallSize, signalHeight, 3));
        signalIconView.setLayoutParams(new RelativeLayout.LayoutParams(smallSize, signalHeight));
        signalIconView.setBackgroundColor(Color.parseColor("#00" + Launcher.instance.getThemeColor()));
        // Placed at (13, 149) for width 1080.
        signalIconView.setX(halfGap);
        signalIconView.setY(signalY);
        Launcher.viewRegistry.addColorView(signalIconView);
        bigLayout.addView(signalIconView);

        rootLayout.addView(bigLayout);
        {
            // The launcher's app list is passed unchanged to IconViewFactory with a fixed slot
            // index per icon: 0 to 3 along the bottom strip and 4 to 9 beside the centre ring.
            List icons = launcher.appList;
            int fullHeight = launcher.screenHeight;
            int midScreenWidth = launcher.screenWidth;
            int midGap = midScreenWidth / 40;
            int midKeypadHeight = midScreenWidth / 5 + midGap;
            int topHeight = midScreenWidth - midScreenWidth / 4 - midScreenWidth / 20;
            // The middle block repeats the frame's arithmetic but with the 243-pixel keypad
            // height: on 1080 x 2340, height = 2340 - 243 - 756 = 1341 and the cap is 720 - 43 =
            // 677.
            int height = fullHeight - midKeypadHeight - topHeight;
            int reducedWidth = midScreenWidth - midScreenWidth / 3;
            int sideMargin = midScreenWidth / 25;
            int width = reducedWidth - sideMargin;
            int actualWidth;
            int actualHeight;
            int topMargin;
            int leftMargin;
            if (height > width) {
                // Tall case: 1341 > 677 gives topMargin = (1341 - 677) / 2 = 332 and a 677-high
                // block across the full 1080 width.
                topMargin = (height - width) / 2;
                leftMargin = 0;
                actualHeight = width;
                actualWidth = midScreenWidth;
            } else if (height == width) {
                actualWidth = midScreenWidth;
                actualHeight = height;
                topMargin = 0;
                leftMargin = 0;
            } else {
                actualWidth = midScreenWidth - (width - height);  // reduce width
                actualHeight = height;
                topMargin = 0;
                // Short case: for a height of 600 the width drops by 77 to 1003 and the block is
                // centred with leftMargin = (1080 - 1003) / 2 = 38.
                leftMargin = (midScreenWidth - actualWidth) / 2;
            }

            // The margin so far is measured from the bottom of the top section, so the top height
            // is added: 756 + 332 = 1088.
            topMargin = topHeight + topMargin;

            RelativeLayout midLayout = new RelativeLayout(context);
            LayoutSizer.applySize(actualWidth, actualHeight, midLayout);
            midLayout.setX(leftMargin);
            midLayout.setY(topMargin);
            // The middle block is the root's last child and draws over the frame and the top
            // section.
            rootLayout.addView(midLayout);

            // The ring stack is a third plus a twentieth of the block width, 360 + 54 = 414 for
            // 1080, and the wave stroke is 1080 / 200 = 5.
            int spacing = actualWidth / 3 + actualWidth / 20;
            int waveStroke = actualWidth / 200;

            WaveView waveView = new WaveView(context);
            waveView.initialized = false;
            waveView.color = Launcher.instance.getThemeColor();
            waveView.strokeWidth = waveStroke;
            waveView.ringSize = spacing;
            // Color, stroke and ring size are set unconditionally, but geometry and paint only for
            // a non-zero block.
            if (actualWidth != 0 || actualHeight != 0) {
                waveView.viewWidth = actualWidth;
                waveView.viewHeight = actualHeight;
                waveView.lineGap = actualWidth / 45;
                // Uses the same cell size as the icon grid below: 677 / 3 - 677 / 15 = 225 - 45 =
                // 180 with gap 36, so iconTop = 338 - 216 = 122, iconBottom = 338 + 216 = 554 and
                // iconColumnGap = 540 - 207 - 180 - 43 = 110.
                int waveIconSize = actualHeight / 3 - actualHeight / 15;
                int halfHeight = actualHeight / 2;
                int waveIconGap = waveIconSize / 5;
                waveView.iconTop = halfHeight - waveIconSize - waveIconGap;
                waveView.iconBottom = halfHeight + waveIconSize + waveIconGap;
                int edgeMargin = actualWidth / 25;
                waveView.iconColumnGap = actualWidth / 2 - spacing / 2 - waveIconSize - edgeMargin;
                waveView.paint = new Paint();
                waveView.cornerEffect = new CornerPathEffect(10.0F);
                waveView.path = new Path();
            }
            // Added without params, so the wave view gets RelativeLayout's default wrap-content
            // params, unlike the ring views.
            midLayout.addView(waveView);
            waveView.setBackgroundColor(Color.TRANSPARENT);
            Launcher.viewRegistry.addColorView(waveView);

            int centerX = actualWidth / 2;
            int halfSpacing = spacing / 2;
            int centerY = actualHeight / 2;
            String ringColor = Launcher.instance.getThemeColor();
            RelativeLayout outerLayout = new RelativeLayout(context);
            // One params object is shared by outerLayout and all six views inside it, so each is
            // the same 414-pixel square; the container sits at (540 - 207, 338 - 207) = (333, 131)
            // in the tall 1080 case.
            RelativeLayout.LayoutParams ringParams = new RelativeLayout.LayoutParams(spacing, spacing);
            outerLayout.setLayoutParams(ringParams);
            outerLayout.setX(centerX - halfSpacing);
            outerLayout.setY(centerY - halfSpacing);

            boolean ringAnimated = preferences.getBoolean(R.string.pref_key__animation_status, true);

            TickRingView innerTickRingView = new TickRingView(context);
            innerTickRingView.initialized = false;
            innerTickRingView.animationEnabled = ringAnimated;
            float pivot = halfSpacing;
            // The float pivot arguments are absolute pixels, so halfSpacing puts the pivot at the
            // centre of the ring. With an INFINITE repeat count the rotation loops indefinitely,
            // taking 45 s per turn; the star pattern below turns every 5 s.
            RotateAnimation animation = new RotateAnimation(0.0F, 360.0F, pivot, pivot);
            innerTickRingView.rotateAnimation = animation;
            animation.setInterpolator(new LinearInterpolator());
            animation.setRepeatCount(Animation.INFINITE);
            animation.setDuration(45000L);
            // Color, geometry and paints are set only for a non-zero size, but the rotation above
            // is created either way.
            if (spacing != 0) {
                innerTickRingView.color = ringColor;
                innerTickRingView.strokeWidth = spacing / 30;
                innerTickRingView.centerX = halfSpacing;
                innerTickRingView.centerY = halfSpacing;
                innerTickRingView.bounds = new RectF();
                innerTickRingView.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                innerTickRingView.paint.setStrokeWidth(innerTickRingView.strokeWidth / 3);
                // Radius pulls in by a quarter of the stroke: stroke 414 / 30 = 13, radius 207 - 3
                // = 204 and bounds (3, 3, 411, 411); the ring paint uses a third of the stroke, 4
                // pixels.
                int radius = halfSpacing - innerTickRingView.strokeWidth / 4;
                innerTickRingView.radius = radius;
                int ringCenterX = innerTickRingView.centerX;
                int ringCenterY = innerTickRingView.centerY;
                innerTickRingView.bounds.set(ringCenterX - radius, ringCenterY - radius, ringCenterX + radius, ringCenterY + radius);
                innerTickRingView.tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            }
            innerTickRingView.setLayoutParams(ringParams);
            innerTickRingView.setBackgroundColor(Color.parseColor("#00" + ringColor));
            outerLayout.addView(innerTickRingView);
            Launcher.viewRegistry.addColorView(innerTickRingView);
            Launcher.viewRegistry.addAnimatedView(innerTickRingView);

            // The two dashed rings are built identically except for the third argument, 1 and 0,
            // and both join the color and animated collections.
            DashedRingView innerDashRing1 = new DashedRingView(spacing, spacing, 1, context, ringColor, ringAnimated);
            innerDashRing1.setLayoutParams(ringParams);
            innerDashRing1.setBackgroundColor(Color.parseColor("#00" + ringColor));
            outerLayout.addView(innerDashRing1);
            Launcher.viewRegistry.addColorView(innerDashRing1);
            Launcher.viewRegistry.addAnimatedView(innerDashRing1);

            DashedRingView innerDashRing2 = new DashedRingView(spacing, spacing, 0, context, ringColor, ringAnimated);
            innerDashRing2.setLayoutParams(ringParams);
            innerDashRing2.setBackgroundColor(Color.parseColor("#00" + ringColor));
            outerLayout.addView(innerDashRing2);
            Launcher.viewRegistry.addColorView(innerDashRing2);
            Launcher.viewRegistry.addAnimatedView(innerDashRing2);

            RotatingArcView rArc = new RotatingArcView(spacing, spacing, 0, context, ringColor, ringAnimated);
            rArc.setLayoutParams(ringParams);
            rArc.setBackgroundColor(Color.parseColor("#00" + ringColor));
            outerLayout.addView(rArc);
            Launcher.viewRegistry.addColorView(rArc);
            Launcher.viewRegistry.addAnimatedView(rArc);

            AnalogGaugeView meterView = new AnalogGaugeView(context);
            meterView.initialized = false;
            if (spacing != 0) {
                meterView.strokeWidth = spacing / 30;
                meterView.centerX = halfSpacing;
                meterView.centerY = halfSpacing;
                meterView.bounds = new RectF();
                meterView.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                meterView.paint.setStyle(Paint.Style.STROKE);
                // The gauge radius comes from MathUtils.scaledOffset on the stroke and half the
                // spacing, and the bounds form a square of that radius around the centre.
                int radius = MathUtils.scaledOffset(meterView.strokeWidth, 13, 2, halfSpacing);
                meterView.radius = radius;
                int gaugeCenterX = meterView.centerX;
                int gaugeCenterY = meterView.centerY;
                meterView.bounds.set(gaugeCenterX - radius, gaugeCenterY - radius, gaugeCenterX + radius, gaugeCenterY + radius);
            }
            meterView.setLayoutParams(ringParams);
            meterView.setBackgroundColor(Color.parseColor("#00" + ringColor));
            outerLayout.addView(meterView);
            Launcher.viewRegistry.addColorView(meterView);

            StarPatternView starView = new StarPatternView(context);
            starView.initialized = false;
            starView.animationEnabled = ringAnimated;
            // Same absolute pivot as the tick ring, so both turn about the ring centre.
            RotateAnimation starAnimation = new RotateAnimation(0.0F, 360.0F, pivot, pivot);
            starView.rotateAnimation = starAnimation;
            starAnimation.setInterpolator(new LinearInterpolator());
            starAnimation.setRepeatCount(Animation.INFINITE);
            starAnimation.setDuration(5000L);
            if (spacing != 0) {
                starView.viewWidth = spacing;
                starView.color = ringColor;
                starView.strokeWidth = spacing / 30;
                starView.centerX = halfSpacing;
                starView.centerY = halfSpacing;
                starView.bounds = new RectF();
                starView.path = new Path();
                starView.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // The star paint uses a quarter of the 13-pixel stroke, 3 pixels.
                starView.paint.setStrokeWidth(starView.strokeWidth / 4);
            }
            starView.setOnTouchListener(new ClickAction(starView, context, spacing, spacing, 1));
            starView.setLayoutParams(ringParams);
            starView.setBackgroundColor(Color.parseColor("#00" + ringColor));
            outerLayout.addView(starView);
            Launcher.viewRegistry.addColorView(starView);
            Launcher.viewRegistry.addAnimatedView(starView);

            // A clickable ViewGroup consumes touches its children leave unhandled, so presses
            // inside the ring area do not fall through to the wave view underneath.
            outerLayout.setClickable(true);
            midLayout.addView(outerLayout);

            // App icons on both sides of the centre ring and along the bottom bar
            int[] translucentIndices = new int[0];
            {
                int cellSize = actualHeight / 3 - actualHeight / 15;
                int iconLeft = actualWidth / 25;
                int cellGap = cellSize / 5;
                // The top row sits one gap above a position from MathUtils.scaledOffset; the
                // middle row is centred on centerY and the bottom row starts one gap below it: 338
                // - 90 = 248 and 36 + 338 + 90 = 464 for the 677-high block.
                int iconTop = MathUtils.scaledOffset(cellSize, 3, 2, centerY) - cellGap;
                // The right column mirrors the left margin: 1080 - 180 - 43 = 857.
                int iconRight = actualWidth - cellSize - iconLeft;

                IconSpec rightTopSpec = createIconSpec(cellSize, cellSize, iconRight, iconTop, translucentIndices);
                // Slots 4 to 6 fill the right column top to bottom, and 7 to 9 the left column in
                // the same order.
                midLayout.addView(IconViewFactory.createIconView(icons, 4, rightTopSpec));

                int halfCell = cellSize / 2;
                int iconMiddleTop = centerY - halfCell;
                IconSpec rightCenterSpec = createIconSpec(cellSize, cellSize, iconRight, iconMiddleTop, translucentIndices);
                midLayout.addView(IconViewFactory.createIconView(icons, 5, rightCenterSpec));

                int iconBottomTop = cellGap + (centerY + halfCell);
                IconSpec rightBottomSpec = createIconSpec(cellSize, cellSize, iconRight, iconBottomTop, translucentIndices);
                midLayout.addView(IconViewFactory.createIconView(icons, 6, rightBottomSpec));

                IconSpec leftTopSpec = createIconSpec(cellSize, cellSize, iconLeft, iconTop, translucentIndices);
                midLayout.addView(IconViewFactory.createIconView(icons, 7, leftTopSpec));

                IconSpec leftCenterSpec = createIconSpec(cellSize, cellSize, iconLeft, iconMiddleTop, translucentIndices);
                midLayout.addView(IconViewFactory.createIconView(icons, 8, leftCenterSpec));

                IconSpec leftBottomSpec = createIconSpec(cellSize, cellSize, iconLeft, iconBottomTop, translucentIndices);
                midLayout.addView(IconViewFactory.createIconView(icons, 9, leftBottomSpec));

                // Bottom icons are width / 6 squares, 180 for 1080, placed 1080 / 7 = 154 pixels
                // below the strip's top; they go into bottomLayout, not midLayout.
                int bottomIconSize = midScreenWidth / 6;
                int bottomIconTop = midScreenWidth / 7;
                IconSpec leftSpec = createIconSpec(bottomIconSize, bottomIconSize, sideMargin, bottomIconTop, translucentIndices);
                bottomLayout.addView(IconViewFactory.createIconView(icons, 0, leftSpec));

                // Two inner icons sit a quarter of the free span either side of the bar's centre:
                // (1080 - 86 - 360) / 4 = 158, giving x = 292 and x = 608. The outer icons sit at
                // x = 43 and x = 857.
                int quarterSpan = (midScreenWidth - (sideMargin * 2 + bottomIconSize * 2)) / 4;
                int halfBottomIcon = bottomIconSize / 2;
                IconSpec centerLeftSpec = createIconSpec(bottomIconSize, bottomIconSize, midScreenWidth / 2 - quarterSpan - halfBottomIcon, bottomIconTop, translucentIndices);
                bottomLayout.addView(IconViewFactory.createIconView(icons, 1, centerLeftSpec));

                IconSpec centerRightSpec = createIconSpec(bottomIconSize, bottomIconSize, quarterSpan - halfBottomIcon + midScreenWidth / 2, bottomIconTop, translucentIndices);
                bottomLayout.addView(IconViewFactory.createIconView(icons, 2, centerRightSpec));

                IconSpec rightSpec = createIconSpec(bottomIconSize, bottomIconSize, midScreenWidth - bottomIconSize - sideMargin, bottomIconTop, translucentIndices);
                bottomLayout.addView(IconViewFactory.createIconView(icons, 3, rightSpec));
            }
        }
        return rootLayout;
    }

    /**
     * Sets only the size, position and index array from its arguments; the theme color, typeface,
     * icon style and iconOffset are read from Launcher.instance at call time, and the rest comes
     * from this builder's constants.
     */
    public final IconSpec createIconSpec(int width, int height, int leftMargin, int topMargin, int[] translucentIndices) {
        IconSpec spec = new IconSpec();
        spec.width = width;
        spec.height = height;

        // Throws NullPointerException when preferences is null, although nothing else in this
        // method reads it.
        preferences.getClass();
        Launcher launcher = Launcher.instance;
        spec.offset = launcher.iconOffset;
        spec.widthPercent = 95;
        spec.heightPercent = 95;
        // Icon and line alpha both take lineAlpha (75) and labelAlpha takes iconAlpha (also 75);
        // the width and height percentages are fixed at 95, the label is off, and the spec enables
        // both clicks and long clicks.
        spec.iconAlpha = lineAlpha;
        spec.lineAlpha = lineAlpha;
        spec.iconStyle = launcher.getIconStyle();
        spec.textColor = primaryColor;
        spec.typeface = Launcher.instance.getThemeTypeface();
        spec.color = Launcher.instance.getThemeColor();
        spec.showLabel = false;
        spec.left = leftMargin;
        spec.top = topMargin;
        spec.labelAlpha = iconAlpha;
        spec.indices = translucentIndices;
        spec.clickable = true;
        spec.longClickable = true;
        return spec;
    }

}
