/*
 * Shows a tip page titled 提示 with the back control hidden, and finishes itself when its single
 * button is pressed.
 */
package com.norvoto.sale.starter.patch.ui.discover;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;

/**
 * 发帖成功帮助页面
 */

public class TopicAddSuccActivity extends BasicActivity {

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
	  // The layout must be set before initListener, which looks up the button inside it.
	  setContentView(R.layout.activity_topic_add_succ);
      initView();
      initListener();
   }

   private void initView(){
       setTitle("提示");
       setBackGone();
   }

   private void initListener() {
      //返回发谢
       findViewById(R.id.btn_back_to_faxie).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               finish();
           }
       });
   }

    /**
     * Converts a value in a TypedValue unit to pixels using this screen's display metrics;
     * example: COMPLEX_UNIT_DIP with 10 on a density of 2.0 gives 20.
     */
    public float getRawSize(int unit, float value) {
        Resources res = getResources();
        return TypedValue.applyDimension(unit, value, res.getDisplayMetrics());
    }
}
