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
import com.google.gson.Gson;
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
import com.norvirex.norvirex.model.CricketShopsModel;
import com.norvirex.norvirex.model.TitleValueModel;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * Booking tab of cricket shops of the chosen cities: a paged, sortable list whose rows open
 * CricketShopDetailActivity; a row's contact button offers the shop's numbers.
 */
public class ShopsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, SortDialogFragment.SortSelectionListener, ContactDialog.OnCallListener {

    private SwipeRefreshLayout swipeLayout;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private View lnrTop;
    private TextView tvCount;
    private View viewEmpty;
    private TextView tvTitle;
    private Button btnAction;

    private ShopListAdapter adapter;
    private final ArrayList<CricketShopsModel> shops = new ArrayList<>();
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
        // Shops have no registration here, so the header keeps only the count and the sort.
        view.findViewById(R.id.txt_tour_title).setVisibility(View.GONE);
        view.findViewById(R.id.btn_contact).setVisibility(View.GONE);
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
                if (getActivity() instanceof BookingActivity) {
                    ((BookingActivity) getActivity()).shopsFilter = "";
                    ((BookingActivity) getActivity()).setFilterCount(0);
                }
                applyFilter("");
            }
        });
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (adapter == null || position < 0 || position >= adapter.getData().size() || getActivity() == null) return;
                CricketShopsModel shop = adapter.getData().get(position);
                Intent intent = new Intent(getActivity(), CricketShopDetailActivity.class);
                intent.putExtra("extra_shop_id", (int) shop.getShopId());
                intent.putExtra("activity_title", shop.getShopName());
                intent.putExtra("key_eco_latitude", latitude);
                intent.putExtra("key_eco_longitude", longitude);
                startActivity(intent);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (view.getId() == R.id.btn_contact && adapter != null) {
                    showContactDialog(adapter.getData().get(position));
                }
            }
        });
        if (!NorviRex.getInstance().isUserLoggedOut()) {
            defaultFilter = "-1";
        }
        filter = defaultFilter;
        return view;
    }

    private void showContactDialog(CricketShopsModel shop) {
        if (NorviRex.getInstance().isUserLoggedOut()) {
            AppUtils.showToast(getActivity(), getString(R.string.please_login_msg), 3, false);
            return;
        }
        ContactDialog dialog = ContactDialog.Companion.newInstance();
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        Bundle bundle = new Bundle();
        bundle.putString("dialog_title", getString(R.string.call));
        bundle.putString("primaryNumber", shop.getPrimaryMobile());
        bundle.putString("secondaryNumber", shop.getSecondaryMobile());
        bundle.putString("landlineNumber", shop.getLandLineNo());
        dialog.setArguments(bundle);
        dialog.setTargetFragment(this, 0);
        dialog.show(getActivity().getSupportFragmentManager(), "fragment_alert");
    }

    @Override
    public void onCallRequested() {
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
        loadShops(null, null, true);
    }

    private void loadShops(final Long pageNo, Long datetime, final boolean isRefresh) {
        loading = true;
        if (isRefresh && !swipeLayout.isRefreshing()) progressBar.setVisibility(View.VISIBLE);
        viewEmpty.setVisibility(View.GONE);
        ApiCallManager.enqueue("get_cricket_shops", NorviRex.apiWithHeaders.getCricketShop(AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken2(), filter, latitude, longitude, sortValue, pageNo, datetime), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                if (!isAdded()) return;
                loading = false;
                progressBar.setVisibility(View.GONE);
                swipeLayout.setRefreshing(false);
                if (err != null) {
                    if (isRefresh) {
                        shops.clear();
                        if (adapter != null) adapter.notifyDataSetChanged();
                    } else if (adapter != null) {
                        adapter.loadMoreFail();
                    }
                    if (shops.isEmpty()) showEmptyState(err.getMessage());
                    return;
                }
                lastResponse = response;
                ArrayList<CricketShopsModel> page = new ArrayList<>();
                Gson gson = new Gson();
                for (int i = 0; i < ((JsonArray) response.getData()).size(); i++) {
                    page.add(gson.fromJson(((JsonArray) response.getData()).get(i), CricketShopsModel.class));
                }
                if (pageNo == null) showCount();
                if (adapter == null) {
                    shops.addAll(page);
                    adapter = new ShopListAdapter(R.layout.raw_book_ground, shops, getActivity());
                    adapter.setEnableLoadMore(true);
                    recyclerView.setAdapter(adapter);
                    adapter.setOnLoadMoreListener(ShopsFragment.this, recyclerView);
                } else if (isRefresh) {
                    shops.clear();
                    shops.addAll(page);
                    adapter.setNewData(shops);
                    adapter.setEnableLoadMore(true);
                } else {
                    adapter.addData(page);
                    adapter.loadMoreComplete();
                }
                if (!response.hasPage() || !response.getPage().hasNextPage()) adapter.loadMoreEnd(true);
                if (shops.isEmpty()) showEmptyState(getString(R.string.error_book_shop));
            }
        });
    }

    private void showCount() {
        lnrTop.setVisibility(View.VISIBLE);
        if (lastResponse != null && lastResponse.getTotalCount() > 0) {
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText(getString(R.string.shops_count, String.valueOf(lastResponse.getTotalCount())));
        } else {
            tvCount.setVisibility(View.GONE);
        }
    }

    private void showEmptyState(String message) {
        viewEmpty.setVisibility(View.VISIBLE);
        lnrTop.setVisibility(View.GONE);
        ((ImageView) viewEmpty.findViewById(R.id.ivImage)).setImageResource(R.drawable.ecosystem_blank_state);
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
                NorviRex.getInstance().getAccessToken2(), "SHOP"), new CallbackAdapter() {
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
            loadShops(null, null, true);
        }
    }

    @Override
    public void onRefresh() {
        if (!loading) loadShops(null, null, true);
        else swipeLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMoreRequested() {
        if (!loading && lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().hasNextPage()) {
            loadShops(lastResponse.getPage().getNextPage(), lastResponse.getPage().getDatetime(), false);
        } else if (adapter != null && !loading) {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onStop() {
        ApiCallManager.cancelCall("get_cricket_shops");
        ApiCallManager.cancelCall("getEcosystemSortByList");
        super.onStop();
    }
}
