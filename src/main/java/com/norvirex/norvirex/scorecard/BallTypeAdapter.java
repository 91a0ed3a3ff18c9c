/*
 * Renders each ball of an over as a round card whose colour, main text and small extra label are
 * chosen from the ball's type string ("run", "four", "six", "wicket" or "extra", matched ignoring
 * case). The base adapter calls convert once per row it binds, reading from the list passed to the
 * constructor. setBallTypes swaps in a new list and refreshes the rows through setNewData. Row
 * views are recycled, so each branch resets the extra label and the background image visibility it
 * does not use.
 */
package com.norvirex.norvirex.scorecard;

import android.content.Context;
import android.support.v7.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.util.AppUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.norvirex.norvirex.model.BallTypeText;
import com.norvirex.jcc.R;

import java.util.List;

public class BallTypeAdapter extends BaseQuickAdapter<BallTypeText, BaseViewHolder> {
    List<BallTypeText> ballTypes;
    private Context context;

    public BallTypeAdapter(Context context, int layoutResId, List<BallTypeText> data) {
        super(layoutResId, data);

        this.context = context;
        ballTypes = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, BallTypeText item) {
        CardView scoreCard = helper.getView(R.id.card);
        // Width and height are set to the same size, so the card is square before rounding.
        scoreCard.getLayoutParams().width = AppUtils.dpToPx(context, 45);
        scoreCard.getLayoutParams().height = AppUtils.dpToPx(context, 45);
        // A radius of half the width turns the square card into a circle; if the conversion gives
        // 90 px, the radius is 45. The integer division drops any odd pixel.
        scoreCard.setRadius(scoreCard.getLayoutParams().width / 2);

        // A type outside the five handled here matches no branch, so the recycled row keeps
        // whatever an earlier binding left in it.
        if (item.getType().equalsIgnoreCase("run")) {

            scoreCard.setCardBackgroundColor(mContext.getResources().getColor(R.color.white));
            helper.setTextColor(R.id.scoredcard_item_text_view, mContext.getResources().getColor(R.color.black));
            // With false the background image is hidden; only the "extra" branch shows it.
            helper.setGone(R.id.ivBackground, false);
            helper.setText(R.id.scoredcard_item_text_view, item.getText());
            // Clearing the label matters because a recycled row may still show a wicket or extra
            // label.
            helper.setText(R.id.tvExtra, "");
        } else if (item.getType().equalsIgnoreCase("four")) {
            scoreCard.setCardBackgroundColor(mContext.getResources().getColor(R.color.ball_four));
            helper.setTextColor(R.id.scoredcard_item_text_view, mContext.getResources().getColor(R.color.black));
            helper.setGone(R.id.ivBackground, false);
            helper.setText(R.id.scoredcard_item_text_view, item.getText());
            helper.setText(R.id.tvExtra, "");
        } else if (item.getType().equalsIgnoreCase("six")) {
            scoreCard.setCardBackgroundColor(mContext.getResources().getColor(R.color.ball_six));
            helper.setTextColor(R.id.scoredcard_item_text_view, mContext.getResources().getColor(R.color.black));
            helper.setGone(R.id.ivBackground, false);
            helper.setText(R.id.scoredcard_item_text_view, item.getText());
            helper.setText(R.id.tvExtra, "");
        } else if (item.getType().equalsIgnoreCase("wicket")) {
            // A wicket whose text is "rh" gets the indicator colour with black text; every other
            // wicket gets red with white text.
            if (item.getText().equalsIgnoreCase("rh")) {
                scoreCard.setCardBackgroundColor(mContext.getResources().getColor(R.color.indicator));
                helper.setTextColor(R.id.scoredcard_item_text_view, mContext.getResources().getColor(R.color.black));
            } else {
                scoreCard.setCardBackgroundColor(mContext.getResources().getColor(R.color.red_text));
                helper.setTextColor(R.id.scoredcard_item_text_view, mContext.getResources().getColor(R.color.white));
            }
            helper.setText(R.id.scoredcard_item_text_view, item.getText());
            helper.setTextColor(R.id.tvExtra, mContext.getResources().getColor(R.color.white));
            helper.setGone(R.id.ivBackground, false);

            String extraRun = "";
            // The label joins the extra run count with a suffix for the extra type. A count of 1
            // with "wide_ball" gives "1wd", a count of 0 with "no_ball" gives "nb", and a count of
            // 2 with an unknown type gives "2".
            if (item.getExtraRun() == 0 && item.getExtraType() == null)
                helper.setText(R.id.tvExtra, "");
            else {
                if (item.getExtraRun() != 0)
                    extraRun = String.valueOf(item.getExtraRun());

                if (item.getExtraType() != null) {
                    if (item.getExtraType().equalsIgnoreCase("wide_ball"))
                        extraRun += "wd";
                    else if (item.getExtraType().equalsIgnoreCase("wide_ball_bye"))
                        extraRun += "wd";
                    else if (item.getExtraType().equalsIgnoreCase("no_ball"))
                        extraRun += "nb";
                    else if (item.getExtraType().equalsIgnoreCase("no_ball_bye"))
                        extraRun += "nb";
                    else if (item.getExtraType().equalsIgnoreCase("no_ball_leg_bye"))
                        extraRun += "nb";
                    else if (item.getExtraType().equalsIgnoreCase("bye"))
                        extraRun += "bye";
                    else if (item.getExtraType().equalsIgnoreCase("leg_bye"))
                        extraRun += "lb";
                }
                helper.setText(R.id.tvExtra, extraRun);
            }
            // RUN OUT CONDITION
            if (item.getText().contains("RO") && item.getText().contains(",")) {
                if (AppUtils.isEmptyString(extraRun))
                    extraRun = item.getText().split(",")[0];

                helper.setText(R.id.scoredcard_item_text_view, item.getText().split(",")[1]);
            }

            // This call wins over the one inside the else block above, so the final label is the
            // extra label or the run-out prefix.
            helper.setText(R.id.tvExtra, extraRun);
        } else if (item.getType().equalsIgnoreCase("extra")) {
            // Extra text must hold a comma, as in "1,WD". That example shows "1" with the label
            // "WD" on light cream. Any other label uses the ball_extra colour for both the card
            // and the tinted background image.
            helper.setGone(R.id.ivBackground, true);
            CircleImageView ivBackground = helper.getView(R.id.ivBackground);
            if (item.getText().split(",")[1].equalsIgnoreCase("WD")) {
                scoreCard.setCardBackgroundColor(mContext.getResources().getColor(R.color.light_cream));
                ivBackground.setColorFilter(mContext.getResources().getColor(R.color.light_cream));
            } else {
                ivBackground.setColorFilter(mContext.getResources().getColor(R.color.ball_extra));
                scoreCard.setCardBackgroundColor(mContext.getResources().getColor(R.color.ball_extra));
            }
            helper.setTextColor(R.id.tvExtra, mContext.getResources().getColor(R.color.ball_extra));
            helper.setText(R.id.scoredcard_item_text_view, item.getText().split(",")[0]);
            helper.setText(R.id.tvExtra, item.getText().split(",")[1]);
        }
    }

    /**
     * The field and the base adapter's data are pointed at the same new list before the rows
     * rebind.
     */
    public void setBallTypes(List<BallTypeText> ballTypes) {
        this.ballTypes = ballTypes;
        setNewData(ballTypes);
    }
}
