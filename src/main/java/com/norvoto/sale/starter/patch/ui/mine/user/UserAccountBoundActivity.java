/*
 * Binds a mobile number to the current user or to a B2CUser passed in the launching intent. The
 * user enters a number and asks for a code. A server check decides whether an image verification
 * dialog must be passed first, then an SMS code is requested, or a voice code once a first
 * countdown has run out. A 60 second countdown on a Handler blocks repeated requests. The bind
 * button is enabled only while both fields are non-empty. A bind response of 4040 offers a merge
 * dialog, which resends the bind with isBindAll set to "1".
 */
package com.norvoto.sale.starter.patch.ui.mine.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.NetWorkUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.IUserLogic;
import com.norvoto.sale.starter.patch.logic.impl.UserLogicImpl;
import com.norvoto.sale.starter.patch.model.B2CUser;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;
import com.norvoto.sale.starter.patch.ui.widget.ImageVerificationDialog;
import com.norvoto.sale.starter.patch.ui.widget.MyDialog;

/**
 * 
 * @desc 手机绑定界面
 */
public class UserAccountBoundActivity extends BasicActivity {
  
  private static final String TAG = UserAccountBoundActivity.class
      .getSimpleName();
  
  @Bind(R.id.edtv_mobile_phone)
  EditText mobilePhoneEdtv;
  
  @Bind(R.id.edtv_verify_code)
  EditText verifyCodeEdtv;
  
  @Bind(R.id.btn_bound_mobile)
  Button boundMobileBtn;
  
  @Bind(R.id.btn_refresh_verifycode)
  Button refreshCodeBtn;
  
  /**
   * Written by the text watcher each time the mobile field changes; not read anywhere in this
   * class.
   */
  private String inputMobileStr;
  
  /**
   * Created with the activity, so the countdown runnable runs on the thread that owns the views.
   */
  private Handler mHandler = new Handler();
  
  // 是否处于倒计时
  private boolean isStayCountdown = false;
  
  // The value is indicate change [voice] or [message] last page
  boolean getedVerifiCode = false;
  
  /**
   * Stays null until initLogics runs; sendVerifyCode and OnClick call it directly.
   */
  private IUserLogic mUserLogic;
  
  private B2CUser mUser;
  
  /**
   * userId and verifyCode keep their previous values, initially "", when there is no active login
   * and no user was passed in.
   */
  String userId = "";
  
  String verifyCode = "";
  
  // 倒计时时间长短
  private int time = 60;
  
  /**
   * Each run runs one second after the last and counts down by one. The first tick after a send
   * turns 60 into 59 and shows "59秒后重新获取". After 60 ticks time is 0, so the next run re-enables
   * the button, switches its text to the voice tip and resets time to 60.
   */
  private Runnable runnable = new Runnable() {
    
    @Override
    public void run() {
      
      if (time > 0) {
        time--;
        refreshCodeBtn.setText(time + "秒后重新获取");
        refreshCodeBtn.setEnabled(false);
        isStayCountdown = true;
        mHandler.postDelayed(this, 1000);
      }else {
        getedVerifiCode = true;
        refreshCodeBtn.setText(getResources().getText(R.string.tip_get_verifyByVoice));
        isStayCountdown = false;
        refreshCodeBtn.setEnabled(true);
        time = 60;
      }
    }
  };
  
  /**
   * The B2CUser travels as a serializable extra under the key "user", which onCreate reads back.
   */
  public static Intent getIntent(Context context, B2CUser user) {
    
    Intent intent = new Intent(context, UserAccountBoundActivity.class);
    intent.putExtra("user", user);
    return intent;
  }
  
  public static void start(Context context, B2CUser user) {
    
    context.startActivity(getIntent(context, user));
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_account_bound);
    // Without the extra, mUser stays null and credentials come only from the login result.
    if (getIntent().getExtras() != null
        && getIntent().getExtras().containsKey("user")) {
      
      mUser = (B2CUser) getIntent().getExtras().getSerializable("user");
    }
    initView();
  }
  
  private void initView() {
    
    // Binding must happen before any bound field is touched below; the setup after it relies on
    // these fields.
    ButterKnife.bind(this);
    setTitle("绑定手机号");
    // The bind button starts disabled because both fields start empty; validateButn takes over
    // once the user types.
    boundMobileBtn.setBackgroundResource(R.drawable.bg_theme_button_gray);
    boundMobileBtn.setEnabled(false);
    mobilePhoneEdtv.addTextChangedListener(new CustomTextWatcher(
        mobilePhoneEdtv));
    verifyCodeEdtv.addTextChangedListener(new CustomTextWatcher(verifyCodeEdtv));
  }
  
  /**
   * The background and the enabled state are switched together so the gray look always matches a
   * disabled button.
   */
  private void validateButn(String mobile, String verifyCode) {
    
    if (!StringUtil.isNullOrEmpty(mobile)
        && !StringUtil.isNullOrEmpty(verifyCode)) {
      
      boundMobileBtn.setBackgroundResource(R.drawable.button_theme_selector);
      boundMobileBtn.setEnabled(true);
    }else {
      
      boundMobileBtn.setBackgroundResource(R.drawable.bg_theme_button_gray);
      boundMobileBtn.setEnabled(false);
    }
  }
  
  /**
   * @desc 验证手机号
   */
  private void doCheckMobile() {
    
    // Disabled before any check to block double requests. Every exit path re-enables it: the
    // failure branches here, or the callbacks in needAntiFresh.
    refreshCodeBtn.setEnabled(false);
    String mobile = mobilePhoneEdtv.getText().toString().trim();
    if (StringUtil.isNullOrEmpty(mobile)) {
      showToast(R.string.txt_tips_check_phone_null);
      refreshCodeBtn.setEnabled(true);
    }else if (StringUtil.isPhone(mobile)) {
      if (getedVerifiCode) {
        needAntiFresh(mobile, 2);
      }else {
        needAntiFresh(mobile, 1);
      }
    }else {
      CustomToast.showToast(
          getApplicationContext(), R.string.txt_tips_phone, Toast.LENGTH_SHORT);
      refreshCodeBtn.setEnabled(true);
    }
  }
  
  /**
   * Asks the server whether an image check is needed for the number currently in the field.
   * Non-empty response data is shown in an ImageVerificationDialog, and its code and cookie are
   * passed on. Empty data sends the code request at once with empty strings. index decides between
   * sendVoiceCode (2) and sendVerifyCode (1).
   */
  private void needAntiFresh(final String mobile, final int index) {
    
    UserLogicImpl.getInstance(this).needAntiFresh(this,
        mobilePhoneEdtv.getText().toString().trim(),
        new NdolRequest.NdolCallback() {
          
          @Override
          public void onResponse(ExecResp resp) {
            
            refreshCodeBtn.setEnabled(true);
            if (!OnApiException(resp)) {
              
              // Concatenating with "" turns the data object into a string so the emptiness check
              // can run on it.
              if (resp.getData() != null
                  && (!StringUtil.isNullOrEmpty("" + resp.getData()))) {
                
                ImageVerificationDialog dialog = new ImageVerificationDialog(
                    UserAccountBoundActivity.this);
                dialog.setImageVerify("" + resp.getData());
                dialog.setmListener(new ImageVerificationDialog.ImageVerificationListener() {
                  
                  @Override
                  public void validationSuccess(String code, String cookie) {
                    
                    if (index == 2) {
                      sendVoiceCode(mobile, code, cookie);
                    }else if (index == 1) {
                      sendVerifyCode(mobile, code, cookie);
                    }
                  }
                  
                  // A failed image check sends nothing; the refresh button was already re-enabled
                  // when the response arrived.
                  @Override
                  public void validationFail() {
                    
                  }
                });
                dialog.show();
              }else {
                if (index == 2) {
                  sendVoiceCode(mobile, "", "");
                }else if (index == 1) {
                  sendVerifyCode(mobile, "", "");
                }
              }
            }
          }
          
          @Override
          public void onErrorResponse(VolleyError volleyError) {
            
            onNetworkError();
            refreshCodeBtn.setEnabled(true);
          }
        }, this);
  }
  
  /**
   * Send verity code
   * 
   * @param mobile
   * @param antiCode
   * @param cookie
   */
  public void sendVerifyCode(String mobile, String antiCode, String cookie) {
    
    showProgressDialog("获取验证码中...", false);
    String deviceId = DeviceUtil.getDeviceId(this);
    String ip = NetWorkUtil.getCurDeviceIP(this);
    if (FusionConfig.getInstance().getLoginResult().isLogining()) {
      
      userId = String.valueOf(FusionConfig.getInstance().getLoginResult()
          .getUserId());
      verifyCode = FusionConfig.getInstance().getLoginResult().getVerifyCode();
    }else if (mUser != null) {
      
      userId = mUser.getUser_id();
      verifyCode = mUser.getVerify_code();
    }
    mUserLogic.getSMSCode4BindMobile(mobile, antiCode, cookie, userId,
        verifyCode, deviceId, ip, new NdolRequest.NdolCallback() {
          
          @Override
          public void onResponse(ExecResp resp) {
            
            closeProgressDialog();
            refreshCodeBtn.setEnabled(true);
            if (!OnApiException(resp)) {
              
              showToast(getResources().getString(
                  R.string.verification_code_looksend));
              isStayCountdown = true;
              mHandler.postDelayed(runnable, 1000);
            }
          }
          
          @Override
          public void onErrorResponse(VolleyError volleyError) {
            
            closeProgressDialog();
            onNetworkError();
            refreshCodeBtn.setEnabled(true);
          }
        }, this);
  }
  
  /**
   * Send voice code
   * 
   * @param mobile
   * @param antiCode
   * @param cookie
   */
  public void sendVoiceCode(String mobile, String antiCode, String cookie) {
    
    refreshCodeBtn.setEnabled(true);
    UserLogicImpl.getInstance(this).sendVoiceCode(this, mobile, antiCode,
        cookie, new NdolRequest.NdolCallback() {
          
          @Override
          public void onResponse(ExecResp resp) {
            
            if (!OnApiException(resp)) {
              
              showToast(getResources().getString(
                  R.string.txt_tips_vercode_phone));
            }
          }
          
          @Override
          public void onErrorResponse(VolleyError volleyError) {
            
            onNetworkError();
          }
        }, this);
  }
  
  /**
   * Both buttons share this handler. Device id, IP, field contents and credentials are read first
   * because the bind path and the merge dialog capture them as finals.
   */
  @OnClick({ R.id.btn_bound_mobile, R.id.btn_refresh_verifycode })
  public void OnClick(View v) {
    
    final String deviceId = DeviceUtil.getDeviceId(this);
    final String ip = NetWorkUtil.getCurDeviceIP(this);
    final String mobile = mobilePhoneEdtv.getText().toString().trim();
    final String smsCode = verifyCodeEdtv.getText().toString().trim();
    final int loginSource = 3;
    final String isBindAll = "";
    
    if (FusionConfig.getInstance().getLoginResult().isLogining()) {
      
      userId = String.valueOf(FusionConfig.getInstance().getLoginResult()
          .getUserId());
      verifyCode = FusionConfig.getInstance().getLoginResult().getVerifyCode();
    }else if (mUser != null) {
      
      userId = mUser.getUser_id();
      verifyCode = mUser.getVerify_code();
    }
    // orgId is read from the login result even when credentials came from mUser; the success paths
    // use it to reload user info.
    final String orgId = FusionConfig.getInstance().getLoginResult().getOrgId();
    
    switch (v.getId()) {
    case R.id.btn_refresh_verifycode: // 重新获取验证码
      // Taps during a countdown are ignored so that no new code request goes out.
      if (!isStayCountdown)
        // 不处于倒计时中
        doCheckMobile();
      break;
    
    case R.id.btn_bound_mobile: // 绑定
      // Disabled while the request is in flight. Each response branch except 200 re-enables it, or
      // hands that job to the merge dialog.
      boundMobileBtn.setEnabled(false);
      showProgressDialog("绑定手机号中...");
      mUserLogic.bindUserMobile(mobile, smsCode, userId, verifyCode, deviceId,
          ip, String.valueOf(loginSource), isBindAll,
          new NdolRequest.NdolCallback() {
            
            @Override
            public void onResponse(ExecResp resp) {
              
              closeProgressDialog();
              if (resp != null) {
                // On 200 the response data is cast to B2CUser, and its id and verify code are used
                // to refresh the user info before the screen closes.
                if (200 == resp.getCode().intValue()) { // 绑定成功
                  showToast("手机号绑定成功");
                  B2CUser u = (B2CUser) resp.getData();
                  mUserLogic.getUserInfo(orgId, u.getUser_id(),
                      u.getVerify_code());
                  finish();
                }else if (201 == resp.getCode().intValue()) {// 提示服务端返回信息
                  showToast(resp.getMessage());
                  boundMobileBtn.setEnabled(true);
                }else if (4040 == resp.getCode().intValue()) {// 绑定合并账户提示
                  String dialogMessage = resp.getMessage();
                  showBoundMobileDialog(dialogMessage, mobile, smsCode, userId,
                      verifyCode, deviceId, ip, String.valueOf(loginSource),
                      "1");
                }else {
                  boundMobileBtn.setEnabled(true);
                }
              }
            }
            
            @Override
            public void onErrorResponse(VolleyError volleyError) {
              
              closeProgressDialog();
              onNetworkError();
              boundMobileBtn.setEnabled(true);
            }
          }, this);
      break;
    
    default:
      break;
    }
  }
  
  /**
   * A null message leaves no dialog to show, so the bind button is re-enabled right away. Confirm
   * resends the bind with the given isBindAll, reloads user info and closes the screen on success.
   * Cancel just re-enables the button.
   */
  private void showBoundMobileDialog(String message, final String mobile,
      final String validateCode, final String userId,
      final String verifyCode, final String deviceId, final String ip,
      final String loginSource, final String isBindAll) {
    
    if (message == null) {
      boundMobileBtn.setEnabled(true);
      return;
    }
    final MyDialog myDialog = new MyDialog(this, "小8提示", message, "立即合并",
        "取消", true);
    myDialog.setOnClickListener(R.id.dm_btn_ok, new View.OnClickListener() {
      
      @Override
      public void onClick(View v) {
        
        showProgressDialog("合并账号中...");
        mUserLogic.bindUserMobile(mobile, validateCode, userId, verifyCode,
            deviceId, ip, loginSource, isBindAll,
            new NdolRequest.NdolCallback() {
              
              @Override
              public void onResponse(ExecResp resp) {
                
                // The dialog is already dismissed right after the request is sent, so this check
                // only guards against dismissing it twice.
                if (myDialog != null && myDialog.isShowing()) {
                  myDialog.dismiss();
                }
                closeProgressDialog();
                if ((resp != null) && !OnApiException(resp)) {
                  B2CUser u = (B2CUser) resp.getData();
                  final String orgId = FusionConfig.getInstance()
                      .getLoginResult().getOrgId();
                  mUserLogic.getUserInfo(orgId, u.getUser_id(),
                      u.getVerify_code());
                  finish();
                }else {
                  boundMobileBtn.setEnabled(true);
                }
              }
              
              @Override
              public void onErrorResponse(VolleyError volleyError) {
                
                closeProgressDialog();
                boundMobileBtn.setEnabled(true);
              }
            }, this);
        // Closes the dialog as soon as the request is sent; the progress dialog shows the wait.
        myDialog.dismiss();
      }
    });
    myDialog.setOnClickListener(R.id.dm_btn_cancel, new View.OnClickListener() {
      
      @Override
      public void onClick(View v) {
        
        myDialog.dismiss();
        // 将绑定按钮置为可点状态
        boundMobileBtn.setEnabled(true);
      }
    });
    myDialog.show();
  }
  
  @Override
  protected void initLogics() {
    
    // Gives mUserLogic its value; code requests and binding both depend on this having run.
    mUserLogic = getLogicByInterfaceClass(IUserLogic.class);
  }
  
  @Override
  protected void onDestroy() {
    
    // Removes any pending countdown tick so the runnable does not touch the button after the
    // activity is gone.
    mHandler.removeCallbacks(runnable);
    super.onDestroy();
  }
  
  /**
   * 
   * @desc 输入变化时更新绑定按钮状态
   */
  private class CustomTextWatcher implements TextWatcher {
    
    private EditText mEditText;
    
    public CustomTextWatcher(EditText editText) {
      
      mEditText = editText;
    }
    
    @Override
    public void afterTextChanged(Editable s) {
      
      int resId = mEditText.getId();
      final String mobile = mobilePhoneEdtv.getText().toString().trim();
      final String verifyCode = verifyCodeEdtv.getText().toString().trim();
      // Both cases recompute the button state; only the mobile case also stores the trimmed
      // number.
      switch (resId) {
      case R.id.edtv_mobile_phone:
        validateButn(mobile, verifyCode);
        inputMobileStr = mobile;
        break;
      
      case R.id.edtv_verify_code:
        
        validateButn(mobile, verifyCode);
        break;
      
      default:
        break;
      }
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
        int after) {
      
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      
    }
    
  }
}
