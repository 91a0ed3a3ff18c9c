/*
 * Shows title and value pairs with a large bold value, and can hide the divider on every other
 * row. The typeface is loaded once at construction and set on each bound value. showDividers is
 * public and read on each bind, so set it before the list is shown or refresh after changing it.
 */
package com.norvirex.norvirex.insights;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.model.TitleValueModel;
import com.norvirex.jcc.R;

import java.util.List;

public class TitleValueDividerAdapter extends BaseQuickAdapter<TitleValueModel, BaseViewHolder> {

    private List<TitleValueModel> titleValues;
    private Typeface typeface;
    /**
     * When false, convert leaves the divider's visibility as the layout or an earlier binding set
     * it.
     */
    public boolean showDividers = false;


    public TitleValueDividerAdapter(Context context, int layoutId, List<TitleValueModel> items) {
        super(layoutId, items);
        this.titleValues = items;
        typeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font_roboto_slab_bold));
    }

    @Override
    protected void convert(BaseViewHolder holder, TitleValueModel item) {
        // A null item leaves the title and value text from the view's previous binding in place.
        if (item != null) {
            holder.setText(R.id.tvTitle, item.getTitle());
            // Concatenating with "" turns any value into a string; a null value shows as "null".
            holder.setText(R.id.tvValue, "" + item.getValue());
        }

        TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
        tvTitle.setAllCaps(false);
        TextView tvValue = (TextView) holder.getView(R.id.tvValue);
        tvValue.setTextSize(30);

        holder.setTextColor(R.id.tvValue, ContextCompat.getColor(mContext, R.color.win_team));
        holder.setTextColor(R.id.tvTitle, ContextCompat.getColor(mContext, R.color.white));

        holder.setTypeface(R.id.tvValue, typeface);

        // setGone with true shows the view: even layout positions 0, 2, 4 show the divider and odd
        // positions 1, 3, 5 hide it.
        if (showDividers) {
            if (holder.getLayoutPosition() % 2 == 0) {
                holder.setGone(R.id.imgDivider, true);
            } else {
                holder.setGone(R.id.imgDivider, false);
            }
        }

    }

    @Override
    public int getItemCount() {
        // Counts only the rows of the constructor's list.
        return titleValues.size();
    }

}
