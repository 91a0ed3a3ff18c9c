/*
 * Turns a list of commentary items into rows, picking one of two layouts by each item's type. The
 * constructor registers a layout per type, convert fills the chosen layout, and ballText builds
 * the short label for a ball's circle.
 */
package com.norvirex.norvirex.matches;

import android.content.Context;
import android.text.Html;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.model.CommentaryMatchOverSummaryModel;
import com.norvirex.norvirex.model.CommentaryModel;
import com.norvirex.jcc.R;

import java.util.List;

/**
 * Ball-by-ball commentary: ball rows (MATCH_COMMENTARY) with the over.ball, what the ball gave and
 * its text, and end-of-over rows (MATCH_SUMMARY) with the over's runs, the score and the batsmen
 * and bowlers at that point.
 */
public class CommentaryAdapter extends BaseMultiItemQuickAdapter<CommentaryModel, BaseViewHolder> {
    private Context context;

    public CommentaryAdapter(List<CommentaryModel> data, Context context) {
        super(data);
        // Each type registered here maps an item's getItemType value to its layout; an item of an
        // unregistered type has no layout.
        addItemType(CommentaryModel.MATCH_COMMENTARY, R.layout.raw_commentary);
        addItemType(CommentaryModel.MATCH_SUMMARY, R.layout.raw_commentary_over_summary);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentaryModel item) {
        // Any item that is not an over summary is drawn as a ball row.
        if (item.getItemType() == CommentaryModel.MATCH_SUMMARY) {
            CommentaryMatchOverSummaryModel summary = item.getCommentaryMatchOverSummaryModel();
            holder.setText(R.id.tvOver, context.getString(R.string.commentary_end_of_over, summary.getOver()));
            holder.setText(R.id.tvOverRuns, context.getString(R.string.commentary_over_runs, summary.getRun(), summary.getWicket()));
            holder.setText(R.id.tvScore, summary.getTeamName() + " " + summary.getScore());
            holder.setText(R.id.tvRunRate, context.getString(R.string.commentary_run_rate, summary.getRunRate()));
            holder.setText(R.id.tvBatsman1, summary.getBatsMan1Name() + " " + summary.getBat1DataRun() + " (" + summary.getBat1DataBall() + ")");
            holder.setText(R.id.tvBatsman2, summary.getBatsMan2Name() + " " + summary.getBat2DataRun() + " (" + summary.getBat2DataBall() + ")");
            // Bowler figures read overs-maidens-runs-wickets, e.g. 4-0-28-2.
            holder.setText(R.id.tvBowler1, summary.getBowl1Name() + " " + summary.getBowl1DataOver() + "-" + summary.getBowl1DataMaiden()
                    + "-" + summary.getBowl1DataRun() + "-" + summary.getBowl1DataWicket());
            // Whether the second bowler row is visible depends on whether the summary names a
            // second bowler.
            holder.setGone(R.id.tvBowler2, !AppUtils.isEmptyString(summary.getBowl2Name()));
            holder.setText(R.id.tvBowler2, summary.getBowl2Name() + " " + summary.getBowl2DataOver() + "-" + summary.getBowl2DataMaiden()
                    + "-" + summary.getBowl2DataRun() + "-" + summary.getBowl2DataWicket());
        } else {
            holder.setText(R.id.tvBall, item.getOver() + "." + item.getBall());
            holder.setText(R.id.tvRun, ballText(item));
            // A wicket's colour wins over a boundary's, so a ball that is both shows the wicket
            // circle.
            holder.setBackgroundRes(R.id.tvRun, item.getIsOut() == 1 ? R.drawable.circle_wicket
                    : item.getIsBoundry() == 1 ? R.drawable.circle_boundary : R.drawable.circle_run);
            // The commentary text may carry HTML markup, which is rendered rather than shown raw.
            holder.setText(R.id.tvCommentary, Html.fromHtml(item.getCommentry()));
        }
    }

    /**
     * What the ball shows in its circle: W for a wicket, else the runs, with the extra's code after
     * them (e.g. 1wd, 4lb).
     */
    private String ballText(CommentaryModel item) {
        // A wicket hides any runs or extras the same ball carried.
        if (item.getIsOut() == 1) {
            return "W";
        }
        if (!AppUtils.isEmptyString(item.getExtraTypeCode())) {
            // The extra's runs add to the batsman's runs, e.g. run 3 and extra run 1 with code NB
            // gives 4nb.
            return (item.getRun() + item.getExtraRun()) + item.getExtraTypeCode().toLowerCase();
        }
        return String.valueOf(item.getRun());
    }
}
