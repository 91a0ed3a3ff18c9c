/*
 * Binds players into list rows with name and photo, and tracks at most one selected row for the
 * containing screen. selectPosition toggles the selection and rebinds every row. convert then
 * ticks the selected row when ticks are enabled and refreshes selectedPlayer.
 */
package com.norvirex.norvirex.search;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.util.AppUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.norvirex.norvirex.model.Player;
import com.norvirex.jcc.R;

import java.util.List;

public class PlayerSelectAdapter extends BaseQuickAdapter<Player, BaseViewHolder> {
    private List<Player> players;
    /**
     * -1 means no row is selected.
     */
    private int selectedPosition = -1;
    public Player selectedPlayer;
    private Context context;
    private boolean showTicks;

    public PlayerSelectAdapter(Context context, int layoutResId, List<Player> players, boolean showTicks) {
        super(layoutResId, players);
        this.players = players;
        this.context = context;
        this.showTicks = showTicks;
    }

    @Override
    protected void convert(BaseViewHolder holder, Player item) {
        holder.setText(R.id.tvPlayerName, item.getName());
        // With showTicks false the tick is removed from the layout; with it true the tick stays
        // and is shown or made invisible per row below.
        holder.setGone(R.id.cbTick, showTicks);
        CircleImageView ivPlayer = holder.getView(R.id.ivPlayer);
        if (AppUtils.isEmptyString(item.getPhoto())) {
            ivPlayer.setImageResource(R.drawable.ic_placeholder_player);
        } else {
            AppUtils.loadImage(context, item.getPhoto(), ivPlayer, true, true, -1, false, null, "m", "user_profile/");
        }

        // The layout position is compared, so the selection follows the row index, not the player
        // object.
        if (selectedPosition == holder.getLayoutPosition()) {
            selectedPlayer = item;
            if (showTicks) {
                holder.setVisible(R.id.cbTick, true);
            }
        } else if (showTicks) {
            holder.setVisible(R.id.cbTick, false);
        }
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    /**
     * Choosing the selected row again clears it: selecting 2 then 2 leaves -1 and null, while 2
     * then 5 moves the selection to 5.
     */
    public void selectPosition(int position) {
        if (selectedPosition == position) {
            selectedPosition = -1;
            selectedPlayer = null;
        } else {
            selectedPosition = position;
            selectedPlayer = getData().get(position);
        }
        notifyDataSetChanged();
    }
}
