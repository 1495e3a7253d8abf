/*
 * Draws a battery gauge: a percentage label across the middle, concentric circular arcs, and five
 * filled bars stacked upward from the vertical centre. updateBatteryLevel reads the system
 * capacity into level and builds the label that onDraw prints. The paints, path, bounds, typeface
 * and corner effect must be set before the first draw, and text must hold hex colour digits
 * without the leading '#'. attached tracks window attachment, and each attach schedules a delayed
 * callback.
 */
package app.ui.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Handler;
import android.text.TextPaint;
import android.widget.RelativeLayout;

import com.alvaria.circuitlauncher.Launcher;
import com.alvaria.circuitlauncher.customkeyboard.KeyboardDrawUtil;

import callbacks.Updatable;
import drawing.MathUtils;
import numeric.Arithmetic;

public final class BatteryWidgetView extends RelativeLayout implements Updatable {
    /**
     * This stays empty until updateBatteryLevel runs, so a draw before then prints nothing along
     * the text path.
     */
    public String label = "";
    /**
     * Hex colour digits without '#'; onDraw prefixes them with "#" or "#80".
     */
    public String text;
    public int width;
    public int height;
    public int unit;
    public int level;
    public int centerX;
    public int centerY;
    public int radius;
    /**
     * WidgetTouchHandler writes the touch x here on each ACTION_DOWN.
     */
    public float touchX;
    public int left;
    public int right;
    public int stepSize;
    public int spacing;
    public RectF bounds;
    public Path path;
    public Paint strokePaint;
    public TextPaint textPaint;
    public Typeface typeface;
    public CornerPathEffect cornerEffect;
    /**
     * True from onAttachedToWindow until onDetachedFromWindow.
     */
    public boolean attached;

    public BatteryWidgetView(Context context) {
        super(context);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        // The callback runs 350 ms later on the Looper of the thread that created this Handler.
        new Handler().postDelayed(new androidx.activity.i_2(this, 17), 350L);
    }

    public final void updateBatteryLevel() {
        Context context = Launcher.instance;
        // Falls back to 50% when the level can't be read
        float batteryLevel = 50.0F;
        if (context != null) {
            try {
                // Any exception from the service lookup or the property read keeps the default,
                // and a null Launcher.instance skips the read entirely.
                batteryLevel = ((BatteryManager) context.getSystemService(Context.BATTERY_SERVICE)).getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            } catch (Exception e) {}
        }
        // The float is truncated to an int, so 87.0 becomes 87 and the label reads "87%".
        this.level = (int) batteryLevel;
        this.label = this.level + "%";
    }

    @Override
    public void onDetachedFromWindow() {
        this.attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setTypeface(this.typeface);
        this.textPaint.setColor(Color.parseColor("#" + text));
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        // Text size and vertical offset both scale with unit. With unit 4 they are 20 and 10; unit
        // * 5 / 2 is integer division, so unit 3 gives an offset of 7.
        this.textPaint.setTextSize(unit * 5);
        this.path.reset();
        // The text path spans the middle half of the width at mid-height, and CENTER alignment
        // centres the label on that span.
        this.path.moveTo(width / 4, height / 2);
        this.path.lineTo(width * 3 / 4, height / 2);
        canvas.drawTextOnPath(this.label, this.path, 0.0F, unit * 5 / 2, this.textPaint);
        KeyboardDrawUtil.applyColor(new StringBuilder("#"), text, this.strokePaint);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(unit);
        // The outer radius is one unit less than the half width, so the unit-wide stroke stays
        // inside the view. For example, width 200 and unit 4 give radius 96, with the stroke's
        // outer edge at 98.
        this.radius = (width / 2) - unit;
        this.bounds.set(this.centerX - this.radius, this.centerY - this.radius, this.centerX + this.radius, this.centerY + this.radius);
        // A solid 220° arc starting at 10°, measured clockwise from three o'clock.
        canvas.drawArc(this.bounds, 10.0F, 220.0F, false, this.strokePaint);
        // "#80" followed by six hex digits gives an ARGB colour at half alpha. The 270° arc drawn
        // next uses the same circle, so it overlays the solid arc from 10° to 230°.
        KeyboardDrawUtil.applyColor(new StringBuilder("#80"), text, this.strokePaint);
        this.bounds.set(this.centerX - this.radius, this.centerY - this.radius, this.centerX + this.radius, this.centerY + this.radius);
        canvas.drawArc(this.bounds, 10.0F, 270.0F, false, this.strokePaint);
        this.strokePaint.setStrokeWidth(unit * 3);
        // The thicker inner ring takes its radius from MathUtils.mulDivOffset applied to unit and
        // the half width, and is stroked three units wide.
        this.radius = (int) MathUtils.mulDivOffset(unit, 7, 2, width / 2);
        this.bounds.set(this.centerX - this.radius, this.centerY - this.radius, this.centerX + this.radius, this.centerY + this.radius);
        canvas.drawArc(this.bounds, 10.0F, 270.0F, false, this.strokePaint);
        KeyboardDrawUtil.applyColor(new StringBuilder("#"), text, this.strokePaint);
        this.strokePaint.setStrokeWidth(unit / 2);
        // The bars are filled through a CornerPathEffect, which rounds each rectangle's corners.
        this.strokePaint.setPathEffect(this.cornerEffect);
        this.strokePaint.setStyle(Paint.Style.FILL);
        // Four bars stack upward from height/2, each stepSize tall with spacing between them. For
        // example, height 200, stepSize 10 and spacing 4 give y ranges 100–90, 86–76, 72–62 and
        // 58–48.
        this.path.reset();
        this.path.moveTo(left, height / 2);
        this.path.lineTo(right, height / 2);
        this.path.lineTo(right, height / 2 - stepSize);
        this.path.lineTo(left, height / 2 - stepSize);
        this.path.lineTo(left, height / 2);
        canvas.drawPath(this.path, this.strokePaint);
        this.path.reset();
        this.path.moveTo(left, height / 2 - (stepSize + spacing));
        this.path.lineTo(right, height / 2 - (stepSize + spacing));
        this.path.lineTo(right, height / 2 - (stepSize * 2 + spacing));
        this.path.lineTo(left, height / 2 - (stepSize * 2 + spacing));
        this.path.lineTo(left, height / 2 - (stepSize + spacing));
        canvas.drawPath(this.path, this.strokePaint);
        this.path.reset();
        this.path.moveTo(left, height / 2 - (stepSize * 2 + (spacing * 2)));
        this.path.lineTo(right, height / 2 - (stepSize * 2 + (spacing * 2)));
        this.path.lineTo(right, height / 2 - (stepSize * 3 + (spacing * 2)));
        this.path.lineTo(left, height / 2 - (stepSize * 3 + (spacing * 2)));
        this.path.lineTo(left, height / 2 - (stepSize * 2 + (spacing * 2)));
        canvas.drawPath(this.path, this.strokePaint);
        this.path.reset();
        this.path.moveTo(left, height / 2 - (stepSize * 3 + (spacing * 3)));
        this.path.lineTo(right, height / 2 - (stepSize * 3 + (spacing * 3)));
        this.path.lineTo(right, height / 2 - (stepSize * 4 + (spacing * 3)));
        this.path.lineTo(left, height / 2 - (stepSize * 4 + (spacing * 3)));
        this.path.lineTo(left, height / 2 - (stepSize * 3 + (spacing * 3)));
        canvas.drawPath(this.path, this.strokePaint);
        // The fifth bar sits directly on the fourth with no spacing (48–38 in that example). Its x
        // edges come from mulDivOffset applied to left and right.
        this.path.reset();
        this.path.moveTo(MathUtils.mulDivOffset(unit, 3, 2, left), height / 2 - (stepSize * 4 + (spacing * 3)));
        this.path.lineTo(Arithmetic.mulDivOffset(unit, 3, 2, right), height / 2 - (stepSize * 4 + (spacing * 3)));
        this.path.lineTo(Arithmetic.mulDivOffset(unit, 3, 2, right), height / 2 - (stepSize * 5 + (spacing * 3)));
        this.path.lineTo(MathUtils.mulDivOffset(unit, 3, 2, left), height / 2 - (stepSize * 5 + (spacing * 3)));
        this.path.lineTo(MathUtils.mulDivOffset(unit, 3, 2, left), height / 2 - (stepSize * 4 + (spacing * 3)));
        canvas.drawPath(this.path, this.strokePaint);
    }

}
