package com.norvirex.norvirex.scorecard;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.model.Media;
import com.norvirex.jcc.R;

import java.util.List;

/**
 * Photo and video grid of a match, team, player or tournament: the picture (from the bucket's
 * folder), a play mark on videos, a delete button on the media the signed-in user uploaded, and
 * the share mark when the list is opened to share a moment.
 */
public class MediaAdapter extends BaseQuickAdapter<Media, BaseViewHolder> {
    public boolean fromShare;
    public boolean showShareLayout;
    public String bucket = "match_media/";

    public MediaAdapter(int layoutResId, List<Media> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Media item) {
        ImageView ivMedia = holder.getView(R.id.ivMedia);
        if (AppUtils.isEmptyString(item.getMediaUrl())) {
            ivMedia.setImageResource(R.drawable.media_blankstate);
        } else {
            AppUtils.loadImage(mContext, item.getMediaUrl(), ivMedia, true, false, -1, false, null, "", bucket);
        }
        holder.setGone(R.id.ivPlay, item.getIsPhoto() == 0);
        holder.setGone(R.id.layShare, showShareLayout);
        boolean isUploader = !fromShare && !NorviRex.getInstance().isUserLoggedOut()
                && item.getUploadedById() == NorviRex.getInstance().getCurrentUser().getUserId();
        holder.setGone(R.id.ivDelete, isUploader);
        holder.addOnClickListener(R.id.ivDelete);
    }
}
