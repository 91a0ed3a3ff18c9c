/*
 * Handles a broadcast fired from a notification action. When the extras carry a filter_data_list
 * map whose type is ARRANGE_MATCH, it launches TeamDetailProfileActivity for that team and
 * arranged match. It then cancels the notification by the id in the extras and closes system
 * dialogs such as the notification shade.
 */
package com.norvirex.norvirex.notification;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norvirex.norvirex.team.TeamDetailProfileActivity;

import java.util.HashMap;

public class NotificationActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // The notification id defaults to 0 when absent, and that id is what gets cancelled below.
        int id = extras.getInt("id", 0);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String action = intent.getAction();
        if (intent.hasExtra("filter_data_list")) {
            Bundle bundle = intent.getExtras();
            HashMap<String, String> filterDataList = (HashMap<String, String>) bundle.getSerializable("filter_data_list");
            // The map must contain a "type" entry for this comparison. The match is
            // case-insensitive, so "arrange_match" opens the screen as well.
            if (filterDataList != null && filterDataList.get("type").equalsIgnoreCase("ARRANGE_MATCH")) {
                Intent intentLanch = new Intent(context, TeamDetailProfileActivity.class);
                intentLanch.setAction(action);
                intentLanch.putExtra("teamId", filterDataList.get("id"));
                // mapping_id must be a decimal integer string, since it is parsed to an int for
                // arrangeMatchId, while "id" is passed on unchanged as a string.
                intentLanch.putExtra("arrangeMatchId", Integer.parseInt(filterDataList.get("mapping_id")));
                intentLanch.putExtra("filter_data_list", filterDataList);
                intentLanch.putExtra("isArrangeMatch", true);
                // A BroadcastReceiver's context is not an Activity, so the new-task flag is
                // required to start one from here.
                intentLanch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentLanch);
            }
        }

        // Cancelling removes the notification itself, and the close-dialogs broadcast collapses
        // the shade so the opened screen is visible.
        if (notificationManager != null) {
            notificationManager.cancel(id);
            Intent it = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            context.sendBroadcast(it);
        }
    }
}
