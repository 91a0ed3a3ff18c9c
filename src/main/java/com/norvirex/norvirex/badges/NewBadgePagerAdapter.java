/*
 * Builds one page per new badge. Each page shows the badge name, description and icon, the user's
 * photo, a "got new badge" line and a confetti view. Pages are tagged "myview" plus their position
 * so NewBadgeFragment can find the visible page, and startConfetti runs the burst on a page's
 * KonfettiView once that view has a size.
 */
package com.norvirex.norvirex.badges;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvirex.android.util.AppUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.model.Gamification;
import com.norvirex.norvirex.model.Player;
import com.norvirex.jcc.R;

import java.util.List;

import nl.dionsegijn.konfetti.KonfettiView;

public class NewBadgePagerAdapter extends PagerAdapter {
    Context context;
    private LayoutInflater inflater;
    List<Gamification> badges;
    /**
     * Holds the page inflated most recently; the pager builds neighbouring pages ahead of time, so
     * this need not be the page on screen.
     */
    View currentView;
    Player player;

    public NewBadgePagerAdapter(Context context, List<Gamification> list, Player player) {
        this.context = context;
        badges = list;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.player = player;
    }

    @Override
    public int getCount() {
        return badges.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Gamification gamification = badges.get(position);
        // Inflated without attaching so that it can be added explicitly below and returned as the
        // page key.
        currentView = inflater.inflate(R.layout.raw_new_badge_pager, container, false);

        ImageView ivBadge = (ImageView) currentView.findViewById(R.id.ivBadge);
        KonfettiView viewKonfetti = (KonfettiView) currentView.findViewById(R.id.viewKonfetti);
        CircleImageView ivPlayerPhoto = (CircleImageView) currentView.findViewById(R.id.ivPlayerPhoto);
        TextView tvPlayerName = (TextView) currentView.findViewById(R.id.tvPlayerName);
        TextView tvName = (TextView) currentView.findViewById(R.id.tvName);
        TextView tvDesc = (TextView) currentView.findViewById(R.id.tvDesc);

        tvName.setText(gamification.getName());
        tvDesc.setText(gamification.getDescription());

        //load image
        if (AppUtils.isEmptyString(gamification.getIcon())) {
            ivBadge.setImageResource(R.drawable.ic_placeholder_player);
        } else {
            AppUtils.loadImage(context, gamification.getIcon(), ivBadge, true, true, -1, false, null, "m", "gamification_icon/");
        }

        if (AppUtils.isEmptyString(player.getPhoto())) {
            ivPlayerPhoto.setImageResource(R.drawable.ic_placeholder_player);
        } else {
            AppUtils.loadImage(context, player.getPhoto(), ivPlayerPhoto, true, true, -1, false, null, "m", "user_profile/");
        }

        tvPlayerName.setText(context.getString(R.string.new_badge_got, player.getName()));

        container.addView(currentView);
        // The tag is the only link between a position and its view for the fragment's
        // findViewWithTag lookups; for example, "myview2" is the third badge.
        currentView.setTag("myview" + position);

        return currentView;
    }

    public void startConfetti(final KonfettiView confettiView) {
        // Posting delays reading the width and height until pending layout has run, so the centre
        // is computed from measured sizes.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                int mScreenWidth = confettiView.getWidth();
                int mScreenHeight = confettiView.getHeight();
                int centerX = mScreenWidth / 2;
                // The emission point is at half the width and two-fifths of the height: for 1080
                // by 1502 px, centerX is 540 and centerY is (1502 / 5) * 2 = 300 * 2 = 600 after
                // integer division.
                int centerY = (mScreenHeight / 5) * 2;
                // Rectangles of the one given colour fly out in every direction and fade. Each
                // lives up to 10 s, and they are streamed at 500 per second for 60 s.
                confettiView.build()
                        .addColors(new int[]{Color.parseColor("#f99f0d")})
                        .setDirection(0.0, 359.0)
                        .setSpeed(5f, 10f)
                        .setFadeOutEnabled(true)
                        .setTimeToLive(10000L)
                        .addShapes(new nl.dionsegijn.konfetti.models.Shape[]{nl.dionsegijn.konfetti.models.Shape.RECT})
                        .addSizes(new nl.dionsegijn.konfetti.models.Size[]{new nl.dionsegijn.konfetti.models.Size(7, 2f)})
                        .setPosition((float) centerX, (float) centerY)
                        .streamFor(500, 60000L);

            }
        });
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so a page matches its key by identity.
        return view == object;
    }
}
