/*
 * Shows intro pages, one inflated view per page, each with a title, a detail text and a background
 * image, all taken by position from the lists and array given to the constructor. ViewPager calls
 * instantiateItem to build and attach a page and destroyItem to detach it, and isViewFromObject
 * matches the two through the view itself. Page 0 gets its own style, with a title image in place
 * of the title text and a coloured card, while every other page uses a white card with coloured
 * text.
 */
package com.norvirex.norvirex;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

import java.util.ArrayList;
import java.util.List;

public class ColoredIntroPagerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<String> details = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private int[] imageIds;


    /**
     * The fields hold the caller's own list and array objects, so later changes to them by the
     * caller show up in this adapter.
     */
    public ColoredIntroPagerAdapter(Context context, List<String> details, List<String> titles, int[] imageIds) {
        this.context = context;
        this.layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.details = details;
        this.titles = titles;
        this.titles = titles;
        this.imageIds = imageIds;

    }

    @Override
    public int getCount() {
        // The page count comes from details alone, so titles and imageIds need at least as many
        // entries, or instantiateItem throws an index exception.
        return details.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity is the whole check.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with attachToRoot false so the view can be added explicitly at the end of this
        // method.
        View view = layoutInflater.inflate(R.layout.fragment_intro, container, false);
        TextView txtTitle = (TextView) view.findViewById(R.id.intro_txt_title);
        TextView txtDetail = (TextView) view.findViewById(R.id.intro_txt_detail);
        ImageView ivBg = (ImageView) view.findViewById(R.id.ivBg);
        ImageView ivTitle = (ImageView) view.findViewById(R.id.ivTitle);
        RelativeLayout card = (RelativeLayout) view.findViewById(R.id.card);

        txtTitle.setText(titles.get(position));
        txtDetail.setText(details.get(position));

        ivBg.setImageResource(imageIds[position]);
        // Example: position 0 shows ivTitle and makes txtTitle INVISIBLE, which keeps its layout
        // space, while positions 1 and up hide ivTitle with GONE.
        if (position == 0) {
            ivTitle.setVisibility(View.VISIBLE);
            txtTitle.setVisibility(View.INVISIBLE);
            card.setBackgroundColor(ContextCompat.getColor(context, R.color.intro_line));
            txtDetail.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            ivTitle.setVisibility(View.GONE);
            txtTitle.setVisibility(View.VISIBLE);
            card.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            txtTitle.setTextColor(ContextCompat.getColor(context, R.color.red_link));
            txtDetail.setTextColor(ContextCompat.getColor(context, R.color.pie_text));
        }

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added, since that view is the key object.
        container.removeView((View) object);
    }
}
