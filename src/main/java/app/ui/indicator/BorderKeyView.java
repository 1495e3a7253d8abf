/*
 * Draws a decorative frame for a key as two closed polygons: a notched outline around the view and
 * a small tab near the bottom edge. Each polygon is stroked and then filled using the same path.
 * Coordinates come from the public width, height and unit fields, which the owner must set, along
 * with paint and path, before the first draw. Styling goes through KeyboardDrawUtil.applyStyle
 * with a prefix and the current label.
 */
package app.ui.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.widget.RelativeLayout;
import geometry.ArcMath;
import com.alvaria.circuitlauncher.customkeyboard.KeyboardDrawUtil;
import theme.TextTarget;
import numeric.MathUtils;

public final class BorderKeyView extends RelativeLayout implements TextTarget {
    public Paint paint;
    public Path path;
    public String label;
    public boolean attached;
    public int unit, width, height;

    public BorderKeyView(Context context) { super(context); }

    @Override
    public final void setLabel(String l) {
        // While detached the label is only stored; the first draw after attaching picks it up, so
        // no invalidate is needed.
        label = l;
        if (attached) invalidate();
    }

    /**
     * These are no-ops because nothing here draws text.
     */
    @Override public final void setTypeface(Typeface p) {}
    @Override public final void refresh() {}

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public final void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Outline: stroked, then filled with the "#26" prefix
        KeyboardDrawUtil.applyStyle(new StringBuilder("#"), label, paint);
        paint.setStyle(Paint.Style.STROKE);
        // Integer division: a unit of 8 gives width 2, and a unit of 3 gives 0, which Android
        // draws as a hairline. The bottom tab's stroke keeps this width because it never sets its
        // own.
        paint.setStrokeWidth(unit/4);
        path.reset();
        // Example with width 110, height 200 and unit 4: the outline starts at (10,108) and climbs
        // to (10,50). It steps out to (6,46) and (6,38), returns to (10,34), then rises to (18,2).
        // All terms truncate as ints before Path receives them.
        path.moveTo(width/11, height/2 + unit*2);
        path.lineTo(width/11, height/4);
        path.lineTo(width/11 - unit, height/4 - unit);
        path.lineTo(width/11 - unit, height/4 - unit*3);
        path.lineTo(width/11, height/4 - unit*4);
        path.lineTo(width/11 + unit, height/4 - unit*4);
        path.lineTo(width/11 + unit*2, unit/2);
        path.lineTo(width/3 + unit*2, unit/2);
        path.lineTo(width/3 + unit*4, unit*2);
        path.lineTo(width/2 + unit*5, unit*2);
        path.lineTo(width/2 + unit*6, unit*3/2);
        path.lineTo(width - unit*4, unit*3/2);
        path.lineTo(width - unit*2, unit*3);
        path.lineTo(width - unit*2, unit*5);
        path.lineTo(width - unit*4, unit*7);
        path.lineTo(width - unit*4, height/2);
        path.lineTo(width - unit*2, height/2 + unit*2);
        path.lineTo(width - unit*2, height - unit*2);
        path.lineTo(width - unit*4, height - unit/2);
        path.lineTo(width - width/3 + unit*2, height - unit/2);
        path.lineTo(MathUtils.scaleOffset(unit, 3, 2, (width - width/3)), (height - unit*3));
        path.lineTo((width/3 + unit*3), (height - unit*3));
        path.lineTo((width/3 + unit*2), (height - unit*2));
        path.lineTo((width/5), (height - unit*2));
        path.lineTo((width/11 - unit), (height - height/4));
        path.lineTo((width/11 - unit),  (height - height/4 - unit*2));
        // Ends on the start point, closing the polygon for the fill.
        path.lineTo((width/11), (height/2 + unit*2));
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        KeyboardDrawUtil.applyStyle(new StringBuilder("#26"), label, paint);
        canvas.drawPath(path, paint);
        // Bottom tab: stroked, then filled with the "#80" prefix
        KeyboardDrawUtil.applyStyle(new StringBuilder("#"), label, paint);
        paint.setStyle(Paint.Style.STROKE);
        path.reset();
        path.moveTo((width/5), (height - unit/2));
        path.lineTo((width - (width/3) + unit), (height - unit/2));
        path.lineTo((width - (width/3) - unit*2), MathUtils.scaleOffset(unit, 5, 2, height));
        path.lineTo(ArcMath.arcPoint(unit, 7, 2, (width/3)), MathUtils.scaleOffset(unit, 5, 2, height));
        path.lineTo(ArcMath.arcPoint(unit, 5, 2, (width/3)), MathUtils.scaleOffset(unit, 3, 2, height));
        path.lineTo((width/5), MathUtils.scaleOffset(unit, 3, 2, height));
        path.lineTo((width/5), (height - unit/2));
        canvas.drawPath(path, paint);
        KeyboardDrawUtil.applyStyle(new StringBuilder("#80"), label, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);
    }
}
