package com.norvirex.norvirex.booking;

import android.app.Dialog;
import android.content.Intent;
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
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.BookCoachModel;
import com.norvirex.norvirex.model.TitleValueModel;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * Booking tab of cricket academies (coaching centres) of the chosen cities: a paged, sortable list
 * whose rows open CoachDetailActivity. A city filter of "" falls back to the default one.
 */
public class BookCoachFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, SortDialogFragment.SortSelectionListener {

    private SwipeRefreshLayout swipeLayout;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private View lnrTop;
    private TextView tvCount;
    private View viewEmpty;
    private TextView tvTitle;
    private Button btnAction;

    private BookCoachAdapter adapter;
    private final ArrayList<BookCoachModel> coaches = new ArrayList<>();
    private final ArrayList<TitleValueModel> sortOptions = new ArrayList<>();
    private BaseResponse lastResponse;
    private boolean loading;
    private String defaultFilter = "1";
    private String filter = defaultFilter;
    private String sortValue = "";
    private double latitude;
    private double longitude;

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
        ((TextView) view.findViewById(R.id.txt_tour_title)).setText(getString(R.string.own_academy));
        TextView btnRegister = (TextView) view.findViewById(R.id.btn_contact);
        btnRegister.setText(getString(R.string.register).toUpperCase());
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NorviRex.getInstance().isUserLoggedOut()) {
                    AppUtils.showToast(getActivity(), getString(R.string.please_login_msg), 1, false);
                } else {
                    startActivity(new Intent(getActivity(), RegisterAcademyActivityKt.class));
                }
            }
        });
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
                    ((BookingActivity) getActivity()).coachFilter = "";
                    ((BookingActivity) getActivity()).setFilterCount(0);
                }
                applyFilter("");
            }
        });
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                openCoach(position);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The academy's numbers are on its detail screen, where the call is made.
                if (view.getId() == R.id.btn_contact) openCoach(position);
            }
        });
        if (!NorviRex.getInstance().isUserLoggedOut()) {
            defaultFilter = "-1";
        }
        filter = defaultFilter;
        return view;
    }

    private void openCoach(int position) {
        if (adapter == null || position < 0 || position >= adapter.getData().size() || getActivity() == null) return;
        BookCoachModel coach = adapter.getData().get(position);
        Intent intent = new Intent(getActivity(), CoachDetailActivity.class);
        intent.putExtra("centerId", coach.getCenterId());
        intent.putExtra("title", coach.getCenterName());
        intent.putExtra("key_eco_latitude", latitude);
        intent.putExtra("key_eco_longitude", longitude);
        startActivity(intent);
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
        this.filter = AppUtils.isEmptyString(filter) ? defaultFilter : filter;
        loadCoaches(null, null, true);
    }

    private void loadCoaches(final Long pageNo, Long datetime, final boolean isRefresh) {
        loading = true;
        if (isRefresh && !swipeLayout.isRefreshing()) progressBar.setVisibility(View.VISIBLE);
        viewEmpty.setVisibility(View.GONE);
        ApiCallManager.enqueue("get_coaching_centers", NorviRex.apiWithHeaders.getCoachingCenterList(AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken2(), filter, latitude, longitude, sortValue, pageNo, datetime), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                if (!isAdded()) return;
                loading = false;
                progressBar.setVisibility(View.GONE);
                swipeLayout.setRefreshing(false);
                if (err != null) {
                    if (isRefresh) {
                        coaches.clear();
                        if (adapter != null) adapter.notifyDataSetChanged();
                    } else if (adapter != null) {
                        adapter.loadMoreFail();
                    }
                    if (coaches.isEmpty()) showEmptyState(err.getMessage());
                    return;
                }
                lastResponse = response;
                ArrayList<BookCoachModel> page = new ArrayList<>();
                try {
                    JSONArray array = new JSONArray(((JsonArray) response.getData()).toString());
                    for (int i = 0; i < array.length(); i++) {
                        page.add(new BookCoachModel(array.getJSONObject(i)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (pageNo == null) showCount();
                if (adapter == null) {
                    coaches.addAll(page);
                    adapter = new BookCoachAdapter(getActivity(), R.layout.raw_book_coaching, coaches);
                    adapter.setEnableLoadMore(true);
                    recyclerView.setAdapter(adapter);
                    adapter.setOnLoadMoreListener(BookCoachFragment.this, recyclerView);
                } else if (isRefresh) {
                    coaches.clear();
                    coaches.addAll(page);
                    adapter.setNewData(coaches);
                    adapter.setEnableLoadMore(true);
                } else {
                    adapter.addData(page);
                    adapter.loadMoreComplete();
                }
                if (!response.hasPage() || !response.getPage().hasNextPage()) adapter.loadMoreEnd(true);
                if (coaches.isEmpty()) showEmptyState(getString(R.string.error_book_coach));
            }
        });
    }

    private void showCount() {
        lnrTop.setVisibility(View.VISIBLE);
        if (lastResponse != null && lastResponse.getTotalCount() > 0) {
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText(getString(R.string.academies_count, String.valueOf(lastResponse.getTotalCount())));
        } else {
            tvCount.setVisibility(View.GONE);
        }
    }

    private void showEmptyState(String message) {
        viewEmpty.setVisibility(View.VISIBLE);
        lnrTop.setVisibility(View.GONE);
        ((ImageView) viewEmpty.findViewById(R.id.ivImage)).setImageResource(R.drawable.coach_blank_state);
        tvTitle.setText(message);
        viewEmpty.findViewById(R.id.tvDetail).setVisibility(View.GONE);
        btnAction.setVisibility(View.VISIBLE);
        btnAction.setText(getString(R.string.reset_filter));
        viewEmpty.findViewById(R.id.tvTitleTwo).setVisibility(View.GONE);
        viewEmpty.findViewById(R.id.btnActionTwo).setVisibility(View.GONE);
    }

    private void loadSortOptions() {
        final Dialog dialog = AppUtils.showProgress(getActivity(), true);
        ApiCallManager.enqueue("getEcosystemSortByList", NorviRex.apiWithHeaders.getEcosystemSortByList(AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken2(), "ACADEMY"), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                AppUtils.hideProgress(dialog);
                if (err != null) {
                    AppUtils.showToast(getActivity(), err.getMessage(), 1, false);
                    return;
                }
                try {
                    JSONArray array = response.getJsonArray();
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
            loadCoaches(null, null, true);
        }
    }

    @Override
    public void onRefresh() {
        if (!loading) loadCoaches(null, null, true);
        else swipeLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMoreRequested() {
        if (!loading && lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().hasNextPage()) {
            loadCoaches(lastResponse.getPage().getNextPage(), lastResponse.getPage().getDatetime(), false);
        } else if (adapter != null && !loading) {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onStop() {
        ApiCallManager.cancelCall("get_coaching_centers");
        ApiCallManager.cancelCall("getEcosystemSortByList");
        super.onStop();
    }
}
