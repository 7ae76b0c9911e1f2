/*
 * Lists night stock orders, one row per NightInStockBean, showing delivery mode, payment state and
 * type, order number and time, with cancel or confirm-receipt buttons chosen by order status.
 * Tapping a row opens the detail activity with the bean and its position. Both buttons first
 * request a token through PartTimeLogicImpl; cancel then hands the bean and token to the host
 * activity, while confirm calls complete itself and asks the host to refresh. Progress dialog and
 * refresh calls reach the host only when the context is a ParttimeNightInStockLIstActivity.
 */
package com.norvoto.sale.starter.patch.ui.partTime.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.error.VolleyError;
import com.google.gson.JsonElement;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.impl.PartTimeLogicImpl;
import com.norvoto.sale.starter.patch.ui.partTime.NightInStock.ParttimeNightInStockDetailActivity;
import com.norvoto.sale.starter.patch.ui.partTime.NightInStock.ParttimeNightInStockLIstActivity;
import com.norvoto.sale.starter.patch.ui.partTime.bean.NightInStockBean;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PTNight8StockListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Owned by the adapter: setList appends to it, and clear and removeIndex change it in place.
     */
    private List<NightInStockBean> listAll = new ArrayList<>();

    public PTNight8StockListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends instead of replacing, so callers add each page in turn and call clear to start over;
     * a null list throws from addAll.
     */
    public void setList(List<NightInStockBean> listAll) {
        this.listAll.addAll(listAll);
        notifyDataSetChanged();
    }

    public int getCount() {
        return listAll.size();
    }

    public Object getItem(int item) {
        return listAll.get(item);
    }

    public long getItemId(int id) {
        return id;
    }

    /**
     * Each view property below is set in both branches of its check because a recycled row still
     * carries the text, visibility and listeners of the order it showed before.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHold viewHold = null;
        if (convertView == null) {
            viewHold = new ViewHold();
            convertView = LayoutInflater.from(context).inflate(R.layout.parttime_nightinstock_item, null);
            viewHold.deliveryTV = (TextView) convertView.findViewById(R.id.oli_tv_delivery);
            viewHold.stock_number = (TextView) convertView.findViewById(R.id.stock_number);
            viewHold.stock_Time = (TextView) convertView.findViewById(R.id.stock_Time);
            viewHold.btn_cancel = (TextView) convertView.findViewById(R.id.btn_cancle_stock);
            viewHold.statusTv = (TextView) convertView.findViewById(R.id.oli_tv_status);
            viewHold.btn_confirm = (TextView) convertView.findViewById(R.id.btn_confirm_stock);
            viewHold.pni_zhifufangshi_lay = convertView.findViewById(R.id.pni_zhifufangshi_lay);
            viewHold.pni_zhifufangshi_tv = (TextView) convertView.findViewById(R.id.pni_zhifufangshi_Tv);

            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }

        final NightInStockBean bean = listAll.get(position);
        if (bean != null) {
            // Only ship status 1 (self pickup) and 2 (home delivery) set text. Other values clear
            // it.
            if (1 == bean.getShipStatus()) {
                viewHold.deliveryTV.setText("自提");
            } else if (2 == bean.getShipStatus()) {
                viewHold.deliveryTV.setText("送货上门");
            } else {
                viewHold.deliveryTV.setText("");
            }

            // Any pay status other than 1, including 0 or unknown values, reads as unpaid.
            if (bean.getPayStatus() == 1) {
                viewHold.statusTv.setText("已支付");
            } else {
                viewHold.statusTv.setText("未支付");
            }

            // The payment-type row is hidden with GONE when the description is empty, so it takes
            // no space; its text is also cleared for the recycled case.
            if (!StringUtil.isEmpty(bean.getPayTypeDesc())) {
                viewHold.pni_zhifufangshi_lay.setVisibility(View.VISIBLE);
                viewHold.pni_zhifufangshi_tv.setText(bean.getPayTypeDesc());
            } else {
                viewHold.pni_zhifufangshi_tv.setText("");
                viewHold.pni_zhifufangshi_lay.setVisibility(View.GONE);
            }

            viewHold.stock_number.setText(bean.getOrderNo());
            viewHold.stock_Time.setText(bean.getCreateTime());

            // Status 1 or 2 offers cancel; the listener is removed in the else branch so a
            // recycled row cannot cancel the order it showed earlier.
            if (bean.getStatus() == 1 || bean.getStatus() == 2) {
                viewHold.btn_cancel.setVisibility(View.VISIBLE);
                viewHold.btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        generateToken(bean, 1);
                    }
                });
            } else {
                viewHold.btn_cancel.setVisibility(View.GONE);
                viewHold.btn_cancel.setOnClickListener(null);
            }

            // Status 6 or 7 offers confirm receipt, so an order with status 6 shows only confirm,
            // one with status 2 only cancel, and one with status 3 neither.
            if (bean.getStatus() == 6 || bean.getStatus() == 7) {
                viewHold.btn_confirm.setVisibility(View.VISIBLE);
                viewHold.btn_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only confirm shows a progress dialog before the token request; every
                        // completion path of the confirm flow below closes it again.
                        if (context instanceof ParttimeNightInStockLIstActivity) {
                            ((ParttimeNightInStockLIstActivity) context).showProgressDialog();
                        }
                        generateToken(bean, 2);
                    }
                });
            } else {
                viewHold.btn_confirm.setVisibility(View.GONE);
                viewHold.btn_confirm.setOnClickListener(null);
            }

            // The bean is read from the list at click time and cast to Serializable, so
            // NightInStockBean must implement Serializable or the click throws ClassCastException;
            // the position goes along as the index extra.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ParttimeNightInStockDetailActivity.class);
                    intent.putExtra("bean", (Serializable) listAll.get(position));
                    intent.putExtra("index", position);
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * Calls generateToken with the fixed value 331; the status argument picks what follows a
     * successful token, 1 for cancel and 2 for confirm receipt.
     */
    private void generateToken(final NightInStockBean bean, final int status) {
        PartTimeLogicImpl.getInstance(context).generateToken(331, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                // A token is used only when the response is non-null with code 200 and carries
                // data; any other response just closes the dialog.
                if (resp != null && resp.getCode() == 200) {
                    if (resp.getData() != null) {
                        JsonElement gson = (JsonElement) resp.getData();
                        // When the data is a JSON string, its toString keeps the surrounding
                        // quotes; removing every double quote turns the quoted "abc" into abc, and
                        // would also remove quotes inside the value.
                        String token = gson.toString().replace("\"", "");
                        if (status == 1) { //取消订单
                            // Cancelling is left to the host activity, which receives both the
                            // order and the fresh token.
                            if (context instanceof ParttimeNightInStockLIstActivity) {
                                ((ParttimeNightInStockLIstActivity) context).cancelOrder(bean, token);
                            }
                        } else if (status == 2) { //确认收货
                            // The order id and night store id are sent as strings built by
                            // concatenation.
                            PartTimeLogicImpl.getInstance(context).complete("" + bean.getId(),
                                    "" + bean.getNightStoreId(), token, new NdolRequest.NdolCallback() {
                                        @Override
                                        public void onResponse(ExecResp resp) {
                                            // Only a 200 completion asks the host to refresh its
                                            // list.
                                            if (resp != null && resp.getCode() == 200) {
                                                if (context instanceof ParttimeNightInStockLIstActivity) {
                                                    ((ParttimeNightInStockLIstActivity) context).onUpdateXList(false);
                                                }
                                            }
                                            // The server message is shown whatever the code, so
                                            // failures reach the user through it too.
                                            if (resp != null && resp.getMessage() != null) {
                                                CustomToast.showToast(context, resp.getMessage());
                                            }
                                            if (context instanceof ParttimeNightInStockLIstActivity) {
                                                ((ParttimeNightInStockLIstActivity) context).closeProgressDialog();
                                            }
                                        }

                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            // A failed completion request closes the dialog
                                            // without a toast, unlike a failed token request,
                                            // which shows the network error text.
                                            if (context instanceof ParttimeNightInStockLIstActivity) {
                                                ((ParttimeNightInStockLIstActivity) context).closeProgressDialog();
                                            }
                                        }
                                    }, this);
                        }
                    } else {
                        // Missing data or a non-200 code closes the dialog without any message.
                        if (context instanceof ParttimeNightInStockLIstActivity) {
                            ((ParttimeNightInStockLIstActivity) context).closeProgressDialog();
                        }
                    }
                } else {
                    // A null response or a code other than 200 also closes the dialog without any
                    // message.
                    if (context instanceof ParttimeNightInStockLIstActivity) {
                        ((ParttimeNightInStockLIstActivity) context).closeProgressDialog();
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure on the token request shows the generic network error string
                // before closing the dialog.
                CustomToast.showToast(context, R.string.networkerror);
                if (context instanceof ParttimeNightInStockLIstActivity) {
                    ((ParttimeNightInStockLIstActivity) context).closeProgressDialog();
                }
            }
        }, this);
    }

    public void clear() {
        listAll.clear();
        notifyDataSetChanged();
    }

    /**
     * The index must lie between 0 and getCount() - 1, or List.remove throws
     * IndexOutOfBoundsException.
     */
    public void removeIndex(int index) {
        listAll.remove(index);
        notifyDataSetChanged();
    }


    /**
     * Holds the row's views, found once per inflated row, so getView does not search the layout on
     * every bind.
     */
    class ViewHold {
        TextView deliveryTV; //送货方式
        TextView stock_number; //订单编号
        TextView stock_Time; //订单时间
        TextView btn_cancel; //取消订单
        TextView statusTv; //支付状态
        TextView btn_confirm; //确认收货

        TextView pni_zhifufangshi_tv; //支付方式
        View pni_zhifufangshi_lay;
    }
}
