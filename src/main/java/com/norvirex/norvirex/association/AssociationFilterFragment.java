/*
 * Shows the host activity's ground list as a check list. Taps change the check marks in that list
 * directly, and refresh redraws it after the activity changes the list itself.
 */
package com.norvirex.norvirex.association;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.filter.FilterAdapter;

/**
 * A page of AssociationFilterActivity (argument "position"): the check list of grounds. A tap
 * toggles the ground's check mark.
 */
public class AssociationFilterFragment extends Fragment {

    private FilterAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.filter_fragment, container, false);
        view.findViewById(R.id.layoutSearch).setVisibility(View.GONE);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycle_filter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is given the activity's own list, not a copy. Each toggle therefore changes
        // the items that Apply returns. The host must be an AssociationFilterActivity, or this
        // cast fails.
        adapter = new FilterAdapter(getActivity(), R.layout.raw_filter, ((AssociationFilterActivity) getActivity()).getGroundList(), true);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                adapter.toggleSelection(position);
            }
        });
        return view;
    }

    public void refresh() {
        // The adapter is null until onCreateView has run, so a Reset pressed before then only
        // clears the list.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }
}
