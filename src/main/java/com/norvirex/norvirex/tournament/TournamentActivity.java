/*
 * Hosts the tournament screen: a three-tab pager (my, all and favourite tournaments) with a filter
 * action that applies only to the middle tab. Filter state lives in three FilterModel lists, in
 * the comma-joined strings built from them (cityIds, ballTypeNames, statusIds) and in a running
 * count shown as a badge on the filter icon. On the first filter tap the lists are fetched from
 * the server and handed to TournamentFilterActivity. Its result replaces the lists, rebuilds the
 * strings and the count, and is pushed to the cached fragment at position 1 through applyFilter.
 * Switching tabs toggles the filter icon through invalidateOptionsMenu and refreshes or refilters
 * the chosen fragment.
 */
package com.norvirex.norvirex.tournament;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.orhanobut.logger.Logger;
import com.crashlytics.android.Crashlytics;
import com.norvirex.android.font.span.CustomTypefaceSpan2;
import com.norvirex.android.util.AppPreferences;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.AnalyticsHelper;
import com.norvirex.norvirex.BaseActivity;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.GlobalSearchActivity;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.FilterModel;
import com.norvirex.norvirex.model.User;
import com.norvirex.jcc.R;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TournamentActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    @BindView(R.id.tabLayoutTournament)
    TabLayout tabLayoutTournament;
    @BindView(R.id.pagerTournament)
    public ViewPager pagerTournament;
    /**
     * Built in onCreate with the tab count. In this class, tab fragments are reached only through
     * its getCachedFragment.
     */
    TournamentPagerAdapter pagerAdapter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_error)
    TextView txt_error;
    @BindView(R.id.btn_contact)
    TextView btnContact;
    @BindView(R.id.mainLayoutForTab)
    RelativeLayout mainRel;
    @BindView(R.id.btnRetry)
    Button btnRetry;
    @BindView(R.id.layoutNoInternet)
    View vHide;
    @BindView(R.id.lnr_btm)
    LinearLayout lnr_btm;

    /**
     * City used for the default location filter, taken from the logged-in user or else from
     * preferences. fetchFilterData pre-checks the city whose id equals it.
     */
    int cityId;

    /**
     * Both are set only in onCreateOptionsMenu, so they stay null until the menu is first built;
     * updateFilterBadge and showFilterTutorial check for that.
     */
    TextView filterCountView;
    View filterActionView;

    /**
     * Filter choices sent to and returned from TournamentFilterActivity. While all three are
     * empty, the next filter tap fetches them from the server.
     */
    ArrayList<FilterModel> locationFilters = new ArrayList<>();
    ArrayList<FilterModel> ballTypeFilters = new ArrayList<>();
    ArrayList<FilterModel> statusFilters = new ArrayList<>();

    /**
     * Comma-joined checked values passed to the fragment's applyFilter. Null means the list was
     * empty or nothing in it was checked.
     */
    private String cityIds = null;
    private String statusIds = null;
    private String ballTypeNames = null;
    /**
     * Total of checked items across the joined lists, counted as a side effect of joinCheckedIds
     * and joinBallTypeNames and shown on the badge.
     */
    private int filterCount = 0;
    /**
     * Visibility of the filter menu item; it is true only while the tab at position 1 is shown.
     */
    private boolean filterEnabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        AnalyticsHelper.getInstance(this);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_tournament);

        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.title_tournament));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0.0F);
        // The no-internet layout starts hidden. When offline, setupRetryView is given the ids of
        // that layout and of the main tab layout.
        vHide.setVisibility(View.GONE);
        lnr_btm.setVisibility(View.VISIBLE);
        if (!AppUtils.isNetworkAvailable(this)) {
            setupRetryView(R.id.layoutNoInternet, R.id.mainLayoutForTab);
        } else {
            vHide.setVisibility(View.GONE);
        }

        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying does nothing while still offline. Once the network is back, the main
                // layout is shown and the no-internet layout is hidden.
                if (AppUtils.isNetworkAvailable(TournamentActivity.this)) {
                    mainRel.setVisibility(View.VISIBLE);
                    vHide.setVisibility(View.GONE);
                }
            }
        });

        btnContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration needs a signed-in user; otherwise only a toast is shown and no
                // dialog opens.
                if (NorviRex.getInstance().isUserLoggedOut()) {
                    AppUtils.showToast(TournamentActivity.this, getString(R.string.please_login_msg), 3, false);
                } else {
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                // Only the positive button leads on, to
                                // TournamentRegistrationActivity; the negative one just closes the
                                // dialog.
                                case DialogInterface.BUTTON_POSITIVE:
                                    dialog.dismiss();
                                    Intent intent = new Intent(TournamentActivity.this, TournamentRegistrationActivity.class);
                                    startActivity(intent);
                                    break;

                                case DialogInterface.BUTTON_NEGATIVE:
                                    //No button clicked
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    };
                    AppUtils.showAlertDialog(TournamentActivity.this, getString(R.string.title_tournament_registration), getString(R.string.tournament_registration_detail), getString(R.string.register), getString(R.string.btn_title_cancel), dialogClickListener, false);
                }
            }
        });

        // Tab order fixes the positions used elsewhere: 0 is my tournaments, 1 is all tournaments
        // (the only filterable tab) and 2 is favourites.
        tabLayoutTournament.addTab(tabLayoutTournament.newTab().setText(getString(R.string.my_tournaments)));
        tabLayoutTournament.addTab(tabLayoutTournament.newTab().setText(getString(R.string.all_tournaments)));
        tabLayoutTournament.addTab(tabLayoutTournament.newTab().setText(getString(R.string.fav_tournaments)));

        tabLayoutTournament.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayoutTournament.setTabMode(TabLayout.MODE_SCROLLABLE);

        pagerAdapter = new TournamentPagerAdapter(getSupportFragmentManager(), tabLayoutTournament.getTabCount());
        // With a limit of 3 and only three tabs, the pages for the other tabs are kept while
        // switching. This keeps cached fragments reachable from showTabContent and
        // onActivityResult.
        pagerTournament.setOffscreenPageLimit(3);
        pagerTournament.setAdapter(pagerAdapter);
        // The page listener is attached before setCurrentItem so that the tab strip follows the
        // starting page.
        pagerTournament.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayoutTournament));
        // The starting tab comes from the launching intent and defaults to 0. Starting on tab 1
        // shows the filter icon at once.
        final int position = getIntent().getIntExtra("position", 0);
        pagerTournament.setCurrentItem(position);
        if (position == 1) {
            filterEnabled = true;
            invalidateOptionsMenu();
        }


        loadDefaultCity();


        if (position > 0) {
            // The fragment for the starting tab is reached after a one-second delay. Run
            // immediately, getCachedFragment could still return null and showTabContent would skip
            // the fragment call. Tab 0 gets no such call.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showTabContent(position);
                }
            }, 1000);
        }

        // Registered last, so the initial setCurrentItem does not reach onTabSelected; only later
        // tab changes do.
        tabLayoutTournament.addOnTabSelectedListener(this);

    }

    /**
     * Seeds cityIds with the default city so that the first applyFilter on tab 1 already filters
     * by it. A single checked FilterModel is joined and the list is then cleared, so onFilterClick
     * still fetches from the server. Example: cityId 7 gives cityIds "7" and, as a side effect of
     * joinCheckedIds, filterCount 1. The badge shows that count once the menu is built.
     */
    private void loadDefaultCity() {
        User user = NorviRex.getInstance().getCurrentUser();
        FilterModel filterModel = new FilterModel();

        if (user != null) {
            cityId = user.getCityId();
        } else {
            cityId = AppPreferences.getInstance(this, PrefKeys.PREF_NAME).getInt("pref_city_id");
        }

        filterModel.setId(String.valueOf(cityId));
        filterModel.setName(String.valueOf(NorviRex.cache.getCityName(cityId)));
        filterModel.setCheck(true);
        locationFilters.add(filterModel);
        cityIds = joinCheckedIds(locationFilters);

        locationFilters.clear();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_book_ground, menu);
        menu.findItem(R.id.action_search).setVisible(true);

        // The filter item uses a custom action view holding the count badge. Clicks on that view
        // go to the listener set below rather than to onOptionsItemSelected.
        filterActionView = menu.findItem(R.id.action_filter).getActionView();

        // This method runs again on every invalidateOptionsMenu. The icon therefore follows
        // filterEnabled, and the badge is redrawn from filterCount.
        menu.findItem(R.id.action_filter).setVisible(filterEnabled);

        menu.findItem(R.id.action_info).setVisible(true);

        filterCountView = (TextView) filterActionView.findViewById(R.id.txtCount);
        updateFilterBadge(filterCount);

        filterActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFilterClick();
            }
        });


        return true;
    }

    /**
     * The server data is fetched only while every filter list is empty; once it has come, the
     * existing lists and their checks are reused.
     */
    public void onFilterClick() {
        if (locationFilters.size() == 0 && ballTypeFilters.size() == 0 && statusFilters.size() == 0) {
            fetchFilterData();
        } else {
            openFilterScreen();
        }
    }

    /**
     * Highlights the filter icon with a TapTargetView; tapping the target starts the same path as
     * tapping the icon. Does nothing before the menu has created filterActionView.
     */
    public void showFilterTutorial() {
        if (filterActionView != null) {
            TapTarget killerListTarget = TapTarget.forView(filterActionView, "Tap on filter", "Please choose different location or reset filters.")
                    .outerCircleColor(R.color.guide_outer_circle_color)
                    .dimColor(R.color.dark_gray).targetCircleColor(R.color.guide_white_target_circle_color)
                    .targetCircleColor(R.color.guide_white_target_circle_color)
                    .textColor(R.color.white_color)
                    .drawShadow(true)
                    .cancelable(true)
                    .tintTarget(false);

            TapTargetView.showFor(this, killerListTarget, new TapTargetView.Listener() {
                @Override
                public void onTargetClick(TapTargetView guideView) {
                    super.onTargetClick(guideView);
                    TournamentActivity.this.onFilterClick();
                }
            });
        }
    }

    @Override
    public void setTitle(CharSequence titleId) {
        // The title gets a typeface span, named by the font_roboto_slab_regular string, across its
        // full length. Without an action bar, the plain title goes to the framework.
        if (getSupportActionBar() != null) {
            SpannableString s = new SpannableString(titleId);
            s.setSpan(new CustomTypefaceSpan2(this, getString(R.string.font_roboto_slab_regular)), 0, s.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(s);
            AppUtils.setActionBarTitle(s.toString(), getSupportActionBar(), this);
        } else {
            super.setTitle(titleId);
        }
    }

    /**
     * Loads ball types, statuses and cities for the filter screen under a progress dialog, then
     * opens TournamentFilterActivity. On an error response the message is toasted and nothing
     * opens; a response without a JSON body also opens nothing. Ball types and statuses are
     * appended to their lists, while locations are cleared first. onFilterClick calls this only
     * while all three lists are empty.
     */
    public void fetchFilterData() {
        final Dialog dialog = AppUtils.showProgressDialog(this, true);
        ApiCallManager.enqueue("player_filter_data", NorviRex.apiWithHeaders.getTournamentFilterData(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2()), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                // The dialog is dismissed before any branch, so it closes on error and on success
                // alike.
                AppUtils.dismissProgressDialog(dialog);
                if (errorResponse != null) {
                    Logger.d("err " + errorResponse);
                    AppUtils.showToast(TournamentActivity.this, errorResponse.getMessage(), 1, false);
                    return;
                } else {
                    try {
                        JSONObject jsonObject = baseResponse.getJsonObject();
                        Logger.e("", "onApiResponse: " + jsonObject);
                        if (jsonObject != null) {
                            // optJSONArray returns null when the key is absent, so each loop
                            // below checks its array for null before reading its length.
                            JSONArray ballType = jsonObject.optJSONArray("ball_type");

                            // Each ball type is a plain string used as both name and id.
                            for (int i = 0; ballType != null && i < ballType.length(); i++) {

                                FilterModel filterModel = new FilterModel();

                                // If reading an element fails, the model is still added with
                                // whatever was set before the failure.
                                try {
                                    filterModel.setName(ballType.getString(i));
                                    filterModel.setId(ballType.getString(i));
                                    filterModel.setCheck(false);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                ballTypeFilters.add(filterModel);
                            }

                            JSONArray status = jsonObject.optJSONArray("status");


                            for (int i = 0; status != null && i < status.length(); i++) {

                                FilterModel filterModel = new FilterModel();

                                try {
                                    // Statuses are objects; optString does not throw when a key is
                                    // missing.
                                    filterModel.setId(status.getJSONObject(i).optString("status_id"));
                                    filterModel.setName(status.getJSONObject(i).optString("type"));

                                    filterModel.setCheck(false);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                statusFilters.add(filterModel);
                            }

                            locationFilters.clear();

                            JSONArray jsonArray = jsonObject.optJSONArray("cities");

                            for (int j = 0; jsonArray != null && j < jsonArray.length(); j++) {
                                FilterModel filterModel = new FilterModel();

                                try {
                                    filterModel.setId(jsonArray.getJSONObject(j).optString("city_id"));
                                    filterModel.setName(jsonArray.getJSONObject(j).optString("city_name"));


                                    // Pre-checks the city that matches cityId, compared as text.
                                    // For example, cityId 7 checks the entry whose city_id is "7".
                                    if (String.valueOf(cityId).equalsIgnoreCase(filterModel.getId())) {
                                        filterModel.setCheck(true);
                                    } else {
                                        filterModel.setCheck(false);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                locationFilters.add(filterModel);
                            }


                            openFilterScreen();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Request code 501 ties this launch to the branch in onActivityResult, which reads the edited
     * lists back under the same three extra keys.
     */
    public void openFilterScreen() {
        Intent intent = new Intent(this, TournamentFilterActivity.class);
        intent.putExtra("extra_location", locationFilters);
        intent.putExtra("ball_type", ballTypeFilters);
        intent.putExtra("extra_status", statusFilters);
        startActivityForResult(intent, 501);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    /**
     * Event Handling for Individual menu item selected Identify single menu item by it's id
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                AppUtils.finishActivity(this);
                break;

            case R.id.action_search:
                Intent scanInt = new Intent(this, GlobalSearchActivity.class);
                scanInt.putExtra("extra_search_type", getString(R.string.title_tournament));
                startActivity(scanInt);
                AppUtils.startActivityAnimation(TournamentActivity.this, true);
                // An analytics failure is caught so that it cannot break the handler; the search
                // screen has already been started by then.
                try {
                    AnalyticsHelper.getInstance(this).logEvent("Tournament_Search");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.action_info:
                showInfoDialog();
                break;
        }
        // Every item, including those handled above, also reaches the superclass, whose result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows tournament info in an alert with an OK action; the listener dismisses the dialog for
     * either button.
     */
    private void showInfoDialog() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        dialog.dismiss();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        //No button clicked
                        dialog.dismiss();
                        break;
                }
            }
        };
        AppUtils.showAlertDialog(this, getString(R.string.tournament), getString(R.string.info_tournament), getString(R.string.btn_ok), "", dialogClickListener, true);
    }

    @Override
    public void onBackPressed() {
        AppUtils.finishActivity(TournamentActivity.this);
    }


    /**
     * Moves the pager and refreshes the chosen tab's content. The page listener added in onCreate
     * covers the opposite direction, from pager to tabs.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        pagerTournament.setCurrentItem(tab.getPosition());
        showTabContent(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Shows the filter icon only for tab 1, then updates the cached fragment if it exists and is
     * attached. Tab 1 gets the current filter strings; the other tabs reload their lists. If the
     * fragment is not cached yet, nothing is sent.
     */
    private void showTabContent(int position) {
        if (position == 1) {
            filterEnabled = true;
        } else {
            filterEnabled = false;
        }
        invalidateOptionsMenu();

        TournamentFragment f = (TournamentFragment) pagerAdapter.getCachedFragment(position);
        if (f != null && f.getActivity() != null) {
            if (position == 1) {
                f.applyFilter(cityIds, ballTypeNames, statusIds);
            } else {
                f.refreshList();
            }


        }
    }

    /**
     * Posts the badge update to the UI thread: a count of 0 hides the badge, and any other value
     * shows it as text. Ignored before the menu has created filterCountView.
     */
    public void updateFilterBadge(final int count) {
        if (filterCountView != null) {
            runOnUiThread(new Runnable() {
                public void run() {
                    if (count == 0) {
                        filterCountView.setVisibility(View.GONE);
                    } else {
                        filterCountView.setVisibility(View.VISIBLE);
                        filterCountView.setText(Integer.toString(count));
                    }
                }
            });

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Accepts only a successful return from the filter screen started with code 501, and only
        // when it carries data.
        if (resultCode == RESULT_OK && requestCode == 501 && data != null) {

            // Reset first because each of the three join calls below adds its checked items to it.
            // Example: two cities and one ball type checked, with no status, gives filterCount 3,
            // cityIds like "4,9" and a one-name ballTypeNames.
            filterCount = 0;
            locationFilters = data.getParcelableArrayListExtra("extra_location");
            ballTypeFilters = data.getParcelableArrayListExtra("ball_type");
            statusFilters = data.getParcelableArrayListExtra("extra_status");

            cityIds = joinCheckedIds(locationFilters);
            ballTypeNames = joinBallTypeNames();
            statusIds = joinCheckedIds(statusFilters);

            if (filterCount > 0) {
                updateFilterBadge(filterCount);
            } else {
                updateFilterBadge(0);
            }

            // Results apply only to the all-tournaments fragment at position 1, and only if it is
            // cached and attached.
            TournamentFragment f = (TournamentFragment) pagerAdapter.getCachedFragment(1);
            if (f != null && f.getActivity() != null) {
                f.applyFilter(cityIds, ballTypeNames, statusIds);
            }
        }
    }

    /**
     * Joins the names of checked ball types with commas, adding one to filterCount per checked
     * item. Returns null for a null or empty list, and also when nothing is checked, because the
     * result is assigned only from checked items. For example, checked "A" and "B" give "A,B".
     */
    private String joinBallTypeNames() {

        String ballTypeNames = null;

        if (ballTypeFilters != null && ballTypeFilters.size() > 0) {

            for (int i = 0; i < ballTypeFilters.size(); i++) {
                FilterModel filterModel = ballTypeFilters.get(i);
                if (filterModel.isCheck()) {
                    ++filterCount;
                    if (AppUtils.isEmptyString(ballTypeNames)) {
                        ballTypeNames = filterModel.getName();
                    } else {
                        ballTypeNames += "," + filterModel.getName();
                    }

                }

            }


            return ballTypeNames;
        } else {
            return null;
        }
    }

    /**
     * Joins the ids of checked items with commas and adds one to filterCount for each, so callers
     * must reset filterCount before a full recount. Used for both cities and statuses. Returns
     * null for a null or empty list or when nothing is checked. Example: checked ids 3 and 8 give
     * "3,8" and add 2 to the count.
     */
    private String joinCheckedIds(ArrayList<FilterModel> filters) {

        String cityIds = null;

        if (filters != null && filters.size() > 0) {

            for (int i = 0; i < filters.size(); i++) {
                FilterModel filterModel = filters.get(i);
                if (filterModel.isCheck()) {
                    ++filterCount;
                    if (AppUtils.isEmptyString(cityIds)) {
                        cityIds = filterModel.getId();
                    } else {
                        cityIds += "," + filterModel.getId();
                    }

                }

            }


            return cityIds;
        } else {
            return null;
        }
    }

}
