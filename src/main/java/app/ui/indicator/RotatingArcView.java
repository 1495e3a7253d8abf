/*
 * Draws short or paired arcs on one circle, coloured from the label string, and spins them with an
 * endless linear rotation whose direction and speed depend on type. The constructor builds the
 * animation, then setupGeometry derives unit, the centre, the paint and a fixed bounds rectangle
 * from the size; onDraw only sets stroke and colour and draws into that rectangle. setText and
 * setSpinning store their values and touch the view only while attached, and onAttachedToWindow
 * starts or clears the animation from the stored flag.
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

public final class RotatingArcView extends RelativeLayout implements TextTarget, Spinnable {

    public Paint paint;
    public int unit;
    public int centerX;
    public int centerY;
    public String label;
    public RectF bounds;
    public boolean attached = false;
    public boolean spinning;
    public final RotateAnimation spinAnimation;
    /**
     * The methods match types 0, 1 and 2 differently. The constructor's default covers 0 and
     * anything above 2, so type 0 and types 3 and up share the 15-second counter-clockwise spin
     * while drawing different shapes. Type 1 turns clockwise once a minute and type 2 once a
     * second.
     */
    public final int type;

    public RotatingArcView(int width, int height, int type, Context context, String text, boolean spinningEnabled) {
        super(context);
        this.type = type;
        switch (type) {
            default: {
                attached = false;
                spinning = spinningEnabled;

                // Sweeping from 360 to 0 turns counter-clockwise; the pivot is the centre computed
                // from the constructor size.
                spinAnimation = new RotateAnimation(360, 0, width / 2, height / 2);
                spinAnimation.setInterpolator(new LinearInterpolator());
                spinAnimation.setRepeatCount(Animation.INFINITE);
                spinAnimation.setDuration(15000);

                setupGeometry(width, height, text);
                break;
            }

            case 1: {
                spinning = spinningEnabled;

                spinAnimation = new RotateAnimation(0, 360, width / 2, height / 2);
                spinAnimation.setInterpolator(new LinearInterpolator());
                spinAnimation.setRepeatCount(Animation.INFINITE);
                spinAnimation.setDuration(60000);

                setupGeometry(width, height, text);
                break;
            }

            case 2: {
                // Only this branch presets label, so a type-2 view created with zero width and
                // height keeps an empty label; otherwise setupGeometry replaces it with text.
                label = "";
                attached = false;
                spinning = spinningEnabled;

                spinAnimation = new RotateAnimation(0, 360, width / 2, height / 2);
                spinAnimation.setInterpolator(new LinearInterpolator());
                spinAnimation.setRepeatCount(Animation.INFINITE);
                spinAnimation.setDuration(1000);
                setupGeometry(width, height, text);
                break;
            }
        }
    }

    /**
     * The label is kept even while detached, and applyColor reads it on the next draw; invalidate
     * is requested only while attached. All branches behave alike.
     */
    @Override
    public void setText(String text) {
        switch (type) {
            case 0: {
                this.label = text;
                if (attached) invalidate();
                break;
            }

            case 1: {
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

            case 1: {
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
     * All assignments are skipped when width and height are both zero. With width 300, unit is 10
     * and the centre is 150,150. Types 0 and 1 take their radius from insetRadius with insets 11
     * and 7, while other types use centerX minus two units, here 130.
     */
    public void setupGeometry(int width, int height, String text) {
        switch (type) {
            case 0: {
                if (width != 0 || height != 0) {
                    this.label = text;
                    unit = width / 30;
                    centerX = width / 2;
                    centerY = height / 2;
                    bounds = new RectF();
                    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    int arcRadius = MathUtils.insetRadius(unit, 11, 2, centerX);
                    // The same radius is used on both axes, so bounds stays square around the
                    // centre even when height differs from width.
                    bounds.set(centerX - arcRadius, centerY - arcRadius, centerX + arcRadius, centerY + arcRadius);
                }
                break;
            }

            case 1: {
                if (width != 0 || height != 0) {
                    this.label = text;
                    unit = width / 30;
                    centerX = width / 2;
                    centerY = height / 2;
                    bounds = new RectF();
                    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    int arcRadius = MathUtils.insetRadius(unit, 7, 2, centerX);
                    bounds.set(centerX - arcRadius, centerY - arcRadius, centerX + arcRadius, centerY + arcRadius);
                }
                break;
            }

            default: {
                if (width != 0 || height != 0) {
                    this.label = text;
                    unit = width / 30;
                    centerX = width / 2;
                    centerY = height / 2;
                    bounds = new RectF();
                    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    int arcRadius = centerX - unit * 2;
                    bounds.set(centerX - arcRadius, centerY - arcRadius, centerX + arcRadius, centerY + arcRadius);
                }
                break;
            }
        }
    }

    /**
     * super runs before attached is set, and the stored spinning flag decides whether the
     * animation starts; the three branches are identical.
     */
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

            case 1: {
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

    /**
     * attached is cleared before super, so later setText or setSpinning calls no longer invalidate
     * or animate.
     */
    @Override
    public void onDetachedFromWindow() {
        switch (type) {
            case 0: {
                attached = false;
                super.onDetachedFromWindow();
                break;
            }

            case 1: {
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
                // unit/4 truncates, so unit 10 gives a 2-pixel stroke.
                paint.setStrokeWidth(unit / 4);
                // Two 120-degree arcs, from 30 to 150 and from 210 to 330, sit opposite each other
                // with 60-degree gaps at 150–210 and 330–30.
                canvas.drawArc(bounds, 30, 360 / 3, false, paint);
                canvas.drawArc(bounds, 210, 360 / 3, false, paint);
                break;
            }

            case 1: {
                super.onDraw(canvas);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(unit);
                // This is the same colour call as in the other branches, but with the prefix "#80"
                // instead of "#".
                KeyboardDrawUtil.applyColor(new StringBuilder().append("#80"), label, paint);
                // A single 20-degree arc from 10 to 30 degrees is drawn with a full-unit stroke;
                // the rotation carries it round the circle.
                canvas.drawArc(bounds, 10, 20, false, paint);
                break;
            }

            default: {
                super.onDraw(canvas);
                KeyboardDrawUtil.applyColor(new StringBuilder().append("#"), label, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(unit);
                // With type 2's one-second spin, this single 10-degree arc from 10 to 20 degrees
                // circles the ring once a second.
                canvas.drawArc(bounds, 10, 10, false, paint);
                break;
            }
        }
    }
}
