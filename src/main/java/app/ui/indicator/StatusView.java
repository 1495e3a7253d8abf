/*
 * Shows three text lines, the network operator name, the Wi-Fi state and the Bluetooth state, in a
 * hex color and a given typeface. The constructor derives a size unit from the width and loads
 * localized labels; updateStatus builds the display strings from those labels and the system
 * state, and onDraw lays them out. A touch handler is installed in every case, and attaching posts
 * a task to a Handler with a 350 ms delay.
 */
package app.ui.indicator;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextPaint;
import android.widget.RelativeLayout;

import androidx.activity.i_2;

import com.alvaria.circuitlauncher.R;

import common.IconViewFactory;
import status.StatusListener;
import touch.ClickAction;

public final class StatusView extends RelativeLayout implements StatusListener {
   public static final int NONE = 0;
   public final Context context;
   public int width;
   public int unit;
   public int padding;
   public float iconScale;
   public TextPaint textPaint;
   public Path textPath;
   public float lineSpacing;
   public Typeface typeface;
   public String colorHex = "";
   public String wifiStatus = "";
   public String bluetoothStatus = "";
   public String carrierName = "";
   public String wifiLabel = "";
   public String bluetoothLabel = "";
   public String enabledLabel = "";
   public String disabledLabel = "";
   public boolean attached = false;

   public StatusView(Context context, int width, int height, String colorHex, Typeface typeface) {
      super(context);
      this.context = context;
      // Sizes, paints and labels are set up only when a dimension is nonzero; with both zero,
      // textPaint and textPath stay null.
      if(width != NONE || height != NONE) {
         this.width = width;
         this.colorHex = colorHex;
         this.typeface = typeface;
         // For width 300 the unit is 10, giving 30-pixel text and padding 20.
         this.unit = width / 30;
         this.padding = 2 * this.unit;
         this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
         this.textPath = new Path();
         this.wifiLabel = context.getResources().getString(R.string.wifi);
         this.bluetoothLabel = context.getResources().getString(R.string.bluetooth);
         this.enabledLabel = context.getResources().getString(R.string.enabled);
         this.disabledLabel = context.getResources().getString(R.string.disabled);
      }

      this.setOnTouchListener(new ClickAction(this, context, width, height, 2));
   }

   @Override
   public final void onAttachedToWindow() {
      super.onAttachedToWindow();
      this.attached = true;
      // The Handler takes the calling thread's looper, so the task runs there 350 ms after
      // attachment.
      new Handler().postDelayed(new i_2(this, 19), 350L);
   }

   @Override
   public final void onDetachedFromWindow() {
      this.attached = false;
      super.onDetachedFromWindow();
   }

   // Reads the carrier name and the Wi-Fi and Bluetooth states into the display strings.
   public final void updateStatus() {
      this.carrierName = ((TelephonyManager)this.context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
      if(IconViewFactory.isWifiEnabled()) {
         // Each string has the form label + " : " + state, using the labels loaded in the
         // constructor.
         this.wifiStatus = this.wifiLabel + " : " + this.enabledLabel;
      } else {
         this.wifiStatus = this.wifiLabel + " : " + this.disabledLabel;
      }

      // getDefaultAdapter returns null on devices without Bluetooth, which is reported as
      // disabled.
      BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
      if(adapter != null && adapter.isEnabled()) {
         this.bluetoothStatus = this.bluetoothLabel + " : " + this.enabledLabel;
      } else {
         this.bluetoothStatus = this.bluetoothLabel + " : " + this.disabledLabel;
      }

   }

   @Override
   public final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      this.textPaint.setTextSize(3 * this.unit);
      this.textPaint.setStyle(Paint.Style.FILL);
      this.textPaint.setTypeface(this.typeface);
      // colorHex is kept without the leading '#'; Color.parseColor throws IllegalArgumentException
      // if the result is not a valid color.
      this.textPaint.setColor(Color.parseColor("#" + this.colorHex));
      // The three lines share one path and are stacked by their vertical offsets.
      this.textPath.reset();
      this.textPath.moveTo(NONE, 3 * this.unit);
      this.textPath.lineTo(this.width, 3 * this.unit);
      // Every line lies on the segment from x 0 to width at y = 3·unit and is shifted down by its
      // vertical offset of 0, 9·unit/2 or 9·unit; unit 10 puts the baselines at y 30, 75 and 120.
      canvas.drawTextOnPath(this.carrierName, this.textPath, 0.0F, 0.0F, this.textPaint);
      this.textPath.reset();
      this.textPath.moveTo(NONE, 3 * this.unit);
      this.textPath.lineTo(this.width, 3 * this.unit);
      canvas.drawTextOnPath(this.wifiStatus, this.textPath, 0.0F, 9 * this.unit / 2, this.textPaint);
      this.textPath.reset();
      this.textPath.moveTo(NONE, 3 * this.unit);
      this.textPath.lineTo(this.width, 3 * this.unit);
      canvas.drawTextOnPath(this.bluetoothStatus, this.textPath, 0.0F, 9 * this.unit, this.textPaint);
   }
}
