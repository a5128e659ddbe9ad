/*
 * Shows a date or date-time picker in an AlertDialog and reports the picked value, formatted with
 * the pattern given at construction, to a ButtonInterface. getDialog inflates a layout chosen by
 * that pattern, seeds the pickers through init from the string it is given, and hides spinner
 * fields the pattern does not use. Every picker change runs onDateChanged, which reads the pickers
 * directly and stores the formatted result in dateTime. The confirm button hands that field and
 * the caller's index back. The same pattern also drives parsing and the seconds-based timestamp
 * helpers.
 */
package com.brivefen.dgmobile.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间
 */

public class DateDialogUtil implements DatePicker.OnDateChangedListener,TimePicker.OnTimeChangedListener{
    private DatePicker datePicker;
    private TimePicker timePicker;

    private String initDateTime ;// 初始日期时间
    private Activity activity; // 调用父Activity
    private AlertDialog alertDialog;
    private ButtonInterface buttonInterface;
    private  String format="" ;
    /**
     * This class never reads index itself; it is only handed back unchanged in btnSureMethod.
     */
    private int index=-1 ;
    /**
     * Latest formatted selection, rewritten on every picker change and read when the confirm
     * button is pressed; null until getDialog has run.
     */
    private String dateTime;
    public static final String FORMAT_YEAR = "yyyy" ;
    public static final String FORMAT_MONTH = "MM" ;
    public static final String FORMAT_DAY = "dd" ;
    public static final String DT_FORMAT = "yyyy-MM";
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm";

    /**
     * format selects the layout, the hidden fields and the pattern used for both parsing and
     * output. The initDateTime given here is replaced by the argument of getDialog.
     */
    public DateDialogUtil(Activity activity, String initDateTime,ButtonInterface buttonInterface,String format,int index) {
        this.activity = activity;
        this.initDateTime = initDateTime;
        this.buttonInterface = buttonInterface;
        this.format=format;
        this.index=index;
    }

    /**
     * A non-blank initDateTime is parsed with format; otherwise the current time is used.
     * timePicker is null for date-only layouts. Passing this to datePicker.init registers the date
     * listener.
     */
    public void init(DatePicker datePicker,TimePicker timePicker) {
        Calendar calendar = Calendar.getInstance();
        if (!StringUtils.isBlank(initDateTime)) {
            calendar = this.getCalendarByInintData(initDateTime);
        } else {
            initDateTime = calendar.get(Calendar.YEAR) + "-"
                    + calendar.get(Calendar.MONTH) + "-"
                    + calendar.get(Calendar.DAY_OF_MONTH) + " "
                    + calendar.get(Calendar.HOUR_OF_DAY) + ":"
                    + calendar.get(Calendar.MINUTE);
        }

        datePicker.init(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), this);

        if (timePicker!= null) {
            timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        }
    }

    /**
     * The argument replaces the stored initial value, and a blank argument means now. Example with
     * format yyyy-MM and "2023-05": parsing gives 1 May 2023, the picker shows month index 4, and
     * the hidden day spinner keeps 1.
     */
    public AlertDialog getDialog(String dateTime) {
        this.initDateTime = dateTime;
        LinearLayout dateTimeLayout ;

        if (format.equals(DATE_TIME_FORMAT)) {
            dateTimeLayout= (LinearLayout) activity.getLayoutInflater().inflate(
                    R.layout.layout_date_time, null);

            datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.datePicker);
            timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.timePicker);

            init(datePicker,timePicker);

            // 24-hour mode matches the HH field of DATE_TIME_FORMAT. The time listener is attached
            // only after init has already set the hour and minute.
            timePicker.setIs24HourView(true);
            timePicker.setOnTimeChangedListener(this);
        }else {
            dateTimeLayout= (LinearLayout) activity.getLayoutInflater().inflate(
                    R.layout.layout_date, null);
            datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.datePicker);
            init(datePicker,null);
            if (datePicker != null) {
                // Hiding fields looks up the DatePicker's year, month and day spinners by their
                // platform ids, so the locale's field order does not matter. DT_FORMAT hides only
                // the day. A field that is not found is left as it is.
                if (format.equals(DT_FORMAT)) {
                    hideField("day");

                }

                if (format.equals(FORMAT_YEAR)) {

                    hideField("month");
                    hideField("day");



                }

                if (format.equals(FORMAT_MONTH)) {

                    hideField("year");
                    hideField("day");

                }
                if (format.equals(FORMAT_DAY)) {

                    hideField("year");
                    hideField("month");

                }


            }

        }




        alertDialog = new AlertDialog.Builder(this.activity)

                .setView(dateTimeLayout)
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (buttonInterface != null) {
                                    buttonInterface.btnSureMethod(DateDialogUtil.this.dateTime,index);
                                }

                            }
                        })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (buttonInterface != null) {
                            buttonInterface.btnNoSureMethod();
                        }


                    }
                }).show();

        // Computes dateTime once after showing, so confirming without touching the pickers still
        // returns the initial value.
        this.onDateChanged(null, 0, 0, 0);
        return alertDialog;

    }

    private void hideField(String name) {
        int id = Resources.getSystem().getIdentifier(name, "id", "android");
        View field = datePicker.findViewById(id);
        if (field != null) {
            field.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {

        this.onDateChanged(null, 0, 0, 0);
    }

    /**
     * The arguments are ignored, and callers pass null and zeros. The value comes from the picker
     * fields, so getDialog must have set them, and timePicker must be non-null when format is
     * DATE_TIME_FORMAT. Seconds and milliseconds keep the current time's values, which the
     * patterns here do not print.
     */
    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();

        SimpleDateFormat sdf= new SimpleDateFormat(format, Locale.getDefault());
        if (format.equals(DATE_TIME_FORMAT)) {
            /**
             * 给时间赋值
             */
            calendar.set(datePicker.getYear(), datePicker.getMonth(),
                    datePicker.getDayOfMonth(), timePicker.getCurrentHour(),
                    timePicker.getCurrentMinute());
        }else {
            /**
             * 给日期赋值
             */
            calendar.set(datePicker.getYear(), datePicker.getMonth(),
                    datePicker.getDayOfMonth());
        }


        dateTime = sdf.format(calendar.getTime());

    }

    private Calendar getCalendarByInintData(String initDateTime) {
        Calendar calendar = Calendar.getInstance();
        // Input is parsed with the output pattern, so initDateTime must match format. On a
        // mismatch the stack trace is printed and the current date is used instead.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        Date date = null;
        try {
            date = simpleDateFormat.parse(initDateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if(date!=null) {
            calendar.setTime(date);
        } else {
            calendar.setTimeInMillis(System.currentTimeMillis());
        }

        return calendar;
    }
    /**
     * Takes seconds, not milliseconds: appending "000" to the decimal text multiplies by 1000, so
     * 1700 becomes 1700000 ms. Zero yields an empty string rather than the epoch date.
     */
    public String timeStamp2Date(long timestamp ) {

        if(timestamp==0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        Date date = new Date(Long.valueOf(timestamp+"000"));

        return sdf.format(date);
    }

    /**
     * Parses date with format and returns whole seconds, with integer division dropping the
     * milliseconds. Any failure, including a mismatched pattern or null input, prints the stack
     * trace and returns 0, which timeStamp2Date turns into an empty string.
     */
    public long date2TimeStamp(String date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());

            Date d = sdf.parse(date);
            return d.getTime()/1000;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Static, so it uses the pattern passed in rather than the instance format.
     */
    public static String getCurDate(String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 时间弹出框按钮回调函数
     */
    public interface ButtonInterface {
        /**
         * dateTime is the formatted selection; index is the value given to the constructor.
         */
        void btnSureMethod(String dateTime,int index);
        void btnNoSureMethod();
    }

}
