/*
 * Lists close-of-play notes, one per match day, each titled with the day number and a reformatted
 * date.
 */
package com.norvirex.norvirex.scorecard;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.model.CloseOfPlayModel;
import com.norvirex.jcc.R;

import java.util.List;

public class CloseOfPlayAdapter extends BaseQuickAdapter<CloseOfPlayModel, BaseViewHolder> {
    private List<CloseOfPlayModel> models;

    Activity activity;

    public CloseOfPlayAdapter(int layoutResId, List<CloseOfPlayModel> data, Activity activity) {
        super(layoutResId, data);
        this.models = data;
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, CloseOfPlayModel data) {

        // AppUtils.formatDate gets the stored timestamp, its input pattern yyyy-MM-dd'T'HH:mm:ss
        // and the output pattern dd MMM, yyyy. The title therefore reads "Day: ", the day, a space
        // and the day-month-year text.
        holder.setText(R.id.tvNoteTitle, "Day: " + data.getDay() + " " + AppUtils.formatDate(data.getMatchDayDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd MMM, yyyy"));
        holder.setText(R.id.tvNote, data.getNote());
    }
}
