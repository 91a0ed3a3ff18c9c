/*
 * Supplies ViewPager pages for a list of media items, one inflated preview per position.
 * instantiateItem delegates to createPageView, which fills the page from the item, adds it to the
 * container and returns the view itself as the page key. Because of that, isViewFromObject
 * compares by identity and destroyItem simply removes the view. A video item gets a play button
 * that opens VideoStreamingActivity with the item's video URL, and addPhotos appends more items to
 * the same list and refreshes the pager.
 */
package com.norvirex.norvirex.scorecard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.orhanobut.logger.Logger;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.VideoStreamingActivity;
import com.norvirex.norvirex.model.Media;
import com.norvirex.jcc.R;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class PhotoPagerAdapter extends PagerAdapter {

    /**
     * Refers to the very list passed to the constructor, so addPhotos also grows the caller's list
     * and getCount follows it.
     */
    private ArrayList<Media> mediaList;
    // Context to be used to create child views programmatically
    private Context context;



    @Override
    public Object instantiateItem(ViewGroup collection, int position) {

        return createPageView(collection, position);
    }

    public PhotoPagerAdapter(Context context, ArrayList<Media> likesList) {
        mediaList = likesList;
        this.context = context;
    }




    @Override
    public int getCount() {
        return mediaList.size();
    }


    public  View createPageView( ViewGroup collection, final int position)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching because createPageView adds the view to the container itself
        // before returning it.
        View layout = inflater.inflate(R.layout.preview_image, collection, false);
        PhotoView mTouchImageView= (PhotoView) layout.findViewById(R.id.iv_preview_image);
        ImageView ivPlay = (ImageView) layout.findViewById(R.id.ivPlay);

        final ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.progress);
        TextView tvTitle = (TextView) layout.findViewById(R.id.tvTitle);
        TextView tvDescription= (TextView) layout.findViewById(R.id.tvDescription);
        // Match media (team A set) shows the uploader and the upload date reformatted from
        // yyyy-MM-dd'T'HH:mm:ss to dd MMM, yyyy, with "A vs B" below it. Sponsor items set only
        // the description, and any other item keeps the layout's own text.
        if(!AppUtils.isEmptyString(mediaList.get(position).getTeamA())) {
            tvTitle.setText("By " + mediaList.get(position).getUploadedBy() + " on " + AppUtils.formatDate(mediaList.get(position).getUploadedDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd MMM, yyyy"));
            tvDescription.setText(mediaList.get(position).getTeamA() + " vs " + mediaList.get(position).getTeamB());
        } else if(mediaList.get(position).isSponsor()) {

            tvDescription.setText(mediaList.get(position).getDescription());
        }

        // The play button shows only when getIsPhoto() is 0 and the video URL is non-empty; if
        // either check fails it is hidden.
        int video = mediaList.get(position).getIsPhoto() == 0 ? View.VISIBLE : View.GONE;
        if(AppUtils.isEmptyString(mediaList.get(position).getVideoUrl())){
            video = View.GONE;
        }

        ivPlay.setVisibility(video);

        // Only a null media URL falls back to the bundled drawable; any other value, including an
        // empty string, goes to loadImage.
        if(mediaList.get(position).getMediaUrl() == null) {
            mTouchImageView.setImageResource(R.drawable.about);
        } else {
            AppUtils.loadImage(context, mediaList.get(position).getMediaUrl(), mTouchImageView, true,  false, -1,false, null,"", "match_media/");
        }

        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is fixed when the page is built and is looked up in the list again on
                // each click.
                if(mediaList.get(position).getIsPhoto() == 0) {
                    Intent intent = new Intent(context, VideoStreamingActivity.class);
                    intent.putExtra("extra_video_url", mediaList.get(position).getVideoUrl());
                    context.startActivity(intent);
                    // The context is cast to Activity here, so the play button works only when the
                    // adapter was built with an Activity.
                    AppUtils.startActivityAnimation((Activity) context, true);

                }
            }
        });

        collection.addView(layout);
        return layout;
    }



    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view returned by createPageView, so removing it undoes the
        // addView done there.
        container.removeView((View) object);
    }


    /**
     * Appends to the shared list and notifies so the pager recounts its pages; the sizes before
     * and after are logged.
     */
    public void addPhotos(ArrayList<Media> photoList) {
        Logger.d("photoList " + mediaList.size());
        notifyDataSetChanged();
        mediaList.addAll(photoList);
        notifyDataSetChanged();
        Logger.d("photoList >> " + mediaList.size());
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
