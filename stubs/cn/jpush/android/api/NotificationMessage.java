// Stand-in for JPush's NotificationMessage: the title and text of a notification.
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationTitle;
    public String notificationContent;
}
