/*
 * Feeds a ViewPager with one page per SponsorModel, showing the sponsor's logo, category name and
 * description. instantiateItem inflates the page, fills it, adds it to the container and returns
 * the view itself as the page key. That is why isViewFromObject compares by identity and
 * destroyItem casts the key back to a View to remove it. The sponsors list is held by reference,
 * so getCount reads its current size.
 */
package com.norvirex.norvirex.tournament;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.model.SponsorModel;
import com.norvirex.jcc.R;

import java.util.List;

public class SponsorPagerAdapter extends PagerAdapter {

    // Declare Variables
    Context context;
    private LayoutInflater inflater;
    /**
     * Holds the page most recently built by instantiateItem, which is not necessarily the one on
     * screen.
     */
    View currentView;
    List<SponsorModel> sponsors;

    public SponsorPagerAdapter(Context context, List<SponsorModel> sponsors) {
        this.context = context;
        this.sponsors = sponsors;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return sponsors.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Declare Variables
        SponsorModel sponsor = sponsors.get(position);

        // attachToRoot is false because the page is added to the container explicitly further
        // down. Passing container still lets its layout params apply to the inflated page.
        currentView = inflater.inflate(R.layout.raw_sponsors_pager, container,
                false);

        ImageView imageView = (ImageView) currentView.findViewById(R.id.sponsorImage);
        TextView txtSponsorName = (TextView) currentView.findViewById(R.id.tvSponsorName);
        TextView txtSponsorDesc = (TextView) currentView.findViewById(R.id.tvSponsorDescription);

        txtSponsorName.setText(sponsor.getSponsorCategoryName());
        txtSponsorDesc.setText(sponsor.getDescription());
        
        // The placeholder title and description replace the texts only when both are empty. If
        // just one is empty, that field stays blank.
        if (AppUtils.isEmptyString(sponsor.getSponsorCategoryName()) && AppUtils.isEmptyString(sponsor.getDescription())) {
            txtSponsorName.setText(context.getString(R.string.empty_spon_title));
            txtSponsorDesc.setText(context.getString(R.string.empty_spon_desc));
        }

        // An empty logo shows the bundled placeholder drawable instead of starting an image load.
        if (AppUtils.isEmptyString(sponsor.getLogo())) {
            imageView.setImageResource(R.drawable.ic_placeholder_player);
        } else {
            AppUtils.loadImage(context, sponsor.getLogo(), imageView, false, false, -1, false, null, "m", "tournament_sponsor/");
        }

        container.addView(currentView);

        // Tag the view with its position
        currentView.setTag("myview" + position);
        return currentView;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Remove the page view from the ViewPager
        container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
