/*
 * Shows tournaments as fixed-width cards with a name, a logo and a highlighted state for one
 * selected position. setSelectedPosition stores the index and redraws every row.
 * getSelectedTournament returns the item at that index from the list given to the constructor, or
 * null when nothing is selected.
 */
package com.norvirex.norvirex.matches;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.util.AppUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.norvirex.norvirex.model.TournamentModel;
import com.norvirex.jcc.R;

import java.util.List;

public class TournamentAdapter extends BaseQuickAdapter<TournamentModel, BaseViewHolder> {

    /**
     * -1 means no selection; no row matches it, so every card binds unhighlighted.
     */
    private int selectedPosition = -1;
    int itemWidth;
    List<TournamentModel> tournaments;

    public TournamentAdapter(Context context, List<TournamentModel> items) {
        super(R.layout.raw_tournamet_selection, items);
        this.tournaments = items;

        DisplayMetrics display = context.getResources().getDisplayMetrics();
        // Multiplying before dividing keeps integer precision; for example, 1080 px gives 1080 *
        // 90 / 100 = 972. The width is read once here, so later changes to the screen width are
        // not picked up.
        itemWidth = display.widthPixels * 90 / 100; // 90% of the screen width

    }
    
    @Override
    protected void convert(BaseViewHolder helper, TournamentModel tournamentModel) {
        helper.setText(R.id.tvName, tournamentModel.getName());
        CardView cardView=(CardView)helper.getView(R.id.card_view);
        // The card's width is overwritten on every bind, so each card, recycled or new, gets the
        // computed width.
        cardView.getLayoutParams().width=itemWidth;
        CircleImageView imgTeamLogo = (CircleImageView) helper.getView(R.id.img);
        // Only null shows the default drawable; any other value goes to the loader.
        if (tournamentModel.getLogo() == null) {
            imgTeamLogo.setImageResource(R.drawable.default_player);
        } else {
            AppUtils.loadImageFromUrl(mContext, tournamentModel.getLogo(), imgTeamLogo, false, false, -1, false, null, "s", "tournament_logo/");
        }


        // Every bind takes one of the two branches, so a recycled card never keeps a stale
        // highlight.
        if (selectedPosition==helper.getLayoutPosition()){
            highlightItem(helper.itemView);
        }else {
            unhighlightItem(helper.itemView);
        }

    }

    /**
     * notifyDataSetChanged redraws every row, which both clears the old highlight and draws the
     * new one.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    private void highlightItem(View view) {

        CardView cardView = (CardView) view.findViewById(R.id.card_view);
        cardView.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.green_background_color));
        view.findViewById(R.id.imgSelected).setVisibility(View.VISIBLE);
        view.findViewById(R.id.cvSelectedBackground).setVisibility(View.VISIBLE);

    }

    private void unhighlightItem(View view) {
        CardView cardView = (CardView) view.findViewById(R.id.card_view);
        cardView.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.raw_background));
        view.findViewById(R.id.imgSelected).setVisibility(View.GONE);
        view.findViewById(R.id.cvSelectedBackground).setVisibility(View.GONE);
    }

    /**
     * Reads the list passed to the constructor, so the result matches the shown rows only while
     * the base adapter still holds that same list.
     */
    public TournamentModel getSelectedTournament() {
        if (selectedPosition!=-1)
        return tournaments.get(selectedPosition);
        else
            return null;
    }
}
