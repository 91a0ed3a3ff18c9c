/*
 * Shows a small draggable scoreboard window over other apps and keeps it updated from a JSON
 * payload of two teams' names, summaries and innings. onCreate builds and adds the window.
 * onStartCommand renders the payload from the start intent, then either opens an MQTT connection
 * or subscribes to the "pinscore-<matchId>" topic, and registers a local broadcast receiver. That
 * receiver feeds each message on the topic back into updateScoreboard. matchId is set by
 * updateScoreboard and read by the subscription, the receiver's topic filter and the tap handler,
 * so rendering must come before subscribing. onDestroy reverses these steps.
 */
package com.norvirex.norvirex.scorecard;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.model.MatchInning;
import com.norvirex.jcc.R;

import com.orhanobut.logger.Logger;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FloatingViewService extends Service {

    /**
     * Kept so the drag handler can call updateViewLayout and onDestroy can call removeView on the
     * same window manager that added the view.
     */
    private WindowManager windowManager;
    /**
     * Set to null when onCreate fails, which makes onStartCommand skip all its work and onDestroy
     * skip removeView.
     */
    private View floatingView;

    private TextView teamAName, teamBName, teamAScore, teamBScore, oversView;
    /**
     * Stays null until the first start command that finds a view, so the receiver is registered at
     * most once however many intents arrive.
     */
    MqttDataReceiver mqttReceiver;
    /**
     * Is 0 until a payload has been parsed; each later payload overwrites it, which also changes
     * which MQTT topic the receiver accepts.
     */
    private int matchId;

    /**
     * Each intent carries a full JSON snapshot under bundle key "json_data"; an empty or missing
     * string leaves the display and the MQTT subscription untouched.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && floatingView != null) {
            Bundle b = intent.getBundleExtra("bundle");
            if (b != null) {
                Logger.d(b);
                String jsonResponse = b.getString("json_data");
                if (!AppUtils.isEmptyString(jsonResponse)) {
                    updateScoreboard(jsonResponse);

                    // When ScoreBoardActivity is not running, the service opens its own MQTT
                    // connection for this match; otherwise it only subscribes to the match's
                    // pinscore topic.
                    if (!AppUtils.isActivityRunning(FloatingViewService.this, "ScoreBoardActivity")) {
                        NorviRex.getInstance().connectMqtt(matchId, true, -1);
                    } else {
                        NorviRex.getInstance().subscribe("pinscore-" + matchId);
                    }
                }
            }
        }

        try {
            //Mqtt Receive methods
            if (mqttReceiver == null && floatingView != null) {
                mqttReceiver = new MqttDataReceiver();
                LocalBroadcastManager.getInstance(this).registerReceiver(mqttReceiver, new IntentFilter("intent_filter_mqtt_data"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If the system kills the process, the last intent is redelivered, so the window is
        // rebuilt and rendered again from that snapshot.
        return Service.START_REDELIVER_INTENT;
    }

    /**
     * Parses a snapshot and writes names, scores, overs and highlight colours straight into the
     * overlay views. A JSONException stops it partway, so views not yet reached keep their earlier
     * values.
     */
    private void updateScoreboard(String jsonResponse) {
        try {
            Logger.d("FLoting data " + jsonResponse);
            JSONObject data = new JSONObject(jsonResponse);
            int currentInning = data.optInt("current_inning");
            int type = data.optInt("type");
            String wTeam = data.optString("winning_team");
            // Assigned before the team fields are read, so a payload that fails later still moves
            // the topic filter to the new match.
            matchId = data.optInt("match_id");

            JSONObject teamAInningObj = data.optJSONObject("team_a");
            JSONObject teamBInningObj = data.optJSONObject("team_b");

            String teamAName1 = teamAInningObj.getString("name");
            String teamBName1 = teamBInningObj.getString("name");

            String teamASummary = teamAInningObj.getString("summary");
            String teamBSummary = teamBInningObj.getString("summary");

            // Each innings entry becomes a MatchInning; these lists are used only to pick the
            // overs text and which score is highlighted.
            ArrayList<MatchInning> teamAInning = new ArrayList<>();
            ArrayList<MatchInning> teamBInning = new ArrayList<>();

            JSONArray teamAInn = teamAInningObj.optJSONArray("innings");
            JSONArray teamBInn= teamBInningObj.optJSONArray("innings");

            if (teamAInn != null && teamAInn.length() > 0) {
                for (int i = 0; i < teamAInn.length(); i++) {
                    JSONObject jsonObject = teamAInn.getJSONObject(i);
                    MatchInning mi = new MatchInning(jsonObject);
                    teamAInning.add(mi);
                }

            }

            if (teamBInn != null && teamBInn.length() > 0) {
                for (int i = 0; i < teamBInn.length(); i++) {
                    JSONObject jsonObject = teamBInn.getJSONObject(i);
                    MatchInning mi = new MatchInning(jsonObject);
                    teamBInning.add(mi);
                }

            }

            teamAName.setText(teamAName1);
            teamBName.setText(teamBName1);

            teamAScore.setText(teamASummary);

            // In the first innings, while team B has not batted, its score shows "-" and overs come
            // from team A's first innings entry; a team B batting first is shown by the loops below.
            if (currentInning == 1 && teamBInning.size() == 0) {
                teamBScore.setText("-");
                if (teamAInning.size() > 0)
                    oversView.setText(teamAInning.get(0).getOverPlayed());

                teamAScore.setTextColor(ContextCompat.getColor(FloatingViewService.this, R.color.green_background_color));
            } else {
                // Both loops run, team B's after team A's, so team B's entry wins if both match.
                // Example: currentInning 2, team A innings [1], team B innings [2] gives team B's
                // overs, team B's score green and team A's black. If nothing matches, overs and
                // colours keep their previous values.
                teamBScore.setText(teamBSummary);
                for (int i = 0; i < teamAInning.size(); i++) {
                    if (currentInning == teamAInning.get(i).getInning()) {
                        oversView.setText(teamAInning.get(i).getOverPlayed());
                        teamAScore.setTextColor(ContextCompat.getColor(FloatingViewService.this, R.color.green_background_color));
                        teamBScore.setTextColor(ContextCompat.getColor(FloatingViewService.this, R.color.black_text));
                    }
                }
                for (int i = 0; i < teamBInning.size(); i++) {
                    if (currentInning == teamBInning.get(i).getInning()) {
                        oversView.setText(teamBInning.get(i).getOverPlayed());
                        teamAScore.setTextColor(ContextCompat.getColor(FloatingViewService.this, R.color.black_text));
                        teamBScore.setTextColor(ContextCompat.getColor(FloatingViewService.this, R.color.green_background_color));
                    }
                }
            }

            // When type is 3, both scores turn black and the team named by winning_team is green.
            // The name match ignores case, and any other value, even an empty one, makes team B
            // green. For any other type both names are black.
            if (type == 3) {

                teamAScore.setTextColor(ContextCompat.getColor(FloatingViewService.this, R.color.black_text));
                teamBScore.setTextColor(ContextCompat.getColor(FloatingViewService.this, R.color.black_text));
                if (teamAName1.equalsIgnoreCase(wTeam)) {
                    teamAName.setTextColor(ContextCompat.getColor(FloatingViewService.this, R.color.green_background_color));
                    teamBName.setTextColor(ContextCompat.getColor(FloatingViewService.this, R.color.black_text));
                } else {
                    teamAName.setTextColor(ContextCompat.getColor(FloatingViewService.this, R.color.black_text));
                    teamBName.setTextColor(ContextCompat.getColor(FloatingViewService.this, R.color.green_background_color));
                }
            } else {
                teamAName.setTextColor(ContextCompat.getColor(FloatingViewService.this, R.color.black_text));
                teamBName.setTextColor(ContextCompat.getColor(FloatingViewService.this, R.color.black_text));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * If anything throws while building the window, the catch clears floatingView and stops the
     * service.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        try {
            //Inflate the floating view layout we created
            floatingView = LayoutInflater.from(this).inflate(R.layout.layout_floating_widget, null);

            //Add the view to the window.
            int layout_flag;

            // On API 26 and later, overlays must use TYPE_APPLICATION_OVERLAY; older versions use
            // TYPE_PHONE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layout_flag = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layout_flag = WindowManager.LayoutParams.TYPE_PHONE;
            }

            // FLAG_NOT_FOCUSABLE keeps key input going to whatever app is underneath while the
            // window floats on top.
            final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    layout_flag,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);

            // Top-left gravity makes x and y plain pixel offsets from the top-left corner, so the
            // drag code can add finger deltas to them directly; the window starts 100 px down.
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.x = 0;
            params.y = 100;

            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            windowManager.addView(floatingView, params);

            final View collapseView = floatingView.findViewById(R.id.collapse_view);

            //Button for closing the service
            ImageView closeButton = (ImageView) floatingView.findViewById(R.id.close_btn);

            // These views are cast to the library TextView type, and updateScoreboard writes into
            // them.
            teamAName = (TextView) floatingView.findViewById(R.id.tvTeamA);
            teamBName = (TextView) floatingView.findViewById(R.id.tvTeamB);
            teamAScore = (TextView) floatingView.findViewById(R.id.tvTeamAScore);
            teamBScore = (TextView) floatingView.findViewById(R.id.tvTeamBScore);
            oversView = (TextView) floatingView.findViewById(R.id.tvOvers);

            // stopSelf leads to onDestroy, which removes the window and drops or narrows the MQTT
            // subscription.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //close the service and remove the view from the window
                    stopSelf();
                }
            });

            //Drag and move floating view using user's touch action.
            floatingView.findViewById(R.id.root_container).setOnTouchListener(new View.OnTouchListener() {

                // The window position and finger position are captured on ACTION_DOWN; later
                // events measure against them.
                private int initialX, initialY;
                private float initialTouchX, initialTouchY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:

                            initialX = params.x;
                            initialY = params.y;
                            initialTouchX = event.getRawX();
                            initialTouchY = event.getRawY();
                            return true;

                        case MotionEvent.ACTION_UP:

                            // The deltas use raw screen coordinates, so the window moving under
                            // the finger does not affect them.
                            int Xdiff = (int) (event.getRawX() - initialTouchX);
                            int Ydiff = (int) (event.getRawY() - initialTouchY);


                            //The check for Xdiff <10 && YDiff< 10 because sometime elements moves a little while clicking.
                            //So that is click event.
                            if (Math.abs(Xdiff) < 10 && Math.abs(Ydiff) < 10) {
                                // A tap opens ScoreBoardActivity for the current match, but only
                                // while the collapsed view is visible and the activity is not
                                // already running. A Service context needs FLAG_ACTIVITY_NEW_TASK
                                // to start an activity.
                                if (isCollapseViewVisible()) {
                                    try {
                                        if (!AppUtils.isActivityRunning(FloatingViewService.this, "ScoreBoardActivity")) {
                                            Intent i = new Intent(FloatingViewService.this, ScoreBoardActivity.class);
                                            i.putExtra("showHeroes", true);
                                            i.putExtra("fromMatch", true);
                                            i.putExtra("match_id", matchId);
                                            i.putExtra("extra_from_notification", true);
                                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(i);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                            return true;

                        // The window follows the finger. Example: starting at x 0, a finger moved
                        // 50 px right puts the window at x 50.
                        case MotionEvent.ACTION_MOVE:


                            //Calculate the X and Y coordinates of the view.
                            params.x = initialX + (int) (event.getRawX() - initialTouchX);
                            params.y = initialY + (int) (event.getRawY() - initialTouchY);

                            //Update the layout with new X & Y coordinate
                            windowManager.updateViewLayout(floatingView, params);
                            return true;
                    }
                    // Other actions, such as cancel, are not consumed.
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing the view stops onStartCommand from subscribing or registering a receiver
            // for a window that does not exist.
            floatingView = null;
            stopSelf();
        }
    }


    /**
     * With no view this returns true, but the only caller runs from a touch on that view.
     */
    private boolean isCollapseViewVisible() {
        if (floatingView != null) {
            return floatingView.findViewById(R.id.collapse_view).getVisibility() == View.VISIBLE;
        } else {
            return true;
        }
    }

    /**
     * Mirrors onStartCommand: if ScoreBoardActivity is not running, the whole MQTT connection is
     * dropped; otherwise only the pinscore subscription is removed, so the activity keeps its
     * updates.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Wrapped because mqttReceiver may never have been registered, for example when
            // onCreate failed.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mqttReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!AppUtils.isActivityRunning(this, "ScoreBoardActivity")) {
            NorviRex.getInstance().disconnectMqtt();
        } else {
            NorviRex.getInstance().unsubscribePinscore();
        }

        if (floatingView != null)
            windowManager.removeView(floatingView);

    }


    /**
     * Gets every MQTT message relayed through LocalBroadcastManager with action
     * "intent_filter_mqtt_data"; the topic and body arrive as extras.
     */
    private class MqttDataReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String topic = intent.getStringExtra("extra_topic");
            String msg = intent.getStringExtra("extra_mqtt_msg");

            // Check message for match is our match or not.
            if (topic.equalsIgnoreCase("pinscore-" + matchId)) {
                try {
                    JSONObject response = new JSONObject(msg);
                    JSONObject jsonObject = response.optJSONObject("data");
                    updateScoreboard(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null, so the service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
