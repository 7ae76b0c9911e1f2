/*
 * Shows the night master's leave screen: a list of transfer items and a confirm button that is
 * enabled only when every item with required == 1 has hasDone != 0. On each resume the items are
 * fetched through mBoxLogic, loaded into the adapter, and the button state is recomputed from
 * them. A click rechecks the same rule on the adapter's items, then opens a confirmation dialog
 * that can lead to confirmLeave, which sends the request behind a progress dialog and finishes the
 * activity on success. mBoxLogic is created in initLogics and must exist before onResume runs.
 */
package com.norvoto.sale.starter.patch.ui.partTime.NightInStock;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.logic.impl.BoxLogicImpl;
import com.norvoto.sale.starter.patch.model.box.MasterUserTransferItem;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.partTime.adapter.MasterUserTransferAdapter;
import com.norvoto.sale.starter.patch.ui.widget.MyDialog;

import java.util.List;

/**
 * 夜店长离职申请
 */
public class NightMasterLeaveActivity extends BasicActivity {

    @Bind(R.id.list)
    ListView mList;
    @Bind(R.id.btn_confirm)
    TextView mBtnConfirm;

    private BoxLogicImpl mBoxLogic;

    private MasterUserTransferAdapter mMasterUserTransferAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_night_shop_leave);
        ButterKnife.bind(this);
        setTitle("申请离职");
        // The adapter starts with no items; rows arrive only from the query started in onResume.
        mMasterUserTransferAdapter = new MasterUserTransferAdapter(this, null);
        mList.setAdapter(mMasterUserTransferAdapter);
    }

    @Override
    protected void initLogics() {
        super.initLogics();
        mBoxLogic = new BoxLogicImpl();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the list and button
        // state are refetched each time the screen comes back.
        queryMasterUserTransferItem();
    }

    private void queryMasterUserTransferItem() {
        mBoxLogic.queryMasterUserTransferItem(new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp execResp) {
                // Returns without touching the adapter or the button when OnApiException returns
                // true or there is no data, so the previous list and enabled state stay.
                if (OnApiException(execResp) == true || execResp.getData() == null) return;
                ListWrapper<MasterUserTransferItem> listWrapper = (ListWrapper<MasterUserTransferItem>) execResp.getData();

                mMasterUserTransferAdapter.addAll(listWrapper.mList, false);
                // 所有必需项都已完成才允许提交
                boolean set = true;
                // Example: items (required 1, done 1) and (required 0, done 0) keep set true;
                // adding (required 1, done 0) makes it false. An empty list also leaves set true.
                for (MasterUserTransferItem transferItem : listWrapper.mList) {
                    if (transferItem.getRequired() == 1 && transferItem.getHasDone() == 0) {
                        set = false;
                        break;
                    }
                }
                mBtnConfirm.setEnabled(set);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onNetworkError();
            }
        }, this);
    }

    @OnClick(R.id.btn_confirm)
    public void onClick() {
        List<MasterUserTransferItem> transferItems = mMasterUserTransferAdapter.getAll();
        // A null or empty adapter list ends the click here, even though an empty fetched list
        // leaves the button enabled.
        if (transferItems == null || transferItems.size() == 0) return;
        boolean set = true;
        for (MasterUserTransferItem transferItem : transferItems) {
            if (transferItem.getRequired() == 1 && transferItem.getHasDone() == 0) {
                set = false;
                break;
            }
        }
        // The dialog opens only when no required item is still undone; otherwise the click does
        // nothing.
        if (set == true) {

            final MyDialog myDialog = new MyDialog(this, "确定申请离职",
                    "离职后不再扣件服务费，完成后将无法使用夜8店长功能，未结清费用可以使用提现功能提现。",
                    "取消", "确定", 3);
            myDialog.setOnClickListenerNormal(R.id.dm_btn_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialog.cancel();
                    confirmLeave();
                }
            });
            myDialog.setOnClickListenerNormal(R.id.dm_btn_ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialog.cancel();
                }
            });
            myDialog.setButtonTextColor(R.id.dm_btn_ok, getResources().getColor(R.color.gray_dark));
            myDialog.show();
        }
    }

    private void confirmLeave() {

        // The progress dialog is closed in both callbacks; after an API exception the user stays
        // on this screen, and on success a toast is shown and the activity finishes.
        showProgressDialog("");

        mBoxLogic.confirmLeave("", new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp execResp) {
                closeProgressDialog();
                if (OnApiException(execResp) == true) return;
                showToast("您已离职");
                finish();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onNetworkError();
                closeProgressDialog();
            }
        }, this);
    }
}
