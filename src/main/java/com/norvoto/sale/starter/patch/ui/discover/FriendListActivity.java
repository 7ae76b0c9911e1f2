/*
 * Shows the user's friends in a pull-to-refresh list and offers an in-place search over them.
 * onCreate inflates the layout and binds the views, then initView wires the listeners, installs an
 * empty main adapter and requests a first refresh. Each refresh clears the adapter, and
 * onUpdateXList fetches the list from TopicLogicImpl, appends the results and ends the refresh
 * indicator. Tapping placeEdit slides the title and content up and swaps the title bar for the
 * search bar. Typing filters mAdapter's data into a new adapter on slist, and cancel restores the
 * title bar. mAdapter is shared by the main list, the refresh path and the search.
 */
package com.norvoto.sale.starter.patch.ui.discover;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.impl.TopicLogicImpl;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.discover.adapter.FriendsListAdapter;
import com.norvoto.sale.starter.patch.ui.discover.bean.FriendInfoBean;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

import java.util.ArrayList;

public class FriendListActivity extends BasicActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Main list adapter, and also the data source that search queries are filtered from.
     */
    FriendsListAdapter mAdapter;
    @Bind(R.id.pulllistview)
    NdolPullToRefreshListView mListview;
    @Bind(R.id.placeedit)
    View placeEdit;
    @Bind(R.id.title)
    RelativeLayout title;
    @Bind(R.id.linear)
    LinearLayout linear;
    @Bind(R.id.content)
    RelativeLayout content;
    @Bind(R.id.searchEdit)
    EditText searchEdit;
    @Bind(R.id.cancel)
    TextView cancel;
    @Bind(R.id.slist)
    ListView slist;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks the annotated ids
        // up in the inflated views.
        setContentView(R.layout.activity_friend_list);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                title.setVisibility(View.VISIBLE);
                linear.setVisibility(View.GONE);
                // Cancel leaves the typed query in place; the next open of the search bar clears
                // it.
                hideInputWindow(FriendListActivity.this);
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // mAdapter is assigned only after this watcher is registered, so any text change
                // before that is ignored.
                if (mAdapter != null) {
                    // Whitespace-only input counts as empty, which clears the current results and
                    // restores the search background.
                    if (StringUtil.isNullOrEmpty(text.toString().trim())) {
                        if (slist.getAdapter() != null && slist.getAdapter() instanceof FriendsListAdapter) {
                            ((FriendsListAdapter) slist.getAdapter()).clear();
                        }
                        linear.setBackgroundColor(getResources().getColor(R.color.bg_search_school));
                    } else {
                        // The query is trimmed, so "  Li " searches for "Li", and each change
                        // installs a fresh adapter on slist.
                        ArrayList<FriendInfoBean> beans = mAdapter.getSearchBeans(text.toString().trim());
                        FriendsListAdapter adapter = new FriendsListAdapter(FriendListActivity.this, beans);
                        slist.setAdapter(adapter);
                        // The background turns white when there are matches and goes back to the
                        // search color when there are none.
                        if (beans.size() > 0) {
                            linear.setBackgroundColor(getResources().getColor(R.color.white));
                        } else if (beans.size() == 0) {
                            linear.setBackgroundColor(getResources().getColor(R.color.bg_search_school));
                        }
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        placeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are disabled while the slide runs so repeated taps cannot start overlapping
                // animations; onAnimationEnd turns them back on.
                placeEdit.setClickable(false);
                // Moves up by the title's height, e.g. 96 px for a 96 px title, so the content
                // ends where the title bar was. The same animation object drives both views.
                TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -title.getHeight());
                animation.setDuration(500);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Clearing the text fires onTextChanged with an empty query, which empties
                        // any old search results before the bar is shown.
                        searchEdit.setText("");
                        title.setVisibility(View.GONE);
                        linear.setVisibility(View.VISIBLE);
                        searchEdit.requestFocus();
                        showInputWindow(searchEdit);
                        placeEdit.setClickable(true);
                    }
                });
                content.startAnimation(animation);
                title.startAnimation(animation);
            }
        });
        setTitle("选择好友");
        // The adapter starts with no data and is filled by the refresh callback.
        mAdapter = new FriendsListAdapter(this, null);
        mListview.setAdapter(mAdapter);
        mListview.setOnRefreshListener(new NdolPullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The old rows are cleared before reloading, so the refreshed results replace them
                // rather than being added after them.
                if (mAdapter != null) {
                    mAdapter.clear();
                }
                onUpdateXList();
            }
        });
        // Requests the first load when the screen opens; the refresh listener above does the
        // actual fetching.
        mListview.autoRefresh();
    }

    public void onUpdateXList() {
        TopicLogicImpl.getInstance(this).queryFriendList(new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp response) {
                // The refresh indicator is stopped first, so it ends even when the response is an
                // API error or has no data.
                onLoad();
                if (OnApiException(response)) {
                    return;
                }
                ListWrapper<FriendInfoBean> wrapper = (ListWrapper<FriendInfoBean>) response.getData();
                // A null or empty list leaves the adapter in the empty state the refresh cleared
                // it to.
                if (wrapper.mList == null || wrapper.mList.isEmpty()) {
                    return;
                }

                mAdapter.addAll(wrapper.mList,false);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // The network-error path also ends the refresh so the list does not stay in its
                // loading state.
                onNetworkError();
                onLoad();
            }
        }, this);
    }

    private void onLoad() {
        // Shared by the success and error callbacks to end the pull-to-refresh state.
        mListview.refreshComplete();
    }
}
