/*
 * Receives JPush broadcasts and branches on the intent action. Registration ids and custom
 * messages are only logged. For a received notification, the extra JSON's forwardPageUrl is parsed
 * into query parameters, and the action value picks a broadcast, a sign-out or an EventBus event.
 * For an opened notification, the main tab screen is started with that URL, or a school-choice
 * screen when the login result has no org id. Both handlers read the same extra string and print
 * and swallow any exception.
 */
package com.norvoto.sale.starter.patch.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.base.util.prefser.Prefser;
import com.norvoto.sale.starter.patch.model.msgevent.JpushMessageEvent;
import com.norvoto.sale.starter.patch.model.msgevent.LogicMessageEvent;
import com.norvoto.sale.starter.patch.ui.MainTabActivity;
import com.socks.library.KLog;

import java.util.Map;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class JPushReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";

	@Override
	public void onReceive(Context context, Intent intent) {
		// Every branch reads from this bundle, so the intent must carry extras; a null bundle
		// would throw before any branch runs.
		Bundle bundle = intent.getExtras();

		String alert = bundle.getString(JPushInterface.EXTRA_ALERT);
		KLog.d(TAG, "aaaaaa   alert:" + alert);
		// Read once here and shared by the notification-received and notification-opened branches.
		String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
		KLog.d(TAG, "bbbbbb   extra:" + extra);

		KLog.d(TAG, "000 [MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			KLog.d(TAG, "111 [MyReceiver] 接收Registration Id : " + regId);

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			KLog.d(TAG, "222 [MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			KLog.d(TAG, "333 [MyReceiver] 接收到推送下来的通知");
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			KLog.d(TAG, "333 [MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
			// A notification with no extra JSON is only logged.
			if (!TextUtils.isEmpty(extra)) {
				processExtra(context, extra, intent);
			}
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			KLog.d(TAG, "444 [MyReceiver] 用户点击打开了通知");
			// There is no empty check on this path; a null or empty extra makes the JSONObject
			// constructor throw, and processOpenNoice catches that.
			processOpenNoice(context, extra, intent);
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			// rich push callbacks are ignored
		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			// connection changes are ignored
		}
	}

	/**
	 * Writes each bundle entry on its own line for logging. The notification id is read as an int
	 * and the connection flag as a boolean, because getString returns null for values stored with
	 * those types.
	 */
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	private void processExtra(Context context, String extra, Intent intent) {
		try {
			JSONObject json = new JSONObject(extra);
			// getString throws when forwardPageUrl is absent, so payloads without it end in the
			// catch block and nothing is dispatched.
			String forwardPageUrl = json.getString("forwardPageUrl");
			if (!StringUtil.isEmpty(forwardPageUrl)) {
				// The returned map is looked up by name. An action value matching none of the
				// branches below does nothing.
				Map<String, String> params = StringUtil.URLRequest(forwardPageUrl);
				String action = params.get("action");
				if ("change_password".equals(action)) {

					// The stored user is signed out before the change-password broadcast is sent,
					// so anything handling that broadcast runs after the sign-out.
					B2CMainApplication.getInstance().signOutRemoveUserInfo();
					Intent mIntent = new Intent("com.norvoto.sale.starter.mainreceiver.change.password");
					context.sendBroadcast(mIntent);
				} else if ("im".equals(action)) {
					String msgId = params.get("msgId");
					// The event is posted only when msgId is present; it carries the
					// notification's alert text along with the id.
					if (!StringUtil.isNullOrEmpty(msgId)) {
						Bundle bundle = intent.getExtras();
						LogicMessageEvent msgEvent = new LogicMessageEvent();
						String alert = bundle.getString(JPushInterface.EXTRA_ALERT);
						msgEvent.setTopicChatmSuccessed(true);
						msgEvent.setTopicMsgId(msgId);
						msgEvent.setTopicCommSuccessedAlert(alert);
						EventBus.getDefault().post(msgEvent);
					}
				} else if ("activityMessage".equals(action) || "systemMessage".equals(action)) {
					JpushMessageEvent msgEvent = new JpushMessageEvent();
					msgEvent.setJpushEventCode("sys_acty_new_msg");
					EventBus.getDefault().post(msgEvent);
					// The same event is also stored under msgEvent in the welcome preferences, so
					// it stays available after this delivery.
					new Prefser(context, "welcome").put("msgEvent", msgEvent);
				} else if ("NIGHTORDER".equals(action)) {
					context.sendBroadcast(new Intent("ye8.new.order"));
				} else if ("topic".equals(action)) {

					String alert = intent.getExtras().getString(JPushInterface.EXTRA_ALERT);
					String topic_id = params.get("topic_id");
					// Either topic_id or topicId is accepted; when both are empty the id becomes
					// an empty string and the event is still posted.
					if (StringUtil.isEmpty(topic_id)) {

						if (StringUtil.isEmpty(params.get("topicId"))) {
							topic_id = "";
						} else {
							topic_id = params.get("topicId");
						}
					}
					LogicMessageEvent msgEvent = new LogicMessageEvent();

					msgEvent.setTopicCommSuccessed(true);
					msgEvent.setTopicCommSuccessedId(topic_id);
					msgEvent.setTopicCommSuccessedAlert(alert);

					// 发送消息通知
					EventBus.getDefault().post(msgEvent);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void processOpenNoice(Context context, String extra, Intent intent) {

		try {
			JSONObject json = new JSONObject(extra);
			String forwardPageUrl = json.getString("forwardPageUrl");
			if (!StringUtil.isEmpty(forwardPageUrl)) {
				Intent in = new Intent(context, MainTabActivity.class);
				in.putExtra("extaction", forwardPageUrl);

				// With no org id, the intent is replaced by the school-choice action, and the
				// replacement does not carry the extaction URL.
				if (StringUtil.isEmpty(FusionConfig.getInstance().getLoginResult().getOrgId())) {
					in = new Intent("com.norvoto.sale.starter.action.CHOOSE_SCHOOL");
				}

				// Starting an activity from a receiver context, which is not an activity, requires
				// FLAG_ACTIVITY_NEW_TASK.
				in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(in);

				KLog.d(extra);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
