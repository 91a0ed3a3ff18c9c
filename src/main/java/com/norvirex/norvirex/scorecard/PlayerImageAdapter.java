/*
 * Shows a list of player bitmaps and marks at most one of them with a tick. selectItem toggles the
 * selected position and rebinds every row. convert then shows the tick only on the row at that
 * position and refreshes selectedBitmap from it. A null bitmap is drawn as a placeholder image.
 */
package com.norvirex.norvirex.scorecard;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.jcc.R;

import java.util.List;

public class PlayerImageAdapter extends BaseQuickAdapter<Bitmap, BaseViewHolder> {
    public Bitmap selectedBitmap;
    private Context context;
    private List<Bitmap> bitmaps;
    /**
     * -1 means nothing is selected.
     */
    private int selectedPosition = -1;


    public PlayerImageAdapter(Context context, int layoutResId, List<Bitmap> data) {
        super(layoutResId, data);
        bitmaps = data;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, Bitmap item) {
        ImageView ivPlayer = holder.getView(R.id.ivPlayer);

        if (item == null) {
            ivPlayer.setImageResource(R.drawable.ic_placeholder_player);
        } else {
            ivPlayer.setImageBitmap(item);
        }

        // The selection is stored by layout position, so it follows the position rather than a
        // particular bitmap.
        if (selectedPosition == holder.getLayoutPosition()) {
            selectedBitmap = item;
            holder.setVisible(R.id.cbTick, true);
        } else {
            holder.setVisible(R.id.cbTick, false);
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the list passed to the constructor, not from getData.
        return bitmaps.size();
    }

    public void selectItem(int pos) {

        // Picking the selected position again clears the selection; picking any other position
        // moves it there.
        if (selectedPosition == pos) {
            selectedPosition = -1;
            selectedBitmap = null;
        } else {
            selectedPosition = pos;
            selectedBitmap = getData().get(pos);
        }
        notifyDataSetChanged();
    }
}
