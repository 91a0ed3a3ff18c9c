/*
 * Shows a player's insights profile in a collapsing header above two tabs, compare and face-off,
 * both fed from the same profile answer. onCreate reads the playerId and isSample extras, builds
 * the tabs and then loads the profile; the retry button repeats that load. On success the parsed
 * PlayerInsights is kept in a public field, and bindPlayer fills the header and passes the data to
 * whichever tab fragments are already attached.
 */
package com.norvirex.norvirex.insights;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.SquaredImageView;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.BaseActivity;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.PlayerInsights;
import com.norvirex.norvirex.tournament.TabPagerAdapter;
import com.orhanobut.logger.Logger;

/**
 * Pro player insights: the header comes from the player's profile insights; the tabs compare the
 * player with another (FaceOffFragment) and show head-to-head face-offs (FaceOffFragment2).
 * Extras: playerId, isSample (a sample shows the sample note).
 */
public class PlayerInsighsActivity extends BaseActivity {
    Toolbar toolbar;
    CollapsingToolbarLayout collapsing_toolbar;
    LinearLayout layoutNoInternet;
    SquaredImageView imgPlayer;
    TextView txtDOB;
    TextView txtBattingStyle;
    TextView txtBattingOrder;
    TextView txtPlayerStyleText;
    TextView txtBattingOrderText;
    TabLayout tabLayoutScoreCard;
    ViewPager viewPager;
    AppBarLayout appBarLayout;
    CoordinatorLayout coordinator;
    TextView tvTitle;
    Button btnRetry;
    LinearLayout lnrSampleNote;

    /** The player shown, read by the face-off tabs for their share links. */
    public PlayerInsights playerInsights;
    /**
     * Defaults to 0 when the intent carries no playerId.
     */
    private int playerId;
    /**
     * Here it only switches the sample note on or off.
     */
    private boolean isSample;
    private TabPagerAdapter pagerAdapter;
    private FaceOffFragment compareFragment;
    private FaceOffFragment2 faceOffFragment;
    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_insighs);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // An empty title keeps the activity label from showing before bindPlayer sets the player's
        // name on the collapsing toolbar.
        setTitle("");

        playerId = getIntent().getIntExtra("playerId", 0);
        isSample = getIntent().getBooleanExtra("isSample", false);
        lnrSampleNote.setVisibility(isSample ? View.VISIBLE : View.GONE);
        txtPlayerStyleText.setText(getString(R.string.player_insights_batting_style));
        txtBattingOrderText.setText(getString(R.string.player_insights_playing_role));

        // Retry repeats the whole load, including the network check.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPlayerProfile();
            }
        });
        // The tabs are built before the first load, so bindPlayer always has both fragments to
        // check.
        setupViewPager();
        loadPlayerProfile();
    }

    private void setupViewPager() {
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), 0);
        compareFragment = new FaceOffFragment();
        faceOffFragment = new FaceOffFragment2();
        pagerAdapter.addFragment(compareFragment, getString(R.string.player_insights_tab_compare));
        pagerAdapter.addFragment(faceOffFragment, getString(R.string.player_insights_tab_face_off));
        // The offscreen limit equals the page count, two, so neither tab is torn down while the
        // other is showing.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.setAdapter(pagerAdapter);
        tabLayoutScoreCard.setupWithViewPager(viewPager);
    }

    private void loadPlayerProfile() {
        // When offline, the no-internet layout replaces the content and no request is sent.
        if (!AppUtils.isNetworkAvailable(this)) {
            layoutNoInternet.setVisibility(View.VISIBLE);
            coordinator.setVisibility(View.GONE);
            return;
        }
        layoutNoInternet.setVisibility(View.GONE);
        coordinator.setVisibility(View.VISIBLE);
        // The callback dismisses this dialog on both success and error.
        progressDialog = AppUtils.showProgressDialog(this, true);
        ApiCallManager.enqueue("get_player_profile_insight", NorviRex.apiWithHeaders.getPlayerProfileInsight(AppUtils.getDeviceId(this),
                NorviRex.getInstance().getAccessToken2(), playerId), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                AppUtils.dismissProgressDialog(progressDialog);
                // On error a toast shows the server's message, and the header keeps whatever it
                // showed before.
                if (err != null) {
                    Logger.d("get_player_profile_insight err " + err);
                    AppUtils.showToast(PlayerInsighsActivity.this, err.getMessage(), 1, false);
                    return;
                }
                JsonObject data = (JsonObject) response.getData();
                Logger.d("get_player_profile_insight " + data);
                // Parsed into the public field before binding, so the tabs that read it see the
                // same object that was bound.
                playerInsights = new Gson().fromJson(data.toString(), PlayerInsights.class);
                bindPlayer();
            }
        });
    }

    /**
     * Reads playerInsights, so it runs only after a successful load has set that field.
     */
    private void bindPlayer() {
        tvTitle.setText(playerInsights.getName());
        collapsing_toolbar.setTitle(playerInsights.getName());
        // With no photo the placeholder is set directly, without calling the image loader.
        if (AppUtils.isEmptyString(playerInsights.getProfilePhoto())) {
            imgPlayer.setImageResource(R.drawable.ic_placeholder_player);
        } else {
            AppUtils.loadImage(this, playerInsights.getProfilePhoto(), imgPlayer, true, true, R.drawable.ic_placeholder_player, false, null, "m", "user_profile/");
        }
        // When an age is present, dob and age are combined through the format string; an empty age
        // shows the dob alone.
        txtDOB.setText(AppUtils.isEmptyString(playerInsights.getAge()) ? playerInsights.getDob()
                : getString(R.string.player_insights_dob_age, playerInsights.getDob(), playerInsights.getAge()));
        txtBattingStyle.setText(playerInsights.getBattingHand());
        txtBattingOrder.setText(playerInsights.getPlayingRole());
        // A tab is bound only once it is attached, meaning getActivity is not null; the trailing
        // nulls fill the method's remaining parameters.
        if (compareFragment.getActivity() != null) {
            compareFragment.bindPlayerInsights(playerInsights, null, null, null, null, null);
        }
        if (faceOffFragment.getActivity() != null) {
            faceOffFragment.bindInsights(playerInsights, null, null, null, null, null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves the same as Back.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
