/*
 * Shows one filter tab: a searchable, checkable list of FilterModel items in a recycler view with
 * a letter index bar. The host activity supplies the list through showItems, which keeps it as
 * allItems and builds the FilterAdapter. Typing two or more characters shows the matches from
 * allItems, and shorter text restores the full list. Tapping an item toggles it in the adapter and
 * asks the host, which must be TournamentDetailsFilterActivity, to restyle the tab;
 * clearSelections unchecks every item in allItems.
 */
package com.norvirex.norvirex.tournament;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.EditText;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.RefreshListener;
import com.norvirex.norvirex.filter.FilterAdapter;
import com.norvirex.norvirex.model.FilterModel;
import com.norvirex.jcc.R;

import in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView;

import java.util.ArrayList;

public class TournamentDetailsFilterFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.edt_search)
    EditText edtSearch;

    @BindView(R.id.recycle_filter)

    IndexFastScrollRecyclerView recyclerView;

    @BindView(R.id.txt_filter_error)
    TextView txt_error;

    @BindView(R.id.filter_progressBar)
    ProgressBar progressBar;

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
     * Cast from the host in onAttach; stays null if the host is not a RefreshListener, and is
     * cleared on detach.
     */
    RefreshListener listener;
    /**
     * Null until showItems receives a non-empty list; search and clearSelections skip their work
     * while it is null.
     */
    FilterAdapter adapter;
    /**
     * The list last passed to showItems, the same object the activity holds, so unchecking items
     * here changes what the activity returns.
     */
    ArrayList<FilterModel> allItems = new ArrayList<>();
    /**
     * Tab index given to showItems, reused by clearSelections to restyle the right tab.
     */
    private int tabPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.filter_fragment, container, false);
        ButterKnife.bind(this, v);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        imgClear.setOnClickListener(this);
        return v;
    }

    public void showItems(ArrayList<FilterModel> items, final int position) {
        // Before the fragment is added, the call is dropped and nothing is stored, not even
        // allItems.
        if(!isAdded())
            return;

        allItems = items;
        tabPosition = position;
        if (items.size() > 0) {
            showEmptyState(false,"");
            recyclerView.setVisibility(View.VISIBLE);
            adapter = new FilterAdapter(getActivity(), R.layout.raw_filter,items, true);

            recyclerView.setIndexbarHighLateTextColor(getString(R.string.bar_highlate_text_color));
            recyclerView.setIndexBarHighLateTextVisibility(true);
            recyclerView.setIndexBarTextColor(getString(R.string.bar_text_color));
            recyclerView.setIndexBarColor(getString(R.string.index_bar_color));

            // The letter index bar shows only for 25 or more items; a list of 24 teams hides it.
            if(items.size() < 25) {
                recyclerView.setIndexBarVisibility(false);
            }
            recyclerView.setAdapter(adapter);
            recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {

                @Override
                public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int itemPosition) {
                    adapter.toggleSelection(itemPosition);

                    //highlight the tab when any item is selected
                    ((TournamentDetailsFilterActivity) getActivity()).updateTabStyle(position, !AppUtils.isEmptyString(adapter.getSelectedIds()));
                }

            });
            ((TournamentDetailsFilterActivity) getActivity()).updateTabStyle(position, !AppUtils.isEmptyString(adapter.getSelectedIds()));
        } else {
            recyclerView.setIndexBarVisibility(false);
            // Only the teams tab shows an empty-state message; an empty status list leaves the tab
            // blank and builds no adapter.
            if (0 == position) {
                showEmptyState(true, getString(R.string.teams_blank_stat));
            }
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (RefreshListener) context;
        } catch (ClassCastException e) {
            Log.e("TAG", "must implement ApplyFilter");
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Search needs at least two non-space characters, but matching uses the untrimmed
                // text, so "ab " only matches names that contain "ab " including the space.
                if (edtSearch.getText().toString().trim().length() >= 2) {
                    if (adapter != null) {
                        ArrayList<FilterModel> list = searchItems(edtSearch.getText().toString());
                        adapter.setNewData(list);
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    if (adapter != null) {
                        // Under two characters the full list comes back. The clear icon turns
                        // enabled for one character and disabled for none; it is not changed while
                        // a search is active.
                        adapter.setNewData(allItems);
                        adapter.notifyDataSetChanged();
                    }
                    imgClear.setImageResource(R.drawable.ic_clear_enabled);

                    if (edtSearch.getText().toString().trim().length() == 0)
                        imgClear.setImageResource(R.drawable.ic_clear_disabled);

                }
            }
        });

    }

    /**
     * Case-insensitive substring match over allItems rather than over the current results, keeping
     * their order; for example, "ar" finds both "Mars" and "Arrow".
     */
    private ArrayList<FilterModel> searchItems(String s) {

        String searchString = s.toLowerCase();

        ArrayList<FilterModel> arrayList = new ArrayList<>();

        for (FilterModel item : allItems) {
            String itemName = item.getName().toLowerCase();
            if (itemName.contains(searchString)) {
                arrayList.add(item);
            }
        }
        return arrayList;


    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();

    }

    /**
     * Unchecks every item in allItems, including items hidden by a search, then refreshes the
     * adapter and clears the tab highlight; does nothing if no adapter was built.
     */
    public void clearSelections() {
        if (adapter != null) {
            for (int i = 0; i < allItems.size(); i++) {
                allItems.get(i).setCheck(false);
            }
            adapter.notifyDataSetChanged();

            //reset the tab highlight
            ((TournamentDetailsFilterActivity) getActivity()).updateTabStyle(tabPosition, false);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_tool_cross) {
            // Setting empty text fires afterTextChanged, which restores the full list and disables
            // the clear icon.
            edtSearch.setText("");
        }

    }

    /**
     * Hiding leaves the image, title and detail views as they were; showing always uses the
     * empty-match card and hides the detail line.
     */
    private void showEmptyState(boolean show, String message) {
        if (!show) {
            viewEmpty.setVisibility(View.GONE);
        } else {
            viewEmpty.setVisibility(View.VISIBLE);
            ivImage.setVisibility(View.VISIBLE);
            ivImage.setImageResource(R.drawable.tournament_match_empty_card);
            tvTitle.setText(message);
            tvDetail.setVisibility(View.GONE);
        }
    }
}
