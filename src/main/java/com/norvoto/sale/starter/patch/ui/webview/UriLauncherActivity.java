/*
 * Turns an incoming link, or an "extaction" string of query-style parameters, into the Intent that
 * opens the matching screen. onCreate passes the launching URI to getIntentForURI. That method
 * wraps the whole URI string as the "extaction" extra for MainTabActivity, or sends the user to
 * school selection when no org id is stored. The activity then starts that intent and finishes at
 * once. The static getIntentForString first asks getIntentForStringWithoutWeb, which maps the
 * "action" parameter to a message, topic or login screen or to a HomeShowType case; only when that
 * yields null does it open http links in MyWebViewActivity. Several targets switch to the login
 * action when the shared login result in FusionConfig says the user is not logged in.
 */
package com.norvoto.sale.starter.patch.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.norvoto.sale.starter.patch.base.common.FusionCode;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.base.util.ZhuGeUtil;
import com.norvoto.sale.starter.patch.ui.MainTabActivity;
import com.norvoto.sale.starter.patch.ui.box.ChooseBoxActivity;
import com.norvoto.sale.starter.patch.ui.classification.acty.GoodsListActivity;
import com.norvoto.sale.starter.patch.ui.classification.acty.PromotionZoneActivity;
import com.norvoto.sale.starter.patch.ui.discover.NormalTopicDetailsActivity;
import com.norvoto.sale.starter.patch.ui.discover.SysMessageActivity;
import com.norvoto.sale.starter.patch.ui.grd.GrdMainTabActivity;
import com.norvoto.sale.starter.patch.ui.home.bean.HomeShowType;
import com.norvoto.sale.starter.patch.ui.home.bean.HomeTabEvent;
import com.norvoto.sale.starter.patch.ui.home.night.acty.NightBuildingActy;
import com.norvoto.sale.starter.patch.ui.mine.coin.acty.RedPacketListActy;
import com.norvoto.sale.starter.patch.ui.mine.coin.acty.RunningAccountActivity;
import com.norvoto.sale.starter.patch.ui.mine.grabcoupon.GrabCouponActivity;
import com.norvoto.sale.starter.patch.ui.order.WashOrderConfirmActivity;
import com.norvoto.sale.starter.patch.ui.partTime.registerShare.InviteFriendsActivity;
import com.norvoto.sale.starter.patch.ui.secondkill.SecondKillActivity;
import com.norvoto.sale.starter.patch.ui.wholesale.WholeSaleActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 处理外部进来的Url跳转的Activity
 */
public class UriLauncherActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri uri = intent.getData();

        // getIntentForURI returns null only when something inside it throws, for example when the
        // data URI is null, so the else branch is the failure path.
        Intent mIntent = getIntentForURI(uri);
        if (mIntent != null) {
            startActivity(mIntent);
            // Finishing right after starting the target keeps this pass-through screen out of the
            // back stack.
            finish();
        } else {
            // When no in-app target was built, the URI is sent again as a browsable VIEW intent so
            // another app can handle it; an incoming intent that already had CATEGORY_BROWSABLE is
            // simply finished without being sent again.
            if (!intent.hasCategory(Intent.CATEGORY_BROWSABLE)) {
                intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                startActivity(intent);
            }
            finish();
        }
    }

    /**
     * 根据uri地址获得打开路径
     *
     * @param uri
     * @return
     */
    private Intent getIntentForURI(Uri uri) {
        Intent intent = null;
        try {
            uri.toString();
            // The full URI text is passed on unparsed under the "extaction" key, the same key the
            // DAY and DND cases below use for their targets.
            intent = new Intent(this, MainTabActivity.class);
            intent.putExtra("extaction", uri.toString());

            // With no org id in the login result, the school-choice action replaces the main-tab
            // intent and the link itself is not passed on; if reading the login result throws, the
            // catch keeps the main-tab intent already built.
            if (StringUtil.isEmpty(FusionConfig.getInstance().getLoginResult().getOrgId())) {
                intent = new Intent("com.norvoto.sale.starter.action.CHOOSE_SCHOOL");
            }
        } catch (Exception e) {
        }

        return intent;
    }

    /**
     * 根据字符串返回跳转路径，不含网页
     *
     * @param context
     * @param extaction
     * @return
     */
    public static Intent getIntentForStringWithoutWeb(Context context, String extaction) {
        Intent intent = null;
        // The parameters are parsed once into a map, and every later lookup reads from it.
        Map<String, String> maps = StringUtil.URLRequest(extaction);
        try {
            String action = maps.get("action");
            String typeName = maps.get("actionTypeName");
            String promotionId = maps.get("actionPromotionId");
            String actionPromotionType = maps.get("actionPromotionType");

            // Message, order-list and topic actions are matched as plain strings before the enum
            // lookup; if one of them builds an intent, the method returns here and HomeShowType is
            // never consulted.
            if (!StringUtil.isEmpty(action)) {


                if (action.equals("im")) {
                    intent = new Intent(context, SysMessageActivity.class);
                } else if (action.equals("activityMessage") || action.equals("systemMessage")) {
                    intent = new Intent(context, SysMessageActivity.class);
                } else if (action.equals("NIGHTORDER")) {
                    intent = new Intent("action.ye8orderlist.activity");
                }

                // topic is tested apart from the chain above: topic_id wins over topicId, and if
                // both are empty the extra is an empty string.
                if (action.equals("topic")) {
                    intent = new Intent(context, NormalTopicDetailsActivity.class);
                    String topic_id = maps.get("topic_id");
                    if (StringUtil.isEmpty(topic_id)) {
                        if (StringUtil.isEmpty(maps.get("topicId"))) {
                            topic_id = "";
                        } else {
                            topic_id = maps.get("topicId");
                        }
                    }
                    intent.putExtra("topicId", topic_id);
                }

                if (intent != null) {
                    // Every intent from this first stage is gated on login, so a logged-out user
                    // gets the login action instead of the requested screen.
                    if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
                        intent = new Intent("com.norvoto.sale.starter.action.LOGIN");
                    }
                    return intent;
                }
            }

            // valueOf throws for a null action or a name that is not a HomeShowType constant; the
            // outer catch swallows it and null is returned, which lets getIntentForString try its
            // web fallback.
            HomeShowType type = HomeShowType.valueOf(action);
            switch (type) {
                case DAY:
                    MobclickAgent.onEvent(context, "home_supermarket");
                    ZhuGeUtil.leaveHome("超市");
                    // The supermarket list also receives the whole extaction string, so the target
                    // can read the parameters itself.
                    intent = GoodsListActivity.getIntent(context, 0, 0);
                    intent.putExtra("extaction", extaction);
                    break;
                case NIGHT:
                    intent = new Intent(context, NightBuildingActy.class);
                    // The night screen is scoped by the area and org ids held in the current login
                    // result.
                    intent.putExtra("area_id", FusionConfig.getInstance().getLoginResult().getAreaId());
                    intent.putExtra("org_id", FusionConfig.getInstance().getLoginResult().getOrgId());
                    break;
                case DND:
                    intent = new Intent(context, GrdMainTabActivity.class);
                    intent.putExtra("extaction", extaction);
                    break;
                case INVITE:
                    MobclickAgent.onEvent(context, "home_invite");
                    ZhuGeUtil.leaveHome("邀请好友");
                    intent = new Intent(context, InviteFriendsActivity.class);
                    break;
                case PROMOTION:
                    // actionPromotionType picks the screen: SECOND_KILL needs login, WSP opens the
                    // group-buy list, any other non-empty type opens a generic promotion zone, and
                    // an empty type leaves intent null.
                    if ("SECOND_KILL".equals(actionPromotionType)) {
                        MobclickAgent.onEvent(context, "home_secondskill");
                        ZhuGeUtil.leaveHome("秒杀");
                        if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
                            intent = new Intent("com.norvoto.sale.starter.action.LOGIN");
                        } else {
                            intent = new Intent(context, SecondKillActivity.class);
                        }
                    } else if ("WSP".equals(actionPromotionType)) {
                        MobclickAgent.onEvent(context, "home_wholeSale");
                        ZhuGeUtil.leaveHome("团购");
                        intent = new Intent(context, WholeSaleActivity.class)
                                .putExtra("promotion_id", getPromotionId(promotionId))
                                .putExtra("title", typeName);
                    } else if (!StringUtil.isEmpty(actionPromotionType)) {
                        ZhuGeUtil.leaveHome(typeName);
                        intent = PromotionZoneActivity.getIntent(context, getPromotionId(promotionId), actionPromotionType, typeName);
                    }
                    // actionGoodsId is attached to whichever promotion intent was built, and it is
                    // skipped when intent is still null.
                    String actionGoodsId = maps.get("actionGoodsId");
                    if (!StringUtil.isEmpty(actionGoodsId) && intent != null)
                        intent.putExtra("actionGoodsId", actionGoodsId);
                    break;
                case POINT:
                    if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
                        intent = new Intent("com.norvoto.sale.starter.action.LOGIN");
                    } else {
                        MobclickAgent.onEvent(context, "home_tj");
                        ZhuGeUtil.leaveHome("天金");
                        intent = new Intent(context, GrabCouponActivity.class);
                    }
                    break;
                case BOX:
                    ZhuGeUtil.leaveHome("信用小店");
                    MobclickAgent.onEvent(context, "home_box");
                    intent = new Intent(context, ChooseBoxActivity.class);
                    break;
                case WASH:
                    ZhuGeUtil.leaveHome("预约洗衣");
                    MobclickAgent.onEvent(context, "home_wash");
                    intent = new Intent(context, WashOrderConfirmActivity.class);

                    break;
                case PART_TIME:
                    // Tab cases only post a HomeTabEvent on the default EventBus and leave intent
                    // null, so callers receive null for them.
                    EventBus.getDefault().post(new HomeTabEvent(MainTabActivity.TAB_PARTTIME));
                    break;
                case DISCOVERY:
                    EventBus.getDefault().post(new HomeTabEvent(MainTabActivity.TAB_DISCOVER));
                    break;
                case WSP:
                    MobclickAgent.onEvent(context, "home_wholeSale");
                    ZhuGeUtil.leaveHome("团购");
                    // Same target as PROMOTION with type WSP; getPromotionId turns "12" into 12
                    // and a missing or non-numeric id such as "abc" into 0.
                    intent = new Intent(context, WholeSaleActivity.class)
                            .putExtra("promotion_id", getPromotionId(promotionId))
                            .putExtra("title", typeName);
                    break;
                case ORDER:
                    EventBus.getDefault().post(new HomeTabEvent(MainTabActivity.TAB_ORDER));
                    break;
                case WEB_SITE:
                    if (!StringUtil.isEmpty(extaction)) {
                        if (extaction.contains("actionLinkUrl")) {
                            String subAction = extaction.substring(extaction.indexOf("actionLinkUrl=") + "actionLinkUrl=".length());
                            if (!StringUtil.isEmpty(subAction)) {
                                if (subAction.startsWith("http")) {
                                    intent = MyWebViewActivity.getIntent(context, "", subAction, true);
                                }
                            }
                        }
                    }
                    break;
                case RED_PACKET:
                    if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
                        intent = new Intent("com.norvoto.sale.starter.action.LOGIN");
                    } else {
                        intent = new Intent(context, RedPacketListActy.class);
                    }
                    break;
                case MINE:
                    EventBus.getDefault().post(new HomeTabEvent(MainTabActivity.TAB_MINE));
                    break;
                case COMMISSION:
                    // COMMISSION both switches the main screen to the mine tab and returns an
                    // intent: the running-account screen opened with 4, or the login action when
                    // logged out.
                    EventBus.getDefault().post(new HomeTabEvent(MainTabActivity.TAB_MINE));
                    if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
                        intent = new Intent("com.norvoto.sale.starter.action.LOGIN");
                    } else {
                        intent = RunningAccountActivity.getIntent(context, 4);
                    }
                    break;
                case TOPIC_REPLIES:
                case TOPIC_FOLLOWED:
                case TOPIC_PRIVATE_LETTER:
                    if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
                        intent = new Intent("com.norvoto.sale.starter.action.LOGIN");
                    } else {
                        intent = new Intent(context, SysMessageActivity.class);
                    }
                    break;
                case OPEN_VIP:
                    // The VIP page address is the server base URL plus a fixed page path.
                    intent = MyWebViewActivity.getIntent(context, "我的超级会员", FusionCode.Common.REQUEST_SERVER_URL + "function/myVIP/myVIP-https.html", true);
                    break;
                case LOGIN:
                    //当打开登录的时候，清空用户信息
                    B2CMainApplication.getInstance().signOutRemoveUserInfo();
                    //清除后跳转到登录界面
                    intent = new Intent("com.norvoto.sale.starter.action.LOGIN");
                    break;
            }
        } catch (Exception e) {
        }
        // An exception anywhere in the try returns intent as it stood when the exception was
        // thrown, which is null unless a case had already assigned it.
        return intent;
    }

    /**
     * 根据字符串返回跳转路径 ,包含网页 功能路径
     *
     * @param context
     * @param extaction
     * @return
     */
    public static Intent getIntentForString(Context context, String extaction) {
        // Native screens take priority, and the web branch runs only when the action lookup gives
        // null.
        Intent intent = getIntentForStringWithoutWeb(context, extaction);

        if (intent == null) {
            //第二次判断是网页的话，跳转到网页
            if (!StringUtil.isEmpty(extaction) && extaction.startsWith("http")) {
                // Org and area ids are appended only when the link mentions neither of them and an
                // org id is stored.
                if (!extaction.contains("orgId") && !extaction.contains("areaId")) {
                    if (!StringUtil.isEmpty(FusionConfig.getInstance().getLoginResult().getOrgId())) {
                        if (!extaction.endsWith("&") && !extaction.contains("?")) {
                            extaction += "?";
                        }
                        extaction = TextUtils.concat(extaction, "&orgId=", FusionConfig.getInstance().getLoginResult().getOrgId(),
                                "&areaId=", FusionConfig.getInstance().getLoginResult().getAreaId()).toString();
                    }
                }
                // http links open in the web view whether or not the ids were added, and non-http
                // strings leave the result null.
                intent = MyWebViewActivity.getIntent(context, "", extaction, true);
            }
        }
        return intent;
    }

    /**
     * Parses the promotion id, returning 0 instead of throwing for null or non-numeric input.
     */
    private static int getPromotionId(String promotionId) {
        int mPromotionId = 0;
        try {
            mPromotionId = Integer.parseInt(promotionId);
        } catch (Exception e) {
        }
        return mPromotionId;
    }

}
