/*
 * Shows one statistics list, either batting, bowling or fielding, as a grid with an empty-state
 * panel. The role comes from the "batsman" and "fielder" argument flags read in onCreateView.
 * StateFragment later calls setData with a list and a filter type. setData picks the bind method
 * for the role. That method installs a new adapter and shows the empty panel when the list is
 * empty, with wording that depends on whether filters are applied.
 */
package com.norvirex.norvirex.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.orhanobut.logger.Logger;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.model.StatesModel;
import com.norvirex.jcc.R;

import java.util.List;

public class StatesListFragment extends Fragment {

    @BindView(R.id.rvStates)
    RecyclerView recyclerBatsmen;
    @BindView(R.id.txt_error)
    TextView txt_error;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    private StatesAdapter adapter;
    private boolean isBatsmanList;
    private boolean isFielderList;
    @BindView(R.id.viewEmpty)
    View viewEmpty;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.ivImage)
    ImageView ivImage;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_states_list, container, false);
        ButterKnife.bind(this, view);
        // getArguments must be non-null here; the fragment relies on its creator supplying both
        // flags, and a missing flag counts as false.
        isBatsmanList = getArguments().getBoolean("batsman", false);
        isFielderList = getArguments().getBoolean("fielder", false);


        // The column count comes from AppUtils for a width value of 120, so the grid gets more
        // columns on wider screens.
        recyclerBatsmen.setLayoutManager(new GridLayoutManager(getActivity(), AppUtils.getColumnCount(getActivity(), 120)));
        recyclerBatsmen.setNestedScrollingEnabled(true);
        // The empty panel starts hidden; it is shown only after setData receives an empty list.
        showEmptyState(false, "No statistics found.");


        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Views must already be bound, so the caller should only call this after onCreateView. When
     * neither flag is set the list is treated as bowling.
     */
    public void setData(List<StatesModel> list, int filterType) {
        Logger.e("setData", "call");

        if (isBatsmanList)
            bindBattingList(list, filterType);
        else if (isFielderList)
            bindFieldingList(list, filterType);
        else
            bindBowlingList(list, filterType);

    }

    private void bindBowlingList(List<StatesModel> list, int filterType) {
        // A new adapter is created on every call, which replaces any rows shown before.
        adapter = new StatesAdapter(getActivity(), R.layout.raw_player_states, list);
        recyclerBatsmen.setAdapter(adapter);

        recyclerBatsmen.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {


            }
        });

        // Only a non-null empty list shows the panel; a null list takes the else branch and hides
        // it. A filterType above zero uses the filtered message with the lower-case name, and
        // otherwise the plain message with the capitalised name.
        if (list != null && list.size() == 0) {
            if(filterType>0)
                showEmptyState(true, getString(R.string.err_msg_stats_filter, "bowling"));
            else
                showEmptyState(true, getString(R.string.err_msg_stats, "Bowling"));
        } else {
            showEmptyState(false, "");
        }

    }


    private void bindBattingList(List<StatesModel> list, int filterType) {
        adapter = new StatesAdapter(getActivity(), R.layout.raw_player_states, list);
        recyclerBatsmen.setAdapter(adapter);

        recyclerBatsmen.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {


            }
        });


        // Same empty-state rule as bindBowlingList, with "batting" and "Batting" as the names.
        if (list != null && list.size() == 0) {
            if(filterType>0)
                showEmptyState(true, getString(R.string.err_msg_stats_filter, "batting"));
            else
                showEmptyState(true, getString(R.string.err_msg_stats, "Batting"));

        } else {
            showEmptyState(false, "");
        }
    }

    private void bindFieldingList(List<StatesModel> list, int filterType) {
        adapter = new StatesAdapter(getActivity(), R.layout.raw_player_states, list);
        recyclerBatsmen.setAdapter(adapter);

        recyclerBatsmen.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {


            }
        });

        // Same empty-state rule as bindBowlingList, with "fielding" and "Fielding" as the names.
        if (list != null && list.size() == 0) {
            if(filterType>0)
                showEmptyState(true, getString(R.string.err_msg_stats_filter, "fielding"));
            else
                showEmptyState(true, getString(R.string.err_msg_stats, "Fielding"));

        } else {
            showEmptyState(false, "");
        }
    }

    /**
     * Showing the panel always sets the standard blank-state image, puts msg in the title and
     * hides the detail line; hiding it leaves the title text as it was.
     */
    private void showEmptyState(boolean isShow, String msg) {
        if (!isShow) {
            viewEmpty.setVisibility(View.GONE);
        } else {
            viewEmpty.setVisibility(View.VISIBLE);
            ivImage.setVisibility(View.VISIBLE);
            ivImage.setImageResource(R.drawable.player_stats_blank_state);
            tvTitle.setText(msg);
            tvDetail.setVisibility(View.GONE);
        }
    }

}
