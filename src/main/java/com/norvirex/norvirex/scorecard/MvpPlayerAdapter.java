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

/**
 * Lists MVP candidates with their points breakdown, highlighting at most one selected row.
 */
public class MvpPlayerAdapter extends BaseQuickAdapter<MVPPLayerModel,BaseViewHolder> {

    /**
     * -1 means no row is selected, so every card shows the white background.
     */
    private int selectedPosition = -1;
    Activity activity;


    public MvpPlayerAdapter(int layoutResId, List<MVPPLayerModel> data, Activity activity) {
        super(layoutResId, data);
        this.activity=activity;
    }

    @Override
    protected void a(BaseViewHolder helper, MVPPLayerModel model) {
        helper.a(R.id.tvPlayerName, model.getName());
        helper.a(R.id.tvTeamName, model.getTeamName());

        helper.a(R.id.tvBatting,model.getBatting() );
        helper.a(R.id.tvBowling, model.getBowling());
        helper.a(R.id.tvFielding, model.getFielding());

        helper.a(R.id.tvTotal, model.getTotal());
        helper.a(R.id.tvTotal, model.getTotal());
        helper.a(R.id.txt_count,String.valueOf(model.getRank()));

        CircleImageView img_player = helper.b(R.id.img_player);
        if(AppUtils.isEmptyString(model.getProfilePhoto())) {
            img_player.setImageResource(R.drawable.ic_placeholder_player);
        } else {
            AppUtils.loadImage(b_3, model.getProfilePhoto(), img_player,true,true, -1,false, null,"s", "user_profile/");
        }
        // Registers the player image for child click events.
        helper.a(R.id.img_player);

        TextView playerName = helper.b(R.id.tvPlayerName);
        playerName.setCompoundDrawablesWithIntrinsicBounds(0, 0, model.getIsPlayerPro() == 1 ? R.drawable.pro_badge_green_without_shadow : 0, 0);
        // The tag text is set in both branches; only its visibility depends on whether it is
        // empty.
        if(!AppUtils.isEmptyString(model.getAssociationTag())) {
            helper.a(R.id.tvAssociationTag, model.getAssociationTag());
            helper.a(R.id.tvAssociationTag, true);
        } else {
            helper.a(R.id.tvAssociationTag, model.getAssociationTag());
            helper.a(R.id.tvAssociationTag, false);
        }

        // Cards are recycled, so both branches must set a colour, or a reused card could keep an
        // earlier highlight.
        if (selectedPosition == helper.getLayoutPosition()) {
            highlightCardBackground(helper.a);
        } else {
            resetCardBackground(helper.a);
        }
    }
    private void highlightCardBackground(View itemView) {
        CardView view = (CardView) itemView.findViewById(R.id.card_view);
        view.setCardBackgroundColor(ContextCompat.getColor(b_3, R.color.green_background_color));
    }

    private void resetCardBackground(View itemView) {
        CardView view = (CardView) itemView.findViewById(R.id.card_view);
        view.setCardBackgroundColor(ContextCompat.getColor(b_3, R.color.white));
    }

    /**
     * Rebinds every row, so the old selection loses its highlight and the new one gains it.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }


}
