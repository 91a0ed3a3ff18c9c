/*
 * Runs one booking list screen whose request, row parsing, adapter and click actions come from a
 * subclass. onCreateView must run first: it finds the views, wires the sort, reset and row clicks,
 * and picks the default city filter by sign-in state. loadData, applyFilter, a sort choice and
 * pull to refresh all reload from the first page through loadRows, while onLoadMoreRequested
 * appends the next page. On the first successful response loadRows builds the adapter, on later
 * refreshes it replaces the rows, and on load-more it appends them. lastResponse carries the
 * paging cursor, loading keeps refresh and load-more from overlapping, and onStop cancels both
 * tagged requests.
 */
package com.norvirex.norvirex.booking;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.TitleValueModel;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * A booking tab listing one kind of place of the chosen cities (academies, shops): a paged,
 * sortable list with its count, pull to refresh and an empty state that resets the filter.
 * A city filter of "" falls back to the default one.
 */
public abstract class BookingListFragment<T> extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, SortDialogFragment.SortSelectionListener {

    /**
     * Set only in onCreateView; loadRows uses these views directly, so no load may start before
     * the view exists.
     */
    private SwipeRefreshLayout swipeLayout;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private View lnrTop;
    private TextView tvCount;
    private View viewEmpty;
    private TextView tvTitle;
    private Button btnAction;

    /**
     * Created on the first successful list response, so null means no page has arrived yet; the
     * click and error paths check for that.
     */
    private BaseQuickAdapter<T, ?> adapter;
    /**
     * The list handed to createAdapter; the first load and refreshes fill it directly, and its
     * emptiness decides when the empty state shows.
     */
    private final ArrayList<T> rows = new ArrayList<>();
    private final ArrayList<TitleValueModel> sortOptions = new ArrayList<>();
    /**
     * Latest successful list response; it supplies the total count and the next page number and
     * datetime for load-more.
     */
    private BaseResponse lastResponse;
    /**
     * True from enqueue until the callback runs; onRefresh and onLoadMoreRequested start nothing
     * while it is set.
     */
    private boolean loading;
    /**
     * Becomes "-1" for a signed-in user in onCreateView; empty filters map to whichever value is
     * current.
     */
    private String defaultFilter = "1";
    private String filter = defaultFilter;
    /**
     * Empty until a sort is picked in the dialog; passed unchanged to listCall.
     */
    private String sortValue = "";
    /**
     * Set by loadData before the first request so that a subclass's listCall can read them.
     */
    protected double latitude;
    protected double longitude;

    /**
     * listTag tags the list request so onStop can cancel it, and sortType is sent with the
     * sort-options request.
     */
    private final String listTag;
    private final String sortType;
    /**
     * countText is a string resource formatted with the total count; emptyText and emptyImage fill
     * the empty state.
     */
    private final int countText;
    private final int emptyText;
    private final int emptyImage;

    protected BookingListFragment(String listTag, String sortType, int countText, int emptyText, int emptyImage) {
        this.listTag = listTag;
        this.sortType = sortType;
        this.countText = countText;
        this.emptyText = emptyText;
        this.emptyImage = emptyImage;
    }

    /** The page of the list for the city filter, location and sort. */
    protected abstract Call<JsonObject> listCall(String filter, String sortValue, Long pageNo, Long datetime);

    protected abstract T parseRow(JsonElement row) throws JSONException;

    protected abstract BaseQuickAdapter<T, ?> createAdapter(ArrayList<T> rows);

    /** The list header's title and button (txt_tour_title, btn_contact). */
    protected abstract void setUpHeader(View view);

    protected abstract void openRow(T row);

    protected abstract void onContactClicked(T row);

    /** The activity forgets this tab's filter. */
    protected abstract void forgetFilter(BookingActivity activity);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_matches_live, container, false);
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.rvMatches);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        lnrTop = view.findViewById(R.id.lnrTop);
        tvCount = (TextView) view.findViewById(R.id.tvCount);
        viewEmpty = view.findViewById(R.id.viewEmpty);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        btnAction = (Button) view.findViewById(R.id.btnAction);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeLayout.setOnRefreshListener(this);
        setUpHeader(view);
        // The first tap fetches the sort options and then opens the dialog; later taps reuse the
        // cached options.
        view.findViewById(R.id.tvSort).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sortOptions.size() > 0) showSortDialog();
                else loadSortOptions();
            }
        });
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset filter: the activity forgets the tab's filter and the default list loads.
                if (getActivity() instanceof BookingActivity) {
                    // Only when hosted by a BookingActivity; applyFilter("") runs regardless and
                    // falls back to defaultFilter.
                    forgetFilter((BookingActivity) getActivity());
                    ((BookingActivity) getActivity()).setFilterCount(0);
                }
                applyFilter("");
            }
        });
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Ignores stale positions, such as a tap landing while a refresh shrinks the data,
                // and taps after the fragment has left its activity.
                if (adapter == null || position < 0 || position >= adapter.getData().size() || getActivity() == null) return;
                openRow(adapter.getData().get(position));
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Only clicks on a row's btn_contact child reach onContactClicked; other child
                // clicks are ignored.
                if (view.getId() == R.id.btn_contact && adapter != null && position >= 0 && position < adapter.getData().size()) {
                    onContactClicked(adapter.getData().get(position));
                }
            }
        });
        // This runs on every view creation, so a recreated view starts from the default filter
        // even if another filter was applied earlier.
        if (!NorviRex.getInstance().isUserLoggedOut()) {
            defaultFilter = "-1";
        }
        filter = defaultFilter;
        return view;
    }

    /**
     * First load of the tab, with the activity's city filter and the last known location.
     */
    public void loadData(String filter, double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        applyFilter(filter);
    }

    /**
     * Reloads the list from its first page for the given comma separated city ids.
     */
    public void applyFilter(String filter) {
        // Example: applyFilter("") for a signed-in user sets "-1", while applyFilter("3,7") keeps
        // "3,7".
        this.filter = AppUtils.isEmptyString(filter) ? defaultFilter : filter;
        // Null page and datetime request the first page, and isRefresh makes the response replace
        // the current rows.
        loadRows(null, null, true);
    }

    private void loadRows(final Long pageNo, Long datetime, final boolean isRefresh) {
        loading = true;
        // The progress bar shows only for a refresh that is not pull to refresh, so two spinners
        // never show at once; load-more shows neither.
        if (isRefresh && !swipeLayout.isRefreshing()) progressBar.setVisibility(View.VISIBLE);
        viewEmpty.setVisibility(View.GONE);
        // filter and sortValue are read when the call is built, so changing them later affects
        // only the next request.
        ApiCallManager.enqueue(listTag, listCall(filter, sortValue, pageNo, datetime), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                // After the fragment has detached, the callback returns before touching any views
                // or resources.
                if (!isAdded()) return;
                loading = false;
                progressBar.setVisibility(View.GONE);
                swipeLayout.setRefreshing(false);
                if (err != null) {
                    // A failed refresh empties the list, while a failed load-more keeps the rows
                    // and marks the load-more footer as failed.
                    if (isRefresh) {
                        rows.clear();
                        if (adapter != null) adapter.notifyDataSetChanged();
                    } else if (adapter != null) {
                        adapter.loadMoreFail();
                    }
                    if (rows.isEmpty()) showEmptyState(err.getMessage());
                    return;
                }
                // Updated only on success, so after a failed page the next load-more asks for the
                // same page again.
                lastResponse = response;
                ArrayList<T> page = new ArrayList<>();
                // The page's data is treated as a JsonArray. A JSONException stops parsing at that
                // row, keeping the rows read before it and dropping the rest.
                try {
                    for (JsonElement row : (JsonArray) response.getData()) {
                        page.add(parseRow(row));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The count header is refreshed only for first-page loads, which covers filter,
                // sort and refresh.
                if (pageNo == null) showCount();
                if (adapter == null) {
                    rows.addAll(page);
                    adapter = createAdapter(rows);
                    adapter.setEnableLoadMore(true);
                    recyclerView.setAdapter(adapter);
                    adapter.setOnLoadMoreListener(BookingListFragment.this, recyclerView);
                } else if (isRefresh) {
                    rows.clear();
                    rows.addAll(page);
                    // Load-more is re-enabled because an earlier loadMoreEnd may have switched it
                    // off for the previous result set.
                    adapter.setNewData(rows);
                    adapter.setEnableLoadMore(true);
                } else {
                    adapter.addData(page);
                    adapter.loadMoreComplete();
                }
                // A response without page info counts as the last page.
                if (!response.hasPage() || !response.getPage().hasNextPage()) adapter.loadMoreEnd(true);
                if (rows.isEmpty()) showEmptyState(getString(emptyText));
            }
        });
    }

    private void showCount() {
        lnrTop.setVisibility(View.VISIBLE);
        // Example: a total of 42 shows getString(countText, "42"); a total of 0 or no response
        // hides the count.
        if (lastResponse != null && lastResponse.getTotalCount() > 0) {
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText(getString(countText, String.valueOf(lastResponse.getTotalCount())));
        } else {
            tvCount.setVisibility(View.GONE);
        }
    }

    /**
     * The empty state hides the header and offers only btnAction, relabelled reset filter; the
     * detail text and second button are hidden.
     */
    private void showEmptyState(String message) {
        viewEmpty.setVisibility(View.VISIBLE);
        lnrTop.setVisibility(View.GONE);
        ((ImageView) viewEmpty.findViewById(R.id.ivImage)).setImageResource(emptyImage);
        tvTitle.setText(message);
        viewEmpty.findViewById(R.id.tvDetail).setVisibility(View.GONE);
        btnAction.setVisibility(View.VISIBLE);
        btnAction.setText(getString(R.string.reset_filter));
        viewEmpty.findViewById(R.id.tvTitleTwo).setVisibility(View.GONE);
        viewEmpty.findViewById(R.id.btnActionTwo).setVisibility(View.GONE);
    }

    private void loadSortOptions() {
        final Dialog dialog = AppUtils.showProgress(getActivity(), true);
        // Uses its own tag so onStop can cancel it apart from the list request; the progress
        // dialog is hidden on success and on error.
        ApiCallManager.enqueue("getEcosystemSortByList", NorviRex.apiWithHeaders.getEcosystemSortByList(AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken2(), sortType), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                AppUtils.hideProgress(dialog);
                if (err != null) {
                    AppUtils.showToast(getActivity(), err.getMessage(), 1, false);
                    return;
                }
                try {
                    JSONArray array = response.getJsonArray();
                    // The list is cleared before refilling so a repeat fetch does not duplicate
                    // entries. A JSONException part way keeps the options read so far and shows no
                    // dialog, and a later tap then opens the dialog with those.
                    sortOptions.clear();
                    for (int i = 0; i < array.length(); i++) {
                        sortOptions.add(new TitleValueModel(array.getJSONObject(i).optString("title"), array.getJSONObject(i).optString("value")));
                    }
                    showSortDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showSortDialog() {
        SortDialogFragment dialog = SortDialogFragment.newInstance();
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        Bundle args = new Bundle();
        args.putString("dialog_title", getString(R.string.sort_by));
        // The current sortValue is passed so the dialog knows the active choice; setTargetFragment
        // makes this fragment the dialog's target, and onFilterSelected is its
        // SortSelectionListener method.
        args.putParcelableArrayList("filter_data_list", sortOptions);
        args.putString("selectedFilter", sortValue);
        dialog.setArguments(args);
        dialog.setTargetFragment(this, 0);
        dialog.show(getActivity().getSupportFragmentManager(), "fragment_alert");
    }

    @Override
    public void onFilterSelected(TitleValueModel sort) {
        if (sort != null) {
            sortValue = sort.getValue();
            loadRows(null, null, true);
        }
    }

    @Override
    public void onRefresh() {
        // A pull made while a request is in flight is dropped and its spinner stopped, so two
        // responses cannot both replace the rows.
        if (!loading) loadRows(null, null, true);
        else swipeLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the next page and datetime from the same page object, and only when idle and
        // the last response reports a next page.
        if (!loading && lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().hasNextPage()) {
            loadRows(lastResponse.getPage().getNextPage(), lastResponse.getPage().getDatetime(), false);
        } else if (adapter != null && !loading) {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onStop() {
        // Cancels any pending list and sort requests when the screen stops; coming back needs a
        // new load to fill the list.
        ApiCallManager.cancelCall(listTag);
        ApiCallManager.cancelCall("getEcosystemSortByList");
        super.onStop();
    }
}
