/*
 * Draws a line figure as a single path, drawn once. It has a vertical line down from the top
 * centre, a small circle below the middle, and two angled legs from the circle's bottom with short
 * horizontal feet beside detached dashes. Geometry comes from the public width, height and unit
 * fields, which the owner must set, together with paint and path, before drawing.
 */
package app.ui.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.view.View;
import geometry.ArcMath;
import com.alvaria.circuitlauncher.customkeyboard.KeyboardDrawUtil;
import theme.TextTarget;

public final class ShapeKeyView extends View implements TextTarget {
    public Paint paint;
    public Path path;
    public String label;
    public boolean attached;
    public int unit, width, height;

    public ShapeKeyView(Context context) { super(context); }

    @Override
    public final void setLabel(String l) {
        label = l;
        if (attached) invalidate();
    }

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
        // No paint style is set here, so the figure is stroked or filled according to whatever
        // state the paint holds after this call.
        KeyboardDrawUtil.applyStyle(new StringBuilder("#66"), label, paint);
        path.reset();
        path.moveTo(width / 2, 0);
        path.lineTo(width / 2, ArcMath.arcPoint(unit, 5, 2, height / 2));
        path.moveTo(width / 2, height / 2 - unit * 5);
        path.addCircle(width / 2, height / 2 + unit * 5, unit * 2, Path.Direction.CCW);
        // The circle's centre is at height/2 + unit*5 and its radius is unit*2, so height/2 +
        // unit*7 is its lowest point, where both legs start.
        path.moveTo(width / 2, height / 2 + unit * 7);
        // With width 240, width/25 is 9 and width/12 is 20. This leg therefore ends 9 left of
        // centre and 20 below the circle, and its foot reaches x 105.
        path.lineTo(width / 2 - (width / 25), height / 2 + unit * 7 + width / 12);
        path.lineTo(width / 2 - width / 16, height / 2 + unit * 7 + width / 12);
        path.moveTo(width / 6 + width / 25, height / 2 + unit * 7 + width / 12);
        path.lineTo(width / 6 + width / 25 + width / 15, height / 2 + unit * 7 + width / 12);
        path.moveTo(width / 2, height / 2 + unit * 7);
        path.lineTo(width / 2 + width / 25, height / 2 + unit * 7 + width / 12);
        path.lineTo(width / 2 + width / 16, height / 2 + unit * 7 + width / 12);
        path.moveTo(width / 2 + width / 16 + width / 6, height / 2 + unit * 7 + width / 12);
        path.lineTo(width / 2 + width / 16 + width / 6 + width / 12, height / 2 + unit * 7 + width / 12);
        canvas.drawPath(path, paint);
    }
}
