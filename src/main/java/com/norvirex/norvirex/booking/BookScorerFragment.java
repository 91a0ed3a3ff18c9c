/*
 * Shows a paged, pull-to-refresh list of scorers from the booking service API, with a sort dialog
 * and a contact flow. List loads all go through loadScorers, which is called by refresh,
 * load-more, sort selection, filter reset, onStart and the public refreshWithFilter. Its callback
 * creates the adapter on the first non-empty page, then either replaces rows (refresh) or appends
 * them (load-more). The isLoading and isLoadComplete flags, lastResponse's page data,
 * currentFilter and selectedSortValue are shared by those paths and the lifecycle callbacks.
 * Contacting a scorer first logs the contact through the API, then opens the dialer or the
 * contact-us screen.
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
import com.orhanobut.logger.Logger;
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

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookScorerFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, SortDialogFragment.SortSelectionListener {
    /**
     * Last successful list response. Its page data decides whether load-more fetches another page
     * or ends, and its total count feeds the header. Error responses never overwrite it.
     */
    private BaseResponse lastResponse;

    @BindView(R.id.rvMatches)
    RecyclerView recyclerView;

    @BindView(R.id.tvSort)
    TextView tvSort;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.ivImage)
    ImageView ivImage;

    @BindView(R.id.btnAction)
    Button btnAction;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvDetail)
    TextView tvDetail;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.viewEmpty)
    View viewEmpty;

    @BindView(R.id.lnr_btm)
    LinearLayout lnr_btm;

    @BindView(R.id.txt_error)
    TextView txt_error;

    @BindView(R.id.lnrTop)
    LinearLayout lnrTop;

    @BindView(R.id.tvCount)
    TextView tvCount;

    @BindView(R.id.btn_contact)
    TextView btnContact;

    @BindView(R.id.txt_tour_title)
    TextView txtContactTitle;

    @BindView(R.id.tvTitleTwo)
    TextView tvTitleTwo;

    @BindView(R.id.btnActionTwo)
    Button btnActionTwo;

    /**
     * Rows given to the adapter when it is created; cleared and refilled on each refresh. The
     * error path checks its size to decide whether the empty state is still needed.
     */
    private ArrayList<BookGroundModel> scorerList;
    private ServicesAdapter adapter;
    /**
     * isLoading is true from the start of loadScorers until its callback finishes. isLoadComplete
     * is false while a request is pending and true once a callback has run. Together they gate
     * load-more and decide whether the full-screen progress bar is shown.
     */
    private boolean isLoading = false, isLoadComplete;
    /**
     * Filled lazily by loadSortOptions on the first tap of the sort label, then reused for every
     * later dialog.
     */
    private ArrayList<TitleValueModel> sortOptions = new ArrayList<>();
    /**
     * Used whenever refreshWithFilter gets an empty filter; onCreateView changes it to "-1" for a
     * logged-in user with a city.
     */
    String defaultFilter = "1";
    String currentFilter;
    /**
     * Fixed at "2" here. It selects the scorer wording in the contact dialog, maps to the "SCORER"
     * extra for contact-us, and is sent with both the list request and the contact log.
     */
    String contactType="2";
    /**
     * Empty until a sort option is picked. It is sent with every list request and passed to the
     * dialog as the preselected option.
     */
    String selectedSortValue="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_matches_live, container, false);
        ButterKnife.bind(this, view);
        AnalyticsHelper.getInstance(getActivity());
        Fabric.with(getActivity(), new Crashlytics());

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // setPadding takes pixels, so these values are not scaled for screen density.
        recyclerView.setPadding(8, 0, 8, 8);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.green_background_color, R.color.orange_dark, R.color.blue);

        scorerList = new ArrayList<>();
        lnr_btm.setVisibility(View.VISIBLE);
        // The empty view stays hidden until a load callback decides whether there are rows to
        // show.
        showEmptyState(false, "");
        txtContactTitle.setText(getActivity().getString(R.string.are_scorer));
        btnContact.setText(getString(R.string.register).toUpperCase());

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores taps that arrive while the list is empty, with a negative position, or
                // after the fragment has lost its activity.
                if (adapter == null || adapter.getData().size() <= 0 || position < 0 || getActivity() == null)
                    return;
                Intent intent = new Intent(getActivity(), ServicesProfileActivity.class);
                // The profile screen receives the tapped row's service id under the "ecosystemId"
                // key.
                intent.putExtra("ecosystemId", ((ArrayList<BookGroundModel>)adapter.getData()).get(position).getServiceId());
                startActivity(intent);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks read rows from this fragment's own adapter field, not the callback
                // parameter. So nothing happens before the first non-empty page has created it.
                if (BookScorerFragment.this.adapter== null)
                    return;

                // Declared final so the dialog listener can still reach this row after the click
                // handler has returned.
                final BookGroundModel scorer = BookScorerFragment.this.adapter.getData().get(position);

                switch (view.getId()) {
                    case R.id.btn_contact:
                        // Logged-out users only get a login message; no confirmation dialog or
                        // contact log happens.
                        if (NorviRex.getInstance().isUserLoggedOut())
                            AppUtils.showMessage(getActivity(), getResources().getString(R.string.please_login_msg), 3, false);
                        else {
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    switch (id) {
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            dialog.dismiss();
                                            break;
                                        case DialogInterface.BUTTON_POSITIVE:
                                            dialog.dismiss();
                                            // Only the positive button logs the contact and starts
                                            // the call. The service id is turned into a string by
                                            // concatenating it with "".
                                            logContactAndCall(scorer.getServiceId() + "",scorer.getpMobile(),scorer.getName());
                                            break;
                                    }
                                }
                            };
                            // contactType picks the dialog's title and message; with the value "2"
                            // set here, the scorer strings are used. A value outside "1" to "3"
                            // would show no dialog at all.
                            if(contactType.equalsIgnoreCase("1")) {
                                AppUtils.showAlertDialog(getActivity(), BookScorerFragment.this.getString(R.string.title_call_umpire, scorer.getName()),
                                        BookScorerFragment.this.getString(R.string.msg_call_umpire),
                                        "YES",
                                        "NO", listener, true);
                            }else   if(contactType.equalsIgnoreCase("2")) {
                                AppUtils.showAlertDialog(getActivity(), BookScorerFragment.this.getString(R.string.title_call_scorer, scorer.getName()),
                                        BookScorerFragment.this.getString(R.string.msg_call_scorer),
                                        "YES",
                                        "NO", listener, true);
                            }else   if(contactType.equalsIgnoreCase("3")) {
                                AppUtils.showAlertDialog(getActivity(), BookScorerFragment.this.getString(R.string.title_call_commentator, scorer.getName()),
                                        BookScorerFragment.this.getString(R.string.msg_call_commentator),
                                        "YES",
                                        "NO", listener, true);
                            }
                        }
                        break;

                    case R.id.img_pic:
                        AppUtils.showImageFullScreen(getActivity(), scorer.getProfilePhoto());
                        break;
                }
            }
        });

        // A logged-in user with a city switches the default filter to "-1".
        if(!NorviRex.getInstance().isUserLoggedOut() && (NorviRex.getInstance().getCurrentUser().getCityId() != -1 && NorviRex.getInstance().getCurrentUser().getCityId() != 0)){
            defaultFilter = "-1";
        }
        // Every later refresh reuses currentFilter, so this seeds it with the default chosen just
        // above.
        currentFilter  = defaultFilter;

        bindSortListener();
        // An analytics failure is caught here so the view is still returned.
        try {
            AnalyticsHelper.getInstance(getActivity()).logEvent("List_Scorers");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    private void bindSortListener(){

        tvSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap fetches the options, and loadSortOptions opens the dialog itself
                // once they arrive. Later taps open the dialog straight away with the cached list.
                if(sortOptions.size() > 0)
                    showSortDialog();
                else
                    loadSortOptions();
            }
        });
    }

    private void showSortDialog(){
        // Needs the fragment to be attached, since getActivity() would return null otherwise.
        FragmentManager ft = getActivity().getSupportFragmentManager();
        // Create and show the dialog.
        SortDialogFragment newFragment = SortDialogFragment.SortDialogFragmentCreator.create();
        newFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);

        Bundle args = new Bundle();
        args.putString("dialog_title", getString(R.string.sort_by));
        args.putString("filterType", "");
        // Passes the cached options and the current selection, so the dialog can mark the option
        // already in use.
        args.putParcelableArrayList("filter_data_list", sortOptions);
        args.putString("selectedFilter", selectedSortValue);
        args.putString("filterExtraNote", "");
        newFragment.setArguments(args);

        newFragment.setCancelable(true);
        // This fragment implements SortSelectionListener. Setting it as the target links the
        // dialog back to onFilterSelected, which reloads the list.
        newFragment.setTargetFragment(this, 0);
        newFragment.show(ft, "fragment_alert");
    }

    private void logContactAndCall(String ecosystemId, final String mobileNumber, final String scorerName) {
        final Dialog progressDialog = AppUtils.showProgressDialog(getActivity(), true);
        // The log request carries the service id, contactType, mobile number and name of the
        // scorer being contacted.
        ServicesContactLogRequest servicesContactLogRequest = new ServicesContactLogRequest(ecosystemId, contactType, mobileNumber, scorerName);
        // This uses the same tag as the list load, so the cancel in onStop also cancels a pending
        // contact log.
        ApiCallManager.enqueue("get_book_service", NorviRex.apiWithHeaders.servicesContactLog(
                AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken2(),
                servicesContactLogRequest
        ), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                AppUtils.dismissDialog(progressDialog);
                // An error is only logged; the dial or contact-us step below still runs whatever
                // the log outcome.
                if (errorResponse != null) {
                    Logger.d("servicesContactLog err " + errorResponse);
                }
                // A null response gives a null object here instead of throwing, so the call flow
                // continues.
                JsonObject jsonObject = baseResponse != null ? (JsonObject) baseResponse.getData() : null;
                Logger.d("servicesContactLog " + jsonObject);
                // With a number, ACTION_DIAL opens the dialer prefilled but does not place the
                // call. If the device cannot handle it, a "device not supported" message is shown
                // instead.
                if (!AppUtils.isEmptyString(mobileNumber)) {
                    try {
                        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobileNumber));
                        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startActivity(callIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppUtils.showMessage(getActivity(), getString(R.string.error_device_not_supported), 1, true);
                    }
                } else {
                    // With no mobile number, the user is sent to contact-us with the service type
                    // as a label, here "SCORER".
                    Intent intent = new Intent(getActivity(), ContactUsActivity.class);
                    if(contactType.equalsIgnoreCase("1")) {
                        intent.putExtra("extra_contact_type", "UMPIRE");
                    }else if(contactType.equalsIgnoreCase("2")) {
                        intent.putExtra("extra_contact_type", "SCORER");
                    }else if(contactType.equalsIgnoreCase("3")) {
                        intent.putExtra("extra_contact_type", "COMMENTATOR");
                    }
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    public void loadSortOptions() {
        final Dialog progressDialog = AppUtils.showProgressDialog(getActivity(), true);
        ApiCallManager.enqueue("getEcosystemSortByList", NorviRex.apiWithHeaders.getEcosystemSortByList(
                AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken2(),"SCORER"
        ), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                AppUtils.dismissDialog(progressDialog);
                // On error the message is shown and sortOptions keeps its previous contents, so
                // the next tap tries the fetch again if it is still empty.
                if (errorResponse != null) {
                    Logger.d("err " + errorResponse);
                    AppUtils.showMessage(getActivity(), errorResponse.getMessage(), 1, false);
                    return;
                }

                try {
                    JSONArray jsonArray = baseResponse.getJsonArray();
                    Logger.e("", "getEcosystemSortByList: " + jsonArray);

                    // Cleared before refilling so repeated fetches don't duplicate options;
                    // optString yields "" for a missing title or value.
                    sortOptions.clear();
                    String title = "", value = "";
                    for (int i = 0; i < jsonArray.length(); i++) {
                        title = jsonArray.getJSONObject(i).optString("title");
                        value = jsonArray.getJSONObject(i).optString("value");
                        sortOptions.add(new TitleValueModel(title, value));
                    }

                    // The dialog opens only after every entry has parsed; a JSONException skips
                    // it.
                    showSortDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStop() {
        // Cancels pending list and contact-log calls (shared tag) as well as the sort-option fetch
        // when the fragment stops.
        ApiCallManager.cancelCall("get_book_service");
        ApiCallManager.cancelCall("getEcosystemSortByList");
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A list request cancelled by onStop is sent again as a first page.
        if (isLoading) {
            loadScorers(null, null, true, currentFilter);
        }
    }

    public void refreshWithFilter(String filter) {
        // An empty or missing filter falls back to defaultFilter, for example "-1" for a logged-in
        // user with a city.
        if(AppUtils.isEmptyString(filter))
            currentFilter = defaultFilter;
        else
            currentFilter = filter;

            // The list is hidden behind the spinner until the load callback makes it visible
            // again.
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

        loadScorers(null, null, true, currentFilter);
    }

    public void loadScorers(final Long pageNo, Long datetime, final boolean isRefresh, final String filter) {
        // Stored so that later refreshes, load-more and sort changes reuse the same filter.
        currentFilter = filter;

        // The full-screen spinner only shows when the previous load never completed, such as the
        // first load. After that, swipe refresh and load-more use their own indicators.
        if(!isLoadComplete)
            progressBar.setVisibility(View.VISIBLE);

        isLoadComplete = false;
        isLoading = true;
        showEmptyState(false, "");

        // pageNo and datetime are null for a first page; load-more passes both from lastResponse's
        // page data.
        ApiCallManager.enqueue("get_book_service", NorviRex.apiWithHeaders.getBookServiceData(
                AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken2(),
                filter,contactType, selectedSortValue, pageNo, datetime
        ), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                // The spinner is hidden and the list shown on both success and error; the error
                // branch may hide the list again.
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                if (errorResponse != null) {
                    isLoadComplete = true;
                    isLoading = false;

                    Logger.d("getBookServiceData err " + errorResponse);
                    mSwipeRefreshLayout.setRefreshing(false);

                    // A failed refresh clears the old rows, so stale data for another filter or
                    // sort is not left on screen.
                    if (isRefresh) {
                        if(adapter!=null) {
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                            scorerList.clear();
                        }
                    }

                    // When rows remain (a failed load-more), the adapter shows its load-more
                    // failure state instead of the empty view.
                    if(adapter!=null && adapter.getData().size()>0)
                        adapter.loadMoreFail();

                    // Rows are still present, so the empty state is skipped.
                    if(scorerList.size()>0)
                        return;
                    showEmptyState(true, errorResponse.getMessage());
                    recyclerView.setVisibility(View.GONE);
                    return;
                }

                lastResponse = baseResponse;
                // The count header is refreshed only for first pages (pageNo null), not for every
                // appended page.
                if(pageNo==null)
                showScorerCount();
                ArrayList<BookGroundModel> newScorers = new ArrayList<>();
                JsonArray jsonArray = (JsonArray) baseResponse.getData();
                try {
                    // The Gson array is re-parsed into org.json through its string form because
                    // setScorerData takes an org.json JSONObject.
                    JSONArray jArray = new JSONArray(jsonArray.toString());

                    Logger.d("getBookServiceData " + jsonArray);
                    if (jArray != null && jArray.length() > 0) {
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject jsonObject = jArray.getJSONObject(i);
                            BookGroundModel data =new BookGroundModel();
                            data.setScorerData(jsonObject);

                            newScorers.add(data);
                        }

                        // The first non-empty page creates the adapter around scorerList. If the
                        // response has no page data, the list is treated as a single page and
                        // load-more ends at once.
                        if (adapter == null) {
                            scorerList.addAll(newScorers);
                            adapter = new ServicesAdapter(getActivity(), R.layout.raw_book_umpire, scorerList,contactType);
                            adapter.setEnableLoadMore(true);
                            adapter.setMatchLabel("Scored");
                            recyclerView.setAdapter(adapter);
                            adapter.setOnLoadMoreListener(BookScorerFragment.this, recyclerView);
                            if(lastResponse!=null && !lastResponse.hasPage())
                                adapter.loadMoreEnd(true);
                        } else{
                            // A refresh swaps in the new page and re-enables load-more, which a
                            // previous loadMoreEnd may have turned off.
                            if (isRefresh) {
                                adapter.getData().clear();
                                adapter.notifyDataSetChanged();
                                scorerList.clear();

                                scorerList.addAll(newScorers);
                                adapter.setNewData(newScorers);
                            adapter.setEnableLoadMore(true);
                            } else
                            {
                                // Load-more appends the page and clears the adapter's loading
                                // state so it can ask again.
                                adapter.addData(newScorers);
                                adapter.loadMoreComplete();
                            }

                            // A next page number of 0 means no further page, so the end marker
                            // shows right after this page.
                            if(lastResponse!=null && lastResponse.hasPage() && lastResponse.getPage().getNextPage()==0)
                                adapter.loadMoreEnd(true);
                        }
                    }else {
                        // An empty first page (a filter with no scorers) clears the rows shown.
                        if (isRefresh && adapter != null) {
                            scorerList.clear();
                            adapter.setNewData(newScorers);
                        }
                        // With an empty page, the end marker is set after a 1000 ms delay rather
                        // than straight away.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The adapter is only created once a page with data has arrived
                                if (adapter != null)
                                    adapter.loadMoreEnd(true);
                            }
                        }, 1000);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The swipe indicator is reset after every successful callback, including when
                // JSON parsing failed.
                mSwipeRefreshLayout.setRefreshing(false);
                isLoadComplete = true;
                // The empty message appears when there is no adapter yet or it holds no rows.
                if(adapter==null || adapter.getData().size()==0) {
                    showEmptyState(true, getString(R.string.error_book_ground));
                }
                else
                    showEmptyState(false, "");

                // Cleared last, so onRefresh and onLoadMoreRequested ignore requests until this
                // callback has fully run.
                isLoading = false;
            }
        });
    }

    private void showScorerCount() {
        lnrTop.setVisibility(View.VISIBLE);
        // A total count of 0 or missing page data hides the count; for example, a total of 12
        // shows the scorer_count text with "12".
        if(lastResponse!=null && lastResponse.getTotalCount()>0){
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText(getString(R.string.scorer_count, String.valueOf(lastResponse.getTotalCount())));
        }
        else {
            tvCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Fetches the next page only when no load is running, the last one completed, and
        // lastResponse reports a next page. For example, with nextPage 3, page 3 is requested
        // using the stored datetime and the current filter.
        if (!isLoading && isLoadComplete && lastResponse!=null && lastResponse.hasPage() && lastResponse.getPage().hasNextPage())
           loadScorers(lastResponse.getPage().getNextPage(), lastResponse.getPage().getDatetime(), false, currentFilter);
        else {
            // Otherwise the end marker is set after 1500 ms, but only if no load has started in
            // the meantime.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(isLoadComplete)
                        adapter.loadMoreEnd(true);
                }
            }, 1500);
        }
    }

    @Override
    public void onRefresh() {
        // A swipe during a load is ignored; the running load's callback still turns off the
        // refresh indicator.
        if (!isLoading)
            loadScorers(null, null, true, currentFilter);
    }

    @OnClick(R.id.btnAction)
    public void filterClicked() {
        // Only works inside BookingActivity while attached, because it resets that activity's
        // scorer filter and badge count.
        if (getActivity() != null && getActivity() instanceof BookingActivity && isAdded()) {
            ((BookingActivity)getActivity()).scorerFilter= "";
            ((BookingActivity)getActivity()).setFilterCount(0);

            // Reset filter clears the activity's scorer filter and badge, then loads with "-1" as a
            // refresh, so rows are replaced and paging restarts.
            loadScorers(null, null, true, "-1");
        }
    }

    @OnClick(R.id.btnActionTwo)
    public void contactUsClicked() {
        Intent intent = new Intent(getActivity(), ContactUsActivity.class);
        // The contact-us screen always opens with the "SCORER" type here, whatever contactType
        // holds.
        intent.putExtra("extra_contact_type", "SCORER");
        startActivity(intent);
    }

    @OnClick(R.id.btn_contact)
    public void registerClicked() {
        // Logged-out users only see a login message instead of the registration screen.
        if (NorviRex.getInstance().isUserLoggedOut())
            AppUtils.showMessage(getActivity(), getString(R.string.please_login_msg), 1, false);
        else
            startActivity(new Intent(getActivity(), AddScorerActivityKt.class));
    }

    @Override
    public void onFilterSelected(TitleValueModel filterData) {
        if(filterData!=null){
            // A new sort value reloads from the first page with the current filter, replacing the
            // rows.
            selectedSortValue = filterData.getValue();
            loadScorers(null, null, true, currentFilter);
        }
    }

    private void showEmptyState(boolean show, String message) {
        // Load callbacks can arrive after the fragment is detached; this guard skips view and
        // resource access in that case.
        if(!isAdded())
            return;
        if (!show)
            viewEmpty.setVisibility(View.GONE);
        else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewEmpty.getLayoutParams();
            // The 10 px top margin is set each time the empty state is shown; it assumes the view
            // sits in a RelativeLayout.
            params.setMargins(0, 10, 0, 0);
            viewEmpty.setLayoutParams(params);

            viewEmpty.setVisibility(View.VISIBLE);
            ivImage.setVisibility(View.VISIBLE);
            ivImage.setImageResource(R.drawable.ecosystem_blank_state);
            tvTitle.setText(message);
            tvDetail.setVisibility(View.GONE);
            // The empty state offers a reset-filter action (filterClicked) and a contact-us action
            // (contactUsClicked) alongside the message.
            btnAction.setVisibility(View.VISIBLE);
            btnAction.setText(getString(R.string.reset_filter));
            tvTitleTwo.setVisibility(View.VISIBLE);
            tvTitleTwo.setText(getString(R.string.scorer_contact_note));
            btnActionTwo.setVisibility(View.VISIBLE);
            btnActionTwo.setText(getString(R.string.contact_us));
        }
    }
}
