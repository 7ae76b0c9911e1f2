package com.norvoto.sale.starter.patch.service;

import android.app.IntentService;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.base.util.prefser.Prefser;
import com.norvoto.sale.starter.patch.model.B2CUser;

import java.util.HashSet;
import java.util.Set;

/**
 * Syncs the push alias and tags with the stored user. The service loads userInfo from the welcome
 * preferences. When the user has both an id and a verify code, the alias is set to the user id and
 * the tags come from the comma-separated push_tags; otherwise an empty alias and empty tags are
 * sent. Every start repeats this, and the intent's contents are not read.
 */
public class JPushService extends IntentService {
	
	private Prefser prefser;

	public JPushService() {
		super(JPushService.class.getSimpleName());
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Preferences are opened in onCreate so they exist before onHandleIntent uses them.
		prefser = new Prefser(this, "welcome");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		
		B2CUser b2CUser = prefser.get("userInfo", B2CUser.class, null);
		if (b2CUser == null || StringUtil.isEmpty(b2CUser.getUser_id())|| StringUtil.isEmpty(b2CUser.getVerify_code())) {
			Set<String> tags = new HashSet<>();
			// Signed-out case: an empty alias, an empty tag set and no callback.
			JPushInterface.setAliasAndTags(this, "", tags,null);
		} else {
			Set<String> tags = new HashSet<>();
			if (!StringUtil.isEmpty(b2CUser.getPush_tags())){
				// Each piece from split2 goes into a set, so a repeated tag such as in "a,b,a" is
				// sent once.
				String[] t = StringUtil.split2(b2CUser.getPush_tags(), ",");
				if (t != null && t.length > 0) {
					for (int i = 0; i < t.length; i++) {
						tags.add(t[i]);
					}
				}
			}

			JPushInterface.setAliasAndTags(this, b2CUser.getUser_id(), tags,null);
			
		}

	}

}
