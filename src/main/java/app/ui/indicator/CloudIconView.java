/*
 * Draws two open concentric rings with filled shapes in their open corner, tinted from a hex color
 * string. setColorHex stores the color and repaints only while the view is attached, which the
 * attach and detach callbacks track; onDraw re-applies color, style and widths on each pass and
 * resets the paint at the end.
 */
package app.ui.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import com.alvaria.circuitlauncher.customkeyboard.KeyboardDrawUtil;

import geometry.MathUtils;
import theme.TextTarget;

public final class CloudIconView extends RelativeLayout implements TextTarget {
   public int centerX;
   public int centerY;
   public Paint paint;
   public RectF bounds;
   public Path path;
   public String colorHex;
   public CornerPathEffect cornerEffect;
   public CornerPathEffect smoothEffect;
   /**
    * Gates invalidate, so a color set while detached shows on the next draw.
    */
   public boolean attached;
   public int width;
   public int height;
   public int strokeUnit;

   public CloudIconView(Context context) {
      super(context);
   }

   @Override
   public final void refresh() {
   }

   @Override
   public final void setTypeface(Typeface typeface) {
   }

   @Override
   public final void setColorHex(String colorHex) {
      this.colorHex = colorHex;
      if(this.attached) {
         this.invalidate();
      }

   }

   @Override
   public final void onAttachedToWindow() {
      super.onAttachedToWindow();
      this.attached = true;
   }

   @Override
   public final void onDetachedFromWindow() {
      this.attached = false;
      super.onDetachedFromWindow();
   }

   @Override
   public final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      KeyboardDrawUtil.setPaintColor(new StringBuilder("#"), this.colorHex, this.paint);
      this.paint.setStyle(Paint.Style.STROKE);
      this.paint.setStrokeWidth(this.strokeUnit);
      // Two concentric three-quarter arcs around the center.
      int radius = this.width / 2 - this.strokeUnit;
      // With width 60 and strokeUnit 4 the outer radius is 60/2 − 4 = 26, so the stroke stays
      // inside the view.
      this.bounds.set(this.centerX - radius, this.centerY - radius, radius + this.centerX, radius + this.centerY);
      // Android measures 0° at three o'clock and sweeps clockwise, so 0–270 leaves the top-right
      // quarter open for the shapes drawn below.
      canvas.drawArc(this.bounds, 0.0F, 270.0F, false, this.paint);
      // The inner ring is 1.5 times thicker; integer division truncates, so strokeUnit 3 gives
      // width 4.
      this.paint.setStrokeWidth(3 * this.strokeUnit / 2);
      radius = MathUtils.scaledInset(this.strokeUnit, 5, 2, this.width / 2);
      this.bounds.set(this.centerX - radius, this.centerY - radius, radius + this.centerX, radius + this.centerY);
      canvas.drawArc(this.bounds, 0.0F, 270.0F, false, this.paint);
      this.paint.setStrokeWidth(this.strokeUnit / 2);
      this.paint.setPathEffect(this.cornerEffect);
      this.paint.setStyle(Paint.Style.FILL);
      this.path.reset();
      // A closed rectangle from x = width/2 − strokeUnit to width − strokeUnit and y = height/5 to
      // height/3; a 60×60 view gives x 26–56, y 12–20, inside the arcs' gap.
      this.path.moveTo(this.width - this.strokeUnit, this.height / 3);
      this.path.lineTo(this.width / 2 - this.strokeUnit, this.height / 3);
      this.path.lineTo(this.width / 2 - this.strokeUnit, this.height / 5);
      this.path.lineTo(this.width - this.strokeUnit, this.height / 5);
      this.path.lineTo(this.width - this.strokeUnit, this.height / 3);
      canvas.drawPath(this.path, this.paint);
      this.paint.setPathEffect(this.smoothEffect);
      // Three discs of radius 3·strokeUnit overlap near y = height/6; the third is shifted up and
      // left by 2·strokeUnit.
      canvas.drawCircle(this.width - this.width / 3, this.height / 6, this.strokeUnit * 3, this.paint);
      canvas.drawCircle(this.width - this.width / 6, this.height / 6, this.strokeUnit * 3, this.paint);
      canvas.drawCircle(this.width - this.width / 6 - this.strokeUnit * 2, this.height / 6 - this.strokeUnit * 2, this.strokeUnit * 3, this.paint);
      // Clears the path effect and fill style so the next pass does not start with them on the
      // arcs.
      this.paint.reset();
   }
}
