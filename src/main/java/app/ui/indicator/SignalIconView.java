/*
 * Draws a filled path, two horizontal lines and a black ring with a slanted line, tinted from a
 * hex color string that setColorHex stores and repaints only while the view is attached.
 */
package app.ui.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import com.alvaria.circuitlauncher.customkeyboard.KeyboardDrawUtil;

import theme.TextTarget;

public final class SignalIconView extends RelativeLayout implements TextTarget {
   public static final int NONE = 0;
   public Paint paint;
   public int width;
   public int height;
   public String colorHex;
   public float scale;
   public int unit;
   public Path path;
   public int iconX;
   public int iconY;
   public boolean attached;

   public SignalIconView(Context context) {
      super(context);
   }

   @Override
   public final void refresh() {}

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
      // The color is re-applied on every pass because the end of this method leaves the paint
      // black.
      KeyboardDrawUtil.setPaintColor(new StringBuilder("#"), this.colorHex, this.paint);
      this.paint.setStyle(Paint.Style.FILL);
      this.paint.setStrokeWidth(this.unit / 2);
      canvas.drawPath(this.path, this.paint);
      this.paint.setStyle(Paint.Style.STROKE);
      // Both lines run from x = width/3 back to the left edge at height/2 ∓ 4·unit; height 60 and
      // unit 2 put them at y 22 and 38.
      canvas.drawLine(this.width / 3, this.height / 2 - this.unit * 4, NONE, this.height / 2 - this.unit * 4, this.paint);
      canvas.drawLine(this.width / 3, this.height / 2 + this.unit * 4, NONE, this.height / 2 + this.unit * 4, this.paint);
      // From here colorHex is ignored; style stays STROKE, so the circle is an outline of width
      // unit.
      this.paint.setColor(Color.BLACK);
      this.paint.setStrokeWidth(this.unit);
      canvas.drawCircle(this.iconX + this.unit * 2, this.iconY - this.unit * 2, 3 * this.unit, this.paint);
      // The line ends at the lower horizontal line's y, height/2 + 4·unit.
      canvas.drawLine(this.iconX + this.unit * 4, this.iconY, this.iconX + this.unit * 8, this.height / 2 + this.unit * 4, this.paint);
   }
}
