/*
 * Sends the locally stored goods for order pre-generation and, on success, opens the order
 * confirmation screen; subclasses share its handling of the submit and go-to-shop buttons.
 * doSubmit reads an id string from the GrdDBData singleton, sends it through GrdLogicImpl, and
 * passes the returned OrderConfirmBean to OrderConfirmActivity. A PayResultEvent delivered on the
 * event bus closes the screen.
 */
package com.norvoto.sale.starter.patch.ui.grd;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.database.GrdDBData;
import com.norvoto.sale.starter.patch.logic.impl.GrdLogicImpl;
import com.norvoto.sale.starter.patch.model.event.PayResultEvent;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.classification.bean.OrderConfirmBean;
import com.norvoto.sale.starter.patch.ui.mine.user.UserAccountBoundActivity;
import com.norvoto.sale.starter.patch.ui.order.OrderConfirmActivity;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;
import com.norvoto.sale.starter.patch.ui.widget.MyDialog;

import org.simple.eventbus.Subscriber;

public class GrdBaseActivity extends BasicActivity implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buy_submit_btn:
                // The button is disabled before the request so repeated taps cannot send duplicate
                // submissions; every exit path of doSubmit and its callbacks turns it back on.
                findViewById(R.id.buy_submit_btn).setEnabled(false);
                doSubmit();
                break;
            case R.id.buy_goShop_btn:
                startActivity(new Intent(GrdBaseActivity.this, GrdShoppingActivity.class));
                break;
            default:
        }
    }

    /**
     * 提交订单
     */
    private void doSubmit() {
        String ids = "";
        // The shopping-cart screen sends getGrdorderIds and any other activity sends
        // getGrdIdsAndNums, so the id string the server receives depends on which screen submits.
        if (this instanceof GrdShoppingActivity) {
            ids = GrdDBData.getInstance(GrdBaseActivity.this).getGrdorderIds();
        } else {
            ids = GrdDBData.getInstance(GrdBaseActivity.this).getGrdIdsAndNums();
        }
        // An empty string means there is nothing to submit, so no request is sent. The button is
        // re-enabled here because no callback will run to do it.
        if (TextUtils.isEmpty(ids)) {
            CustomToast.showToast(GrdBaseActivity.this, R.string.txt_tips_no_goods);
            findViewById(R.id.buy_submit_btn).setEnabled(true);
            return;
        }

        showProgressDialog(R.string.loading_data_please_wait);
        GrdLogicImpl.getInstance(GrdBaseActivity.this).queryOrderPreGenerate(ids, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                closeProgressDialog();
                findViewById(R.id.buy_submit_btn).setEnabled(true);
                // The result is cast to OrderConfirmBean only when OnApiException reports no error
                // and data is present. Otherwise the dialog closes and nothing opens.
                if (!OnApiException(resp)) {
                    if (resp.getData() != null) {
                        OrderConfirmBean orderConfirmBean = (OrderConfirmBean) resp.getData();
                        OrderConfirmActivity.start(GrdBaseActivity.this, OrderConfirmActivity.TYPE_GRD, orderConfirmBean);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network failure the button and the progress dialog are restored, and no
                // message is shown.
                findViewById(R.id.buy_submit_btn).setEnabled(true);
                closeProgressDialog();
            }
        }, GrdBaseActivity.this);
    }

    //绑定手机号提示dialog
    private void showBoundMobileDialog(){
        final MyDialog myDialog = new MyDialog(GrdBaseActivity.this, "小8提示", "为了更好地为您服务，请您绑定一个手机号", "立即绑定", "取消", true);
        myDialog.setOnClickListener(R.id.dm_btn_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mobileBindPage = new Intent(GrdBaseActivity.this, UserAccountBoundActivity.class);
                startActivity(mobileBindPage);
                myDialog.dismiss();
            }
        });
        myDialog.setOnClickListener(R.id.dm_btn_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }

    /**
     * Closes this screen whenever a payment result is posted on the event bus, whatever the event
     * contains.
     */
    @Subscriber
    private void payResult(PayResultEvent payResultEvent) {
        finish();
    }
}
