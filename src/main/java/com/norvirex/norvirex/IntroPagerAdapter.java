/*
 * Builds the intro pages from two string arrays in resources plus a fixed list of five background
 * images. Titles, details and images are matched by position. instantiateItem inflates a page,
 * fills it and attaches it, and destroyItem detaches it. The view itself is the key that
 * isViewFromObject compares.
 */
package com.norvirex.norvirex;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IntroPagerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<String> details = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    /**
     * One image per page, in page order. With more than five detail strings, instantiateItem would
     * throw ArrayIndexOutOfBoundsException for the sixth page.
     */
    private int[] imageIds = new int[]{R.drawable.ball_to_ball_scoring, R.drawable.tournament_intro
            , R.drawable.cricket_feed, R.drawable.book_service, R.drawable.player_profile};


    public IntroPagerAdapter(Context context) {
        this.context = context;
        this.layoutInflater =
                (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Arrays.asList gives fixed-size lists backed by the resource arrays.
        this.details = Arrays.asList(context.getResources().getStringArray(R.array.intro_detail));
        this.titles = Arrays.asList(context.getResources().getStringArray(R.array.intro_title));
    }

    @Override
    public int getCount() {
        // The count follows intro_detail, so intro_title must be at least as long as intro_detail.
        return details.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the view is added to the container explicitly before
        // returning.
        View view = layoutInflater.inflate(R.layout.fragment_intro, container, false);
        TextView txtTitle = (TextView) view.findViewById(R.id.intro_txt_title);
        TextView txtDetail = (TextView) view.findViewById(R.id.intro_txt_detail);
        ImageView ivBg = (ImageView) view.findViewById(R.id.ivBg);
        RelativeLayout card = (RelativeLayout) view.findViewById(R.id.card);

        txtTitle.setText(titles.get(position));
        txtDetail.setText(details.get(position));

        ivBg.setImageResource(imageIds[position]);


        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned as its key.
        container.removeView((View) object);
    }
}
