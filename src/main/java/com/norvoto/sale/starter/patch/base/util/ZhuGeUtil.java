/*
 * Records analytics events through the Zhuge SDK, always against the application instance.
 */
package com.norvoto.sale.starter.patch.base.util;

import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhuGeUtil {

    public static void leaveHome(String childName) {
        // An empty childName, as StringUtil.isEmpty judges it, records nothing; otherwise the
        // event carries it under the 进入 attribute.
        if (!StringUtil.isEmpty(childName)) {
            try {
                JSONObject eventAttr = new JSONObject();
                eventAttr.put("进入", childName);
                ZhugeSDK.getInstance().track(B2CMainApplication.getInstance(), "离开首页", eventAttr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // 通知点击次数
    public static void notifyClick(){
        ZhugeSDK.getInstance().track(B2CMainApplication.getInstance(), "点击通知");
    }
}
