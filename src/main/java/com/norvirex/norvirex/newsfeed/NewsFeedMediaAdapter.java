/*
 * Shows a list of Media items as ViewPager pages, with at most five pages. When there are more
 * items, the last page is dimmed and shows how many are left. Each page is inflated from
 * raw_media_news_feed and sized as a square of the screen width. Its image loads under a folder
 * chosen by matchMedia. For match media, tapping a page opens SlideshowDialogFragment over the
 * whole list at that index.
 */
package com.norvirex.norvirex.newsfeed;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.model.Media;
import com.norvirex.norvirex.scorecard.SlideshowDialogFragment;
import com.norvirex.jcc.R;

import java.util.ArrayList;
import java.util.List;

public class NewsFeedMediaAdapter extends PagerAdapter {
	Context context;
	private LayoutInflater inflater;
	/**
	 * Taken from the list size once, in the constructor; the overlay count uses this value, while
	 * getCount reads the list's current size.
	 */
	private int mediaCount;
	private List<Media> mediaList;
	/**
	 * Read once from the display metrics and used as each image's height, which makes the images
	 * square.
	 */
	private final int screenWidth;
	boolean matchMedia = true;
	/**
	 * Only the most recently inflated page is held; each instantiateItem call overwrites it.
	 */
	View mediaView;
	/* Maximum number of pages shown.
	 * If there are more media items, the last shown page is faded
	 * and shows the count of the remaining items "+ (mediaCount - maxDisplayCount)".
	 */
	private int maxDisplayCount = 5;

	public NewsFeedMediaAdapter(Context context, List<Media> commentList, boolean matchMedia) {
		this.context = context;
		this.matchMedia=matchMedia;
		mediaList = commentList;
		mediaCount = commentList.size();
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
	}

	@Override
	public int getCount() {
		// Caps the page count at five; for example, 8 items give 5 pages and 3 items give 3.
		return mediaList.size() <= 5 ? mediaList.size() : 5;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so identity comparison is
		// enough here.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		final Media media = mediaList.get(position);
		mediaView = inflater.inflate(R.layout.raw_media_news_feed, container, false);
		ImageView mImageView = mediaView.findViewById(R.id.mImageView);
		ImageView ivPlay = mediaView.findViewById(R.id.ivPlay);
		TextView tvCount = mediaView.findViewById(R.id.tvCount);

		// With no media URL, a fixed drawable is shown, and neither the scale type nor a network
		// load is applied.
		if (AppUtils.isEmptyString(media.getMediaUrl())) {
			mImageView.setImageResource(R.drawable.about);
		} else {
			// An orientation of "portrait", in any letter case, is shown whole with CENTER_INSIDE;
			// any other value is cropped to fill.
			mImageView.setScaleType(media.getOrientation().equalsIgnoreCase("portrait") ? ImageView.ScaleType.CENTER_INSIDE : ImageView.ScaleType.CENTER_CROP);

			if(matchMedia) {
				// The last argument selects the folder segment, "match_media/" here and
				// "newsfeed_content/" in the else branch.
				AppUtils.loadImage(context, media.getMediaUrl(), mImageView, true, false, -1, false, null, "", "match_media/");
			}else{
				AppUtils.loadImage(context, media.getMediaUrl(), mImageView, true, false, -1, false, null, "", "newsfeed_content/");
			}
		}
		mImageView.getLayoutParams().height = screenWidth;
		// The text is set on every page but shown only on the last one; with 8 items it reads
		// "+3", and with 3 items it stays hidden.
		tvCount.setText("+" + (mediaCount - maxDisplayCount));
		if (mediaCount > maxDisplayCount) {
			// Index maxDisplayCount - 1, which is 4, is the last page shown, so only that page
			// gets the dimmed image and the count.
			if (position == maxDisplayCount - 1) {
				tvCount.setVisibility(View.VISIBLE);
				// The int alpha runs from 0 to 255, so 72 dims the image behind the count, and 255
				// on the other pages restores it after the view is reused.
				mImageView.setAlpha(72);
			} else {
				tvCount.setVisibility(View.INVISIBLE);
				mImageView.setAlpha(255);
			}
		} else {
			mImageView.setAlpha(255);
			tvCount.setVisibility(View.INVISIBLE);
		}
		// The play icon is hidden only when isPhoto is exactly 1; any other value shows it.
		ivPlay.setVisibility(media.getIsPhoto() == 1 ? View.GONE : View.VISIBLE);

		// The adapter must add the page to the container itself before returning it.
		container.addView(mediaView);

		if(matchMedia) {
			mediaView.setOnClickListener(new View.OnClickListener() {@Override
			public void onClick(View view) {
				Bundle bundle = new Bundle();
				// The whole list is passed, not just the five pages, so the slideshow can reach
				// every item; the cast requires mediaList to be an ArrayList.
				bundle.putParcelableArrayList("images", (ArrayList<? extends Parcelable>) mediaList);
				bundle.putInt("position", position);


				SlideshowDialogFragment fragment = SlideshowDialogFragment.newInstance();
				fragment.setArguments(bundle);
				// The context must be an AppCompatActivity so its support FragmentManager can host
				// the dialog.
				fragment.show(((AppCompatActivity) NewsFeedMediaAdapter.this.context).getSupportFragmentManager(), "slideshow");
			}
			});
		}
		return mediaView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the page view that instantiateItem added and returned as the key.
		container.removeView((View)object);
	}
}
