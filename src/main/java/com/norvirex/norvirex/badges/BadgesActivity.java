/*
 * Shows the player's badges in two tabs under a collapsing app bar, with a donut showing how many
 * are unlocked. onCreate binds the views and builds the tabs and a ViewPager that follow each
 * other both ways. It then calls loadBadges at once, or hands it to a retry view when offline.
 * loadBadges fills limitedBadges, unlimitedBadges and the counters from one server response. Only
 * after that does it install the app bar listener and push each list into its tab page through
 * populateFragments. When the screen is opened from a notification, loadNewBadges also runs and
 * shows the newly earned badges in a dialog.
 */
package com.norvirex.norvirex.badges;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvirex.android.font.span.CustomTypefaceSpan2;
import com.norvirex.android.util.AppUtils;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.BaseActivity;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.Gamification;
import com.norvirex.jcc.R;

import com.orhanobut.logger.Logger;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is used to show badges.
 */

public class BadgesActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.pagerBadges)
    public ViewPager viewPager;
    /**
     * Built in onCreate with one page per tab; populateFragments asks it for pages 0 and 1 and
     * skips any it returns as null.
     */
    BadgesPagerAdapter pagerAdapter;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsing_toolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    /**
     * Assigned only on Lollipop and later and stays null below that, which is why the app bar
     * listener checks it for null.
     */
    Window window;//for status bar color change
    @BindView(R.id.donut_progress)
    DonutProgress donutProgress;
    @BindView(R.id.layoutNoInternet)
    LinearLayout layoutNoInternet;
    @BindView(R.id.btnRetry)
    Button btnRetry;
    @BindView(R.id.viewEmpty)
    View viewEmpty;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.ivImage)
    ImageView ivImage;

    /**
     * Built once by setTitleWithFont in onCreate, before any response arrives. The app bar
     * listener shows it only while the bar is fully collapsed.
     */
    private SpannableString titleSpan;
    /**
     * Filled from the LIMITED array; page 0 shows it. The next field is filled from UNLIMITED and
     * shown on page 1.
     */
    private ArrayList<Gamification> limitedBadges = new ArrayList<>();
    private ArrayList<Gamification> unlimitedBadges = new ArrayList<>();
    /**
     * Stays 0 when the user is logged out, and that value is what loadBadges sends.
     */
    private int userId;
    /**
     * Counts badges over both lists whose isLocked() is false and is shown against totalBadges.
     * Example: 3 unlocked out of 2 limited plus 5 unlimited sets progress 3, max 7 and the text
     * "3/7".
     */
    private int unlockedCount = 0;
    private int totalBadges = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_badges);


        // Status bar colours can only be set from Lollipop on, so older devices keep the default
        // and window stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window = this.getWindow();
            window.setStatusBarColor(Color.parseColor("#0A0A0C"));
        }

        // Binding has to come before any use of toolbar, tabLayout, viewPager or the other bound
        // fields below.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Blank while the bar is expanded; the app bar listener swaps in titleSpan on full
        // collapse and puts this space back on expand.
        collapsing_toolbar.setTitle(" ");

        if (!NorviRex.getInstance().isUserLoggedOut()) {
            userId = NorviRex.getInstance().getCurrentUser().getUserId();
        }

        // The order of the tabs decides what each page shows: populateFragments sends
        // limitedBadges to page 0 and unlimitedBadges to page 1.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.one_inning));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.two_inning));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        setTitleWithFont(getString(R.string.title_badges));
        FragmentManager fm = getSupportFragmentManager();

        // The adapter gets the tab count, which is 2 here, so there is one page per tab.
        pagerAdapter = new BadgesPagerAdapter(fm, tabLayout.getTabCount());

        // With a limit of 2 and only two pages, the pager keeps both pages alive once they exist,
        // not just the visible one.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);

        // Swiping the pager updates the selected tab here, and onTabSelected moves the pager when
        // a tab is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(this);

        layoutNoInternet.setVisibility(View.GONE);
        btnRetry.setOnClickListener(this);

        // When offline, loadBadges becomes the click action of the no-internet layout instead of
        // being called now.
        if (!AppUtils.isNetworkAvailable(this)) {
            setupRetryViewListener(R.id.layoutNoInternet, R.id.container, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadBadges();
                }
            });
        } else {
            loadBadges();
        }
        // A badge notification brings the player here: the badges newly earned are celebrated first.
        if (getIntent().getBooleanExtra("extra_from_notification", false)) {
            loadNewBadges();
        }
    }

    /**
     * Shows the newly earned badges in NewBadgeFragment and tells the server they have been seen.
     */
    private void loadNewBadges() {
        ApiCallManager.enqueue("get_newly_badges", NorviRex.apiWithHeaders.getNewlyBadges(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2()), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                // Returns on an error, or when the activity is finishing, so no dialog is shown on
                // a closing screen.
                if (err != null || isFinishing()) {
                    return;
                }
                // A JSON error keeps the badges parsed before it. An empty result shows no dialog
                // and sends no seen call.
                ArrayList<Gamification> newBadges = new ArrayList<>();
                try {
                    JSONArray array = response.getJsonArray();
                    for (int i = 0; i < array.length(); i++) {
                        newBadges.add(new Gamification(array.getJSONObject(i)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (newBadges.size() > 0) {
                    NewBadgeFragment dialog = NewBadgeFragment.newInstance();
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("badges_list", newBadges);
                    dialog.setArguments(bundle);
                    dialog.show(getSupportFragmentManager(), "new_badges");
                    // The seen call goes out only after the dialog has been shown, and its reply
                    // is ignored.
                    ApiCallManager.enqueue("set_newly_badges_view", NorviRex.apiWithHeaders.setNewlyBadgesView(AppUtils.getDeviceId(BadgesActivity.this),
                            NorviRex.getInstance().getAccessToken2()), new CallbackAdapter() {
                        @Override
                        public void onApiResponse(ErrorResponse errorResponse, BaseResponse response) {
                        }
                    });
                }
            }
        });
    }

    /**
     * Show the title when the app bar is fully collapsed and hide it again when it expands
     */
    private void setupAppBarListener() {

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Remembers the last state, so the expand branch runs once after a collapse rather
            // than on every offset change.
            boolean collapsed = false;
            // -1 means "not read yet". The range is read on the first callback and reused after
            // that.
            int totalScrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //Initialize the size of the scroll
                if (totalScrollRange == -1) {
                    totalScrollRange = appBarLayout.getTotalScrollRange();
                }

                // verticalOffset runs from 0 when expanded down to minus the scroll range when
                // collapsed, so the sum is 0 only at full collapse. Example: with a range of 300,
                // an offset of -300 collapses, while -120 gives 180 and is not collapsed.
                if (totalScrollRange + verticalOffset == 0) {
                    collapsing_toolbar.setTitle(titleSpan);

                    Typeface font = Typeface.createFromAsset(getAssets(), getString(R.string.font_roboto_slab_regular));
                    collapsing_toolbar.setCollapsedTitleTypeface(font);

                    collapsed = true;
                    if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        window.setStatusBarColor(ContextCompat.getColor(BadgesActivity.this, R.color.colorPrimaryDark));
                    }
                } else if (collapsed) {
                    collapsing_toolbar.setTitle(" ");
                    collapsed = false;

                    if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        window.setStatusBarColor(Color.parseColor("#0A0A0C"));
                    }
                }
            }
        });
    }

    /**
     * Set font for text used as title
     *
     * @param title title text
     */
    private void setTitleWithFont(String title) {
        titleSpan = new SpannableString(title);
        CustomTypefaceSpan2 robotMedium = new CustomTypefaceSpan2(this, getString(R.string.font_roboto_slab_regular));
        // The span covers the whole text from 0 to its length and is exclusive at both ends, so
        // text inserted at either edge does not take the font.
        titleSpan.setSpan(robotMedium, 0, titleSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Get badges
     */
    private void loadBadges() {
        // Dismissed on both the error path and the success path of the callback below.
        final Dialog dialog = AppUtils.showProgress(this, true);

        ApiCallManager.enqueue("get_player_profile", NorviRex.apiWithHeaders.getAllBadges(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(), userId), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                // On error the lists keep what they held, yet populateFragments still runs; any
                // page given an empty list shows its empty state.
                if (err != null) {
                    AppUtils.dismissProgress(dialog);
                    Logger.d("err " + err);
                    setupAppBarListener();
                    populateFragments();
                    return;
                }
                try {
                    JSONObject jsonObject = response.getJsonObject();
                    Logger.d("Badges " + jsonObject.toString());

                    // optJSONArray gives null for a missing or non-array key, and the null checks
                    // below treat that like an empty array.
                    JSONArray unlimited = jsonObject.optJSONArray("UNLIMITED");
                    JSONArray limited = jsonObject.optJSONArray("LIMITED");

                    // Clearing first makes a repeated load replace the lists rather than add to
                    // them.
                    limitedBadges.clear();
                    unlimitedBadges.clear();

                    if (unlimited != null && unlimited.length() > 0) {
                        for (int i = 0; i < unlimited.length(); i++) {
                            JSONObject json = unlimited.getJSONObject(i);
                            Gamification gamification = new Gamification(json);

                            unlimitedBadges.add(gamification);
                            if (!gamification.isLocked()) {
                                unlockedCount++;
                            }
                        }
                    }

                    if (limited != null && limited.length() > 0) {
                        for (int i = 0; i < limited.length(); i++) {
                            JSONObject json = limited.getJSONObject(i);
                            Gamification gamification = new Gamification(json);

                            limitedBadges.add(gamification);
                            if (!gamification.isLocked()) {
                                unlockedCount++;
                            }
                        }
                    }

                    // The donut's max counts locked and unlocked badges together. Example: 4
                    // limited and 6 unlimited badges give a max of 10.
                    totalBadges = limitedBadges.size() + unlimitedBadges.size();

                    donutProgress.setMax(totalBadges);
                    donutProgress.setProgress(unlockedCount);
                    donutProgress.setText(unlockedCount + "/" + totalBadges);


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The listener and the page contents are set only after the lists are ready, so
                // the tabs never receive half-filled lists from this path.
                setupAppBarListener();
                AppUtils.dismissProgress(dialog);
                populateFragments();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This menu supplies action_info, which onOptionsItemSelected answers with the intro
        // dialog.
        getMenuInflater().inflate(R.menu.menu_bedge_info, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * show badges in fragment
     */
    private void populateFragments() {
        // A page the adapter returns as null is skipped and gets no badges from this call.
        BadgesListFragment fragment = (BadgesListFragment) pagerAdapter.getExistingFragment(0);
        if (fragment != null) {
            fragment.showBadges(limitedBadges);
        }

        fragment = (BadgesListFragment) pagerAdapter.getExistingFragment(1);
        if (fragment != null) {
            fragment.showBadges(unlimitedBadges);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up ends the screen with the same closing transition as onBackPressed.
        if (id == android.R.id.home) {
            finish();
            AppUtils.applyTransition(BadgesActivity.this, false);
        } else if (id == R.id.action_info) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            IntroBadgeFragment dialog = IntroBadgeFragment.newInstance();
            dialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
            dialog.show(fragmentManager, "fragment_alert");
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        finish();
        AppUtils.applyTransition(this, false);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tapping a tab moves the pager; the pager's page listener from onCreate moves the tab the
        // other way.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onClick(View v) {

    }
}
