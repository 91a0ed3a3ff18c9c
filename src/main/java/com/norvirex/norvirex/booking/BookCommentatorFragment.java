/*
 * Shows a paged, pull-to-refresh list of commentators for a city, with a sort dialog, an empty
 * state with reset and contact actions, and a contact flow that logs each contact to the server
 * before dialing or opening the contact form. loadCommentators sends a request tagged
 * "get_book_service" with cityId, contactType, sortFilter, page and datetime. Its callback turns
 * the JSON array into BookGroundModel rows, creates the adapter on the first page that has rows,
 * and afterwards either replaces or appends rows. The flags loading and dataLoaded, plus the page
 * info in lastResponse, decide when onLoadMoreRequested asks for the next page. Sort options are
 * fetched on the first tap, cached, and a choice comes back through onFilterSelected as a fresh
 * first-page load.
 */
package com.norvirex.norvirex.booking;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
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
 * Serves as its own pull-to-refresh listener, load-more listener and sort-dialog listener, so
 * every reload path ends in loadCommentators.
 */
public class BookCommentatorFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, FilterDialogFragment.SortByListener {

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rvMatches)
    RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.txt_error)
    TextView txt_error;
    @BindView(R.id.lnrTop)
    LinearLayout lnrTop;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.lnr_btm)
    LinearLayout lnr_btm;
    @BindView(R.id.txt_tour_title)
    TextView txtContactTitle;
    @BindView(R.id.btn_contact)
    TextView btnContact;
    @BindView(R.id.viewEmpty)
    View viewEmpty;
    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.btnAction)
    Button btnAction;
    @BindView(R.id.btnActionTwo)
    Button btnActionTwo;
    @BindView(R.id.tvTitleTwo)
    TextView tvTitleTwo;
    @BindView(R.id.tvSort)
    TextView tvSort;

    /**
     * Set to false when a list request starts and true when its response has been handled.
     * Together with loading it gates paging and the delayed loadMoreEnd, and while it is false a
     * new load also shows the progress bar.
     */
    private boolean dataLoaded;
    private ServicesAdapter adapter;
    /**
     * Holds the last successful list response; errors leave it unchanged, so paging continues from
     * the last good page info.
     */
    private BaseResponse lastResponse;
    /**
     * Stays true from the moment a list request is sent until its callback finishes; onRefresh
     * ignores pulls while it is set, and onStart resends when it is still set.
     */
    private boolean loading = false;
    /**
     * Passed to the adapter when the adapter is created, and cleared and refilled with each
     * refreshed first page.
     */
    private ArrayList<BookGroundModel> commentators;
    /**
     * Sent as the city with every list request; loadCommentators overwrites it with whatever city
     * it is given.
     */
    String cityId;
    /**
     * Empty until loadSortOptions succeeds; once it has entries, tapping sort opens the dialog
     * without another request.
     */
    private ArrayList<TitleValueModel> sortOptions = new ArrayList<>();

    /**
     * Used by reloadForCity when it gets an empty id; onCreateView may change it to "-1".
     */
    String defaultCityId = "1";
    /**
     * Sent to the server with list and contact-log requests, and picks the dialog text and
     * contact-form type; with "3" the commentator variants are used.
     */
    String contactType = "3";
    /**
     * Empty until a sort option is chosen; it is then sent with every page and refresh, and
     * preselected in the dialog.
     */
    String sortFilter = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_matches_live, container, false);
        ButterKnife.bind(this, view);

        AnalyticsHelper.getInstance(getActivity());
        Fabric.with(getActivity(), new Crashlytics());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The padding values are raw pixels, not dp.
        recyclerView.setPadding(8, 0, 8, 8);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.green_background_color, R.color.orange_dark,
                R.color.blue);
        commentators = new ArrayList<>();
        // The bottom bar invites the user to register as a commentator through btn_contact.
        lnr_btm.setVisibility(View.VISIBLE);
        // Keeps the empty view hidden until a response arrives. No list request is sent here; the
        // list is fetched when one of the load methods is called.
        showEmptyState(false, "");
        txtContactTitle.setText(getActivity().getString(R.string.are_commentator));
        btnContact.setText(getString(R.string.register).toUpperCase());

        // Whole-row taps open the profile, while taps on a row's call button or photo arrive
        // through onItemChildClick.
        recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Ignores taps that arrive while the list is empty or the fragment is detached.
                if (baseQuickAdapter == null || baseQuickAdapter.getData().size() <= 0 || position < 0 || getActivity() == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), ServicesProfileActivity.class);
                // The row's serviceId is what the profile screen receives as "ecosystemId".
                intent.putExtra("ecosystemId", ((ArrayList<BookGroundModel>) baseQuickAdapter.getData()).get(position).getServiceId());
                startActivity(intent);

            }


            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Reads the row from the fragment's adapter field, because the parameter of the
                // same name hides it.
                if (BookCommentatorFragment.this.adapter == null)
                    return;
                final BookGroundModel ground = BookCommentatorFragment.this.adapter.getData().get(position);
                if (view.getId() == R.id.btn_contact) {
                    // Contacting a commentator requires login; guests only get a toast.
                    if (NorviRex.getInstance().isUserLoggedOut()) {
                        AppUtils.showToast(getActivity(), getResources().getString(R.string.please_login_msg), 3, false);
                    } else {
                        DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // On YES the contact is logged and then the dialer or contact form
                                // opens; NO only closes the dialog.
                                switch (which) {
                                    case Dialog.BUTTON_POSITIVE:
                                        // Yes button clicked
                                        dialog.dismiss();
                                        logContactAndCall("" + ground.getServiceId(), ground.getpMobile(), ground.getName());

                                        break;
                                    case Dialog.BUTTON_NEGATIVE:
                                        // No button clicked
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        };

                        // The dialog text follows contactType; any value other than "1", "2" or
                        // "3" shows no dialog, so no call is made.
                        if (contactType.equalsIgnoreCase("1")) {
                            AppUtils.showAlertDialog(getActivity(), getString(R.string.title_call_umpire, ground.getName()), getString(R.string.msg_call_umpire), "YES", "NO", dialogListener, true);

                        } else if (contactType.equalsIgnoreCase("2")) {
                            AppUtils.showAlertDialog(getActivity(), getString(R.string.title_call_scorer, ground.getName()), getString(R.string.msg_call_scorer), "YES", "NO", dialogListener, true);
                        } else if (contactType.equalsIgnoreCase("3")) {
                            AppUtils.showAlertDialog(getActivity(), getString(R.string.title_call_commentator, ground.getName()), getString(R.string.msg_call_commentator), "YES", "NO", dialogListener, true);
                        }
                    }
                } else if (view.getId() == R.id.img_pic) {
                    AppUtils.showFullImage(BookCommentatorFragment.this.getActivity(), ground.getProfilePhoto());
                }

            }


        });
        // A signed-in user with a city gets "-1" here; guests and users without a city keep "1".
        if (!NorviRex.getInstance().isUserLoggedOut() && (NorviRex.getInstance().getCurrentUser().getCityId() != -1 && NorviRex.getInstance().getCurrentUser().getCityId() != 0)) {
            defaultCityId = "-1";
        }
        cityId = defaultCityId;

        bindSortButton();

        // An analytics failure is caught so that it cannot stop the view from being returned.
        try {
            AnalyticsHelper.getInstance(getActivity()).logEvent("List_Commentators");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    private void bindSortButton() {

        tvSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap fetches the options, and the fetch then opens the dialog itself;
                // later taps reuse the cache.
                if (sortOptions.size() > 0)
                    showSortDialog();
                else
                    loadSortOptions();
            }
        });
    }

    private void showSortDialog() {
        // Uses the activity's fragment manager, so this method needs the fragment to be attached.
        android.support.v4.app.FragmentManager ft = getActivity().getSupportFragmentManager();

        FilterDialogFragment newFragment = FilterDialogFragment.Companion.newInstance();
        newFragment.setStyle(android.support.v4.app.DialogFragment.STYLE_NO_TITLE, 0);

        Bundle args = new Bundle();
        args.putString("dialog_title", getString(R.string.sort_by));
        args.putString("filterType", "");
        // The cached options and the current sortFilter let the dialog mark the active choice.
        args.putParcelableArrayList("filter_data_list", sortOptions);
        args.putString("selectedFilter", sortFilter);
        args.putString("filterExtraNote", "");
        newFragment.setArguments(args);


        newFragment.setCancelable(true);
        // Setting the target lets the dialog hand the chosen option back through onFilterSelected.
        newFragment.setTargetFragment(BookCommentatorFragment.this, 0);
        // Show the dialog.
        newFragment.show(ft, "fragment_alert");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStop() {
        // Cancels pending list, contact-log and sort requests, because the contact log shares the
        // "get_book_service" tag. A cancelled list load leaves loading true, which is how onStart
        // knows to resend it.
        ApiCallManager.cancelCall("get_book_service");
        ApiCallManager.cancelCall("getEcosystemSortByList");
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A list request cancelled by onStop is sent again as a first page.
        if (loading) {
            // Any page that was being fetched is dropped and the list restarts from the first page
            // for the stored cityId.
            loadCommentators(null, null, true, cityId);
        }
    }

    public void reloadForCity(String cityId) {
        // An empty id falls back to defaultCityId, so the request always carries a city.
        if (AppUtils.isEmptyString(cityId)) {
            this.cityId = defaultCityId;
        } else {
            this.cityId = cityId;
        }

        // The list stays hidden behind the progress bar until the response callback shows it
        // again.
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        loadCommentators(null, null, true, this.cityId);
    }

    private void logContactAndCall(String serviceId, final String mobile, final String name) {

        // The progress dialog stays up until the contact-log response arrives, whatever its
        // outcome.
        final Dialog dialog = AppUtils.showProgress(getActivity(), true);

        ServicesContactLogRequest log = new ServicesContactLogRequest(serviceId, contactType, mobile, name);

        // The callback below does not depend on err, so the dialer or contact form opens whether
        // or not the log succeeded.
        ApiCallManager.enqueue("get_book_service", NorviRex.apiWithHeaders.servicesContactLog(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(), log), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse baseResponse) {
                AppUtils.hideProgress(dialog);
                if (err != null) {
                    Logger.d("servicesContactLog err " + err);
                }
                Logger.d("servicesContactLog " + (baseResponse != null ? (JsonObject) baseResponse.getData() : null));
                // With a mobile number it opens the dialer prefilled through a tel: URI;
                // ACTION_DIAL does not place the call.
                if (!AppUtils.isEmptyString(mobile)) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppUtils.showToast(getActivity(), getString(R.string.error_device_not_supported), 1, true);
                    }
                } else {
                    // With no number the user is sent to the contact form, tagged by contactType;
                    // with "3" the tag is "COMMENTATOR".
                    Intent intent = new Intent(getActivity(), ContactUsActivity.class);
                    if (contactType.equalsIgnoreCase("1"))
                        intent.putExtra("extra_contact_type", "UMPIRE");
                    else if (contactType.equalsIgnoreCase("2"))
                        intent.putExtra("extra_contact_type", "SCORER");
                    else if (contactType.equalsIgnoreCase("3")) {
                        intent.putExtra("extra_contact_type", "COMMENTATOR");

                    }
                    getActivity().startActivity(intent);
                }
            }
        });

    }

    /**
     * A null page and datetime ask for the first page. isRefresh true replaces the shown rows, and
     * false appends them. For example, if the first response reports nextPage 2,
     * onLoadMoreRequested later calls this with 2L, that response's datetime and isRefresh false.
     */
    public void loadCommentators(final Long page, Long datetime, final boolean isRefresh, final String cityId) {
        this.cityId = cityId;
        // The progress bar shows only while no response has been handled since the last load
        // began, so pull-to-refresh relies on the swipe spinner instead.
        if (!dataLoaded)
            progressBar.setVisibility(View.VISIBLE);
        dataLoaded = false;
        loading = true;

        // Hides any earlier empty state while the request is running.
        showEmptyState(false, "");
        ApiCallManager.enqueue("get_book_service", NorviRex.apiWithHeaders.getBookServiceData(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(), cityId, contactType, sortFilter, page, datetime), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse baseResponse) {
                // Both outcomes hide the progress bar and show the list; later steps hide the list
                // again if nothing is shown.
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // Clearing the flags on error lets a later refresh or page request go ahead.
                if (err != null) {
                    dataLoaded = true;
                    loading = false;
                    Logger.d("getBookServiceData err " + err);

                    mSwipeRefreshLayout.setRefreshing(false);
                    // A failed refresh empties the rows, so stale results from an earlier city or
                    // sort are not left on screen.
                    if (isRefresh && adapter != null) {
                        adapter.getData().clear();
                        commentators.clear();
                    }
                    // Completes the load-more footer only when rows exist, so a failed page
                    // request does not leave the footer spinning.
                    if (adapter != null && adapter.getData().size() > 0)
                        adapter.loadMoreComplete();
                    // With nothing to show, the server's error message becomes the empty-state
                    // title.
                    if (commentators.size() <= 0) {
                        showEmptyState(true, err.getMessage());
                        recyclerView.setVisibility(View.GONE);
                    }
                    return;
                }
                lastResponse = baseResponse;
                // Only a first page updates the count header; appended pages keep the total from
                // the first.
                if (page == null)
                    showCommentatorCount();
                ArrayList<BookGroundModel> tmpCommentators = new ArrayList<BookGroundModel>();

                // The Gson array is turned into text and parsed again as an org.json array to fit
                // the parser on BookGroundModel.
                JsonArray jsonArray = (JsonArray) baseResponse.getData();
                try {
                    JSONArray commentatorArray = new JSONArray(jsonArray.toString());

                    Logger.d("getBookServiceData " + baseResponse);
                    if (commentatorArray == null || commentatorArray.length() <= 0) {
                        // An empty first page (a filter with no commentators) clears the rows shown.
                        if (isRefresh && adapter != null) {
                            commentators.clear();
                            adapter.setNewData(tmpCommentators);
                        }
                        // A nextPage of 0 marks the last page; ending load-more is delayed one
                        // second.
                        if (lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().getNextPage() == 0) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The adapter is only created once a page with rows has arrived
                                    if (adapter != null)
                                        adapter.loadMoreEnd(true);
                                }
                            }, 1000);
                        }

                    } else {
                        // Each array element becomes one row through setCommentatorData; a bad
                        // element throws and stops the loop.
                        for (int i = 0; i < commentatorArray.length(); i++) {
                            JSONObject commentator = commentatorArray.getJSONObject(i);
                            BookGroundModel commentatorModel = new BookGroundModel();
                            commentatorModel.setCommentatorData(commentator);
                            tmpCommentators.add(commentatorModel);
                        }
                        if (adapter == null) {
                            commentators.addAll(tmpCommentators);

                            // The adapter is built once over the commentators list and reused for
                            // every later page, refresh, city and sort.
                            adapter = new ServicesAdapter(getActivity(), R.layout.raw_book_umpire, commentators, contactType);
                            adapter.setEnableLoadMore(true);
                            recyclerView.setAdapter(adapter);
                            adapter.setMatchLabel("");
                            // Registering here is what makes scrolling to the end call
                            // onLoadMoreRequested.
                            adapter.setOnLoadMoreListener(BookCommentatorFragment.this, recyclerView);

                            // A response with no page info is treated as a single page, so
                            // load-more ends at once.
                            if (lastResponse != null && !lastResponse.hasPage()) {
                                adapter.loadMoreEnd(true);
                            }
                        } else {
                            // A refresh replaces all rows and turns load-more back on, because an
                            // earlier loadMoreEnd would otherwise keep paging off.
                            if (isRefresh) {
                                adapter.getData().clear();
                                commentators.clear();
                                commentators.addAll(tmpCommentators);
                                adapter.setNewData(tmpCommentators);
                                adapter.setEnableLoadMore(true);
                            } else {
                                // Appends the next page and frees the footer for the next request.
                                adapter.addData(tmpCommentators);
                                adapter.loadMoreComplete();
                            }

                            // For example, nextPage 0 after page 3 ends paging, while nextPage 4
                            // leaves it open for the next scroll.
                            if (lastResponse != null && lastResponse.hasPage()) {
                                if (lastResponse.getPage().getNextPage() == 0) {
                                    adapter.loadMoreEnd(true);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mSwipeRefreshLayout.setRefreshing(false);
                dataLoaded = true;
                // Any successful response that leaves no rows shows the generic no-results message
                // with its reset and contact buttons.
                if (adapter == null || adapter.getData().size() == 0) {
                    showEmptyState(true, getString(R.string.error_book_ground));
                } else
                    showEmptyState(false, "");
                loading = false;
            }
        });
    }

    private void showCommentatorCount() {
        lnrTop.setVisibility(View.VISIBLE);
        // For example, a total count of 25 shows the commentator_count text with "25", while a
        // count of 0 hides the label.
        if (lastResponse != null && lastResponse.getTotalCount() > 0) {
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText(getString(R.string.commentator_count, String.valueOf(lastResponse.getTotalCount())));
        } else {
            tvCount.setVisibility(View.GONE);
        }
    }

    public void loadSortOptions() {
        final Dialog dialog = AppUtils.showProgress(getActivity(), true);

        // Asks for the sort options of the "COMMENTATOR" list, with the same device id and token
        // as the list request.
        ApiCallManager.enqueue("getEcosystemSortByList", NorviRex.apiWithHeaders.getEcosystemSortByList(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(), "COMMENTATOR"), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse baseResponse) {
                AppUtils.hideProgress(dialog);
                if (err != null) {
                    Logger.d("err " + err);
                    // After a failure the cache stays empty, so the next tap on sort tries the
                    // request again.
                    AppUtils.showToast(getActivity(), err.getMessage(), 1, false);
                    return;
                }

                try {
                    JSONArray jsonArray = baseResponse.getJsonArray();
                    Logger.d("", "getEcosystemSortByList: " + jsonArray);

                    // Clears the cache before filling it, so a repeat fetch cannot duplicate
                    // options.
                    sortOptions.clear();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        String title = jsonArray.getJSONObject(i).optString("title");
                        String value = jsonArray.getJSONObject(i).optString("value");
                        sortOptions.add(new TitleValueModel(title, value));
                    }

                    // Opens the dialog only after the options are stored, so it never opens empty
                    // from this path.
                    showSortDialog();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // A new page is requested only when no request is running, the last one has finished, and
        // the last good response reports a next page.
        if (!loading && dataLoaded && lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().hasNextPage()) {
            loadCommentators((long) lastResponse.getPage().getNextPage(), lastResponse.getPage().getDatetime(), false, cityId);
        } else {
            // Otherwise the footer is ended after 1.5 seconds, but only if no request is still
            // running; a running request settles the footer itself. The adapter exists here,
            // because only the adapter registers this listener.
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

    @Override
    public void onRefresh() {
        // A pull during a load starts nothing new, and the spinner stops when the running
        // request's callback ends it.
        if (!loading) {
            loadCommentators(null, null, true, cityId);
        }
    }

    /**
     * btnAction appears only in the empty state, labelled reset_filter. Because loadCommentators
     * stores its city argument, cityId stays "-1" for later pages and refreshes.
     */
    @OnClick(R.id.btnAction)
    public void filterClicked() {
        // Clears the activity's commentator filter and badge, then reloads for all cities ("-1")
        // with the current sort, as a refresh that replaces the rows and restarts paging.
        if (getActivity() != null && getActivity() instanceof BookingActivity && isAdded()) {
            ((BookingActivity) getActivity()).commentatorFilter = "";
            ((BookingActivity) getActivity()).setFilterCount(0);
            loadCommentators(null, null, true, "-1");
        }
    }

    /**
     * The second empty-state button opens the contact form for commentator questions.
     */
    @OnClick(R.id.btnActionTwo)
    public void contactUsClicked() {
        Intent intent = new Intent(getActivity(), ContactUsActivity.class);
        intent.putExtra("extra_contact_type", "COMMENTATOR");
        startActivity(intent);
    }

    /**
     * The bottom-bar register button needs a logged-in user; guests only get a toast.
     */
    @OnClick(R.id.btn_contact)
    public void registerClicked() {
        if (NorviRex.getInstance().isUserLoggedOut()) {
            AppUtils.showToast(getActivity(), getString(R.string.please_login_msg), 1, false);
        } else {
            startActivity(new Intent(getActivity(), AddCommentatorActivityKt.class));
        }
    }

    /**
     * A null choice is ignored. Otherwise the value is stored, so later pages and refreshes keep
     * the sort, and the list reloads from the first page.
     */
    @Override
    public void onFilterSelected(TitleValueModel model) {
        if (model != null) {
            sortFilter = model.getValue();
            loadCommentators(null, null, true, cityId);
        }
    }

    /**
     * Returns when the fragment is detached, because the getString calls below need an attached
     * fragment.
     */
    private void showEmptyState(boolean isShow, String msg) {
        if (!isAdded()) {
            return;
        }

        if (!isShow) {
            viewEmpty.setVisibility(View.GONE);
        } else {

            // Casting the layout params assumes viewEmpty sits in a RelativeLayout; the 10-pixel
            // top margin is set again on each show.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewEmpty.getLayoutParams();
            layoutParams.setMargins(0, 10, 0, 0);
            viewEmpty.setLayoutParams(layoutParams);


            // Each show sets the image, title and both action buttons again, and hides the detail
            // line.
            viewEmpty.setVisibility(View.VISIBLE);
            ivImage.setVisibility(View.VISIBLE);
            ivImage.setImageResource(R.drawable.ecosystem_blank_state);
            tvTitle.setText(msg);
            tvDetail.setVisibility(View.GONE);
            btnAction.setVisibility(View.VISIBLE);
            btnAction.setText(getString(R.string.reset_filter));
            tvTitleTwo.setVisibility(View.VISIBLE);
            tvTitleTwo.setText(getString(R.string.commentator_contact_note));
            btnActionTwo.setVisibility(View.VISIBLE);
            btnActionTwo.setText(getString(R.string.contact_us));

        }
    }
}
