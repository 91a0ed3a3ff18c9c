/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification.
 * onMessageReceived first sends an app-wide broadcast, then hands the notification body and the
 * data map to showNotification. showNotification picks the title, text, optional picture and tap
 * target from the data keys type, id, title, body, photo, linktext and mapping_id. Before
 * building, it calls addNotificationActions, which for ARRANGE_MATCH messages attaches one button
 * whose broadcast PendingIntent comes from createActionIntent. Exceptions at any stage are caught
 * and printed, so a message that fails posts nothing instead of crashing the service.
 */
package com.norvirex.norvirex;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.Html;

import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.newsfeed.NewsFeedActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.norvirex.jcc.R;

import com.orhanobut.logger.Logger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class CricHeroFirebaseMessagingService extends FirebaseMessagingService {

    public CricHeroFirebaseMessagingService() {
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {

            Logger.d("data " + remoteMessage.getData());

            Intent localIntent = new Intent();
            // Sent for every message before the notification is built, so receivers registered for
            // this action hear of it even when building the notification later fails.
            localIntent.setAction("intent_notification_broadcast");
            sendBroadcast(localIntent);

            // Stays empty for data-only messages; when the data map is non-empty the text is
            // replaced further down by the data's body value anyway.
            String message = "";

            if (remoteMessage.getNotification() != null)
                message = remoteMessage.getNotification().getBody();

            showNotification(message, remoteMessage.getData());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Display the notification with the values given by the FCM
     * @param messageBody FCM message body received.
     */
    private void showNotification(String messageBody, Map<String, String> data) {
        try {

            String title = getString(R.string.app_name);
            String content = messageBody;
            Logger.d("MESSAGE RECEIVE >> " + messageBody);
            Intent intent = null;
            Bitmap bitmap = null;
            boolean isQuiz = false;

            //create intent
            if (data != null && data.toString().length() > 2) {

                // The enclosing check treats the map as non-empty when its toString is longer than
                // two characters; an empty Map prints as "{}", which is exactly two.
                Logger.d("DATA >> " + data);

                String redirectID = data.get("id");

                // For these eight types a non-empty photo URL is loaded into a bitmap; other types
                // do the same only when the photo key is present, and ARRANGE_MATCH never gets a
                // picture.
                if (data.get("type").equalsIgnoreCase("NEWS_UPDATE")
                        || data.get("type").equalsIgnoreCase("quiz")
                        || data.get("type").equalsIgnoreCase("PROMOTIONAL_MSG")
                        || data.get("type").equalsIgnoreCase("GENERAL_MSG")
                        || data.get("type").equalsIgnoreCase("GAMIFICATION_MSG")
                        || data.get("type").equalsIgnoreCase("PRO_FEATURE")
                        || data.get("type").equalsIgnoreCase("ADMIN_NEWSFEED")
                        || data.get("type").equalsIgnoreCase("PRO_FOLLOWER_NOTIFY")) {

                    String strImageUrl = data.get("photo");
                    bitmap = null;
                    if (!AppUtils.isEmpty(strImageUrl))
                        bitmap = AppUtils.getBitmapFromUrl(strImageUrl);

                } else if (!data.get("type").equalsIgnoreCase("ARRANGE_MATCH") && data.containsKey("photo")) {
                    String strImageUrl = data.get("photo");
                    bitmap = null;
                    if (!AppUtils.isEmpty(strImageUrl))
                        bitmap = AppUtils.getBitmapFromUrl(strImageUrl);
                }

                // The quiz and poll flags apply only to ADMIN_NEWSFEED messages and choose the
                // label put before the body, e.g. a poll with body "Who wins?" shows the
                // poll_title string, a space, then "Who wins?".
                if (data.get("type").equalsIgnoreCase("ADMIN_NEWSFEED") &&
                        data.get("linktext").equalsIgnoreCase("quiz")) {
                    isQuiz = true;
                }
                boolean isPoll = false;

                if (data.get("type").equalsIgnoreCase("ADMIN_NEWSFEED") &&
                        data.get("linktext").equalsIgnoreCase("poll")) {
                    isPoll = true;
                }


                // Title and body from the data override the FCM notification body; an empty title
                // is replaced by the app name when the builder is filled in.
                title = data.get("title");
                content = data.get("body");

                if (isQuiz) {
                    content = getString(com.norvirex.jcc.R.string.quiz_title) + " " + content;
                } else if(isPoll){
                    content = getString(com.norvirex.jcc.R.string.poll_title) + " " + content;
                }

                // Defaults to 0 when mapping_id is absent; a non-numeric value throws
                // NumberFormatException, which the outer catch swallows, so no notification is
                // shown.
                int teamId = 0;
                if (data.containsKey("mapping_id")) {
                    teamId = Integer.parseInt(data.get("mapping_id"));
                }
                // The screen is chosen from the type and id; if this returns null, the fallback
                // below opens MainActivity with the quiz flag as an extra.
                intent = AppUtils.getNotificationIntent(this, data.get("type"), redirectID, teamId, true, true);
            } else {
                //open coach NorviRex feed
                if ("1".equalsIgnoreCase("1"))
                    intent = new Intent(this, MainActivity.class);
                else
                    intent = new Intent(this, NewsFeedActivity.class);
            }

            //open common Norvirex feed
            if (intent == null) {
                //open coach NorviRex feed
                if ("1".equalsIgnoreCase("1")) {
                    intent = new Intent(this, MainActivity.class);
                } else {
                    intent = new Intent(this, NewsFeedActivity.class);
                }
                intent.putExtra("extra_is_quiz", isQuiz);
            }

            NotificationCompat.BigPictureStyle bigPictureStyle = null;
            NotificationCompat.BigTextStyle bigTextStyle = null;

            // Without a picture the expanded view shows the full HTML-rendered text; with one it
            // shows the picture, which is also set as the large icon.
            if (bitmap == null) {
                bigTextStyle = (new NotificationCompat.BigTextStyle()).bigText(Html.fromHtml(content.trim()));
            } else {
                bigPictureStyle = (new NotificationCompat.BigPictureStyle()).bigPicture(bitmap);
            }

            // CLEAR_TOP removes activities above an existing instance of the target, so the tap
            // returns to it instead of stacking another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            //random number to send on pending intent that application is not consider as duplicate and get extra value
            Random random = new Random();
            // nextInt(98999) + 1000 yields 1000 to 99998; FLAG_ONE_SHOT lets each PendingIntent
            // fire only once.
            int requestCode = random.nextInt(99999 - 1000) + 1000;
            Logger.d("sender " + requestCode);

            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), requestCode, intent, PendingIntent.FLAG_ONE_SHOT);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The same id goes to the builder and, on Android O and later, to the channel created
            // below, which ties the notification to that channel's light, vibration and
            // lock-screen settings.
            String channelId = getString(com.norvirex.jcc.R.string.default_notification_channel_id);
            // Notification Create
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), channelId);

            // Since android Oreo notification channel is needed
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelName = getString(com.norvirex.jcc.R.string.norvirex_noti_channel_name);
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
                mChannel.setDescription("Channel description");
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.RED);
                mChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                mChannel.enableVibration(true);
                mChannel.setShowBadge(true);
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                if (notificationManager != null)
                    notificationManager.createNotificationChannel(mChannel);
            }

            // Also in 1000 to 99998 and used as the notify id, so a new message usually posts a
            // new notification instead of replacing the last; the same number is handed to the
            // action intents.
            int lastShownNotificationNum = new Random().nextInt(99999 - 1000) + 1000;
            Logger.d("NUM " + lastShownNotificationNum);
            notificationBuilder.setSmallIcon(getNotificationIcon())
                    .setContentTitle(AppUtils.isEmpty(title) ? getString(R.string.app_name) : title)
                    .setLargeIcon(bitmap)
                    .setStyle(bigPictureStyle == null ?  bigTextStyle : bigPictureStyle)
                    .setContentText(Html.fromHtml(content.trim()))
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setPriority(NotificationCompat.PRIORITY_HIGH);
            // Runs before build() so any action button is part of the built notification.
            addNotificationActions(data, notificationBuilder, lastShownNotificationNum);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                notificationBuilder.setColor(getResources().getColor(com.norvirex.jcc.R.color.colorPrimaryDark));

            Notification notification = notificationBuilder.build();

            // Before Android O sound and vibration come from these defaults; from O on the
            // channel's settings apply instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                notification.defaults |= Notification.DEFAULT_SOUND;
                notification.defaults |= Notification.DEFAULT_VIBRATE;
            }

            if (notificationManager != null)
                notificationManager.notify(lastShownNotificationNum, notification);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a button only when type is ARRANGE_MATCH and arrange_match_status is non-empty: ACCEPT
     * gives VIEW CHALLENGE, CALL gives CALL CAPTAIN, any other status gives none. The data is
     * copied into a HashMap because an Intent extra needs a Serializable, which the Map interface
     * does not promise.
     */
    private void addNotificationActions(Map<String, String> data, NotificationCompat.Builder notificationBuilder, int lastShownNoti) {

        if (data != null && data.toString().length() > 2) {

            HashMap<String, String> filterDataList = new HashMap<>();

            ArrayList<String> keyList = new ArrayList(data.keySet());
            for (int i = 0; i < keyList.size(); i++) {
                filterDataList.put(keyList.get(i), data.get(keyList.get(i)));
            }

            if (data.get("type").equalsIgnoreCase("ARRANGE_MATCH")
                    && !AppUtils.isEmpty(data.get("arrange_match_status"))) {
                if (data.get("arrange_match_status").equalsIgnoreCase("ACCEPT"))
                    notificationBuilder.addAction(0, "VIEW CHALLENGE", createActionIntent("ACTION_ONE", filterDataList, lastShownNoti));
                else if (data.get("arrange_match_status").equalsIgnoreCase("CALL"))
                    notificationBuilder.addAction(0, "CALL CAPTAIN", createActionIntent("ACTION_ONE", filterDataList, lastShownNoti));
            }
        }
    }

    /**
     * Builds a broadcast limited to this app's package, carrying the copied data under
     * filter_data_list and the notification id under id. The random request code in 1000 to 99998
     * separates intents with the same action; FLAG_UPDATE_CURRENT refreshes extras on a match, and
     * FLAG_IMMUTABLE is added from Android M on.
     */
    private PendingIntent createActionIntent(String action, HashMap<String, String> filterDataList, int lastShownNoti) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.setPackage(getPackageName());
        intent.putExtra("filter_data_list", filterDataList);
        intent.putExtra("id", lastShownNoti);
        int requestCode = new Random().nextInt(99999 - 1000) + 1000;
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            flags |= PendingIntent.FLAG_IMMUTABLE;
        return PendingIntent.getBroadcast(this, requestCode, intent, flags);
    }

    /**
     * Picks app_logo from Lollipop on and app_logo_white on older versions.
     */
    private int getNotificationIcon() {
        boolean isLollipopOrLater = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return isLollipopOrLater ? com.norvirex.jcc.R.mipmap.app_logo : com.norvirex.jcc.R.mipmap.app_logo_white;
    }
}
