// Stand-in for JPush (cn.jpush.android.api.NotificationMessage): a push notification the user saw or opened.
package cn.jpush.android.api;

public class NotificationMessage {
}
