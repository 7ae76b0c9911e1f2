/*
 * Renders one discovery list row for a B2CTopicDTO and turns taps on that row into calls on an
 * OnCallbBackListener. onCreateView inflates item_discovery once per recycled row and keeps a
 * NormalTopicViewHolder in the view's tag. setViewData then fills the holder, and setViewListener
 * points every clickable child at this delegate, storing the current item and holder as view tags.
 * onClick and the two span classes read those tags back to choose a callback. Picture and avatar
 * sizes come from imgMaxWidth and headersize, which the two-argument constructor fixes.
 */
package com.norvoto.sale.starter.patch.ui.discover.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.model.topic.B2CTopicDTO;
import com.norvoto.sale.starter.patch.model.topic.Topic;
import com.norvoto.sale.starter.patch.model.topic.TopicContent;
import com.norvoto.sale.starter.patch.ui.basic.adapter.AbsAdapterDelegate;
import com.norvoto.sale.starter.patch.ui.discover.DiscoveryActivity;
import com.norvoto.sale.starter.patch.ui.discover.DiscoveryCenterActivity;
import com.norvoto.sale.starter.patch.ui.widget.gridview.GridForListView;

import java.util.ArrayList;

/**
 * 功能描述：普通话题列表适配器
 */
public class NormalTopicAdapterDelegate extends AbsAdapterDelegate<B2CTopicDTO> implements
        View.OnClickListener {

    /**
     * Used for inflation, resources, image loading and the instanceof checks that decide which
     * buttons a row shows; only the two-argument constructor sets it.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * When true, the follow and chat controls are hidden for every row; it is read on each bind,
     * so it takes effect when rows are next drawn.
     */
    private boolean isCenterDetail = false;
    /**
     * Stays at 200 only with the one-argument constructor; otherwise it is set to 70% of the
     * screen width in pixels.
     */
    private int imgMaxWidth = 200;//显示多张或单张图片的最大区域 的宽度和高度
    private OnCallbBackListener callbackListener;
    private PicGridViewAdapter.OnGridCallBackListener onGridCallBackListener;
    /**
     * Pixel size requested for the author avatar URL, used for both width and height.
     */
    private int headersize = 0;

    public void setCenterDetail(boolean isCenterDetail) {
        this.isCenterDetail = isCenterDetail;
    }

    /**
     * Sets only the view-type tag. context and inflater stay null, and both are used by
     * onCreateView and setViewData.
     */
    public NormalTopicAdapterDelegate(int staticTag) {
        super(staticTag);
    }

    public NormalTopicAdapterDelegate(Context context, int staticTag) {
        super(staticTag);
        this.context = context;
        // Truncating cast: 1080 * 0.70 gives 756, and 1081 * 0.70 = 756.7 also becomes 756.
        this.imgMaxWidth = (int) (DeviceUtil.getWidth(this.context) * 0.70f);
        this.inflater = LayoutInflater.from(this.context);
        // 50 dp converted to pixels; it is requested as both sides of the avatar image.
        headersize = DeviceUtil.dip2px(context, 50);
    }

    public void setCallbackListener(OnCallbBackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    public void setOnGridCallBackListener(PicGridViewAdapter.OnGridCallBackListener onGridCallBackListener) {
        this.onGridCallBackListener = onGridCallBackListener;
    }

    /**
     * Claims every item regardless of content.
     */
    @Override
    public boolean isForViewType(B2CTopicDTO item) {
        return true;
    }

    @Override
    public View onCreateView(B2CTopicDTO item, View convertView, ViewGroup parent) {
        NormalTopicViewHolder viewHolder = null;
        // A recycled row keeps the holder created for it, along with all view state from its
        // previous item. For that reason setViewData resets each view it changes conditionally.
        if (convertView == null) {
            // Inflated with a null parent, so the list supplies the row's layout params rather
            // than the XML root's.
            convertView = inflater.inflate(R.layout.item_discovery, null);
            viewHolder = new NormalTopicViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NormalTopicViewHolder) convertView.getTag();
        }

        // Data is bound before listeners, and both run on every call, so a reused row's click tags
        // point at the new item.
        setViewData(viewHolder, item);
        setViewListener(viewHolder, item);

        return convertView;
    }

    /**
     * 绑定数据
     */
    @SuppressWarnings("deprecation")
    private void setViewData(NormalTopicViewHolder viewHolder, B2CTopicDTO item) {
        if (item != null) {
            // Reset first because a recycled row may still show the previous topic's badge.
            viewHolder.topicHotStateIv.setVisibility(View.INVISIBLE);
            Topic topic = item.getTopicBean();
            if (topic != null) {
                //广告
                if (item.getAdImageBean() != null && !StringUtil.isNullOrEmpty(item.getAdImageBean().getMinImg())) {
                    int width = DeviceUtil.getWidth(context);
                    // Full screen width with a height of 4/25 of it, e.g. 1080 wide gives 172.8,
                    // truncated to 172.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, (int) (width * 4 / 25f));
                    viewHolder.ivAd.setLayoutParams(layoutParams);
                    viewHolder.llAd.setVisibility(View.VISIBLE);
                    viewHolder.ivAd.setVisibility(View.VISIBLE);
                    ImageUtil.displayWebImage(context, viewHolder.ivAd, item.getAdImageBean().getMinImg(), R.drawable.white);
                } else {
                    viewHolder.llAd.setVisibility(View.GONE);
                    viewHolder.ivAd.setVisibility(View.GONE);
                }
                Integer topicType = topic.getTopicType();
                // Only type "0" topics go on to author, content, picture and counter binding; any
                // other type stops here with just the ad area set.
                if (!"0".equals(StringUtil.toStringVal(topicType))) {
                    return;
                }
                ImageUtil.displayCircleImage(context,
                        viewHolder.topicUserIv,
                        ImageUtil.getwebPUrl(topic.getUserFacePhoto(), headersize, headersize), R.drawable.icon_user_default_);
                int topicHeadFlag = topic.getTopicHeadFlag();
                int topicHotFlag = topic.getTopicHotFlag();
                // A head flag of 1 picks the top icon whatever the hot flag is. Head 0 with hot 1
                // picks the hot icon. Any other combination, such as head 2, leaves the badge
                // invisible.
                if (topicHeadFlag == 1 && topicHotFlag == 1) {
                    viewHolder.topicHotStateIv.setVisibility(View.VISIBLE);
                    viewHolder.topicHotStateIv.setImageResource(R.drawable.icon_topic_lab_top);
                } else if (topicHeadFlag == 1 && topicHotFlag == 0) {
                    viewHolder.topicHotStateIv.setVisibility(View.VISIBLE);
                    viewHolder.topicHotStateIv.setImageResource(R.drawable.icon_topic_lab_top);
                } else if (topicHeadFlag == 0 && topicHotFlag == 1) {
                    viewHolder.topicHotStateIv.setVisibility(View.VISIBLE);
                    viewHolder.topicHotStateIv.setImageResource(R.drawable.icon_topic_lab_hot);
                } else {
                    viewHolder.topicHotStateIv.setVisibility(View.INVISIBLE);
                }

                viewHolder.topicNicknameTv.setText("");
                // VIP styling (VIP frame, flag, trailing icon and orange name) is applied when
                // isVip() returns 0. Any other value gets the plain frame, a different name color
                // and no trailing icon.
                if (topic.isVip() == 0) {
                    viewHolder.vipHeadVipBg.setImageResource(R.drawable.bg_user_header_trans_vip);
                    viewHolder.vipHeadVipFlag.setVisibility(View.VISIBLE);
                    viewHolder.topicNicknameTv.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            context.getResources().getDrawable(R.drawable.icon_vip), null);
                    viewHolder.topicNicknameTv.setTextColor(context.getResources().getColor(R.color.orange));
                } else {
                    viewHolder.vipHeadVipBg.setImageResource(R.drawable.bg_user_header_trans);
                    viewHolder.vipHeadVipFlag.setVisibility(View.GONE);
                    viewHolder.topicNicknameTv.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            null, null);
                    viewHolder.topicNicknameTv.setTextColor(context.getResources().getColor(
                            R.color.color_topic_cate_press));
                }
                // A null or empty nickname falls back to the fixed default name.
                if (StringUtil.isNullOrEmpty(topic.getNickname())) {
                    viewHolder.topicNicknameTv.setText("八天小伙伴");
                } else {
                    viewHolder.topicNicknameTv.setText(topic.getNickname());
                }

                //普通话题无标签
                viewHolder.topicTypeTv.setVisibility(View.GONE);
                // Every branch hides the type label, so it stays hidden for all topics this
                // delegate shows.
                if ("0".equals(StringUtil.toStringVal(topicType))) {
                    viewHolder.topicTypeTv.setVisibility(View.GONE);
                } else {
                    viewHolder.topicTypeTv.setVisibility(View.GONE);
                }

                boolean isAttention = topic.isAttention();
                viewHolder.attentionAddIv.setVisibility(View.VISIBLE);
                viewHolder.attentionStatusTv.setText("关注");
                // Both states leave the follow control enabled. Only the plus icon and the label
                // text change between the follow and unfollow wording.
                if (isAttention) {
                    viewHolder.attentionAddIv.setVisibility(View.GONE);
                    viewHolder.attentionStatusTv.setText("取消关注");
                    viewHolder.attentionAddLL.setEnabled(true);
                } else {
                    viewHolder.attentionAddIv.setVisibility(View.VISIBLE);
                    viewHolder.attentionStatusTv.setText("关注");
                    viewHolder.attentionAddLL.setEnabled(true);
                }

                int topicUserId = topic.getUserId();

                // Follow and delete are hidden before the branch, so each path only needs to turn
                // on what it shows.
                viewHolder.attentionAddLL.setVisibility(View.GONE);
                viewHolder.topicDel.setVisibility(View.INVISIBLE);
                // An author id of 0, the viewer's own topic, or center-detail mode hides follow
                // and chat. The delete button then appears only for the viewer's own topic when
                // the row lives in a DiscoveryCenterActivity.
                if ((topicUserId == 0) || (item.getTopicBean().isMyself()) || (isCenterDetail)) {
                    //帖主、非登录用户不显示关注
                    viewHolder.attentionAddLL.setVisibility(View.GONE);
                    viewHolder.ll_chat.setVisibility(View.GONE);
                    if (item.getTopicBean().isMyself() && (context instanceof DiscoveryCenterActivity)) {
                        viewHolder.topicDel.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Outside DiscoveryActivity, other users' topics show follow and chat; inside
                    // it, only chat appears.
                    if (!(context instanceof DiscoveryActivity)) {
                        //发现页面不显示关注
                        viewHolder.attentionAddLL.setVisibility(View.VISIBLE);
                    }
                    viewHolder.topicDel.setVisibility(View.INVISIBLE);
                    viewHolder.ll_chat.setVisibility(View.VISIBLE);
                }

                viewHolder.topicAreaFromTv.setText(topic.getSchoolName());
                viewHolder.topicSendTimeTv.setText(topic.getTimeText());
                // The same time text goes into both the visible label and its placeholder.
                viewHolder.topicSendTimeTvPlaceHolder.setText(topic.getTimeText());
            }

            TopicContent topicContent = item.getTextContentBean();
            // Cleared up front so a reused row does not keep old text when the new item has none.
            viewHolder.topicContentTv.setText("");
            if ((topicContent != null) && (!StringUtil.isNullOrEmpty(topicContent.getContentText()))) {
                viewHolder.topicContentTv.setText(topicContent.getContentText());
                String content = topicContent.getContentText();
                // split drops trailing empty strings, so more than two parts means two '#' with
                // text after the second. "ab#tag#rest" gives ["ab","tag","rest"], while "ab#tag#"
                // gives only two parts and stays plain text.
                if (content.contains("#") && content.split("#").length > 2) {//包含两个#的按照标签处理
                    // LinkMovementMethod routes touches on the text to its ClickableSpans. The
                    // tags let those spans find the item, the holder and the hashtag, because
                    // their onClick receives this TextView.
                    viewHolder.topicContentTv.setMovementMethod(LinkMovementMethod.getInstance());
                    viewHolder.topicContentTv.setTag(R.id.discovery_tag_first, item);
                    viewHolder.topicContentTv.setTag(R.id.discovery_tag_second, viewHolder);
                    String[] cons = content.split("#");
                    // Stores the first hashtag with both '#' restored, e.g. "#tag#", for
                    // onTopicDetailsBySendLab.
                    viewHolder.topicContentTv.setTag(R.id.discovery_tag_third, "#" + cons[1] + "#");
                    String str = viewHolder.topicContentTv.getText().toString();
                    SpannableStringBuilder style = new SpannableStringBuilder(str);
                    // Text before the first '#' gets a detail-opening span only when it is longer
                    // than one character; an empty prefix, as in "#tag#rest", gets none.
                    if (cons[0].length() > 1) {
                        style.setSpan(new ClickSpan(), 0, cons[0].length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    // End of the second '#'. For "ab#tag#rest", 2 + 3 + 2 = 7, so the orange span
                    // covers 2..7 ("#tag#") and the rest, 7..11, opens the detail.
                    int index = cons[0].length() + cons[1].length() + 2;
                    style.setSpan(new NoLineClickSpan(), cons[0].length(), index, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    style.setSpan(new ClickSpan(), index, content.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    viewHolder.topicContentTv.setText(style);
                }
            } else {
                viewHolder.topicContentTv.setText("");
            }



            ArrayList<TopicContent> topicContentList = item.getContentBeanList();
            // Both picture views start hidden; the size of the content list then picks none, the
            // single image, or the grid.
            viewHolder.topicMorePicGv.setVisibility(View.GONE);
            viewHolder.topicSinglePicIv.setVisibility(View.GONE);
            if (topicContentList == null || topicContentList.isEmpty()) {//图片文件
                //nothing
            } else if (topicContentList.size() == 1) {
                viewHolder.topicSinglePicIv.setVisibility(View.VISIBLE);
                TopicContent singlePicTopic = topicContentList.get(0);
                if (singlePicTopic != null) {
                    String aspectRatio = singlePicTopic.getContentRatio();
                    viewHolder.topicSinglePicIv.setScaleType(ImageView.ScaleType.FIT_XY);
                    // A non-zero width/height ratio sizes the image imgMaxWidth wide and
                    // imgMaxWidth / ratio tall, e.g. 756 / 1.5 = 504. A missing or zero ratio
                    // falls back to a center-cropped square. A non-numeric ratio makes
                    // Float.parseFloat throw NumberFormatException.
                    if (!StringUtil.isNullOrEmpty(aspectRatio) && 0.0f != Float.parseFloat(aspectRatio)) {
                        float mAdpectRatio = Float.parseFloat(aspectRatio);//图片宽高比例值
                        float imageHH = imgMaxWidth / mAdpectRatio;
                        // The layout params are changed in place and then read back for the image
                        // URL, so the requested size matches the view.
                        viewHolder.topicSinglePicIv.getLayoutParams().width = imgMaxWidth;
                        viewHolder.topicSinglePicIv.getLayoutParams().height = (int) imageHH;
                    } else {
                        viewHolder.topicSinglePicIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        viewHolder.topicSinglePicIv.getLayoutParams().width = imgMaxWidth;
                        viewHolder.topicSinglePicIv.getLayoutParams().height = imgMaxWidth;
                    }
                    ImageUtil.displayImage(this.context,
                            viewHolder.topicSinglePicIv,
                            ImageUtil.getwebPUrl(singlePicTopic.getContentText(), viewHolder.topicSinglePicIv.getLayoutParams().width, viewHolder.topicSinglePicIv.getLayoutParams().height),
                            true, R.drawable.topic_default_bg_color);
                }
            } else if (topicContentList.size() > 1) {//两张或三张及以上
                viewHolder.topicMorePicGv.setVisibility(View.VISIBLE);
                int numColumn = 3;
                // Two or four pictures use two columns; any other count above one uses three.
                // Cells are imgMaxWidth / columns wide, e.g. 756 / 3 = 252 or 756 / 2 = 378.
                if (topicContentList.size() == 2 || topicContentList.size() == 4) {
                    numColumn = 2;
                }
                viewHolder.topicMorePicGv.getLayoutParams().width = this.imgMaxWidth;
                viewHolder.topicMorePicGv.getLayoutParams().height = this.imgMaxWidth;
                viewHolder.topicMorePicGv.setNumColumns(numColumn);
                // A new grid adapter is built on each bind, so a reused row drops the previous
                // topic's pictures.
                viewHolder.topicMorePicGv.setAdapter(new PicGridViewAdapter(this.context, topicContentList, this.onGridCallBackListener, this.imgMaxWidth / numColumn));
            }

            // The counters and the like and share state need the topic bean, so a null topic skips
            // them.
            if (topic == null) {
                return;
            }
            int topicReplyNum = topic.getTopicReplyNum();//评论次数
            int topicTopNum = topic.getTopicTopNum();
            int topicShareNum = topic.getTopicShareNum();

            viewHolder.topicHotStateNumTv.setText("浏览" + topic.getReadTimes() + "次");
            viewHolder.topicCommNumTv.setText(String.valueOf(topicReplyNum));
            viewHolder.topicSuppNumTv.setText(String.valueOf(topicTopNum));
            viewHolder.topicSuppNumTv.setTextColor(context.getResources().getColor(R.color.color_5a5e6a));
            viewHolder.topicShareNumTv.setText(String.valueOf(topicShareNum));
            viewHolder.topicShareNumTv.setTextColor(context.getResources().getColor(R.color.color_5a5e6a));
            boolean isZand = topic.isZand();
            // The like icon starts in the unliked look, then isZand chooses: orange count and
            // filled icon when true.
            viewHolder.topicSuppIv.setImageResource(R.drawable.icon_topic_supp);
            if (isZand) {
                viewHolder.topicSuppNumTv.setTextColor(context.getResources().getColor(R.color.orange));
                viewHolder.topicSuppIv.setImageResource(R.drawable.icon_topic_supped);
            } else {
                viewHolder.topicSuppNumTv.setTextColor(context.getResources().getColor(R.color.color_5a5e6a));
                viewHolder.topicSuppIv.setImageResource(R.drawable.icon_topic_supp);
            }
            Integer hasSharedFlag = topic.getTopicShareFlag();
            viewHolder.topicShareIv.setImageResource(R.drawable.icon_topic_share);
            // A share flag of 1 marks the topic as shared, with an orange count and the shared
            // icon. Any other value, including 0, shows the default icon and color.
            if ("1".equals(StringUtil.toStringVal(hasSharedFlag))) {
                viewHolder.topicShareNumTv.setTextColor(context.getResources().getColor(R.color.orange));
                viewHolder.topicShareIv.setImageResource(R.drawable.icon_topic_shared);
            } else {
                viewHolder.topicShareNumTv.setTextColor(context.getResources().getColor(R.color.color_5a5e6a));
                viewHolder.topicShareIv.setImageResource(R.drawable.icon_topic_share);
            }
        }
    }

    /**
     * 设置监听
     */
    private void setViewListener(NormalTopicViewHolder viewHolder, B2CTopicDTO item) {
        // Each clickable child gets this delegate as its listener, plus the current item and
        // holder as tags. These are rewritten on every bind, so a recycled row reports the item it
        // now shows.
        viewHolder.attentionAddLL.setOnClickListener(this);
        viewHolder.attentionAddLL.setTag(R.id.discovery_tag_first, item);
        viewHolder.attentionAddLL.setTag(R.id.discovery_tag_second, viewHolder);

        viewHolder.topicSuppLL.setOnClickListener(this);
        viewHolder.topicSuppLL.setTag(R.id.discovery_tag_first, item);
        viewHolder.topicSuppLL.setTag(R.id.discovery_tag_second, viewHolder);

        viewHolder.normaltopicMainLL.setOnClickListener(this);
        viewHolder.normaltopicMainLL.setTag(R.id.discovery_tag_first, item);
        viewHolder.normaltopicMainLL.setTag(R.id.discovery_tag_second, viewHolder);

        viewHolder.topicCommLL.setOnClickListener(this);
        viewHolder.topicCommLL.setTag(R.id.discovery_tag_first, item);
        viewHolder.topicCommLL.setTag(R.id.discovery_tag_second, viewHolder);

        viewHolder.topicHotDuLL.setOnClickListener(this);
        viewHolder.topicHotDuLL.setTag(R.id.discovery_tag_first, item);
        viewHolder.topicHotDuLL.setTag(R.id.discovery_tag_second, viewHolder);

        viewHolder.topicShareLL.setOnClickListener(this);
        viewHolder.topicShareLL.setTag(R.id.discovery_tag_first, item);
        viewHolder.topicShareLL.setTag(R.id.discovery_tag_second, viewHolder);

        viewHolder.topicSinglePicIv.setOnClickListener(this);
        viewHolder.topicSinglePicIv.setTag(R.id.discovery_tag_first, item);
        viewHolder.topicSinglePicIv.setTag(R.id.discovery_tag_second, viewHolder);

        // The ad banner and its close button carry the same two tags, in the opposite order, which
        // onClick does not depend on.
        viewHolder.llAd.setOnClickListener(this);
        viewHolder.llAd.setTag(R.id.discovery_tag_second, viewHolder);
        viewHolder.llAd.setTag(R.id.discovery_tag_first, item);

        viewHolder.ivAdDel.setOnClickListener(this);
        viewHolder.ivAdDel.setTag(R.id.discovery_tag_second, viewHolder);
        viewHolder.ivAdDel.setTag(R.id.discovery_tag_first, item);

        viewHolder.topicUserIv.setOnClickListener(this);
        viewHolder.topicUserIv.setTag(R.id.discovery_tag_second, viewHolder);
        viewHolder.topicUserIv.setTag(R.id.discovery_tag_first, item);

        viewHolder.topicDel.setOnClickListener(this);
        viewHolder.topicDel.setTag(R.id.discovery_tag_second, viewHolder);
        viewHolder.topicDel.setTag(R.id.discovery_tag_first, item);

        viewHolder.ll_chat.setOnClickListener(this);
        viewHolder.ll_chat.setTag(R.id.discovery_tag_second, viewHolder);
        viewHolder.ll_chat.setTag(R.id.discovery_tag_first, item);
    }

    @Override
    public void onClick(View v) {
        // A tap is dropped unless the tapped view carries both tags and a callback listener has
        // been set.
        B2CTopicDTO item = (B2CTopicDTO) v.getTag(R.id.discovery_tag_first);
        if (item != null) {
            NormalTopicViewHolder viewHolder = (NormalTopicViewHolder) v.getTag(R.id.discovery_tag_second);
            if (viewHolder != null && this.callbackListener != null) {
                switch (v.getId()) {
                    // The main area, the read-count area and the comment area all open the topic
                    // detail.
                    case R.id.ll_normal_topic_main://整个话题
                    case R.id.ll_topic_hotdu:
                    case R.id.ll_topic_comm:
                        this.callbackListener.onTopicDetails(item, viewHolder);
                        break;
                    case R.id.ll_ad:// 广告
                        this.callbackListener.onTopicAdClick(item);
                        break;
                    // Closing the ad fires no callback. Clearing the ad bean on the item makes
                    // later binds of this row hide the banner, and the banner is also hidden right
                    // away.
                    case R.id.iv_ad_del:
                        item.setAdImageBean(null);
                        viewHolder.llAd.setVisibility(View.GONE);
                        break;
                    case R.id.iv_topic_single_pic:
                        this.callbackListener.onTopicImagePreview(item, viewHolder);
                        break;
                    case R.id.ll_topic_supp:
                        this.callbackListener.onTopicSupp(item, viewHolder);
                        break;
                    case R.id.ll_topic_share:
                        this.callbackListener.onTopicShare(item, viewHolder);
                        break;
                    case R.id.ll_attention_add:
                        this.callbackListener.onAttented(item, viewHolder);
                        break;
                    case R.id.iv_topic_del:
                        this.callbackListener.onTopicDel(item, viewHolder);
                        break;
                    case R.id.iv_topic_user:
                        this.callbackListener.onTopicUserCenter(item, viewHolder);
                        break;
                    case R.id.ll_chat:
                        this.callbackListener.onTopic2Chat(item, viewHolder);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Holds a row's child views; one holder is created per inflated row and kept in its tag. The
     * constructor's ButterKnife.bind fills the fields through the view binder. The public fields
     * can be reached from other packages through the holder passed to the callbacks.
     */
    public static final class NormalTopicViewHolder {
        @Bind(R.id.iv_ad)
        ImageView ivAd;
        @Bind(R.id.iv_ad_del)
        ImageView ivAdDel;
        @Bind(R.id.ll_ad)
        View llAd;
        @Bind(R.id.iv_topic_hotstate)       //话题标签
        ImageView topicHotStateIv;
        @Bind(R.id.iv_topic_user)           //用户图像
        ImageView topicUserIv;
        @Bind(R.id.tv_topic_user)           //用户昵称
        TextView topicNicknameTv;
        /**
         * vip 样式
         */
        @Bind(R.id.iv_head_vip_bg)          //vip头像背景
        ImageView vipHeadVipBg;
        @Bind(R.id.iv_head_vip_flag)        //vip头像标记
        ImageView vipHeadVipFlag;
        @Bind(R.id.tv_topic_type)           //话题类型
        TextView topicTypeTv;
        @Bind(R.id.tv_topic_text_content)   //话题文本内容
        TextView topicContentTv;
        @Bind(R.id.ll_attention_add)        //添加关注
        public LinearLayout attentionAddLL;
        @Bind(R.id.iv_topic_del)            //删除话题按钮
        public ImageView topicDel;
        @Bind(R.id.ll_chat)            //联系TA
        View ll_chat;
        @Bind(R.id.iv_attention_add)        //添加关注加号
        public ImageView attentionAddIv;
        @Bind(R.id.tv_attention_status)     //添加关注文字
        public TextView attentionStatusTv;
        @Bind(R.id.ll_topic_pic)            //文本+图片区域外层
        LinearLayout topicPicLL;
        @Bind(R.id.ll_topic_text)           //话题内文本外层
        LinearLayout ll_topic_text;
        @Bind(R.id.iv_topic_single_pic)     //单图像
        ImageView topicSinglePicIv;
        @Bind(R.id.tv_topic_area_from)      //区域
        TextView topicAreaFromTv;
        @Bind(R.id.tv_topic_send_time)      //发送时间
        TextView topicSendTimeTv;
        @Bind(R.id.tv_topic_send_time_placeholder)/*占位时间*/
        TextView topicSendTimeTvPlaceHolder;
        @Bind(R.id.tv_topic_hotstate_num)   //热度值
        public TextView topicHotStateNumTv;
        @Bind(R.id.ll_topic_hotdu)
        LinearLayout topicHotDuLL;
        @Bind(R.id.ll_topic_comm)
        LinearLayout topicCommLL;
        @Bind(R.id.iv_topic_comm)           //评论图标
        ImageView topicCommIv;
        @Bind(R.id.tv_topic_comm_num)       //评论数量
        TextView topicCommNumTv;
        @Bind(R.id.ll_topic_supp)
        LinearLayout topicSuppLL;
        @Bind(R.id.iv_topic_supp)           //点赞图表
        public ImageView topicSuppIv;
        @Bind(R.id.tv_topic_supp_num)       //点赞数量
        public TextView topicSuppNumTv;
        @Bind(R.id.ll_topic_share)
        LinearLayout topicShareLL;
        @Bind(R.id.iv_topic_share)          //分享图标
        public ImageView topicShareIv;
        @Bind(R.id.tv_topic_share_num)      //分享数量
        public TextView topicShareNumTv;
        @Bind(R.id.gv_more_pic)             //多图
        GridForListView topicMorePicGv;
        @Bind(R.id.ll_normal_topic_main)    //普通话题主区域
        RelativeLayout normaltopicMainLL;

        NormalTopicViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Each callback receives the tapped item and the row holder, so the implementation can reach
     * that row's views. onTopicAdClick gets only the item, and onTopicDetailsBySendLab gets only
     * the hashtag text and the holder.
     */
    public interface OnCallbBackListener {
        void onTopicDetails(B2CTopicDTO topic, NormalTopicViewHolder viewHolder);

        void onTopicImagePreview(B2CTopicDTO topic, NormalTopicViewHolder viewHolder);

        void onTopicSupp(B2CTopicDTO topic, NormalTopicViewHolder viewHolder);

        void onTopicShare(B2CTopicDTO topic, NormalTopicViewHolder viewHolder);

        void onAttented(B2CTopicDTO topic, NormalTopicViewHolder viewHolder);

        void onTopicDel(B2CTopicDTO topic, NormalTopicViewHolder viewHolder);

        /**
         * Called only from NoLineClickSpan, with the first hashtag including its '#' marks, e.g.
         * "#tag#".
         */
        void onTopicDetailsBySendLab(String sendLab, NormalTopicViewHolder viewHolder);

        void onTopicUserCenter(B2CTopicDTO topic, NormalTopicViewHolder viewHolder);

        void onTopicAdClick(B2CTopicDTO topic);

        void onTopic2Chat(B2CTopicDTO topic, NormalTopicViewHolder viewHolder);
    }

    /**
     * Draws the text outside the hashtag in a dark color with no underline, and opens the topic
     * detail when tapped.
     */
    private class ClickSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.txt_333333));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View v) {
            // v is the TextView holding the span, so these are the tags setViewData put on
            // topicContentTv.
            B2CTopicDTO item = (B2CTopicDTO) v.getTag(R.id.discovery_tag_first);
            NormalTopicViewHolder viewHolder = (NormalTopicViewHolder) v.getTag(R.id.discovery_tag_second);
            if (viewHolder != null) {
                switch (v.getId()) {
                    case R.id.tv_topic_text_content:
                        if (callbackListener != null && item != null) {
                            callbackListener.onTopicDetails(item, viewHolder);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Draws the hashtag in orange without an underline; a tap passes the stored hashtag text to
     * onTopicDetailsBySendLab.
     */
    private class NoLineClickSpan extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.orange));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View v) {
            NormalTopicViewHolder viewHolder = (NormalTopicViewHolder) v.getTag(R.id.discovery_tag_second);
            if (viewHolder != null) {
                switch (v.getId()) {
                    case R.id.tv_topic_text_content:
                        // The third tag is set only when the content was split into hashtag spans,
                        // and the null check covers any other case.
                        String sendLab = (String) v.getTag(R.id.discovery_tag_third);
                        if (callbackListener != null && sendLab != null) {
                            callbackListener.onTopicDetailsBySendLab(sendLab, viewHolder);
                        }
                        break;
                }
            }
        }

    }
}
