/*
 * Shows title and value pairs as dark gray cards with a large bold value. The bold typeface is
 * loaded from assets once in the constructor and reused for each row. Every style is set in
 * convert, so it overrides the shared layout for this list only.
 */
package com.norvirex.norvirex.insights;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.model.TitleValueModel;
import com.norvirex.jcc.R;

import java.util.List;

public class TitleValueAdapter3 extends BaseQuickAdapter<TitleValueModel, BaseViewHolder> {

    private List<TitleValueModel> titleValues;
    private Typeface typeface;

    public TitleValueAdapter3(Context context, int layoutId, List<TitleValueModel> items) {
        super(layoutId, items);
        this.titleValues = items;
        // The asset path comes from a string resource; createFromAsset throws at construction if
        // the font cannot be loaded.
        typeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font_roboto_slab_bold));

    }

    @Override
    protected void convert(BaseViewHolder holder, TitleValueModel item) {
        holder.setText(R.id.tvTitle, item.getTitle());
        holder.setText(R.id.tvValue, item.getValue());


        TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
        // The title keeps its own letter case rather than being shown in capitals.
        tvTitle.setAllCaps(false);
        TextView tvValue = (TextView) holder.getView(R.id.tvValue);
        // setTextSize with a single float uses sp units, so values render at 30 sp.
        tvValue.setTextSize(30);


        holder.setTextColor(R.id.tvValue, ContextCompat.getColor(mContext, R.color.win_team));
        holder.setTextColor(R.id.tvTitle, ContextCompat.getColor(mContext, R.color.white));

        holder.setTypeface(R.id.tvValue, typeface);

        CardView cardView = (CardView) holder.getView(R.id.cvPlayerStates);
        // Compat padding is turned off so the card adds no extra inset around its content.
        cardView.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.dark_gray));
        cardView.setUseCompatPadding(false);

    }

    @Override
    public int getItemCount() {
        // Counts only the rows of the constructor's list.
        return titleValues.size();
    }
}
