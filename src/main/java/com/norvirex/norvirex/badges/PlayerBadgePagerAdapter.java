/*
 * Builds one page per badge in a player's badge gallery, using one layout that has two looks. A
 * locked badge shows only its plain icon; an unlocked one shows the icon in a circle plus the
 * earner's photo, name and pro tag. A page can open the badge's match scorecard, and a tap on the
 * photo is reported to the hosting context through OnPhotoClickListener. Pages are tagged "myview"
 * plus their position, as in NewBadgePagerAdapter.
 */
package com.norvirex.norvirex.badges;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.orhanobut.logger.Logger;
import de.hdodenhof.circleimageview.CircleImageView;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.model.Gamification;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.scorecard.ScoreBoardActivity;
import com.norvirex.jcc.R;

import java.util.List;

public class PlayerBadgePagerAdapter extends PagerAdapter {
    Context context;
    private LayoutInflater inflater;
    List<Gamification> badges;
    /**
     * The page inflated most recently, which is not necessarily the visible one.
     */
    View currentView;
    Player player;
    OnPhotoClickListener listener;

    /**
     * Called when the player's photo is tapped while it is still the default image.
     */
    public interface OnPhotoClickListener {
        void onPhotoClick();
    }

    public PlayerBadgePagerAdapter(Context context, List<Gamification> list, Player player) {
        this.context = context;
        // The context also serves as the photo-click listener, so it must implement
        // OnPhotoClickListener or this cast throws ClassCastException.
        listener = (OnPhotoClickListener) context;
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
        // Declared final so the match button's click handler can read the badge's match id.
        final Gamification gamification = badges.get(position);
        currentView = inflater.inflate(R.layout.raw_gamification_pager, container, false);

        ImageView ivBadge = (ImageView) currentView.findViewById(R.id.ivBadge);
        ImageView ivProTag = (ImageView) currentView.findViewById(R.id.ivProTag);
        CircleImageView ivUnlockedBadge = (CircleImageView) currentView.findViewById(R.id.ivUnlockedBadge);
        CircleImageView ivPlayerPhoto = (CircleImageView) currentView.findViewById(R.id.ivPlayerPhoto);
        TextView tvPlayerName = (TextView) currentView.findViewById(R.id.tvPlayerName);
        TextView tvName = (TextView) currentView.findViewById(R.id.tvName);
        TextView tvDesc = (TextView) currentView.findViewById(R.id.tvDesc);

        Button btnViewMatch = (Button) currentView.findViewById(R.id.btnViewMatch);

        tvName.setText(gamification.getName());
        tvDesc.setText(gamification.getDescription());

        // Only a positive match id gets a visible button; for 0 or less the button is hidden,
        // though its click handler is still set.
        btnViewMatch.setVisibility(gamification.getMatchId() > 0 ? View.VISIBLE : View.GONE);

        btnViewMatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extras mark this launch as coming from a match and from a notification, with
                // heroes shown.
                Intent intent = new Intent(context, ScoreBoardActivity.class);
                intent.putExtra("showHeroes", true);
                intent.putExtra("fromMatch", true);
                intent.putExtra("match_id", gamification.getMatchId());
                intent.putExtra("extra_from_notification", true);
                context.startActivity(intent);
            }
        });

        ivPlayerPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a present player whose photo path contains "default.png" fires the
                // callback; a tap on a custom photo does nothing.
                if (player != null && player.getPhoto().contains("default.png"))
                    listener.onPhotoClick();
            }
        });

        // Locked: the player photo, name, pro tag and circular icon are hidden, and only the
        // square icon shows, with the title in white.
        if (gamification.isLocked()) {
            ivPlayerPhoto.setVisibility(View.GONE);
            tvName.setTextColor(ContextCompat.getColor(context, R.color.white));
            tvPlayerName.setVisibility(View.GONE);
            ivUnlockedBadge.setVisibility(View.GONE);
            ivBadge.setVisibility(View.VISIBLE);
            //load image
            if (AppUtils.isEmptyString(gamification.getIcon())) {
                ivBadge.setImageResource(R.drawable.ic_placeholder_player);
            } else {
                AppUtils.loadImage(context, gamification.getIcon(), ivBadge, true, true, -1, false, null, "m", "gamification_icon/");
            }
            ivProTag.setVisibility(View.GONE);
        } else {
            // Unlocked: the circular icon replaces the square one and the title turns green.
            ivPlayerPhoto.setVisibility(View.VISIBLE);
            ivUnlockedBadge.setVisibility(View.VISIBLE);
            ivBadge.setVisibility(View.GONE);
            //load image
            if (AppUtils.isEmptyString(gamification.getIcon())) {
                ivUnlockedBadge.setImageResource(R.drawable.ic_placeholder_player);
            } else {
                AppUtils.loadImage(context, gamification.getIcon(), ivUnlockedBadge, true, true, -1, false, null, "m", "gamification_icon/");
            }

            tvName.setTextColor(ContextCompat.getColor(context, R.color.green_background_color));
            // The earner's details come from the badge first and from the passed player only if
            // the badge has no player name. So a badge carrying its own player name shows that
            // player's photo and pro flag even when a player was passed. With neither, the photo
            // and name views keep what the layout gives them.
            if (!AppUtils.isEmptyString(gamification.getPlayerName())) {
                if (AppUtils.isEmptyString(gamification.getPlayerPhoto())) {
                    ivPlayerPhoto.setImageResource(R.drawable.ic_placeholder_player);
                } else {
                    Logger.d("photo > " + gamification.getPlayerPhoto());
                    AppUtils.loadImage(context, gamification.getPlayerPhoto(), ivPlayerPhoto, true, true, -1, false, null, "m", "user_profile/");
                }
                tvPlayerName.setVisibility(View.VISIBLE);
                tvPlayerName.setText(gamification.getPlayerName());
                // The pro tag shows only for the value 1; any other value hides it.
                ivProTag.setVisibility(gamification.getIsPlayerPro() == 1 ? View.VISIBLE : View.GONE);
            } else if (player != null) {
                if (AppUtils.isEmptyString(player.getPhoto())) {
                    ivPlayerPhoto.setImageResource(R.drawable.ic_placeholder_player);
                } else {
                    Logger.d("photo > " + player.getPhoto());
                    AppUtils.loadImage(context, player.getPhoto(), ivPlayerPhoto, true, true, -1, false, null, "m", "user_profile/");
                }
                tvPlayerName.setVisibility(View.VISIBLE);
                tvPlayerName.setText(player.getName());
                ivProTag.setVisibility(player.getIsPlayerPro() == 1 ? View.VISIBLE : View.GONE);
            }
        }

        container.addView(currentView);
        // The tag lets callers look pages up by position.
        currentView.setTag("myview" + position);

        return currentView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
