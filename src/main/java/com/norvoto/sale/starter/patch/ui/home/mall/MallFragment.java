/*
 * Shows a paged grid of mall items for the one MallBeanType passed to newInstance. Loading runs
 * through handler message 83886089, which is posted 200 ms after creation or after a valid phone
 * number is typed. The handler resets start to 0 and calls getMallbrean, which requests a page at
 * offset start and moves it forward by 10 for each non-empty page, while the PagingGridView asks
 * for later pages. For types with isFlow 1, the typed phone number filters the list. For other
 * types, the text is attached as usernote to the selected item, which is then posted on the
 * EventBus. Instances of this fragment share the bus, so a selection made in one instance clears
 * the selection in the others.
 */
package com.norvoto.sale.starter.patch.ui.home.mall;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.RequestManager;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.IMallLogic;
import com.norvoto.sale.starter.patch.model.mall.MallBeanType;
import com.norvoto.sale.starter.patch.ui.basic.BasicFragment;
import com.norvoto.sale.starter.patch.ui.home.mall.adapter.MallBeanGridAdapter;
import com.norvoto.sale.starter.patch.ui.home.mall.bean.MallBean;
import com.norvoto.sale.starter.patch.ui.widget.paginggridview.PagingGridView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MallFragment extends BasicFragment implements
		AdapterView.OnItemClickListener {
	public static int id = 0;

	@Bind(R.id.edit_layout)
	RelativeLayout edit_layout;
	@Bind(R.id.edit)
	EditText edit;
	@Bind(R.id.btn_mall_connector)
	ImageView btn_mall_connector;

	@Bind(R.id.grid)
	PagingGridView grid;
	/**
	 * Offset of the next page to request. handleStateMessage resets it to 0, and each non-empty
	 * response adds 10.
	 */
	private int start =0;

	private IMallLogic mallLogic;

	private MallBeanType type;

	MallBeanGridAdapter mallBeanGridAdapter;

	private FusionConfig.LoginResult info;

	private MallBean currentMallBean;

	/**
	 * The type must be supplied here, because onActivityCreated reads it back from the arguments
	 * and every later step dereferences it.
	 */
	public static MallFragment newInstance(MallBeanType mallBeanType) {
		MallFragment mallFragment = new MallFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("type", mallBeanType);
		mallFragment.setArguments(bundle);
		return mallFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rooView = inflater.inflate(R.layout.fragment_mall, container,
				false);
		ButterKnife.bind(this, rooView);
		// Registration lets selectenMall receive posted beans; onDestroy removes it.
		EventBus.getDefault().register(this);
		return rooView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		type = (MallBeanType) getArguments().getSerializable("type");
		info = FusionConfig.getInstance().getLoginResult();
		mallBeanGridAdapter = new MallBeanGridAdapter(getActivity());
		grid.setAdapter(mallBeanGridAdapter);
		grid.setOnItemClickListener(this);
		grid.setPagingableListener(new PagingGridView.Pagingable() {
			@Override
			public void onLoadMoreItems() {
				getMallbrean();
			}
		});

		// Any value above 0 shows the input row; exactly 1 also shows the contact-picker button
		// and fills in the login mobile number.
		if (type.getIsHaveText() > 0) {
			edit_layout.setVisibility(View.VISIBLE);
			if(!StringUtil.isEmail(type.getPlaceHolder())){
				edit.setHint(type.getPlaceHolder());
			}


			if (type.getIsHaveText() == 1) {
				btn_mall_connector.setVisibility(View.VISIBLE);
				// currentnote is set before the text watcher is attached, so this setText does not
				// start a reload. The first load at the end of this method already uses this
				// value.
				currentnote= StringUtil.isEmpty(FusionConfig.getInstance().getLoginResult().getMobile())?"":FusionConfig.getInstance().getLoginResult().getMobile();
				edit.setText(currentnote);
			}
		}

		edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
								int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
									int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Flow types reload only when the text really changed and looks like a phone
				// number of at least 11 characters. Example: typing the 11th digit of a valid
				// number cancels requests tagged with this fragment, clears the grid and its
				// selection, and schedules a load 200 ms later. Another keystroke inside that
				// window replaces the pending message.
				if(type.getIsFlow()==1){
					if (!s.toString().equals(currentnote)) {
						currentnote = s.toString();
						if (s.toString().length() >= 11&& StringUtil.isPhone(s.toString())) {
							RequestManager.cancelAll(MallFragment.this);
							mallBeanGridAdapter.removeAllItems();
							mallBeanGridAdapter.setSelected("");
							getHandler().removeMessages(83886089);
							getHandler().sendEmptyMessageDelayed(
									83886089, 200);
						}
					}
				}else{
					// Non-flow types never reload; the note is copied onto the selected bean, and
					// the bean is reposted so listeners get the new text.
					currentnote=s.toString();
					if(currentMallBean!=null){
						currentMallBean.usernote=currentnote;
						EventBus.getDefault().post(currentMallBean);
					}
				}
			}
		});
		// Schedules the first page load; removing the message first keeps at most one load
		// pending.
		getHandler().removeMessages(83886089);
		getHandler().sendEmptyMessageDelayed(
				83886089, 200);
	}

	/**
	 * Last text seen in the input; it is sent as the filter only for flow types.
	 */
	private String currentnote="";

	private void getMallbrean() {
		// The trailing this tags the request, so RequestManager.cancelAll(this) can drop it when
		// the filter changes.
		mallLogic.getMallExchangerList(info.getOrgId(),
				"" + type.getCode(),
				type.getIsFlow() == 1 ? currentnote : "", "" + info.getUserId(),
				info.getVerifyCode(), ""+start,
				new NdolRequest.NdolCallback() {
					@Override
					public void onResponse(ExecResp resp) {
						// When OnApiException returns true, the response has already been handled
						// as an error and the grid is left as it is.
						if (OnApiException(resp)) {
							return;
						}
						if(resp.getData()!=null){
							ListWrapper<MallBean> data = (ListWrapper) resp
									.getData();
							// An empty page tells the grid there is nothing more to load.
							if (data.mList == null
									|| data.mList.isEmpty()) {
								grid.onFinishLoading(false, null);
							} else {
								// Example: a first page of 10 items moves start to 10 and keeps
								// paging on; a page of 7 also moves start to 10, but paging stops.
								start = start + 10;
								if (data.mList.size() >= 10) {
									grid.onFinishLoading(true, data.mList);
								} else {
									grid.onFinishLoading(false, data.mList);
								}
							}
						}

					}

					@Override
					public void onErrorResponse(VolleyError arg0) {
						// A network error also stops paging, so the grid does not keep asking for
						// more.
						grid.onFinishLoading(false, null);
					}
				}, this);
	}

	@OnClick(R.id.btn_mall_connector)
	public void onClick() {
		// The request code type.getCode()+10 lets onActivityResult match a pick started by this
		// fragment's type.
		Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		startActivityForResult(intent, type.getCode()+10,true);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void initLogics() {
		mallLogic = (IMallLogic) getLogicByInterfaceClass(IMallLogic.class);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Ignores positions past the adapter's items.
		if(position<mallBeanGridAdapter.getCount()){
			currentMallBean=(MallBean)mallBeanGridAdapter.getItem(position);
			// The input mode and the current note are copied onto the bean before posting, so
			// subscribers get both with the selection.
			currentMallBean.isHaveText=type.getIsHaveText();
			mallBeanGridAdapter.setSelected(currentMallBean.id);
			currentMallBean.usernote=currentnote;
			EventBus.getDefault().post(currentMallBean);
		}

	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == type.getCode()+10 && resultCode == Activity.RESULT_OK && data != null) {
			Uri uri = data.getData();
			if(uri!=null){
				Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
				// getContactPhone may already have closed the cursor, so the close below checks
				// isClosed first.
				String number = getContactPhone(cursor);
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				edit.setText(number);
			}
		}
	}

	/**
	 * 处理查询电话信息的结果
	 *
	 * @param cursor
	 * @return 所选联系人的最后一个电话号码，没有则为空串
	 */
	private String getContactPhone(Cursor cursor) {
		// The loop overwrites phoneResult on each row, so a contact with several numbers yields
		// the last one. It returns "" when the cursor is null or empty, or when the contact has no
		// number.
		String phoneResult = "";
		if (cursor != null) {
			if (cursor.moveToFirst()) { // 获取联系人ID
				int phoneNumColumn = cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
				int phoneNum = cursor.getInt(phoneNumColumn);
				// The phone table is queried only when HAS_PHONE_NUMBER is positive.
				if (phoneNum > 0) { // 获取联系人的ID
					int idColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);
					String contactId = cursor.getString(idColumn); // 获取联系人电话号码的URI
					Cursor phones = getActivity().getContentResolver().query(
							ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
							ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{contactId}, null); // 判断是否查询到联系人的电话
					if (phones != null && phones.moveToFirst()) {
						while (!phones.isAfterLast()) {
							int indexColumn = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
							int phone_type = phones.getInt(phones.getColumnIndex(ContactsContract
									.CommonDataKinds.Phone.TYPE));
							phoneResult = phones.getString(indexColumn);
							phones.moveToNext();
						}
					}
					if (phones != null && !phones.isClosed()) {
						phones.close();
					}
					// Closes the caller's cursor too, but only on this path; in the other cases
					// onActivityResult closes it.
					if (cursor != null && !cursor.isClosed()) {
						cursor.close();
					}
				}
			}
		}
		return phoneResult;
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		// Drops a pending load so it cannot run after the fragment is destroyed.
		if(getHandler()!=null){
			getHandler().removeMessages(83886089);
		}
		super.onDestroy();
	}

	/**
	 * 其他页面选中商品时，清除本页的选中状态
	 */
	@Subscriber
	private void selectenMall(MallBean ele) {
		// Compares by reference: the bean this fragment posts comes back to it unchanged and keeps
		// the selection. Any other bean, or any bean while nothing is selected, clears the
		// selection, but only while the fragment is attached.
		if ((currentMallBean == null || currentMallBean != ele)&& isAdded()) {
			mallBeanGridAdapter.setSelected("");
			currentMallBean=null;
		}
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
			case 83886089:
				// A load triggered by the message always restarts from the first page.
				start = 0;
				getMallbrean();
				break;
			default:
				break;
		}
	}
}
