package com.norvirex.norvirex.insights;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.api.response.Page;
import com.norvirex.norvirex.model.TitleValueModel;
import com.orhanobut.logger.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * A paged list of insights history rows (matches or tournaments, bought or the trial's samples);
 * a row opens its insights. Subclasses make the row from the server's item and the screen it opens.
 */
public abstract class InsightsHistoryListFragment extends Fragment {
    static final int PAGE_SIZE = 20;
    private RecyclerView rvHistory;
    private TextView tvNoData;
    final ArrayList<TitleValueModel> rows = new ArrayList<>();
    private TitleValueAdapter adapter;
    /** The page block of the last answer: the next page to ask for, if any. */
    private Page lastPage;

    /** Asks for one page of this list (the user's history or the trial's samples). */
    interface PageLoader {
        void load(Long page, Long datetime);
    }

    /** The row shown for one item of the server's list. */
    abstract TitleValueModel row(JSONObject obj);

    /** The insights screen a tapped row opens. */
    abstract Intent open(TitleValueModel row);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_insight_history, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvHistory = view.findViewById(R.id.rvHistory);
        tvNoData = view.findViewById(R.id.tvNoData);
        rvHistory.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvHistory.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(open(rows.get(position)));
            }
        });
    }

    void load(final String tag, Call<JsonObject> call, final boolean replace, final PageLoader pages) {
        ApiCallManager.enqueue(tag, call, new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                if (!isAdded()) {
                    return;
                }
                if (err != null) {
                    Logger.d(tag + " err " + err);
                    if (adapter != null) {
                        adapter.loadMoreFail();
                    }
                    tvNoData.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                    return;
                }
                lastPage = response.getPage();
                if (replace) {
                    rows.clear();
                }
                try {
                    JSONArray array = new JSONArray(((JsonArray) response.getData()).toString());
                    for (int i = 0; i < array.length(); i++) {
                        rows.add(row(array.getJSONObject(i)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                tvNoData.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                if (adapter == null) {
                    adapter = new TitleValueAdapter(R.layout.raw_go_pro_feature, rows, 1);
                    rvHistory.setAdapter(adapter);
                    // the list's end asks for the next page while the server has one
                    adapter.setOnLoadMoreListener(() -> {
                        if (lastPage != null && lastPage.hasNextPage()) {
                            pages.load(lastPage.getNextPage(), lastPage.getDatetime());
                        }
                    }, rvHistory);
                } else {
                    adapter.notifyDataSetChanged();
                    adapter.loadMoreComplete();
                }
                if (lastPage == null || !lastPage.hasNextPage()) {
                    adapter.loadMoreEnd(true);
                }
            }
        });
    }
}
