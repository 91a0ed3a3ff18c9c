/*
 * Lists bowling style choices and tracks at most one selected entry. toggleSelection records the
 * tapped position and its type, then refreshes the list. convert then shows or hides the selection
 * background and tick on each row by comparing its position. Tapping the selected row again clears
 * the selection.
 */
package com.norvirex.norvirex.scorecard;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import de.hdodenhof.circleimageview.CircleImageView;
import com.norvirex.norvirex.model.BowlingType;
import com.norvirex.jcc.R;

import java.util.List;

public class BowlingTypeAdapter extends BaseQuickAdapter<BowlingType, BaseViewHolder> {

    private Context context;
    private List<BowlingType> types;

    public BowlingType selectedType;

    /**
     * -1 means nothing is selected. No layout position is ever -1, so no row shows the marker in
     * that state.
     */
    private int selectedPosition = -1;

    public BowlingTypeAdapter(Context context, int layoutResId, List<BowlingType> data) {
        super(layoutResId, data);
        types = data;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, BowlingType data) {
        holder.setText(R.id.tvStyleName, data.getType());

        CircleImageView img = holder.getView(R.id.ivPlayer);

        if (selectedPosition == holder.getLayoutPosition()) {
            // Rebinding the selected row also reassigns selectedType, keeping it in step with
            // whatever item now sits at that position.
            selectedType = data;
            holder.setGone(R.id.cvSelectedBackground, true);
            holder.setGone(R.id.imgSelected, true);
        }else{
            holder.setGone(R.id.cvSelectedBackground, false);
            holder.setGone(R.id.imgSelected, false);

        }
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    public void toggleSelection(int pos) {
        if (selectedPosition == pos) {
            selectedPosition = -1;
            selectedType = null;
        } else {
            selectedPosition = pos;
            // pos must be a valid index into the adapter data, or get throws
            // IndexOutOfBoundsException.
            selectedType = getData().get(pos);
        }
        // A full refresh is needed because the previously selected row must also be rebound to
        // hide its marker.
        notifyDataSetChanged();
    }
}
