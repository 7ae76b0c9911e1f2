/*
 * Lets the user pick a start and end date and returns them to the caller. The incoming start_date
 * and end_date extras seed both the fields and the labels. Each date row opens a picker whose
 * callback rewrites one field and its label. OK returns both fields under the same keys with
 * RESULT_OK, while cancel finishes without setting a result, which the caller receives as a
 * cancelled result.
 */
package com.norvoto.sale.starter.patch.ui.partTime;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.socks.library.KLog;

/**
 * 账单筛选
 */
public class ParttimeBillFilterActivity extends BasicActivity implements View.OnClickListener{

    private final String TAG = "ParttimeBillFilterActivity";

    @Bind(R.id.bf_start_date_tv)
    TextView startDateTV;
    @Bind(R.id.bf_end_date_tv)
    TextView endDateTV;

    /**
     * yyyy-MM-dd strings that keep the caller's values until a date is picked, so OK without
     * picking returns them unchanged.
     */
    private String startDate;
    private String endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_filter);
        ButterKnife.bind(this);
        startDate = getIntent().getStringExtra("start_date");
        endDate = getIntent().getStringExtra("end_date");
        initView();
    }

    private void initView(){
        super.setTitle("选择日期");
        startDateTV.setText(startDate);
        endDateTV.setText(endDate);
    }

    @Override
    @OnClick({R.id.bf_start_date_layout, R.id.bf_end_date_layout, R.id.bf_cancel, R.id.bf_ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bf_start_date_layout: {
                // isEnd false makes the picker write startDate, and the current value sets where
                // the picker opens.
                chooseDate(false, startDate);
                break;
            }
            case R.id.bf_end_date_layout: {
                chooseDate(true, endDate);
                break;
            }
            case R.id.bf_cancel: {
                finish();
                break;
            }
            case R.id.bf_ok: {
                Intent resultIntent = new Intent();
                Bundle resultBundle = new Bundle();

                resultBundle.putString("start_date", startDate);
                resultBundle.putString("end_date", endDate);

                resultIntent.putExtras(resultBundle);
                // Both keys are set here, which is what the caller checks with hasExtra before
                // reading.
                this.setResult(RESULT_OK, resultIntent);
                finish();
                break;
            }
        }
    }

    private void chooseDate(final boolean isEnd, String date) {
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                KLog.d("dol", "onDateSet --- year:" + year + ", monthOfYear:" + monthOfYear + ", dayOfMonth:" + dayOfMonth);
                StringBuffer sb = new StringBuffer();
                sb.append(year);
                sb.append("-");
                // monthOfYear is zero-based, so any value below 9 is a single digit after adding 1
                // and gets padded: 8 gives "09", and 9 gives "10" with no padding. Days are padded
                // below 10, so 5 gives "05".
                if (monthOfYear < 9) {
                    sb.append(0);
                }
                sb.append(monthOfYear + 1);
                sb.append("-");
                if (dayOfMonth < 10) {
                    sb.append(0);
                }
                sb.append(dayOfMonth);

                if (!isEnd) {
                    startDate = sb.toString();
                    startDateTV.setText(startDate);
                } else {
                    endDate = sb.toString();
                    endDateTV.setText(endDate);
                }
            }

        };
        // Fallback picker position for when the date cannot be parsed; the month here is
        // zero-based, like the picker's.
        int year = 2016, monthOfYear = 1, dayOfMonth = 16;

        try {
            // Splits yyyy-MM-dd and subtracts 1 from the month for the picker. A null date, too
            // few parts or a non-number throws and is caught. Parts parsed before the failure keep
            // their parsed values, and the rest keep the fallback.
            String[] arr = date.split("-");
            year = Integer.parseInt(arr[0]);
            monthOfYear = Integer.parseInt(arr[1]) - 1;
            dayOfMonth = Integer.parseInt(arr[2]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AlertDialog dialog = new DatePickerDialog(this,
                AlertDialog.THEME_DEVICE_DEFAULT_DARK, listener, year, monthOfYear, dayOfMonth);

        dialog.show();
    }

}
