/*
 * Draws a badge: a filled disc, two outline rings, a half-circle arc and an eight-pointed star
 * made of two filled squares offset by 45 degrees, all coloured from the label string. Every draw
 * input, including paint, bounds, starPath, unit, the centre, viewWidth and spinAnimation, is a
 * public field assigned by the caller, and the constructor sets none of them. Text and spinning
 * changes are stored and change the view only while attached.
 */
package app.ui.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import com.alvaria.circuitlauncher.customkeyboard.KeyboardDrawUtil;
import motion.Spinnable;
import theme.TextTarget;
import util.MathUtils;

public final class StarPatternView extends RelativeLayout implements TextTarget, Spinnable {

    public Paint paint;
    public int unit;
    public int centerX;
    public int centerY;
    public int radius;
    /**
     * This is the angle of the first star corner; both squares are offset from it.
     */
    public static final int defaultZero = 0;
    public int vertexX, vertexY, nextX, nextY;
    public float baseAngle;
    public String label;
    public boolean spinning;
    public RectF bounds;
    public RotateAnimation spinAnimation;
    public Path starPath;
    public boolean attached;
    public int viewWidth;

    public StarPatternView(Context context) {
        super(context);
    }

    @Override public void setText(String text) { this.label = text; if (attached) invalidate(); }
    @Override public void setTypeface(Typeface typeface) { }
    @Override public void reset() { }

    /**
     * The flag is stored even while detached; onAttachedToWindow later starts or clears
     * spinAnimation from it, and a null animation is skipped.
     */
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
        paint.setStyle(Paint.Style.FILL);
        KeyboardDrawUtil.applyColor(new StringBuilder().append("#80"), label, paint);
        // With centerX 150 and unit 10, this disc has radius 80 and the outline ring below has
        // radius 40.
        canvas.drawCircle(centerX, centerY, centerX- unit *7, paint);
        paint.setStyle(Paint.Style.STROKE);
        KeyboardDrawUtil.applyColor(new StringBuilder().append("#"), label, paint);
        canvas.drawCircle(centerX, centerY, centerX- unit *11, paint);
        canvas.drawCircle(centerX, centerY, MathUtils.insetRadius(unit, 17, 2, centerX), paint);
        // radius is reused: here it holds the arc radius, and later it holds the star's corner
        // radius.
        radius = MathUtils.insetRadius(unit, 15, 2, centerX);
        bounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        // This is a half-circle from 45 to 225 degrees, drawn with stroke style and the caller's
        // stroke width.
        canvas.drawArc(bounds, 45, 180, false, paint);
        paint.setStyle(Paint.Style.FILL);
        KeyboardDrawUtil.applyColor(new StringBuilder().append("#"), label, paint);
        // first square, corners at 0, 90, 180 and 270 degrees
        radius = viewWidth/2- unit *11;
        vertexX = (int) KeyboardDrawUtil.pointOnCircleX(defaultZero,radius,centerX);
        vertexY = (int) KeyboardDrawUtil.pointOnCircleY(defaultZero,radius,centerY);
        nextX = (int) KeyboardDrawUtil.pointOnCircleX(90,radius,centerX);
        nextY = (int) KeyboardDrawUtil.pointOnCircleY(90,radius,centerY);
        // The path is cleared before each square so that the second fill does not redraw the
        // first.
        starPath.reset();
        starPath.moveTo(vertexX, vertexY);
        starPath.lineTo(nextX, nextY);
        vertexX = (int) KeyboardDrawUtil.pointOnCircleX(180,radius,centerX);
        vertexY = (int) KeyboardDrawUtil.pointOnCircleY(180,radius,centerY);
        nextX = (int) KeyboardDrawUtil.pointOnCircleX(270,radius,centerX);
        nextY = (int) KeyboardDrawUtil.pointOnCircleY(270,radius,centerY);
        starPath.lineTo(vertexX, vertexY);
        starPath.lineTo(nextX, nextY);
        // The fifth point is computed at 360 degrees, the angle equivalent to the 0-degree start;
        // a FILL-style path is closed implicitly in any case.
        vertexX = (int) KeyboardDrawUtil.pointOnCircleX(90+90+90+90,radius,centerX);
        vertexY = (int) KeyboardDrawUtil.pointOnCircleY(90+90+90+90,radius,centerY);
        starPath.lineTo(vertexX, vertexY);
        canvas.drawPath(starPath, paint);
        paint.setStyle(Paint.Style.FILL);
        KeyboardDrawUtil.applyColor(new StringBuilder().append("#"), label, paint);
        // second square, rotated by 45 degrees
        vertexX = (int) KeyboardDrawUtil.pointOnCircleX(defaultZero+45,radius,centerX);
        vertexY = (int) KeyboardDrawUtil.pointOnCircleY(defaultZero+45,radius,centerY);
        nextX = (int) KeyboardDrawUtil.pointOnCircleX(90+45,radius,centerX);
        nextY = (int) KeyboardDrawUtil.pointOnCircleY(90+45,radius,centerY);
        starPath.reset();
        starPath.moveTo(vertexX, vertexY);
        starPath.lineTo(nextX, nextY);
        vertexX = (int) KeyboardDrawUtil.pointOnCircleX(180+45,radius,centerX);
        vertexY = (int) KeyboardDrawUtil.pointOnCircleY(180+45,radius,centerY);
        nextX = (int) KeyboardDrawUtil.pointOnCircleX(270+45,radius,centerX);
        nextY = (int) KeyboardDrawUtil.pointOnCircleY(270+45,radius,centerY);
        starPath.lineTo(vertexX, vertexY);
        starPath.lineTo(nextX, nextY);
        // The last corner repeats the 45-degree start, so the second outline ends where it began.
        vertexX = (int) KeyboardDrawUtil.pointOnCircleX(defaultZero+45,radius,centerX);
        vertexY = (int) KeyboardDrawUtil.pointOnCircleY(defaultZero+45,radius,centerY);
        starPath.lineTo(vertexX, vertexY);
        canvas.drawPath(starPath, paint);
    }
}
