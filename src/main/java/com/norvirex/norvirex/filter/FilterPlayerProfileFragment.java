/*
 * Shows one filter page as a checkable list. The "position" argument picks which of the host
 * activity's lists it shows. onCreateView fetches that list from the activity, shows an empty view
 * when it is empty, and otherwise attaches a FilterAdapter. Item taps toggle selection and update
 * the tab's underline through highlightTab. A search box narrows the shown rows by name.
 * clearSelections is called by the activity and resets the check flags on the shared list.
 */
package com.norvirex.norvirex.filter;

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

import com.orhanobut.logger.Logger;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.RefreshListener;
import com.norvirex.norvirex.model.FilterModel;
import com.norvirex.jcc.R;

import in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView;

import java.util.ArrayList;

public class FilterPlayerProfileFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.recycle_filter)
    IndexFastScrollRecyclerView recyclerView;
    @BindView(R.id.filter_progressBar)
    ProgressBar progressBar;
    @BindView(R.id.edt_search)
    com.norvirex.android.view.EditText edtSearch;
    @BindView(R.id.txt_filter_error)
    TextView txt_error;
    @BindView(R.id.img_tool_cross)
    ImageView imgClear;

    @BindView(R.id.tvTitle)
    com.norvirex.android.view.TextView tvTitle;
    @BindView(R.id.tvDetail)
    com.norvirex.android.view.TextView tvDetail;
    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.viewEmpty)
    View viewEmpty;
    /**
     * Stays null when the list is empty. The activity and the search watcher both check for null
     * before using it.
     */
    FilterAdapter adapter;
    /**
     * The same object the activity's getter returned, so setCheck calls on its items change the
     * activity's list too.
     */
    ArrayList<FilterModel> filterList = new ArrayList<>();
    RefreshListener listener;
    private int position;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a RefreshListener only logs, and listener stays null.
        try {
            listener = (RefreshListener) context;
        } catch (ClassCastException ex) {
            Logger.e("TAG", "must implement ApplyFilter");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View myView = inflater.inflate(R.layout.filter_fragment, container, false);
        ButterKnife.bind(this, myView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        imgClear.setOnClickListener(this);

        // Throws if the fragment was created without arguments. Positions 0 to 4 match the
        // activity's tab order, and any other value leaves the list empty.
        position = getArguments().getInt("position");
        filterList = new ArrayList<>();
        switch (position) {

            case 0:
                filterList = ((FilterPlayerProfileActivity) getActivity()).getInningsList();
                break;

            case 1:
                filterList = ((FilterPlayerProfileActivity) getActivity()).getBallTypeList();
                break;

            case 2:
                filterList = ((FilterPlayerProfileActivity) getActivity()).getOversList();

                if (filterList.size() == 0) {
                    recyclerView.setIndexBarVisibility(false);
                    showEmptyState(true, getString(R.string.error_book_ground));
                    ((FilterPlayerProfileActivity) getActivity()).highlightTab(position, false);
                }
                break;

            case 3:
                filterList = ((FilterPlayerProfileActivity) getActivity()).getTournamentList();
                if (filterList.size() == 0) {
                    recyclerView.setIndexBarVisibility(false);
                    showEmptyState(true, getString(R.string.error_no_tournament));
                    ((FilterPlayerProfileActivity) getActivity()).highlightTab(position, false);
                }
                break;

            // Unlike the overs and tournament pages, an empty team list hides the whole recycler
            // and does not reset the tab highlight.
            case 4:
                filterList = ((FilterPlayerProfileActivity) getActivity()).getTeamList();
                if (filterList.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    showEmptyState(true, "No teams found");
                }
                break;
        }

        if (filterList.size() > 0) {
            showEmptyState(false, "");
            recyclerView.setVisibility(View.VISIBLE);
            adapter = new FilterAdapter(getActivity(), R.layout.raw_filter, filterList, true);
            recyclerView.setIndexbarHighLateTextColor(getString(R.string.bar_highlate_text_color));
            recyclerView.setIndexBarHighLateTextVisibility(true);
            recyclerView.setIndexBarTextColor(getString(R.string.bar_text_color));
            recyclerView.setIndexBarColor(getString(R.string.index_bar_color));
            // The alphabet index bar is only worth showing for long lists, so it is hidden below
            // 25 rows.
            if (filterList.size() < 25)
                recyclerView.setIndexBarVisibility(false);
            recyclerView.setAdapter(adapter);
            recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                @Override
                public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    adapter.toggleSelection(i);
                    ((FilterPlayerProfileActivity) getActivity()).highlightTab(position, !AppUtils.isEmptyString(adapter.getSelectedIds()));
                }
            });

            ((FilterPlayerProfileActivity) getActivity()).highlightTab(position, !AppUtils.isEmptyString(adapter.getSelectedIds()));
        }

        return myView;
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
                if (adapter != null) {
                    // The length test uses trimmed text, but the search uses the raw text. So "
                    // ab" passes the test and then searches for the leading space too.
                    if (edtSearch.getText().toString().trim().length() >= 2) {
                        ArrayList<FilterModel> newList = searchList(edtSearch.getText().toString());
                        adapter.setNewData(newList);
                        adapter.notifyDataSetChanged();
                    } else {
                        // Below two characters the full list is restored. The clear icon is
                        // enabled for one character and disabled for none. With two or more
                        // characters the icon is left as it was.
                        adapter.setNewData(filterList);
                        adapter.notifyDataSetChanged();
                        imgClear.setImageResource(R.drawable.ic_clear_enabled);
                        if (edtSearch.getText().toString().trim().length() == 0) {
                            imgClear.setImageResource(R.drawable.ic_clear_disabled);
                        }
                    }
                }
            }
        });
    }

    private ArrayList<FilterModel> searchList(String searchText) {
        // Lowercases both sides so the substring match ignores case. A null name throws.
        searchText = searchText.toLowerCase();

        ArrayList<FilterModel> newSelectedList = new ArrayList<>();

        for (FilterModel filter : filterList) {
            if (filter.getName().toLowerCase().contains(searchText)) {
                newSelectedList.add(filter);
            }
        }
        return newSelectedList;
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    /**
     * Clears every check flag on filterList, the activity's own list, so all rows return to
     * unchecked. It does nothing when the page never created an adapter.
     */
    public void clearSelections() {
        if (adapter != null) {
            for (int i = 0; i < filterList.size(); i++) {
                filterList.get(i).setCheck(false);
            }
            adapter.notifyDataSetChanged();
            ((FilterPlayerProfileActivity) getActivity()).highlightTab(position, false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_tool_cross:
                edtSearch.setText("");
                break;
        }
    }

    /**
     * The empty card always uses the same image with the given title and hides the detail line.
     * Hiding it only toggles the container.
     */
    private void showEmptyState(boolean show, String title) {
        if (!show) {
            viewEmpty.setVisibility(View.GONE);
            return;
        }

        viewEmpty.setVisibility(View.VISIBLE);
        ivImage.setVisibility(View.VISIBLE);
        ivImage.setImageResource(R.drawable.tournament_match_empty_card);
        tvTitle.setText(title);
        tvDetail.setVisibility(View.GONE);
    }
}
