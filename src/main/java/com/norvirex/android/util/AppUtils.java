package com.norvirex.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.norvirex.norvirex.model.BallStatistics;
import com.norvirex.norvirex.model.Match;
import com.norvirex.norvirex.model.MatchScore;
import com.norvirex.norvirex.model.Partnership;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.ScoringRuleData;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's static helpers: empty checks, dates, over and rate arithmetic, the JSON kept with
 * match notes and over summaries, toasts, network state and activity transitions.
 */
public final class AppUtils {

    /** The date-time format the app stores in SQLite and exchanges with the server. */
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    private AppUtils() {
    }

    // ------------------------------------------------------------------ text

    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    /** Also treats the text "null", which JSON optString gives for a null value, as empty. */
    public static boolean isEmptyString(String text) {
        return isEmpty(text) || "null".equalsIgnoreCase(text.trim());
    }

    /** The number of words (runs of non-blank characters) in the text; 0 for blank text. */
    public static int countWords(String text) {
        return isEmpty(text) ? 0 : text.trim().split("\\s+").length;
    }

    // ------------------------------------------------------------------ dates

    public static String getCurrentDateTime() {
        return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US).format(new Date());
    }

    /** Rewrites a date from one pattern to another; an empty or unreadable date gives "". */
    public static String changeDateFormat(String date, String fromFormat, String toFormat) {
        if (isEmptyString(date)) {
            return "";
        }
        try {
            Date parsed = new SimpleDateFormat(fromFormat, Locale.US).parse(date);
            return new SimpleDateFormat(toFormat, Locale.US).format(parsed);
        } catch (ParseException e) {
            return "";
        }
    }

    public static String convertDateFormat(String date, String fromFormat, String toFormat) {
        return changeDateFormat(date, fromFormat, toFormat);
    }

    public static String formatDate(String date, String fromFormat, String toFormat) {
        return changeDateFormat(date, fromFormat, toFormat);
    }

    /** Milliseconds of a date in the given pattern; 0 when it is empty or unreadable. */
    public static long parseDateToMillis(String date, String format) {
        if (isEmptyString(date)) {
            return 0;
        }
        try {
            return new SimpleDateFormat(format, Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** The day of the match today: 1 on the day it started, 2 the day after, and so on. */
    public static int getMatchDay(String matchDateTime) {
        long start = parseDateToMillis(matchDateTime, DATE_TIME_FORMAT);
        if (start == 0) {
            return 1;
        }
        long days = (startOfDay(System.currentTimeMillis()) - startOfDay(start)) / (24L * 60 * 60 * 1000);
        return days > 0 ? (int) days + 1 : 1;
    }

    private static long startOfDay(long millis) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(java.util.Calendar.HOUR_OF_DAY, 0);
        calendar.set(java.util.Calendar.MINUTE, 0);
        calendar.set(java.util.Calendar.SECOND, 0);
        calendar.set(java.util.Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    // ------------------------------------------------------------------ overs and rates

    /** Balls in an overs value written the cricket way: "3.2" is 3 overs and 2 balls, 20 balls. */
    private static int oversToBalls(double overs) {
        int completed = (int) overs;
        int balls = (int) Math.round((overs - completed) * 10);
        return completed * 6 + balls;
    }

    private static String formatRate(double rate) {
        return String.format(Locale.US, "%.2f", rate);
    }

    /** Runs per over, as text with two decimals; "0.00" before a ball is bowled. */
    public static String calculateRunRate(float overs, int runs) {
        return getRunRate(overs, runs);
    }

    /** Balls in an overs figure given as text ("12.3" is 75 balls); 0 when it is not a number. */
    public static int parseOvers(String overs) {
        try {
            return oversToBalls(Double.parseDouble(overs));
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /** Runs per over needed to score runs in balls balls. */
    public static float calculateRunRate(int runs, int balls) {
        return balls == 0 ? 0f : runs * 6f / balls;
    }

    public static String getRunRate(double overs, int runs) {
        int balls = oversToBalls(overs);
        return formatRate(balls == 0 ? 0 : runs * 6.0 / balls);
    }

    /** Runs conceded per over; 0 before a ball is bowled. */
    public static float calculateEconomy(int runs, String overs) {
        if (isEmptyString(overs)) {
            return 0;
        }
        int balls = oversToBalls(Double.parseDouble(overs));
        return balls == 0 ? 0 : Float.parseFloat(formatRate(runs * 6.0 / balls));
    }

    public static float calculateEconomyRate(int runs, String overs) {
        return calculateEconomy(runs, overs);
    }

    /** "1" gives "1st Inn", "2" gives "2nd Inn". */
    public static String formatInnings(String inning) {
        if (isEmptyString(inning)) {
            return "";
        }
        try {
            return FormatUtils.getOrdinal(Integer.parseInt(inning.trim())) + " Inn";
        } catch (NumberFormatException e) {
            return inning + " Inn";
        }
    }

    // ------------------------------------------------------------------ JSON kept with notes and summaries

    /** A batsman's line at the end of an over: name, runs and balls faced. */
    public static JSONObject getBatsmanJson(Player batsman) {
        JSONObject json = new JSONObject();
        try {
            json.put("player_id", batsman.getPkPlayerId());
            json.put("name", batsman.getName());
            if (batsman.getBattingInfo() != null) {
                json.put("runs", batsman.getBattingInfo().getRunScored());
                json.put("balls", batsman.getBattingInfo().getBallFaced());
                json.put("4s", batsman.getBattingInfo().getRn4s());
                json.put("6s", batsman.getBattingInfo().getRn6s());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /** A bowler's figures at the end of an over. */
    public static JSONObject getBowlerJson(Player bowler) {
        JSONObject json = new JSONObject();
        try {
            json.put("player_id", bowler.getPkPlayerId());
            json.put("name", bowler.getName());
            if (bowler.getBowlingInfo() != null) {
                json.put("overs", bowler.getBowlingInfo().getOvers());
                json.put("maidens", bowler.getBowlingInfo().getMaidens());
                json.put("runs", bowler.getBowlingInfo().getRun());
                json.put("wickets", bowler.getBowlingInfo().getWickets());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private static JSONObject scoreJson(MatchScore matchScore) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("team_id", matchScore.getFkTeamId());
        json.put("inning", matchScore.getInning());
        json.put("total_run", matchScore.getTotalRun());
        json.put("total_wicket", matchScore.getTotalWicket());
        json.put("overs_played", matchScore.getOversPlayed());
        return json;
    }

    /** Team milestone note: the team's score when it was reached. */
    public static JSONObject getTeamNoteJson(Match match, MatchScore matchScore) {
        JSONObject json = new JSONObject();
        try {
            json = scoreJson(matchScore);
            json.put("match_id", match.getPkMatchId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /** Batsman milestone note: the batsman's score and the team's score at that moment. */
    public static JSONObject getPlayerNoteJson(Match match, MatchScore matchScore, Player player) {
        JSONObject json = new JSONObject();
        try {
            json = scoreJson(matchScore);
            json.put("match_id", match.getPkMatchId());
            json.put("player", getBatsmanJson(player));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /** Partnership milestone note. */
    public static JSONObject getPartnershipNoteJson(Match match, MatchScore matchScore, Partnership partnership) {
        JSONObject json = new JSONObject();
        try {
            json = scoreJson(matchScore);
            json.put("match_id", match.getPkMatchId());
            json.put("partnership_runs", partnership.getRuns());
            json.put("for_wicket", partnership.getForWicket());
            json.put("player_a_id", partnership.getFkAPlayerId());
            json.put("player_a_runs", partnership.getPlayerARuns());
            json.put("player_a_balls", partnership.getPlayerABalls());
            json.put("player_b_id", partnership.getFkBPlayerId());
            json.put("player_b_runs", partnership.getPlayerBRuns());
            json.put("player_b_balls", partnership.getPlayerBBalls());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /** Penalty runs awarded to the batting team, with the ball they came on and the reason. */
    public static JSONObject getPenaltyNoteJson(int battingTeamId, BallStatistics ballStatistics, int penaltyRuns, String reason) {
        JSONObject json = new JSONObject();
        try {
            json.put("team_id", battingTeamId);
            json.put("ball", ballStatistics == null ? "" : ballStatistics.getBall());
            json.put("penalty_runs", penaltyRuns);
            json.put("reason", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /** Interval note (drinks, lunch, close of play...): the text and the score when it was taken. */
    public static JSONObject getIntervalNoteJson(ScoringRuleData ruleData, String data) {
        JSONObject json = new JSONObject();
        try {
            json = scoreJson(ruleData.battingTeamMatchDetail);
            json.put("interval", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    // ------------------------------------------------------------------ images

    /**
     * Loads an image url into a view with Glide. An empty url shows the placeholder (when one is
     * given, i.e. not -1). showPlaceholder also shows it while loading and on error; cache keeps the
     * image in Glide's caches; circle crops it round. size ("s", "m", "l") and folder
     * ("user_profile/", "team_logo/", ...) name the variant and folder on the image host; no image
     * host is set up here, so the url is loaded as it is given.
     */
    public static void loadImage(Context context, String url, ImageView imageView, boolean showPlaceholder, boolean cache,
                                 int placeholderRes, boolean circle, RequestListener<Drawable> listener, String size, String folder) {
        if (isEmptyString(url)) {
            if (placeholderRes != -1) {
                imageView.setImageResource(placeholderRes);
            }
            return;
        }
        RequestOptions options = new RequestOptions();
        if (showPlaceholder && placeholderRes != -1) {
            options = options.placeholder(placeholderRes).error(placeholderRes);
        }
        if (!cache) {
            options = options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        if (circle) {
            options = options.circleCrop();
        }
        Glide.with(context).load(url).apply(options).listener(listener).into(imageView);
    }

    public static void loadImageFromUrl(Context context, String url, ImageView imageView, boolean showPlaceholder, boolean cache,
                                        int placeholderRes, boolean circle, RequestListener<Drawable> listener, String size, String folder) {
        loadImage(context, url, imageView, showPlaceholder, cache, placeholderRes, circle, listener, size, folder);
    }

    // ------------------------------------------------------------------ screen

    public static float convertDpToPixel(Context context, int dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Shows a toast; type is the kind of message (the callers pass 1 success, 2 info, 3 error),
     * longDuration keeps it on screen longer.
     */
    public static void showToast(Context context, String message, int type, boolean longDuration) {
        Toast.makeText(context, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Writes the title into the action bar's custom title view, when the screen uses one. */
    public static void setTitleText(String title, ActionBar actionBar, Activity activity) {
        if (actionBar == null) {
            return;
        }
        View customView = actionBar.getCustomView();
        if (customView instanceof android.widget.TextView) {
            ((android.widget.TextView) customView).setText(title);
        }
    }

    public static void setActionBarTitle(String title, ActionBar actionBar, Activity activity) {
        setTitleText(title, actionBar, activity);
    }

    /** Closes a screen with the closing transition. */
    public static void finishActivity(Activity activity) {
        activity.finish();
        applyOpenTransition(activity, false);
    }

    /** The device's id (Settings.Secure.ANDROID_ID), sent to the server as "udid". */
    public static String getDeviceId(Context context) {
        return android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }

    /** The transition of a screen that opens (true) or closes (false). */
    public static void applyOpenTransition(Activity activity, boolean open) {
        if (open) {
            activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
        } else {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
        }
    }

    /** Facebook pages open in the Facebook app when it is installed, else in the browser. */
    public static String getFacebookAppUrl(String url, Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            return "fb://facewebmodal/f?href=" + url;
        } catch (PackageManager.NameNotFoundException e) {
            return url;
        }
    }

    // ------------------------------------------------------------------ match centre helpers

    /** A blocking progress dialog; dismiss it with dismissProgressDialog. */
    public static android.app.Dialog showProgressDialog(Context context, boolean cancelable) {
        android.app.ProgressDialog dialog = new android.app.ProgressDialog(context);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    public static void dismissProgressDialog(android.app.Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** A message the user confirms with OK; type is the kind of message, as for showToast. */
    public static void showInfoDialog(Context context, String message, int type, boolean cancelable) {
        new android.support.v7.app.AlertDialog.Builder(context).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /** A short message on screen; type is the kind of message, as for showToast. */
    public static void showMessage(Context context, String message, int type, boolean longDuration) {
        showToast(context, message, type, longDuration);
    }

    public static void centerActionBarTitle(String title, ActionBar actionBar, Activity activity) {
        setTitleText(title, actionBar, activity);
    }

    /** The device's first non-loopback address, IPv4 or IPv6; "" when there is none. */
    public static String getIpAddress(boolean useIPv4) {
        try {
            for (java.net.NetworkInterface networkInterface : java.util.Collections.list(java.net.NetworkInterface.getNetworkInterfaces())) {
                for (java.net.InetAddress address : java.util.Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && (address instanceof java.net.Inet4Address) == useIPv4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** The time a message arrived, as the chat shows its other messages' times ("05 Mar, 02:07 PM"). */
    public static String getReceivedDateTime() {
        return new SimpleDateFormat("dd MMM, hh:mm a", Locale.US).format(new Date());
    }

    /** A score of two innings ("152/6 & 98/3") with each innings on its own line. */
    public static String formatScore(String score) {
        return android.text.TextUtils.join("\n& ", score.split("\\s*&\\s*"));
    }

    public static String formatScoreSummary(String score) {
        return formatScore(score);
    }

    public static void startActivityAnimation(Activity activity, boolean open) {
        applyOpenTransition(activity, open);
    }

    public static void applyTransition(Activity activity, boolean open) {
        applyOpenTransition(activity, open);
    }

    public static void applyActivityTransition(Activity activity, boolean open) {
        applyOpenTransition(activity, open);
    }

    public static void animateActivityTransition(Activity activity, boolean open) {
        applyOpenTransition(activity, open);
    }

    public static void animateActivityChange(Activity activity, boolean open) {
        applyOpenTransition(activity, open);
    }

    /** A short pulse of a tapped view. */
    public static void animateView(Context context, View view) {
        view.startAnimation(android.view.animation.AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
    }

    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        android.app.ActivityManager manager = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (android.app.ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** Whether an activity of this simple class name is on top of one of the app's tasks. */
    @SuppressWarnings("deprecation")
    public static boolean isActivityRunning(Context context, String activityName) {
        android.app.ActivityManager manager = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (android.app.ActivityManager.RunningTaskInfo task : manager.getRunningTasks(Integer.MAX_VALUE)) {
            if (task.topActivity != null && task.topActivity.getClassName().endsWith("." + activityName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNullOrEmpty(String text) {
        return isEmptyString(text);
    }

    /** The first part of text that matches regex (e.g. the 5-digit code in an OTP message), or null. */
    public static String findFirstMatch(String text, String regex) {
        if (text == null) {
            return null;
        }
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile(regex).matcher(text);
        return matcher.find() ? matcher.group() : null;
    }

    public static float getDensity(Activity activity) {
        return activity.getResources().getDisplayMetrics().density;
    }

    /** "1st Innings" .. "4th Innings". */
    public static String getInningName(int inning) {
        String[] suffixes = {"th", "st", "nd", "rd"};
        return inning + (inning > 0 && inning < 4 ? suffixes[inning] : suffixes[0]) + " Innings";
    }

    public static void openLink(Context context, String url) {
        context.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)));
    }

    public static boolean isEmulator() {
        return android.os.Build.FINGERPRINT.startsWith("generic") || android.os.Build.MODEL.contains("Emulator")
                || android.os.Build.PRODUCT.contains("sdk");
    }

    /** Downloads a picture; call off the main thread. Null when it cannot be read. */
    public static android.graphics.Bitmap getBitmapFromUrl(String url) {
        try {
            java.io.InputStream in = new java.net.URL(url).openStream();
            android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (java.io.IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    // ------------------------------------------------------------------ dialogs, keyboard and screen helpers of the scoring screens

    /** Before a screen sets its layout: vector drawables are allowed in its widgets. */
    public static void prepareActivity() {
        android.support.v7.app.AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public static void initScreen() {
        prepareActivity();
    }

    /** A spinner dialog shown while a request runs; cancelable lets back close it. */
    public static android.app.ProgressDialog showProgress(Context context, boolean cancelable) {
        android.app.ProgressDialog dialog = new android.app.ProgressDialog(context);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    public static void hideProgress(android.app.Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void dismissProgress(android.app.Dialog dialog) {
        hideProgress(dialog);
    }

    public static void dismissDialog(android.app.Dialog dialog) {
        hideProgress(dialog);
    }

    /** A plain alert; an empty button text leaves that button out. Both buttons go to listener. */
    public static android.support.v7.app.AlertDialog showAlertDialog(Context context, String title, String message, String positive, String negative,
                                                                  android.content.DialogInterface.OnClickListener listener, boolean cancelable) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context)
                .setTitle(title).setMessage(message).setCancelable(cancelable);
        if (!isEmptyString(positive)) {
            builder.setPositiveButton(positive, listener);
        }
        if (!isEmptyString(negative)) {
            builder.setNegativeButton(negative, listener);
        }
        return builder.show();
    }

    /**
     * A dialog with up to three buttons (ids btnPositive, btnNegative, btnNatural) and a note
     * under the message; an empty text leaves its button or note out. A tap closes the dialog and
     * goes to listener with the tapped button. singleAction lays the buttons out as one action.
     */
    public static android.app.Dialog showCustomAlertDialog(Activity activity, String title, String message, String note, String positive,
                                                         String negative, String natural, boolean cancelable, final View.OnClickListener listener,
                                                         boolean singleAction) {
        return showDialogWithImage(activity, 0, title, message, note, positive, negative, natural, cancelable, listener);
    }

    private static android.app.Dialog showDialogWithImage(Activity activity, int imageRes, String title, String message, String note,
                                                         String positive, String negative, String natural, boolean cancelable,
                                                         final View.OnClickListener listener) {
        final android.app.Dialog dialog = new android.app.Dialog(activity);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(com.norvirex.jcc.R.layout.dialog_custom_alert);
        dialog.setCancelable(cancelable);
        ImageView ivImage = dialog.findViewById(com.norvirex.jcc.R.id.ivImage);
        if (imageRes != 0) {
            ivImage.setImageResource(imageRes);
        } else {
            ivImage.setVisibility(View.GONE);
        }
        setDialogText(dialog, com.norvirex.jcc.R.id.tvTitle, title);
        setDialogText(dialog, com.norvirex.jcc.R.id.tvMessage, message);
        setDialogText(dialog, com.norvirex.jcc.R.id.tvNote, note);
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        };
        setDialogText(dialog, com.norvirex.jcc.R.id.btnPositive, positive).setOnClickListener(onClick);
        setDialogText(dialog, com.norvirex.jcc.R.id.btnNegative, negative).setOnClickListener(onClick);
        setDialogText(dialog, com.norvirex.jcc.R.id.btnNatural, natural).setOnClickListener(onClick);
        dialog.show();
        return dialog;
    }

    private static android.widget.TextView setDialogText(android.app.Dialog dialog, int id, String text) {
        android.widget.TextView view = dialog.findViewById(id);
        view.setText(text);
        view.setVisibility(isEmptyString(text) ? View.GONE : View.VISIBLE);
        return view;
    }

    public static void afterActivityStart(Activity activity, boolean open) {
        applyOpenTransition(activity, open);
    }

    public static void activityChangeAnimation(Activity activity, boolean open) {
        applyOpenTransition(activity, open);
    }

    public static void applyEnterTransition(Activity activity, boolean open) {
        applyOpenTransition(activity, open);
    }

    public static void showActivityTransition(Activity activity, boolean open) {
        applyOpenTransition(activity, open);
    }

    /** The closing transition of a screen that finishes. */
    public static void applyExitTransition(Activity activity, boolean open) {
        applyOpenTransition(activity, false);
    }

    public static void applyExitTransition(Activity activity) {
        applyOpenTransition(activity, false);
    }

    public static void afterActivityFinish(Activity activity) {
        applyOpenTransition(activity, false);
    }

    public static void onActivityExit(Activity activity) {
        applyOpenTransition(activity, false);
    }

    public static void handleActivityExit(Activity activity) {
        applyOpenTransition(activity, false);
    }

    public static void updateActionBarTitle(String title, ActionBar actionBar, Activity activity) {
        setTitleText(title, actionBar, activity);
    }

    public static void applyActionBarTitle(String title, ActionBar actionBar, Activity activity) {
        setTitleText(title, actionBar, activity);
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(convertDpToPixel(context, dp));
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
    }

    /** The date of a text in the given format, or null when it does not parse. */
    public static Date parseDate(String date, String format) {
        if (isEmptyString(date)) {
            return null;
        }
        try {
            return new SimpleDateFormat(format, Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The overs after the next ball: a wide or a no-ball (isExtra) leaves them as they are, a legal
     * ball adds one, and the sixth ball completes the over ("3.5" becomes "4").
     */
    public static String formatOvers(String overs, boolean isExtra) {
        if (isEmptyString(overs) || isExtra) {
            return isEmptyString(overs) ? "0" : overs;
        }
        String[] parts = overs.split("\\.");
        int over = Integer.parseInt(parts[0]);
        int ball = parts.length > 1 ? Integer.parseInt(parts[1]) + 1 : 1;
        return ball >= 6 ? String.valueOf(over + 1) : over + "." + ball;
    }

    public static String calculateOvers(String overs, boolean isExtra) {
        return formatOvers(overs, isExtra);
    }

    public static String computeTotalOver(String overs, boolean isExtra) {
        return formatOvers(overs, isExtra);
    }

    /** The name of the team a score row belongs to. */
    public static String getTeamName(Match match, MatchScore matchScore) {
        return matchScore.getFkTeamId() == match.getFkATeamID() ? match.getTeamAName() : match.getTeamBName();
    }

    public static String getFieldingTeamName(Match match, MatchScore bowlingScore) {
        return getTeamName(match, bowlingScore);
    }

    /** "Team A vs Team B", the batting side first. */
    public static String getMatchTitle(Match match, MatchScore battingScore) {
        String batting = getTeamName(match, battingScore);
        String other = batting.equals(match.getTeamAName()) ? match.getTeamBName() : match.getTeamAName();
        return batting + " vs " + other;
    }

    public static String getTossTeamName(Match match) {
        return match.getFkTossWonTeamID() == match.getFkATeamID() ? match.getTeamAName() : match.getTeamBName();
    }

    public static String getTossDecision(Match match) {
        return match.getFkTossWonTeamID() == match.getFkBatFirstTeamID() ? "bat" : "field";
    }

    /** Shares a text (and a file, when given) through the apps that take mimeType. */
    public static void shareText(Activity activity, android.net.Uri file, String mimeType, String chooserTitle, String text, boolean newTask,
                                 String event, String subject) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(android.content.Intent.EXTRA_TEXT, text);
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        if (file != null) {
            intent.putExtra(android.content.Intent.EXTRA_STREAM, file);
        }
        android.content.Intent chooser = android.content.Intent.createChooser(intent, chooserTitle);
        if (newTask) {
            chooser.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(chooser);
    }

    /** The text with the highlighted part in bold. */
    public static CharSequence formatText(Context context, String text, String highlight) {
        return getSpannableText(text, highlight);
    }

    public static CharSequence getHighlightedText(Context context, String text, String highlight) {
        return getSpannableText(text, highlight);
    }

    /** The text with each of the highlighted parts in bold. */
    public static CharSequence getHighlightedText(Context context, String text, java.util.List<String> highlights) {
        android.text.SpannableString spannable = new android.text.SpannableString(text);
        for (String highlight : highlights) {
            int start = highlight == null || highlight.isEmpty() ? -1 : text.indexOf(highlight);
            if (start >= 0) {
                spannable.setSpan(new android.text.style.StyleSpan(android.graphics.Typeface.BOLD), start, start + highlight.length(),
                        android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /** Opens a collapsed section (accordion) by showing the view. */
    public static void expand(android.view.View view) {
        view.setVisibility(android.view.View.VISIBLE);
    }

    /** Closes a section (accordion) by hiding the view. */
    public static void collapse(android.view.View view) {
        view.setVisibility(android.view.View.GONE);
    }

    /** The names joined into one line, "A, B, C" (blank for none). */
    public static String joinNames(java.util.List<String> names) {
        return names == null ? "" : android.text.TextUtils.join(", ", names);
    }

    /** The text (or, when it is blank, the names joined) with each of the names in bold. */
    public static android.text.SpannableString getSpanText(Context context, String text, java.util.List<String> names) {
        String shown = isEmptyString(text) ? joinNames(names) : text;
        return new android.text.SpannableString(getHighlightedText(context, shown, names));
    }

    public static android.text.SpannableString getSpannableText(String text, String highlight) {
        android.text.SpannableString spannable = new android.text.SpannableString(text);
        int start = highlight == null ? -1 : text.indexOf(highlight);
        if (start >= 0) {
            spannable.setSpan(new android.text.style.StyleSpan(android.graphics.Typeface.BOLD), start, start + highlight.length(),
                    android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public static CharSequence formatFirstInningsTitle(String title) {
        return title;
    }

    public static CharSequence formatSecondInningsTitle(String title) {
        return title;
    }

    public static boolean hasText(android.widget.TextView view) {
        return !isEmptyString(view.getText().toString().trim());
    }

    public static void hideKeyboard(Context context, View view) {
        android.view.inputmethod.InputMethodManager manager =
                (android.view.inputmethod.InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftKeyboard(Context context, View view) {
        hideKeyboard(context, view);
    }

    /**
     * An alert with the message and one OK button; type is as for showToast, finishOnOk closes the
     * activity once OK is tapped.
     */
    public static android.app.Dialog showErrorAlertBox(final Activity activity, String message, int type, final boolean finishOnOk) {
        return new android.support.v7.app.AlertDialog.Builder(activity).setMessage(message).setCancelable(!finishOnOk)
                .setPositiveButton(android.R.string.ok, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (finishOnOk) {
                            activity.finish();
                        }
                    }
                }).show();
    }

    public static void showKeyboard(Context context, View view) {
        android.view.inputmethod.InputMethodManager manager =
                (android.view.inputmethod.InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && view != null) {
            view.requestFocus();
            manager.showSoftInput(view, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void openUrl(Context context, String url) {
        openLink(context, url);
    }

    /** True when the activity is the last one of its task (opened from a link or a notification). */
    public static boolean isTaskRoot(Activity activity) {
        return activity.isTaskRoot();
    }

    /** The language code of the device, e.g. "en". */
    public static String getCurrentLangCode(Context context) {
        return Locale.getDefault().getLanguage();
    }

    /** Sets a typeface from the assets (the font string resources name the files). */
    public static void setFont(Context context, android.widget.TextView view, String fontAsset) {
        view.setTypeface(android.graphics.Typeface.createFromAsset(context.getAssets(), fontAsset));
    }

    /** Shares a picture (saved to the cache and given through the FileProvider) with a text. */
    public static void shareImage(Activity activity, android.graphics.Bitmap bitmap, String mimeType, String chooserTitle, String text,
                                  boolean newTask, String event, String subject) {
        android.net.Uri file = null;
        if (bitmap != null) {
            try {
                java.io.File image = new java.io.File(activity.getCacheDir(), "share_image.png");
                java.io.FileOutputStream out = new java.io.FileOutputStream(image);
                bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
                out.close();
                file = android.support.v4.content.FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", image);
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        shareText(activity, file, mimeType, chooserTitle, text, newTask, event, subject);
    }

    /**
     * Shows a player's mini profile (login.MiniPlayerProfileFragment, made by name so that this
     * class does not need the login screens in the build).
     */
    public static void openPlayerProfile(android.support.v7.app.AppCompatActivity activity, int playerId, String associationId,
                                         String associationYears) {
        android.os.Bundle args = new android.os.Bundle();
        args.putInt("playerId", playerId);
        args.putString("association_id", associationId);
        args.putString("associations_years", associationYears);
        android.support.v4.app.DialogFragment profile = (android.support.v4.app.DialogFragment) android.support.v4.app.Fragment
                .instantiate(activity, "com.norvirex.norvirex.login.MiniPlayerProfileFragment", args);
        profile.show(activity.getSupportFragmentManager(), "player_profile");
    }

    /**
     * Shows a picture full screen (ImageDetailActivity, started by name so that this class does
     * not need the screens in the build).
     */
    public static void openImage(Context context, String url) {
        android.content.Intent intent = new android.content.Intent();
        intent.setClassName(context, "com.norvirex.norvirex.ImageDetailActivity");
        intent.putExtra("userPicUrl", url);
        context.startActivity(intent);
    }

    public static void showImagePreview(Context context, String url) {
        openImage(context, url);
    }

    // --- used by the login screens (sign up, OTP, PIN, profile) ---

    /** Shows the picture file at path (a picked or taken photo) in the view. */
    public static void loadImage(String path, ImageView imageView) {
        imageView.setImageBitmap(android.graphics.BitmapFactory.decodeFile(path));
    }

    /**
     * Loads the file if given, else the url, into the view, sized to width x height when both are
     * above 0; placeholderRes (-1 for none) shows while loading and on failure.
     */
    public static void loadImage(Context context, String url, int placeholderRes, java.io.File file, int width, int height, ImageView imageView) {
        RequestOptions options = new RequestOptions();
        if (placeholderRes != -1) {
            options = options.placeholder(placeholderRes).error(placeholderRes);
        }
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        Glide.with(context).load(file != null ? file : url).apply(options).into(imageView);
    }

    public static void hideKeyboard(Activity activity) {
        hideKeyboard(activity, activity.getCurrentFocus());
    }

    public static void hideKeyboardFrom(Context context, View view) {
        hideKeyboard(context, view);
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /** A progress dialog with a message. */
    public static android.app.ProgressDialog showProgress(Context context, String message, boolean cancelable) {
        android.app.ProgressDialog dialog = new android.app.ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    public static android.app.ProgressDialog showProgressDialog(Context context, String message, boolean cancelable) {
        return showProgress(context, message, cancelable);
    }

    /**
     * A PIN that is easy to guess: all digits the same (1111) or a run up or down (1234, 9876).
     */
    public static boolean isWeakPin(String pin) {
        if (pin == null || pin.length() < 2) {
            return false;
        }
        boolean same = true, up = true, down = true;
        for (int i = 1; i < pin.length(); i++) {
            int step = pin.charAt(i) - pin.charAt(i - 1);
            same &= step == 0;
            up &= step == 1;
            down &= step == -1;
        }
        return same || up || down;
    }

    // --- used by the badges and notification screens and the push service ---

    public static void showImage(Context context, String url) {
        openImage(context, url);
    }

    /**
     * The screen a notification opens, from its type (a push message's tap, or a row of the
     * inbox): ARRANGE_MATCH the team's profile on that arranged match (id is the team, mappingId
     * the arranged match, as the push's action button does), NEWS_UPDATE that news, GAMIFICATION_MSG
     * the badges, quiz and poll the quizzes and polls. Other types have no screen of their own and
     * give null: the push then opens the home screen, the inbox nothing. The screens are named, so
     * that this class does not need them in the build. fromPush marks a tap from outside the app.
     */
    public static android.content.Intent getNotificationIntent(Context context, String type, String id, int mappingId,
                                                               boolean fromNotification, boolean fromPush) {
        if (type == null) {
            return null;
        }
        android.content.Intent intent = new android.content.Intent();
        if (type.equalsIgnoreCase("ARRANGE_MATCH")) {
            intent.setClassName(context, "com.norvirex.norvirex.team.TeamDetailProfileActivity");
            intent.putExtra("teamId", id);
            intent.putExtra("arrangeMatchId", mappingId);
            intent.putExtra("isArrangeMatch", true);
        } else if (type.equalsIgnoreCase("NEWS_UPDATE")) {
            intent.setClassName(context, "com.norvirex.norvirex.NewsDetailActivity");
            intent.putExtra("newsId", isEmptyString(id) ? 0 : Integer.parseInt(id));
        } else if (type.equalsIgnoreCase("GAMIFICATION_MSG")) {
            intent.setClassName(context, "com.norvirex.norvirex.badges.BadgesActivity");
        } else if (type.equalsIgnoreCase("quiz") || type.equalsIgnoreCase("poll")) {
            intent.setClassName(context, "com.norvirex.norvirex.quiz.AllQuizPollActivityKt");
            intent.putExtra("extra_is_quiz", type.equalsIgnoreCase("quiz"));
        } else {
            return null;
        }
        intent.putExtra("extra_from_notification", fromNotification);
        if (fromPush) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    // --- used by the tournament and association screens ---

    public static boolean isNotEmpty(String text) {
        return !isEmptyString(text);
    }

    /** A count with thousands separators, e.g. 12345 gives "12,345". */
    public static String formatNumber(int number) {
        return String.format(Locale.getDefault(), "%,d", number);
    }

    /** The text with every occurrence of highlight drawn in color at the given relative size. */
    public static android.text.SpannableString getSpannableText(Context context, String text, String highlight, int color, float size) {
        android.text.SpannableString spannable = new android.text.SpannableString(text);
        int start = isEmptyString(highlight) ? -1 : text.indexOf(highlight);
        while (start >= 0) {
            int end = start + highlight.length();
            spannable.setSpan(new android.text.style.ForegroundColorSpan(color), start, end, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new android.text.style.RelativeSizeSpan(size), start, end, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = text.indexOf(highlight, end);
        }
        return spannable;
    }

    public static CharSequence getSpannableString(Context context, String text, String highlight) {
        return getHighlightedText(context, text, highlight);
    }

    public static CharSequence highlightWords(Context context, String text, String highlight) {
        return getHighlightedText(context, text, highlight);
    }

    public static CharSequence highlightWords(Context context, String text, java.util.List<String> highlights) {
        return getHighlightedText(context, text, highlights);
    }

    /** The message with each of the names in it highlighted (names that are null are skipped). */
    public static CharSequence formatNamesMessage(Context context, String message, java.util.List<String> names) {
        java.util.List<String> highlights = new java.util.ArrayList<>();
        for (String name : names) {
            if (!isEmptyString(name)) {
                highlights.add(name);
            }
        }
        return getHighlightedText(context, message, highlights);
    }

    public static void setViewText(android.widget.TextView view, String text) {
        view.setText(text);
    }

    public static void setToolbarTitle(String title, ActionBar actionBar, Activity activity) {
        setActionBarTitle(title, actionBar, activity);
    }

    public static void showProfileImage(Context context, String url) {
        openImage(context, url);
    }

    /** The two-button dialog (ids btnPositive, btnNegative) with a text message. */
    public static android.app.Dialog showAlertDialog(Activity activity, String title, String message, String positive, String negative,
                                                     boolean cancelable, View.OnClickListener listener, boolean singleAction) {
        return showCustomAlertDialog(activity, title, message, "", positive, negative, "", cancelable, listener, singleAction);
    }

    /** The two-button dialog with a picture above the title. */
    public static android.app.Dialog showAlertDialog(Activity activity, int imageRes, String title, String message, String positive,
                                                     String negative, View.OnClickListener listener) {
        return showDialogWithImage(activity, imageRes, title, message, "", positive, negative, "", true, listener);
    }

    /** The two-button dialog whose message keeps its styling (highlighted names). */
    public static android.app.Dialog showConfirmationDialog(Activity activity, String title, CharSequence message, String positive,
                                                            String negative, boolean cancelable, View.OnClickListener listener,
                                                            boolean singleAction) {
        android.app.Dialog dialog = showCustomAlertDialog(activity, title, message.toString(), "", positive, negative, "", cancelable,
                listener, singleAction);
        ((android.widget.TextView) dialog.findViewById(com.norvirex.jcc.R.id.tvMessage)).setText(message);
        return dialog;
    }

    /**
     * Reloads the signed-in user, and with it the access token, from the stored preferences, so the
     * next request carries the token last saved there.
     */
    public static void refreshToken() {
        com.norvirex.norvirex.NorviRex app = com.norvirex.norvirex.NorviRex.getInstance();
        String rawUser = AppPreferences.getInstance(app, PrefKeys.PREF_NAME).getString("current_user");
        if (!isEmptyString(rawUser)) {
            app.saveCurrentUser(new com.google.gson.Gson().fromJson(rawUser, com.google.gson.JsonObject.class));
        }
    }

    // --- used by the booking screens ---

    /** The up arrow: closes the screen with the closing transition. */
    public static void navigateUp(Activity activity) {
        finishActivity(activity);
    }

    public static void closeActivity(Activity activity) {
        finishActivity(activity);
    }

    public static void setImageFromUrl(Context context, String url, ImageView imageView, boolean showPlaceholder, boolean cache,
                                       int placeholderRes, boolean circle, RequestListener<Drawable> listener, String size, String folder) {
        loadImage(context, url, imageView, showPlaceholder, cache, placeholderRes, circle, listener, size, folder);
    }

    public static void showFullImage(Context context, String url) {
        openImage(context, url);
    }

    public static void showImageFullScreen(Context context, String url) {
        openImage(context, url);
    }

    // --- used by the team and player profiles and arrange-a-match ---

    public static String getLanguageCode(Context context) {
        return getCurrentLangCode(context);
    }

    public static void finishWithAnimation(Activity activity) {
        finishActivity(activity);
    }

    public static void setActivityTransition(Activity activity, boolean open) {
        applyOpenTransition(activity, open);
    }

    /** A profile screen's window set-up: vector drawables are allowed in its widgets. */
    public static void setupActivity(Activity activity) {
        prepareActivity();
    }

    /** The line under the tabs stands in for the app bar's shadow before Lollipop only. */
    public static void setupDivider(View divider) {
        divider.setVisibility(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP ? View.VISIBLE : View.GONE);
    }

    /** The header background: the picture (or the placeholder) sized to width x height. */
    public static void loadBlurredImage(Context context, String url, int placeholderRes, java.io.File file, int width, int height, ImageView imageView) {
        loadImage(context, url, placeholderRes, file, width, height, imageView);
    }

    public static android.text.SpannableString buildHighlightedText(Context context, String text, String highlight) {
        return getSpannableText(text, highlight);
    }

    public static android.text.SpannableString buildSpannableMessage(Context context, String text, String highlight) {
        return getSpannableText(text, highlight);
    }

    /** The text with each given part drawn in its colour and relative size. */
    public static android.text.SpannableString getSpannableText(Context context, String text, java.util.List<com.norvirex.norvirex.model.SpannableTextKt> parts) {
        android.text.SpannableString spannable = new android.text.SpannableString(text);
        for (com.norvirex.norvirex.model.SpannableTextKt part : parts) {
            int start = isEmptyString(part.getTitleData()) ? -1 : text.indexOf(part.getTitleData());
            if (start >= 0) {
                int end = start + part.getTitleData().length();
                spannable.setSpan(new android.text.style.ForegroundColorSpan(part.getTextColor()), start, end, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new android.text.style.RelativeSizeSpan(part.getTextSize()), start, end, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /**
     * A yes/no dialog (dialog_custom_alert) whose message may be styled; a tap on either button
     * closes it and goes to listener with the button (btnPositive or btnNegative).
     */
    public static android.app.Dialog showConfirmDialog(Context context, String title, CharSequence message, String positive, String negative,
                                                       boolean singleAction, final View.OnClickListener listener, boolean cancelable) {
        final android.app.Dialog dialog = new android.app.Dialog(context);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(com.norvirex.jcc.R.layout.dialog_custom_alert);
        dialog.setCancelable(cancelable);
        dialog.findViewById(com.norvirex.jcc.R.id.ivImage).setVisibility(View.GONE);
        setDialogText(dialog, com.norvirex.jcc.R.id.tvTitle, title);
        ((android.widget.TextView) dialog.findViewById(com.norvirex.jcc.R.id.tvMessage)).setText(message);
        setDialogText(dialog, com.norvirex.jcc.R.id.tvNote, "");
        setDialogText(dialog, com.norvirex.jcc.R.id.btnNatural, "");
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        };
        setDialogText(dialog, com.norvirex.jcc.R.id.btnPositive, positive).setOnClickListener(onClick);
        setDialogText(dialog, com.norvirex.jcc.R.id.btnNegative, negative).setOnClickListener(onClick);
        dialog.show();
        return dialog;
    }

    /** Arrange a match, where teams to challenge are found (started by name, like openImage). */
    public static void openFindTeamScreen(Activity activity) {
        android.content.Intent intent = new android.content.Intent();
        intent.setClassName(activity, "com.norvirex.norvirex.team.ArrangeMatchActivityKt");
        activity.startActivity(intent);
    }

    /** How many columns of at least columnWidthDp fit across the screen (at least one). */
    public static int getColumnCount(Context context, int columnWidthDp) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int columns = (int) (metrics.widthPixels / metrics.density / columnWidthDp);
        return Math.max(1, columns);
    }
}
