/*
 * Draws a black disc with a broken coloured ring on it: pairs of short arcs in ringPaint, each
 * pair followed by a wider arc in tickPaint, both coloured from the label. The paints, bounds,
 * radius, unit, the centre and spinAnimation are public fields set by the caller before drawing;
 * text and spinning changes are stored and applied only while attached.
 */
package app.ui.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import com.alvaria.circuitlauncher.customkeyboard.KeyboardDrawUtil;
import motion.Spinnable;
import theme.TextTarget;

public final class TickRingView extends RelativeLayout implements TextTarget, Spinnable {

    public Paint ringPaint, tickPaint;
    public int unit;
    public int centerX;
    public int centerY;
    public int radius;
    public RectF bounds;
    public RotateAnimation spinAnimation;
    public String label;
    public boolean attached;
    public boolean spinning;
    public float angle;
    public int cntr;

    public TickRingView(Context context) {
        super(context);
    }

    @Override public void setText(String text) { this.label = text; if (attached) invalidate(); }
    @Override public void setTypeface(Typeface typeface) { }
    @Override public void reset() { }

    @Override
    public void setSpinning(boolean flag) {
        spinning = flag;
        if (attached) {
            if (flag) { if (spinAnimation != null) startAnimation(spinAnimation); } else clearAnimation();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        if (spinning) { if (spinAnimation != null) startAnimation(spinAnimation); } else clearAnimation();
    }

    @Override public void onDetachedFromWindow() { attached = false; super.onDetachedFromWindow(); }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ringPaint.setStyle(Paint.Style.FILL);
        // The disc is filled black first; ringPaint is then switched to stroke and recoloured for
        // the arcs, keeping its caller-set stroke width.
        ringPaint.setColor(Color.BLACK);
        canvas.drawCircle(centerX,centerY,radius,ringPaint);
        ringPaint.setStyle(Paint.Style.STROKE);
        KeyboardDrawUtil.applyColor(new StringBuilder().append("#"), label, ringPaint);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeWidth(unit/3);
        KeyboardDrawUtil.applyColor(new StringBuilder().append("#00"), label, tickPaint);
        angle = 0;
        cntr = 0;
        // every second tick is followed by a wider gap drawn with the tick paint
        for (int i =0;i<=19;i++) {
            canvas.drawArc(bounds,angle, 8,false, ringPaint);
            angle = angle+10;
            cntr++;
            if(cntr ==2) {
                canvas.drawArc(bounds, angle, 15, false, tickPaint);
                angle = angle+15;
                cntr =0;
            }
        }
    }
}
