/*
 * First step of adding a box. The entered phone number is checked locally, then on the server
 * through BoxLogicImpl.checkMobile. On a positive reply, step 2 is opened with the number under
 * request code 1. When step 2 reports RESULT_OK, this screen passes RESULT_OK on and closes, so
 * its caller sees one result for the whole flow.
 */
package com.norvoto.sale.starter.patch.ui.box;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.volley.error.VolleyError;
import com.google.gson.JsonElement;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.impl.BoxLogicImpl;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;

public class AddBoxStep1Activity extends BasicActivity {


    private BoxLogicImpl mBoxLogicImpl;
    private EditText mEtPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addbox_step1);
        setTitle("新加盒子");
        mEtPhone = (EditText) findViewById(R.id.et_phone);

        // The "下一步" action in the title bar starts validation and the server check.
        setRightMenu("下一步", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dosubmit();
            }
        });
        mBoxLogicImpl = new BoxLogicImpl();

    }



    private void dosubmit() {
        final String mobile = mEtPhone.getText().toString();
        // An empty number or one rejected by StringUtil.isPhone shows a toast and sends no
        // request.
        if (TextUtils.isEmpty(mobile) || !StringUtil.isPhone(mobile)) {
            showToast("请输入正确的手机号");
            return;
        }
        showProgressDialog("");
        mBoxLogicImpl.checkMobile(mobile, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                closeProgressDialog();
                // The reply is read only when OnApiException returns false and data is present.
                if (!OnApiException(resp) && resp.getData() != null) {
                    JsonElement json= (JsonElement) resp.getData();
                    // Any serialized data containing the character 1 counts as success, e.g. 1 or
                    // "1". A reply of 0 shows the "error" toast.
                    if(json.toString().contains("1")){
                        Intent intent=new Intent(AddBoxStep1Activity.this, AddBoxStep2Activity.class);
                        intent.putExtra("mobile",mobile);
                        startActivityForResult(intent, 1);
                    }else{
                        showToast("error");
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network error the dialog is closed and no message is shown.
                closeProgressDialog();
            }
        }, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the one used to open step 2.
        if(requestCode==1&&resultCode==RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }
}
