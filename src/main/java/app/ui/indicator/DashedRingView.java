/*
 * Draws a ring indicator in one of two styles chosen by type, coloured from the label string, and
 * can spin it with an endless linear rotation. The constructor builds the rotation and then calls
 * setupGeometry, which derives strokeWidth, the centre and the paint from the size; onDraw reads
 * those fields on each frame. setText and setSpinning store their value first and touch the view
 * only while attached, and onAttachedToWindow replays the stored spinning flag, so calls made
 * before attachment take effect once the view is shown.
 */
package app.ui.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import com.alvaria.circuitlauncher.customkeyboard.KeyboardDrawUtil;
import motion.Spinnable;
import theme.TextTarget;
import util.MathUtils;

public final class DashedRingView extends RelativeLayout implements TextTarget, Spinnable {

    public Paint paint;
    public int strokeWidth, viewWidth;
    public int centerX;
    public int centerY;
    public String label;
    public RectF bounds;
    public boolean attached = false;
    public boolean spinning;
    public final RotateAnimation spinAnimation;
    public float angle;
    /**
     * The methods split type differently: the constructor tests for 1, while every other method
     * tests for 0. So type 0 gets a 20-second clockwise spin with the tick-ring drawing, type 1
     * gets a 25-second counter-clockwise spin with the dashed drawing, and any other value gets
     * the 20-second clockwise spin with the dashed drawing.
     */
    public final int type;

    public DashedRingView(int width, int height, int type, Context context, String text, boolean spinningEnabled) {
        super(context);
        this.type = type;
        switch (type) {
            default: {
                attached = false;
                spinning = spinningEnabled;

                // The pivot is given in pixels and is the view centre taken from the constructor
                // size. Going from 0 to 360 with a linear interpolator and infinite repeat gives a
                // steady clockwise turn every 20 seconds.
                spinAnimation = new RotateAnimation(0, 360, width / 2, height / 2);
                spinAnimation.setInterpolator(new LinearInterpolator());
                spinAnimation.setRepeatCount(Animation.INFINITE);
                spinAnimation.setDuration(20000);

                setupGeometry(width, height, text);
                break;
            }

            case 1: {
                spinning = spinningEnabled;

                spinAnimation = new RotateAnimation(360, 0, width / 2, height / 2);
                spinAnimation.setInterpolator(new LinearInterpolator());
                spinAnimation.setRepeatCount(Animation.INFINITE);
                spinAnimation.setDuration(25000);

                setupGeometry(width, height, text);
                break;
            }
        }
    }

    @Override
    public void setText(String text) {
        switch (type) {
            case 0: {
                this.label = text;
                if (attached) invalidate();
                break;
            }

            default: {
                this.label = text;
                if (attached) invalidate();
                break;
            }
        }
    }

    @Override
    public void setTypeface(Typeface typeface) { }

    @Override
    public void reset() { }

    @Override
    public void setSpinning(boolean flag) {
        switch (type) {
            case 0: {
                spinning = flag;
                if (attached) {
                    if (flag) {
                        if (spinAnimation != null) startAnimation(spinAnimation);
                    } else {
                        clearAnimation();
                    }
                }
                break;
            }

            default: {
                spinning = flag;
                if (attached) {
                    if (flag) {
                        if (spinAnimation != null) startAnimation(spinAnimation);
                    } else {
                        clearAnimation();
                    }
                }
                break;
            }
        }
    }

    /**
     * Nothing is assigned when width and height are both zero, and onDraw then has no paint or
     * bounds to use. With width 300, strokeWidth is 10 and the centre is 150,150. Type 0 keeps
     * viewWidth and sizes its rings at draw time; other types fix bounds once here.
     */
    public void setupGeometry(int width, int height, String text) {
        switch (type) {
            case 0: {
                if (width != 0 || height != 0) {
                    viewWidth = width;
                    this.label = text;
                    strokeWidth = width / 30;
                    centerX = width / 2;
                    centerY = height / 2;
                    bounds = new RectF();
                    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                }
                break;
            }

            default: {
                if (width != 0 || height != 0) {
                    this.label = text;
                    strokeWidth = width / 30;
                    centerX = width / 2;
                    centerY = height / 2;
                    bounds = new RectF();
                    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    int r1 = MathUtils.insetRadius(strokeWidth, 3, 2, centerX);
                    bounds.set(centerX - r1, centerY - r1, centerX + r1, centerY + r1);
                }
                break;
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        switch (type) {
            case 0: {
                super.onAttachedToWindow();
                attached = true;
                if (spinning) {
                    if (spinAnimation != null) startAnimation(spinAnimation);
                } else {
                    clearAnimation();
                }
                break;
            }

            default: {
                super.onAttachedToWindow();
                attached = true;
                if (spinning) {
                    if (spinAnimation != null) startAnimation(spinAnimation);
                } else {
                    clearAnimation();
                }
                break;
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        switch (type) {
            case 0: {
                attached = false;
                super.onDetachedFromWindow();
                break;
            }

            default: {
                attached = false;
                super.onDetachedFromWindow();
                break;
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        switch (type) {
            case 0: {
                super.onDraw(canvas);
                paint.setStyle(Paint.Style.STROKE);
                KeyboardDrawUtil.applyColor(new StringBuilder().append("#"), label, paint);
                paint.setStrokeWidth(strokeWidth / 4);
                // Three concentric radii come from insetRadius with insets 5, 7 and 9, measured
                // against half of viewWidth. Bounds is reset before each arc because all three
                // rings share one rectangle.
                int innerRadius = MathUtils.insetRadius(strokeWidth, 5, 2, viewWidth / 2);
                bounds.set(centerX - innerRadius, centerY - innerRadius, centerX + innerRadius, centerY + innerRadius);
                canvas.drawArc(bounds, 0, 360, false, paint);
                paint.setStrokeWidth(strokeWidth);
                int midRadius = MathUtils.insetRadius(strokeWidth, 7, 2, viewWidth / 2);
                bounds.set(centerX - midRadius, centerY - midRadius, centerX + midRadius, centerY + midRadius);
                angle = 0;
                // The loop draws 72 dashes of 2 degrees each, stepped 5 degrees apart; 72 × 5 =
                // 360, so the dashes go fully round with even 3-degree gaps.
                for (int i = 0; i <= 71; i++) {
                    canvas.drawArc(bounds, angle, 2, false, paint);
                    angle += 5;
                }
                paint.setStrokeWidth(strokeWidth / 4);
                int outerRadius = MathUtils.insetRadius(strokeWidth, 9, 2, viewWidth / 2);
                bounds.set(centerX - outerRadius, centerY - outerRadius, centerX + outerRadius, centerY + outerRadius);
                canvas.drawArc(bounds, 0, 360, false, paint);
                break;
            }

            default: {
                super.onDraw(canvas);
                paint.setStyle(Paint.Style.STROKE);
                // strokeWidth 10 gives a 15-pixel stroke here; the arcs use the bounds fixed in
                // setupGeometry.
                paint.setStrokeWidth(strokeWidth * 3 / 2);
                KeyboardDrawUtil.applyColor(new StringBuilder().append("#90"), label, paint);
                angle = 0;
                // this style does not use viewWidth, so it serves as the dash pair counter
                viewWidth = 0;
                // Each dash sweeps 12 degrees, and the step is 12 + 3 = 15 by integer division,
                // plus 22 after every second dash, so a pair spans 52 degrees. The 14 dashes form
                // 7 pairs starting at 0, 52, … 312; the last dash ends at 339, which leaves a
                // 21-degree gap before 0 instead of the usual 25.
                for (int i = 0; i <= 13; i++) {
                    canvas.drawArc(bounds, angle, 360 / 30, false, paint);
                    angle += 360 / 30 + 360 / 30 / 4;
                    viewWidth++;
                    if (viewWidth == 2) {
                        angle += 22;
                        viewWidth = 0;
                    }
                }
                break;
            }
        }
    }
}
