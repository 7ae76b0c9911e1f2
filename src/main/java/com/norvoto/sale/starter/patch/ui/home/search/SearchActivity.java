/*
 * Goods search screen that works from typed text or a tapped tag. onCreate reads an optional
 * category_id extra, builds the views and asks searchLogic for tags; the tag reply reaches
 * handleStateMessage and addTag lays the tags out in rows. Typing, tag taps and pull-to-refresh
 * all call SearchInfoOrTag with the shared fields start, searchInfo, tagid and category_id plus
 * the inherited org_id and area_id. The result reply fills the inherited adapter, shows the bottom
 * buy bar and updates the badge. searchLogic is set in initLogics and must already be set when
 * onCreate calls addTag on it.
 */
package com.norvoto.sale.starter.patch.ui.home.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.database.DBData;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.ISearchLogic;
import com.norvoto.sale.starter.patch.ui.classification.adapter.OnGoodsImgClickListener;
import com.norvoto.sale.starter.patch.ui.home.GoodsBaseActivity;
import com.norvoto.sale.starter.patch.ui.home.mall.bean.BuyBean;
import com.norvoto.sale.starter.patch.ui.home.search.bean.TagBean;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页搜索界面
 */
public class SearchActivity extends GoodsBaseActivity implements OnGoodsImgClickListener, View.OnClickListener {
    private final String TAG = "SearchActivity";

    private NdolPullToRefreshListView list;
    private ISearchLogic searchLogic;
    private Intent intent;
    private EditText editSearch;
    private String searchInfo;
    private LinearLayout tag;
    private RelativeLayout rel;
    /**
     * Stays null unless the launching intent has a category_id extra; it is passed unchanged to
     * every search.
     */
    private String category_id;
    private TextView cancel;
    private List<TagBean> listTag = new ArrayList<TagBean>();
    /**
     * Screen width in pixels, the budget addTag fills each tag row against.
     */
    private int width;
    /**
     * Paging offset sent with refresh and tag searches; when a result reply arrives with start at
     * 0, the adapter is cleared before the new rows go in.
     */
    private int start = 0;
    private ImageView del;
    /**
     * Id of the last tapped tag, kept so a pull-to-refresh repeats the same tag search; typing
     * non-empty text sets it to an empty string.
     */
    private String tagid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        if (intent.hasExtra("category_id")) {
            category_id = intent.getStringExtra("category_id");
        }
        width = DeviceUtil.getWidth(this);
        setContentView(R.layout.search);
        initView();
        KLog.i("log", "object" + searchLogic);
        searchLogic.addTag();
        // Records an analytics event each time this screen is created.
        MobclickAgent.onEvent(this, "supermarket_search");
    }

    /**
     * Wraps the tags into rows of width minus 30 px, counting each tag as its text width plus 30
     * px for its right margin. Example: width 1080 gives a budget of 1050; tags measuring 400, 300
     * and 350 give running totals 430, 760 and 1140, so the third tag opens a new row whose total
     * restarts at 380. An empty listTag adds no rows.
     */
    private void addTag() {
        LinearLayout layout = new LinearLayout(this);
        int lengthAll = 0;
		for (int i = 0; i < listTag.size(); i++) {
            // Copied into a final local so that each click listener reads its own tag.
            final int index = i;
			TextView view = new TextView(this);
			view.setTextSize(16);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 6, 30, 6);
			view.setLayoutParams(params);
			view.setPadding(0, 0, 0, 0);
			view.setSingleLine(true);
			view.setTextColor(this.getResources().getColor(R.color.txt_999));
			view.setText(listTag.get(i).getName());
			view.setOnClickListener(new View.OnClickListener() {
                @Override
				public void onClick(View arg0) {
					tag.setVisibility(View.GONE);
					start = 0;
                    tagid = "" + listTag.get(index).getId();
					searchLogic.SearchInfoOrTag(start, searchInfo, tagid,category_id,org_id,area_id);
				}
			});
			// Measured after setTextSize(16), so the width reflects the size actually drawn; the 6
			// px top and bottom margins play no part in the row width.
			float textlength = getTextViewLength(view, listTag.get(i).getName()) + 30;
            lengthAll += (int) textlength;
            // Start a new row once the current one would exceed the screen width
            if (lengthAll > width - 30) {
                tag.addView(layout);
                layout = new LinearLayout(getApplicationContext());
                layout.addView(view);
                lengthAll = (int) textlength;
                // When the last tag opens a new row, that row has to be attached here, because no
                // later pass through the loop will do it.
                if (i == listTag.size() - 1) {
                    tag.addView(layout);
                }
            } else if (i == listTag.size() - 1) {
                layout.addView(view);
                tag.addView(layout);
            } else {
                layout.addView(view);
            }
		}
	}
    /**
     * The list and the bottom bar start hidden and the badge shows 0 until a result reply arrives;
     * the list is bound to the base class adapter that handleStateMessage fills later.
     */
    @Override
    public void initView() {
        super.initView();
        del = (ImageView) findViewById(R.id.del);
        del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                editSearch.setText("");
            }
        });
        tag = (LinearLayout) findViewById(R.id.tag);
        cancel = (TextView) findViewById(R.id.cancel);
        rel = (RelativeLayout) findViewById(R.id.bottom_buy_layout);
        rel.setVisibility(View.GONE);
        list = (NdolPullToRefreshListView) findViewById(R.id.pulllistview);
        list.setVisibility(View.GONE);
        updateBadgeView(View.INVISIBLE, "0");
        list.setAdapter(super.adapter());
        list.setOnRefreshListener(new NdolPullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A refresh repeats the current text or tag search from offset 0.
                start = 0;
                searchLogic.SearchInfoOrTag(start, searchInfo, tagid, category_id,org_id,area_id);
            }
        });

        editSearch = (EditText) findViewById(R.id.editSearch);
        // Each change clears the adapter; non-empty text starts a new search at once and hides the
        // tag panel, while an empty field shows the panel again and hides the results, the bar and
        // the badge.
        editSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2,
                                      int arg3) {
                searchInfo = s.toString();
                if (null != adapter) {
                    adapter.clear();
                }
                KLog.i("search", "object" + s.toString());
                if (!StringUtil.isEmpty(s.toString())) {
                    del.setVisibility(View.VISIBLE);
                    // Clearing tagid keeps a previously tapped tag out of the typed search and out
                    // of later refreshes.
                    tagid = "";
                    KLog.i("search", "object" + s.toString());
                    tag.setVisibility(View.GONE);
                    searchLogic.SearchInfoOrTag(0, searchInfo, tagid, category_id,org_id,area_id);
                } else if (StringUtil.isEmpty(s.toString())) {
                    del.setVisibility(View.INVISIBLE);
                    KLog.i("log", "object");
                    tag.setVisibility(View.VISIBLE);
                    list.setVisibility(View.GONE);
                    rel.setVisibility(View.GONE);
                    updateBadgeView(View.INVISIBLE, "0");
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Repeats the empty-field reset so the tag panel and hidden results are restored
                // once the edit has finished.
                if (StringUtil.isEmpty(s.toString())) {
                    del.setVisibility(View.INVISIBLE);
                    KLog.i("log", "object");
                    tag.setVisibility(View.VISIBLE);
                    list.setVisibility(View.GONE);
                    rel.setVisibility(View.GONE);
                    updateBadgeView(View.INVISIBLE, "0");
                }
            }

        });
        cancel = (TextView) findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                start = 0;
                searchInfo = editSearch.getText().toString().trim();
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Uses the view's own paint, so the text size must be set on the view before this is called.
     */
    private float getTextViewLength(TextView textView, String text) {
        TextPaint paint = textView.getPaint();
        // 得到使用该paint写上text的时候,像素为多少
        float textLength = paint.measureText(text);
        return textLength;
    }

    /**
     * Stops the pull-to-refresh indicator; it runs for every result reply, including one ignored
     * because the tag panel is visible.
     */
    private void onLoad() {
        list.refreshComplete();
    }
    @Override
    protected void initLogics() {
        super.initLogics();
        searchLogic = getLogicByInterfaceClass(ISearchLogic.class);
    }
    @Override
    protected void handleStateMessage(Message msg) {
        super.handleStateMessage(msg);
        switch (msg.what) {
            case 100663297:
                onLoad();
                // The tag panel is shown only while the field is empty and no tag search is
                // active, so a reply arriving then belongs to a search that no longer applies.
                if (tag.getVisibility() == View.VISIBLE) {
                    break;
                }
                // The cast is unchecked, so the sender must put a List<BuyBean> in msg.obj for
                // this code.
                List<BuyBean> listAll = (List<BuyBean>) msg.obj;
                list.setVisibility(View.VISIBLE);
                // Only a reply for offset 0 clears the adapter first; with any other offset the
                // rows already shown stay before SetList runs.
                if (start == 0) {
                    super.adapter().clear();
                }
                super.adapter().SetList(listAll);
                rel.setVisibility(View.VISIBLE);
                // The badge shows DBData's goods count when the local store holds any beans, and
                // is hidden with 0 otherwise.
                if (DBData.getInstance(this).getBeans().size() > 0) {
                    updateBadgeView(View.VISIBLE,
                            "" + DBData.getInstance(this).getGoodsNumbers());
                } else {
                    updateBadgeView(View.INVISIBLE, "0");
                }
                fillGoodsAmounts();
                fillSaveAmounts();
                break;
            case 100663300:
                // addTag adds views to the tag panel without removing any, so a second tag reply
                // would add its rows below the first set.
                listTag = (List<TagBean>) msg.obj;
                addTag();
                break;
            default:
                break;
        }
    }
}
