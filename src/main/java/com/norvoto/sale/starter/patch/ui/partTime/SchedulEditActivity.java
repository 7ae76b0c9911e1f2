/*
 * Shows part-time schedule dates in a grid with a list of schedule items below, and lets the user
 * submit the items chosen for one date. The intent supplies curDate and clickDate; onCreate binds
 * the views, then initView reads the extras and calls initData. initData queries the schedule for
 * the logged-in user and clickDate, creates or refreshes both adapters, and sets the grid
 * listener. A grid click changes clickDate in both adapters without refetching, and the button
 * sends the list adapter's collected ids through applySchedule, then reloads.
 */
package com.norvoto.sale.starter.patch.ui.partTime;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.DateUtil;
import com.norvoto.sale.starter.patch.logic.impl.PartTimeLogicImpl;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.partTime.adapter.PTSchedulEditGridAdapter;
import com.norvoto.sale.starter.patch.ui.partTime.adapter.PTSchedulEditListAdapter;
import com.norvoto.sale.starter.patch.ui.partTime.bean.PartTimeScheudleItem;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;

/**
 * 修改排班界面
 */
public class SchedulEditActivity extends BasicActivity {

    private final String TAG = SchedulEditActivity.class.getSimpleName();

    @Bind(R.id.act_schedul_edit_grid)
    GridView actSchedulEditGrid;
    @Bind(R.id.act_schedul_edit_list)
    ListView actSchedulEditList;
    @Bind(R.id.act_schedul_edit_btn)
    Button actSchedulEditBtn;
    /**
     * clickDate is shared state: the query, grid highlight, list adapter, button visibility and
     * apply request all read it, and grid clicks overwrite it.
     */
    String curDate="",clickDate="";

    PTSchedulEditGridAdapter mPtEditAdapter;
    PTSchedulEditListAdapter mPtListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedul_edit);
        // Binding must precede initView, because initData and refreshBtn use the bound views.
        ButterKnife.bind(this);
        initView ();
    }

    /**
     * 请求网络数据
     */
    private void initData(){

        // Both callbacks close this dialog, so it never stays open after a reply or network error.
        showProgressDialog(R.string.loading_data_please_wait);
        PartTimeLogicImpl.getInstance(this).queryScheudleList(FusionConfig.getInstance().getLoginResult().getUserId(),clickDate, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(final ExecResp resp) {

                // When the response carries no data but no API exception, the else branch still
                // runs and toasts resp's message.
                if(!OnApiException(resp) && resp.getData() != null){

                    final PartTimeScheudleItem item = (PartTimeScheudleItem) resp.getData();

                    // An empty date list leaves the views as they were, though the dialog below
                    // still closes.
                    if(item != null && !item.getScheduleDate().isEmpty()){

                        /*************************表格部分***********************/
                        if(mPtEditAdapter == null){
                            mPtEditAdapter = new PTSchedulEditGridAdapter(SchedulEditActivity.this,item.getScheduleDate(),curDate);
                            mPtEditAdapter.setClickDate(clickDate);
                            actSchedulEditGrid.setAdapter(mPtEditAdapter);
                        }else{
                            mPtEditAdapter.setAdapterItem(item.getScheduleDate());
                        }

                        refreshBtn();

                        // The listener is reset on every response so it captures the latest item,
                        // whose date list is the one the grid adapter holds, keeping position
                        // aligned.
                        actSchedulEditGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                String mDate = item.getScheduleDate().get(position).getDate();

                                clickDate = mDate;

                                mPtEditAdapter.setClickDate(clickDate);

                                // The selected ids are cleared before the list switches date, so
                                // ids picked under the previous date are not later submitted with
                                // the new clickDate.
                                if(mPtListAdapter != null){
                                    mPtListAdapter.clearSchedulidS();
                                    mPtListAdapter.setCurDate(clickDate);
                                }

                                refreshBtn();

                            }
                        });

                        /*************************表格部分***********************/

                        /*************************下面列表部分***********************/
                        if(mPtListAdapter == null){
                            mPtListAdapter = new PTSchedulEditListAdapter(SchedulEditActivity.this,item);
                            mPtListAdapter.setCurDate(clickDate);
                            actSchedulEditList.setAdapter(mPtListAdapter);
                        }else{
                            mPtListAdapter.setAdapterItem(item);
                        }

                        /*************************下面列表部分***********************/
                    }

                }else{
                    CustomToast.showToast(SchedulEditActivity.this,resp.getMessage());
                }

                closeProgressDialog();
            }

            @Override
            public void onErrorResponse(VolleyError error) {

                onNetworkError();

                closeProgressDialog();
            }
        },this);

    }

    /**
     * 初始化控件
     */
    private void initView() {

        super.setTitle("排班");

        // curDate goes only to the grid adapter's constructor, while clickDate is the initially
        // selected date used everywhere else.
        curDate = getIntent().getStringExtra("curDate");

        clickDate = getIntent().getStringExtra("clickDate");

        initData();

    }

    @OnClick({R.id.act_schedul_edit_btn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.act_schedul_edit_btn:

                if(mPtListAdapter != null){
                    // No progress dialog is shown here; success clears the ids, reloads through
                    // initData, and broadcasts an action string so other receivers can refresh.
                    PartTimeLogicImpl.getInstance(this).applySchedule(mPtListAdapter.getmSchedulIds(), clickDate,new NdolRequest.NdolCallback() {
                        @Override
                        public void onResponse(ExecResp resp) {
                            if(!OnApiException(resp)){
                                mPtListAdapter.clearSchedulidS();
                                initData();
                                sendBroadcast(new Intent("com.norvoto.sale.starter.scheduledit"));
                                CustomToast.showToast(SchedulEditActivity.this,resp.getMessage());
                            }else{
                                CustomToast.showToast(SchedulEditActivity.this,resp.getMessage());
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {

                            // On a network failure the collected ids are kept, so pressing the
                            // button again resubmits the same selection.
                            onNetworkError();
                        }
                    },this);
                }

                break;

            default:
                break;
        }
    }

    /**
     * 按钮是否可用
     */
    public void refreshBtnVisib (){
        // The button starts disabled and is enabled only once the list adapter exists, since
        // OnClick has nothing to submit before then.
        actSchedulEditBtn.setEnabled(false);
        if(mPtListAdapter != null){
            actSchedulEditBtn.setEnabled(true);
        }
    }

    /**
     * 是否可以增加排班
     */
    public void refreshBtn(){

        // The button is hidden when DateUtil.isYesterday reports true for clickDate and shown
        // otherwise; this runs after each load and each grid click.
        if(DateUtil.isYesterday(clickDate)){
            actSchedulEditBtn.setVisibility(View.GONE);
        }else {
            actSchedulEditBtn.setVisibility(View.VISIBLE);
        }
    }

}
