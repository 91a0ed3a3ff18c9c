/*
 * Application class holding process-wide state: static API clients, the match cache, the logged-in
 * user read lazily from preferences, and one MQTT client for live match data. connectMqtt creates
 * or reuses the client and subscribes per-match topics, each a prefix plus the match id, choosing
 * the set from isWidget and matchType. matchId and matchType are kept in fields so reconnects, the
 * publish retry and the unsubscribe helpers reuse them. Incoming MQTT messages and publish
 * outcomes are passed on as local broadcasts. The user accessors chain: getAccessToken2 calls
 * isUserLoggedOut, which calls getCurrentUser, which may load and re-save the stored JSON.
 */
package com.norvirex.norvirex;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.norvirex.android.util.AppPreferences;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.norvirex.api.NorviRexClient;
import com.norvirex.norvirex.api.RequestHeaderInterceptor;
import com.norvirex.norvirex.api.ServiceGenerator;
import com.norvirex.norvirex.database.MatchDatabase;
import com.norvirex.norvirex.model.MatchChat;
import com.norvirex.norvirex.model.User;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norvirex.jcc.R;

import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONException;

public class NorviRex extends Application {

    /**
     * Set in onCreate; stays null if MatchDatabase construction throws, since both exceptions
     * there are only printed.
     */
    public static MatchDatabase cache;
    /**
     * Created once when the class loads; apiWithHeaders goes through RequestHeaderInterceptor, api
     * does not.
     */
    public static NorviRexClient apiWithHeaders = ServiceGenerator.createService(NorviRexClient.class, new RequestHeaderInterceptor());
    public static NorviRexClient api = ServiceGenerator.createService(NorviRexClient.class);
    /**
     * The singleton instance of this object. It is expected to always be a valid instance.
     */
    protected static NorviRex instance;
    /**
     * Replaced by connectMqtt whenever it is not connected; the old instance is unregistered and
     * closed first.
     */
    MqttAndroidClient mqttClient;
    String serverUrl;
    /**
     * connectMqtt appends the current time in milliseconds to this value before each new client,
     * so each connection uses a different id.
     */
    String clientId = "cric_heroes";
    private User currentUser;
    /**
     * Match whose topics are in use; the reconnect handler, publishMatchChat's retry and the
     * unsubscribe helpers all read it.
     */
    private int matchId;

    public NorviRex() {
        // Assigned here as well as in onCreate, so instance is set as soon as the system
        // constructs the Application.
        instance = this;
    }

    /**
     * Returns the singleton instance of this AppContext.
     *
     * @return The singleton instance that should never be null.
     */
    public static NorviRex getInstance() {
        if (instance != null && (instance instanceof NorviRex)) {
            return instance;
        }

        instance = new NorviRex();
        instance.onCreate();

        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes kept in secondary dex files
        // can load when onCreate runs.
        android.support.multidex.MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        // Read here because connectMqtt builds every client from serverUrl.
        serverUrl = getString(R.string.mqtt_server_url);
        FirebaseApp.initializeApp(this);

        try {
            cache = new MatchDatabase(getApplicationContext());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // LogLevel.NONE turns Logger output off, so the Logger.d and logMessage calls in this
        // class print nothing.
        Logger.init(getString(R.string.app_name)).logLevel(LogLevel.NONE);
    }

    /**
     * Returns the persistent cache of norvirex.
     *
     * @return A persistent cache instance.
     */
    public MatchDatabase getCache() {
        return cache;
    }

    /**
     * Returns current user object.
     *
     * @return User object or
     * null if user not logged-in
     */
    public User getCurrentUser() {
        // Loads lazily: the first call after startup or logout reads the stored JSON; later calls
        // return the cached object.
        if (currentUser == null) {
            //if empty no user logged-in
            String rawUser = AppPreferences.getInstance(this, PrefKeys.PREF_NAME).getString("current_user");
            Logger.d("Raw user data read from preference");
            // An empty or blank stored string means no one is logged in; null is returned and
            // nothing is cached.
            if (rawUser.trim().length() == 0) {
                return null;
            }

            // user logged-in; parse user data from preference to User
            JsonObject userJObject = new Gson().fromJson(rawUser, JsonObject.class);
            // Writes the same JSON back and builds the User, which fills currentUser for the
            // return below.
            saveCurrentUser(userJObject);
        }

        return currentUser;
    }

    /**
     * Stores current user object as serialized string in the preference.
     *
     * @param user JSON object of the current user.
     */
    public void saveCurrentUser(JsonObject user) {
        // Preference and field are updated together, so getCurrentUser gives the same user whether
        // or not it was already cached.
        AppPreferences.getInstance(this, PrefKeys.PREF_NAME).putString("current_user", user.toString());
        currentUser = User.fromJson(user);
    }

    /**
     * Clear current user object from preference and in-memory, so that it can be null.
     */
    public void logout() {
        // Both copies must be cleared; with only the field cleared, getCurrentUser would reload
        // the user from the preference.
        currentUser = null;
        AppPreferences.getInstance(this, PrefKeys.PREF_NAME).remove("current_user");

        // my_player_ids is set to an empty string rather than removed.
        AppPreferences.getInstance(this, PrefKeys.PREF_NAME).putString("my_player_ids", "");
    }

    /**
     * Returns login status.
     *
     * @return true|false
     */
    public boolean isUserLoggedOut() {
        // May read preferences, because getCurrentUser loads the user when it is not yet cached.
        return getCurrentUser() == null;
    }

    /**
     * Returns current user's access token if logged-in or
     * null if not logged-in.
     *
     * @return String
     */
    public String getAccessToken2() {
        if (isUserLoggedOut()) {
            return null;
        }

        // This second getCurrentUser call returns the user cached by the check above.
        return getCurrentUser().getAccessToken();
    }

    /**
     * Call to connect mqtt server and start receiving and publishing messages to the mqtt server
     */
    public void connectMqtt(final int matchId, final boolean isWidget, final int matchType) {

        // matchType selects the topics: -1 means the scorecard topics, or only pinscore when
        // isWidget; 1 means match events and insights; 2 means match events only. For matchId 42,
        // type -1, not a widget, this subscribes miniscorecard-42, chat-match-42, scorecard-42,
        // currentviewercount-42 and totalviewercount-42.
        try {
            // When already connected, the given match's topics for this matchType are subscribed
            // on the open client; the given matchId is stored and the earlier matchType stays in force.
            if (mqttClient != null && mqttClient.isConnected()) {
                this.matchId = matchId;
                if (matchType == -1 && !isWidget) subscribeScorecardTopics(matchId);
                if (matchType == -1 && isWidget) subscribe(pinscorePrefix + matchId);
                if (matchType == 1) subscribe(matchInsightsPrefix + matchId);
                if (matchType == 1 || matchType == 2) subscribe(matchEventPrefix + matchId);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If the connection check itself throws, no new client is made.
            return;
        }

        // Stored before the client exists so the reconnect branch of connectComplete, which reads
        // these fields, resubscribes the current match.
        this.matchId = matchId;
        this.matchType = matchType;

        clientId = clientId + System.currentTimeMillis();
        Logger.d("clientId " + clientId);
        // The previous client is unregistered and closed before being replaced; failures here are
        // printed and ignored.
        if (mqttClient != null) {
            try {
                mqttClient.unregisterResources();
                mqttClient.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mqttClient = new MqttAndroidClient(getApplicationContext(), serverUrl, clientId);
        mqttClient.setCallback(new MqttCallbackExtended() {
            @Override
            public void connectComplete(boolean reconnect, String serverUri) {
                // Only reconnects resubscribe here; the first connection's subscriptions are made
                // in the connect listener's onSuccess.
                if (reconnect) {
                    logMessage(getString(com.norvirex.jcc.R.string.reconnect_to) + serverUri);
                    Logger.d("isWidget " + isWidget);
                    // Reads the fields, not the captured arguments, so later changes to matchId or
                    // matchType alter what is resubscribed; isWidget stays the value captured when
                    // this client was built.
                    if (NorviRex.this.matchType == -1) {
                        if (!isWidget) {
                            subscribe(miniScorecardPrefix + NorviRex.this.matchId); //mini-scorecard
                            subscribe(chatMatchPrefix + NorviRex.this.matchId); //chat
                            subscribe(scorecardPrefix + NorviRex.this.matchId); //scorecard summary tab
                            subscribe(currentViewerCountPrefix + NorviRex.this.matchId); //viewer count
                            subscribe(totalViewerCountPrefix + NorviRex.this.matchId); //viewer count
                        } else {
                            subscribe(pinscorePrefix + NorviRex.this.matchId); //pinscore updated
                        }
                    } else if (NorviRex.this.matchType == 2) {
                        subscribe(matchEventPrefix + NorviRex.this.matchId);
                    } else if (NorviRex.this.matchType == 1) {
                        subscribe(matchEventPrefix + NorviRex.this.matchId);
                        subscribe(matchInsightsPrefix + NorviRex.this.matchId); //match insights
                    }
                } else {
                    logMessage(getString(com.norvirex.jcc.R.string.connect_to) + serverUri);
                }
            }

            @Override
            public void connectionLost(Throwable cause) {
                logMessage(getString(com.norvirex.jcc.R.string.connection_lost));
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) throws Exception {
                // The payload bytes are decoded with the platform default charset, both for the
                // log and for the broadcast.
                Logger.d("Message: " + topic + " : " + new String(message.getPayload()));

                logMessage(getString(com.norvirex.jcc.R.string.message_arrived));
                broadcastMqttMessage(topic, new String(message.getPayload()));
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
        // Automatic reconnect is what triggers the reconnect branch of connectComplete;
        // cleanSession false asks the broker to keep this client id's session between connections.
        MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();
        mqttConnectOptions.setAutomaticReconnect(true);
        mqttConnectOptions.setCleanSession(false);
        try {

            mqttClient.connect(mqttConnectOptions, null, new IMqttActionListener() {

                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Logger.d("isWidget " + isWidget);

                    // Uses the matchId argument captured at connect time but the matchType field,
                    // which was set just before connecting.
                    if (NorviRex.this.matchType == -1) {
                        if (!isWidget) {
                            subscribe(miniScorecardPrefix + matchId); //mini-scorecard
                            subscribe(chatMatchPrefix + matchId); //chat
                            subscribe(scorecardPrefix + matchId); //scorecard summary tab
                            subscribe(currentViewerCountPrefix + matchId); //viewer count
                            subscribe(totalViewerCountPrefix + matchId); //viewer count
                        } else {
                            subscribe(pinscorePrefix + matchId); //pinscore updated
                        }
                    } else if (NorviRex.this.matchType == 2) {
                        subscribe(matchEventPrefix + matchId);
                    } else if (NorviRex.this.matchType == 1) {
                        subscribe(matchEventPrefix + matchId);
                        subscribe(matchInsightsPrefix + matchId); //match insights
                    }

                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    // A failed connect is only logged.
                    logMessage(getString(com.norvirex.jcc.R.string.failed_to_connect) + serverUrl);
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands every MQTT message to in-process receivers of intent_filter_mqtt_data, with topic and
     * payload as string extras.
     */
    private void broadcastMqttMessage(String topic, String payload) {
        Intent intentMqttMsg = new Intent("intent_filter_mqtt_data");
        intentMqttMsg.putExtra("extra_topic", topic);
        intentMqttMsg.putExtra("extra_mqtt_msg", payload);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intentMqttMsg);
    }

    /**
     * logged the message
     *
     * @param message msg to be log
     */
    private void logMessage(String message) {
        Logger.d("LOG: " + message);
    }

    /**
     * @param matchChat data to be publish in match chatting room as a MqttMessage with specified Chat Object and specified topic
     */
    public void publishMatchChat(final MatchChat matchChat) {
        try {
            MqttMessage message;
            // The chat's toString is the payload, encoded as UTF-8; if encoding fails, message is
            // null and the not-connected branch below runs.
            final String jsonStr = matchChat.toString();
            logMessage(jsonStr);
            try {
                byte[] rawMessage = jsonStr.getBytes("UTF-8");
                message = new MqttMessage(rawMessage);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                message = null;
            } catch (Exception e) {
                e.printStackTrace();
                message = null;
            }

            if (mqttClient != null && mqttClient.isConnected() && message != null) {
                // Goes to the topic the chat object names; the outcome is reported through
                // broadcastPublishStatus, true on success and false on failure.
                mqttClient.publish(matchChat.getTopic(), message, null, new IMqttActionListener() {

                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        logMessage(getString(com.norvirex.jcc.R.string.published) + matchChat.getTopic());

                        broadcastPublishStatus(true);
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        logMessage(getString(com.norvirex.jcc.R.string.publish_fail) + matchChat.getTopic());
                        broadcastPublishStatus(false);
                        exception.printStackTrace();
                    }
                });
            } else {
                // Shows the not-connected toast, then reconnects with the stored matchId and
                // matchType, always as a non-widget; this chat message itself is not sent.
                AppUtils.showToast(this, getString(com.norvirex.jcc.R.string.error_not_connected_chat), 3, true);
                //Re-connect mqtt
                connectMqtt(matchId, false, matchType);
            }
        } catch (MqttException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receivers of intent_filter_mqtt_publish_notify read extra_status to learn whether the last
     * chat publish succeeded.
     */
    private void broadcastPublishStatus(boolean status) {
        Intent intentMqttMsg = new Intent("intent_filter_mqtt_publish_notify");
        intentMqttMsg.putExtra("extra_status", status);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intentMqttMsg);
    }

    /**
     * Each topic is one of these prefixes followed by the match id, e.g. pinscore-42.
     */
    public final String pinscorePrefix = "pinscore-";
    public final String miniScorecardPrefix = "miniscorecard-";
    public final String scorecardPrefix = "scorecard-";
    public final String currentViewerCountPrefix = "currentviewercount-";
    public final String totalViewerCountPrefix = "totalviewercount-";
    public final String chatMatchPrefix = "chat-match-";
    public final String matchInsightsPrefix = "matchinsights-";
    public final String matchEventPrefix = "matchevent-";
    /**
     * Starts at -1, the scorecard-or-pinscore mode in connectMqtt.
     */
    private int matchType = -1;
    private String tvPrefix = "chtv";

    public void subscribe(final String topic) {
        try {
            // QoS 0 delivers each message at most once with no acknowledgement; if no client
            // exists yet, the resulting exception is caught and printed.
            mqttClient.subscribe(topic, 0, null, new IMqttActionListener() {

                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    logMessage(getString(com.norvirex.jcc.R.string.subscribed) + topic);
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    logMessage(getString(com.norvirex.jcc.R.string.subscribed_fail) + topic);
                }
            });

        } catch (MqttException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void unsubscribe(final String topic) {
        try {
            mqttClient.unsubscribe(topic, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken token) {
                    logMessage(getString(com.norvirex.jcc.R.string.unsubscribed) + topic);
                }

                @Override
                public void onFailure(IMqttToken token, Throwable exception) {
                    logMessage(getString(com.norvirex.jcc.R.string.unsubscribed_fail) + topic);
                }
            });

        } catch (MqttException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void disconnectMqtt() {
        try {
            // Unsubscribes all eight topic kinds for the stored matchId, whatever was subscribed,
            // then disconnects; either disconnect outcome closes the client.
            unsubscribe(pinscorePrefix + matchId);
            unsubscribe(chatMatchPrefix + matchId);
            unsubscribe(miniScorecardPrefix + matchId);
            unsubscribe(scorecardPrefix + matchId);
            unsubscribe(currentViewerCountPrefix + matchId);
            unsubscribe(totalViewerCountPrefix + matchId);
            unsubscribe(matchInsightsPrefix + matchId);
            unsubscribe(matchEventPrefix + matchId);

            mqttClient.disconnect().setActionCallback(new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    logMessage(getString(com.norvirex.jcc.R.string.successfully_disconnected));
                    if (mqttClient != null)
                        mqttClient.close();
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken,
                              Throwable exception) {
                    logMessage(getString(com.norvirex.jcc.R.string.disconnected_anyway));
                    if (mqttClient != null)
                        mqttClient.close();
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Uses the stored matchId, so it undoes subscribeScorecardTopics only when that was called
     * with the same id.
     */
    public void unsubscribeScorecardTopics() {
        //unsubscribe all topics realted to scorecard
        unsubscribe(chatMatchPrefix + matchId);
        unsubscribe(miniScorecardPrefix + matchId);
        unsubscribe(scorecardPrefix + matchId);
        unsubscribe(currentViewerCountPrefix + matchId);
        unsubscribe(totalViewerCountPrefix + matchId);
    }


    public void unsubscribePinscore() {
        unsubscribe(pinscorePrefix + matchId);
    }

    /**
     * Stores the type so reconnects resubscribe by it, then subscribes insights and events now;
     * with type 2 a later reconnect brings back only the events topic.
     */
    public void setMatchTypeAndSubscribeInsights(int matchType) {
        this.matchType = matchType;
        subscribe(matchInsightsPrefix + matchId); //match insights
        subscribe(matchEventPrefix + matchId);
    }

    /**
     * Same two subscriptions as above, leaving matchType unchanged.
     */
    public void subscribeMatchInsightsAndEvents() {
        subscribe(matchInsightsPrefix + matchId); //match insights
        subscribe(matchEventPrefix + matchId);
    }

    /**
     * Uses the matchId argument without storing it in the field.
     */
    public void subscribeScorecardTopics(int matchId) {
        //subscribe scorecard related topics
        subscribe(miniScorecardPrefix + matchId); //mini-scorecard
        subscribe(chatMatchPrefix + matchId); //chat
        subscribe(scorecardPrefix + matchId); //scorecard
        subscribe(currentViewerCountPrefix + matchId); //viewer count
        subscribe(totalViewerCountPrefix + matchId); //viewer count
    }
}
