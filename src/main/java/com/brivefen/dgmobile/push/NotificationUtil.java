/*
 * Posts a system notification with the given title and text, which opens MainActivity when tapped
 * and then dismisses itself.
 */
package com.brivefen.dgmobile.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.brivefen.dgmobile.MainActivity;
import com.brivefen.dgmobile.R;

/** 推送服务-推送信息类
 *
 */
public class NotificationUtil {
    public static void showNotificaction(Context context, String caption,String msg) {
        NotificationCompat.Builder nb = new NotificationCompat.Builder(context);
        
        Intent nintent = new Intent();
        nintent.setClass(context,MainActivity .class);
        nintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // FLAG_CANCEL_CURRENT discards any earlier PendingIntent with request code 0 and creates a
        // fresh one.
        PendingIntent pi = PendingIntent.getActivity(context, 0, nintent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        // DEFAULT_ALL requests the default sound, vibration and lights.
        Notification notification = nb.setContentTitle(caption)
                .setContentText(msg)
                .setSmallIcon(R.drawable.icon_app_72).setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL).setContentIntent(pi)
                .build();
        
        NotificationManager mn = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed ID 0 means each new notification replaces the previous one instead of
        // stacking.
        mn.notify(0, notification);

    }
}
