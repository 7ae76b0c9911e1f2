/*
 * Lets a web page inside a WebView trigger native app features and read app state.
 * callNativeWithInfo takes a JSON command: its "tag" picks an action and its "data" carries that
 * action's argument. It runs the action against the WebView's context and returns a WebViewResult
 * serialized to JSON. The actions read or update local state (user profile, the fresh-goods cart
 * in GrdDBData), open activities, post tab-switch events on EventBus, send SMS, copy text, share
 * or start payment. toast and alert are separate entry points that show messages, and finish
 * closes the hosting activity for the pay-result and close-page branches.
 */
package com.norvoto.sale.starter.patch.ui.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.database.GrdDBData;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.ShareUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.base.util.pay.AlipayUtil;
import com.norvoto.sale.starter.patch.base.util.pay.WXPayUtil;
import com.norvoto.sale.starter.patch.model.B2CUser;
import com.norvoto.sale.starter.patch.model.ShareInfo;
import com.norvoto.sale.starter.patch.model.WebViewCartGoods;
import com.norvoto.sale.starter.patch.model.WebViewPrepareInfo;
import com.norvoto.sale.starter.patch.model.event.PayResultEvent;
import com.norvoto.sale.starter.patch.ui.MainTabActivity;
import com.norvoto.sale.starter.patch.ui.box.ChooseBoxActivity;
import com.norvoto.sale.starter.patch.ui.classification.acty.GoodsListActivity;
import com.norvoto.sale.starter.patch.ui.classification.acty.PromotionZoneActivity;
import com.norvoto.sale.starter.patch.ui.discover.NormalTopicAddActivity;
import com.norvoto.sale.starter.patch.ui.exchangerresult.ExchangerResultActivity;
import com.norvoto.sale.starter.patch.ui.grd.GrdMainTabActivity;
import com.norvoto.sale.starter.patch.ui.home.bean.HomeTabEvent;
import com.norvoto.sale.starter.patch.ui.home.mall.bean.BuyBean;
import com.norvoto.sale.starter.patch.ui.home.night.acty.NightBuildingActy;
import com.norvoto.sale.starter.patch.ui.mine.coin.acty.RedPacketListActy;
import com.norvoto.sale.starter.patch.ui.mine.grabcoupon.GrabCouponActivity;
import com.norvoto.sale.starter.patch.ui.mine.recharge.RechargeActivity;
import com.norvoto.sale.starter.patch.ui.mine.user.ApplySuperVipActivity;
import com.norvoto.sale.starter.patch.ui.mine.user.ChangeProfileActivity;
import com.norvoto.sale.starter.patch.ui.order.OrderConfirmActivity;
import com.norvoto.sale.starter.patch.ui.order.WashOrderConfirmActivity;
import com.norvoto.sale.starter.patch.ui.partTime.IWantJobActivity;
import com.norvoto.sale.starter.patch.ui.partTime.UserRealCertificateActivity;
import com.norvoto.sale.starter.patch.ui.partTime.registerShare.InviteFriendsActivity;
import com.norvoto.sale.starter.patch.ui.user.login.ReplaceBindingPasswordActy;
import com.zxing.activity.NdolCaptureActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * description：webview 接口方法实现类
 */
public class HostJsScope {

    /**
     * One shared Gson instance serializes every reply and parses the user and cart payloads sent
     * by the page.
     */
    private static Gson gson = new Gson();
    //构造一个WebviewReuslt
    public static class WebViewResult{
        /**
         * Nothing in this class changes code, so every reply carries 200, including replies for
         * unknown tags and for commands whose handling threw an exception.
         */
        public int code = 200;
        /**
         * Stays null for most tags; Gson omits null fields by default, so a reply without data
         * serializes as {"code":200}.
         */
        public Object data;
    }

    /**
     * Short toast on the WebView's context; like the other UI calls here, it has to run on the
     * main thread.
     */
    public static void toast(WebView webView,String info){
        Toast.makeText(webView.getContext(),info,Toast.LENGTH_SHORT).show();
    }

    /**
     * Modal message box titled with R.string.prompt and a single OK button that only dismisses it.
     */
    public static void alert(WebView webView,final String info){
        AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext());
        // 点击到外面区域不消失
        builder.setTitle(webView.getContext().getString(R.string.prompt));
        builder.setMessage(info);
        builder.setPositiveButton(R.string.dialog_btn_ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // With cancelable set to false, back-press and outside taps cannot close the dialog, so
        // the OK button is the only way out.
        builder.setCancelable(false);
        builder.create();
        // show() creates its own dialog, so the separate create() call before it has no visible
        // effect.
        builder.show();
    }

    // 组装CMD方法
    private static final String kHTMLActionGetUserDataKey = "HTMLActionGetUserData";
    /**
     * Each constant is compared with equals against the incoming "tag", so a match needs the
     * exact, case-sensitive text, for example "Copy" but not "copy".
     */
    private static final String kHTMLActionSyncUserInfoKey = "HTMLSyncUserInfo";
    private static final String kHTMLActionGetUserCartDataKey = "HTMLActionGetUserCartData";
    private static final String kHTMLActionGetUserSNCartDataKey = "HTMLActionGetUserSNCartData";
    private static final String kHTMLActionSyncUserCartInfoKey = "HTMLSyncUserCartInfo";
    private static final String kHTMLActionPushShopOrderConfirmPageKey = "PushShopOrderConfirm";
    private static final String kHTMLActionPushSNOrderConfirmPageKey = "PushSNOrderConfirm";
    private static final String kHTMLActionAddShopGoodsToCartKey="AddShopGoodsToCart";
    private static final String kHTMLActionDeleteShopGoodsToCartKey="DeleteShopGoodsToCart";
    private static final String kHTMLActionAddSNGoodsToCartKey="AddSNGoodsToCart";
    private static final String kHTMLActionDeleteSNGoodsToCartKey="DeleteSNGoodsToCart";
    private static final String kHTMLActionPushLoginAndRegisterPageKey = "PushLoginAndRegister";
    private static final String  kHTMLActionPushShopPageKey = "PushShopPage";
    private static final String kHTMLActionPushNightShopPageKey = "PushNightShopPage";
    private static final String kHTMLActionPushSNShopPageKey = "PushSNShop";
    private static final String kHTMLActionPushDriverPageKey = "PushDriverPage";
    private static final String kHTMLActionPushWashPageKey = "PushWashPage";
    private static final String kHTMLActionPushBoxPageKey = "PushBoxPage";
    private static final String kHTMLActionPushPeronalCenterPageKey = "PushPeronalCenterPage";
    private static final String kHTMLActionPushFindPageKey = "PushFindPage";
    private static final String kHTMLActionPushOrderPageKey = "PushOrderPage";
    private static final String kHTMLActionPushPartTimePageKey = "PushPartTimePage";
    private static final String kHTMLActionPushRechargePageKey = "PushRechargePage";
    private static final String kHTMLActionPushPointPageKey = "PushPointPage";
    private static final String kHTMLActionPushApplyLogicticsPageKey = "PushApplyLogicticsPage";
    private static final String kHTMLActionPushApplyNightManagerPageKey = "PushNightManagerPage";
    private static final String kHTMLActionPushDDPPageKey = "PushDdpPage";
    private static final String kHTMLActionPushAuthNamePageKey = "PushAuthNamePage";
    private static final String kHTMLActionPushMyCouponPageKey = "PushMyCouponPage";
    private static final String kHTMLActionPushEditInfoPageKey = "PushEditInfoPage";
    private static final String kHTMLActionPushInviteFriendPageKey = "PushInviteFriendPage";
    private static final String  kHTMLActionPushCustomerServicesPageKey = "PushCustomerServicesPage";
    private static final String  kHTMLActionPushAddCrazyPageKey = "PushAddCrazyPage";
    private static final String  kHTMLActionSendMessageKey = "SendMessage";
    private static final String  kHTMLActionShareKey = "Share";
    private static final String kHTMLActionPayKey = "Pay";
    private static final String kHTMLActionPayResultKey = "PayResult"; //webView 支付回调
    private static final String kHTMLActionVerifyPasswordKey = "VerifyPassword";//修改密码成功页面
    private static final String kHTMLActionCloseWebViewKey = "CloseWebView";//关闭页面
    private static final String kHTMLActionPushScanPageKey = "PushScanPage";//扫码
    private static final String kHTMLActionGoToOpenVipKey = "goToOpenVipView";//开通超级VIP
    private static final String kHTMLActionGoToBinding ="goToBinding";//跳转至绑定
    private static final String kHTMLActionCopyKey ="Copy";//content
    
    /**
     * Unlike the other tags, this one reads promotionId and promotionType from its data object.
     */
    private static final String PUSHPROMOTION ="PushPromotion";//跳转至促销专区

    /**
     * Expects text such as {"tag":"Copy","data":"hello"}. Branches are tested in order and the
     * first equal tag wins; an unknown tag does nothing and still gets the default reply. If data
     * is a nested JSON object, optString hands it over as its JSON text, so branches that need
     * fields parse it again.
     */
    public static String callNativeWithInfo(WebView webView,String jsonString) {
        WebViewResult result = new WebViewResult();
        // Every step of the dispatch sits inside this try. A parse error, a failed cast or a null
        // value stops the branch where it happens, and the method still returns whatever result
        // holds at that moment.
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String tag = jsonObject.optString("tag");
            String data = jsonObject.optString("data", "");
            // A missing tag comes back from optString as an empty string, so the call ends here
            // with {"code":200} and never touches the context.
            if(StringUtil.isEmpty(tag)){
                return gson.toJson(result);
            }
            final Context context = webView.getContext();
            // Only this branch and the fresh-goods cart branch fill result.data; the page reads
            // the returned JSON for them.
            if(tag.equals(kHTMLActionGetUserDataKey)){
                //返回用户信息
                result.data = new WebViewPrepareInfo();

            }else if (tag.equals(kHTMLActionSyncUserInfoKey)){
                //同步用户信息
                B2CUser user = gson.fromJson(data, B2CUser.class);
                // Replaces the app's saved profile with the user object the page sent; data is
                // decoded as a whole B2CUser.
                B2CMainApplication.getInstance().setSavedProfile(user);

            }else if (tag.equals(kHTMLActionGetUserCartDataKey)){

            }else if (tag.equals(kHTMLActionGetUserSNCartDataKey)){
                //返回生鲜购物车商品

                List<BuyBean> beans = GrdDBData.getInstance().getgrd_Beans();
                // Converts each stored BuyBean into a string-only WebViewCartGoods. A null list
                // from the database yields an empty list, so the page receives [] rather than no
                // data.
                List<WebViewCartGoods>  goods = new ArrayList<WebViewCartGoods>();
                if(beans!=null){
                    for (BuyBean bean :beans){
                        WebViewCartGoods cartGoods = new WebViewCartGoods();
                        // String.valueOf turns a null name into the text "null" rather than
                        // failing, so each bean still produces an entry.
                        cartGoods.org_id = String.valueOf(bean.getOrg_id());
                        cartGoods.goods_name = String.valueOf(bean.getName());
                        cartGoods.goods_num = String.valueOf(bean.getNum());
                        cartGoods.goods_id = String.valueOf(bean.getId());
                        goods.add(cartGoods);
                    }
                }
                result.data = goods;

            }else if (tag.equals(kHTMLActionSyncUserCartInfoKey)){

            }else if (tag.equals(kHTMLActionPushShopOrderConfirmPageKey)){
                //进入商家支付页
                OrderConfirmActivity.start(context,OrderConfirmActivity.TYPE_SHOP,null);

            }else if(tag.equals(kHTMLActionPushSNOrderConfirmPageKey)){
                //进入生鲜支付页
                OrderConfirmActivity.start(context,OrderConfirmActivity.TYPE_GRD,null);

            }else if(tag.equals(kHTMLActionAddShopGoodsToCartKey)||tag.equals(kHTMLActionDeleteShopGoodsToCartKey)){

            } else if(tag.equals(kHTMLActionAddSNGoodsToCartKey)){
                // When the page leaves org_id out, the item is put under the logged-in user's
                // organization before the cart is updated.
                WebViewCartGoods goods = gson.fromJson(data,WebViewCartGoods.class);
                if(StringUtil.isEmpty(goods.org_id)){
                    goods.org_id = FusionConfig.getInstance().getLoginResult().getOrgId();
                }
                // Passes false for this add tag; the delete branch below passes true with the same
                // goods shape.
                GrdDBData.getInstance().progressWebCartGoods(false, goods);

            }else if (tag.equals(kHTMLActionDeleteSNGoodsToCartKey)){
                // Same org_id fallback as the add branch, so add and delete for one item resolve
                // to the same organization.
                WebViewCartGoods goods = gson.fromJson(data,WebViewCartGoods.class);
                if(StringUtil.isEmpty(goods.org_id)){
                    goods.org_id = FusionConfig.getInstance().getLoginResult().getOrgId();
                }
                GrdDBData.getInstance().progressWebCartGoods(true, goods);

            }else if(tag.equals(kHTMLActionPushLoginAndRegisterPageKey)){
                //进入登录
                context.sendBroadcast(new Intent("com.norvoto.sale.starter.mainreceiver.change.password"));
                // The login tag and the password-verify tag run the same two steps: broadcast the
                // change-password action, then clear the stored user.
                B2CMainApplication.getInstance().signOutRemoveUserInfo(); //强制切换登录状态

            }else if(tag.equals(kHTMLActionPushShopPageKey)){
                //进入商品列表
                Intent goodListIntent = new Intent(context,GoodsListActivity.class);
                context.startActivity(goodListIntent);

            }else if(tag.equals(kHTMLActionPushNightShopPageKey)){
                //进入夜间商品
                Intent night = new Intent(context,NightBuildingActy.class);
                // The night-shop screen gets the area and organization of the current login as
                // extras "area_id" and "org_id".
                night.putExtra("area_id",FusionConfig.getInstance().getLoginResult().getAreaId());
                night.putExtra("org_id",FusionConfig.getInstance().getLoginResult().getOrgId());
                context.startActivity(night);

            }else if(tag.equals(kHTMLActionPushSNShopPageKey)){
                //进入生鲜
                Intent sn = new Intent(context,GrdMainTabActivity.class);
                context.startActivity(sn);

            }else if(tag.equals(kHTMLActionPushDriverPageKey)){
                //进入代驾页

            }else if(tag.equals(kHTMLActionPushWashPageKey)){
                //进入洗车模块
                context.startActivity(new Intent(context,WashOrderConfirmActivity.class));

            }else if(tag.equals(kHTMLActionPushBoxPageKey)){
                //进入租箱
                context.startActivity(new Intent(context,ChooseBoxActivity.class));

            }else if(tag.equals(kHTMLActionPushPeronalCenterPageKey)){
                //进入我的
                HomeTabEvent event = new HomeTabEvent();
                // The tab branches start no activity themselves; they post a HomeTabEvent carrying
                // one MainTabActivity tab constant on the default EventBus.
                event.tab = MainTabActivity.TAB_MINE;
                EventBus.getDefault().post(event);

            }else if(tag.equals(kHTMLActionPushFindPageKey)){
                //进入发现
                HomeTabEvent event = new HomeTabEvent();
                event.tab = MainTabActivity.TAB_DISCOVER;
                EventBus.getDefault().post(event);

            }else if(tag.equals(kHTMLActionPushOrderPageKey)){
                //进入订单
                HomeTabEvent event = new HomeTabEvent();
                event.tab = MainTabActivity.TAB_ORDER;
                EventBus.getDefault().post(event);

            }else if(tag.equals(kHTMLActionPushPartTimePageKey)){
                //进入兼职
                HomeTabEvent event = new HomeTabEvent();
                event.tab = MainTabActivity.TAB_PARTTIME;
                EventBus.getDefault().post(event);

            }else if(tag.equals(kHTMLActionPushRechargePageKey)){
                //进入充值
                context.startActivity(new Intent(context,RechargeActivity.class));

            }else if(tag.equals(kHTMLActionPushPointPageKey)){
                //进入抢劵
                context.startActivity(new Intent(context,GrabCouponActivity.class));

            }else if(tag.equals(kHTMLActionPushApplyLogicticsPageKey)){
                //进入申请夜间物流
                context.startActivity(new Intent(context,IWantJobActivity.class));

            }else if(tag.equals(kHTMLActionPushApplyNightManagerPageKey)){
                //进入申请夜间经理
                context.startActivity(new Intent(context,IWantJobActivity.class));

            }else if(tag.equals(kHTMLActionPushDDPPageKey)){
                //进入夜间供应商申请

            }else if(tag.equals(kHTMLActionPushAuthNamePageKey)){
                //进入实名认证
                context.startActivity(new Intent(context,UserRealCertificateActivity.class));

            }else if(tag.equals(kHTMLActionPushMyCouponPageKey)){
                //进入红包列表
                context.startActivity(new Intent(context,RedPacketListActy.class));

            }else if(tag.equals(kHTMLActionPushEditInfoPageKey)){
                //进入修改用户信息
                context.startActivity(new Intent(context,ChangeProfileActivity.class));

            }else if(tag.equals(kHTMLActionPushInviteFriendPageKey)){
                //进入邀请好友
                context.startActivity(new Intent(context, InviteFriendsActivity.class));

            }else if(tag.equals(kHTMLActionPushCustomerServicesPageKey)){
                //进入帮助界面
                context.startActivity(new Intent(context,HelpActivity.class));

            }else if(tag.equals(kHTMLActionPushAddCrazyPageKey)){
                //进入发表Crazy
                context.startActivity(new Intent(context,NormalTopicAddActivity.class));

            }else if(tag.equals(kHTMLActionSendMessageKey)){
                //发送短信
                JSONObject jsonData = data.trim().startsWith("{") ? new JSONObject(data) : new JSONObject();
                // data may be plain text or an object with "content". For example "hi" does not
                // start with "{", so an empty object is used, content is empty and falls back to
                // "hi"; {"content":"hi"} gives "hi" directly.
                String content = jsonData.optString("content");
                if (StringUtil.isEmpty(content)) {
                    content = data;
                }
                DeviceUtil.sendSMS(context, content);

            }else if(tag.equals(kHTMLActionShareKey)){
                //分享
                JSONObject jsonData = new JSONObject(data);
                // The page's field names map onto ShareInfo: content to description, shareIco to
                // image URL, url to link. The channel text goes to ShareUtil unchanged.
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setDesc(jsonData.optString("content"));//内容
                shareInfo.setTitle(jsonData.optString("title"));//标题
                shareInfo.setImgUrl(jsonData.optString("shareIco"));//分享图标
                shareInfo.setLink(jsonData.optString("url"));//url
                String channel = jsonData.optString("channel");
                ShareUtil.jsShare(context, channel,shareInfo);

            }else if(tag.equals(kHTMLActionCopyKey)){
                //使用内容剪贴板功能
                JSONObject jsonData = data.trim().startsWith("{") ? new JSONObject(data) : new JSONObject();
                // Same content rule as the SMS branch: {"content":"abc"} copies "abc", while plain
                // "abc" is copied as it is.
                String content = jsonData.optString("content");
                if (StringUtil.isEmpty(content)) {
                    content = data;
                }
                DeviceUtil.copyTextToBoard(content);

            }else if(tag.equals(kHTMLActionPayKey)){
                //网页支付

                JSONObject json = new JSONObject(data);
                String payType = json.optString("payType");
                String orderNo = json.optString("orderNo");
                // Both payType and orderNo must be non-empty. For example
                // {"payType":"1","orderNo":"A1"} goes to Alipay, "3" goes to WeChat Pay, and any
                // other type is ignored.
                if (!TextUtils.isEmpty(payType) && !TextUtils.isEmpty(orderNo)) {
                    if("1".equals(payType)){
                        // Alipay runs only when the context is a MyWebViewActivity, because its
                        // handler receives the payment callback. Inside any other host this type
                        // does nothing.
                        if (context instanceof MyWebViewActivity) {
                            Handler mAlipayHandler = ((MyWebViewActivity)context).getAlipayHandler();
                            AlipayUtil.payOrderByAlipay(FusionConfig.getInstance().getLoginResult().getUserId()+"", orderNo, (MyWebViewActivity)context, mAlipayHandler);
                        }
                    }else if ("3".equals(payType)) {
                        // WeChat Pay needs no activity handler; the last argument is passed to
                        // WXPayUtil as the label for this web-page payment.
                        WXPayUtil.payOrderByWx(FusionConfig.getInstance().getLoginResult().getUserId()+"", orderNo, context,"wx_webview_pay");
                    }
                }

            }else if(tag.equals(kHTMLActionPayResultKey)){
                //webView返回

                JSONObject json = new JSONObject(data);
                // A missing isSuccess counts as 0 (failure). 0 sets activity result 2 and opens
                // the result page with exchanger=false; 1 sets result 1 with exchanger=true; any
                // other value opens no result page.
                int isSuccess = json.optInt("isSuccess",0);
                // The Activity casts in this branch require the context to be an Activity;
                // otherwise the outer catch ends the branch before the pay screens are closed.
                Intent intent = new Intent(context,ExchangerResultActivity.class);
                if(isSuccess==0){
                    ((Activity)context).setResult(2);
                    intent.putExtra("exchanger",false);
                    context.startActivity(intent);

                }else if(isSuccess==1){
                    //成功，转至支付结果页
                    ((Activity)context).setResult(1);
                    intent.putExtra("exchanger",true);
                    context.startActivity(intent);
                }

                // For every isSuccess value that reaches here, all pay-related screens are closed
                // and then the web page's own activity is finished, so the user lands on the
                // result page when one was started.
                PayResultEvent.finishAllAboutPay();//关闭支付相关界面
                finish(context);

            }else if(tag.equals(kHTMLActionVerifyPasswordKey)){
                //修改密码H5结束页
                context.sendBroadcast(new Intent("com.norvoto.sale.starter.mainreceiver.change.password"));
                // The password-change end page forces a sign-out just like the login tag, so the
                // next screen needs a fresh login.
                B2CMainApplication.getInstance().signOutRemoveUserInfo(); //强制切换登录状态

            }else if(tag.equals(kHTMLActionCloseWebViewKey)){
                //关闭页面
                finish(context);
            }else if(tag.equals(kHTMLActionPushScanPageKey)){
                //二维码扫描
                context.startActivity(new Intent(context, NdolCaptureActivity.class));

            }else if(tag.equals(kHTMLActionGoToOpenVipKey)){
                //开通超级VIP
                context.startActivity(new Intent(context,ApplySuperVipActivity.class));

            }else if(tag.equals(kHTMLActionGoToBinding)){
                //跳转至绑定
                context.startActivity(new Intent(context, ReplaceBindingPasswordActy.class));

            }else if(tag.equals(PUSHPROMOTION)){
                //跳转至促销专区
                JSONObject json = new JSONObject(data);
                // A missing promotionId becomes 0 and a missing promotionType becomes empty; both
                // go to PromotionZoneActivity with an empty last argument.
                int id = json.optInt("promotionId",0);
                String name = json.optString("promotionType");
                PromotionZoneActivity.start(context,id,name,"");

            }

        } catch (Exception e) {
        }

        // Serialized once, after the try; this is also the reply when the catch above swallowed an
        // exception.
        return gson.toJson(result);
    }

    /**
     * Despite the parameter name, this takes a Context and casts it to Activity, so it works only
     * when the WebView is hosted directly in an activity.
     */
    public static void finish(Context webView) {
        ((Activity) webView).finish();
    }


}
