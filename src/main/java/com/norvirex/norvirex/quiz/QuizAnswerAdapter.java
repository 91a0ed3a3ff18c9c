package com.norvirex.norvirex.quiz;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.norvirex.model.QuizAnswer;
import com.norvirex.jcc.R;

import java.util.List;

/**
 * The options of a quiz or poll question. A tap marks one option (selectedPosition, -1 while none
 * is picked); with showResult the options are locked, the right answer is shown green and a wrong
 * pick red.
 */
public class QuizAnswerAdapter extends BaseQuickAdapter<QuizAnswer, BaseViewHolder> {

    public int selectedPosition = -1;
    public QuizAnswer selectedAnswer;
    public boolean showResult;

    public QuizAnswerAdapter(Context context, List<QuizAnswer> answers) {
        super(R.layout.raw_quiz_answer, answers);
    }

    /** Marks the tapped option; ignored once the result is shown. */
    public void setSelectedPosition(int position, QuizAnswer answer) {
        if (showResult) {
            return;
        }
        selectedPosition = position;
        selectedAnswer = answer;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, QuizAnswer item) {
        boolean selected = showResult ? item.getIsAnswered() == 1 : holder.getLayoutPosition() == selectedPosition;
        holder.setText(R.id.tvAnswer, item.getAnswer());
        holder.setVisible(R.id.ivSelected, selected);
        if (showResult && item.getIsCorrect() == 1) {
            holder.setBackgroundRes(R.id.layAnswer, R.color.quiz_answer_correct);
        } else if (showResult && selected) {
            holder.setBackgroundRes(R.id.layAnswer, R.color.quiz_answer_wrong);
        } else if (selected) {
            holder.setBackgroundRes(R.id.layAnswer, R.color.quiz_answer_selected);
        } else {
            holder.setBackgroundRes(R.id.layAnswer, R.color.white);
        }
    }
}
