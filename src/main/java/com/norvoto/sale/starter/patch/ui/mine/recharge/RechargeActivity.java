/*
 * Runs the recharge screen: it loads the balance, pay ways and preset denominations, and lets the
 * user pick a pay way and either a denomination or a typed amount. onCreate asks mMineLogic for
 * the prepared info, and the reply arrives in handleStateMessage, which fills both adapters and
 * preselects the first entry of each. recharge() validates the input and disables the button, then
 * generateToken obtains a token and doRechargeReq creates the order and dispatches on the returned
 * pay type. The AlipayUtil outcome returns through mHandler and the code dialog's outcome through
 * onActivityResult; both reach the result page under request code 11.
 */
package com.norvoto.sale.starter.patch.ui.mine.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.error.VolleyError;
import com.google.gson.JsonElement;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.common.FusionMessageType;
import com.norvoto.sale.starter.patch.base.util.PayResult;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.base.util.Utility;
import com.norvoto.sale.starter.patch.base.util.pay.AlipayUtil;
import com.norvoto.sale.starter.patch.base.util.pay.WXPayUtil;
import com.norvoto.sale.starter.patch.logic.IMainLogic;
import com.norvoto.sale.starter.patch.logic.IMineLogic;
import com.norvoto.sale.starter.patch.logic.IUserLogic;
import com.norvoto.sale.starter.patch.model.RechargeDenomination;
import com.norvoto.sale.starter.patch.model.RechargeInfo;
import com.norvoto.sale.starter.patch.model.RechargePayway;
import com.norvoto.sale.starter.patch.model.RechargePreparedInfo;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.classification.adapter.RechargePaywayAdapter;
import com.norvoto.sale.starter.patch.ui.exchangerresult.ExchangerResultActivity;
import com.norvoto.sale.starter.patch.ui.webview.MyWebViewActivity;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class RechargeActivity extends BasicActivity implements View.OnClickListener {

    /**
     * Log tag used by the KLog calls in mHandler.
     */
    private final String TAG = "RechargeActivity";

    /**
     * Set with mMineLogic and mainLogic in initLogics; the three fields must be assigned before
     * onCreate queries mMineLogic or recharge() starts a request.
     */
    private IUserLogic mUserLogic;

    private IMineLogic mMineLogic;

    private IMainLogic mainLogic;

    private TextView myBalanceTv;

    private ListView mListView;

    private RechargePaywayAdapter mAdapter;

    /**
     * Last prepared info received; handleStateMessage replaces it only when the message carries a
     * RechargePreparedInfo and keeps the earlier value otherwise.
     */
    private RechargePreparedInfo preparedInfo;

    private EditText rechargeAmountEdtv;

    private Button rechargeBtn;

    private GridView mRechargeDenominationGv;

    private RechargeDenominationAdapter mDenoAdapter;

    public int getRechargeIndex() {
        return rechargeIndex;
    }

    private int rechargeIndex;

    public void setRechargeIndex(int rechargeIndex) {
        this.rechargeIndex = rechargeIndex;
    }

    private String userId;

    private String verifyCode;

    private int choosedPosition;

    /**
     * Created empty in initView for the grid adapter, then reassigned to the server's denomination
     * list when prepared info arrives.
     */
    private ArrayList<RechargeDenomination> rechargeDenominations;


    public EditText getRechargeAmountEdtv() {
        return rechargeAmountEdtv;
    }

    public void setRechargeAmountEdtv(EditText rechargeAmountEdtv) {
        this.rechargeAmountEdtv = rechargeAmountEdtv;
    }

    public int getChoosedPosition() {
        return choosedPosition;
    }

    public void setChoosedPosition(int choosedPosition) {
        this.choosedPosition = choosedPosition;
    }

    /**
     * Pay way picked by the latest recharge(); doRechargeReq reads its name as the web page title
     * for pay types 5 and 9.
     */
    private RechargePayway mRechargePayway;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        initView();
        initListener();

        // The login result is dereferenced directly, so a logged-in session is a precondition for
        // opening this screen.
        userId = String.valueOf(FusionConfig.getInstance().getLoginResult()
                .getUserId());
        verifyCode = FusionConfig.getInstance().getLoginResult()
                .getVerifyCode();
        //这里每次都要调用
        mMineLogic.queryRechargePreparedInfo(userId, verifyCode, "1");
        // The query answers asynchronously through handleStateMessage, which closes this dialog on
        // both success and failure.
        showProgressDialog(R.string.loading_data_please_wait);
    }

    private void initView() {
        setTitle("我要充值");

        myBalanceTv = ((TextView) findViewById(R.id.tv_my_balance));

        mListView = ((ListView) findViewById(R.id.lv_recharge_payway));
        rechargeAmountEdtv = ((EditText) findViewById(R.id.edtv_recharge_amount));
        //每次打开界面的时候，输入框获取焦点，弹出输入法，这个是不需要的
        hideInputWindow(rechargeAmountEdtv);
        rechargeAmountEdtv.clearFocus();

        rechargeBtn = (Button) findViewById(R.id.btn_recharge);

        // Starts empty; the pay ways are added once the prepared info arrives.
        mAdapter = new RechargePaywayAdapter(this, new ArrayList<RechargePayway>());
        mAdapter.setRecharge(true);
        mListView.setAdapter(mAdapter);
        // Keeps a single selection: every pay way is cleared, then only the clicked one is set.
        // The bounds check ignores a position outside the current data.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<RechargePayway> rechargePayways = mAdapter.getListItemsData();
                if (rechargePayways != null && !rechargePayways.isEmpty()) {
                    if (position >= 0 && position < rechargePayways.size()) {
                        for (RechargePayway payway : rechargePayways) {
                            payway.setSelected(false);
                        }
                        RechargePayway curItem = rechargePayways.get(position);
                        if (curItem != null) {
                            curItem.setSelected(true);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        mRechargeDenominationGv = ((GridView) findViewById(R.id.gv_recharge_denomination));
        // On first creation the list is null, so the grid adapter is built here exactly once;
        // later data is added to this same adapter instead of replacing it.
        if (rechargeDenominations == null) {
            rechargeDenominations = new ArrayList<>();
            mDenoAdapter = new RechargeDenominationAdapter(this, rechargeDenominations);
            mRechargeDenominationGv.setAdapter(mDenoAdapter);
        }

    }

    private void initListener() {
        rechargeBtn.setOnClickListener(this);
        // Tapping the amount field clears every denomination choice, so the grid shows nothing
        // selected while the user types.
        rechargeAmountEdtv.setOnClickListener(this);
        findViewById(R.id.btn_recharge_bycode).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edtv_recharge_amount:
                ArrayList<RechargeDenomination> rechargeDenominations = null;
                if (mDenoAdapter != null) {
                    rechargeDenominations = mDenoAdapter.getListItemsData();
                }
                if (rechargeDenominations != null && !rechargeDenominations.isEmpty()) {
                    for (int i = 0; i < rechargeDenominations.size(); i++) {
                        RechargeDenomination denomination = rechargeDenominations.get(i);
                        denomination.setChoosed(false);
                    }
                    mDenoAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.btn_recharge:
                recharge();
                break;
            case R.id.btn_recharge_bycode:
                Intent intent = new Intent(this, RechargeByCodeDialogActivity.class);
                // Request code 12 is handled in onActivityResult, which forwards the dialog's
                // returned intent.
                startActivityForResult(intent, 12);//forward to exchange_success or exchange_fail
                break;
        }
    }

    /**
     * A typed amount takes precedence over a denomination. For example, typed "50" with
     * denomination 30 chosen sends "50", and an empty field with 30 chosen sends "30". The
     * denomination loop does not break, so if several are chosen, the last one wins.
     */
    private void recharge() {
        String rechargeAmount = rechargeAmountEdtv.getText().toString().trim();
        int choosedRechargeDeno = -1; //充值金额面额
        ArrayList<RechargeDenomination> denominations = mDenoAdapter.getRechargeDenominations();
        //获取到选中的充值面额
        if (denominations != null && !denominations.isEmpty()) {
            for (int i = 0; i < denominations.size(); i++) {
                RechargeDenomination item = denominations.get(i);
                if (item != null && item.isChoosed()) {
                    choosedRechargeDeno = item.getDenomination();
                }
            }
        }
        // Proceeds when there is text or a chosen denomination (-1 means none). When neither is
        // present, the user is asked to choose or enter an amount.
        if (!StringUtil.isNullOrEmpty(rechargeAmount) || choosedRechargeDeno >= 0) {
            // A typed amount is always validated, since it takes precedence over a chosen
            // denomination. Zero and negative values are rejected as well.
            if (!StringUtil.isNullOrEmpty(rechargeAmount)) {
                if (!StringUtil.isMoney(rechargeAmount)) {
                    showToast("输入的金额有误");
                    return;
                }
                // Runs only after isMoney accepts the text, so parseFloat is applied to a
                // validated string. Values such as "0" or "0.00" are still rejected here.
                if (Float.parseFloat(rechargeAmount) <= 0) {
                    showToast("输入的金额有误");
                    return;
                }
            }
            // Takes the first selected pay way; handleStateMessage preselects the first entry, so
            // one is normally set.
            for (RechargePayway payStyleItem : mAdapter.getListItemsData()) {
                if (payStyleItem.isSelected()) {
                    mRechargePayway = payStyleItem;
                    break;
                }
            }
            // When no pay way is held, the method ends without a dialog or a toast.
            if (mRechargePayway != null) {
                showProgressDialog(R.string.loading_data_please_wait);
                // The button stays disabled until a callback of generateToken or doRechargeReq
                // re-enables it, which blocks a second submission in between.
                rechargeBtn.setEnabled(false);
                if (StringUtil.isNullOrEmpty(rechargeAmount)) {
                    // The denomination is sent as text; for example, 30 becomes "30".
                    generateToken(mRechargePayway.getPay_id(), String.valueOf(choosedRechargeDeno));
                } else {
                    generateToken(mRechargePayway.getPay_id(), rechargeAmount);
                }
            }
        } else {
            showToast("请选择或者输入充值金额");
            return;
        }
    }

    /**
     * @Description: 防重复提交  生成token
     * @param payType
     * @param rechargeAmount
     */
    private void generateToken(final String payType, final String rechargeAmount) {
        // The credentials are re-read from the login result at call time. They are passed on to
        // doRechargeReq together with the token.
        final String userId = StringUtil.toStringVal(FusionConfig.getInstance().getLoginResult().getUserId());
        final String verifyCode = FusionConfig.getInstance().getLoginResult().getVerifyCode();
        mainLogic.generateToken(userId, verifyCode, 201, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                // When OnApiException returns true, or the response has no data, the dialog is
                // closed and the button re-enabled with no order request.
                if (!OnApiException(resp)) {
                    if (resp.getData() != null) {
                        JsonElement jsonElement = (JsonElement)resp.getData();
                        // The token arrives as a JSON element, and toString of a JSON string keeps
                        // its quotes, so "\"abc\"" becomes abc. Every double quote in the text is
                        // removed.
                        String token = jsonElement.toString().replace("\"","");
                        // The progress dialog is left open; doRechargeReq's callbacks close it.
                        doRechargeReq(userId, verifyCode, payType, rechargeAmount,token);
                    }else{
                        closeProgressDialog();
                        rechargeBtn.setEnabled(true);
                    }
                }else{
                    closeProgressDialog();
                    rechargeBtn.setEnabled(true);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onNetworkError();
                closeProgressDialog();
                rechargeBtn.setEnabled(true);
            }
        },this);


    }


    private void doRechargeReq(String userId, String verifyCode, String payType,
                               String rechargeAmount,String token) {
        mUserLogic.confirmRechargeAntidupReq(userId, verifyCode, payType, rechargeAmount,token,
                new NdolRequest.NdolCallback() {
                    @Override
                    public void onResponse(ExecResp resp) {
                        // On any response, the dialog is closed and the button restored before
                        // dispatching, so the payment helpers start with the screen usable.
                        closeProgressDialog();
                        rechargeBtn.setEnabled(true);
                        if (!OnApiException(resp)) {
                            final RechargeInfo info = (RechargeInfo) resp.getData();
                            if (info != null) {
                                // Pay type 1 hands off to AlipayUtil, whose outcome returns to
                                // mHandler. Type 3 hands off to WXPayUtil with its own tag string.
                                // Types 5 and 9 open a web page only when pay_url is non-empty,
                                // and do nothing otherwise. Any other type shows the error toast.
                                switch (info.getPay_type()) {
                                    case 1: // 支付宝支付
                                        AlipayUtil.rechargeByAlipay(
                                                info.getUser_id(), info.getNo(), RechargeActivity.this, mHandler);
                                        break;
                                    case 3: // 微信支付
                                        WXPayUtil.rechargeByWx(info.getUser_id(), info.getNo(),
                                                RechargeActivity.this, "wx_recharge_pay_recharge_activity");
                                        break;
                                    case 5:
                                    case 9:
                                        if (!StringUtil.isEmpty(info.getPay_url())) {
                                            // The page title comes from the pay way chosen in
                                            // recharge(), and the page loads info.prePayUrl().
                                            Intent intent = MyWebViewActivity.getIntent(getContext(), mRechargePayway.getPay_name(), info.prePayUrl(), false,false);
                                            startActivity(intent);
                                        }
                                        break;
                                    default:
                                        doRechargeErrorLogic(resp);
                                        break;
                                }
                            } else {
                                doRechargeErrorLogic(resp);
                            }
                        } else {
                            doRechargeErrorLogic(resp);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        onNetworkError();
                        rechargeBtn.setEnabled(true);
                        closeProgressDialog();
                    }
                }, this);
    }

    /**
     * 生成订单异常处理
     *
     * @param resp
     */
    private void doRechargeErrorLogic(ExecResp resp) {
        closeProgressDialog();
        rechargeBtn.setEnabled(true);
        String message = "小8遇到一个卡壳问题，请稍候再试";
        if (!StringUtil.isNullOrEmpty(resp.getMessage())) {
            message = resp.getMessage();
        }
        showToast(message);
    }

    @Override
    protected void handleStateMessage(Message msg) {
        switch (msg.what) {
            case FusionMessageType.ConfirmRecharge.GET_RECHARGE_PREPARED_INFO_SUCCESSED: //获取充值界面数据成功
                closeProgressDialog();
                // When obj is null or of another type, the earlier preparedInfo is used, and
                // nothing is shown if none has arrived yet.
                if (msg.obj != null) {
                    if (msg.obj instanceof RechargePreparedInfo) {
                        preparedInfo = (RechargePreparedInfo) msg.obj;
                    }
                }
                if (preparedInfo != null) {
                    double accountBalance = preparedInfo.getBalance();
                    myBalanceTv.setText(StringUtil.floatToString(accountBalance));
                    //加载充值方式
                    if(preparedInfo.getPayment_list() != null && preparedInfo.getPayment_list().size() > 0){
                        // The first pay way is preselected so recharge() has a default. The old
                        // items are cleared before adding, so a repeated load does not duplicate
                        // rows.
                        preparedInfo.getPayment_list().get(0).setSelected(true);
                        mAdapter.getListItemsData().clear();//清除原来的数据
                        mAdapter.addAllPayways(preparedInfo.getPayment_list());
                        mAdapter.notifyDataSetChanged();
                    }
                    //重新加载ListView
                    Utility.setListViewHeightBasedOnChildren(mListView);
                    rechargeDenominations = preparedInfo.getMobile_charge_list();
                    if (rechargeDenominations != null && !rechargeDenominations.isEmpty()) {
                        for (int i = 0; i < rechargeDenominations.size(); i++) {
                            RechargeDenomination denomination = rechargeDenominations.get(i);
                            // Only the first denomination starts chosen; for example, with three
                            // entries, indexes 1 and 2 are cleared.
                            if (i == 0) {
                                denomination.setChoosed(true);
                            } else {
                                denomination.setChoosed(false);
                            }
                        }
                        mDenoAdapter.addAllDenominations(rechargeDenominations);
                    }
                }
                break;

            case FusionMessageType.ConfirmRecharge.GET_RECHARGE_PREPARED_INFO_FAILED: //获取充值界面数据失败
                closeProgressDialog();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initLogics() {
        // Each logic is looked up by its interface type.
        mUserLogic = getLogicByInterfaceClass(IUserLogic.class);
        mMineLogic = getLogicByInterfaceClass(IMineLogic.class);
        mainLogic = getLogicByInterfaceClass(IMainLogic.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 11 is the result page, started from mHandler or forwarded below; code 12 is the
        // recharge-code dialog.
        switch (requestCode) {
            case 11:
                if (resultCode != RESULT_OK) {//交易失败的时候处理。交易成功的时候会直接退出这个页面
                    // Passes result code 11 to whichever screen started this one, then closes.
                    setResult(11);
                    finish();
                }
                break;
            case 12://使用充值码充值
                if (resultCode == RESULT_OK && data != null) {
                    // The dialog returns a ready-made result-page intent as data. Starting it
                    // under code 11 sends its outcome back into the case above.
                    startActivityForResult(data, 11);//forward to exchange_success or exchange_fail
                }
                break;
        }
    }

    public void hideInputWindow() {
        // Delegates to the inherited hideInputWindow with this activity.
        hideInputWindow(this);
    }

    /**
     * 支付宝充值回调
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Receives the payment result that AlipayUtil posts, with the raw result string in
            // msg.obj, which PayResult parses.
            switch (msg.what) {
                case AlipayUtil.ALIPAY_RECHARGE_FLAG:
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    KLog.d(TAG, "支付宝返回    payResult.toString()：" + payResult.toString());
                    KLog.d(TAG, "支付宝返回    resultInfo：" + resultInfo);
                    String resultStatus = payResult.getResultStatus();

                    //forward to exchange_success or exchange_fail
                    Intent intent = new Intent(getApplicationContext(), ExchangerResultActivity.class);
                    // Status "9000" sets exchanger to true; any other status, null included, since
                    // TextUtils.equals accepts null, sets it to false.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        intent.putExtra("exchanger", true);
                    } else {
                        intent.putExtra("exchanger", false);
                    }
                    // Request code 11 routes the result page's outcome to onActivityResult.
                    RechargeActivity.this.startActivityForResult(intent, 11);
                    break;
                default:
                    break;
            }
        }
    };
}
