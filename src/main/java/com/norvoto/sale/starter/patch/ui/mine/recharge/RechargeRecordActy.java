/*
 * Shows a recharge-record list built from fixed in-memory arrays. Each index becomes a map of four
 * string keys, and a SimpleAdapter binds those keys to four text views in the row layout.
 */
package com.norvoto.sale.starter.patch.ui.mine.recharge;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 充值记录
 */
public class RechargeRecordActy extends BasicActivity implements View.OnClickListener {
private final String TAG = "RechargeRecordActy";
private ListView rechargelistview;
private  String[] number ;
private  String[] date ;
private  String[] total ;
private  String[] payway ;
/**
 * Target view ids, matched by position to the keys "number", "date", "total" and "payway" given to
 * the SimpleAdapter.
 */
private int[] to ={R.id.rtextView2,R.id.rtextView4,R.id.rtextView6,R.id.rtextView8};
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.acty_recharge_record);
	findViews();
	rechargelistview=(ListView)findViewById(R.id.arr_lv_listView);
	number = new String[]{"565556484","565556484","565556484","565556484","565556484"};
	date = new String[]{"2014-03-09-06:05:02","2014-03-09-06:05:02","2014-03-09-06:05:02","2014-03-09-06:05:02","2014-03-09-06:05:02","2014-03-09-06:05:02"};
	total = new String[]{"10","10","10","10","10","10"};
	payway = new String[]{"微信","支付宝","支付宝","微信","微信","支付宝"};
	ArrayList<HashMap<String, Object>> listitem = new ArrayList<HashMap<String,Object>>();
	// The row count comes from number.length, which is five, so only indexes 0 to 4 of the other
	// arrays are read.
	for(int i=0;i<number.length;i++){
	HashMap<String,Object> map = new HashMap<String, Object>();
		map.put("number", number[i]);
		map.put("date", date[i]);
		map.put("total", total[i]);
		map.put("payway", payway[i]);
		listitem.add(map);
	}
	// SimpleAdapter writes map value key[i] into the view with id to[i] for each row of
	// R.layout.rechargeitem.
	SimpleAdapter adapter = new SimpleAdapter(this, listitem, R.layout.rechargeitem, new String[]{"number","date","total","payway"}, to);	
	rechargelistview.setAdapter(adapter);
}
    private void findViews() {
	// 设置标题
    setTitle("充值记录");
    }
    @Override
	public void onClick(View v) {
		
	}
}
