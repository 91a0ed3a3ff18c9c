package com.norvirex.norvirex.scorecard;

import android.app.Activity;
import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.norvirex.model.MatchNotesModel;
import com.norvirex.jcc.R;

import java.util.List;

/**
 * Match notes card of the summary: one row per team (limited overs) or per day (test match), whose
 * note text may hold the html the summary joins notes with.
 */
public class MatchNotesAdapter extends BaseQuickAdapter<MatchNotesModel, BaseViewHolder> {
    Activity activity;

    public MatchNotesAdapter(int layoutResId, List<MatchNotesModel> data, Activity activity) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, MatchNotesModel data) {
        holder.setText(R.id.tvNoteTitle, data.getMatchNoteTitle());
        holder.setText(R.id.tvNote, Html.fromHtml(data.getMatchNote()));
    }
}
