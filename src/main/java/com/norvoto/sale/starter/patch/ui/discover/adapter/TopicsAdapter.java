/*
 * Binds a list of topics to recycled row views, showing each B2CTopic's author line, time, text,
 * counters, optional image and first reply, and wires tap handlers for support, comment, share and
 * detail. getView inflates a row or reuses one, caches its child views in a ViewHolder, then calls
 * setViewData and setViewListener, so every bind swaps in listeners that capture the current
 * position. Supported topics persist in the "welcome" preferences as one ';'-separated
 * "topic_supp" string, which isSupp reads and the support listener appends to. The reply popup is
 * built on a comment tap but only shown later by setKeyboardSize. Sharing goes through the WeChat
 * API registered in the constructor, whose Context must be the hosting DiscoveryActivity.
 */
package com.norvoto.sale.starter.patch.ui.discover.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.log.Logger;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.DialogUtil;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.SPUtil;
import com.norvoto.sale.starter.patch.base.util.ShareUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.ITopicLoigc;
import com.norvoto.sale.starter.patch.model.B2CTopic;
import com.norvoto.sale.starter.patch.model.ShareInfo;
import com.norvoto.sale.starter.patch.ui.discover.DiscoveryActivity;
import com.norvoto.sale.starter.patch.ui.discover.DiscoveryFragment;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;
import com.norvoto.sale.starter.patch.ui.widget.DynamicHeightImageView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.animation.ValueAnimator;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;

public class TopicsAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied: addAllTopics, clear and the support listener change this same
     * list, and getAllTopics hands it back directly.
     */
    private ArrayList<B2CTopic> topics;
    private Context context;
    private ITopicLoigc mTopicLogic;
    private PopupWindow mCommPopView;
    private LayoutInflater mInflater;
    /**
     * Content view of the reply popup built most recently; TopicReplyListener reads the typed
     * reply from it, so it must belong to the popup that is open.
     */
    private View mCommView;
    private SPUtil mUserSP;
    private DiscoveryActivity ac;
    private DiscoveryFragment mDiscoveryFragment;
    private ShareInfo shareInfo;
    private IWXAPI wxapi;
    private View mImageView;
    private PopupWindow mImagePopView;
    /**
     * Anchor for showAtLocation, looked up in the activity whenever a popup is built;
     * setKeyboardSize uses whichever view was found last.
     */
    private View parentView;

    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated;
     * position holds the index of the latest bind.
     */
    static final class ViewHolder {
        ImageView topicOwnerIv;
        TextView topicOwnerFromTv;
        TextView topicCreateTimeTv;
        TextView topicContentTv;
        ImageView topicSuppOppIv;
        LinearLayout topicSuppOppLL;
        ImageView topicCommIv;
        LinearLayout topicCommLL;
        ImageView topicShareIv;
        LinearLayout topicShareLL;
        ImageView topicEssenseIv;
        TextView topicReplyOwnerFromTv;
        TextView topicReplyContentTv;
        int position;
        RelativeLayout topicReplyBotLL;
        DynamicHeightImageView topicContentIv;
        RelativeLayout topicOtherLL;
        RelativeLayout topicPcLL;
        TextView topicCreateTimePcTv;
        TextView topicContentPcTv;
        TextView topicTitlePcTv;
        EditText focusEdtv;
        View viewBotLine;
        TextView topicSuppOppNumTv;
        TextView topicCommNumTv;
        TextView topicShareNumTv;
        ImageView topicReplyTopIv;
        View parentView;
    }

    /**
     * Keeps the caller's list and topic logic, resolves the fragment through the activity, opens
     * the preferences that hold support records, and registers with WeChat before any share can
     * run.
     */
    public TopicsAdapter(Context context, ArrayList<B2CTopic> topics, ITopicLoigc mTopicLogic) {
        this.topics = topics;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mTopicLogic = mTopicLogic;

        if (context != null && context instanceof Activity) {
            ac = (DiscoveryActivity) context;
        }
        // The listeners record the clicked position and handler flags on this fragment, so it is
        // fetched once here from the activity.
        mDiscoveryFragment = (DiscoveryFragment) ac.getDiscoveryFrag();
        // Preferences file whose "topic_supp" entry is read by isSupp and written by
        // TopicSuppListener.
        mUserSP = new SPUtil(context, "welcome");
        wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        wxapi.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * Appends instead of replacing, so later pages extend the list; notifyDataSetChanged makes the
     * list view rebind its visible rows.
     */
    public void addAllTopics(ArrayList<B2CTopic> topics) {
        this.topics.addAll(topics);
        this.notifyDataSetChanged();
    }

    public ArrayList<B2CTopic> getAllTopics() {
        return this.topics;
    }

    public void clear() {
        this.topics.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, and getItem then returns null; for a non-null list, an
        // out-of-range index still throws from ArrayList.get.
        return null != topics ? topics.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null != topics ? topics.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row index serves as the id, so ids shift whenever the list is cleared or refilled.
        return position;
    }

    /**
     * Animates alpha and both scale axes of the support icon from 1 to 1.5 over 400 ms. One
     * reversed repeat brings it back, so the pulse lasts 800 ms in total.
     */
    private void startAnim(ViewHolder viewHolder) {
        Animator bounceAnim;
        bounceAnim = new AnimatorSet();
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("alpha", 1f, 1.5f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.5f);
        PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.5f);
        ObjectAnimator whxyBouncer = ObjectAnimator.ofPropertyValuesHolder(viewHolder.topicSuppOppIv, pvhX, pvhY, pvhZ)
                .setDuration(400);
        whxyBouncer.setRepeatCount(1);
        whxyBouncer.setRepeatMode(ValueAnimator.REVERSE);

        ((AnimatorSet) bounceAnim).play(whxyBouncer);
        bounceAnim.start();
    }

    /**
     * Hides the keyboard 100 ms later, and only if a focused view with a window token exists now.
     * Focus is read again inside the runnable because it may have moved or been cleared during the
     * delay.
     */
    private void hideInputWindow() {
        if (null != ac) {
            final InputMethodManager imm = (InputMethodManager) ac.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != imm && (null != context) && (context instanceof Activity) && (null != ac.getCurrentFocus())
                    && (null != ac.getCurrentFocus().getWindowToken())) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        View focus = ac.getCurrentFocus();
                        if (focus != null) {
                            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                        }
                    }
                }, 100);
            }
        }
    }

    /**
     * Returns false and shows a toast when WeChat is not installed; the share callback runs only
     * on true.
     */
    private boolean checkWXAppNotice() {
        boolean flag = true;
        if (!wxapi.isWXAppInstalled()) {
            CustomToast.showToast(context, R.string.tv_topic_wx_notinstalled);
            flag = false;
        }
        return flag;
    }

    /**
     * Null-safe because the dismiss listener clears mCommPopView, and a reply can be sent with no
     * popup open.
     */
    private void closePopView() {
        if (null != mCommPopView) {
            mCommPopView.dismiss();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null == convertView) {
            // Inflated with no parent, so the list view assigns the row's layout params.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_topics, null);
            viewHolder = new ViewHolder();

            viewHolder.topicOwnerIv = (ImageView) convertView.findViewById(R.id.iv_topic_owner);
            viewHolder.topicOwnerFromTv = (TextView) convertView.findViewById(R.id.tv_topic_owner_from);
            viewHolder.topicCreateTimeTv = (TextView) convertView.findViewById(R.id.tv_topic_createtime);
            viewHolder.topicContentTv = (TextView) convertView.findViewById(R.id.tv_topic_content);

            viewHolder.topicSuppOppLL = (LinearLayout) convertView.findViewById(R.id.ll_topic_suppopp);
            viewHolder.topicSuppOppIv = (ImageView) convertView.findViewById(R.id.iv_topic_suppopp);

            viewHolder.topicCommLL = (LinearLayout) convertView.findViewById(R.id.ll_topic_comm);
            viewHolder.topicCommIv = (ImageView) convertView.findViewById(R.id.iv_topic_comm);

            viewHolder.topicShareLL = (LinearLayout) convertView.findViewById(R.id.ll_topic_share);
            viewHolder.topicShareIv = (ImageView) convertView.findViewById(R.id.iv_topic_share);

            viewHolder.topicEssenseIv = (ImageView) convertView.findViewById(R.id.iv_topic_essense);

            viewHolder.topicReplyBotLL = (RelativeLayout) convertView.findViewById(R.id.ll_topic_reply_bot);
            viewHolder.topicReplyOwnerFromTv = (TextView) convertView.findViewById(R.id.tv_topic_reply_owner_from);
            viewHolder.topicReplyContentTv = (TextView) convertView.findViewById(R.id.tv_topic_reply_content);

            viewHolder.topicContentIv = (DynamicHeightImageView) convertView.findViewById(R.id.iv_topic_content);
            viewHolder.topicOtherLL = (RelativeLayout) convertView.findViewById(R.id.ll_topic_base_other);
            viewHolder.topicPcLL = (RelativeLayout) convertView.findViewById(R.id.ll_topic_base_pc);
            viewHolder.topicCreateTimePcTv = (TextView) convertView.findViewById(R.id.tv_topic_createtime_pc);
            viewHolder.topicTitlePcTv = (TextView) convertView.findViewById(R.id.tv_topic_title_pc);

            viewHolder.focusEdtv = (EditText) convertView.findViewById(R.id.focus);

            viewHolder.viewBotLine = convertView.findViewById(R.id.view_bot_line);

            viewHolder.topicSuppOppNumTv = (TextView) convertView.findViewById(R.id.tv_topic_suppopp_num);
            viewHolder.topicCommNumTv = (TextView) convertView.findViewById(R.id.tv_topic_comm_num);
            viewHolder.topicShareNumTv = (TextView) convertView.findViewById(R.id.tv_topic_share_num);

            viewHolder.topicReplyTopIv = (ImageView) convertView.findViewById(R.id.iv_topic_reply_top);
            viewHolder.parentView = convertView.findViewById(R.id.parent_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Stored before binding so the holder always reflects the row it is currently showing.
        viewHolder.position = position;
        setViewData(viewHolder, position);
        // Listeners are replaced on every bind because recycled rows would otherwise keep handlers
        // holding an earlier position.
        setViewListener(viewHolder, position);
        return convertView;
    }

    /**
     * An empty title selects the user-post layout with avatar, area line and content. A non-empty
     * title selects the "pc" layout, which shows the title and its own time field instead.
     */
    private void setViewData(ViewHolder viewHolder, int position) {
        String title = topics.get(position).getTitle();
        if (StringUtil.isNullOrEmpty(title)) {
            viewHolder.topicOtherLL.setVisibility(View.VISIBLE);
            viewHolder.topicPcLL.setVisibility(View.GONE);
            viewHolder.topicContentTv.setVisibility(View.VISIBLE);
            String headerURL = topics.get(position).getHead_ico();
            ImageUtil.displayImage(context, viewHolder.topicOwnerIv, headerURL, true, R.drawable.icon_topic_owner);
            String ownerFrom = topics.get(position).getArea_name();
            // An area name that already contains the prefix literal is shown as it is. Otherwise
            // the prefix and suffix are wrapped around it and the result is capped at 15
            // characters.
            if (!StringUtil.isNullOrEmpty(ownerFrom) && ownerFrom.contains("来自")) {
                viewHolder.topicOwnerFromTv.setText(ownerFrom);
            } else {
                String ownerFromStr = new StringBuilder().append("来自").append(ownerFrom)
                        .append("的小叭").toString();
                // A 20-character line keeps its first 15 characters followed by the "more" string;
                // a line of 15 or fewer characters is unchanged.
                if (ownerFromStr.length() > 15) {
                    ownerFromStr = ownerFromStr.substring(0, 15) + context.getString(R.string.tv_topic_content_more);
                }
                viewHolder.topicOwnerFromTv.setText(ownerFromStr);
            }
            String topicCreateTime = topics.get(position).getCrateTime();
            viewHolder.topicCreateTimeTv.setText(topicCreateTime);
            String topicContent = topics.get(position).getContent();
            if (!StringUtil.isNullOrEmpty(topicContent)) {
                // Content longer than 140 chars shows the first 140 plus the "more" string. Null
                // or empty content clears the text of the recycled view.
                if (topicContent.length() > 140) {
                    topicContent = topicContent.substring(0, 140) + context.getString(R.string.tv_topic_content_more);
                }
                viewHolder.topicContentTv.setText(topicContent);
            } else {
                viewHolder.topicContentTv.setText("");
            }
        } else {
            viewHolder.topicOtherLL.setVisibility(View.GONE);
            viewHolder.topicPcLL.setVisibility(View.VISIBLE);
            String topicCreateTime = topics.get(position).getCrateTime();
            viewHolder.topicCreateTimePcTv.setText(topicCreateTime);
            String topicContent = topics.get(position).getContent();
            if (!StringUtil.isNullOrEmpty(topicContent)) {
                // Content is truncated to 140 characters the same way as above and written to the
                // same topicContentTv.
                if (topicContent.length() > 140) {
                    topicContent = topicContent.substring(0, 140) + context.getString(R.string.tv_topic_content_more);
                }
                viewHolder.topicContentTv.setText(topicContent);
            }
            viewHolder.topicTitlePcTv.setText(title);
        }
        // The support count shown here is the model value, which TopicSuppListener also raises
        // locally, so a rebind keeps the local increment.
        String topicSuppCount = String.valueOf(topics.get(position).getSupport_num());
        viewHolder.topicSuppOppNumTv.setText(String.valueOf(topicSuppCount));

        String topicCommCount = String.valueOf(topics.get(position).getReply_count_num());
        viewHolder.topicCommNumTv.setText(topicCommCount);

        String topicShareCount = String.valueOf(topics.get(position).getShare_num());
        viewHolder.topicShareNumTv.setText(topicShareCount);

        int essense = topics.get(position).getEssense();
        // Only essense value 2 shows the hot badge. Every other value hides it, which also clears
        // the badge on a recycled row.
        if (2 == essense) {
            viewHolder.topicEssenseIv.setVisibility(View.VISIBLE);
            viewHolder.topicEssenseIv.setImageResource(R.drawable.icon_topic_hot);
        } else {
            viewHolder.topicEssenseIv.setVisibility(View.GONE);
        }

        String topicContentURL = topics.get(position).getImage_url_mini();
        String aspectRatio = topics.get(position).getAspect_ratio();
        Logger.d("dol", "aspectRatio: " + aspectRatio);
        // The image is shown only when a mini URL exists. The height ratio is applied only when
        // the aspect ratio is non-empty and not zero, so otherwise this bind does not reset the
        // ratio on a recycled view.
        if (!StringUtil.isNullOrEmpty(topicContentURL)) {
            viewHolder.topicContentIv.setVisibility(View.VISIBLE);
            if (!StringUtil.isNullOrEmpty(aspectRatio) && 0.0F != Float.parseFloat(aspectRatio)) {
                float mAdpectRatio = Float.parseFloat(aspectRatio);
                viewHolder.topicContentIv.setHeightRatio(mAdpectRatio);
            }
            ImageUtil.displayImage(context, viewHolder.topicContentIv, topicContentURL, true,
                    R.drawable.icon_topic_image_loading);
        } else {
            viewHolder.topicContentIv.setVisibility(View.GONE);
        }

        // The icon is set on every bind from the stored record, so a recycled row never keeps
        // another topic's pressed state.
        boolean isSupp = isSupp(position, viewHolder);
        if (isSupp) {
            viewHolder.topicSuppOppIv.setImageResource(R.drawable.icon_topic_supp_press);
        } else {
            viewHolder.topicSuppOppIv.setImageResource(R.drawable.icon_topic_supp_normal);
        }

        setTopicReplyData(viewHolder, position);
    }

    // Supported topics are stored in preferences as "topic_supp_<id>" keys separated by ';'
    private boolean isSupp(int position, ViewHolder viewHolder) {
        // Each entry must equal the key exactly, so topic 12 does not match "topic_supp_123". For
        // example, "topic_supp_7;topic_supp_12;" with id 12 splits into two entries, and the
        // second matches. A stored string with no ';' counts as not supported; every save appends
        // ';', so stored keys always contain one.
        boolean flag = false;
        String topicSuppStr = mUserSP.load("topic_supp", null);
        if (!StringUtil.isNullOrEmpty(topicSuppStr)) {
            String key = "topic_supp_" + topics.get(position).getId();
            if (topicSuppStr.contains(";")) {
                String[] splits = topicSuppStr.split(";");

                if (null != splits && splits.length > 0) {
                    for (String str : splits) {
                        if (!StringUtil.isNullOrEmpty(str) && str.equals(key)) {
                            flag = true;
                            break;
                        }
                    }
                }
            }
        }
        return flag;
    }

    /**
     * Only the first child is previewed. With no children, the reply block and its divider are
     * hidden so recycled rows do not show stale replies.
     */
    private void setTopicReplyData(ViewHolder viewHolder, int position) {
        ArrayList<B2CTopic> childrenList = topics.get(position).getChildren();
        if (null != childrenList && !childrenList.isEmpty()) {
            viewHolder.viewBotLine.setVisibility(View.VISIBLE);
            viewHolder.topicReplyBotLL.setVisibility(View.VISIBLE);
            B2CTopic replyTopic = childrenList.get(0);
            String ownerFrom = replyTopic.getArea_name();
            if (!StringUtil.isNullOrEmpty(ownerFrom) && ownerFrom.contains("来自")) {
                viewHolder.topicReplyOwnerFromTv.setText(ownerFrom);
            } else {
                // Same 15-character cap as the owner line, but with the reply suffix.
                String ownerFromStr = "来自" + ownerFrom + "的吐槽";
                if (ownerFromStr.length() > 15) {
                    ownerFromStr = ownerFromStr.substring(0, 15) + context.getString(R.string.tv_topic_content_more);
                }
                viewHolder.topicReplyOwnerFromTv.setText(ownerFromStr);
            }
            String topicContent = replyTopic.getContent();
            viewHolder.topicReplyContentTv.setText(topicContent);
        } else {
            viewHolder.topicReplyBotLL.setVisibility(View.GONE);
            viewHolder.viewBotLine.setVisibility(View.GONE);
        }
    }

    private void setViewListener(final ViewHolder viewHolder, final int position) {
        // The comment area opens the detail screen with login required and the comment box first;
        // a tap on the whole row opens the detail screen without those.
        viewHolder.topicSuppOppLL.setOnClickListener(new TopicSuppListener(position, viewHolder));
        viewHolder.topicCommLL.setOnClickListener(new TopicDetailListener(position, true));
        viewHolder.topicShareLL.setOnClickListener(new TopicSharedListener(position));
        viewHolder.parentView.setOnClickListener(new TopicDetailListener(position, false));
    }

    /**
     * Acts only on a topic not yet supported. It raises the count in the view and the model, marks
     * the icon, stores the key, then sends "SUPP" through the topic logic.
     */
    private class TopicSuppListener implements View.OnClickListener {
        private int position;
        private ViewHolder viewHolder;

        public TopicSuppListener(int position, ViewHolder viewHolder) {
            this.position = position;
            this.viewHolder = viewHolder;
        }

        @Override
        public void onClick(View v) {
            String topicSuppStr = mUserSP.load("topic_supp", null);
            // The stored string is read before this check, so the key appended below extends the
            // record exactly as it was loaded.
            boolean isSupp = isSupp(position, viewHolder);
            if (!isSupp) {
                startAnim(viewHolder);

                Integer suppTopicId = topics.get(position).getId();

                // For example, support_num 4 becomes 5 in the text view and the model, so later
                // rebinds also show 5.
                int topicSuppCount = topics.get(position).getSupport_num() + 1;
                viewHolder.topicSuppOppNumTv.setText(String.valueOf(topicSuppCount));
                topics.get(position).setSupport_num(topicSuppCount);

                viewHolder.topicSuppOppIv.setImageResource(R.drawable.icon_topic_supp_press);
                // A later bind calls setOnClickListener, which makes the view clickable again; the
                // isSupp check above is what stops a second increment.
                viewHolder.topicSuppOppLL.setClickable(false);
                StringBuffer sb;
                if (!StringUtil.isNullOrEmpty(topicSuppStr)) {
                    sb = new StringBuffer(topicSuppStr);
                } else {
                    sb = new StringBuffer();
                }
                String key = "topic_supp_" + suppTopicId;
                // For example, "topic_supp_7;" with id 12 becomes "topic_supp_7;topic_supp_12;",
                // the trailing ';' that isSupp depends on.
                sb.append(key).append(";");
                mUserSP.save("topic_supp", sb.toString());
                mTopicLogic.suppAndOpp(String.valueOf(suppTopicId), "SUPP");
            }
        }
    }

    /**
     * Focuses the row's hidden EditText and opens the keyboard. A logged-in user gets a new reply
     * popup; anyone else gets a toast, handler flag 2 on the fragment, and the login screen
     * started with request code 4.
     */
    private class TopicCommListener implements View.OnClickListener {
        private int position;
        private ViewHolder viewHolder;

        public TopicCommListener(int position, ViewHolder viewHolder) {
            this.position = position;
            this.viewHolder = viewHolder;
        }

        @Override
        public void onClick(View v) {
            String userId = FusionConfig.getInstance().getLoginResult().getUserId();
            String verifyCode = FusionConfig.getInstance().getLoginResult().getVerifyCode();

            viewHolder.focusEdtv.setFocusable(true);
            viewHolder.focusEdtv.requestFocus();
            showInputWindow(viewHolder.focusEdtv);
            // Logged in means StringUtil.isZero rejects the user id and the verify code is
            // non-empty; the same test appears in TopicDetailListener.
            if (!StringUtil.isZero(userId) && !StringUtil.isNullOrEmpty(verifyCode)) {
                mCommView = mInflater.inflate(R.layout.popview_topic_reply, null);
                mCommView.findViewById(R.id.tv_topic_reply_cancle).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mCommPopView.dismiss();
                    }
                });

                // Sending reads the text from the mCommView inflated just above, so this must stay
                // after that inflate.
                mCommView.findViewById(R.id.tv_topic_reply_finished).setOnClickListener(new TopicReplyListener(position));
                if (null != ac) {
                    parentView = ac.findViewById(R.id.parent_view);
                }

                // It is only built here; setKeyboardSize shows it once the keyboard height is known.
                mCommPopView = new PopupWindow(mCommView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mCommPopView.setFocusable(true);
                mCommPopView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_popview_mark));
                mCommPopView.setOutsideTouchable(true);

                // Dismissing hides the keyboard and clears the field, so setKeyboardSize has no
                // popup to show until the next comment tap.
                mCommPopView.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        hideInputWindow();
                        mCommPopView = null;
                    }
                });

            } else {
                CustomToast.showToast(context, context.getString(R.string.tv_topic_comm_login));
                mDiscoveryFragment.setHanlderFlag(2);
                Intent loginIntent = new Intent("com.norvoto.sale.starter.action.LOGIN");
                ac.startActivityForResult(loginIntent, 4);
            }
        }
    }

    /**
     * Shows the keyboard for the view 10 ms later, after the focus request made just before the
     * call.
     */
    private void showInputWindow(final View view) {
        if (null != ac) {
            final InputMethodManager imm = (InputMethodManager) ac.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != imm && null != view) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imm.showSoftInput(view, 0);
                    }
                }, 10);
            }
        }
    }

    /**
     * Checks the trimmed reply: empty shows one toast, and fewer than 5 or more than 140
     * characters shows the length toast. For example, "abcd" is rejected and any text of 5 to 140
     * characters is sent.
     */
    private class TopicReplyListener implements View.OnClickListener {
        private int position;

        public TopicReplyListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            EditText topicReplyEdtv = (EditText) mCommView.findViewById(R.id.edtv_topic_reply_content);
            String topicReply = topicReplyEdtv.getText().toString().trim();
            Integer topicId = topics.get(position).getId();
            if (StringUtil.isNullOrEmpty(topicReply)) {
                CustomToast.showToast(context, R.string.tv_topic_reply_empty);
            } else if (topicReply.length() < 5
                    || topicReply.length() > 140) {
                CustomToast.showToast(context, R.string.tv_topic_reply_length);
            } else {
                String userId = FusionConfig.getInstance().getLoginResult().getUserId();
                String areaName = FusionConfig.getInstance().getLoginResult().getSchoolName();
                String verifyCode = FusionConfig.getInstance().getLoginResult().getVerifyCode();
                // Stores the row position on the fragment before the request goes out.
                mDiscoveryFragment.setTopicClickedPostion(position);
                String ownerFromStr = "来自" + areaName + "的吐槽";

                // The topic id is passed twice, with type "3" and the area line built from the
                // login school name, then the popup is closed.
                mTopicLogic.addSubTopic(String.valueOf(userId), topicReply, "", "3",
                        ownerFromStr, String.valueOf(topicId), verifyCode, String.valueOf(topicId));
                closePopView();
            }
        }
    }

    /**
     * isLogin is true for the comment area, which needs a login and sets the flag that puts
     * comments first. It is false for a whole-row tap, which opens the detail screen directly.
     */
    private class TopicDetailListener implements View.OnClickListener {
        private int position;
        private boolean isLogin;

        public TopicDetailListener(int position, boolean isLogin) {
            this.position = position;
            this.isLogin = isLogin;
        }

        @Override
        public void onClick(View v) {
            if (isLogin) {
                mDiscoveryFragment.setTopicClickedPostion(position);

                String userId = FusionConfig.getInstance().getLoginResult().getUserId();
                String verifyCode = FusionConfig.getInstance().getLoginResult().getVerifyCode();
                if (StringUtil.isZero(userId) || StringUtil.isNullOrEmpty(verifyCode)) {
                    CustomToast.showToast(context, context.getString(R.string.tv_topic_comm_login));
                    mDiscoveryFragment.setHanlderFlag(2);
                    Intent loginIntent = new Intent("com.norvoto.sale.starter.action.LOGIN");
                    ac.startActivityForResult(loginIntent, 4);
                    return;
                }
            }

            // The position was captured at bind time, and the list may have been cleared or shrunk
            // since, so it is checked against the current size.
            if (null != topics && !topics.isEmpty() && position >= 0 && position < topics.size()) {
                Intent detailIntent = new Intent("com.norvoto.sale.starter.action.TOPIC_DETAILS");
                mDiscoveryFragment.setTopicClickedPostion(position);
                B2CTopic b2cTopic = topics.get(position);
                Bundle data = new Bundle();
                data.putString("topic_id", String.valueOf(b2cTopic.getId()));

                if (isLogin) {
                    // Only the comment path adds this flag; the detail screen receives topic_id in
                    // both cases.
                    data.putBoolean("topic_comm_is_show_first", true);
                }
                detailIntent.putExtras(data);
                // Restores the fragment's view position when its tab is hidden, before leaving for
                // the detail screen.
                if (mDiscoveryFragment.isTabGone()) {
                    mDiscoveryFragment.restoreViewPlace();
                }
                ac.startActivity(detailIntent);
            }
        }
    }

    /**
     * Opens the share dialog. Button 0 or 1 is passed as the scene to ShareUtil, and any other
     * value sends nothing.
     */
    private class TopicSharedListener implements View.OnClickListener {
        private int position;

        public TopicSharedListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Dialog shareDialog = DialogUtil.getShareDialog(ac, new DialogUtil.OnShareDialogSelect() {

                @Override
                public void onClick(int whichButton) {
                    if (checkWXAppNotice()) {
                        shareInfo = new ShareInfo();
                        shareInfo.setTitle(context.getString(R.string.tv_topic_shared_title));
                        // The link ends with the topic's integer id.
                        shareInfo.setLink("http://wx.shop.example/wechat/test/bind_weixin.php?state=15,"
                                + topics.get(position).getId().intValue());
                        String contentString = topics.get(position).getContent();
                        // Null content becomes empty, and longer content is cut to 37 characters:
                        // a 50-character text keeps its first 37, and exactly 37 is kept whole.
                        if (null == contentString) {
                            contentString = "";
                        }
                        if (contentString.length() >= 37) {
                            contentString = contentString.substring(0, 37);
                        }
                        shareInfo.setDesc(contentString);
                        shareInfo.setImgUrl("http://static.shop.example/wechat/emotion/forum_share.jpg?v=1");

                        // Records the shared row's position on the fragment before handing off to
                        // WeChat.
                        mDiscoveryFragment.setTopicClickedPostion(position);

                        if (whichButton == 0) {
                            ShareUtil.sendTopicShareToWx(wxapi, shareInfo, 0);
                        } else if (whichButton == 1) {
                            ShareUtil.sendTopicShareToWx(wxapi, shareInfo, 1);
                        }
                    }
                }
            }, null);
            shareDialog.show();
        }
    }

    /**
     * Shows the full-size image in a full-screen popup, only when the position is valid and the
     * topic has a non-empty image URL. A tap anywhere on the popup dismisses it.
     */
    private class TopicImageListener implements View.OnClickListener {
        private int position;

        public TopicImageListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            mImageView = mInflater.inflate(R.layout.popview_topic_image, null);
            if (null != topics && !topics.isEmpty() && position >= 0 && position < topics.size()) {
                String url = topics.get(position).getImage_url();
                if (!StringUtil.isNullOrEmpty(url)) {
                    ImageView imageV = (ImageView) mImageView.findViewById(R.id.iv_topic_big_image);
                    ImageUtil.displayImage(context, imageV, url, true, R.drawable.icon_topic_image_loading);
                    // The image is square, with both sides equal to the screen width, plus 11 px
                    // margins on the left and right.
                    int imageViewWH = DeviceUtil.getWidth(context);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageViewWH, imageViewWH);
                    params.leftMargin = 11;
                    params.rightMargin = 11;
                    imageV.setLayoutParams(params);
                    mImageView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mImagePopView.dismiss();
                        }
                    });
                    mImagePopView = new PopupWindow(mImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    mImagePopView.setFocusable(true);
                    mImagePopView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_popview_mark));
                    mImagePopView.setOutsideTouchable(true);

                    if (null != ac) {
                        parentView = ac.findViewById(R.id.parent_view);
                    }

                    mImagePopView.showAtLocation(parentView, Gravity.CENTER, 0, 0);
                }
            }
        }
    }

    /**
     * Shows the reply popup when the height difference exceeds the status bar height, offset
     * upward by the difference. For example, a 50 px status bar and 650 px difference place it 600
     * px above the bottom. Any smaller difference dismisses a popup that is showing.
     */
    public void setKeyboardSize(int heightDifference) {
        if (heightDifference > DeviceUtil.getStatusBarHeight(context)) {
            if (null != mCommPopView) {
                mCommPopView.showAtLocation(parentView, Gravity.BOTTOM, 0,
                        heightDifference - DeviceUtil.getStatusBarHeight(context));
            }
        } else if (heightDifference <= DeviceUtil.getStatusBarHeight(context)) {
            if (null != mCommPopView && mCommPopView.isShowing()) {
                mCommPopView.dismiss();
            }
        }
    }
}
