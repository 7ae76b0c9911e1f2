/*
 * Feeds an expandable list with delivery-point groups, each holding address rows, and lets each
 * row be edited, made the default or deleted. Group and child views are bound straight from the
 * shared list. setList and clear replace that list's contents in place, and the network callbacks
 * later change it before calling notifyDataSetChanged. Edit clicks go to the hosting activity only
 * when it is an AddressListActy. Default and delete clicks go through IMineLogic with the
 * logged-in user's id and verify code, and a delete that leaves no groups fires
 * delAddressCallback.
 */
package com.norvoto.sale.starter.patch.ui.mine.address.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.logic.IMineLogic;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.mine.address.acty.AddressListActy;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.AddressItem;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.AddressItemGroup;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;
import com.norvoto.sale.starter.patch.ui.widget.MyDialog;

import java.util.ArrayList;
import java.util.List;

public class AddressListAdapter extends BaseExpandableListAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Backing data. The constructor keeps the caller's list itself rather than a copy, so setList,
	 * clear and removals after a delete all change that same list.
	 */
	private List<AddressItemGroup> list;
	private IMineLogic mMineLogic;

	/**
	 * Optional and skipped when null; it is only called when a delete removes the last remaining
	 * group.
	 */
	private delAddressCallback mDelAddressCallback;

	public void setmDelAddressCallback(delAddressCallback mDelAddressCallback) {
		this.mDelAddressCallback = mDelAddressCallback;
	}

	/**
	 * A null list is replaced with an empty one so later calls can use the list without null
	 * checks.
	 */
	public AddressListAdapter(BasicActivity context, List<AddressItemGroup> list, IMineLogic mMineLogic) {
		if (list == null)
			this.list = new ArrayList<AddressItemGroup>();
		else
			this.list = list;
		this.context = context;
		this.mMineLogic = mMineLogic;
		this.inflater = LayoutInflater.from(context);
	}

	public void clear() {
		this.list.clear();
		notifyDataSetChanged();
	}

	/**
	 * Copies the entries into the held list instead of swapping references, so the backing list
	 * stays the same object; the argument must not be null.
	 */
	public void setList(List<AddressItemGroup> list) {
		this.list.clear();
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Indexes the group's value list directly, so both positions must be in range and that
		// value list must be non-null.
		return list.get(groupPosition).getValue().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are just positions; since hasStableIds returns false, the list does not rely on them
		// across data changes.
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		Address address = null;
		// Views are looked up once when the row is inflated and cached in the tag, so recycled
		// rows skip findViewById.
		if (convertView == null) {
			address = new Address();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_address, null);
			address.nameTV = (TextView) convertView.findViewById(R.id.ia_tv_name);
			address.phoneTV = (TextView) convertView.findViewById(R.id.ia_tv_phone);
			address.addressTV = (TextView) convertView.findViewById(R.id.ia_tv_address);
			address.isDefaultTV = (TextView) convertView.findViewById(R.id.ia_tv_default);
			address.ia_tv_compile = (TextView) convertView.findViewById(R.id.ia_tv_compile);
			address.ia_tv_compile.setVisibility(View.VISIBLE);

			address.ia_tv_default_img = (ImageView) convertView.findViewById(R.id.ia_tv_default_img);
			address.delTV = (TextView) convertView.findViewById(R.id.ia_tv_del);
			address.view = convertView.findViewById(R.id.ia_view_left_bg);
			convertView.setTag(address);
		} else {
			address = (Address) convertView.getTag();
		}
		// Final so the click listeners below act on this item, while groupPosition and
		// childPosition are also captured for the default-address call.
		final AddressItem item = list.get(groupPosition).getValue().get(childPosition);
		address.nameTV.setText(item.getAccept_name());
		address.phoneTV.setText(item.getMobile());
		// Joins area, building and street with two spaces and skips empty parts; e.g. area A,
		// empty building and address C give "A  C". The separator is added only before building
		// and street, so an empty area followed by a building gives a leading double space.
		StringBuffer addressSb = new StringBuffer();
		if (!TextUtils.isEmpty(item.getAreaname())) {
			addressSb.append(item.getAreaname());
		}
		if (!TextUtils.isEmpty(item.getBuildingname())) {
			addressSb.append("  ");
			addressSb.append(item.getBuildingname());
		}
		if (!TextUtils.isEmpty(item.getAddress())) {
			addressSb.append("  ");
			addressSb.append(item.getAddress());
		}
		address.addressTV.setText(addressSb.toString());

		// Hidden on every bind; the default flag changes only the circle icon that is shown.
		address.view.setVisibility(View.GONE);
		if (item.isIs_default() == true) {
			address.ia_tv_default_img.setImageResource(R.drawable.icon_circle_choose);
			address.view.setBackgroundColor(context.getResources().getColor(R.color.white));
		} else {
			address.ia_tv_default_img.setImageResource(R.drawable.icon_circle_unchoose);
			address.view.setBackgroundColor(context.getResources().getColor(R.color.white));
		}

		// Listeners are reattached on each bind so a recycled row acts on its current item, not
		// the one it showed before.
		address.ia_tv_compile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (context != null && context instanceof AddressListActy) {
					AddressListActy acty = (AddressListActy) context;
					if (acty != null && item != null) {
						acty.editAddress(item);
					}
				}
			}
		});

		// 设置默认地址
		address.ia_tv_default_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 设为默认地址
				if (item != null && item.isIs_default() == false) {
					setAddressDefault(groupPosition, childPosition);
				}
			}
		});
		// The default label behaves the same as the circle icon, and clicking an address that is
		// already the default sends no request.
		address.isDefaultTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 设为默认地址
				if (item != null && item.isIs_default() == false) {
					setAddressDefault(groupPosition, childPosition);
				}
			}
		});
		address.delTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 删除地址
				final MyDialog myDialog = new MyDialog(context, context.getResources().getString(R.string.prompt8), "确定要删除么？", "确定", "取消");
				myDialog.setOnClickListener(R.id.dm_btn_ok, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Reads the login result at click time, so a login result must be present
						// when OK is pressed.
						String userId = String.valueOf(FusionConfig.getInstance().getLoginResult().getUserId());
						String id = String.valueOf(item.getId());
						String verifyCode = FusionConfig.getInstance().getLoginResult().getVerifyCode();
						mMineLogic.delReceiveAddr(userId, id, verifyCode,

								new NdolRequest.NdolCallback() {

									@Override
									public void onResponse(ExecResp resp) {
										// A null response or any code other than 200 counts as
										// failure and leaves the list unchanged.
										if (null == resp || resp.getCode() != 200) {
											CustomToast.showToast(context, "小8遇到一个卡壳问题，请稍候再试");
										} else {
											// The positions may have shifted since the row was
											// bound, so the item is looked up again before removing.
											int groupIndex = -1;
											int childIndex = -1;
											// Searches by reference identity and stops the outer
											// loop once the item is found. If the item is no
											// longer present, for example after setList,
											// childIndex stays -1 and nothing is removed.
											for (int g = 0; g < list.size() && childIndex < 0; g++) {
												List<?> children = list.get(g).getValue();
												for (int c = 0; children != null && c < children.size(); c++) {
													if (children.get(c) == item) {
														groupIndex = g;
														childIndex = c;
														break;
													}
												}
											}
											if (childIndex >= 0) {
												// Deleting a group's only address removes the whole
												// group so no empty header remains; e.g. with group
												// sizes [1,3], deleting from the first leaves one
												// group of 3.
												if (list.get(groupIndex).getValue().size() == 1) {
													list.remove(groupIndex);
												} else {
													list.get(groupIndex).getValue().remove(childIndex);
												}
												notifyDataSetChanged();

												// Fires only when this delete emptied the whole
												// list.
												if (list.size() == 0 && mDelAddressCallback != null) {
													mDelAddressCallback.emptyCallBack();
												}
											}
										}
									}

									@Override
									public void onErrorResponse(VolleyError volleyError) {
										CustomToast.showToast(context, "小8遇到一个卡壳问题，请稍候再试");
									}

								}, this);
						// Dismisses as soon as the request is sent, without waiting for the
						// response.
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
		});

		return convertView;
	}

	// 设为默认地址
	private void setAddressDefault(final int groupPosition, final int childPosition) {
		// Reads the address at the positions captured when the row was bound, sending its city as
		// the area id.
		String userId = String.valueOf(FusionConfig.getInstance().getLoginResult().getUserId());
		String verifyCode = FusionConfig.getInstance().getLoginResult().getVerifyCode();
		String areaId = list.get(groupPosition).getValue().get(childPosition).getCity();
		String addrId = String.valueOf(list.get(groupPosition).getValue().get(childPosition).getId());
		mMineLogic.setDefaultAddr(userId, areaId, addrId, verifyCode, new NdolRequest.NdolCallback() {

			@Override
			public void onResponse(ExecResp resp) {
				if (null == resp || resp.getCode() != 200) {
					CustomToast.showToast(context, "小8遇到一个卡壳问题，请稍候再试");
				} else {
					// On success, marks only the clicked position as default within its group and
					// clears the flag on its siblings, leaving other groups unchanged; e.g. a
					// group of 3 with childPosition 1 becomes false, true, false.
					for (int i = 0; i < list.get(groupPosition).getValue().size(); i++) {
						if (childPosition == i) {
							list.get(groupPosition).getValue().get(i).setIs_default(true);
						} else {
							list.get(groupPosition).getValue().get(i).setIs_default(false);
						}
					}
					notifyDataSetChanged();
				}
			}

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				CustomToast.showToast(context, "小8遇到一个卡壳问题，请稍候再试");
			}
		}, this);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		AddressItemGroup addressItemGroup = list.get(groupPosition);
		// A null group or null value list counts as zero children.
		if (addressItemGroup != null && addressItemGroup.getValue() != null) {
			return addressItemGroup.getValue().size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean b, View view, ViewGroup viewGroup) {
		// Inflates a fresh header on every call instead of reusing the recycled view, hides the
		// location marker and shows the group name after a fixed label.
		view = inflater.inflate(R.layout.school_title, null);
		view.findViewById(R.id.local).setVisibility(View.GONE);
		view.setBackgroundColor(Color.parseColor("#efefef"));
		TextView name = (TextView) view.findViewById(R.id.title);
		name.setTextColor(Color.parseColor("#333333"));
		name.setText("配送点：" + list.get(groupPosition).getName());
		// Being clickable lets the header take taps itself, so they do not reach the list's own
		// expand/collapse handling.
		view.setClickable(true);
		return view;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Rows are not selectable; all interaction goes through the buttons wired in getChildView.
		return false;
	}

	/**
	 * View holder cached in each child row's tag.
	 */
	class Address {
		TextView nameTV;
		TextView phoneTV;
		TextView addressTV;
		TextView isDefaultTV;
		TextView ia_tv_compile;
		ImageView ia_tv_default_img;
		TextView delTV;
		View view;
	}

	public interface delAddressCallback {
		public void emptyCallBack(); // 删除到最后一个地址后回调
	}
}
