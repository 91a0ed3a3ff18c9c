/*
 * Binds each Player into a plain list row with name, photo and pro tag; the binding itself does no
 * selection handling. The photo falls back to a bundled placeholder when getPhoto() is null;
 * otherwise it loads through AppUtils.loadImage with the "m" size code.
 */
package com.norvirex.norvirex.insights;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.model.Player;
import com.norvirex.jcc.R;

import java.util.ArrayList;

public class PlayerListAdapter extends BaseQuickAdapter<Player, BaseViewHolder> {
    public boolean selectable = false;
    public boolean multiSelect = false;
    public ArrayList<Player> items;

    public PlayerListAdapter(int layoutResId, ArrayList<Player> data) {
        super(layoutResId, data);
        items = new ArrayList<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, Player item) {
        // The pro tag is visible only when getIsPlayerPro() equals 1, and gone for any other
        // value.
        helper.setGone(R.id.ivProTag,(item.getIsPlayerPro()==1?true:false));
        helper.setText(R.id.tvPlayerName,item.getName());

        if (item.getPhoto() == null) {
            helper.setImageResource(R.id.imgPlayer, R.drawable.ic_placeholder_player);
        } else {
            AppUtils.loadImage(mContext, item.getPhoto(), (ImageView) helper.getView(R.id.imgPlayer), true, true, -1, false, null, "m",
                    "user_profile/");
        }
    }
}
