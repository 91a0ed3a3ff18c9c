/*
 * Shows match chat messages in two bubble layouts keyed by each item's type. Type 11 uses the
 * right-hand layout and 22 the left-hand one, which also shows the sender's name. Both fill the
 * message and time. They load the sender photo through AppUtils.loadImage, or fall back to a
 * placeholder when the URL is null.
 */
package com.norvirex.norvirex.scorecard;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.util.AppUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.norvirex.norvirex.model.MatchChat;
import com.norvirex.jcc.R;

import java.util.List;

public class MatchChatAdapter extends BaseMultiItemQuickAdapter<MatchChat, BaseViewHolder> {


    private Context context;
    private List<MatchChat> chats;


    public MatchChatAdapter(Context context, List<MatchChat> data) {
        super(data);
        // The multi-item adapter picks a layout from each item's type value, so MatchChat items
        // must report 11 or 22 to match these keys.
        addItemType(11, R.layout.raw_chat_right);
        addItemType(22, R.layout.raw_chat_left);
        this.chats = data;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, MatchChat data) {
        // The holder's view type is the same key registered in the constructor, so this branch
        // always has the left layout's name view available.
        if (holder.getItemViewType() == 22) {
            holder.setText(R.id.tvMsg, data.getTextMsg());
            holder.setText(R.id.tvTime, data.getCreatedData());
            holder.setText(R.id.tvName, data.getUserName());
            // Only null selects the placeholder; any non-null URL is handed to the loader.
            if (data.getPhotoUrl() == null) {
                holder.setImageResource(R.id.imgPlayer, R.drawable.ic_placeholder_player);
            } else {
                // mContext is the library's inherited context field, not the context stored by the
                // constructor.
                AppUtils.loadImage(mContext, data.getPhotoUrl(), (CircleImageView) holder.getView(R.id.imgPlayer), true, true, -1, false, null, "s", "user_profile/");
            }
        } else if (holder.getItemViewType() == 11) {
            holder.setText(R.id.tvMsg, data.getTextMsg());
            holder.setText(R.id.tvTime, data.getCreatedData());
            if (data.getPhotoUrl() == null) {
                holder.setImageResource(R.id.imgPlayer, R.drawable.ic_placeholder_player);
            } else {
                AppUtils.loadImage(mContext, data.getPhotoUrl(), (CircleImageView) holder.getView(R.id.imgPlayer), true, true, -1, false, null, "s", "user_profile/");
            }

        }
    }
}
