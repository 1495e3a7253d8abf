/*
 * Draws a symmetric line figure centred in the view: two short horizontal stubs either side of a
 * central gap, then mirrored curves and top and bottom flat runs on the right and left. All of the
 * geometry comes from public fields that the owner must set, along with paint, path and
 * cornerEffect, before drawing. setColor only stores the color and requests a redraw when the view
 * is attached.
 */
package app.ui.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.view.View;

import com.alvaria.circuitlauncher.customkeyboard.KeyboardDrawUtil;
import theme.TextTarget;
import util.MathUtils;

public final class WaveView extends View implements TextTarget {
    public Paint paint;
    public Path path;
    public String color;
    public CornerPathEffect cornerEffect;
    public int width,height,spacing,tickSize,topY,bottomY,gap,strokeWidth;
    public boolean attached;
    public WaveView(Context context) {
        super(context);
    }
    @Override
    public void setColor(String color) {
        this.color=color;
        if (attached) {
            invalidate();
        }
    }
    @Override
    public void setTypeface(Typeface typeface) {

    }
    @Override
    public void refresh() {

    }
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached=true;
    }
    @Override
    public void onDetachedFromWindow() {
        attached=false;
        super.onDetachedFromWindow();
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paint is reset on every draw, so the stroke, color, joins and path effect below must
        // all be reapplied each time.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        KeyboardDrawUtil.applyColor(new StringBuilder("#66"),this.color,this.paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setDither(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // CornerPathEffect rounds the sharp corners where consecutive segments of a contour meet.
        paint.setPathEffect(cornerEffect);
        path.reset();

        // Worked example with width 400, height 200, spacing 60 and gap 20: this stub runs from x
        // 170 left to x 150 at y 100, and the matching right stub runs from x 230 to x 250.
        path.moveTo(width/2f-spacing/2f,height/2);
        path.lineTo(width/2f-spacing/2f-gap,height/2);

        // moveTo starts a new contour, so the two stubs are not joined across the central gap.
        path.moveTo(spacing/2f+width/2f,height/2);
        path.lineTo(spacing/2f+width/2f+ gap,height/2);
        
        // The right side is anchored at spacing/2 + width/2 - spacing/6 + tickSize/4, and the left
        // side below mirrors it about the centre. The curve's y argument is integer arithmetic, so
        // the example above gives 100 - 20 = 80.
        MathUtils.curveUp(tickSize, 4, this.height / 2-spacing/3, path, tickSize/4f+(spacing/2f+width/2f- spacing / 6f));
        // lineTo continues from wherever the preceding curve leaves the current point. spacing/5
        // here is integer division, for example 60 to 12.
        path.lineTo(spacing/2f+width/2f- spacing / 6f + tickSize/4f + spacing / 5, topY);
        path.lineTo(spacing/2f+width/2f- spacing / 6f + tickSize/4f+ spacing / 5+gap, topY);

        MathUtils.curveDown(tickSize, 4, this.height / 2+spacing/3, path, tickSize/4f+(spacing/2f+width/2f- spacing / 6f));
        path.lineTo(spacing/2f+width/2f- spacing / 6f + tickSize/4f+ spacing / 5, bottomY);
        path.lineTo(spacing/2f+width/2f- spacing / 6f + tickSize/4f+ spacing / 5+gap, bottomY);
        
        // The left-side anchor subtracts the same offsets that the right side adds, which keeps
        // the figure symmetric when the values divide evenly.
        MathUtils.curveUp(tickSize, 4, this.height / 2-spacing/3, path, width/2f-spacing/2f+spacing / 6f - tickSize/4f);
        path.lineTo((width/2f-spacing/2f+ spacing / 6f) - tickSize/4f- spacing / 5, topY);
        path.lineTo((width/2f-spacing/2f+ spacing / 6f )- tickSize/4f- spacing / 5-gap, topY);

        MathUtils.curveDown(tickSize,4, this.height / 2+spacing/3, path, width/2f-spacing/2f+spacing / 6f - tickSize/4f);
        path.lineTo((width/2f-spacing/2f+ spacing / 6f) - tickSize/4f- spacing / 5, bottomY);
        path.lineTo((width/2f-spacing/2f+ spacing / 6f) - tickSize/4f - spacing / 5-gap, bottomY);
        
        canvas.drawPath(path,paint);
    }
}
