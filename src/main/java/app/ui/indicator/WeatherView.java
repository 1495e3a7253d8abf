/*
 * Shows a temperature, a location and a weather condition read from a preference store, joined by
 * a stroked connector line. updateWeather turns the stored values into display strings, and
 * onSettingsChanged reruns it and repaints while attached; setColorHex and setTypeface also
 * repaint only when attached. onDraw centers the temperature in the right third and puts the
 * location above and the condition below one horizontal line on the left.
 */
package app.ui.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.widget.RelativeLayout;

import androidx.activity.i_2;

import com.alvaria.circuitlauncher.R;
import com.alvaria.circuitlauncher.customkeyboard.KeyboardDrawUtil;

import common.IconViewFactory;
import common.PreferenceStore;
import touch.ClickAction;
import weather.WeatherListener;

public final class WeatherView extends RelativeLayout implements WeatherListener {
   public static final int NONE = 0;
   public final PreferenceStore settings;
   public TextPaint textPaint;
   public float scale;
   public Path path;
   public int width;
   public int height;
   public int unit;
   public int sideOffset;
   public Paint paint;
   public Typeface typeface;
   public String colorHex = "";
   public String temperatureText = "";
   public String location = "";
   public String conditionText = "";
   public boolean attached = false;

   public WeatherView(Context context, int width, int height, String colorHex, Typeface typeface, PreferenceStore settings) {
      super(context);
      this.settings = settings;
      if(width != NONE || height != NONE) {
         this.width = width;
         this.height = height;
         this.colorHex = colorHex;
         this.typeface = typeface;
         this.unit = width / 30;
         // sideOffset marks the right third, for example 100 for width 300.
         this.sideOffset = width / 3;
         this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
         this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
         this.path = new Path();
      }

      this.setOnTouchListener(new ClickAction(this, context, width, height, 4));
   }

   @Override
   public final void setColorHex(String colorHex) {
      this.colorHex = colorHex;
      if(this.attached) {
         this.invalidate();
      }

   }

   @Override
   public final void setTypeface(Typeface typeface) {
      this.typeface = typeface;
      if(this.attached) {
         this.invalidate();
      }

   }

   @Override
   public final void onAttachedToWindow() {
      super.onAttachedToWindow();
      this.attached = true;
      (new Handler()).postDelayed(new i_2(this, 20), 350L);
   }

   @Override
   public final void onDetachedFromWindow() {
      this.attached = false;
      super.onDetachedFromWindow();
   }

   // Builds the temperature, location and condition texts from the stored weather values.
   public final void updateWeather() {
      String temperatureUnit = this.settings.getTemperatureUnit();
      // With nothing stored, the defaults are 7 and "Clear".
      int temperatureValue = this.settings.getInt(R.string.pref_key__temp_current, 7);
      this.location = this.settings.getLocation();
      this.conditionText = this.settings.getString(R.string.pref_key__temp_condition, "Clear");
      // Only a unit equal to C, ignoring case, shows the stored number unchanged; any other unit
      // passes it through IconViewFactory.toFahrenheit. The suffix repeats the stored unit, so 7
      // with "C" gives "7°C".
      if("C".equalsIgnoreCase(temperatureUnit)) {
         this.temperatureText = temperatureValue + "°" + temperatureUnit;
      } else {
         this.temperatureText = IconViewFactory.toFahrenheit(temperatureValue) + "°" + temperatureUnit;
      }

   }

   @Override
   public final void onSettingsChanged() {
      this.updateWeather();
      if(this.attached) {
         this.invalidate();
      }

   }

   @Override
   public final void refresh() {
   }

   @Override
   public final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      this.paint.setStyle(Paint.Style.STROKE);
      // unit/4 truncates; below unit 4 the width is 0, which Android draws as a one-pixel
      // hairline.
      this.paint.setStrokeWidth(this.unit / 4);
      KeyboardDrawUtil.setPaintColor(new StringBuilder("#"), this.colorHex, this.paint);
      this.textPaint.setTextSize(5 * this.unit / 2);
      this.textPaint.setStyle(Paint.Style.FILL);
      this.textPaint.setTypeface(this.typeface);
      this.textPaint.setColor(Color.parseColor("#" + this.colorHex));
      // CENTER stays set, so every text below is also centered on its path segment.
      this.textPaint.setTextAlign(Paint.Align.CENTER);
      this.path.reset();
      this.path.moveTo(this.width - this.sideOffset + 2 * this.unit, this.height / 2);
      this.path.lineTo(this.width - 2 * this.unit, this.height / 2);
      // For width 300 and height 120 (unit 10) the segment spans x 220–280 at y 60, the text is 25
      // pixels, and the offset 25/2 = 12 puts the baseline at y 72.
      canvas.drawTextOnPath(this.temperatureText, this.path, 0.0F, 5 * this.unit / 2 / 2, this.textPaint);
      // Connector line from the temperature area to the left text block.
      this.path.reset();
      // In the same example it runs from (210, 90) up to (180, 60), then left to (60, 60), where
      // the text segment starts.
      this.path.moveTo(this.width - this.sideOffset + this.unit, this.height - this.height / 4);
      this.path.lineTo(this.width - this.sideOffset - 2 * this.unit, this.height / 2);
      this.path.lineTo(this.width / 5, this.height / 2);
      canvas.drawPath(this.path, this.paint);
      // 15 pixels for unit 10, kept for both remaining lines.
      this.textPaint.setTextSize(3 * this.unit / 2);
      this.path.reset();
      this.path.moveTo(this.width / 5, this.height / 2);
      this.path.lineTo(this.width - this.sideOffset - 2 * this.unit, this.height / 2);
      // The negative offset lifts the location above the line to baseline y 50; the condition
      // drops below it to y 85.
      canvas.drawTextOnPath(this.location, this.path, 0.0F, -this.unit, this.textPaint);
      this.path.reset();
      this.path.moveTo(this.width / 5, this.height / 2);
      this.path.lineTo(this.width - this.sideOffset - 2 * this.unit, this.height / 2);
      canvas.drawTextOnPath(this.conditionText, this.path, 0.0F, 5 * this.unit / 2, this.textPaint);
   }
}
