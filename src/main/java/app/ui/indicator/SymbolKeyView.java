/*
 * Draws a circuit-style icon in two stroked passes. The first pass is a short vertical line with
 * three ticks near the lower left. The second is a set of lines ending in small dots around a hub
 * at (iconSize/2, centerY). Every coordinate comes from the public geometry fields, which the
 * owner must set, along with paint, path and cornerEffect, before the first draw; nothing here
 * computes them. The first pass styles the paint from symbol and the second from label, both
 * through KeyboardDrawUtil.applyStyle.
 */
package app.ui.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.view.View;
import geometry.ArcMath;
import com.alvaria.circuitlauncher.customkeyboard.KeyboardDrawUtil;
import theme.TextTarget;

public final class SymbolKeyView extends View implements TextTarget {
    public Paint paint;
    public Path path;
    public String label;
    public String symbol;
    public boolean attached;
    public int iconSize;
    public int strokeWidth;
    public int left;
    public int top;
    public int width;
    public int height;
    /**
     * Applied to every stroke. A null value leaves corners sharp, because setPathEffect(null)
     * clears any effect.
     */
    public CornerPathEffect cornerEffect;
    public int gridTop;
    public int gridLeft;
    public int gridSize;
    public int bodyLeft;
    public int bodyTop;
    public int bodyWidth;
    public int bodySize;
    public int bodyHeight;
    public int offsetY;
    public int innerHeight;
    public int bodyX;
    public int bodyY;
    public int centerY;
    public int gap;
    public int baseline;
    public int bottomY;

    public SymbolKeyView(Context context) { super(context); }

    // Both strings receive the same value; each is used after a "#" prefix when drawing.
    @Override
    public final void setLabel(String l) {
        label = l;
        symbol = l;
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
        // Reset must come first so that earlier state is discarded; moving it below the settings
        // that follow would wipe them out.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        KeyboardDrawUtil.applyStyle(new StringBuilder("#"), symbol, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setDither(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The round joins, round caps and corner effect persist into the second pass, which does
        // not change them.
        paint.setPathEffect(cornerEffect);
        // First pass: short strokes drawn with the "#" prefix
        path.reset();
        // Example with left 0, top 0, height 160 and iconSize 200: the line runs at x 13 from y
        // 140 to 190, and the ticks reach x 20 at y 170, 180 and 190. iconSize/20*3 divides first,
        // so an iconSize of 210 still gives 30.
        path.moveTo((left + iconSize/15), (top + height - height/8));
        path.lineTo((left + iconSize/15), (top + height + iconSize/20*3));
        path.moveTo((left + iconSize/15), (top + height + iconSize/20));
        path.lineTo((left + iconSize/10), (top + height + iconSize/20));
        path.moveTo((left + iconSize/15), (top + height + iconSize/20*2));
        path.lineTo((left + iconSize/10), (top + height + iconSize/20*2));
        path.moveTo((left + iconSize/15), (top + height + iconSize/20*3));
        path.lineTo((left + iconSize/10), (top + height + iconSize/20*3));
        canvas.drawPath(path, paint);
        // Second pass: the remaining lines drawn with the "#66" prefix
        KeyboardDrawUtil.applyStyle(new StringBuilder("#66"), label, paint);
        // Stroke is reasserted after the second applyStyle call so this pass is stroked whatever
        // that call leaves on the paint.
        paint.setStyle(Paint.Style.STROKE);
        path.reset();
        path.moveTo((iconSize/2), (centerY + strokeWidth*2));
        path.lineTo((iconSize/2), (centerY + offsetY + (innerHeight - (bodyHeight/3 + bodyHeight/20))/2));
        // Every dot in this pass has radius strokeWidth*2, and the lines stop at the dots' edges.
        // The line above starts at this hub's bottom, and the two horizontal runs that end at
        // centerY stop at its left and right edges.
        path.addCircle((iconSize/2), centerY, strokeWidth*2, Path.Direction.CCW);
        path.moveTo((left + width - width/16), (top + height - height/4));
        path.lineTo((left + width + height/12), (top + height - height/4));
        path.lineTo((left + width + height/12), centerY);
        path.lineTo((iconSize/2 - strokeWidth*2), centerY);
        path.moveTo((left + width - width/11), (top + height/3));
        path.lineTo((left + width + width/30), (top + height/3));
        path.lineTo((left + width + width/30), (top + height/8));
        // Centred strokeWidth*2 above the end of the preceding line, so that line touches the
        // dot's bottom point.
        path.addCircle((left + width + width/30), (top + height/8 - strokeWidth*2), strokeWidth*2, Path.Direction.CCW);
        path.moveTo((bodyLeft + bodyWidth/2), (bodyTop + bodyWidth));
        path.lineTo((bodyLeft + bodyWidth/2), centerY);
        path.lineTo((iconSize/2 + strokeWidth*2), centerY);
        path.moveTo((bodyLeft + bodyWidth/2), (bodyTop));
        path.lineTo((bodyLeft + bodyWidth/2), (bodyTop - bodyWidth/4));
        path.lineTo((bodyX + bodySize/2), (bodyTop - bodyWidth/4));
        path.lineTo((bodyX + bodySize/2), (bodyY + bodySize));
        path.moveTo(bodyX, (bodyY + bodySize/2));
        path.lineTo((bodyX - bodySize/4), (bodyY + bodySize/2));
        path.lineTo((bodyX - bodySize/4), (gridTop + gridSize/5));
        path.lineTo((gridLeft + gridSize), (gridTop + gridSize/5));
        path.moveTo((bodyX + bodySize/22), (bodyY + bodySize/2 + bodySize/8));
        path.lineTo((bodyX - bodySize/4 + bodySize/22), (bodyY + bodySize/2 + bodySize/8));
        path.lineTo((bodyX - bodySize/4 + bodySize/22), (bodyY + bodySize/2 + bodySize/4 + bodySize/9 - strokeWidth*2));
        // The lead line ends strokeWidth*2 above this centre, meeting the dot's top point.
        path.addCircle((bodyX - bodySize/4 + bodySize/22), (bodyY + bodySize/2 + bodySize/4 + bodySize/9), strokeWidth*2, Path.Direction.CCW);
        path.moveTo((gridLeft + gridSize/2), (gridTop + gridSize));
        path.lineTo((gridLeft + gridSize/2), (top + height/15));
        path.moveTo((gridLeft + strokeWidth*4), (gridTop + gridSize/5));
        path.lineTo((left + strokeWidth*3), (gridTop + gridSize/5));
        path.addCircle(ArcMath.arcPoint(strokeWidth, 3, 2, left), (gridTop + gridSize/5), strokeWidth*2, Path.Direction.CCW);
        path.moveTo((left + width/12), (top + height/2));
        path.lineTo(ArcMath.arcPoint(strokeWidth, 3, 2, left), (top + height/2));
        path.lineTo(ArcMath.arcPoint(strokeWidth, 3, 2, left), (baseline));
        // Centred strokeWidth*2 above baseline, where the preceding line ends, so the line touches
        // the dot's bottom point.
        path.addCircle(ArcMath.arcPoint(strokeWidth, 3, 2, left), (baseline - strokeWidth*2), strokeWidth*2, Path.Direction.CCW);
        // Reuses the offsetY-based term of the hub's downward line but measures it up from
        // bottomY, so this segment mirrors that one against the bottom reference.
        path.moveTo((iconSize/2), (bottomY - (offsetY + (innerHeight - (bodyHeight/3 + bodyHeight/20))/2)));
        path.lineTo((iconSize/2), (bottomY - gap/23));
        canvas.drawPath(path, paint);
    }
}
