/*
 * Binds MVP player rows into cards through BaseQuickAdapter's convert callback. Each row gets the
 * player's name, team, batting, bowling, fielding and total scores, rank, profile photo, a pro
 * badge and an optional association tag. At most one row is highlighted: setSelectedPosition
 * stores a layout position and rebinds every row, and convert paints the matching card green and
 * all others white.
 */
package com.norvirex.norvirex.scorecard;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.util.AppUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.model.MVPPLayerModel;
import com.norvirex.jcc.R;

import java.util.List;

public class MvpPlayerAdapter extends BaseQuickAdapter<MVPPLayerModel,BaseViewHolder> {

    /**
     * Layout position of the highlighted card; -1 matches no row, so no card is green until
     * setSelectedPosition is called.
     */
    private int selectedPosition = -1;
    Activity activity;


    public MvpPlayerAdapter(int layoutResId, List<MVPPLayerModel> data, Activity activity) {
        super(layoutResId, data);
        this.activity=activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, MVPPLayerModel model) {
        helper.setText(R.id.tvPlayerName, model.getName());
        helper.setText(R.id.tvTeamName, model.getTeamName());

        helper.setText(R.id.tvBatting, model.getBatting() );
        helper.setText(R.id.tvBowling, model.getBowling());
        helper.setText(R.id.tvFielding, model.getFielding());

        helper.setText(R.id.tvTotal, model.getTotal());
        helper.setText(R.id.tvTotal, model.getTotal());
        helper.setText(R.id.txt_count, String.valueOf(model.getRank()));

        CircleImageView img_player = helper.getView(R.id.img_player);
        // A row without a photo is given the placeholder explicitly, so a recycled view never
        // keeps the previous player's image.
        if(AppUtils.isEmptyString(model.getProfilePhoto())) {
            img_player.setImageResource(R.drawable.ic_placeholder_player);
        } else {
            AppUtils.loadImage(mContext, model.getProfilePhoto(), img_player,true,true, -1,false, null,"s", "user_profile/");
        }
        // Registers the photo as a child click target, so its taps go to the adapter's item child
        // click listener rather than the row click.
        helper.addOnClickListener(R.id.img_player);

        TextView playerName = helper.getView(R.id.tvPlayerName);
        // Passing 0 clears the end drawable, so the badge shows only when getIsPlayerPro() is 1
        // and is dropped again when the view is reused.
        playerName.setCompoundDrawablesWithIntrinsicBounds(0, 0, model.getIsPlayerPro() == 1 ? R.drawable.pro_badge_green_without_shadow : 0, 0);
        if(!AppUtils.isEmptyString(model.getAssociationTag())) {
            helper.setText(R.id.tvAssociationTag, model.getAssociationTag());
            // In this library setGone(id, true) makes the view visible and false hides it, so the
            // tag shows only when it is non-empty.
            helper.setGone(R.id.tvAssociationTag, true);
        } else {
            helper.setText(R.id.tvAssociationTag, model.getAssociationTag());
            helper.setGone(R.id.tvAssociationTag, false);
        }

        // Both branches are needed because cards are recycled; without the reset a reused card
        // would stay green.
        if (selectedPosition == helper.getLayoutPosition()) {
            highlightCardBackground(helper.itemView);
        } else {
            resetCardBackground(helper.itemView);
        }
    }
    private void highlightCardBackground(View itemView) {
        CardView view = (CardView) itemView.findViewById(R.id.card_view);
        view.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.green_background_color));
    }

    private void resetCardBackground(View itemView) {
        CardView view = (CardView) itemView.findViewById(R.id.card_view);
        view.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
    }

    /**
     * The full refresh rebinds every row, which clears the old highlight and paints the new one in
     * the same pass.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }


}
