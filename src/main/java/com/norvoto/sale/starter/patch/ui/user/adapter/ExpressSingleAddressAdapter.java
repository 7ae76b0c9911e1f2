/*
 * Backs a list of single-address rows for an express order screen, each with editable name and
 * phone fields and two tap-to-pick fields for carrier and freight. Edits and picks are written
 * straight into the B2CExpressSingleAddress objects held in the list, which getCurrentList exposes
 * to the caller. setCarrierList and setFreightList must run before the pickers can open; until
 * then taps on those fields do nothing. Picks are made in a bottom dialog holding a wheel. The add
 * and delete buttons hand off to the owning activity, and a freight pick also calls the activity's
 * updataAmount.
 */
package com.norvoto.sale.starter.patch.ui.user.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.model.express.B2CExpressDeliveryCarrier;
import com.norvoto.sale.starter.patch.model.express.B2CExpressDeliveryFreight;
import com.norvoto.sale.starter.patch.model.express.B2CExpressSingleAddress;
import com.norvoto.sale.starter.patch.ui.user.service.UserExpressOrderGenerationActivity;
import com.norvoto.sale.starter.patch.ui.widget.BottomDialog;
import com.norvoto.sale.starter.patch.ui.widget.wheel.ArrayWheelAdapter;
import com.norvoto.sale.starter.patch.ui.widget.wheel.OnWheelScrollListener;
import com.norvoto.sale.starter.patch.ui.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public class ExpressSingleAddressAdapter extends BaseAdapter {

	private UserExpressOrderGenerationActivity act;
	/**
	 * Carrier labels in the same order as carrierList, so wheel index i matches
	 * carrierList.get(i); null until setCarrierList runs.
	 */
	private String[] cItems;
	/**
	 * Freight labels kept index-aligned with freightList in the same way; null until
	 * setFreightList runs.
	 */
	private String[] fItems;
	/**
	 * Holds the caller's own list reference when one is passed, so row edits are visible through
	 * it.
	 */
	private List<B2CExpressSingleAddress> list = new ArrayList<B2CExpressSingleAddress>();
	private Context context;
	private List<B2CExpressDeliveryCarrier> carrierList;
	private List<B2CExpressDeliveryFreight> freightList;

	public ExpressSingleAddressAdapter(UserExpressOrderGenerationActivity act, Context context,
			List<B2CExpressSingleAddress> list) {
		this.act = act;
		this.context = context;
		// A null list becomes empty so getCount and the add methods work without null checks.
		if (list == null) {
			this.list = new ArrayList<B2CExpressSingleAddress>();
		} else {
			this.list = list;
		}
	}

	/**
	 * Rebuilds cItems from scratch; the argument must not be null, since size() is called on it.
	 */
	public void setCarrierList(List<B2CExpressDeliveryCarrier> carrierList) {
		this.carrierList = carrierList;
		cItems = new String[carrierList.size()];
		for (int i = 0; i < carrierList.size(); i++) {
			cItems[i] = carrierList.get(i).getText();
		}
	}

	/**
	 * 设置运费公斤信息
	 */
	public void setFreightList(List<B2CExpressDeliveryFreight> freightList) {
		// Same index-aligned rebuild as setCarrierList, here for fItems; a null argument throws at
		// size().
		this.freightList = freightList;
		fItems = new String[freightList.size()];
		for (int i = 0; i < freightList.size(); i++) {
			fItems[i] = freightList.get(i).getText();
		}
	}

	/**
	 * The index must be in range or List.remove throws; the refresh redraws rows so each delete
	 * button captures its new position.
	 */
	public void removeListItem(int index) {
		list.remove(index);
		notifyDataSetChanged();
	}

	public void addItem(B2CExpressSingleAddress item) {
		this.list.add(item);
		notifyDataSetChanged();
	}

	public void addList(List<B2CExpressSingleAddress> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Returns the live list, not a copy, holding whatever the text watchers and pickers have
	 * written.
	 */
	public List<B2CExpressSingleAddress> getCurrentList() {
		return list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they shift when rows are removed.
		return position;
	}

	public View getView(final int position, View convertView, final ViewGroup parent) {

		// Each call inflates a fresh row and holder, so the watchers and listeners below attach to
		// a new view rather than piling onto a reused one.
		final Address address = new Address();
		convertView = LayoutInflater.from(context).inflate(R.layout.express_confirm_infos, null);
		address.nameTV = (EditText) convertView.findViewById(R.id.name);
		address.phoneTV = (EditText) convertView.findViewById(R.id.phone);
		address.KG = (TextView) convertView.findViewById(R.id.KG);
		address.kdName = (TextView) convertView.findViewById(R.id.kdName);
		address.addBtn = (ImageView) convertView.findViewById(R.id.addBtn);
		address.addBtn_del = (ImageView) convertView.findViewById(R.id.addBtn_del);
		convertView.setTag(address);

		// This item is captured by every listener below, which write changes straight into it.
		final B2CExpressSingleAddress item = list.get(position);
		address.nameTV.setText(item.getName());
		address.phoneTV.setText(item.getPhone());
		address.kdName.setText(item.getText());
		address.KG.setText(item.getGoodText());

		// Added after the setText calls above, so filling the fields does not write back; from
		// here on each change copies the full text into the item.
		address.nameTV.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				item.setName(s.toString());
			}
		});

		address.phoneTV.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				item.setPhone(s.toString());
			}
		});

		address.KG.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The freight picker opens only once setFreightList has supplied a non-empty list.
				if (fItems != null && freightList != null && !freightList.isEmpty()) {
					ExpressSingleAddressAdapter.this.showSelectFreightData(item, fItems, (TextView) v);
				}
			}
		});

		address.kdName.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (cItems != null && carrierList != null && !carrierList.isEmpty()) {
					ExpressSingleAddressAdapter.this.showSelectData(item, cItems, (TextView) v);
				}
			}
		});

		// One row shows only add; five rows show only delete; otherwise only the last row also
		// shows add. With 3 rows, rows 0 and 1 show delete and row 2 shows both.
		if (list.size() == 1) {
			address.addBtn.setVisibility(View.VISIBLE);
			address.addBtn_del.setVisibility(View.GONE);
		} else if (list.size() == 5) {

			address.addBtn.setVisibility(View.GONE);
			address.addBtn_del.setVisibility(View.VISIBLE);
		} else {

			if (position == list.size() - 1) {
				address.addBtn.setVisibility(View.VISIBLE);
				address.addBtn_del.setVisibility(View.VISIBLE);
			} else {
				address.addBtn.setVisibility(View.GONE);
				address.addBtn_del.setVisibility(View.VISIBLE);
			}
		}

		address.addBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				act.addItemAddress();
			}
		});

		address.addBtn_del.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The position captured here stays correct because every list change calls
				// notifyDataSetChanged, which rebuilds rows.
				act.removeItemAddress(position);
			}
		});
		return convertView;
	}

	class Address {
		EditText nameTV;
		EditText phoneTV;
		TextView kdName;
		TextView KG;
		ImageView addBtn;
		ImageView addBtn_del;
	}

	/**
	 * A selection takes effect as soon as the wheel stops scrolling, not on the confirm tap; the
	 * confirm tap only fills in a default and closes the dialog.
	 */
	private void showSelectData(final B2CExpressSingleAddress item, final String[] data, final TextView tvTextView) {
		final View view = LayoutInflater.from(act).inflate(R.layout.view_choose_wheel, null);
		final TextView titleTV = (TextView) view.findViewById(R.id.vcw_tv_title);
		final TextView rightTV = (TextView) view.findViewById(R.id.vcw_tv_right);
		titleTV.setText("");
		final WheelView wheelView = (WheelView) view.findViewById(R.id.vcw_wv_wheel);
		wheelView.setVisibleItems(5);
		wheelView.setAdapter(new ArrayWheelAdapter<String>(data));
		wheelView.setCurrentItem(0);
		// The loop applies carrierList.get(newValue) when newValue is in range and does nothing
		// otherwise. With four carriers and newValue 2, the item gets carrier 2's id and text.
		wheelView.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			@Override
			public void onScrollingFinished(WheelView wheel, int newValue) {
				for (int i = 0; i < carrierList.size(); i++) {
					if (i == newValue) {
						item.setId(carrierList.get(i).getId());
						item.setText(carrierList.get(i).getText());
						tvTextView.setText("" + carrierList.get(i).getText());
						break;
					}
				}
			}
		});
		final BottomDialog bottomDialog = new BottomDialog(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// The wheel starts at item 0 without firing a scroll, so if the field is still empty the
		// first carrier is applied here to match what the wheel shows.
		rightTV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (tvTextView.getText().toString().equals("")) {
					item.setId(carrierList.get(0).getId());
					item.setText(carrierList.get(0).getText());
					tvTextView.setText("" + carrierList.get(0).getText());
				}
				bottomDialog.dismiss();
			}
		});
		bottomDialog.setOutsideTouchable(true);
		bottomDialog.setBackgroundDrawable(null);
		bottomDialog.setAnimationStyle(R.style.popup_in_out);
		bottomDialog.show();
	}

	/**
	 * Same wheel flow as showSelectData, but a pick also sets the item's goodId and goodFee and
	 * calls act.updataAmount after the fee changes.
	 */
	private void showSelectFreightData(final B2CExpressSingleAddress item, final String[] data, final TextView tvTextView) {
		final View view = LayoutInflater.from(act).inflate(R.layout.view_choose_wheel, null);
		final TextView titleTV = (TextView) view.findViewById(R.id.vcw_tv_title);
		final TextView rightTV = (TextView) view.findViewById(R.id.vcw_tv_right);
		titleTV.setText("");
		final WheelView wheelView = (WheelView) view.findViewById(R.id.vcw_wv_wheel);
		wheelView.setVisibleItems(5);
		wheelView.setAdapter(new ArrayWheelAdapter<String>(data));
		wheelView.setCurrentItem(0);
		wheelView.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			@Override
			public void onScrollingFinished(WheelView wheel, int newValue) {
				// Index lookup as in the carrier picker. With three options and newValue 1, option
				// 1's id, fee and text are stored and the label is updated.
				for (int i = 0; i < freightList.size(); i++) {
					if (i == newValue) {
						item.setGoodId(freightList.get(i).getId());
						item.setGoodFee(freightList.get(i).getFee());
						item.setGoodText(freightList.get(i).getText());
						tvTextView.setText("" + freightList.get(i).getText());
						if (act != null) {
							act.updataAmount();
						}
						break;
					}
				}
			}
		});
		final BottomDialog bottomDialog = new BottomDialog(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		rightTV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// If the field is empty, the first freight option, the one the wheel shows at
				// start, is applied, and updataAmount is called so the activity sees the new fee.
				if (tvTextView.getText().toString().equals("")) {
					item.setGoodId(freightList.get(0).getId());
					item.setGoodFee(freightList.get(0).getFee());
					item.setGoodText(freightList.get(0).getText());
					tvTextView.setText("" + freightList.get(0).getText());
					if (act != null) {
						act.updataAmount();
					}
				}
				bottomDialog.dismiss();
			}
		});
		bottomDialog.setOutsideTouchable(true);
		bottomDialog.setBackgroundDrawable(null);
		bottomDialog.setAnimationStyle(R.style.popup_in_out);
		bottomDialog.show();
	}
}
