/*
 * Shows help for one box passed in through its Intent. The activity displays the box in a BoxView,
 * sizes a banner to the screen width and offers three actions. Two rows open web pages under the
 * server base URL, and a third opens a confirmation dialog before placing a phone call to the
 * service number. The dialog reference lives in a field, and the dialog's own dismiss listener
 * clears that field.
 */
package com.norvoto.sale.starter.patch.ui.box;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.common.FusionCode;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.model.box.Box;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.webview.MyWebViewActivity;
import com.norvoto.sale.starter.patch.ui.widget.BoxView;
import com.norvoto.sale.starter.patch.ui.widget.MyDialog;

public class BoxHelpActivity extends BasicActivity {


  /**
   * Box must be Serializable for putExtra; onCreate reads it back under the same "box" key.
   */
  public static void start(Context context, Box box) {
    Intent it = new Intent(context, BoxHelpActivity.class);
    it.putExtra("box", box);
    context.startActivity(it);
  }

  @Bind(R.id.banner) ImageView mBanner;
  @Bind(R.id.boxview) BoxView mBoxview;
  protected Box mBox;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_box_help);
    ButterKnife.bind(this);
    setTitle("帮助");
    // If the extra is absent this is null, and null is what gets passed to the BoxView.
    mBox = (Box) getIntent().getSerializableExtra("box");
    mBoxview.setBox(mBox);
    int w = DeviceUtil.getWidth(this);
    // Keeps the banner at a 2:1 width-to-height ratio. For example, a width of 1080 px gives a
    // height of 540 px, and integer division drops any half pixel.
    mBanner.setLayoutParams(new LinearLayout.LayoutParams(w, w / 2));
  }

  /**
   * Held so the button listeners can reach the dialog; it is set back to null when the dialog is
   * dismissed.
   */
  private MyDialog callDialog;

  @OnClick({

      R.id.abh_desc_lay, R.id.abh_czbz_lay, R.id.fm_ll_serviceTel
  }) public void onClcik(View view) {
    switch (view.getId()) {
      case R.id.abh_desc_lay:
        MyWebViewActivity.start(this, "介绍",
            FusionCode.Common.REQUEST_SERVER_URL + "function/boxhelp.html");
        break;
      case R.id.abh_czbz_lay:
        MyWebViewActivity.start(this, "操作步骤",
            FusionCode.Common.REQUEST_SERVER_URL + "function/boxhelp2.html");
        break;
      // A new dialog is built on each tap, and the service number is read from string resources.
      case R.id.fm_ll_serviceTel:
        final String tellPhoneStr = getResources().getString(R.string.mine_txt_serviceTel);
        callDialog = new MyDialog(BoxHelpActivity.this, getString(R.string.prompt8), tellPhoneStr,
            getString(R.string.dialog_btn_cancel), getString(R.string.dialog_btn_call), true);
        // As wired here, the dm_btn_cancel button dismisses the dialog and starts ACTION_CALL with
        // a "tel:" URI, while dm_btn_ok only cancels the dialog.
        callDialog.setOnClickListener(R.id.dm_btn_cancel, new View.OnClickListener() {

          @Override public void onClick(View v) {
            // This check is needed because the dismiss listener may already have nulled the field.
            if (callDialog != null && callDialog.isShowing()) {
              callDialog.dismiss();
            }
            Intent callIntent =
                new Intent(android.content.Intent.ACTION_CALL, Uri.parse("tel:" + tellPhoneStr));
            startActivity(callIntent);
          }
        });
        callDialog.setOnClickListener(R.id.dm_btn_ok, new View.OnClickListener() {

          @Override public void onClick(View v) {
            callDialog.cancel();
          }
        });
        callDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
          @Override public void onDismiss(DialogInterface arg0) {
            callDialog = null;
          }
        });
        callDialog.setButtonTextColor(R.id.dm_btn_ok, getResources().getColor(R.color.gray_dark));
        callDialog.show();
        break;
    }
  }
}
