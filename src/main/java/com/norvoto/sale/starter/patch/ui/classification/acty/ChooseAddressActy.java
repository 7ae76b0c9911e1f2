/*
 * Shows the logged-in user's saved delivery addresses and hands the tapped one back to the calling
 * screen. onResume asks IMineLogic to load the list using the verify code, user id and area id
 * from the stored login result. The reply arrives later as a message in handleStateMessage. On
 * success it keeps the list in items and builds a fresh ChooseAddressAdapter; on failure it hides
 * the list and shows a toast. Tapping a row returns that AddressItem under the "bean" extra with
 * result code UPDATE_ADDRESS_OK and closes the screen, while the right menu icon opens
 * AddMyAddressActy.
 */
package com.norvoto.sale.starter.patch.ui.classification.acty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.common.FusionMessageType;
import com.norvoto.sale.starter.patch.logic.IMineLogic;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.classification.adapter.ChooseAddressAdapter;
import com.norvoto.sale.starter.patch.ui.mine.address.acty.AddMyAddressActy;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.AddressItem;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;
import com.socks.library.KLog;

import java.util.List;

/**
 * 选在地址的页面
 */
public class ChooseAddressActy extends BasicActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private final String TAG = "ChooseAddressActy";

    private ListView listView;
    private IMineLogic mineLogic;
    private ChooseAddressAdapter chooseAddressAdapter;

    private TextView nodataTV;

    /**
     * Result code given to setResult when an address is picked; the caller can check for it to
     * know the returned intent carries a "bean" extra.
     */
    public static final int UPDATE_ADDRESS_OK = 0x112;

    /**
     * Set from the latest successful reply. The adapter is built from this same list, so a row
     * position in onItemClick indexes the item shown in that row.
     */
    private List<AddressItem> items;

    @Override
    protected void handleStateMessage(Message msg_) {
        super.handleStateMessage(msg_);
        // Message types other than these two get no handling here beyond what the base class does.
        switch (msg_.what) {
            case FusionMessageType.Address.SUCCESSED_AddressList: // 服务器OK
                listView.setVisibility(View.VISIBLE);
                nodataTV.setVisibility(View.GONE);
                // Unchecked cast; this message type is expected to carry a List<AddressItem> as
                // obj.
                items = (List<AddressItem>) msg_.obj;
                // A new adapter replaces any earlier one, so each reload fully redraws the list.
                chooseAddressAdapter = new ChooseAddressAdapter(this, items);
                listView.setAdapter(chooseAddressAdapter);
                break;
            case FusionMessageType.Address.FAILED_AddressList:
                // On failure the empty-state text stays hidden as well, so the toast is the only
                // feedback; a null or blank obj falls back to a fixed message.
                nodataTV.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                if (msg_.obj != null && !TextUtils.isEmpty(msg_.obj.toString())) {
                    CustomToast.showToast(ChooseAddressActy.this, msg_.obj.toString());
                } else {
                    CustomToast.showToast(ChooseAddressActy.this, "小8遇到一个卡壳问题，请稍候再试");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_address_choose);
        findViews();
    }

    private void findViews() {
        setTitle("选择收货地址");
        setRightMenu(R.drawable.btn_addr_add_selector, this);
        listView = (ListView) findViewById(R.id.aac_lv_listView);
        listView.setOnItemClickListener(this);
        nodataTV = (TextView) findViewById(R.id.aac_tv_noDataa);
        nodataTV.setVisibility(View.GONE);
    }

    /**
     * 调用接口请求数据
     */
    private void requestData() {
        // The numeric user id is turned into a String by concatenating it to "". No result is
        // returned; the answer comes back as a message to handleStateMessage.
        mineLogic.validateAddressList(FusionConfig.getInstance().getLoginResult().getVerifyCode(),
                "" + FusionConfig.getInstance().getLoginResult().getUserId(),
                FusionConfig.getInstance().getLoginResult().getAreaId());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The right menu icon registered in findViews through setRightMenu is the only view
            // routed to this listener.
            case R.id.iv_right:
                Intent intent = new Intent(this, AddMyAddressActy.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting on every resume rather than once in onCreate reloads the list after returning
        // from AddMyAddressActy.
        requestData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Because putExtra accepts the item, AddressItem must be Serializable or Parcelable.
        intent.putExtra("bean", items.get(position));
        KLog.i(TAG, "object");
        KLog.i(TAG, "position:::::::::::::" + position);
        KLog.i(TAG, items.get(position).getAccept_name());
        setResult(UPDATE_ADDRESS_OK, intent);
        finish();
    }

    @Override
    protected void initLogics() {
        // Supplies the logic object that requestData calls.
        mineLogic = getLogicByInterfaceClass(IMineLogic.class);
    }
}
