/*
 * Shows the signed-in user's notifications in a paged list with pull-to-refresh, load-more,
 * tap-to-open and swipe-left-to-delete. onCreate binds the views and, when the network is up,
 * calls setupList, which starts fetchNotifications for the first page. The first successful
 * response creates the adapter and does one-time setup; later responses either replace the list on
 * refresh or append a page on load-more. Two flags shared by all callbacks steer this: requesting
 * blocks overlapping fetches, and loaded marks that the last fetch finished. lastResponse keeps
 * the latest paging info so onLoadMoreRequested can ask for the next page.
 */
package com.norvirex.norvirex.notification;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norvirex.android.font.span.CustomTypefaceSpan2;
import com.norvirex.android.util.AppPreferences;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.android.view.TextView;
import com.norvirex.android.view.WrapContentLinearLayoutManager;
import com.norvirex.norvirex.BaseActivity;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.ReadNotificationRequest;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.NotificationModel;
import com.norvirex.jcc.R;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        NotificationSwipeCallback.OnSwipeListener {

    @BindView(R.id.layoutEmptyView)
    View viewEmpty;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.layoutNoInternet)
    LinearLayout layoutNoInternet;
    @BindView(R.id.recycle_notification)
    RecyclerView recycleNotification;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * False while a fetch is pending. It starts false, so the first fetch shows the centre
     * progress bar, and a 1500 ms delayed check reads it before ending load-more.
     */
    private boolean loaded;
    /**
     * Latest successful response, kept only for its paging info (hasPage, nextPage, datetime).
     */
    private BaseResponse lastResponse;
    NotificationAdapter adapter;
    /**
     * Backing list handed to the adapter. onItemSwiped indexes it by adapter position, so it must
     * stay in step with adapter.getData().
     */
    ArrayList<NotificationModel> notifications = new ArrayList<>();
    /**
     * True from the moment a fetch is queued until its callback finishes. onRefresh and
     * onLoadMoreRequested do nothing while it is set.
     */
    private boolean requesting = false;
    private WrapContentLinearLayoutManager layoutManager;

    final ThreadLocal<com.chad.library.adapter.base.listener.SimpleClickListener> threadLocalHolder = new ThreadLocal<com.chad.library.adapter.base.listener.SimpleClickListener>() {
        @Override
        protected com.chad.library.adapter.base.listener.SimpleClickListener initialValue() {
            return createTouchListener();
        }

        protected com.chad.library.adapter.base.listener.SimpleClickListener createTouchListener() {
            final com.chad.library.adapter.base.listener.SimpleClickListener listener = new com.chad.library.adapter.base.listener.SimpleClickListener() {
            };
            return listener;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);

        layoutNoInternet.setVisibility(View.GONE);
        if (!AppUtils.isNetworkAvailable(this)) {
            progressBar.setVisibility(View.GONE);
            // Without a network the list is not set up at all; it is built only when the retry
            // view is clicked and runs setupList.
            setupRetryViewListener(R.id.layoutNoInternet, R.id.swipeLayout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setupList();
                }
            });
        } else {
            setupList();
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.title_notification_activity));
    }

    private void setupList() {
        layoutManager = new WrapContentLinearLayoutManager(this);
        recycleNotification.setLayoutManager(layoutManager);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.colorPrimary, R.color.green_background_color,
                R.color.orange_dark, R.color.blue);
        // Null page and datetime ask for the first page. pullToRefresh is false here because no
        // adapter exists yet to clear.
        fetchNotifications(null, null, false);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_squd_refresh, menu);
        // The settings entry is shown and the refresh entry from the shared menu is hidden, since
        // refresh is done by swiping down.
        menu.findItem(R.id.action_settings).setVisible(true);
        menu.findItem(R.id.action_refresh).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            AppUtils.finishActivity(NotificationActivity.this);
        } else if (id == R.id.action_settings) {
            Intent intent = new Intent(this, NotificationCategoriesActivityKt.class);
            startActivity(intent);
            AppUtils.applyTransition(this, true);
        }

        // The superclass is still called after handling home or settings, so BaseActivity also
        // sees every selection.
        return super.onOptionsItemSelected(item);
    }

    private void fetchNotifications(final Long nextPage, Long datetime, final boolean pullToRefresh) {

        // The centre progress bar shows only when the previous fetch did not finish loading, such
        // as the first fetch. A refresh relies on the swipe spinner and a load-more on the adapter
        // footer.
        if (!loaded) {
            progressBar.setVisibility(View.VISIBLE);
        }

        loaded = false;
        requesting = true;
        // Requests up to 100 notifications of type "ALL" for the current user. nextPage and
        // datetime come from the previous page's info on load-more and are null otherwise.
        ApiCallManager.enqueue("endorse-player", NorviRex.apiWithHeaders.getNotifications(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(), NorviRex.getInstance().getCurrentUser().getUserId(), "ALL", 100, nextPage, datetime), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                progressBar.setVisibility(View.GONE);
                swipeLayout.setRefreshing(false);
                if (errorResponse != null) {
                    loaded = true;
                    requesting = false;
                    Logger.d("err " + errorResponse);
                    // On error, items already shown are kept; the empty view with the server's
                    // message appears only when nothing is listed.
                    if (notifications.size() == 0) {
                        showEmptyState(true, errorResponse.getMessage());
                    }
                } else {
                    // The empty view is hidden before parsing and shown again further down only if
                    // the list ends up empty.
                    showEmptyState(false, "");
                    lastResponse = baseResponse;
                    // The response data is expected to be a JSON array of notification objects.
                    JsonArray jsonArray = (JsonArray) baseResponse.getData();
                    if (jsonArray != null) {
                        Logger.d("jsonArray " + jsonArray.toString());
                        try {
                            ArrayList<NotificationModel> list = new ArrayList<>();
                            // The Gson tree is turned into an org.json array by serialising it to
                            // text, because NotificationModel is built from an org.json
                            // JSONObject.
                            JSONArray jArray = new JSONArray(jsonArray.toString());
                            NotificationModel notificationModel;
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject jsonObject = jArray.getJSONObject(i);
                                notificationModel = new NotificationModel(jsonObject);
                                list.add(notificationModel);
                            }

                            // A null adapter means this is the first successful response, so the
                            // adapter, click and swipe handling, guide and settings prompt are
                            // each set up once here. Every later response takes the else branch.
                            if (adapter == null) {
                                notifications.addAll(list);
                                adapter = new NotificationAdapter(NotificationActivity.this, notifications);
                                recycleNotification.setItemAnimator(new DefaultItemAnimator());
                                adapter.setEnableLoadMore(true);
                                recycleNotification.setAdapter(adapter);

                                // touch listener
                                recycleNotification.addOnItemTouchListener(new OnItemClickListener() {
                                    @Override
                                    public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {

                                        // An unread item is marked READ locally and redrawn at
                                        // once, while readAndOpen tells the server and navigates
                                        // only after it replies. A read item opens straight away.
                                        if (adapter.getData().get(position).getStatus().equalsIgnoreCase("UNREAD")) {
                                            readAndOpen(adapter.getData().get(position));
                                            adapter.getData().get(position).setStatus("READ");
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            // A null intent means no screen matches this
                                            // notification, and the tap does nothing.
                                            Intent intent = AppUtils.getNotificationIntent(NotificationActivity.this, adapter.getData().get(position).getType(), adapter.getData().get(position).getId(), adapter.getData().get(position).getMappingId(), true, false);
                                            if (intent != null) {
                                                startActivity(intent);
                                                AppUtils.applyTransition(NotificationActivity.this, true);
                                            }
                                        }
                                    }
                                });
                                // Binding the load-more listener to the RecyclerView makes the
                                // adapter call onLoadMoreRequested when the list is scrolled to
                                // its end.
                                adapter.setOnLoadMoreListener(NotificationActivity.this, recycleNotification);

                                // A first response with no paging info has no further pages, so
                                // load-more ends immediately without a footer.
                                if (lastResponse != null && !lastResponse.hasPage()) {
                                    adapter.loadMoreEnd(true);
                                }

                                // Zero drag flags and LEFT as the only swipe direction: rows can
                                // be swiped left to delete but not reordered. Swipes are reported
                                // to onItemSwiped.
                                NotificationSwipeCallback itemTouchHelperCallback = new NotificationSwipeCallback(0, ItemTouchHelper.LEFT, NotificationActivity.this);
                                ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
                                mItemTouchHelper.attachToRecyclerView(recycleNotification);
                                // The 500 ms delay lets the first row be laid out.
                                // findViewByPosition(0) yields null for an empty list, which
                                // showDeleteGuide handles, and any other exception is caught here.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        try {
                                            showDeleteGuide(recycleNotification.getLayoutManager().findViewByPosition(0));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, 500);


                                //show dialog for Notification Settings once, if notifications are disabled
                                if (!NotificationManagerCompat.from(NotificationActivity.this).areNotificationsEnabled()
                                        && !AppPreferences.getInstance(NotificationActivity.this, PrefKeys.PREF_NAME).getBoolean("pref_dialog_shown_for_noti_settings", false)) {

                                    // Only the positive button opens notification categories; any
                                    // other click does nothing in this listener.
                                    View.OnClickListener onClickListener = new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (v.getId() == R.id.btnPositive) {
                                                Intent intent = new Intent(NotificationActivity.this, NotificationCategoriesActivityKt.class);
                                                startActivity(intent);
                                                AppUtils.applyTransition(NotificationActivity.this, true);
                                            }
                                        }
                                    };

                                    // The flag is saved before the dialog is shown, so the prompt
                                    // appears at most once whichever button is pressed.
                                    AppPreferences.getInstance(NotificationActivity.this, PrefKeys.PREF_NAME).putBoolean("pref_dialog_shown_for_noti_settings", true);
                                    AppUtils.showAlertDialog(NotificationActivity.this, getString(R.string.notification_setting_info_title), getString(R.string.notification_setting_info_msg), getString(R.string.goto_settings), getString(R.string.btn_cancel), true, onClickListener, true);
                                }

                            } else {
                                // A refresh replaces everything with the first page and re-enables
                                // load-more, which an earlier last page may have ended.
                                if (pullToRefresh) {
                                    adapter.getData().clear();
                                    notifications.clear();
                                    notifications.addAll(list);
                                    adapter.setNewData(notifications);
                                    adapter.setEnableLoadMore(true);
                                } else {
                                    // A load-more appends the new page and clears the footer's
                                    // loading state.
                                    adapter.addData(list);
                                    adapter.loadMoreComplete();
                                }

                                // A nextPage of 0 marks the last page. For example, a response
                                // with page info and nextPage 0 ends load-more so no further
                                // request is made.
                                if (baseResponse != null && baseResponse.hasPage() && baseResponse.getPage().getNextPage() == 0L) {
                                    adapter.loadMoreEnd(true);
                                }

                            }
                            swipeLayout.setRefreshing(false);
                            loaded = true;
                            // Covers both a refresh and a first load that return an empty array.
                            if (notifications.size() == 0) {
                                showEmptyState(true, getString(R.string.no_notification_data_found));
                            }
                            // requesting is only cleared here, when the data array is null, or on
                            // an error. If JSON parsing throws, it stays true and blocks any
                            // further refresh or load-more.
                            requesting = false;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A null data array adds nothing and leaves the empty view hidden, even
                        // when the list is empty.
                        loaded = true;
                        requesting = false;
                    }
                }
            }
        });
    }

    /**
     * Reports the notification as read by its notificationId, then opens its target screen.
     */
    private void readAndOpen(final NotificationModel notification) {
        progressBar.setVisibility(View.VISIBLE);
        ReadNotificationRequest readNotificationRequest = new ReadNotificationRequest(notification.getNotificationId());

        ApiCallManager.enqueue("endorse-player", NorviRex.apiWithHeaders.readNotification(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(), readNotificationRequest), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                progressBar.setVisibility(View.GONE);

                if (swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                }

                if (errorResponse != null) {
                    Logger.d("err " + errorResponse);
                }

                // Navigation waits for a response object, so a failed request only logs and the
                // user stays on this list. The item was already shown as read locally.
                if (baseResponse != null) {
                    JsonObject jsonObject = (JsonObject) baseResponse.getData();
                    if (jsonObject != null) {
                        Logger.d("jsonObject " + jsonObject.toString());
                    }

                    Intent intent = AppUtils.getNotificationIntent(NotificationActivity.this, notification.getType(), notification.getId(), notification.getMappingId(), true, false);
                    if (intent != null) {
                        startActivity(intent);
                        AppUtils.applyTransition(NotificationActivity.this, true);
                    }
                }
            }
        });
    }

    /**
     * The row was already removed from the list before this runs. The reply is only logged, so a
     * failed delete does not bring the row back.
     */
    private void deleteNotification(final NotificationModel notification) {
        progressBar.setVisibility(View.VISIBLE);

        ApiCallManager.enqueue("endorse-player", NorviRex.apiWithHeaders.deleteNotification(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(), notification.getNotificationId()), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                progressBar.setVisibility(View.GONE);

                if (swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                }

                if (errorResponse != null) {
                    Logger.d("err " + errorResponse);
                }

                if (baseResponse != null) {
                    JsonObject jsonObject = (JsonObject) baseResponse.getData();
                    if (jsonObject != null) {
                        Logger.d("jsonObject " + jsonObject.toString());
                    }
                }
            }
        });
    }

    /**
     * Showing sets the notification blank-state image, puts msg in the title and hides the detail
     * line; hiding just removes the whole empty view.
     */
    private void showEmptyState(boolean show, String msg) {
        if (show) {
            viewEmpty.setVisibility(View.VISIBLE);
            ivImage.setImageResource(R.drawable.notification_blankstate);
            tvTitle.setText(msg);
            tvDetail.setVisibility(View.GONE);
        } else {
            viewEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh is ignored while another fetch runs; that fetch's callback still stops the
        // swipe spinner.
        if (!requesting) {
            fetchNotifications(null, null, true);
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // The next page is fetched only when no request is running, the last one finished, and its
        // page info reports a next page. The page's datetime is sent along with the page number.
        if (!requesting && loaded && lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().hasNextPage()) {
            fetchNotifications(lastResponse.getPage().getNextPage(),
                    lastResponse.getPage().getDatetime(), false);
        } else {
            // Otherwise, after 1500 ms load-more is ended, but only if loading has finished by
            // then; while a fetch is still running, loaded is false and the footer is left alone.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (loaded) {
                        adapter.loadMoreEnd(true);
                    }
                }
            }, 1500);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (getSupportActionBar() != null) {
            // The title is wrapped in a span using the Roboto Slab regular font across its whole
            // length. With no support action bar, the default title handling is used instead.
            SpannableString s = new SpannableString(title);
            s.setSpan(new CustomTypefaceSpan2(this, getString(R.string.font_roboto_slab_regular)), 0, s.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            getSupportActionBar().setTitle(s);
            AppUtils.setActionBarTitle(s.toString(), getSupportActionBar(), this);
        } else {
            super.setTitle(title);
        }
    }

    @Override
    public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int direction, int pos) {
        // Adapter positions at or past the end of notifications have no model to delete and are
        // ignored.
        if (viewHolder.getAdapterPosition() >= notifications.size()) {
            return;
        }

        // The model is read before removal because removing the row shifts the positions that
        // follow.
        NotificationModel model = notifications.get(viewHolder.getAdapterPosition());
        adapter.removeItem(viewHolder.getAdapterPosition());
        deleteNotification(model);
    }

    private void showDeleteGuide(View view) {
        if (view == null) {
            Logger.d("VIEW NULL");
            return;
        }

        AppPreferences prefs = AppPreferences.getInstance(this, PrefKeys.PREF_NAME);
        // Returns early if the guide has already been shown once.
        if (prefs.getBoolean("key_notification_delete", false)) {//if viewed
            return;
        }
        try {
            final TapTargetSequence tapTargetSequence = new TapTargetSequence(this);
            TapTarget target = buildGuide(view, getString(R.string.noti_delete_help_title), getString(R.string.delete_noti_help_detail), R.color.guide_white_target_circle_color);
            if (target != null) {
                tapTargetSequence.targets(target);
                tapTargetSequence.continueOnCancel(true);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        tapTargetSequence.start();
                    }
                }, 1500);
                // The shown flag is saved when the target is built, before the sequence starts
                // 1500 ms later.
                prefs.putBoolean("key_notification_delete", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private TapTarget buildGuide(View view, String title, String desc, int color) {
        try {
            // The colours are passed as colour resource ids. Any exception while building the
            // target makes this return null, and showDeleteGuide then skips the guide.
            return TapTarget.forView(view, title, desc)
                    .outerCircleColor(R.color.guide_outer_circle_color)      // Specify a color for the outer circle
                    .targetCircleColor(color)   // Specify a color for the target circle
                    .titleTextColor(color)      // Specify the color of the title text
                    .descriptionTextColor(color)            // Specify the color of the description text
                    .dimColor(R.color.black)            // Dim behind the view with the given color
                    .cancelable(true)                   // Whether tapping outside the outer circle dismisses the view
                    .tintTarget(true)                   // Whether to tint the target view's color
                    .drawShadow(false);
        } catch (Exception e) {
            return null;
        }
    }
}
