/*
 * Shows team players as cards with name, skills and photo. The readOnly flag from construction
 * picks the row style. When it is set, each card is fixed at 90% of the screen width and the
 * delete and edit icons are hidden. Otherwise both icons show and their taps go to the adapter's
 * item-child click callbacks. removeItem drops a row from the backing list and animates its
 * removal.
 */
package com.norvirex.norvirex.booking;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.model.TeamPlayers;
import com.norvirex.jcc.R;

import java.util.List;

public class EditablePlayersAdapter extends BaseQuickAdapter<TeamPlayers, BaseViewHolder> {

    int cardWidth;
    boolean readOnly;
    private Context context;

    public EditablePlayersAdapter(Context context, int layoutResId, List<TeamPlayers> data, boolean readOnly) {
        super(layoutResId, data);
        this.context = context;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Multiplying before dividing keeps integer precision: a 1080 px wide screen gives
        // 1080*90/100 = 972 px.
        cardWidth = ((displayMetrics.widthPixels * 90) / 100);
       this.readOnly=readOnly;

    }

    @Override
    protected void convert(BaseViewHolder helper, TeamPlayers item) {

        if (readOnly) {
            //set the card width
            ((CardView) helper.getView(R.id.card_view)).getLayoutParams().width = cardWidth;


        }

        helper.setText(R.id.tvPlayerName, item.getName());
        helper.setText(R.id.tvSkills, item.getPlayerSkills());
        final ImageView imgPlayer = helper.getView(R.id.imgPlayer);
        // Only null falls back to the default drawable; an empty string is still handed to the
        // loader.
        if (item.getProfilePhoto() == null) {
            helper.setImageResource(R.id.imgPlayer, R.drawable.default_player);
        } else {
            AppUtils.loadImage(mContext, item.getProfilePhoto(), imgPlayer, true, true, -1, false, null, "m", "services_media/");
        }


        if(readOnly){
            helper.setVisible(R.id.ivDelete, false);
            helper.setVisible(R.id.ivEdit, false);
        }else {
            helper.setVisible(R.id.ivDelete, true);
            helper.setVisible(R.id.ivEdit, true);
            // Registering both icon ids routes their taps to the adapter's item-child click
            // listener; the read-only branch registers neither.
            helper.addOnClickListener(R.id.ivDelete);
            helper.addOnClickListener(R.id.ivEdit);
        }


    }

    public void removeItem(int position) {
        // Positions at or past the list size are ignored instead of throwing, and
        // notifyItemRemoved then animates just that one row.
        if (getData().size() > position) {
            getData().remove(position);
            notifyItemRemoved(position);
        }
    }

}
