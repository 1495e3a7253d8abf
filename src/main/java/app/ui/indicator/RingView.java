/*
 * Draws a decorative ring of two full circles and several partial arcs, all centred on centerX and
 * centerY and stepping inward from size/2. The owner must assign paint, arcBounds, size, centre
 * and thickness before the first draw, because none are set in the constructor. setColor stores
 * the color string, and it takes effect at the next onDraw.
 */
package app.ui.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import com.alvaria.circuitlauncher.customkeyboard.KeyboardDrawUtil;
import theme.TextTarget;
import util.MathUtils;

public final class RingView extends RelativeLayout implements TextTarget {
    public Paint paint;
    public RectF arcBounds;
    public int size,centerX,centerY,thickness,radius;
    public String color;
    public boolean attached;
    public RingView(Context context) {
        super(context);
    }
    @Override
    public void setColor(String color) {
        this.color=color;
        // While detached, no redraw is requested, and the new color is picked up by the next
        // onDraw after attachment.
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
        KeyboardDrawUtil.applyColor(new StringBuilder("#"),color,this.paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(thickness/2);
        // radius is recomputed from size on each draw, so repeated draws do not keep shrinking it.
        // Worked example: size 200 and thickness 10 give an outer circle at 90 with stroke 5, then
        // an inner one at 70 with stroke 3.
        radius=size/2-thickness;
        canvas.drawCircle(centerX,centerY,radius,paint);

        paint.setStrokeWidth(thickness/3);
        radius-=thickness*2;
        canvas.drawCircle(centerX,centerY,radius,paint);

        paint.setStrokeWidth(thickness*3/2);
        // This segment uses the "#80" prefix, while the arcs after it switch back to the plain "#"
        // prefix.
        KeyboardDrawUtil.applyColor(new StringBuilder("#80"),color,paint);
        radius=MathUtils.fraction(thickness,3,2,radius);
        arcBounds.set(centerX-radius,centerY-radius,centerX+radius,centerY+radius);
        // Android measures angles in degrees clockwise from the 3 o'clock position, and useCenter
        // false draws an open arc with no wedge to the centre.
        canvas.drawArc(arcBounds,10,20,false,paint);

        paint.setStrokeWidth(thickness/4);
        KeyboardDrawUtil.applyColor(new StringBuilder("#"),color,this.paint);
        radius=radius-thickness/2;
        arcBounds.set(centerX-radius,centerY-radius,centerX+radius,centerY+radius);
        canvas.drawArc(arcBounds,0,240,false,paint);

        radius=radius-thickness;
        arcBounds.set(centerX-radius,centerY-radius,centerX+radius,centerY+radius);
        canvas.drawArc(arcBounds,40,100,false,paint);

        paint.setStrokeWidth(thickness*3/2);
        // The last arc takes its radius from size/2 again rather than from the shrinking radius
        // above.
        radius=MathUtils.fraction(thickness,5,2,size/2);
        arcBounds.set(centerX-radius,centerY-radius,centerX+radius,centerY+radius);
        canvas.drawArc(arcBounds,10,20,false,paint);
    }
}
