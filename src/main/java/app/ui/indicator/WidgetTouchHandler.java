/*
 * Handles gestures for the battery and clock widgets, with mode deciding which: 0 means the owner
 * is a BatteryWidgetView, and any other value a ClockView. Swipes and long press forward fixed
 * gesture codes to the Launcher instance, the same in both modes. A touch-down records its
 * position on the owner. Depending on the hit zone, it opens the system battery or alarm screen,
 * launches a package chosen in settings, or forwards a clock-area tap. onBind posts a bind event
 * tagged with the widget kind.
 */
package app.ui.indicator;

import android.content.Context;
import android.content.Intent;
import android.provider.AlarmClock;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.emoji2.text.s_2;

import com.alvaria.circuitlauncher.Launcher;
import com.alvaria.circuitlauncher.R;

import numeric.Arithmetic;
import utils.AppSettings;
import utils.LauncherUtils;
import utils.OnSwipeTouchListener;

public final class WidgetTouchHandler extends OnSwipeTouchListener {
    public final int mode;
    public final RelativeLayout owner;
    public final int width;
    public final int height;
    /**
     * Used for package-manager lookups and startActivity. It holds the ctx argument, not the
     * context passed to the superclass.
     */
    public final Context context;

    public WidgetTouchHandler(RelativeLayout owner, Context context, int width, int height, Context ctx, int flag) {
        super(context);
        // mode also fixes the owner type: onTouch casts owner according to mode, so a mismatch
        // throws ClassCastException on the first touch-down.
        this.mode = flag;
        this.owner = owner;
        this.width = width;
        this.height = height;
        this.context = ctx;
    }

    @Override
    public final void onSwipeRight() {
        // Both branches send the same gesture code, so mode makes no difference to swipes; the
        // same holds for the other swipes and the long press.
        switch (this.mode) {
            case 0:
                Launcher.instance.onGesture(3);
                break;
            default:
                Launcher.instance.onGesture(3);
                break;
        }
    }

    @Override
    public final void onSwipeLeft() {
        switch (this.mode) {
            case 0:
                Launcher.instance.onGesture(2);
                break;
            default:
                Launcher.instance.onGesture(2);
                break;
        }
    }

    @Override
    public final void onSwipeUp() {
        switch (this.mode) {
            case 0:
                Launcher.instance.onGesture(1);
                break;
            default:
                Launcher.instance.onGesture(1);
                break;
        }
    }

    @Override
    public final void onSwipeDown() {
        switch (this.mode) {
            case 0:
                Launcher.instance.onGesture(4);
                break;
            default:
                Launcher.instance.onGesture(4);
                break;
        }
    }

    @Override
    public final void onTouch(MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                // Only ACTION_DOWN is acted on; moves and releases pass through without effect.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    BatteryWidgetView batteryView = (BatteryWidgetView) this.owner;
                    batteryView.touchX = motionEvent.getX();
                    float y = motionEvent.getY();
                    float x = batteryView.touchX;
                    // The battery hit zone is the full width and the lower three quarters of the
                    // height. height / 4 is integer division, so a height of 201 gives 50.
                    if (x > 0.0f && x < this.width && y > this.height / 4 && y < this.height) {
                        // Unless a custom battery app has been chosen, the system power usage
                        // screen opens, but only if some activity resolves for it; otherwise the
                        // touch does nothing.
                        if (!AppSettings.get().prefs.getBoolean(R.string.pref_key__is_default_battery_changed, false)) {
                            Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (this.context.getPackageManager().resolveActivity(intent, 0) != null) {
                                this.context.startActivity(intent);
                                break;
                            }
                        } else {
                            // The stored package name defaults to an empty string when the
                            // preference is absent.
                            LauncherUtils.launchPackage(AppSettings.get().prefs.getString(R.string.pref_key__default_battery_activity_pkg, ""));
                        }
                    }
                }
                break;
            default:
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    ClockView clockView = (ClockView) this.owner;
                    clockView.offsetX = motionEvent.getX();
                    float y = motionEvent.getY();
                    clockView.offsetY = y;
                    float x = clockView.offsetX;
                    // Left half, middle band: alarms
                    if (x > 0.0f && x < this.width / 2.0f) {
                        // The band is h/4 < y < 3h/4, so a height of 200 accepts 50 < y < 150.
                        float h = this.height;
                        float quarter = h / 4.0f;
                        if (y > quarter && y < h - quarter) {
                            if (!AppSettings.get().prefs.getBoolean(R.string.pref_key__is_default_clock_changed, false)) {
                                Intent intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (this.context.getPackageManager().resolveActivity(intent, 0) != null) {
                                    this.context.startActivity(intent);
                                }
                            } else {
                                LauncherUtils.launchPackage(AppSettings.get().prefs.getString(R.string.pref_key__default_clock_activity_pkg, ""));
                            }
                        }
                    }
                    // The right-hand zones are each tested on their own rather than as else-if
                    // branches, so a touch inside overlapping zones fires every matching action.
                    float w = this.width;
                    float halfWidth = w / 2.0f;
                    // With width 400 and unit 5, this x range is 210 < x < 300.
                    if (x > clockView.unit * 2 + halfWidth && x < w - w / 4.0f) {
                        float h = this.height;
                        // The lower bound is 78% of the height (h minus 22% of it), and the upper
                        // bound comes from Arithmetic.percentOffset.
                        if (y > h - this.height * 22 / 100.0f && y < Arithmetic.percentOffset(h, 40.0f, 100.0f, h)) {
                            if (!AppSettings.get().prefs.getBoolean(R.string.pref_key__is_default_clock_changed, false)) {
                                Intent intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (this.context.getPackageManager().resolveActivity(intent, 0) != null) {
                                    this.context.startActivity(intent);
                                }
                            } else {
                                LauncherUtils.launchPackage(AppSettings.get().prefs.getString(R.string.pref_key__default_clock_activity_pkg, ""));
                            }
                        }
                    }
                    if (x > clockView.unit * 2 + halfWidth && x < w - w / 4.0f) {
                        float h = this.height;
                        if (y > Arithmetic.percentOffset(h, 22.0f, 100.0f, h) && y < h) {
                            LauncherUtils.onClockAreaTap();
                        }
                    }
                    // This zone reaches further right, to five sixths of the width (333.3 at width
                    // 400), and covers the top half of the height.
                    if (x > halfWidth + clockView.unit * 2 && x < w - w / 6.0f) {
                        if (y > 0.0f && y < this.height / 2.0f) {
                            LauncherUtils.onClockAreaTap();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public final void onLongPress() {
        switch (this.mode) {
            case 0:
                Launcher.instance.onGesture(5);
                break;
            default:
                Launcher.instance.onGesture(5);
                break;
        }
    }

    @Override
    public final void onBind() {
        switch (this.mode) {
            case 0:
                // Tags the bind event with BATTERY; every other mode uses CLOCK.
                LauncherUtils.postEvent(new s_2().c("BATTERY"), "BIND_VIEW");
                break;
            default:
                LauncherUtils.postEvent(new s_2().c("CLOCK"), "BIND_VIEW");
                break;
        }
    }
}
