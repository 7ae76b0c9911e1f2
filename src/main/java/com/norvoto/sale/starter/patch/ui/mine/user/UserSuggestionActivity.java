/*
 * Collects a feedback or order-complaint form and sends it through IMineLogic. onCreate reads the
 * order fields from the launching intent, builds the views and the type-choosing popup, then asks
 * the logic layer for the feedback types. The reply comes back in handleStateMessage, which fills
 * the popup's adapter. In the popup the adapter marks one type as checked and the confirm button
 * copies it into suggestionId; the submit button then checks the form and sends it with the order
 * fields, and the result returns to handleStateMessage as a thank-you dialog or a toast.
 */
package com.norvoto.sale.starter.patch.ui.mine.user;

import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.common.FusionMessageType;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.IMineLogic;
import com.norvoto.sale.starter.patch.model.B2CSuggestionType;
import com.norvoto.sale.starter.patch.model.OrderBean;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.mine.user.adapter.PopviewSuggestionAdapter;
import com.norvoto.sale.starter.patch.ui.widget.MyDialog;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

public class UserSuggestionActivity extends BasicActivity implements View.OnClickListener {

	private static final String TAG = UserSuggestionActivity.class.getSimpleName();
	
	private RelativeLayout suggestionTypeLL;
	private EditText suggestionTypeEdtv;
	private EditText suggestionContributeEdtv;
	private EditText userEmailEdtv;
	private EditText userPhoneEdtv;
	private Button submitSuggestionBtn;

	// 定义选择建议类型的弹出框
	private View parentView;
	private View mChooseView;
	private PopupWindow mChoosePopview;
	private ListView mListView;
	private PopviewSuggestionAdapter mAdapter;
	/**
	 * Starts null; initView puts an empty list here that the adapter keeps, and a successful type
	 * load then points this field at the received list, while the adapter holds its own list of
	 * the same element objects.
	 */
	private ArrayList<B2CSuggestionType> b2cSuggestionTypes;

	private View menbanView; // 半透明遮罩层
	private ImageView cancleChooseSuggIv; // 右上角关闭选择层
	private Button confirmBtn; // 建议反馈类型–确定按钮

	private IMineLogic mMineLogic;
	/**
	 * Stays null until the popup's confirm button copies the id of a checked type; submitting is
	 * refused while it is null.
	 */
	private Integer suggestionId; // 建议反馈类型ID

	/**
	 * Filled from the intent extras in onCreate; any of them may be null when the screen is opened
	 * without an order, and they are passed to the complaint call as they are.
	 */
	String orderId;
	String orderNo;
	String adminId;
	String orderCreateTime;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_suggestion);

		// 获取到该订单页面的相关信息：orderId, orderNo, adminId, orderCreateTime
		orderId = this.getIntent().getStringExtra("orderId");
		orderNo  = this.getIntent().getStringExtra("orderNo");
		adminId = this.getIntent().getStringExtra("adminId");
		orderCreateTime = this.getIntent().getStringExtra("orderCreateTime");

		// The order matters: initListener and initData use the views and popup that initView
		// creates.
		initView();
		initListener();
		initData();
	}

	private void initView() {
		setTitle(this.getResources().getString(R.string.mine_txt_help_feedback));

		suggestionTypeLL = (RelativeLayout) findViewById(R.id.ll_suggestion_type);
		suggestionTypeEdtv = (EditText) findViewById(R.id.tv_suggestion_type);
		suggestionTypeEdtv.setText("请您选择反馈问题的类型");
		suggestionContributeEdtv = (EditText) findViewById(R.id.edtv_suggestion_content);
		userEmailEdtv = (EditText) findViewById(R.id.edtv_user_email);
		userPhoneEdtv = (EditText) findViewById(R.id.edtv_user_phone);
		submitSuggestionBtn = (Button) findViewById(R.id.btn_submit_suggestion);

		// 先将用户的邮箱和手机号，带入到填写页面中
		String userEmail = FusionConfig.getInstance().getLoginResult().getEmail();
		String userPhone = FusionConfig.getInstance().getLoginResult().getMobile();
		String userId = FusionConfig.getInstance().getLoginResult().getUserId();
		String verifyCode = FusionConfig.getInstance().getLoginResult().getVerifyCode();
		// The contact fields are filled from the login result only when both userId and verifyCode
		// are present, so a session missing either one starts with both fields empty.
		if (StringUtil.isNullOrEmpty(userId) || StringUtil.isNullOrEmpty(verifyCode)) {
			userEmailEdtv.setText("");
			userPhoneEdtv.setText("");
		} else {
			if (!StringUtil.isNullOrEmpty(userEmail)) {
				userEmailEdtv.setText(userEmail);
			}
			if (!StringUtil.isNullOrEmpty(userPhone)) {
				userPhoneEdtv.setText(userPhone);
			}
		}

		// 初始化 反馈问题类型 弹出框控件
		parentView = findViewById(R.id.parent_view);
		menbanView = findViewById(R.id.menbanView);
		mChooseView = getLayoutInflater().inflate(R.layout.popview_suggestion_type_choose, null);
		mListView = (ListView) mChooseView.findViewById(R.id.lv_suggestion_choose);
		cancleChooseSuggIv = (ImageView) mChooseView.findViewById(R.id.iv_cancle_choose);
		confirmBtn = (Button) mChooseView.findViewById(R.id.btn_confirm_choose);
		// The popup is focusable, has a background and accepts outside touches, so a tap outside
		// it or the back key closes it, and each close goes through the dismiss listener set in
		// initListener.
		mChoosePopview = new PopupWindow(mChooseView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		mChoosePopview.setFocusable(true);
		mChoosePopview.setBackgroundDrawable(getResources().getDrawable(R.drawable.all_page_trans_bg)); // 透明背景
		mChoosePopview.setOutsideTouchable(true);
		// On the first call this is always true; the adapter is given this empty list and keeps it
		// for later additions.
		if (null == b2cSuggestionTypes) {
			b2cSuggestionTypes = new ArrayList<B2CSuggestionType>();
			mAdapter = new PopviewSuggestionAdapter(this, b2cSuggestionTypes);
			mListView.setAdapter(mAdapter);
		}
	}

	private void initListener() {
		suggestionTypeEdtv.setOnClickListener(this);
		cancleChooseSuggIv.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
		// Every close of the popup (cancel icon, confirm, outside tap) hides the translucent
		// overlay again, which onClick shows when it opens the popup.
		mChoosePopview.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				menbanView.setVisibility(View.GONE);
			}
		});
		submitSuggestionBtn.setOnClickListener(this);
	}

	private void initData() {
		// 请求后台数据，显示用户反馈类型的集合，选中改变类型
		String userid = null == FusionConfig.getInstance().getLoginResult().getUserId() ? "" : FusionConfig.getInstance().getLoginResult().getUserId();
		String ver = null == FusionConfig.getInstance().getLoginResult().getVerifyCode() ? "" : FusionConfig.getInstance().getLoginResult().getVerifyCode();
		mMineLogic.getSuggestionTypes(userid, ver);
	}

	@Override
	protected void handleStateMessage(Message msg) {
		switch (msg.what) {
		case FusionMessageType.Suggestion.GET_SUGGESTION_TYPES_SUCCESSED:
			// The first type is pre-checked so the popup opens with one marked row, but
			// suggestionId stays null until the user presses confirm.
			b2cSuggestionTypes = (ArrayList<B2CSuggestionType>) msg.obj;
			if (null!=b2cSuggestionTypes && !b2cSuggestionTypes.isEmpty()) {
				for (int i=0; i<b2cSuggestionTypes.size(); i++) {
					if (0==i) {
						b2cSuggestionTypes.get(i).setChecked(true);
					}
				}
			}
			// addAll copies the element references into the adapter's list, so later setChecked
			// calls on this list change the rows the adapter draws.
			mAdapter.addAllSuggestions(b2cSuggestionTypes);
			break;
		case FusionMessageType.Suggestion.SUBMIT_SUGGESTION_SUCCESSED:
		// Plain suggestions and order complaints end the same way: the content is cleared and the
		// OK button closes the dialog and then the screen.
		case FusionMessageType.Suggestion.SUBMIT_ADDORDERCOMPLAINT_SUCCESSED:
			suggestionContributeEdtv.setText("");//清空反馈内容
			final MyDialog myDialog = new MyDialog(this,"提示","感谢您的宝贵意见与反馈，我们会尽快处理","确定");
			myDialog.setOnClickListenerNormal(R.id.dm_btn_ok,
			new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					myDialog.cancel();
					finish();
				}
			});
			myDialog.show();
			//订单详情参数传值及eventbus事件传值
			if (!StringUtil.isEmpty(orderId) && !StringUtil.isEmpty(orderNo)){
				OrderBean order = new OrderBean();
				order.setId(orderId);
				order.setOrder_no(orderNo);
				EventBus.getDefault().post(order, "complaint");
			}
			break;
		case FusionMessageType.Suggestion.SUBMIT_SUGGESTION_FAILED:
		case FusionMessageType.Suggestion.SUBMIT_ADDORDERCOMPLAINT_FAILED:
			if (null!= msg.obj) {
				this.showToast(msg.obj.toString());
			} else {
				this.showToast("您的意见提交失败。");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_suggestion_type://定义选择建议类型的弹出框
			if (suggestionId == null) {
				
			}
			// 先将之前选中的状态，反馈到Pop中
			if (null!=b2cSuggestionTypes && !b2cSuggestionTypes.isEmpty()) {
				for (int i=0; i<b2cSuggestionTypes.size(); i++) {
					if (null!=suggestionId) {
						b2cSuggestionTypes.get(i).setChecked(null !=b2cSuggestionTypes.get(i).getId() && b2cSuggestionTypes.get(i).getId().intValue() == suggestionId.intValue());
					}
				}
			}
			mChoosePopview.showAtLocation(parentView, Gravity.CENTER, 0, 0);
			menbanView.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_submit_suggestion://提交用户反馈意见
			//发布用户的反馈意见。验证并调用接口 
			String suggestionContent = suggestionContributeEdtv.getText().toString().trim();
			String userPhone = userPhoneEdtv.getText().toString().trim();
			String userEmail = userEmailEdtv.getText().toString().trim();
			// The length is checked after trimming: "  hi  " gives 2 characters and is rejected,
			// while a text of 5 to 250 characters passes both checks.
			if (StringUtil.isNullOrEmpty(suggestionContent) || suggestionContent.length() < 5) {
				this.showToast("请您认真留言（至少5个字），这样我们才能更好为您服务");
				return;
			}
			if (suggestionContent.length() > 250) {
				this.showToast("请您精简下留言吧（至多250个字）");
				return;
			}
			
			// At least one contact is required, and each one that is filled in must also match its
			// format.
			if (StringUtil.isNullOrEmpty(userPhone) && StringUtil.isNullOrEmpty(userEmail)) {//手机号和邮箱都不填，则提示用户填写
				this.showToast("手机号或者邮箱必须填写一个");
				return;
			}
			if (!StringUtil.isNullOrEmpty(userPhone) && !StringUtil.isPhone(userPhone)) {
				this.showToast("请输入正确的手机号");
				return;
			}
			if (!StringUtil.isNullOrEmpty(userEmail) && !StringUtil.isEmail(userEmail)) {
				this.showToast("请输入正确的邮箱地址");
				return;
			}
			// The type is checked last, so content and contact errors are reported before a
			// missing type.
			if (null == suggestionId) {
				this.showToast("请选择一个反馈类型");
				return;
			}
			
			// 调用接口，提交反馈意见数据
			String areaId = FusionConfig.getInstance().getLoginResult().getAreaId();
			String orgId = FusionConfig.getInstance().getLoginResult().getOrgId();
			// userId and createUserId both come from the login user id, with null sent as an empty
			// string; areaId and orgId are passed as they are.
			String userId = null == FusionConfig.getInstance().getLoginResult().getUserId() ? "" : FusionConfig.getInstance().getLoginResult().getUserId();   //投诉人用户编号
			String verify_code = null == FusionConfig.getInstance().getLoginResult().getVerifyCode() ? "" : FusionConfig.getInstance().getLoginResult().getVerifyCode();
			String createUserId = null == FusionConfig.getInstance().getLoginResult().getUserId() ? "" : FusionConfig.getInstance().getLoginResult().getUserId();   //这个也是投诉人用户编号
			mMineLogic.submitAddOrderComplaint(areaId, orgId, userId, orderNo, adminId, userPhone, userEmail, suggestionContent, String.valueOf(suggestionId), createUserId, verify_code,
					orderId, orderCreateTime);
			break;
		case R.id.iv_cancle_choose:// 右上角‘×’
			if (null != mChoosePopview && mChoosePopview.isShowing()) {
				mChoosePopview.dismiss();
			}
			break;
		case R.id.btn_confirm_choose:
			// The first checked item wins. Its text goes into the type field, its id into
			// suggestionId, and the popup closes; if no item is checked, nothing changes and the
			// popup stays open.
			if (null!=b2cSuggestionTypes && !b2cSuggestionTypes.isEmpty()) {
				for (int i=0; i<b2cSuggestionTypes.size(); i++) {
					if (true == b2cSuggestionTypes.get(i).isChecked()) {
						suggestionTypeEdtv.setText(b2cSuggestionTypes.get(i).getText());
						suggestionId = b2cSuggestionTypes.get(i).getId(); // Integer
						if (null != mChoosePopview && mChoosePopview.isShowing()) {
							mChoosePopview.dismiss();
						}
						break;
					}
				}
			}
			
			break;
		default:
			break;
		}
		
	}

	@Override
	protected void initLogics() {
		// Supplies the logic object that initData and the submit button call.
		mMineLogic = getLogicByInterfaceClass(IMineLogic.class);

	}

}
