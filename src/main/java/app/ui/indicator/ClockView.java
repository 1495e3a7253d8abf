/*
 * Draws a clock face of two angled stroked lines plus the time, AM/PM marker, day name, date and
 * year as text laid along short horizontal paths. Callers fill the text fields through updateTime
 * and then redraw; onDraw only reads the cached strings. Every coordinate is derived from the
 * width and height given to the constructor and from unit, one thirtieth of the width. Drawing
 * relies on the paints and path that the constructor creates only for a nonzero size.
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
import android.text.format.DateFormat;
import android.widget.RelativeLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import clock.ClockWidget;
import com.alvaria.circuitlauncher.customkeyboard.KeyboardDrawUtil;
import icons.IconViewFactory;
import util.MathUtils;

/**
 * Every field is public, so other code can read or replace the cached strings and geometry between
 * draws.
 */
public final class ClockView extends RelativeLayout implements ClockWidget {
    public Path path;
    public Paint paint;
    public TextPaint textPaint;
    public String color="",hourText="",minuteText="",hourPattern="",amPmText="",dayText="",dateText="",yearText="";
    public Calendar calendar;
    public int height, width, unit;
    public float offsetX,offsetY;
    public static final int DEFAULT_MODE=0;
    public Typeface typeface;
    public boolean attached=false;
    public final Context context;

    public ClockView(Context context,int width,int height,String color,Typeface typeface) {
        super(context);
        this.context=context;
        // With both dimensions zero the drawing objects stay null and the size fields stay 0, but
        // the touch listener below is still installed.
        if(width!=0||height!=0) {
            this.width = width;
            this.height = height;
            this.color = color;
            this.typeface = typeface;
            // Integer division gives, for example, width 300 to unit 10, which sets a 30px time
            // text size and a 2px stroke in onDraw.
            unit = width / 30;
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            path = new Path();
        }
        setOnTouchListener(new WidgetTouchListener(this, context, width, height, context, 1));
    }
    public void updateTime(){
        // The calendar is created lazily once and then reused, being reset to the current time on
        // each call.
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        calendar.setTimeInMillis(System.currentTimeMillis());

        // Re-reading the system 12/24-hour setting on every call lets a settings change show up at
        // the next update.
        if (DateFormat.is24HourFormat(context)){
            hourPattern = "HH";
            // In 24-hour mode the AM/PM path in onDraw still runs but draws an empty string.
            amPmText="";
        }else {
            hourPattern = "hh";
            amPmText = (String) DateFormat.format("aa", calendar);
        }
        hourText = (String) DateFormat.format(hourPattern, calendar);
        minuteText = (String) DateFormat.format("mm", calendar);

        dayText=IconViewFactory.getDayName(false);

        // Year and date come from a fresh Calendar rather than the cached one, so they can differ
        // from the hour and minute only if the call straddles midnight.
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
        yearText = simpleDateFormat.format(date.getTime());

        SimpleDateFormat dayFormat = new SimpleDateFormat("dd", Locale.getDefault());
        dateText=dayFormat.format(date.getTime())+" "+ IconViewFactory.getMonthName(false);
    }
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached=true;
        // Schedules a callback that takes this view 350 ms after it is attached.
        new Handler().postDelayed(new androidx.activity.i_2(this, 18), 350);
    }
    @Override
    public void onDetachedFromWindow() {
        attached=false;
        super.onDetachedFromWindow();
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.STROKE);
        // Integer division: unit 10 gives stroke 2, and any unit under 4 gives 0, which Android
        // draws as a one-pixel hairline.
        paint.setStrokeWidth(unit/ 4);
        KeyboardDrawUtil.applyColor(new StringBuilder("#"),this.color,this.paint);
        path.reset();
        path.moveTo((width/2-unit), height/ 3 );
        path.lineTo((width/2+unit*2), height*20/100);
        path.lineTo((width-width/6), height*20/100 );
        canvas.drawPath(path,paint);

        path.reset();
        path.moveTo((width/2-unit), height - height/ 3);
        path.lineTo((width/2+unit*2), MathUtils.fraction(height,20,100,height));
        path.lineTo((width-width/4), MathUtils.fraction(height,20,100,height));
        canvas.drawPath(path,paint);

        textPaint.setTextSize(unit*3);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(typeface);
        // Color.parseColor needs the stored color as hex digits without the leading '#', and
        // throws IllegalArgumentException otherwise.
        textPaint.setColor(Color.parseColor("#"+this.color));
        // With center alignment, each string is centred along its path, so the path endpoints set
        // the centre and not the start.
        textPaint.setTextAlign(Paint.Align.CENTER);
        path.reset();
        // Worked example with width 300, height 150 and unit 10: the path runs from x 45 to x 105
        // at y 87, giving a 60px-wide baseline under the time.
        path.moveTo((width/4-unit*3), height/2+ (height/12));
        path.lineTo((width/4+unit*3), (height/2+ (height/12)));
        canvas.drawTextOnPath(hourText+":"+minuteText,path,0,0,textPaint);

        // The remaining four text lines share this smaller size, and each uses a different fixed
        // fraction of the height as its baseline.
        textPaint.setTextSize(unit*2);
        path.reset();
        path.moveTo((width/2+unit*2), MathUtils.fraction(height,22,100,height) );
        path.lineTo((width-width/4), MathUtils.fraction(height,22,100,height));
        canvas.drawTextOnPath(amPmText,path,0,0,textPaint);

        path.reset();
        path.moveTo((width/2+unit*2), MathUtils.fraction(height,5,100,height) );
        path.lineTo((width-width/4),MathUtils.fraction(height,5,100,height) );
        canvas.drawTextOnPath(dayText,path,0,0,textPaint);

        path.reset();
        path.moveTo((width/2+unit*2), height*16/100 );
        path.lineTo((width-width/6),height*16/100 );
        canvas.drawTextOnPath(dateText,path,0,0,textPaint);

        path.reset();
        path.moveTo((width/2+unit*2), height*33/100);
        path.lineTo((width-width/6),height*33/100 );
        canvas.drawTextOnPath(yearText,path,0,0,textPaint);
    }
}
