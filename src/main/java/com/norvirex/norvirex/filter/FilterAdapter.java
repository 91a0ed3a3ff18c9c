/*
 * Shows FilterModel rows with a name and a check mark that follows each item's check flag in
 * multi-select mode, or selectedPosition in single-select mode. toggleSelection updates both and
 * redraws, and getSelectedIds reads the flags back as an id string. Rows are grouped into sections
 * by the upper-cased first letter of their names.
 */
package com.norvirex.norvirex.filter;

import android.content.Context;
import android.widget.SectionIndexer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.norvirex.model.FilterModel;
import com.norvirex.jcc.R;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends BaseQuickAdapter<FilterModel, BaseViewHolder> implements SectionIndexer {

    /**
     * Row marked in single-select mode; starts at 0.
     */
    public int selectedPosition = 0;
    public boolean checkVisible = true;
    /**
     * First row index of each section, filled only by getSections, so that must run before
     * getPositionForSection.
     */
    private ArrayList<Integer> sectionPositions;
    private List<FilterModel> filterList;

    private Context context;
    boolean multiSelect;

    public FilterAdapter(Context context, int layoutResId, ArrayList<FilterModel> filterList, boolean multiSelect) {
        super(layoutResId, filterList);
        this.filterList = filterList;
        this.context = context;
        this.multiSelect = multiSelect;
    }


    /**
     * Implement this method and use the helper to adapt the view to the given item.
     *
     * @param helper A fully initialized helper.
     * @param item   The item that needs to be displayed.
     */
    @Override
    protected void convert(BaseViewHolder helper, FilterModel item) {
        helper.setText(R.id.txt_filter_title, item.getName());
        if (multiSelect) {
            if (item.isCheck()) {
                helper.setVisible(R.id.txt_filter_check, true);
            } else {
                helper.setVisible(R.id.txt_filter_check, false);
            }
        } else {
            if (selectedPosition == helper.getAdapterPosition()) {
                helper.setVisible(R.id.txt_filter_check, true);
            } else {
                helper.setVisible(R.id.txt_filter_check, false);
            }
        }

        // checkVisible false hides the check view on every row at once; true keeps each row's mark.
        if (!checkVisible) {
            helper.setGone(R.id.txt_filter_check, false);
        }
    }

    /**
     * Single-select unchecks every other row, then row pos flips; e.g. with row 1 checked,
     * toggleSelection(2) leaves only row 2 checked and selectedPosition at 2.
     */
    public void toggleSelection(int pos) {
        if (!multiSelect) {
            for (int i = 0; i < getData().size(); i++) {
                if (i != pos)
                    getData().get(i).setCheck(false);
            }
        }
        if (getData().get(pos).isCheck())
            getData().get(pos).setCheck(false);
        else
            getData().get(pos).setCheck(true);
        selectedPosition = pos;
        notifyDataSetChanged();
    }

    /**
     * With ids 4 and 9 checked the builder holds "4,9," and the last comma is cut, giving "4,9";
     * with none checked the early return avoids cutting an empty builder.
     */
    public String getSelectedIds() {
        StringBuilder selectedId = new StringBuilder();

        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).isCheck()) {
                selectedId.append("" + getData().get(i).getId());
                selectedId.append(",");
            }
        }
        if (selectedId.toString().trim().length() == 0)
            return "";
        selectedId.replace(selectedId.length() - 1, selectedId.length(), "");
        return selectedId.toString();
    }

    @Override
    public Object[] getSections() {

        List<String> sections = new ArrayList<>(26);
        sectionPositions = new ArrayList<>(26);
        // Each letter is kept once, at its first row: "apple", "Avocado", "banana" give A at 0 and
        // B at 2. An empty name makes charAt(0) throw.
        for (int i = 0, size = filterList.size(); i < size; i++) {
            String section = String.valueOf(filterList.get(i).getName().charAt(0)).toUpperCase();
            if (!sections.contains(section)) {
                sections.add(section);
                sectionPositions.add(i);
            }
        }
        return sections.toArray(new String[0]);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return sectionPositions.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }
}
