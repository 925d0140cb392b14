// Stand-in for JPush's JPushMessageReceiver: turns a push broadcast into the receiver callbacks.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.NotificationMessage;

/**
 * A broadcast "cn.jpush.android.intent.RECEIVE_MESSAGE" to the app is a notification the user
 * opened: extras "cn.jpush.android.NOTIFICATION_CONTENT_TITLE" and "cn.jpush.android.ALERT" give
 * onNotifyMessageOpened its message. With the extra "cn.jpush.android.NOTIFIACATION_ACTION_EXTRA"
 * it is a button of the notification and goes to onMultiActionClicked.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getExtras() != null && intent.getExtras().containsKey("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA")) {
            onMultiActionClicked(context, intent);
            return;
        }
        NotificationMessage message = new NotificationMessage();
        message.notificationTitle = intent.getStringExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        message.notificationContent = intent.getStringExtra("cn.jpush.android.ALERT");
        onNotifyMessageOpened(context, message);
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }
}
