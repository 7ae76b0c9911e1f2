/*
 * Shows the check list records of one box, either for the box owner or for the user, depending on
 * the ismaster extra. onCreate reads the box and the flag from the intent and attaches an empty
 * adapter to the list. It then requests records filtered by box, user, owner and the status from
 * getBoxCheckListStatue, and adds the returned list to the adapter. Tapping a row opens the
 * owner's detail screen or the user's purchase screen, and the history subclass reuses this flow
 * by overriding the status and menu hooks.
 */
package com.norvoto.sale.starter.patch.ui.box.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.error.VolleyError;
import com.google.gson.Gson;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.logic.impl.BoxLogicImpl;
import com.norvoto.sale.starter.patch.model.box.Box;
import com.norvoto.sale.starter.patch.model.box.BoxCheck;
import com.norvoto.sale.starter.patch.model.box.BoxCheckListStatus;
import com.norvoto.sale.starter.patch.model.event.PayResultEvent;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.box.BoxSimpleBuyActivity;
import com.norvoto.sale.starter.patch.ui.box.adapter.BoxCheckAdapter;

import org.simple.eventbus.Subscriber;

/**
 * 对账单列表，用户与箱主共用
 */
public class BoxCheckListActivity extends BasicActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.list)
    ListView mList;
    @Bind(R.id.notice_img)
    ImageView mNoticeImg;
    @Bind(R.id.notice_content)
    TextView mNoticeContent;
    @Bind(R.id.notice_content_sub)
    TextView mNoticeContentSub;
    @Bind(R.id.notice_line)
    View mNoticeLine;
    @Bind(R.id.notice_layout)
    LinearLayout mNoticeLayout;
    private BoxCheckAdapter mBoxCheckAdapter;
    private BoxLogicImpl mBoxLogic;
    /**
     * Set from the intent in onCreate; it decides the title, whether the history button appears
     * and which screen a tapped row opens.
     */
    protected boolean ismaster = false;
    private Box mbox = null;

    /**
     * box must not be null, since queryBoxCheckedListList reads its ids straight away in onCreate.
     */
    public static void start(Context context, boolean ismaster, Box box) {
        Intent intent = new Intent(context, BoxCheckListActivity.class);
        intent.putExtra("ismaster", ismaster);
        intent.putExtra("box", box);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // Must follow setContentView so that the bound ids exist in the inflated layout.
        ButterKnife.bind(this);
        ismaster = getIntent().getBooleanExtra("ismaster", false);
        mbox = (Box) getIntent().getSerializableExtra("box");
        // Created with no data; rows only appear once the query callback adds them.
        mBoxCheckAdapter = new BoxCheckAdapter(this, null);
        mList.setAdapter(mBoxCheckAdapter);
        mList.setOnItemClickListener(this);
        setRightMenu();
        setTitle(ismaster ? "对账单" : "提升信用");
        queryBoxCheckedListList();
    }

    @Override
    protected void initLogics() {
        super.initLogics();
        mBoxLogic = new BoxLogicImpl();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BoxCheck boxcheck = mBoxCheckAdapter.getItem(position);
        // Owners go to the detail screen, with the box passed along as context; users go straight
        // to the purchase screen for that record.
        if (ismaster) {
            BoxCheckDetailActivity.start(this, boxcheck, mbox);
        } else {
            BoxSimpleBuyActivity.start(this, boxcheck);
        }

    }


    private void queryBoxCheckedListList() {
        BoxCheck bc = new BoxCheck();
        bc.setBoxId(mbox.getId());
        bc.setUserId(mbox.getUserId());
        bc.setMasterUserId(mbox.getMasterUserId());
        // The status comes from an overridable hook: UNCHECKED here, null in the history subclass.
        bc.setStatus(getBoxCheckListStatue());
        Gson gson = new Gson();
        mBoxLogic.queryBoxCheckedListList(gson.toJson(bc), new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp exec) {
                // Only a response that OnApiException does not flag is unpacked, and its data is
                // cast to a list wrapper of BoxCheck without a check.
                if (!OnApiException(exec)) {
                    ListWrapper<BoxCheck> successResp = (ListWrapper<BoxCheck>) exec.getData();
                    mBoxCheckAdapter.addAll(successResp.mList);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                onNetworkError();
            }
        }, this);
    }

    /**
     * Only owners get the history button, and it passes the same flag and box so the history
     * screen can run the same query.
     */
    protected void setRightMenu() {
        if (ismaster) {
            setRightMenu(R.drawable.title_btn_time, new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(BoxCheckListActivity.this, BoxCheckListHistoryActicity.class);
                    intent.putExtra("ismaster", ismaster);
                    intent.putExtra("box", mbox);
                    startActivity(intent);
                }
            });
        }
    }

    protected String getBoxCheckListStatue() {
        return BoxCheckListStatus.UNCHECKED.name();
    }

    /**
     * Any PayResultEvent delivered to this subscriber closes the list.
     */
    @Subscriber
    private void payResult(PayResultEvent event) {

        finish();
    }
}
