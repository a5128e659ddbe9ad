/*
 * Shows an AlertDialog holding a DatePicker, plus a TimePicker when the pattern is "yyyy-MM-dd
 * HH:mm", and reports the chosen value as a string in that pattern. show2 inflates the layout,
 * seeds the pickers from the initial string through initPickers and parseDate, and then computes
 * formattedValue once. Every later date or time change recomputes it through onDateChanged. The
 * confirm and cancel listeners read listener, formattedValue and requestCode from this object, so
 * those fields are package-visible and shared with them.
 */
package com.brivefen.dgmobile.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.brivefen.dgmobile.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimePickerDialog implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {

    private DatePicker datePicker;
    private TimePicker timePicker;
    private AlertDialog dialog;

    private Activity activity;

    /**
     * 日期格式化
     */
    private String pattern = "";

    /**
     * 日期初始化值
     */
    private String initialDate;

    /**
     * Last value formatted from the pickers; it is null until show2 first calls onDateChanged.
     */
    String formattedValue;

    DateSelectListener listener;

    /**
     * Handed back unchanged in onSelected, so one listener can tell several pickers apart.
     */
    int requestCode = -1;

    /**
     * format is later compared with equals and used as a SimpleDateFormat pattern, so it must be
     * non-null and a valid pattern.
     */
    public DateTimePickerDialog(Activity context, String datetime, DateSelectListener onDateSelectListener, String format
            , int requestCode) {
        this.activity = context;

        this.initialDate = datetime;
        this.listener = onDateSelectListener;
        this.pattern = format;
        this.requestCode = requestCode;
    }

    /**
     * 初始化日期和时间
     */
    public void initPickers(DatePicker datePicker, TimePicker timePicker) {
        Calendar calendar = Calendar.getInstance();
        // A value that StringUtils.isEmpty rejects is parsed with pattern, so it must match that
        // pattern; otherwise the current time is used.
        if (!StringUtils.isEmpty(this.initialDate)) {
            calendar = parseDate(this.initialDate);
        } else {
            // The built string does not follow pattern: fields are unpadded, and the month is
            // Calendar.MONTH, which counts from 0.
            this.initialDate = calendar.get(Calendar.YEAR) + "-" +
                    calendar.get(Calendar.MONTH) + "-" +
                    calendar.get(Calendar.DAY_OF_MONTH) + " " +
                    calendar.get(Calendar.HOUR_OF_DAY) + ":" +
                    calendar.get(Calendar.MINUTE);
        }
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), this);

        // Date-only layouts pass a null TimePicker, so in that case only the date is set.
        if (timePicker != null) {
            timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        }

    }

    public AlertDialog show2(String date) {
        this.initialDate = date;
        LinearLayout viewContainer;
        // Only this exact pattern gets the time picker; every other pattern, including ones with
        // time fields, uses the date-only layout.
        if (this.pattern.equals("yyyy-MM-dd HH:mm")) {
            viewContainer = (LinearLayout) activity.getLayoutInflater().inflate(
                    R.layout.layout_date_time, null);

            datePicker = (DatePicker) viewContainer.findViewById(R.id.datePicker);
            timePicker = (TimePicker) viewContainer.findViewById(R.id.timePicker);
            initPickers(datePicker, timePicker);
            // The 24-hour view and the change listener are set after initPickers, so seeding the
            // time does not trigger onTimeChanged.
            timePicker.setIs24HourView(true);
            timePicker.setOnTimeChangedListener(this);
        } else {
            viewContainer = (LinearLayout) activity.getLayoutInflater().inflate(
                    R.layout.layout_date, null);

            datePicker = (DatePicker) viewContainer.findViewById(R.id.datePicker);
            initPickers(datePicker, null);
            if (datePicker != null) {
                // Hides spinners by their platform ids, so the locale's field order does not
                // matter. A field that is not found is left as it is.
                if (pattern.equals("yyyy-MM")) {
                    hideField("day");
                }
                if (pattern.equals("yyyy")) {
                    hideField("month");
                    hideField("day");
                }
                if (pattern.equals("MM")) {
                    hideField("year");
                    hideField("day");
                }
                if (pattern.equals("dd")) {
                    hideField("year");
                    hideField("month");
                }
            }
        }

        // Button texts are fixed strings; the listeners are built on this object, so they read its
        // state at click time.
        dialog = new AlertDialog.Builder(activity)
                .setView(viewContainer)
                .setPositiveButton("确定", new DateConfirmListener(this))
                .setNegativeButton("取消", new DateCancelListener(this)).show();

        // Computes formattedValue from the seeded pickers, so confirming without touching them
        // still reports a value; the arguments are ignored.
        onDateChanged(null, 0, 0, 0);

        return dialog;
    }

    private void hideField(String name) {
        // Looks up the platform's own id by name, so this depends on the system DatePicker layout
        // using that id.
        View field = datePicker.findViewById(Resources.getSystem().getIdentifier(name, "id", "android"));
        if (field != null) {
            field.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // Time changes reuse the date handler, which reads both pickers directly.
        onDateChanged(null, 0, 0, 0);
    }

    /**
     * 当日期改变时，日期会跟着改变
     */
    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Reads the pickers rather than the arguments. In date-only mode the hour, minute and
        // seconds come from Calendar.getInstance, but the pattern drops them. Example: month index
        // 2 from the picker formats as "03" under MM, since both the picker and Calendar count
        // months from 0.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(this.pattern, Locale.getDefault());
        if (this.pattern.equals("yyyy-MM-dd HH:mm"))
            calendar.set(datePicker.getYear(), datePicker.getMonth(),
                    datePicker.getDayOfMonth(), timePicker.getCurrentHour(),
                    timePicker.getCurrentMinute());
        else
            calendar.set(datePicker.getYear(), datePicker.getMonth(),
                    datePicker.getDayOfMonth());

        formattedValue = sdf.format(calendar.getTime());
    }

    private Calendar parseDate(String str) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(this.pattern, Locale.getDefault());
        Date date = null;
        try {
            date = sdf.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            calendar.setTime(date);
        } else {
            // A value that fails to parse gives the current time.
            // The exception is only printed.
            calendar.setTime(new Date());
        }
        return calendar;
    }

    /**
     * 选择日期回调监听
     */
    public interface DateSelectListener {

        void onSelected(String value, int requestCode);

        void onCancel();
    }
}
