/*
 * Builds Android dialogs for text and price entry, choosing a delivery option, confirmations,
 * sharing, bonus and promotion popups, a recharge QR code and a box QR code. Each method inflates
 * a layout into a new Dialog with a style resource and fills in its views. It wires button clicks
 * to caller-supplied callbacks and then dismisses or cancels the dialog, and sets the window's
 * gravity and width. Widths come from a dp value times density, or from the screen width. Some
 * methods return the dialog unshown, so the caller must call show(); others show it themselves and
 * return nothing. No state is kept between calls.
 */
package com.norvoto.sale.starter.patch.base.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.common.Constant;
import com.norvoto.sale.starter.patch.base.util.dialoginterface.CancelInterface;
import com.norvoto.sale.starter.patch.base.util.dialoginterface.DialogInterface;
import com.norvoto.sale.starter.patch.model.box.Box;
import com.norvoto.sale.starter.patch.ui.home.bean.TouchBonus;
import com.norvoto.sale.starter.patch.ui.widget.NightDialog;
import com.socks.library.KLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * Static factory methods plus the callback interfaces they report through; every call creates and
 * configures its own Dialog instance.
 */
public class DialogUtil {

    /**
     * 获取编辑内容的Dialog
     *
     * @param density      屏幕密度
     * @param alertDo      回调函数
     * @param context      上下文
     * @param title        浮现Dialog标题
     * @param hint         提示信息
     * @param index        业务索引，回调时原样返回
     * @param contentLimit 输入类型
     * @return
     */
    public static Dialog getEditTextDialog(float density, final AlertStockInter alertDo, Context context, String title, String hint, final int index, int contentLimit) {

        // The theme comes from the style resource; window size and gravity are set further down,
        // after setContentView, once the window holds the content.
        final Dialog dialog = new Dialog(context, R.style.myDialogTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_button, null);
        final EditText contentET = (EditText) view.findViewById(R.id.alertStockNum);// 获取组件

        // contentLimit goes straight to setInputType, so the caller passes android.text.InputType
        // flags, for example TYPE_CLASS_NUMBER for digits only.
        contentET.setInputType(contentLimit);

        TextView titleTV = (TextView) view.findViewById(R.id.asd_tv_title);
        titleTV.setText(title);
        contentET.setHint(hint);

        TextView okBtn = (TextView) view.findViewById(R.id.ok);
        TextView canceBtn = (TextView) view.findViewById(R.id.cancel);
        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The text is read before dismissing and handed over as typed, possibly empty;
                // this dialog does no validation.
                String content = contentET.getText().toString();
                dialog.dismiss();
                // With a null callback OK still closes the dialog and the text is discarded.
                if (alertDo != null) {
                    // index is echoed back unchanged so one callback object can serve several rows
                    // or fields.
                    alertDo.getContent(content, index);
                }
            }
        });
        canceBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }
        );

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is 280 dp converted to pixels and truncated, e.g. density 2.0 gives 560 px,
        // density 2.625 gives 735 px.
        lp.width = (int) (280 * density);
        window.setAttributes(lp);
        // Returned unshown; the caller decides when to call show().
        return dialog;
    }

    /**
     * 获取编辑价格的Dialog
     *
     * @param density           屏幕密度
     * @param alertEditInter    回调函数，返回true时关闭Dialog
     * @param context           上下文
     * @param title             浮现Dialog标题
     * @param priceHint         价格提示
     * @param priceStr          价格文字
     * @param priceTripStr      价格说明文字
     * @param index             业务索引，回调时原样返回
     * @param contentLimit      输入类型
     * @return
     */
    public static Dialog getEditPriceDialog(float density, final AlertEditInter alertEditInter, Context context, String title, String priceHint, String priceStr,String priceTripStr, final int index, int contentLimit) {

        final Dialog dialog = new Dialog(context, R.style.myDialogTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_price, null);
        final EditText contentET = (EditText) view.findViewById(R.id.price_edit);// 获取组件

        contentET.setInputType(contentLimit);

        contentET.setHint(priceHint);

        TextView titleTV = (TextView) view.findViewById(R.id.asd_tv_title);
        titleTV.setText(title);

        TextView priceTV=(TextView)view.findViewById(R.id.price_tv);
        priceTV.setText(priceStr);

        TextView priceTripTV=(TextView)view.findViewById(R.id.price_trip_tv);
        priceTripTV.setText(priceTripStr);

        TextView okBtn = (TextView) view.findViewById(R.id.ok);
        TextView canceBtn = (TextView) view.findViewById(R.id.cancel);
        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unlike getEditTextDialog, the dialog stays open until the callback agrees, so
                // the callback can reject an invalid price by returning false and leave the field
                // for correction.
                String content = contentET.getText().toString();
                // A null callback makes OK behave like a plain close.
                if (alertEditInter == null) {
                    dialog.dismiss();
                    return;
                }
                boolean isContinue = alertEditInter.getContent(content, index);
                if(isContinue){
                    dialog.dismiss();
                }
            }
        });
        canceBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }
        );

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // 260 dp in pixels, e.g. density 3.0 gives 780 px.
        lp.width = (int) (260 * density);
        window.setAttributes(lp);
        return dialog;
    }

    /**
     * Callback for getShipStatusDialog; status is 1 when the radio button radioBtn1 is checked and
     * 2 for any other state, including none checked.
     */
    public static interface ShipStatusInterface {
        /**
         * @param status 1：选中第一个选项，2：其他
         */
        public void status(int status);
    }

    /**
     * 选择配送方式的Dialog
     *
     * @param density   屏幕密度
     * @param alertDo   回调函数
     * @param context   上下文
     * @param count     物流费，为0时不显示
     * @return
     */
    public static Dialog getShipStatusDialog(float density, final ShipStatusInterface alertDo, Context context, final double count) {

        final Dialog dialog = new Dialog(context, R.style.myDialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.stock_ship_dialog, null);
        TextView ok = (TextView) view.findViewById(R.id.ok);
        TextView wuliu = (TextView) view.findViewById(R.id.wuliufei);
        // An exact comparison on a double: only a fee of exactly zero hides the line.
        if (count == 0) {
            wuliu.setVisibility(View.GONE);
        } else {
            // Double concatenation always prints a decimal part, e.g. a fee of 10 shows as "10.0".
            wuliu.setText("本次订单将会收取" + count + "元的物流费");
        }
        TextView cancel = (TextView) view.findViewById(R.id.cancel);

        final RadioGroup radioG = (RadioGroup) view.findViewById(R.id.radioG);
        radioG.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup arg0, int arg1) {
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starts at 2, so a group with nothing checked (getCheckedRadioButtonId returns
                // -1) also reports 2.
                int i = 2;
                if (alertDo != null) {
                    if (radioG.getCheckedRadioButtonId() == R.id.radioBtn1) {
                        i = 1;
                    } else {
                        i = 2;
                    }
                    alertDo.status(i);
                }
                // Closes whether or not a callback was supplied.
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }
        );


        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // 240 dp in pixels, e.g. density 2.0 gives 480 px.
        lp.width = (int) (240 * density);
        window.setAttributes(lp);
        return dialog;
    }

    /**
     * 盒子描述信息
     *
     * @param density   屏幕密度
     * @param context   上下文
     * @return
     */
    public static Dialog getBoxDescDialog(float density, Context context) {

        // A static description dialog whose only control is the OK button that closes it; returned
        // unshown.
        final Dialog dialog = new Dialog(context, R.style.myDialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.box_desc_dialog, null);

        TextView ok = (TextView) view.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (240 * density);
        window.setAttributes(lp);
        return dialog;
    }




    /**
     * Callback for getEditTextDialog; it runs after the dialog has already been dismissed and
     * cannot keep it open.
     */
    public static interface AlertStockInter {
        /**
         * @param content 内容
         * @param index   业务索引
         */
        public void getContent(String content, int index);
    }

    /**
     * Callback for getEditPriceDialog; returning false leaves the dialog open so the input can be
     * corrected.
     */
    public static interface AlertEditInter {
        /**
         * @param content 内容
         * @param index   业务索引
         * @return 是否关闭Dialog
         */
        public boolean getContent(String content, int index);
    }

    /**
     * Shows the dialog at once and does not return it, so the caller has no handle to close it
     * from code; it closes via its submit button or the usual cancel paths.
     */
    public static void getDialogaddress(final DialogInterface dialogInterface, Context context, String title, String submit) {
        final Dialog dialog = new Dialog(context, R.style.myDialogTheme);
        dialog.setContentView(getAddressView(dialog, dialogInterface, context, title, submit));
        dialog.show();
    }

    /**
     * The dialogaddress layout with the title and submit text; submit calls dialogInterface, which
     * must be non-null, and then cancels the dialog.
     */
    private static View getAddressView(final Dialog dialog, final DialogInterface dialogInterface, Context context, String title, String submit) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialogaddress, null);
        TextView titleText = (TextView) view.findViewById(R.id.title);// 获取组件
        titleText.setText(title);
        TextView submitText = (TextView) view.findViewById(R.id.submit);// 获取组件
        submitText.setText(submit);
        submitText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The callback runs before the dialog is cancelled, so it still sees the dialog on
                // screen.
                dialogInterface.address();
                dialog.cancel();
            }
        });
        return view;
    }

    /**
     * 确定和取消dialog
     */
    public static void getDialog2Btn(final DialogInterface dialogInterface, Context context, String title, String sure, String cancel) {
        // Sure calls setting() and the other button calls cancel() on the interface, and each then
        // closes the dialog; dialogInterface must be non-null.
        final Dialog dialog = new Dialog(context, R.style.myDialogTheme);
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_opera_double, null);
        TextView titleText = (TextView) view.findViewById(R.id.dod_tv_title);
        titleText.setText(title);
        TextView sureText = (TextView) view.findViewById(R.id.dod_tv_sure);
        sureText.setText(sure);
        sureText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialogInterface.setting();
                dialog.cancel();
            }
        });
        TextView cancelText = (TextView) view.findViewById(R.id.dod_tv_cancel);
        cancelText.setText(cancel);
        cancelText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialogInterface.cancel();
                dialog.cancel();
            }
        });
        dialog.setContentView(view);
        // Back and outside touches are disabled so the only ways out are the two buttons, which
        // guarantees one of the callbacks runs.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // The width is applied only when the context is an Activity because DeviceUtil.getDensity
        // needs one; with any other context the theme's default width stays.
        if (context != null && context instanceof Activity) {
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            float density = DeviceUtil.getDensity((Activity) context);
            lp.width = (int) (260 * density);
            window.setAttributes(lp);
        }

        dialog.show();
    }


    /**
     * One-button notice with two title lines; a title for which StringUtil.isEmpty is true hides
     * its line instead of leaving a blank row.
     */
    public static void getConfirmDlg(final OnClickListener listener, Context context, String title1, String title2, String btn) {
        final Dialog dialog = new Dialog(context, R.style.myDialogTheme);
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_2title, null);
        TextView titleText = (TextView) view.findViewById(R.id.dod_tv_title1);
        titleText.setText(title1);
        if (StringUtil.isEmpty(title1)) {
            titleText.setVisibility(View.GONE);
        }
        TextView titleText2 = (TextView) view.findViewById(R.id.dod_tv_title2);
        titleText2.setText(title2);
        if (StringUtil.isEmpty(title2)) {
            titleText2.setVisibility(View.GONE);
        }
        // Declared final so the click handler can pass this same button view to the caller's
        // listener.
        final TextView sureText = (TextView) view.findViewById(R.id.tv_btn);
        sureText.setText(btn);
        sureText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // A null listener makes the button a plain close.
                if (listener != null) {
                    listener.onClick(sureText);
                }

                dialog.cancel();
            }
        });
        dialog.setContentView(view);
        // Not cancelable by back or outside touch, so the button is the only exit.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        if (context != null && context instanceof Activity) {
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            float density = DeviceUtil.getDensity((Activity) context);
            lp.width = (int) (260 * density);
            window.setAttributes(lp);
        }

        dialog.show();
    }

    /**
     * Nothing appears unless a QR code can be built from url: the whole dialog setup sits inside
     * the bitmap check below.
     */
    public static void getNsShareDlg(final OnClickListener listener, Context context, String headImg,
                                     String nsName, String nsAddress,
                                     String url) {
        final Dialog dialog = new Dialog(context, R.style.myDialogTheme);

        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_ns_share, null);
        ((TextView) view.findViewById(R.id.tv_ns_name)).setText(nsName);

        ((TextView) view.findViewById(R.id.tv_ns_address)).setText(nsAddress);

        Bitmap mBmpShareCode = null;
        // create2DCode may throw WriterException or return null; both leave mBmpShareCode null,
        // and the exception is swallowed.
        try {
            mBmpShareCode = ImageUtil.create2DCode(url);
            if (mBmpShareCode != null) {
                ((ImageView) view.findViewById(R.id.iv_qrcode)).setBackground(new BitmapDrawable(mBmpShareCode));
            }
        } catch (WriterException e1) {
        }
        // Without a QR bitmap the method returns without showing anything or calling the listener.
        if (mBmpShareCode != null) {
            // headImg must be non-null because new StringBuffer(null) throws NullPointerException;
            // the suffix "@.webp" is appended to it, and img_success_head is the fallback
            // drawable.
            ImageUtil.displayFitCenterImage(context, (ImageView) view.findViewById(R.id.iv_head), new StringBuffer(headImg).append("@.webp").toString(), R.drawable.img_success_head);

            // A final copy so the download click handler can capture the bitmap.
            final Bitmap fileBmp = mBmpShareCode;

            view.findViewById(R.id.btn_download).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // The current time in milliseconds makes each saved file name distinct between
                    // clicks.
                    String fileName = "8dol_ns_share_" + System.currentTimeMillis() + ".jpg";
                    File file = null;
                    // External storage is used when mounted; otherwise the file goes to the
                    // download cache directory.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        file = new File(Environment.getExternalStorageDirectory(), fileName);
                    } else {
                        file = new File(Environment.getDownloadCacheDirectory(), fileName);
                    }
                    try {
                        // A failure to create the file is only printed, and writing is still
                        // attempted.
                        FileUtil.createFile(file.getAbsolutePath());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // The bitmap is encoded as PNG into memory; the quality argument 100 has no
                    // effect on PNG output.
                    fileBmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    FileUtil.byteToFile(baos.toByteArray(), file.getAbsolutePath());
                    // The listener runs after the write and receives the dialog's root view; the
                    // dialog stays open.
                    if (listener != null) {
                        listener.onClick(view);
                    }
                }
            });
            dialog.setContentView(view);
            // Unlike the confirm dialogs, back and outside touches close this one.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            if (context != null && context instanceof Activity) {
                Window window = dialog.getWindow();
                window.setGravity(Gravity.CENTER);
                WindowManager.LayoutParams lp = window.getAttributes();
                float density = DeviceUtil.getDensity((Activity) context);
                lp.width = (int) (260 * density);
                window.setAttributes(lp);
            }

            dialog.show();
        }


    }
    /**
     * 确定和取消dialog
     */
    public static void getDialog2BtnNight(final DialogInterface dialogInterface, Context context, String title, String sure, String cancel) {
        // Same layout and callbacks as getDialog2Btn but leaves window width and gravity to the
        // theme.
        final Dialog dialog = new Dialog(context, R.style.myDialogTheme);
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_opera_double, null);
        TextView titleText = (TextView) view.findViewById(R.id.dod_tv_title);
        titleText.setText(title);
        TextView sureText = (TextView) view.findViewById(R.id.dod_tv_sure);
        sureText.setText(sure);
        sureText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialogInterface.setting();
                dialog.cancel();
            }
        });
        TextView cancelText = (TextView) view.findViewById(R.id.dod_tv_cancel);
        cancelText.setText(cancel);
        cancelText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialogInterface.cancel();
                dialog.cancel();
            }
        });
        dialog.setContentView(view);
        // Not cancelable, so only the two buttons close it and one callback always runs.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }


    /**
     * 在指定位置显示的dialog
     */
    public static void getDialogTime(final DialogInterface dialogInterface, Context context, String title, String submit, float x, float y) {
        // Logs the target coordinates truncated to int.
        KLog.i("main",(int)x+"object"+(int)y);
        // Uses its own myDialogtime style and reuses the address view, so submit calls
        // dialogInterface.address().
        final Dialog dialog = new Dialog(context, R.style.myDialogtime);
        dialog.setContentView(getAddressView(dialog, dialogInterface, context, title, submit));

        Window win = dialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // Truncated to whole pixels; the window manager reads x and y relative to the window's
        // gravity, which this method leaves as the style sets it.
        params.x = (int) x;
        params.y = (int) y;
        win.setAttributes(params);

        // Touching outside cancels without calling the interface.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Confirmation for cancelling an item; position and the four views are passed back untouched
     * so the callback can update that row, e.g. its status text and buttons.
     */
    public static void getDialogcancel(final CancelInterface dialogInterface, Context context, final int position, final Button btn_pay, final Button button, final TextView orderStatusTV, final TextView msgTV) {
        final Dialog dialog = new Dialog(context, R.style.myDialogTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_opera_main, null);
        TextView titleText = (TextView) view.findViewById(R.id.dod_tv_title);
        TextView sureText = (TextView) view.findViewById(R.id.dod_tv_sure);
        sureText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Only the sure button reaches the callback; the other button just closes.
                dialogInterface.cancel(position, btn_pay, button, orderStatusTV, msgTV);
                dialog.cancel();
            }
        });
        TextView cancelText = (TextView) view.findViewById(R.id.dod_tv_cancel);
        cancelText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });
        dialog.setContentView(view);
        // Shown at the theme's default size and cancelable with back.
        dialog.show();
    }


/**
 * 红包弹出信息
 * <p>
 * return
 */
    public static Dialog getFragHomeTouchBonusShowDialog(float density, Context context,
                                                         TouchBonus touchBonus,
                                                         boolean isFail, View.OnClickListener onClickListener) {

        // Uses the dialogWindowAnim style, unlike the myDialogTheme dialogs above.
        final Dialog dialog = new Dialog(context, R.style.dialogWindowAnim);

        View view = LayoutInflater.from(context).inflate(R.layout.popview_touch_bonus, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_tip_name = (TextView) view.findViewById(R.id.tv_tip_name);
        TextView tv_rb_name = (TextView) view.findViewById(R.id.tv_rb_name);
        TextView tv_expire_time = (TextView) view.findViewById(R.id.tv_expire_time);

        TextView tv_check = (TextView) view.findViewById(R.id.tv_check);
        TextView tv_redbao_desc = (TextView) view.findViewById(R.id.tv_redbao_desc);
        // The link text is underlined through HTML markup.
        tv_check.setText(Html.fromHtml("<u>查看我的红包>></u>"));
        Button btn_touch_bonus_shared = (Button) view.findViewById(R.id.btn_touch_bonus_shared);
        ImageView iv_face = (ImageView) view.findViewById(R.id.iv_face);
        // With a null touchBonus the texts and image keep their layout defaults, while the button
        // setup below still follows isFail.
        if (touchBonus != null) {
            ImageUtil.displayImage(context, iv_face, touchBonus.getImage(), true, R.drawable.icon_m8_head);

            tv_title.setText(touchBonus.getHeadLine());
            tv_tip_name.setText(touchBonus.getTitle());
            tv_rb_name.setText(touchBonus.getShowMsgContent());
            // A null or empty content hides its whole container, not just the text.
            if (StringUtil.isNullOrEmpty(touchBonus.getContent())) {
                view.findViewById(R.id.lay_content).setVisibility(View.GONE);
            } else {
                String content = touchBonus.getContent();
                // 将转义的换行符替换为真正的换行
                while (content.indexOf("\\n") >= 0) {
                    content = content.replace("\\n", "\n");
                }
                tv_content.setText(content);
            }
            // String concatenation prints "null" when getEndDate() returns null.
            tv_expire_time.setText("有效期至：" + touchBonus.getEndDate());
            // The description line is shown only in the failure case.
            if (isFail) {
                tv_redbao_desc.setVisibility(View.VISIBLE);
                tv_redbao_desc.setText(touchBonus.getDesc());

            } else {
                tv_redbao_desc.setVisibility(View.GONE);
            }


        }
        // The shared onClickListener tells actions apart by tag: the button is tagged "goUserRael"
        // when isFail is true and "goShare" otherwise, and tv_check is tagged "goList" and
        // clickable only when isFail is false.
        if (isFail) {
            btn_touch_bonus_shared.setText("去实名认证");
            btn_touch_bonus_shared.setTag("goUserRael");
            tv_check.setVisibility(View.GONE);
        } else {
            btn_touch_bonus_shared.setText("分享");
            btn_touch_bonus_shared.setTag("goShare");
            tv_check.setVisibility(View.VISIBLE);
            tv_check.setTag("goList");
            tv_check.setOnClickListener(onClickListener);
        }


        // The listener does not dismiss; the caller closes the dialog, or an outside touch does.
        btn_touch_bonus_shared.setOnClickListener(onClickListener);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();

        // 320 dp in pixels, e.g. density 3.0 gives 960 px.
        lp.width = (int) (320 * density);
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);


        // Returned unshown.
        return dialog;
    }

    /**
     * 显示订单提示相关
     *
     * @return
     */
    public static Dialog getOrderPromotionShowDialog(float density, Context context, View.OnClickListener onClickListener) {

        final Dialog dialog = new Dialog(context, R.style.dialogWindowAnim);

        View view = LayoutInflater.from(context).inflate(R.layout.popview_order_bonus, null);
        // The close icon is the only control this method wires to dismiss.
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        View btnView = view.findViewById(R.id.btn_confirm);
        // The tag carries the root view so the listener can look up fields in the layout, e.g.
        // et_order_content, from the clicked button.
        btnView.setTag(view);
        btnView.setOnClickListener(onClickListener);

        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        int width = DeviceUtil.getWidth(context);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The full screen width from DeviceUtil.getWidth and a height of 1.2 times that, e.g. 1080
        // px wide gives 1296 px tall.
        lp.width = width;
        lp.height = (int) (width * 1.2);
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    /**
     * Reuses the promotion layout as a success screen by hiding the close icon, title and input
     * field and showing the large background and two title lines.
     */
    public static Dialog getOrderPromotionOkDialog(float density, String title, Context context, View.OnClickListener onClickListener) {

        final Dialog dialog = new Dialog(context, R.style.dialogWindowAnim);

        View view = LayoutInflater.from(context).inflate(R.layout.popview_order_bonus, null);
        view.findViewById(R.id.iv_close).setVisibility(View.GONE);
        view.findViewById(R.id.iv_bg_big).setVisibility(View.VISIBLE);
        view.findViewById(R.id.tv_title).setVisibility(View.GONE);
        view.findViewById(R.id.et_order_content).setVisibility(View.GONE);
        view.findViewById(R.id.tv_title_1).setVisibility(View.VISIBLE);
        view.findViewById(R.id.tv_title_2).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.tv_title_2)).setText(title);

        // The button is tagged with the root view like the promotion dialog; since the close icon
        // is hidden, the listener or an outside touch must close it.
        Button btnView = (Button) view.findViewById(R.id.btn_confirm);
        btnView.setTag(view);
        btnView.setText("立即查看");
        btnView.setOnClickListener(onClickListener);

        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        int width = DeviceUtil.getWidth(context);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        // Same sizing as the promotion dialog, e.g. 720 px wide gives 864 px tall.
        lp.height = (int) (width * 1.2);
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }



    /**
     * Shows text only with no buttons wired, so back or an outside touch closes it.
     */
    public static void getFragHomeMowobaShowNoMoveDialog(float density, Context context, String content) {

        final Dialog dialog = new Dialog(context, R.style.myDialogTheme);

        View view = LayoutInflater.from(context).inflate(R.layout.frag_homedialog_nomvoe, null);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_content.setText(content);


        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();

        // 240 dp in pixels, e.g. density 1.5 gives 360 px.
        lp.width = (int) (240 * density);
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);


        dialog.show();
    }


    /**
     * Share choice callback: 0 for share_to_wx_layout and 1 for share_to_wxq_layout.
     */
    public static interface OnShareDialogSelect {

        public void onClick(int type);
    }

    public static Dialog getShareDialog(Context context, final OnShareDialogSelect alertDo,
                                        android.content.DialogInterface.OnCancelListener cancelListener) {

        final Dialog dlg = new Dialog(context, R.style.BottomDialog);
        // Bottom-anchored sheet with the BottomDialog style.
        dlg.getWindow().setGravity(Gravity.BOTTOM);

        View view = LayoutInflater.from(context).inflate(R.layout.alert_dialog_share_layout, null);
        // A minimum width far beyond any screen makes the view measure as wide as the window
        // allows.
        view.setMinimumWidth(10000);
        View wx = view.findViewById(R.id.share_to_wx_layout);
        View wxq = view.findViewById(R.id.share_to_wxq_layout);
        View cancel = view.findViewById(R.id.share_cancel_btn);
        wx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // alertDo must be non-null for both share options; the call comes before
                // dismissal.
                alertDo.onClick(0);
                dlg.dismiss();
            }
        });
        wxq.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDo.onClick(1);
                dlg.dismiss();
            }
        });

        // The cancel button uses dismiss(), which does not fire cancelListener; only back or an
        // outside touch does.
        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        dlg.setContentView(view);
        dlg.setCanceledOnTouchOutside(true);
        if (cancelListener != null) {
            dlg.setOnCancelListener(cancelListener);
        }

        // Returned unshown.
        return dlg;
    }

    public static void getValetRechargeDialog(Context context, Bitmap qrBitmap, String money) {
        // Not cancelable, so close_layout is the only way to close it.
        final NightDialog dialog = new NightDialog(context, R.style.myDialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_valet_recharge, null);
        view.findViewById(R.id.close_layout).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ImageView qrCodeIv = ((ImageView) view.findViewById(R.id.qr_code_iv));
        qrCodeIv.setImageBitmap(qrBitmap);
        TextView dvrcztv = (TextView) view.findViewById(R.id.dvr_czje_tv);
        // Both amount fields show the same money string with a "￥" prefix.
        dvrcztv.setText("￥" + money);
        TextView dvryftv = (TextView) view.findViewById(R.id.dvr_yfje_tv);
        dvryftv.setText("￥" + money);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * box must be non-null; the QR code encodes Constant.Common.BOX_URL followed by the box id.
     */
    public static void showDialogBoxCode(Activity activity, Box box) {
        final Dialog dialog = new Dialog(activity, R.style.myDialogTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);

        View view = LayoutInflater.from(activity).inflate(R.layout.box_code_layout, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_code);
        TextView boxName =(TextView)view.findViewById(R.id.box_name);
        TextView boxAdd=(TextView)view.findViewById(R.id.box_add);

        boxName.setText(box.getBoxName());
        boxAdd.setText(box.getAdd());

        final DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float mDensity = dm.density;
        int screenWidthPx = dm.widthPixels;
        // The code is the screen width minus 100 dp, e.g. 1080 px at density 3.0 gives 780 px.
        Bitmap bitmap = ImageParser.getCodeBitmap(Constant.Common.BOX_URL+box.getId(), screenWidthPx - (int)(100 * mDensity));

        // If no bitmap could be made the image view keeps its layout default and the dialog still
        // shows.
        if (null != bitmap) {
            imageView.setImageBitmap(bitmap);
        }
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window is the screen width minus 40 dp, e.g. 1080 - 120 = 960 px, leaving 30 dp on
        // each side of a 780 px code.
        lp.width = screenWidthPx - (int)(40 * mDensity);
        window.setAttributes(lp);
        dialog.show();
    }
}
