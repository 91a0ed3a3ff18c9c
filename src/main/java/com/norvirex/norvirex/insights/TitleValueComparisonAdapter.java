/*
 * Shows a comparison table where each row has a title and two values. The left value comes from
 * the list handed to super, and the right value from a second list read at the same adapter
 * position. The row count follows the left list, so the right list needs at least as many entries,
 * or binding throws IndexOutOfBoundsException.
 */
package com.norvirex.norvirex.insights;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.norvirex.model.TitleValueModel;
import com.norvirex.jcc.R;

import java.util.List;

public class TitleValueComparisonAdapter extends BaseQuickAdapter<TitleValueModel,BaseViewHolder> {
    private List<TitleValueModel> leftItems;
    private List<TitleValueModel> rightItems;
    boolean highlightFirst = false;

    public TitleValueComparisonAdapter(int layoutResId, List<TitleValueModel> data,List<TitleValueModel> right,boolean highlightFirst) {
        super(layoutResId, data);
        this.leftItems = data;
        this.rightItems = right;
        this.highlightFirst = highlightFirst;
    }

    @Override
    protected void convert(BaseViewHolder helper, TitleValueModel item) {
        helper.setText(R.id.tvTitle,item.getTitle());
        helper.setText(R.id.tvPlayerA,item.getValue());
        // For row 2, the title and first value come from the left item, and the second value from
        // rightItems.get(2); the right item's title is not shown.
        helper.setText(R.id.tvPlayerB,rightItems.get(helper.getAdapterPosition()).getValue());
    }

    @Override
    public int getItemCount() {
        return leftItems.size();
    }
}
