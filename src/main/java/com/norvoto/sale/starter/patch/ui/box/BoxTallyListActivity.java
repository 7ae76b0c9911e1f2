/*
 * Lists the history of tallies for one box, filtered by an order type, in pages of 10 with
 * pull-to-refresh and load-more. Both onCreate and onNewIntent read the box and the type from the
 * extras, then call init. init sets the title and starts an automatic refresh. Refresh resets page
 * to 0 and load-more increments it. Each response either replaces or appends the list and decides
 * whether more pages exist. Tapping a row opens the return-goods detail for that tally.
 */
package com.norvoto.sale.starter.patch.ui.box;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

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
import com.norvoto.sale.starter.patch.model.box.BoxTally;
import com.norvoto.sale.starter.patch.model.box.BoxTallyOrderType;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.box.adapter.BoxTallyAdapter;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

public class BoxTallyListActivity extends BasicActivity implements AdapterView.OnItemClickListener {

  @Bind(R.id.pulllistview) NdolPullToRefreshListView mPulllistview;
  private Gson gson = new Gson();

  /**
   * The type is passed by its enum name so that valueOf can restore it.
   */
  public static void start(Context context, Box box, BoxTallyOrderType order_type) {
    Intent intent = new Intent(context, BoxTallyListActivity.class);
    intent.putExtra("box", box);
    intent.putExtra("type", order_type.name());
    context.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pulltorefresh_list);
    ButterKnife.bind(this);
    Bundle bundle = getIntent().getExtras();
    if (bundle != null && bundle.containsKey("box")) {
      mBox = (Box) bundle.getSerializable("box");
      // valueOf throws if the "type" extra is missing or is not a constant name.
      order_type = BoxTallyOrderType.valueOf(bundle.getString("type"));
    } else {
      finish();
    }
    mBoxTallyAdapter = new BoxTallyAdapter(this, null);
    mPulllistview.setAdapter(mBoxTallyAdapter);
    mPulllistview.setOnItemClickListener(this);
    mPulllistview.setOnRefreshListener(new NdolPullToRefreshListView.OnRefreshListener() {
      @Override public void onRefresh() {
        // Restarts from the first page. The response for page 0 passes false to addAll, while
        // later pages pass true.
        page = 0;
        listTallyByBoxNoAndType();
      }
    });
    mPulllistview.setOnGetMoreListener(new NdolPullToRefreshListView.OnGetMoreListener() {
      @Override public void onGetMore() {
        // The page is incremented before the request, so the failure paths decrement it to allow
        // the same page to be retried.
        page++;
        listTallyByBoxNoAndType();
      }
    });
    init();
  }



  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    Bundle bundle = intent.getExtras();
    if (bundle != null && bundle.containsKey("box")) {
      mBox = (Box) bundle.getSerializable("box");
      order_type = BoxTallyOrderType.valueOf(bundle.getString("type"));
    } else {
      finish();
    }
    init();
  }

  private Box mBox;
  private BoxTallyOrderType order_type = BoxTallyOrderType.RETURN_GOODS;

  private void init() {
    setTitle("历史" + order_type.getName() + "单");
    // autoRefresh is expected to trigger the refresh listener, which loads page 0.
    mPulllistview.autoRefresh();
  }

  public int page;
  /**
   * Page size sent to the server, also used to decide whether more pages exist.
   */
  public int size = 10;
  private boolean mhasemore = false;

  private BoxLogicImpl mBoxLogic;

  private void listTallyByBoxNoAndType() {
    mBoxLogic.listTallyByBoxNoAndType(mBox.getBoxNo(), "", order_type.name(),
        page, size, new NdolRequest.NdolCallback() {
          @Override public void onResponse(ExecResp resp) {
            if (!OnApiException(resp)) {
              ListWrapper<BoxTally> wrapper = (ListWrapper<BoxTally>) resp.getData();
              // A full page means more may follow. For example, 10 rows give true and 7 rows give
              // false.
              mhasemore = wrapper.mList.size() >= size;
              mBoxTallyAdapter.addAll(wrapper.mList, page == 0 ? false : true);
            } else if (page > 0) {
              page--;
            }
            onFinishLoad();
          }

          @Override public void onErrorResponse(VolleyError volleyError) {
            if (page > 0) {
              page--;
            }
            onNetworkError();
            onFinishLoad();
          }
        }, this);
  }

  /**
   * Runs on every outcome, so the refresh indicator always stops and the load-more state matches
   * the last successful page.
   */
  private void onFinishLoad() {
    mPulllistview.refreshComplete();
    mPulllistview.setHasMore(mhasemore);
  }

  @Override protected void initLogics() {
    super.initLogics();
    mBoxLogic = new BoxLogicImpl();
  }

  private BoxTallyAdapter mBoxTallyAdapter;

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    BoxTally tally = mBoxTallyAdapter.getItem(position);
    BoxGoodsReturnDetailActivity.start(BoxTallyListActivity.this, mBox, tally);
  }
}
