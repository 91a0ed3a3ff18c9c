/*
 * Binds each MatchOfficials entry to a card row in a BaseQuickAdapter list, showing the name, a
 * profile photo or a placeholder, and a masked primary number. The library calls convert for each
 * row it binds. convert fills the row and, once a row position is selected, hands the holder to
 * one of two private style methods that switch the card between its selected and default looks. A
 * constructor flag also copies the masked number into a second, gray text view.
 */
package com.norvirex.norvirex.search;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.model.MatchOfficials;
import com.norvirex.jcc.R;

import java.util.ArrayList;
import java.util.List;

public class MatchOfficialsAdapter extends BaseQuickAdapter<MatchOfficials, BaseViewHolder> {
    private List<MatchOfficials> officials;
    private boolean showMaskedNumber = false;
    private SparseBooleanArray checkedItems = new SparseBooleanArray();
    Activity activity;
    public ArrayList<MatchOfficials> selectedOfficials;
    private int selectedPosition = RecyclerView.NO_POSITION;

    /**
     * Passes the same list to the library and keeps it in officials. isShowMasked decides whether
     * convert also fills and shows tvOvers.
     */
    public MatchOfficialsAdapter(int layoutResId, List<MatchOfficials> data, Activity mActivity, boolean isShowMasked) {
        super(layoutResId, data);
        this.officials = data;
        activity = mActivity;
        showMaskedNumber = isShowMasked;
        selectedOfficials = new ArrayList<>();
    }

    public MatchOfficialsAdapter(int layoutResId, List<MatchOfficials> data, Activity mActivity) {
        // Delegates with masking off, so convert never touches tvOvers.
        this(layoutResId, data, mActivity, false);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchOfficials item) {
        // BaseViewHolder.setGone shows the view for true and hides it (GONE) for false, so
        // tvUnVerified and btnRemove are hidden on every row.
        helper.setGone(R.id.tvUnVerified, false);
        helper.setText(R.id.tvPlayerName, item.getName());
        helper.setGone(R.id.btnRemove, false);
        if (item.getProfilePhoto() != null) {
            AppUtils.loadImage(mContext, item.getProfilePhoto(), helper.getView(R.id.imgPlayer), false, false, -1, false, null, "m", "services_media/");
        } else {
            helper.setImageResource(R.id.imgPlayer, R.drawable.ic_placeholder_player);
        }

        String primaryno = item.getPrimaryNumber();
        // Keeps the first two and last three characters, e.g. "9876543210" becomes "98*****210"; a
        // missing number or one shorter than five characters is shown as empty text.
        String maskedNo = (primaryno == null || primaryno.length() < 5) ? ""
                : primaryno.substring(0, 2) + "*****" + primaryno.substring(primaryno.length()-3, primaryno.length());
        helper.setText(R.id.tvUnVerified, maskedNo);

        // In masked mode tvOvers is made visible and reused to show the same masked number in
        // gray.
        if (showMaskedNumber) {
            helper.setGone(R.id.tvOvers, true);
            helper.setTextColor(R.id.tvOvers, activity.getResources().getColor(R.color.gray));
            helper.setText(R.id.tvOvers, maskedNo);
        }
        // Styles are applied only when selectedPosition is 0 or more; at NO_POSITION (-1) neither
        // style method runs. getLayoutPosition is the holder's current place in the list, so only
        // the matching row gets the selected style.
        if (selectedPosition >= 0) {
            if (selectedPosition == helper.getLayoutPosition()) {
                // Here I am just highlighting the background
                applySelectedStyle(helper);
            } else {
                applyDefaultStyle(helper);
            }
        }
    }

    /**
     * The row's root view must be a CardView or the cast throws. applyDefaultStyle resets every
     * property set here, which matters because holders are reused for other rows.
     */
    private void applySelectedStyle(BaseViewHolder holder) {
        CardView cardView = (CardView) holder.itemView;
        cardView.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.green_background_color));
        holder.getView(R.id.imgSelected).setVisibility(View.VISIBLE);
        holder.getView(R.id.cvSelectedBackground).setVisibility(View.VISIBLE);
        cardView.setCardElevation(10);
    }

    private void applyDefaultStyle(BaseViewHolder holder) {
        CardView cardView = (CardView) holder.itemView;
        cardView.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.raw_background));
        holder.getView(R.id.imgSelected).setVisibility(View.GONE);
        holder.getView(R.id.cvSelectedBackground).setVisibility(View.GONE);
        cardView.setCardElevation(4);
    }
}
