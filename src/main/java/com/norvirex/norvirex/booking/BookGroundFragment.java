/*
 * Shows a paged, pull-to-refresh list of grounds loaded from the server for a filter id, optional
 * coordinates and a server-supplied sort value. Every list load goes through fetchGrounds, which
 * shares the loading and dataLoaded flags and the last response with the refresh, load-more and
 * lifecycle callbacks; these decide when another page may be requested. The first non-empty
 * response builds the adapter and its click handling, and later responses either replace rows
 * (refresh) or append them (next page). Sort options are fetched on first tap, then shown in a
 * dialog whose choice returns through onFilterSelected. A row's contact action logs the contact,
 * then opens the dialer or a contact screen.
 */
package com.norvirex.norvirex.booking;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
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

import com.orhanobut.logger.Logger;
import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookGroundFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, SortDialogFragment.SortSelectionListener {

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rvMatches)
    RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Most recent successful list response. Its page info (hasPage, next page number, datetime)
     * gates load-more, and its total count feeds the header.
     */
    private BaseResponse lastResponse;
    /**
     * List given to the adapter when it is built. On refresh it is cleared and refilled, and on an
     * error its size decides whether existing rows are kept.
     */
    private ArrayList<BookGroundModel> groundList;
    @BindView(R.id.txt_tour_title)
    TextView txtContactTitle;
    @BindView(R.id.btn_contact)
    TextView btnContact;
    @BindView(R.id.lnr_btm)
    LinearLayout lnr_btm;
    @BindView(R.id.txt_error)
    TextView txt_error;
    @BindView(R.id.lnrTop)
    LinearLayout lnrTop;
    @BindView(R.id.tvCount)
    TextView tvCount;
    /**
     * Stays null until the first non-empty page arrives, so every use checks for null.
     */
    private BookGroundAdapter adapter;
    private final int pageSize = 5;
    /**
     * True while a list request is in flight. Refresh and load-more are ignored while it is set.
     */
    private boolean loading = false;
    /**
     * Starts false, so the first fetch shows the progress bar. Once any response is handled it is
     * true, so later fetches rely on the swipe indicator instead; each fetch resets it to false
     * until its response is handled.
     */
    private boolean dataLoaded;
    /**
     * Sent with every list request and passed to the detail screen. Both stay 0.0 until
     * loadGroundsByLocation sets them.
     */
    double latitude;
    double longitude;

    String filterId;
    /**
     * Becomes "-1" in onCreateView for a logged-in user with a city set.
     */
    String defaultFilterId = "1";
    /**
     * Empty until a sort is chosen. It is sent with every list request, including later pages, and
     * preselected in the sort dialog.
     */
    String sortValue = "";
    boolean hasSortSelection = false;

    @BindView(R.id.viewEmpty)
    View viewEmpty;
    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.tvSort)
    TextView tvSort;
    @BindView(R.id.btnAction)
    Button btnAction;
    @BindView(R.id.tvTitleTwo)
    TextView tvTitleTwo;
    @BindView(R.id.btnActionTwo)
    Button btnActionTwo;

    /**
     * Filled by loadSortOptions. Once non-empty, a sort tap opens the dialog without another
     * request.
     */
    private ArrayList<TitleValueModel> sortOptions = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No list request is sent while the view is created. Loading starts only when a public
        // load method, a refresh or a sort choice calls fetchGrounds.
        View view = inflater.inflate(R.layout.fragment_matches_live, container, false);
        ButterKnife.bind(this, view);

        AnalyticsHelper.getInstance(getActivity());
        Fabric.with(getActivity(), new Crashlytics());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // setPadding takes raw pixels, not dp.
        recyclerView.setPadding(8, 0, 8, 8);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.green_background_color, R.color.orange_dark
                , R.color.blue);

        // Must exist before any response, because the error path reads its size even before an
        // adapter exists.
        groundList = new ArrayList<>();

        lnr_btm.setVisibility(View.VISIBLE);

        // The empty panel stays hidden until a response decides whether anything is shown.
        showEmptyState(false, "");

        txtContactTitle.setText(getActivity().getString(R.string.own_ground));
        btnContact.setText(getString(R.string.register).toUpperCase());
        // For example, a logged-in user with city id 12 gets "-1". A logged-out user, or city id 0
        // or -1, keeps "1".
        if (!NorviRex.getInstance().isUserLoggedOut() && (NorviRex.getInstance().getCurrentUser().getCityId() != -1 && NorviRex.getInstance().getCurrentUser().getCityId() != 0)) {
            defaultFilterId = "-1";
        }
        filterId = defaultFilterId;

        setupSortListener();

        // An analytics failure is printed and swallowed, so view creation still returns the view.
        try {
            AnalyticsHelper.getInstance(getActivity()).logEvent("List_Grounds");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return view;
    }

    /**
     * The first tap, with no options loaded yet, fetches them, and loadSortOptions opens the
     * dialog when they arrive. Later taps open it directly.
     */
    private void setupSortListener() {
        tvSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (sortOptions.size() > 0) {
                    showSortDialog();
                } else {
                    loadSortOptions();
                }
            }
        });
    }

    /**
     * Passes the options and the current sortValue as arguments. This fragment is set as the
     * target and implements SortDialogFragment.SortSelectionListener, whose onFilterSelected
     * applies the choice.
     */
    private void showSortDialog() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        SortDialogFragment newFragment = SortDialogFragment.Companion.newInstance();
        newFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        Bundle args = new Bundle();
        args.putString("dialog_title", getString(R.string.sort_by));
        args.putString("filterType", "");
        args.putParcelableArrayList("filter_data_list", sortOptions);
        args.putString("selectedFilter", sortValue);
        args.putString("filterExtraNote", "");
        newFragment.setArguments(args);
        newFragment.setCancelable(true);

        newFragment.setTargetFragment(this, 0);
        newFragment.show(fragmentManager, "fragment_alert");
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStop() {
        // Calls are cancelled by the tags they were enqueued with. The contact-log call
        // ("get_book_service") is not cancelled here.
        ApiCallManager.cancelCall("get_book_ground");
        ApiCallManager.cancelCall("getEcosystemSortByList");
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A list request cancelled by onStop is sent again as a first page.
        if (loading) {
            fetchGrounds(null, null, true, filterId);
        }
    }

    /**
     * An empty filter falls back to defaultFilterId, so "" with a logged-in user who has a city
     * loads "-1". The list is hidden behind the progress bar, and the load is always a refresh of
     * the first page.
     */
    public void loadGroundsByCity(String filterId) {
        if (AppUtils.isEmptyString(filterId))
            this.filterId = defaultFilterId;
        else
            this.filterId = filterId;
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        fetchGrounds(null, null, true, this.filterId);
    }

    /**
     * Hides the count header until the new first page re-shows it. The coordinates stored here are
     * sent with this and every later request. The filter is used as given, with no fallback to the
     * default.
     */
    public void loadGroundsByLocation(String filterId, double latitude, double longitude) {
        lnrTop.setVisibility(View.GONE);
        this.filterId = filterId;
        this.latitude = latitude;
        this.longitude = longitude;
        fetchGrounds(null, null, true, filterId);
    }

    /**
     * pageNo null means a first page, and pageDate is the datetime from the previous page's info.
     * isRefresh replaces the shown rows instead of appending. The filter passed in also becomes
     * the fragment's current filter.
     */
    public void fetchGrounds(final Long pageNo, Long pageDate, final boolean isRefresh, final String filterId) {
        this.filterId = filterId;
        if (!dataLoaded) {
            progressBar.setVisibility(View.VISIBLE);
        }
        dataLoaded = false;
        loading = true;
        showEmptyState(false, "");
        // The "get_book_ground" tag is what onStop cancels.
        ApiCallManager.enqueue("get_book_ground", NorviRex.apiWithHeaders.getGroundDetailList(AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken2(), filterId, latitude, longitude, sortValue, pageNo, pageDate), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse br) {

                // A response that arrives while the fragment is not added is dropped before any
                // view is touched.
                if (!isAdded()) {
                    return;
                }

                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // On error both flags are cleared. A failed refresh empties the rows. If rows
                // remain (for example, page 2 fails while 10 rows are shown), loadMoreFail lets
                // the user retry and the method returns. Otherwise the server's message is shown
                // in the empty panel.
                if (errorResponse != null) {
                    dataLoaded = true;
                    loading = false;
                    Logger.d("getBookChoaching err " + errorResponse);
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (isRefresh && adapter != null) {
                        adapter.getData().clear();
                        groundList.clear();
                    }

                    if (adapter != null && adapter.getData().size() > 0) {
                        adapter.loadMoreFail();
                    }

                    if (groundList.size() > 0) {
                        return;
                    }
                    showEmptyState(true, errorResponse.getMessage());
                    recyclerView.setVisibility(View.GONE);
                    return;
                }

                // Stored before the count header and the paging checks below read it.
                lastResponse = br;

                // The count header is updated only for first pages, so paging does not redraw it.
                if (pageNo == null) {
                    showGroundCount();
                }

                ArrayList<BookGroundModel> arrayList = new ArrayList<>();
                // Assumes the data is a Gson JsonArray. It is converted through its string form
                // into an org.json array so each element can be parsed into a BookGroundModel.
                JsonArray ja = (JsonArray) br.getData();
                JSONArray jsonArray = null;

                try {
                    jsonArray = new JSONArray(ja.toString());
                    Logger.d("getBookChoaching " + ja);
                    // An empty next page adds nothing. When the server reports no next page, the
                    // adapter is told after a short delay instead.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonArrayJSONObject = jsonArray.getJSONObject(i);
                            BookGroundModel model = new BookGroundModel(jsonArrayJSONObject);
                            arrayList.add(model);
                        }

                        // Only the first non-empty page takes this branch. It builds the adapter
                        // over groundList and attaches the click and load-more listeners once.
                        if (adapter == null) {
                            groundList.addAll(arrayList);
                            adapter = new BookGroundAdapter(getActivity(), R.layout.raw_book_ground, groundList);
                            adapter.setEnableLoadMore(true);
                            recyclerView.setAdapter(adapter);
                            recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                                @Override
                                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // A row tap opens the detail screen with that row's ground id
                                    // and name, plus the current coordinates.
                                    if (adapter != null && adapter.getData().size() > 0 && position >= 0 && getActivity() != null) {
                                        Intent intent = new Intent(getActivity(), BookGroundDetailActivity.class);
                                        intent.putExtra("groundId", ((ArrayList<BookGroundModel>) adapter.getData()).get(position).getGroundId());
                                        intent.putExtra("title", ((ArrayList<BookGroundModel>) adapter.getData()).get(position).getName());
                                        intent.putExtra("key_eco_latitude", latitude);
                                        intent.putExtra("key_eco_longitude", longitude);
                                        startActivity(intent);
                                    }
                                }

                                @Override
                                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                    super.onItemChildClick(adapter, view, position);

                                    // Reads the row from the fragment's adapter field rather than
                                    // the callback parameter.
                                    if (BookGroundFragment.this.adapter == null) {
                                        return;
                                    }

                                    final BookGroundModel model = (BookGroundModel) BookGroundFragment.this.adapter.getData().get(position);

                                    // Only the row's contact button reacts. A logged-out user gets
                                    // a login toast, and otherwise a YES/NO dialog asks for
                                    // confirmation before contactGround runs.
                                    if (view.getId() == R.id.btn_contact) {
                                        if (NorviRex.getInstance().isUserLoggedOut()) {
                                            AppUtils.showToast(getActivity(), getResources().getString(R.string.please_login_msg), 3, false);
                                        } else {
                                            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    switch (which) {
                                                        case DialogInterface.BUTTON_POSITIVE:
                                                            dialog.dismiss();
                                                            contactGround(model);
                                                            break;
                                                        case DialogInterface.BUTTON_NEGATIVE:
                                                            dialog.dismiss();
                                                            break;
                                                    }
                                                }
                                            };

                                            AppUtils.showAlertDialog(getActivity(), getString(R.string.title_call_ground, model.getName())
                                                    , getString(R.string.msg_call_ground), "YES", "NO", dialogClickListener, true);
                                        }
                                    }
                                }
                            });
                            // Load-more is wired to the RecyclerView only once, when the adapter
                            // is created.
                            adapter.setOnLoadMoreListener(BookGroundFragment.this, recyclerView);
                            // A first response with no page info at all ends paging at once.
                            if (lastResponse != null && !lastResponse.hasPage())
                                adapter.loadMoreEnd(true);
                        } else {
                            // A refresh replaces the adapter data and re-enables load-more, which
                            // a previous loadMoreEnd had switched off.
                            if (isRefresh) {
                                adapter.getData().clear();
                                groundList.clear();
                                groundList.addAll(arrayList);
                                adapter.setNewData(arrayList);
                                adapter.setEnableLoadMore(true);
                            } else {
                                // A next page is appended, and the load-more footer is told this
                                // load finished.
                                adapter.addData(arrayList);
                                adapter.loadMoreComplete();
                            }
                            // A next page number of 0 marks the last page. For example, a refresh
                            // whose page info says nextPage 0 ends paging right after showing its
                            // rows.
                            if (lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().getNextPage() == 0) {
                                adapter.loadMoreEnd(true);
                            }
                        }
                    } else {
                        // An empty first page (a filter with no grounds) clears the rows shown.
                        if (isRefresh && adapter != null) {
                            groundList.clear();
                            adapter.setNewData(arrayList);
                        }
                        if (lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().getNextPage() == 0) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (adapter != null) {
                                        adapter.loadMoreEnd(true);
                                    }
                                }
                            }, 1000);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Stops the pull-to-refresh indicator for successful responses, including empty
                // ones.
                mSwipeRefreshLayout.setRefreshing(false);

                dataLoaded = true;
                // The empty state is decided only from the adapter's rows. If no adapter was ever
                // built, because every response so far was empty, the empty view is shown as
                // well.
                if (adapter == null || adapter.getData().size() == 0) {
                    showEmptyState(true, getString(R.string.error_book_ground));
                } else {
                    showEmptyState(false, "");
                }
                // Cleared last, so a refresh or load-more triggered during this handling is still
                // ignored.
                loading = false;
            }
        });
    }

    /**
     * Shows a blocking progress dialog while options of type "GROUND" load. An error shows the
     * server message as a toast and leaves the existing options. A success replaces them and opens
     * the dialog.
     */
    public void loadSortOptions() {
        final Dialog dialog = AppUtils.showProgress(getActivity(), true);
        ApiCallManager.enqueue("getEcosystemSortByList", NorviRex.apiWithHeaders.getEcosystemSortByList(AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken2(), "GROUND"), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                AppUtils.hideProgress(dialog);

                if (errorResponse != null) {
                    Logger.d("err " + errorResponse);
                    AppUtils.showToast(getActivity(),
                            errorResponse.getMessage(), 1, false);
                    return;
                }

                try {
                    JSONArray jsonArray = baseResponse.getJsonArray();
                    Logger.d("getEcosystemSortByList: " + jsonArray);

                    sortOptions.clear();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        // optString returns "" for a missing key, so an incomplete entry still
                        // adds an option.
                        String title = jsonArray.getJSONObject(i).optString("title");
                        String value = jsonArray.getJSONObject(i).optString("value");

                        sortOptions.add(new TitleValueModel(title, value));
                    }

                    showSortDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Shows the header row. The count appears only when the total is positive: a total of 24 fills
     * grounds_count with "24", and 0 hides the count view.
     */
    private void showGroundCount() {
        lnrTop.setVisibility(View.VISIBLE);
        if (lastResponse != null && lastResponse.getTotalCount() > 0) {
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText(getString(R.string.grounds_count, String.valueOf(lastResponse.getTotalCount())));
        } else
            tvCount.setVisibility(View.GONE);
    }

    /**
     * Logs the contact for this ground with type "4" and the primary mobile number and contact
     * name. Whether the log call fails or succeeds, its callback goes on to contact the ground.
     */
    private void contactGround(final BookGroundModel item) {
        final Dialog dialog = AppUtils.showProgress(getActivity(), true);
        ServicesContactLogRequest contactLogRequest = new ServicesContactLogRequest("" + item.getGroundId(), "4"
                , item.getpMobile(), item.getContactname());

        ApiCallManager.enqueue("get_book_service", NorviRex.apiWithHeaders.servicesContactLog(AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken2(), contactLogRequest), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                AppUtils.hideProgress(dialog);
                if (!isAdded()) {
                    return;
                }
                if (errorResponse != null) {
                    Logger.d("servicesContactLog err " + errorResponse);
                }


                // Prefers the primary mobile number, then the secondary one, and falls back to the
                // contact screen when both are empty.
                if (!AppUtils.isEmptyString(item.getpMobile())) {
                    try {
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call. If no activity can handle it, a toast explains that the
                        // device is not supported.
                        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getpMobile()));
                        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(callIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppUtils.showToast(getActivity(), getString(R.string.error_device_not_supported), 1, true);
                    }
                } else if (!AppUtils.isEmptyString(item.getsMobile())) {
                    try {
                        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getsMobile()));
                        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(callIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppUtils.showToast(getActivity(), getString(R.string.error_device_not_supported), 1, true);
                    }
                } else {
                    // The contact screen is opened with type "GROUND", the same as the empty
                    // panel's contact button.
                    Intent intent = new Intent(getActivity(), ContactUsActivity.class);
                    intent.putExtra("extra_contact_type", "GROUND");
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * A refresh is ignored while a request is in flight. The indicator then keeps spinning until
     * that request's response stops it.
     */
    @Override
    public void onRefresh() {
        if (!loading) {
            fetchGrounds(null, null, true, filterId);
        }
    }


    /**
     * The next page is requested only when no request is running, the last response has been
     * handled, and its page info says a next page exists. It uses that page's number and datetime.
     * In any other case, paging is ended after 1500 ms if data has loaded by then.
     */
    @Override
    public void onLoadMoreRequested() {
        if (!loading && dataLoaded && (null != lastResponse) && lastResponse.hasPage() && lastResponse.getPage().hasNextPage()) {
            fetchGrounds(lastResponse.getPage().getNextPage(), lastResponse.getPage().getDatetime(), false, filterId);
        } else {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (dataLoaded) {
                        adapter.loadMoreEnd(true);
                    }
                }
            }, 1500);
        }
    }

    @OnClick(R.id.btnAction)
    public void filterClicked() {
        // The reset is skipped entirely unless the host is a BookingActivity and the fragment is
        // added. It loads "-1" even when defaultFilterId is "1".
        if (getActivity() != null && getActivity() instanceof BookingActivity)
            if (isAdded()) {
                ((BookingActivity) getActivity()).groundFilter = "";
                ((BookingActivity) getActivity()).setFilterCount(0);
                // Reset clears the activity's filter and its count and loads filter "-1". This is
                // treated as a refresh, so rows already shown are replaced and paging restarts.
                fetchGrounds(null, null, true, "-1");
            }
    }


    /**
     * Opens the contact screen with type "GROUND".
     */
    @OnClick(R.id.btnActionTwo)
    public void contactUsClicked() {
        Intent intent = new Intent(getActivity(), ContactUsActivity.class);
        intent.putExtra("extra_contact_type", "GROUND");
        startActivity(intent);
    }

    /**
     * Registering a ground needs a logged-in user; a logged-out user gets a toast instead.
     */
    @OnClick(R.id.btn_contact)
    public void registerClicked() {
        if (NorviRex.getInstance().isUserLoggedOut()) {
            AppUtils.showToast(getActivity(), getString(R.string.please_login_msg), 1, false);
        } else {
            startActivity(new Intent(getActivity(), RegisterGroundActivityKt.class));
        }
    }

    /**
     * Hiding touches only the panel. Showing it sets a 10-pixel top margin, hides the count
     * header, puts msg in the title, and shows the reset-filter button, a note and the contact
     * button.
     */
    private void showEmptyState(boolean show, String msg) {
        if (!show)
            viewEmpty.setVisibility(View.GONE);
        else {
            // The cast requires the panel's parent to be a RelativeLayout.
            final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewEmpty.getLayoutParams();
            params.setMargins(0, 10, 0, 0);
            viewEmpty.setLayoutParams(params);

            viewEmpty.setVisibility(View.VISIBLE);
            lnrTop.setVisibility(View.GONE);

            ivImage.setVisibility(View.VISIBLE);
            ivImage.setImageResource(R.drawable.ecosystem_blank_state);

            tvTitle.setText(msg);
            tvDetail.setVisibility(View.GONE);

            btnAction.setVisibility(View.VISIBLE);
            btnAction.setText(getString(R.string.reset_filter));

            tvTitleTwo.setVisibility(View.VISIBLE);
            tvTitleTwo.setText(getString(R.string.ground_contact_note));

            btnActionTwo.setVisibility(View.VISIBLE);
            btnActionTwo.setText(getString(R.string.contact_us));

        }
    }

    /**
     * A null choice is ignored. Otherwise the chosen value replaces sortValue and the first page
     * is reloaded as a refresh with the current filter, so every later page uses the same sort.
     */
    @Override
    public void onFilterSelected(TitleValueModel filter) {
        if (filter != null) {
            sortValue = filter.getValue();
            fetchGrounds(null, null, true, filterId);
        }
    }
}
