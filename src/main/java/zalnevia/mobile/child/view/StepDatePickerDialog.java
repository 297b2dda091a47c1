/*
 * Date-choosing dialog built from separate year, month and day text fields, each with plus and
 * minus buttons, that hands the result to a DateSelectionListener as a JDateTime. The constructor
 * inflates the layout and adds the confirm button; onCreate then fills the fields from the
 * starting date and binds the six step buttons to small listener classes that call back into the
 * increase and decrease methods. Those methods use the field text itself as the working state,
 * carrying over between day, month and year and clamping the day to the month's length. On
 * confirm, getSelectedDate parses and validates the fields.
 */
package zalnevia.mobile.child.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.text.DecimalFormat;

import jodd.datetime.JDateTime;
import jodd.datetime.TimeUtil;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.model.SystemException;
import zalnevia.mobile.child.util.StringUtils;

public class StepDatePickerDialog extends AlertDialog {

    private static final String TAG = StepDatePickerDialog.class.getSimpleName();
    private LinearLayout yearLayout;
    private LinearLayout monthLayout;
    private LinearLayout dayLayout;
    private EditText yearEdit;
    private EditText monthEdit;
    private EditText dayEdit;
    /**
     * Pads numbers to two digits, so month 3 is written as "03"; shared by all the step methods.
     */
    final DecimalFormat format = new DecimalFormat("00");
    /**
     * Starting date only: populateFields replaces null with the current date, and later steps
     * change the field text, not this object.
     */
    private JDateTime date;
    /**
     * Package-visible so ConfirmClickListener can deliver the result or the error.
     */
    DateSelectionListener listener;
    /**
     * Which field row buildView hides; NO leaves all three shown.
     */
    private PickerField pickerMode;

    public StepDatePickerDialog(Context context, JDateTime date,
            PickerField pickerMode, DateSelectionListener listener) {
        super(context);
        this.date = date;
        this.listener = listener;
        this.pickerMode = pickerMode;
        buildView();
    }

    public StepDatePickerDialog(Context context, JDateTime date, DateSelectionListener listener) {
        this(context, date, PickerField.NO, listener);
    }

    /**
     * Reads year and month from the field text and asks JDateTime for that month's day count, e.g.
     * 29 for month 02 in a leap year; blank or non-numeric text makes parseInt throw
     * NumberFormatException.
     */
    private int monthLength(EditText yearEdit, EditText monthEdit) {
        int y = Integer.parseInt(yearEdit.getText().toString());
        int m = Integer.parseInt(monthEdit.getText().toString());
        return new JDateTime(y, m, 1).getMonthLength();
    }

    private void buildView() {
        // Inflated with no parent and handed to setView; the fields are looked up on this view
        // directly because the dialog has no content yet.
        LinearLayout dateView = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                R.layout.date_picker_dialog, null);
        setView(dateView);
        dayLayout = (LinearLayout) dateView.findViewById(R.id.date_picker_day_layout);
        monthLayout = (LinearLayout) dateView.findViewById(R.id.date_picker_month_layout);
        yearLayout = (LinearLayout) dateView.findViewById(R.id.date_picker_year_layout);
        yearEdit = (EditText) dateView.findViewById(R.id.date_picker_year);
        monthEdit = (EditText) dateView.findViewById(R.id.date_picker_month);
        dayEdit = (EditText) dateView.findViewById(R.id.date_picker_day);
        // Only the row's visibility changes; its buttons are still bound in onCreate and its field
        // still feeds getSelectedDate.
        if (pickerMode.equals(PickerField.YEAR)) {
            yearLayout.setVisibility(View.GONE);
        } else if (pickerMode.equals(PickerField.MONTH)) {
            monthLayout.setVisibility(View.GONE);
        } else if (pickerMode.equals(PickerField.DAY)) {
            dayLayout.setVisibility(View.GONE);
        }
        // The fields are read only when this button is pressed, through ConfirmClickListener.
        setButton(DialogInterface.BUTTON_POSITIVE, "选择", new ConfirmClickListener(this));
    }

    private void populateFields(EditText yearEdit, EditText monthEdit, EditText dayEdit) {
        if (null == date) {
            date = new JDateTime();
        }
        Log.i(TAG, "初始化设置日期：" + date.toString());
        // Each field gets its part of the date as padded digits, such as "07", which every step
        // method later parses.
        yearEdit.setText(date.toString("YYYY"));
        monthEdit.setText(date.toString("MM"));
        dayEdit.setText(date.toString("DD"));
        // Buttons are bound only after the fields hold numbers, since each step method parses
        // them.
        bindYearButtons(yearEdit, monthEdit, dayEdit);
        bindMonthButtons(yearEdit, monthEdit, dayEdit);
        bindDayButtons(yearEdit, monthEdit, dayEdit);
    }

    /**
     * Fills a blank year with the current year and a blank month or day with 01, then rejects days
     * the calendar lacks: month 02 with day 30 throws SystemException, which ConfirmClickListener
     * routes to onError. Non-numeric text instead makes parseInt throw NumberFormatException.
     */
    final JDateTime getSelectedDate() throws SystemException {
        String year = yearEdit.getText().toString();
        String month = monthEdit.getText().toString();
        String day = dayEdit.getText().toString();
        if (StringUtils.isEmpty(year)) {
            year = new JDateTime().toString("YYYY");
        }
        if (StringUtils.isEmpty(month)) {
            month = "01";
        }
        if (StringUtils.isEmpty(day)) {
            day = "01";
        }
        int y = Integer.parseInt(year);
        int m = Integer.parseInt(month);
        int d = Integer.parseInt(day);
        if (!TimeUtil.isValidDate(y, m, d)) {
            throw new SystemException("日期格式错误！");
        }
        return new JDateTime(y, m, d);
    }

    /**
     * Steps the year by one, then clamps, so day 29 in month 02 becomes 28 when the new year is
     * not a leap year.
     */
    final void increaseYear(EditText yearEdit, EditText monthEdit, EditText dayEdit) {
        int current = Integer.parseInt(yearEdit.getText().toString());
        yearEdit.setText(String.valueOf(++current));
        clampDay(yearEdit, monthEdit, dayEdit);
    }

    /**
     * Mirror of increaseYear; decreaseMonth calls it when the month wraps below 01.
     */
    final void decreaseYear(EditText yearEdit, EditText monthEdit, EditText dayEdit) {
        int current = Integer.parseInt(yearEdit.getText().toString());
        yearEdit.setText(String.valueOf(--current));
        clampDay(yearEdit, monthEdit, dayEdit);
    }

    /**
     * Past 12 it moves to the next year and writes 01; increaseYear clamps against the old month
     * first, so the final clampDay against the new month decides. Example: day 31 in month 01
     * becomes month 02 with the day cut to 28 or 29.
     */
    final void increaseMonth(EditText yearEdit, EditText monthEdit, EditText dayEdit) {
        int current = Integer.parseInt(monthEdit.getText().toString());
        current++;
        if (current > 12) {
            increaseYear(yearEdit, monthEdit, dayEdit);
            monthEdit.setText("01");
        } else {
            monthEdit.setText(format.format(current));
        }
        clampDay(yearEdit, monthEdit, dayEdit);
    }

    /**
     * Below 1 it steps the year back and writes 12, then clamps: day 31 in month 03 becomes day 28
     * or 29 in month 02.
     */
    final void decreaseMonth(EditText yearEdit, EditText monthEdit, EditText dayEdit) {
        int current = Integer.parseInt(monthEdit.getText().toString());
        current--;
        if (current < 1) {
            decreaseYear(yearEdit, monthEdit, dayEdit);
            monthEdit.setText("12");
        } else {
            monthEdit.setText(format.format(current));
        }
        clampDay(yearEdit, monthEdit, dayEdit);
    }

    /**
     * Past the month's length it calls increaseMonth and only then writes 01, so the clamp inside
     * increaseMonth sees the old day. Example: day 31 in month 12 gives month 01 of the next year,
     * then day 01.
     */
    final void increaseDay(EditText yearEdit, EditText monthEdit, EditText dayEdit) {
        int current = Integer.parseInt(dayEdit.getText().toString());
        current++;
        int length = monthLength(yearEdit, monthEdit);
        if (current > length) {
            increaseMonth(yearEdit, monthEdit, dayEdit);
            dayEdit.setText("01");
        } else {
            dayEdit.setText(format.format(current));
        }
    }

    /**
     * Below 1 it calls decreaseMonth and then writes the new month's length as the day: day 01 in
     * month 03 becomes 28 or 29 in month 02. String.valueOf is enough there because every month
     * length has two digits.
     */
    final void decreaseDay(EditText yearEdit, EditText monthEdit, EditText dayEdit) {
        int current = Integer.parseInt(dayEdit.getText().toString());
        current--;
        if (current < 1) {
            decreaseMonth(yearEdit, monthEdit, dayEdit);
            current = monthLength(yearEdit, monthEdit);
            dayEdit.setText(String.valueOf(current));
        } else {
            dayEdit.setText(format.format(current));
        }
    }

    // Keeps the day within the length of the currently selected month
    private void clampDay(EditText yearEdit, EditText monthEdit, EditText dayEdit) {
        // Example: day 31 with the month now 04 gives length 30, so the field becomes 30; days
        // within the length are left as they are.
        int length = monthLength(yearEdit, monthEdit);
        int day = Integer.parseInt(dayEdit.getText().toString());
        if (day > length) {
            dayEdit.setText(format.format(length));
        }
    }

    /**
     * Each listener keeps this dialog and the three fields, so a click reaches increaseYear or
     * decreaseYear with the same views.
     */
    private void bindYearButtons(final EditText yearEdit, final EditText monthEdit, final EditText dayEdit) {
        Button addBtn = (Button) findViewById(R.id.date_picker_year_add);
        addBtn.setOnClickListener(new YearAddListener(this, yearEdit, monthEdit, dayEdit));
        Button subBtn = (Button) findViewById(R.id.date_picker_year_sub);
        subBtn.setOnClickListener(new YearSubListener(this, yearEdit, monthEdit, dayEdit));
    }

    private void bindMonthButtons(final EditText yearEdit, final EditText monthEdit, final EditText dayEdit) {
        Button addBtn = (Button) findViewById(R.id.date_picker_month_add);
        addBtn.setOnClickListener(new MonthAddListener(this, yearEdit, monthEdit, dayEdit));
        Button subBtn = (Button) findViewById(R.id.date_picker_month_sub);
        subBtn.setOnClickListener(new MonthSubListener(this, yearEdit, monthEdit, dayEdit));
    }

    private void bindDayButtons(final EditText yearEdit, final EditText monthEdit, final EditText dayEdit) {
        Button addBtn = (Button) findViewById(R.id.date_picker_day_add);
        addBtn.setOnClickListener(new DayAddListener(this, yearEdit, monthEdit, dayEdit));
        Button subBtn = (Button) findViewById(R.id.date_picker_day_sub);
        subBtn.setOnClickListener(new DaySubListener(this, yearEdit, monthEdit, dayEdit));
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate runs first so the view given to setView is installed and the dialog's
        // findViewById in the bind methods can reach the buttons.
        populateFields(yearEdit, monthEdit, dayEdit);
    }
}
