/*
 * Feeds a ViewPager one inflated image page per Media entry. Each URL is loaded with a folder
 * chosen, at construction, from the type of the hosting activity. Tapping a page opens
 * SlideshowDialogFragment over the host with the whole list and the tapped index. Each page view
 * is added to and removed from the container directly, and it also serves as the page key in
 * isViewFromObject.
 */
package com.norvirex.norvirex.booking;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.NewsDetailActivity;
import com.norvirex.norvirex.model.Media;
import com.norvirex.norvirex.scorecard.SlideshowDialogFragment;
import com.norvirex.jcc.R;

import java.util.ArrayList;
import java.util.List;

public class MediaPagerAdapter extends PagerAdapter {
    List<Media> mediaList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    /**
     * Stays empty when the context is none of the three activities checked in the constructor, so
     * the loader then gets no folder.
     */
    String mediaFolder ="";
    public MediaPagerAdapter(Context context, List<Media> mediaList) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mediaList = mediaList;
        this.context = context;
        // media folder depends on the hosting screen
        if(context instanceof NewsDetailActivity){
            mediaFolder ="news_media/";
        }else if (context instanceof CoachDetailActivity){
            mediaFolder ="coaching_center/";
        }else if (context instanceof BookGroundDetailActivity){
            mediaFolder ="ground_media/";
        }
    }

    @Override
    public int getCount() {
        return mediaList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The list is read live, so a change to it needs notifyDataSetChanged to keep getCount and
        // the pages in step.
        final Media media = mediaList.get(position);


        View view = inflater.inflate(R.layout.raw_news_image, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_bg);
        if (AppUtils.isEmpty(media.getMediaUrl())) {
            imageView.setImageResource(R.drawable.about);
        } else {
            AppUtils.loadImage(context, media.getMediaUrl(), imageView, true, false, -1, false, null, "", mediaFolder);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The dialog receives the full list together with this page's index, not just the
                // single image.
                bundle.putParcelableArrayList("images", (ArrayList<? extends Parcelable>) mediaList);
                bundle.putInt("position", position);

                // The host context must be an AppCompatActivity, because the dialog is shown
                // through its support fragment manager.
                FragmentTransaction ft = ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction();

                // Create and show the dialog.
                SlideshowDialogFragment newFragment = SlideshowDialogFragment.newInstance();
                newFragment.setArguments(bundle);
                newFragment.show(ft, "slideshow");
            }
        });
        // PagerAdapter expects the page to be attached to the container here; destroyItem removes
        // the same view.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        // Matches because instantiateItem returns the page view itself as its key.
        return v == obj;
    }
}
