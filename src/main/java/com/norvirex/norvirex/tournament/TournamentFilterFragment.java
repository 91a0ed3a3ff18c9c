/*
 * Shows one page of the filter screen: the position argument picks the location, ball type or
 * status list, taken from the host activity. That list backs a checkable, index-scrolled list with
 * a name search box, or an empty-state card when a location or ball type list is empty. Each row
 * tap toggles a row and tells the activity to highlight this page's tab while anything is
 * selected. The activity calls clearSelection on Reset.
 */
package com.norvirex.norvirex.tournament;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.EditText;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.RefreshListener;
import com.norvirex.norvirex.filter.FilterAdapter;
import com.norvirex.norvirex.model.FilterModel;
import com.norvirex.jcc.R;

import com.orhanobut.logger.Logger;
import in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView;

import java.util.ArrayList;

public class TournamentFilterFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.recycle_filter)
    IndexFastScrollRecyclerView recyclerView;
    @BindView(R.id.filter_progressBar)
    ProgressBar progressBar;
    @BindView(R.id.txt_filter_error)
    TextView txt_error;
    @BindView(R.id.img_tool_cross)
    ImageView imgClear;
    @BindView(R.id.viewEmpty)
    View viewEmpty;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.ivImage)
    ImageView ivImage;

    /**
     * Page index from the arguments: 0 location, 1 ball type, 2 status; it also names the tab to
     * highlight.
     */
    private int position;
    /**
     * Full, unfiltered list shared with the activity; search results are built from it, and Reset
     * clears its items.
     */
    ArrayList<FilterModel> filterList = new ArrayList<>();
    /**
     * Stays null when the list was empty, which is what clearSelection and the search watcher test
     * to do nothing.
     */
    FilterAdapter filterAdapter;
    RefreshListener applyFilterListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.filter_fragment, container, false);
        ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        imgClear.setOnClickListener(this);
        // getArguments must hold the position. Empty location or ball type lists show the empty
        // state; status has no empty message.
        position = getArguments().getInt("position");
        filterList = new ArrayList<>();
        switch (position) {
            case 0:
                filterList = ((TournamentFilterActivity) getActivity()).getSortedLocations();
                if (filterList.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    showEmptyState(true, "No cities found");
                }
                break;
            case 1:
                filterList = ((TournamentFilterActivity) getActivity()).getBallTypeList();
                if (filterList.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    showEmptyState(true, "No ball type found");
                }
                break;
            case 2:
                filterList = ((TournamentFilterActivity) getActivity()).getStatusList();
                break;
        }

        if (filterList.size() > 0) {
            showEmptyState(false, "");
            recyclerView.setVisibility(View.VISIBLE);
            filterAdapter = new FilterAdapter(getActivity(), R.layout.raw_filter, filterList, true);
            recyclerView.setIndexbarHighLateTextColor(getString(R.string.bar_highlate_text_color));
            recyclerView.setIndexBarHighLateTextVisibility(true);
            recyclerView.setIndexBarTextColor(getString(R.string.bar_text_color));
            recyclerView.setIndexBarColor(getString(R.string.index_bar_color));
            // The alphabet index bar only shows for 25 items or more.
            if(filterList.size() < 25) {
                recyclerView.setIndexBarVisibility(false);
            }
            recyclerView.setAdapter(filterAdapter);
            recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    // Here position is the tapped row, so the tab index comes from the fragment
                    // field. A tab stays highlighted while getSelectedIds is non-empty, and the
                    // same check runs once after setup so a preselected list shows as active at
                    // once.
                    filterAdapter.toggleSelection(position);
                    ((TournamentFilterActivity) getActivity()).highlightTab(TournamentFilterFragment.this.position, !AppUtils.isEmptyString(filterAdapter.getSelectedIds()));
                }
            });
            ((TournamentFilterActivity) getActivity()).highlightTab(position, !AppUtils.isEmptyString(filterAdapter.getSelectedIds()));
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the cast fails, it is only logged and the listener stays null.
        try {
            applyFilterListener = (RefreshListener) context;
        } catch (ClassCastException e) {
            Logger.e("TAG", "must implement ApplyFilter");
        }
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Two or more non-blank characters filter the list, and fewer restore the full
                // list. The check trims but the search does not, so "ab " searches with its
                // trailing space, while " a" counts as one character and shows everything.
                if (edtSearch.getText().toString().trim().length() >= 2) {
                    if (filterAdapter != null) {
                        ArrayList<FilterModel> filterModelArrayList = searchByName(edtSearch.getText().toString());
                        filterAdapter.setNewData(filterModelArrayList);
                        filterAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (filterAdapter != null) {
                        filterAdapter.setNewData(filterList);
                        filterAdapter.notifyDataSetChanged();
                    }
                    // The clear icon looks enabled for one character and disabled when empty; at
                    // two or more it keeps whatever it showed last.
                    imgClear.setImageResource(R.drawable.ic_clear_enabled);
                    if (edtSearch.getText().toString().trim().length() == 0) {
                        imgClear.setImageResource(R.drawable.ic_clear_disabled);
                    }
                }
            }
        });
    }


    /**
     * Case-insensitive substring match over the full list using the default locale; the result
     * holds the same item objects, not copies.
     */
    private ArrayList<FilterModel> searchByName(String text) {
        text = text.toLowerCase();
        ArrayList<FilterModel> filterModelArrayList = new ArrayList<>();

        for (FilterModel filterModel : filterList) {
            if (filterModel.getName().toLowerCase().contains(text)) {
                filterModelArrayList.add(filterModel);
            }
        }
        return filterModelArrayList;
    }


    @Override
    public void onDetach() {
        applyFilterListener = null;
        super.onDetach();
    }

    /**
     * Does nothing when the page had no items, and needs the fragment attached because getActivity
     * is cast.
     */
    public void clearSelection() {
        if (filterAdapter != null) {
            for (int i = 0; i < filterList.size(); i++) {
                filterList.get(i).setCheck(false);
            }
            filterAdapter.notifyDataSetChanged();
            ((TournamentFilterActivity) getActivity()).highlightTab(position, false);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_tool_cross) {
            // Emptying the text fires the watcher, which restores the full list and greys out the
            // icon.
            edtSearch.setText("");
        }
    }

    /**
     * The title is shown only when isShow is true; hiding ignores it.
     */
    private void showEmptyState(boolean isShow, String title) {
        if (!isShow)
            viewEmpty.setVisibility(View.GONE);
        else {
            viewEmpty.setVisibility(View.VISIBLE);
            ivImage.setVisibility(View.VISIBLE);
            ivImage.setImageResource(R.drawable.tournament_match_empty_card);
            tvTitle.setText(title);
            tvDetail.setVisibility(View.GONE);
        }
    }
}
