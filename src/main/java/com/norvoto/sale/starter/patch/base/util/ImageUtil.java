package com.norvoto.sale.starter.patch.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.signature.StringSignature;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.ui.widget.glide.BlurTransformation;
import com.norvoto.sale.starter.patch.ui.widget.glide.GlideCircleTransform;
import com.norvoto.sale.starter.patch.ui.widget.glide.GlideRoundTransform;

import java.util.UUID;

/**
 * Glide wrappers for loading images, plus helpers that rewrite image URLs for the static2 host's
 * webp conversion.
 */
public class ImageUtil {

    /**
     * 团购
     *
     * @param url
     */
    public static void displayGoodsImage(Context context, ImageView imageView, String url) {
        // showforce is false, so the user's wifi-only image setting applies.
        displayImage(context, imageView, url, false, R.drawable.goods_loading);
    }

    /**
     * web端webP图片
     *
     * @param url url封面地址
     * @param
     */
    public static void displayGoodsImageWebP(Context context, ImageView imageView, String url, boolean small) {
        if (!StringUtil.isEmpty(url)) {
            // Strips an "@!img..." suffix before the webp one is appended. A match at position 0
            // is left alone.
            if (url.lastIndexOf("@!img") > 0) {
                int index = url.lastIndexOf("@!img");
                url = url.substring(0, index);
            }
            if (small) {
                // "@180w.webp" requests a 180-wide webp; otherwise "@.webp" keeps the original
                // size.
                displayImage(context, imageView, new StringBuffer(url).append("@180w.webp").toString(), false, R.drawable.goods_loading);
            } else {
                displayImage(context, imageView, new StringBuffer(url).append("@.webp").toString(), false, R.drawable.goods_loading);
            }
        }
    }

    /**
     * web端webP图片
     * 显示图片 可以选择是否强制显示
     *
     * @param context      Context
     * @param imageView    ImageView
     * @param url          图片路径
     * @param showforce    强制显示开关
     * @param defauldId    默认图片id
     */
    public static void displayImageWebP(Context context, ImageView imageView, String url, boolean showforce, int defauldId) {
        // Only jpg or png on the static2 host gets "@.webp" appended. Every other URL is loaded as
        // given.
        if (!StringUtil.isEmpty(url) && url.startsWith("http://static2.shop.example") && (url.endsWith("jpg") || url.endsWith("png"))) {
            displayImage(context, imageView, TextUtils.concat(url, "@.webp").toString(), showforce, defauldId);
        } else {
            displayImage(context, imageView, url, showforce, defauldId);
        }
    }

    /**
     * 显示web端图片
     *
     * @param context      Context
     * @param imageView    ImageView
     * @param url          图片路径
     */
    public static void displayWebImage(Context context, ImageView imageView, String url) {
        displayImage(context, imageView, url, true, R.drawable.defauld_img);
    }

    /**
     * 显示web端图片
     *
     * @param context      Context
     * @param imageView    ImageView
     * @param url          图片路径
     * @param defauldId    默认图片id
     */
    public static void displayWebImage(Context context, ImageView imageView, String url, int defauldId) {
        displayImage(context, imageView, url, true, defauldId);
    }

    /**
     * 主页浮动层使用这个方法
     * 显示web端图片
     *
     * @param context      Context
     * @param imageView    ImageView
     * @param url          图片路径
     */
    public static void displayHomePopImage(Context context, ImageView imageView, String url) {
        // The placeholder is transparent, and the diskCacheStrategy keeps only the source image.
        Glide.with(context).load(url)
                .placeholder(R.drawable.transparent)
                .transform(new GlideRoundTransform(context, 4))
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
    }

    /**
     * 加载非外链 图片
     * Simple 不做占位图  全部 缓存
     *
     * @param context      Context
     * @param imageView    ImageView
     * @param url          图片路径
     * @param defauldId    默认图片id
     */
    public static void simpledisplayImage(Context context, ImageView imageView, String url, int defauldId) {
        // Sets no placeholder. DiskCacheStrategy.ALL caches both the source and the transformed
        // result.
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * 加载本地资源图片
     * Simple 不做占位图
     *
     * @param context      Context
     * @param imageView    ImageView
     * @param resourceId   图片资源id
     * @param defauldId    默认图片id
     */
    public static void simpledisplayImage(Context context, ImageView imageView, Integer resourceId, int defauldId) {
        Glide.with(context)
                .load(resourceId)
                .into(imageView);
    }

    /**
     * 加载本地资源图片
     * Simple 不做占位图
     *
     * @param context      Context
     * @param baseTarget   baseTarget
     * @param resourceId   图片资源id
     * @param defauldId    默认图片id
     */
    public static void simpledisplayImage(Context context, BaseTarget baseTarget, Integer resourceId, int defauldId) {
        Glide.with(context)
                .load(resourceId)
                .into(baseTarget);
    }

    /**
     * 按照fitCenter展示图片
     *
     * @param context   Context
     * @param imageView ImageView
     * @param url       图片路径
     * @param errorId   默认图片id
     */
    public static void displayFitCenterImage(Context context, ImageView imageView, String url, int errorId) {
        // The placeholder id is shown while loading; no separate error image is set.
        Glide.with(context)
                .load(url)
                .fitCenter()
                .placeholder(errorId)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
    }


    /**
     * 按照中心裁剪展示图片
     *
     * @param context   Context
     * @param imageView ImageView
     * @param url       图片路径
     * @param errorId   默认图片id
     */
    public static void displaycenterCropImage(Context context, ImageView imageView, String url, int errorId) {
        Glide.with(context)
                .load(url)
                .centerCrop()
                .placeholder(errorId)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
    }

    /**
     * 显示图片 可以选择是否强制显示
     *
     * @param context      Context
     * @param imageView    ImageView
     * @param url          图片路径
     * @param showforce    强制显示开关
     * @param defauldId    默认图片id
     */
    public static void displayImage(Context context, ImageView imageView, String url, boolean showforce, int defauldId) {
        // A forced load ignores the wifi setting.
        if (showforce) {
            Glide.with(context)
                    .load(url)
                    .placeholder(defauldId)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
        } else {
            // "0" loads at once, "1" loads only on wifi, and any other value shows only the
            // default image.
            String autoloadFlag = FusionConfig.getInstance().getLoginResult().getWifiPicAutoLoad();//"0"：直接加载; "1"：仅wifi下加载
            if ("0".equals(autoloadFlag)) {
                // The recursive call passes showforce = true, so it loads at once and does not
                // recurse again.
                displayImage(context, imageView, url, true, defauldId);
            } else if ("1".equals(autoloadFlag)) {
                if (NetWorkUtil.isCurrentNetworkWifi(context)) {
                    displayImage(context, imageView, url, true, defauldId);
                } else {
                    imageView.setImageResource(defauldId);
                }
            } else {
                imageView.setImageResource(defauldId);
            }
        }
    }

    /**
     * 显示图片 可以选择是否强制显示
     * 并屏蔽wifi模式配置
     *
     * @param context      Context
     * @param imageView    ImageView
     * @param url          图片路径
     * @param showforce    强制显示开关
     * @param defauldId    默认图片id
     */
    public static void displayImage(Context context, ImageView imageView, String url, boolean showforce, int defauldId, int width, int height) {
        // Ignores showforce and the wifi setting. override fixes the decoded size at width x
        // height.
        Glide.with(context)
                .load(url)
                .placeholder(defauldId)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .override(width, height)
                .into(imageView);
    }


    /**
     * 显示验证码图片
     *
     * @param context   Context
     * @param imageView ImageView
     * @param url       图片路径
     */
    public static void displayCaptchaImage(Context context, ImageView imageView, String url, boolean showforce) {
        // 随机签名, 每次都重新加载
        Glide.with(context)
                .load(url)
                .signature(new StringSignature(UUID.randomUUID().toString()))
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }


    /**
     * 显示圆形图片
     *
     * @param context   Context
     * @param imageView ImageView
     * @param url       图片路径
     * @param errorId   默认图片id
     */
    public static void displayCircleImage(Context context, ImageView imageView, String url, int errorId) {
        Glide.with(context)
                .load(url)
                .placeholder(errorId)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new GlideCircleTransform(context))
                .into(imageView);
    }

    /**
     * 显示模糊图片
     *
     * @param context   Context
     * @param imageView ImageView
     * @param url       图片路径
     * @param errorId   默认图片id
     */
    public static void displayBlurImage(Context context, ImageView imageView, String url, int errorId, int RADIUS) {

        Glide.with(context)
                .load(url)
                .placeholder(errorId)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .bitmapTransform(new BlurTransformation(context, RADIUS))
                .into(imageView);
    }


    public static void displayImageWithCallBack(Context context, ImageView imageView, String url, boolean showforce,
                                                int defauldId, RequestListener<String, GlideDrawable> requestListener) {

        Glide.with(context)
                .load(url)
                .placeholder(defauldId)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(requestListener)
                .into(imageView);

    }

    /**
     * 获取阿里云图片格式转化后的Url
     *
     * @param url 需要进行转化的Url
     * @param w   需要转化的目标宽度
     * @param h   需要转化的目标高度
     * @return 阿里云图片服务镜像后的Url
     */
    public static String getwebPUrl(String url, int w, int h) {
        // Moves static URLs to the static2 host, the only host canLoadWebP accepts.
        String tempurl = url;
        if (!StringUtil.isEmpty(url) && url.startsWith("http://static.shop.example/")) {
            tempurl = url.replace("http://static.shop.example/", "http://static2.shop.example/");
        }
        StringBuffer webpurl = new StringBuffer(tempurl);
        if (canLoadWebP(tempurl)) {
            // Example: w=200, h=100 appends "@200w_100h_1e_1c.webp".
            webpurl.append("@").append(w).append("w_").append(h).append("h_1e_1c.webp");
        }
        return webpurl.toString();
    }

    /**
     * 获取阿里云图片格式转化后的Url
     *
     * @param url 需要进行转化的Url
     * @param w   需要转化的目标宽度
     * @return 阿里云图片服务镜像后的Url
     */
    public static String getwebPUrl(String url, int w) {
        String tempurl = url;
        if (!StringUtil.isEmpty(url) && url.startsWith("http://static.shop.example/")) {
            tempurl = url.replace("http://static.shop.example/", "http://static2.shop.example/");
        }
        StringBuffer webpurl = new StringBuffer(tempurl);
        if (canLoadWebP(tempurl)) {
            // Example: w=200 appends "@200w__1e_1c.webp".
            webpurl.append("@").append(w).append("w_").append("_1e_1c.webp");
        }
        return webpurl.toString();
    }

    /**
     * 获取阿里云图片格式转化后的Url
     *
     * @param url 需要进行转化的Url
     * @return 阿里云图片服务镜像后的Url
     */
    public static String getwebPUrl(String url) {
        // Null or empty input is returned as is.
        if (!StringUtil.isNullOrEmpty(url)) {
            String tempurl = url;
            if (url.startsWith("http://static.shop.example/")) {
                tempurl = url.replace("http://static.shop.example/", "http://static2.shop.example/");
            }
            StringBuffer webpurl = new StringBuffer(tempurl);
            if (canLoadWebP(tempurl)) {
                webpurl.append("@.webp");
            }
            url = webpurl.toString();
        }
        return url;
    }

    /**
     * 是否支持webp
     * @param url 图片路径
     * @return 是否支持
     */
    public static boolean canLoadWebP(String url) {
        // Only URLs on the static2 host get a webp suffix from the methods above.
        return !TextUtils.isEmpty(url) && url.startsWith("http://static2.shop.example/");
    }

    /**
     * Throws WriterException when str cannot be encoded.
     */
    public static Bitmap create2DCode(String str) throws WriterException {
        //生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
        BitMatrix matrix = new MultiFormatWriter().encode(str,
                BarcodeFormat.QR_CODE, 500, 500);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        //二维矩阵转为一维像素数组,也就是一直横着排了
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * width + x] = 0xff000000;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

}
