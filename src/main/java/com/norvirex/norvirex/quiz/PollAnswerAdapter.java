package com.norvirex.norvirex.quiz;

import android.content.Context;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.norvirex.model.QuizAnswer;
import com.norvirex.jcc.R;

import java.util.List;

/**
 * A poll's results: each option with the share of votes it got (the server's percentage) as text
 * and as a bar; the user's own vote is ticked.
 */
public class PollAnswerAdapter extends BaseQuickAdapter<QuizAnswer, BaseViewHolder> {

    public PollAnswerAdapter(Context context, List<QuizAnswer> answers) {
        super(R.layout.raw_poll_answer_result, answers);
    }

    @Override
    protected void convert(BaseViewHolder holder, QuizAnswer item) {
        holder.setText(R.id.tvAnswer, item.getAnswer());
        holder.setText(R.id.tvPercentage, mContext.getString(R.string.poll_percentage, item.getPercentage()));
        holder.setVisible(R.id.ivVoted, item.getIsAnswered() == 1);
        ProgressBar progressVotes = holder.getView(R.id.progressVotes);
        progressVotes.setProgress(Math.round(percentOf(item)));
    }

    /** The percentage as a number; a value the server sent empty or not as a number counts as 0. */
    private static float percentOf(QuizAnswer item) {
        try {
            return Float.parseFloat(item.getPercentage().replace("%", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
