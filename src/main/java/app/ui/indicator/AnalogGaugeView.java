/*
 * Draws a fixed red gauge outline: two 170-degree arcs on arcBounds split by 10-degree gaps, a
 * chord between each arc's end angles, and an inner circle. All geometry and the paint come from
 * public fields that a caller assigns after construction, so paint, arcBounds, unit, radius and
 * centerX/centerY must be set before the first draw.
 */
package app.ui.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.RelativeLayout;
import com.alvaria.circuitlauncher.customkeyboard.KeyboardDrawUtil;
import theme.TextTarget;

public final class AnalogGaugeView extends RelativeLayout implements TextTarget {

    public Paint paint;
    public int unit;
    public int centerX;
    public int centerY;
    public int radius;
    public RectF arcBounds;
    public boolean attached;
    public int lineStartX, lineStartY, lineEndX;

    public AnalogGaugeView(Context context) {
        super(context);
    }

    /**
     * The text is ignored; drawing depends only on fields, so the call just schedules a redraw,
     * and only while attached.
     */
    @Override public void setText(String text) { if (attached) invalidate(); }
    @Override public void setTypeface(Typeface typeface) { }
    @Override public void reset() { }

    @Override public void onAttachedToWindow() { super.onAttachedToWindow(); attached = true; }
    @Override public void onDetachedFromWindow() { attached = false; super.onDetachedFromWindow(); }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.RED);
        // Integer division: unit 40 gives a 10-pixel stroke, and any unit below 4 gives 0, which
        // Android draws as a hairline.
        paint.setStrokeWidth(unit /4);
        canvas.drawArc(arcBounds,140,(360-190),false,paint);
        // A negative sweep runs counter-clockwise, so this arc goes from 130 down to -40 (that is,
        // 320); with the first arc spanning 140 to 310, the gaps fall at 130–140 and 310–320.
        canvas.drawArc(arcBounds,130,-(360-190),false,paint);
        lineStartX = (int)KeyboardDrawUtil.pointOnCircleX(140,radius,centerX);
        lineStartY = (int)KeyboardDrawUtil.pointOnCircleY(140,radius,centerY);
        lineEndX = (int)KeyboardDrawUtil.pointOnCircleX(310,radius,centerX);
        int lineEndY = (int)KeyboardDrawUtil.pointOnCircleY(310,radius,centerY);
        canvas.drawLine(lineStartX,lineStartY,lineEndX,lineEndY,paint);
        lineStartX = (int)KeyboardDrawUtil.pointOnCircleX(130,radius,centerX);
        lineStartY = (int)KeyboardDrawUtil.pointOnCircleY(130,radius,centerY);
        lineEndX = (int)KeyboardDrawUtil.pointOnCircleX(320,radius,centerX);
        lineEndY = (int)KeyboardDrawUtil.pointOnCircleY(320,radius,centerY);
        canvas.drawLine(lineStartX,lineStartY,lineEndX,lineEndY,paint);
        canvas.drawCircle(centerX,centerY,centerX-unit*9,paint);
    }
}
