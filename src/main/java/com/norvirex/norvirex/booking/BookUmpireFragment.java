/*
 * Shows a paged, sortable list of umpires and lets a user call one of them or register as one.
 * Every list load goes through loadBookGrounds, which sends the city filter, contactType, the
 * chosen sort value and paging keys, then builds, replaces or extends the adapter.
 * Pull-to-refresh, load-more, the sort dialog, the reset-filter button and refreshWithFilter all
 * feed that one method. The loading and dataLoaded flags and pageResponse are shared between these
 * paths and decide whether a new request may start. onStop cancels the tagged requests and onStart
 * may resend the list request.
 */
package com.norvirex.norvirex.booking;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.crashlytics.android.Crashlytics;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.AnalyticsHelper;
import com.norvirex.norvirex.ContactUsActivity;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.ServicesContactLogRequest;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.BookGroundModel;
import com.norvirex.norvirex.model.TitleValueModel;
import com.norvirex.jcc.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.orhanobut.logger.Logger;
import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the swipe-refresh listener, the adapter's load-more listener and the sort dialog's
 * selection listener, so all three kinds of events end up in loadBookGrounds.
 */
public class BookUmpireFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, SortDialogFragment.SortSelectionListener {
    /**
     * True from the moment a list request is sent until its callback finishes. While it is set,
     * onRefresh and onLoadMoreRequested send nothing, and onStart resends a first page.
     */
    private boolean loading = false;
    /**
     * Row list handed to the adapter when the adapter is first built. Later refreshes clear it and
     * refill it from the new page.
     */
    private ArrayList<BookGroundModel> bookGrounds;
    /**
     * Sort choices fetched from the server. The list is empty until the first tap on tvSort
     * fetches it, and each later fetch rebuilds it.
     */
    private ArrayList<TitleValueModel> sortOptions = new ArrayList<>();

    @BindView(R.id.rvMatches)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.lnrTop)
    LinearLayout lnrTop;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.tvSort)
    TextView tvSort;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTitleTwo)
    TextView tvTitleTwo;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.btnAction)
    Button btnAction;
    @BindView(R.id.viewEmpty)
    View viewEmpty;
    @BindView(R.id.txt_error)
    TextView txt_error;
    @BindView(R.id.lnr_btm)
    LinearLayout lnr_btm;
    @BindView(R.id.btnActionTwo)
    Button btnActionTwo;


    /**
     * Last successful list response. Its page data gives the next page key, the datetime and the
     * total count.
     */
    private BaseResponse pageResponse;
    /**
     * False while a list request is pending. It also hides the progress bar on later loads,
     * because loadBookGrounds only shows the bar while this is false.
     */
    private boolean dataLoaded;
    /**
     * City filter used when no filter is given. onCreateView switches it to "-1" for logged-in
     * users who have a city set.
     */
    String defaultCityFilter = "1";
    /**
     * City filter used by the most recent list request. Refresh, load-more, sort changes and
     * onStart reuse it.
     */
    String cityFilter;

    /**
     * Fixed at "1" in this fragment. It goes out with list requests and contact logs, and it picks
     * which confirm-dialog text and ContactUsActivity type are used.
     */
    String contactType = "1";

    /**
     * Built only when the first page with rows arrives. It lives on the fragment, not the view, so
     * a recreated view reattaches it in onCreateView.
     */
    private ServicesAdapter adapter;
    @BindView(R.id.txt_tour_title)
    TextView txtContactTitle;
    @BindView(R.id.btn_contact)
    TextView btnContact;

    /**
     * Sort value sent with every list request. It starts empty, is set by onFilterSelected and is
     * passed to the dialog to mark the current choice.
     */
    String selectedSortValue = "";

    /**
     * Binds views and wires up the list, but sends no list request itself. Loading starts from
     * refreshWithFilter, onStart, a pull-to-refresh, a sort choice or the reset button.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_matches_live, container, false);
        ButterKnife.bind(this, view);

        AnalyticsHelper.getInstance(getActivity());
        Fabric.with(getActivity(), new Crashlytics());

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // setPadding takes pixels, so the 8-unit sides are not scaled by screen density.
        recyclerView.setPadding(8, 0, 8, 8);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.green_background_color, R.color.orange_dark, R.color.blue);

        // Created only once, so rows survive the view being destroyed and rebuilt while the
        // fragment stays alive.
        if (bookGrounds == null) {
            bookGrounds = new ArrayList<>();
        }
        // When the view is recreated, the existing adapter and its rows go back onto the new
        // RecyclerView, along with the load-more hook.
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
            adapter.setOnLoadMoreListener(this, recyclerView);
        }

        // The bottom bar holds the "are you an umpire" prompt and its register button, which is
        // handled by registerClicked.
        lnr_btm.setVisibility(View.VISIBLE);

        // Hides any empty state until a load callback decides what to show.
        showEmptyState(false, "");

        txtContactTitle.setText(getActivity().getString(R.string.are_umpire));
        btnContact.setText(getString(R.string.register).toUpperCase());


        // A tap on a row opens the service profile. A tap on a child view either starts the
        // contact flow or shows the photo full screen.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {


                // Skips taps that arrive when the list is empty or the position is negative, so
                // get(position) is not reached with a bad index.
                if (baseQuickAdapter == null || baseQuickAdapter.getData().size() <= 0 || position < 0) {
                    return;
                }
                if (getActivity() == null) {
                    return;
                }

                // The row's service id is passed under the extra key "ecosystemId".
                Intent intentBookGround = new Intent(getActivity(), ServicesProfileActivity.class);
                intentBookGround.putExtra("ecosystemId", ((BookGroundModel) baseQuickAdapter.getData().get(position)).getServiceId());
                startActivity(intentBookGround);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

                if (adapter == null) {
                    return;
                }

                // The tapped row's data comes from this fragment's adapter field, not from the
                // adapter passed to the callback.
                final BookGroundModel model = (BookGroundModel) adapter.getData().get(position);

                if (view.getId() == R.id.btn_contact) {

                    // Contacting needs a logged-in user. A logged-out user gets only a toast and
                    // no dialog.
                    if (NorviRex.getInstance().isUserLoggedOut()) {
                        AppUtils.showToast(getActivity(), getResources().getString(R.string.please_login_msg), 3, false);
                    } else {
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        dialog.dismiss();
                                        // Only the positive button logs the contact and goes on to
                                        // dial. The negative button just closes the dialog.
                                        contactService("" + model.getServiceId(), model.getpMobile(), model.getName());

                                        break;

                                    case DialogInterface.BUTTON_NEGATIVE:
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        };
                        // contactType picks the dialog text. For example, "1" uses the call-umpire
                        // title with the row's name, and any value other than "1", "2" or "3"
                        // shows no dialog at all.
                        if (contactType.equalsIgnoreCase("1")) {
                            AppUtils.showAlertDialog(getActivity(), getString(R.string.title_call_umpire, model.getName()), getString(R.string.msg_call_umpire), "YES", "NO", listener, true);
                        } else if (contactType.equalsIgnoreCase("2")) {
                            AppUtils.showAlertDialog(getActivity(), getString(R.string.title_call_scorer, model.getName()), getString(R.string.msg_call_scorer), "YES", "NO", listener, true);
                        } else if (contactType.equalsIgnoreCase("3")) {
                            AppUtils.showAlertDialog(getActivity(), getString(R.string.title_call_commentator, model.getName()), getString(R.string.msg_call_commentator), "YES", "NO", listener, true);
                        }

                    }
                } else if (view.getId() == R.id.img_pic) {
                    // Tapping the photo opens the row's profile photo full screen.
                    AppUtils.showFullImage(getActivity(), model.getProfilePhoto());
                }

            }
        });

        // The default filter stays "1" for logged-out users and for users whose city id is -1 or
        // 0.
        if (!NorviRex.getInstance().isUserLoggedOut()) {
            if (NorviRex.getInstance().getCurrentUser().getCityId() != -1 &&
                    NorviRex.getInstance().getCurrentUser().getCityId() != 0) {
                // A logged-in user with a city starts with the "-1" city filter instead of "1"; cityFilter
                // copies whichever default applies here, and refreshWithFilter falls back to it on
                // an empty filter.
                defaultCityFilter = "-1";
            }
        }

        // Set here so that onStart, refresh and load-more have a filter even before any load has
        // run.
        cityFilter = defaultCityFilter;
        // Attaches the tvSort tap handler.
        setupSortListener();

        // A failure to log the analytics event is printed and ignored, so view creation still
        // returns the view.
        try {
            AnalyticsHelper.getInstance(getActivity()).logEvent("List_Umpires");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * The first tap fetches the options and opens the dialog when they arrive. Later taps open the
     * dialog from the cached list. If the server returns no options, the next tap fetches again.
     */
    private void setupSortListener() {
        tvSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sortOptions.size() > 0) {
                    showSortDialog();
                } else {
                    loadSortOptions();
                }
            }
        });
    }

    /**
     * Opens the sort dialog with the cached options and the current selection. The chosen option
     * comes back to onFilterSelected.
     */
    private void showSortDialog() {
        FragmentManager ft = getActivity().getSupportFragmentManager();
        SortDialogFragment sortDialogFragment = SortDialogFragment.Companion.newInstance();
        sortDialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);

        Bundle args = new Bundle();
        args.putString("dialog_title", getString(R.string.sort_by));
        args.putString("filterType", "");
        args.putParcelableArrayList("filter_data_list", sortOptions);
        // Passing the current value lets the dialog show which sort is already in use. It is empty
        // until a sort has been chosen.
        args.putString("selectedFilter", selectedSortValue);
        args.putString("filterExtraNote", "");
        sortDialogFragment.setArguments(args);
        sortDialogFragment.setCancelable(true);
        // Sets this fragment, which implements SortSelectionListener, as the dialog's target
        // fragment.
        sortDialogFragment.setTargetFragment(BookUmpireFragment.this, 0);
        sortDialogFragment.show(ft, "fragment_alert");

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Cancels pending requests by tag. contactService also uses the "get_book_service" tag, so a
     * pending contact log is cancelled along with a list load.
     */
    @Override
    public void onStop() {
        ApiCallManager.cancelCall("get_book_service");
        ApiCallManager.cancelCall("getEcosystemSortByList");
        super.onStop();
    }

    /**
     * Pairs with onStop: the loading flag tells whether a list request was still pending when the
     * fragment stopped.
     */
    @Override
    public void onStart() {
        super.onStart();
        // A list request cancelled by onStop is sent again as a first page.
        if (loading) {
            loadBookGrounds(null, null, true, cityFilter);
        }
    }

    /**
     * Logs the contact on the server, then opens the dialer or ContactUsActivity whatever the log
     * result was. A progress dialog covers the request.
     */
    private void contactService(String serviceId, final String phone, String name) {

        final Dialog dialog = AppUtils.showProgressDialog(getActivity(), true);
        ServicesContactLogRequest servicesContactLogRequest = new ServicesContactLogRequest(serviceId, contactType, phone, name);

        // Sends the service id, contactType, phone and name, using the device id and access token
        // as headers, like the other requests here.
        ApiCallManager.enqueue("get_book_service", NorviRex.apiWithHeaders.servicesContactLog(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(), servicesContactLogRequest), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {


                AppUtils.dismissDialog(dialog);
                if (errorResponse != null) {
                    Logger.d("servicesContactLog err " + errorResponse);
                }

                // The response body is read only for logging. On an error it is null and the flow
                // still goes on to dial.
                JsonObject jsonArray = baseResponse != null ? (JsonObject) baseResponse.getData() : null;
                Logger.d("servicesContactLog " + jsonArray);

                // A row with a phone number opens the dialer with that number filled in, and the
                // user still has to place the call. A row without one sends the user to
                // ContactUsActivity instead.
                if (!AppUtils.isEmpty(phone)) {
                    try {
                        // If no activity can handle ACTION_DIAL, the exception is caught and a
                        // not-supported toast is shown.
                        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startActivity(callIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppUtils.showToast(getActivity(), getString(R.string.error_device_not_supported), 1, true);
                    }

                } else {
                    // The contact-us type follows contactType, so "1" sends "UMPIRE". For other
                    // values the intent carries no type extra.
                    Intent intent = new Intent(getActivity(), ContactUsActivity.class);
                    if (contactType.equalsIgnoreCase("1")) {
                        intent.putExtra("extra_contact_type", "UMPIRE");
                    } else if (contactType.equalsIgnoreCase("2")) {
                        intent.putExtra("extra_contact_type", "SCORER");
                    } else if (contactType.equalsIgnoreCase("3")) {
                        intent.putExtra("extra_contact_type", "COMMENTATOR");
                    }
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    /**
     * Fetches the sort options for type "UMPIRE" behind a progress dialog. On success it fills
     * sortOptions and opens the dialog.
     */
    public void loadSortOptions() {
        final Dialog dialog = AppUtils.showProgressDialog(getActivity(), true);
        ApiCallManager.enqueue("getEcosystemSortByList", NorviRex.apiWithHeaders.getEcosystemSortByList(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(), "UMPIRE"), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                AppUtils.dismissDialog(dialog);
                // On an error the server's message is shown as a toast, the cached options stay as
                // they were, and no dialog opens.
                if (errorResponse != null) {
                    Logger.d("err " + errorResponse);
                    AppUtils.showToast(getActivity(), errorResponse.getMessage(), 1, false);
                    return;
                }

                try {
                    JSONArray jsonArray = baseResponse.getJsonArray();
                    Logger.d("", "getEcosystemSortByList: " + jsonArray);
                    // The list is cleared before refilling so a second fetch does not duplicate
                    // entries. A missing "title" or "value" becomes an empty string through
                    // optString.
                    sortOptions.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String title = jsonArray.getJSONObject(i).optString("title");
                        String value = jsonArray.getJSONObject(i).optString("value");
                        sortOptions.add(new TitleValueModel(title, value));
                    }

                    // The dialog also opens when the server returns an empty array. A JSON error
                    // skips it.
                    showSortDialog();
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        });
    }

    /**
     * An empty or null filter falls back to the default. For example, "" with a logged-in user who
     * has a city loads with "-1".
     */
    public void refreshWithFilter(String cityFilter) {
        if (AppUtils.isEmpty(cityFilter)) {
            this.cityFilter = defaultCityFilter;
        } else {
            this.cityFilter = cityFilter;
        }
        // Hides the list and shows the spinner so the old rows are not visible while filtered
        // results load.
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        loadBookGrounds(null, null, true, this.cityFilter);
    }

    /**
     * A null next key with isLoadRefresh true loads the first page and replaces the rows. A next
     * key and datetime from pageResponse with isLoadRefresh false append the following page. The
     * cityFilter argument becomes the stored filter for later calls.
     */
    public void loadBookGrounds(final Long next, final Long datetime, final boolean isLoadRefresh, String cityFilter) {

        this.cityFilter = cityFilter;
        // The spinner shows only when the previous load has not finished. On an ordinary refresh
        // or page load it is already true, so the bar stays hidden.
        if (!dataLoaded) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // These two flags together block onRefresh and onLoadMoreRequested until this callback
        // clears them.
        dataLoaded = false;
        loading = true;
        showEmptyState(false, "");

        // The last two parameters are null for a first page and come from the previous response's
        // page data for later pages.
        ApiCallManager.enqueue("get_book_service", NorviRex.apiWithHeaders.getBookServiceData(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(), cityFilter, contactType, selectedSortValue, next, datetime), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {

                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // On an error, the flags are reset and the swipe spinner stops, so the user can
                // retry.
                if (errorResponse != null) {
                    dataLoaded = true;
                    loading = false;
                    Logger.d("getBookServiceData err " + errorResponse);
                    mSwipeRefreshLayout.setRefreshing(false);

                    // A failed refresh drops the old rows, so an error on pull-to-refresh leaves
                    // an empty list with the error message, not stale results.
                    if (isLoadRefresh && adapter != null) {
                        adapter.getData().clear();
                        bookGrounds.clear();
                    }

                    // When rows remain after a failed page load, the adapter's load-more footer is
                    // put into its failed state.
                    if (adapter != null && adapter.getData().size() > 0) {
                        adapter.loadMoreFail();
                    }

                    // With rows still in bookGrounds, the list stays visible and no empty state is
                    // shown.
                    if (bookGrounds.size() > 0) {
                        return;
                    }
                    showEmptyState(true, errorResponse.getMessage());
                    recyclerView.setVisibility(View.GONE);

                    return;
                } else {
                    // Stored before parsing, so paging and the count use this response even if the
                    // JSON parse below fails.
                    pageResponse = baseResponse;

                    // The count line is refreshed only for first pages, including refreshes and
                    // sort or filter changes, and not when appending.
                    if (next == null) {
                        updateCountText();
                    }

                    ArrayList<BookGroundModel> newUmpires = new ArrayList<>();
                    JsonArray jsonArray = (JsonArray) baseResponse.getData();

                    try {
                        // The Gson array is converted to org.json by going through its string
                        // form.
                        JSONArray jsonMatchesDetail = new JSONArray(jsonArray.toString());

                        BookGroundModel bookGroundData;
                        Logger.d("getBookServiceData " + baseResponse);
                        if (jsonMatchesDetail != null && jsonMatchesDetail.length() > 0) {
                            for (int i = 0; i < jsonMatchesDetail.length(); i++) {
                                JSONObject data = jsonMatchesDetail.getJSONObject(i);

                                bookGroundData = new BookGroundModel();
                                bookGroundData.setServiceId(data.optInt("service_id"));
                                bookGroundData.setName(data.optString("name"));
                                bookGroundData.setType(data.optString("type"));
                                bookGroundData.setAddress(data.optString("address"));
                                bookGroundData.setDescription(data.optString("description"));
                                bookGroundData.setpMobile(data.optString("primary_mobile"));
                                bookGroundData.setsMobile(data.optString("secondary_mobile"));
                                bookGroundData.setPrice(data.optString("price"));
                                bookGroundData.setCityId(data.optInt("city_id"));
                                bookGroundData.setCityName(data.optString("city_name"));
                                bookGroundData.setProfilePhoto(data.optString("profile_photo"));
                                bookGroundData.setMatchCount(data.optString("match_count"));
                                // optDouble gives NaN when "rating" is missing, and the optInt
                                // fields give 0.
                                bookGroundData.setRating((float) data.optDouble("rating"));
                                bookGroundData.setTotalRating(data.optInt("total_rating"));

                                newUmpires.add(bookGroundData);

                            }

                            // The first page with rows creates the adapter on bookGrounds, turns
                            // on load-more, sets the "Umpired" label and registers this fragment
                            // as the load-more listener.
                            if (adapter == null) {
                                bookGrounds.addAll(newUmpires);
                                adapter = new ServicesAdapter(getActivity(), R.layout.raw_book_umpire, bookGrounds, contactType);
                                adapter.setEnableLoadMore(true);
                                adapter.setMatchLabel("Umpired");
                                recyclerView.setAdapter(adapter);
                                adapter.setOnLoadMoreListener(BookUmpireFragment.this, recyclerView);

                                // A response with no page data is treated as the only page, so
                                // load-more is ended at once.
                                if (pageResponse != null && !pageResponse.hasPage()) {
                                    adapter.loadMoreEnd(true);
                                }
                            } else {

                                // A refresh clears both lists and sets the new page as the adapter
                                // data. It re-enables load-more in case an earlier last page had
                                // ended it.
                                if (isLoadRefresh) {
                                    adapter.getData().clear();
                                    adapter.notifyDataSetChanged();
                                    bookGrounds.clear();
                                    bookGrounds.addAll(newUmpires);
                                    adapter.setNewData(newUmpires);
                                    adapter.setEnableLoadMore(true);
                                } else {
                                    // A later page is appended and the load-more footer is reset
                                    // so the next scroll can trigger another page.
                                    adapter.addData(newUmpires);
                                    adapter.loadMoreComplete();
                                }

                                // A next-page key of 0 marks the last page, so load-more is ended
                                // after adding it.
                                if (pageResponse != null && pageResponse.hasPage() && pageResponse.getPage().getNextPage() == 0l) {
                                    adapter.loadMoreEnd(true);
                                }
                            }


                        } else {
                            // An empty first page (a filter with no umpires) clears the rows shown.
                            if (isLoadRefresh && adapter != null) {
                                bookGrounds.clear();
                                adapter.setNewData(newUmpires);
                            }
                            // An empty page that is also the last one still calls adapter.a(true),
                            // but only after 1000 ms on a new Handler, and only once a page with
                            // rows has built the adapter.
                            if (pageResponse != null && pageResponse.hasPage() && pageResponse.getPage().getNextPage() == 0l) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (adapter != null)
                                            adapter.loadMoreEnd(true);
                                    }
                                }, 1000);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // These run on every success, including when parsing failed, so the flags are
                    // always released and the spinner always stops.
                    mSwipeRefreshLayout.setRefreshing(false);
                    dataLoaded = true;

                    // The empty message shows when no adapter has been built yet or it holds no
                    // rows, so a first page that comes back empty still shows it.
                    if (adapter == null || adapter.getData().size() == 0) {
                        showEmptyState(true, getString(R.string.error_book_ground));
                    } else {
                        showEmptyState(false, "");
                    }
                    loading = false;

                }

            }
        });
    }


    /**
     * Shows the top bar on every first-page load. The count appears only when the total is
     * positive, for example "12" filled into umpire_count for a total of 12, and is hidden when
     * the total is 0.
     */
    private void updateCountText() {
        lnrTop.setVisibility(View.VISIBLE);
        if (pageResponse != null && pageResponse.getTotalCount() > 0) {
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText(getString(R.string.umpire_count, "" + pageResponse.getTotalCount()));
        } else {
            tvCount.setVisibility(View.GONE);
        }


    }

    /**
     * A new page is requested only when no load is running, the last load finished, and the
     * response says there is a next page. The request carries the next key, the datetime and the
     * current filter.
     */
    @Override
    public void onLoadMoreRequested() {

        if (!loading && dataLoaded && (pageResponse != null && pageResponse.hasPage()) && pageResponse.getPage().hasNextPage()) {
            loadBookGrounds(pageResponse.getPage().getNextPage(), pageResponse.getPage().getDatetime(), false, cityFilter);
        } else {
            // In every other case, load-more is ended after 1500 ms if no load is pending by then.
            // This includes a request that arrives while a page is still loading.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dataLoaded) {
                        adapter.loadMoreEnd(true);
                    }
                }
            }, 1500);
        }
    }

    /**
     * A pull made while a load is running sends nothing. That running load's callback stops the
     * swipe spinner.
     */
    @Override
    public void onRefresh() {

        if (!loading) {
            loadBookGrounds(null, null, true, cityFilter);
        }

    }

    /**
     * Tied to the reset-filter button in the empty state. It clears the activity's umpire filter
     * and filter badge and reloads from the first page.
     */
    @OnClick(R.id.btnAction)
    public void filterClicked() {
        if (getActivity() != null && getActivity() instanceof BookingActivity && isAdded()) {

            ((BookingActivity) getActivity()).umpireFilter = "";
            ((BookingActivity) getActivity()).setFilterCount(0);
            // This is a refresh load, so the rows are replaced and paging restarts.
            loadBookGrounds(null, null, true, "-1");
        }
    }

    /**
     * Tied to the contact-us button in the empty state. It opens ContactUsActivity with the type
     * "UMPIRE".
     */
    @OnClick(R.id.btnActionTwo)
    public void contactUsClicked() {
        Intent intent = new Intent(getActivity(), ContactUsActivity.class);
        intent.putExtra("extra_contact_type", "UMPIRE");
        startActivity(intent);
    }

    /**
     * Tied to the register button in the bottom bar. Logged-out users get a toast, and logged-in
     * users open the add-umpire screen.
     */
    @OnClick(R.id.btn_contact)
    public void registerClicked() {
        if (NorviRex.getInstance().isUserLoggedOut()) {
            AppUtils.showToast(getActivity(), getString(R.string.please_login_msg), 1, false);
        } else {
            startActivity(new Intent(getActivity(), AddUmpireActivityKt.class));
        }
    }

    /**
     * Called by the sort dialog. The chosen value is stored and the current city filter is
     * reloaded from the first page. A null item changes nothing.
     */
    @Override
    public void onFilterSelected(@org.jetbrains.annotations.Nullable TitleValueModel item) {
        if (item != null) {
            selectedSortValue = item.getValue();
            loadBookGrounds(null, null, true, cityFilter);
        }

    }

    /**
     * Does nothing while the fragment is not attached. Otherwise it either hides the empty view or
     * fills it with the image, the message and the two action buttons.
     */
    private void showEmptyState(boolean show, String msg) {
        if (isAdded()) {
            if (!show) {
                viewEmpty.setVisibility(View.GONE);

            } else {

                // The cast requires viewEmpty's parent to be a RelativeLayout. The top margin of
                // 10 is applied in pixels.
                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) viewEmpty.getLayoutParams();
                int leftMargin = 0;
                int topMargin = 10;
                int rightMargin = 0;
                int bottomMargin = 0;

                params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);

                viewEmpty.setLayoutParams(params);
                viewEmpty.setVisibility(View.VISIBLE);
                ivImage.setVisibility(View.VISIBLE);
                ivImage.setImageResource(R.drawable.ecosystem_blank_state);

                tvTitle.setText(msg);
                tvDetail.setVisibility(View.GONE);
                // This button runs filterClicked, which clears the filter and reloads.
                btnAction.setVisibility(View.VISIBLE);
                btnAction.setText(getString(R.string.reset_filter));


                tvTitleTwo.setVisibility(View.VISIBLE);
                tvTitleTwo.setText(getString(R.string.umpire_contact_note));
                // This button runs contactUsClicked.
                btnActionTwo.setVisibility(View.VISIBLE);
                btnActionTwo.setText(getString(R.string.contact_us));

            }

        }
    }

}
