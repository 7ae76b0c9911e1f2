/*
 * Shows a box's current credit line and how much of it is used, then lets the user enter a new
 * credit line and submit it. The Box arrives as the serializable "box" extra that start puts in
 * the intent. onCreate fills the BoxView and the used-credit progress bar, and parses the allowed
 * range from the box's limit string into min and max. onClick checks the entry against that range
 * before doHandle sends it with the box number through BoxLogicImpl. On success the new line is
 * stored on mBox, the box is posted on the default EventBus and the screen closes.
 */
package com.norvoto.sale.starter.patch.ui.box.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.impl.BoxLogicImpl;
import com.norvoto.sale.starter.patch.model.box.Box;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.widget.BoxView;

import java.math.BigDecimal;

import org.simple.eventbus.EventBus;

/**
 * 修改额度
 */
public class BoxChangeCreditActivity extends BasicActivity {
    @Bind(R.id.boxview)
    BoxView mBoxview;
    @Bind(R.id.current_credit)
    TextView mCurrentCredit;
    @Bind(R.id.et_change_credit)
    EditText mEtChangeCredit;
    @Bind(R.id.credit_limit)
    TextView mCreditLimit;
    @Bind(R.id.unused_creditline)
    TextView mUnusedCreditLine;
    @Bind(R.id.progressbar_credit)
    ProgressBar mProgressbarCredit;
    private Box mBox;
    private BoxLogicImpl mBoxLogic;
    /**
     * Lower and upper bounds for the new credit line. Both stay 0 when the box has no usable limit
     * string, which turns range checking off.
     */
    private int min;
    private int max;

    public static void start(Context context, Box box) {
        Intent intent = new Intent(context, BoxChangeCreditActivity.class);
        intent.putExtra("box", box);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_box_change_credit);
        ButterKnife.bind(this);
        setTitle("修改额度");

        mBox = (Box) getIntent().getSerializableExtra("box");
        mBoxview.setBox(mBox);

        // Both amounts are rounded half-up to one decimal before display and before the ratio.
        // Example: a credit line of 1000.0 with 250.0 unused gives (1000 - 250) / 1000 = 0.75, so
        // the progress is 75.
        double creditline = mBox.getCreditLine().setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        double unusedCreditLine = mBox.getUnusedCreditLine().setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        double percent = (creditline - unusedCreditLine) / creditline;
        int progress = (int) (percent * 100);
        try {
            mProgressbarCredit.setProgress(progress);
        } catch (Exception e) {
        }
        mCurrentCredit.setText("￥" + creditline);
        mUnusedCreditLine.setText("剩余可用额度￥" + unusedCreditLine);

        if (!StringUtil.isEmpty(mBox.getBoxCreditLineLimit())) {
            // Expects "min,max": "100,5000" sets min 100 and max 5000. With fewer than two parts,
            // min and max keep their values, and the range label is shown only if both are
            // positive.
            String[] limit = mBox.getBoxCreditLineLimit().split(",");
            if (limit != null && limit.length > 1) {
                min = Integer.parseInt(limit[0]);
                max = Integer.parseInt(limit[1]);
            }
            if (min > 0 && max > 0) {
                mCreditLimit.setText(String.format("(可调整额度范围￥%d ~ ￥%d)", min, max));
                mCreditLimit.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initLogics() {
        super.initLogics();
        mBoxLogic = new BoxLogicImpl();
    }

    @OnClick(R.id.btn_ok)
    public void onClick() {
        String creditLine = mEtChangeCredit.getText().toString();

        double credit = 0;
        // Unparseable text leaves credit at 0, so "abc" and "0" both get the same error toast.
        if (TextUtils.isEmpty(creditLine)) {
            showToast("请输入修改额度");
        } else {
            try {
                credit = Double.parseDouble(creditLine);
            } catch (Exception e) {
            }
            if (credit == 0) {
                showToast("输入错误");
            } else if (min > 0 && max > 0) {
                if (credit < min || credit > max) {
                    showToast("请确认额度在可调整范围内");
                } else {
                    // The raw text, not the parsed double, is what doHandle sends and later stores
                    // on the box.
                    doHandle(creditLine);
                }
            } else {
                doHandle(creditLine);
            }
        }
    }

    /**
     * 真正处理修改额度
     *
     * @param creditLine 额度
     */
    private void doHandle(final String creditLine) {
        mBoxLogic.updateCreditLineByMasterUserId(mBox.getBoxNo(),
                creditLine, new NdolRequest.NdolCallback() {

                    @Override
                    public void onResponse(ExecResp resp) {
                        closeProgressDialog();
                        if (!OnApiException(resp)) {
                            showToast("修改额度成功");
                            // The entered text becomes the box's new credit line before posting,
                            // so EventBus subscribers receive the box with the updated value.
                            BigDecimal c = new BigDecimal(creditLine);
                            mBox.setCreditLine(c);
                            EventBus.getDefault().post(mBox);
                            finish();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        closeProgressDialog();
                        onNetworkError();
                    }
                }, this);
    }
}
