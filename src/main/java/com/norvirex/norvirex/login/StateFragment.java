/*
 * Shows a player's batting, bowling and fielding statistics in a three-page pager, loaded from the
 * API for a set of filters. The host calls refreshPlayerStats with the filters. After a short
 * delay, fetchPlayerStats requests the data. Its success callback converts the response,
 * populateLists splits it into three lists, and refreshTabs hands each list to the matching page
 * fragment. The header labels and the pager stay in step whichever one the user touches. The
 * fragment can also draw its root view into a bitmap, and its insights button sends the user to a
 * different screen depending on login, pro and device status.
 */
package com.norvirex.norvirex.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.AnalyticsHelper;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.insights.GoProActivityKt;
import com.norvirex.norvirex.insights.PlayerInsighsActivity;
import com.norvirex.norvirex.insights.RegisteredDevicesDialog;
import com.norvirex.norvirex.model.StatesModel;
import com.norvirex.norvirex.model.User;
import com.norvirex.jcc.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StateFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.txt_error)
    TextView txt_error;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Root of the inflated layout, kept so captureWithCaption and onRequestPermissionsResult can
     * draw it later.
     */
    View rootView;
    /**
     * Filter values stored by refreshPlayerStats and sent unchanged as request parameters in
     * fetchPlayerStats.
     */
    private int playerId;
    private String matchType;
    private String seriesId;
    private String ballType;
    private String teamId;
    private String tournamentId;
    @BindView(R.id.txt_fielder1)
    TextView txtFielder1;
    @BindView(R.id.txt_fielder2)
    TextView txtFielder2;
    @BindView(R.id.txt_fielding)
    TextView txt_fielding;
    @BindView(R.id.ivDivider)
    ImageView ivDivider;
    @BindView(R.id.card_top)
    CardView cardTop;
    @BindView(R.id.leader_pager)
    ViewPager viewPager;
    @BindView(R.id.lnr_btm)
    LinearLayout lnrBtm;
    @BindView(R.id.btn_ViewInsights)
    TextView btnLogin;
    /**
     * Parsed rows for pages 0, 1 and 2, rebuilt on every successful fetch and passed by reference
     * to the page fragments.
     */
    private List<StatesModel> battingList = new ArrayList<>();
    private List<StatesModel> bowlingList = new ArrayList<>();
    private List<StatesModel> fieldingList = new ArrayList<>();
    /**
     * Cached page fragments; null means the page has not yet been given the current data, which is
     * the signal refreshTabs checks before pushing a list.
     */
    StatesListFragment battingFragment;
    StatesListFragment bowlingFragment;
    StatesListFragment fieldingFragment;
    StatesPagerAdapter pagerAdapter;
    /**
     * Passed through to each page; a value above zero makes an empty page show the filtered
     * wording instead of the plain one.
     */
    private int filterType;
    private String captionText = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_player_stats, container, false);

        ButterKnife.bind(this, rootView);
        // Each header label moves the pager and recolours the headers through onClick.
        txtFielder1.setOnClickListener(this);
        txtFielder2.setOnClickListener(this);
        txt_fielding.setOnClickListener(this);

        // The fielding header and its divider start visible; refreshTabs sets them visible again
        // when it fills the fielding page.
        txt_fielding.setVisibility(View.VISIBLE);
        ivDivider.setVisibility(View.VISIBLE);

        return rootView;
    }

    @OnClick(R.id.btn_ViewInsights)
    void showPlayerInsights() {
        // Analytics failures are caught so the navigation below still runs.
        try {
            AnalyticsHelper.getInstance(getActivity()).logEvent("From_Player_Profile_Stats_Tab_To_Player_Insights");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logged-out users only get a toast. Logged-in users are routed by pro flag and then by
        // device validity.
        if (NorviRex.getInstance().isUserLoggedOut()) {
            AppUtils.showToast(getActivity(), getString(R.string.please_login_msg), 3, false);
        } else {
            User user = NorviRex.getInstance().getCurrentUser();
            // Non-pro users fall through to the upgrade screen in the last branch.
            if (user.getIsPro() == 1) {
                // A pro user on a device that is not valid gets the registered-devices dialog
                // instead of insights.
                if (user.getIsValidDevice()==1) {
                    // The host activity must be a PlayerProfileActivity, or this cast throws. With
                    // no matches fragment the insights screen opens directly; with one, it opens
                    // only if the fragment holds at least one match item, and otherwise a toast
                    // explains there are no insights.
                    if (((PlayerProfileActivity)getActivity()).matchesFragment == null) {

                        Intent intent = new Intent(getActivity(),PlayerInsighsActivity.class);
                        intent.putExtra("playerId",playerId);
                        startActivity(intent);
                    }else if (((PlayerProfileActivity)getActivity()).matchesFragment != null &&
                            ((PlayerProfileActivity)getActivity()).matchesFragment.matchItems.size()>0) {
                        Intent intent = new Intent(getActivity(),PlayerInsighsActivity.class);
                        intent.putExtra("playerId",playerId);
                        startActivity(intent);
                    }else {
                        AppUtils.showToast(getActivity(), getString(R.string.no_player_insights), 3, false);
                    }

                }else{
                    // The child fragment manager ties the dialog's lifetime to this fragment
                    // rather than to the activity.
                    FragmentManager fragmentManager = getChildFragmentManager();
                    RegisteredDevicesDialog alertDialog = RegisteredDevicesDialog.Companion.newInstance();
                    alertDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                    alertDialog.setCancelable(true);
                    alertDialog.show(fragmentManager, "fragment_alert");
                }
            } else {
                // The two extras tell the upgrade screen which entry point opened it.
                Intent iGoPro = new Intent(getActivity(), GoProActivityKt.class);
                iGoPro.putExtra("pro_from_tag", "PLAYER_STAT_PRO");
                iGoPro.putExtra("isCallFrom", "player");
                startActivity(iGoPro);
                AppUtils.applyActivityTransition(getActivity(),  true);
            }
        }
    }

    /**
     * Rebuilds the three lists from the "batting", "bowling" and "fielding" arrays. An element
     * that is not a JSON object is logged and skipped, so one bad entry does not drop the rest. A
     * missing array makes optJSONArray return null, and that list is then left empty.
     */
    private void populateLists(JSONObject statsJSON) {

        // fetchPlayerStats clears battingList and bowlingList before calling here, so this guard
        // passes on each fresh response.
        if (battingList.size() == 0 && bowlingList.size() == 0) {
            battingList.clear();
            bowlingList.clear();
            fieldingList.clear();

            // Nulling the cached pages makes refreshTabs look each page up again and push the new
            // lists to it.
            battingFragment = null;
            bowlingFragment = null;
            fieldingFragment = null;

            JSONArray battingArray = statsJSON.optJSONArray("batting");
            JSONArray bowlingArray = statsJSON.optJSONArray("bowling");
            JSONArray fieldingArray = statsJSON.optJSONArray("fielding");
            for (int i = 0; battingArray != null && i < battingArray.length(); i++) {
                try {
                    StatesModel battingModel = new StatesModel(battingArray.getJSONObject(i));
                    battingList.add(battingModel);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
            for (int i = 0; bowlingArray != null && i < bowlingArray.length(); i++) {
                try {
                    StatesModel bowlingModel = new StatesModel(bowlingArray.getJSONObject(i));
                    bowlingList.add(bowlingModel);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
            for (int i = 0; fieldingArray != null && i < fieldingArray.length(); i++) {
                try {
                    StatesModel fieldingModel = new StatesModel(fieldingArray.getJSONObject(i));
                    fieldingList.add(fieldingModel);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
            // The pager is shown before refreshTabs, so the pages are visible when they receive
            // data.
            viewPager.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            refreshTabs();


        }
    }

    /**
     * Cancels the request that fetchPlayerStats enqueued under the same tag.
     */
    @Override
    public void onStop() {
        ApiCallManager.cancelCall("get_player_stat");
        super.onStop();
    }

    private void fetchPlayerStats() {

        progressBar.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);
        // The tag "get_player_stat" is the key onStop uses to cancel this call. The pager stays
        // hidden and the progress bar shown until the callback runs.
        ApiCallManager.enqueue("get_player_stat", NorviRex.apiWithHeaders.getPlayerStats(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(), playerId, matchType,
                seriesId, ballType,teamId,tournamentId), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse resp) {
                progressBar.setVisibility(View.GONE);
                // On error the lists are left as they were and the pager is shown again, so the
                // previous results stay on screen.
                if (err != null) {
                    Logger.d("err " + err);
                    progressBar.setVisibility(View.GONE);
                    viewPager.setVisibility(View.VISIBLE);
                } else {
                    // The payload arrives as a Gson JsonObject and is re-parsed through its string
                    // form into org.json, which populateLists reads.
                    JsonObject object = (JsonObject) resp.getData();
                    Logger.d("JSON " + object);
                    try {
                        JSONObject obj = new JSONObject(object.toString());
                        // Emptying the lists here is what lets the guard at the top of
                        // populateLists pass.
                        battingList.clear();
                        bowlingList.clear();
                        fieldingList.clear();
                        // optJSONObject returns null when "statistics" is missing. An empty
                        // object is passed instead, so the lists come out empty.
                        JSONObject statsJSON = obj.optJSONObject("statistics");
                        populateLists(statsJSON != null ? statsJSON : new JSONObject());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }



                }

            }
        });
    }

    /**
     * Builds the pager once the activity exists, using the child fragment manager so the page
     * fragments belong to this fragment.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pagerAdapter = new StatesPagerAdapter(getChildFragmentManager(), 3);
        // With three pages, a limit of 2 keeps every page alive, so refreshTabs can find all three
        // through getExistingFragment.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is batting, 1 bowling and 2 fielding; the same indices are used in
                // refreshTabs and onClick.
                switch (position) {
                    case 0:


                        selectBattingTab();

                        break;
                    case 1:


                        selectBowlingTab();

                        break;
                    case 2:


                        selectFieldingTab();

                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The listener is added before the adapter is set, so the first selection is already
        // observed.
        viewPager.setAdapter(pagerAdapter);

    }

    /**
     * Pushes each list to its page only when that page's cached reference is null. If the adapter
     * has no fragment yet, or the fragment has no activity, the reference stays null or the data
     * is skipped until the next call.
     */
    private void refreshTabs() {


        if (battingFragment == null) {

            // The lookup is by page index, so batting must stay at position 0 in the adapter.
            battingFragment = (StatesListFragment) pagerAdapter.getExistingFragment(0);
            if (battingFragment != null) {

                if (battingFragment.getActivity() != null) {
                    battingFragment.setData(battingList, filterType);
                }
            }


        }

        //bowling
        if (bowlingFragment == null) {
            bowlingFragment = (StatesListFragment) pagerAdapter.getExistingFragment(1);
            if (bowlingFragment != null) {

                if (bowlingFragment.getActivity() != null) {
                    bowlingFragment.setData(bowlingList, filterType);
                }
            }


        }
        if (fieldingFragment == null) {
            txt_fielding.setVisibility(View.VISIBLE);
            ivDivider.setVisibility(View.VISIBLE);


            fieldingFragment = (StatesListFragment) pagerAdapter.getExistingFragment(2);
            if (fieldingFragment != null) {

                if (fieldingFragment.getActivity() != null) {
                    fieldingFragment.setData(fieldingList, filterType);
                }
            }


        }

        if ("1".equalsIgnoreCase("0")) {
            lnrBtm.setVisibility(View.VISIBLE);
        }
    }

    /**
     * setCurrentItem fires onPageSelected only when the page actually changes, so the direct
     * select call also recolours the headers when the tapped page is already showing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_fielder1:
                viewPager.setCurrentItem(0);
                selectBattingTab();
                break;
            case R.id.txt_fielder2:
                viewPager.setCurrentItem(1);
                selectBowlingTab();
                break;
            case R.id.txt_fielding:
                viewPager.setCurrentItem(2);
                selectFieldingTab();
                break;
        }
    }

    /**
     * The selected header gets white text on the dark background, and the other two get dark text
     * on the light background; the two methods below follow the same scheme.
     */
    private void selectBattingTab() {
        txtFielder1.setTextColor(Color.WHITE);
        txtFielder2.setTextColor(Color.parseColor("#2A373F"));
        txt_fielding.setTextColor(Color.parseColor("#2A373F"));

        txtFielder1.setBackgroundColor(Color.parseColor("#2A373F"));
        txtFielder2.setBackgroundColor(Color.parseColor("#E7E8EA"));
        txt_fielding.setBackgroundColor(Color.parseColor("#E7E8EA"));
    }

    private void selectBowlingTab() {
        txtFielder1.setTextColor(Color.parseColor("#2A373F"));
        txt_fielding.setTextColor(Color.parseColor("#2A373F"));
        txtFielder2.setTextColor(Color.WHITE);

        txtFielder1.setBackgroundColor(Color.parseColor("#E7E8EA"));
        txt_fielding.setBackgroundColor(Color.parseColor("#E7E8EA"));
        txtFielder2.setBackgroundColor(Color.parseColor("#2A373F"));
    }

    private void selectFieldingTab() {
        txtFielder1.setTextColor(Color.parseColor("#2A373F"));
        txtFielder2.setTextColor(Color.parseColor("#2A373F"));
        txt_fielding.setTextColor(Color.WHITE);

        txtFielder1.setBackgroundColor(Color.parseColor("#E7E8EA"));
        txtFielder2.setBackgroundColor(Color.parseColor("#E7E8EA"));
        txt_fielding.setBackgroundColor(Color.parseColor("#2A373F"));
    }


    /**
     * Returns a bitmap of the whole root view, or null when drawing fails.
     */
    public Bitmap captureWithCaption(String caption) {
        captionText = caption;
        return captureView(rootView);

    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        Logger.d("requestCode "+requestCode);

        // When the storage permission for request 102 is granted, the root view is drawn again;
        // otherwise a short toast reports the refusal.
        if (requestCode == 102) {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                if(rootView != null) {
                    captureView(rootView);
                }
            } else
            {
                AppUtils.showToast(getActivity(),getString(R.string.permission_not_granted), 1, false);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Hides the bottom bar while drawing so it is left out of the image, then shows it again. A
     * view with zero width or height makes createBitmap throw, and that path returns null with
     * lnrBtm left hidden.
     */
    private Bitmap captureView(View v) {

        try {
            lnrBtm.setVisibility(View.GONE);
            Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            v.draw(c);
            lnrBtm.setVisibility(View.VISIBLE);
            return b;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;


    }


    /**
     * Entry point for the host: stores all filters, shows the progress bar and schedules a fetch
     * 400 ms later. Each call posts its own runnable, so two calls in quick succession lead to two
     * fetches.
     */
    public void refreshPlayerStats(int playerId, String matchType, String seriesId,
            String ballType,String teamId,String tournamentId,int filterType) {


        this.playerId = playerId;
        this.matchType = matchType;
        this.seriesId = seriesId;
        this.ballType = ballType;
        this.teamId = teamId;
        this.tournamentId = tournamentId;
        this.filterType = filterType;
        progressBar.setVisibility(View.VISIBLE);
        // A Handler built with no argument uses the calling thread's looper, so this method must
        // run on a thread that has one, such as the main thread.
        Handler h = new Handler();

// The Runnable
        Runnable r = new Runnable() {
            public void run() {
                // Clearing the cached pages before fetching makes refreshTabs deliver the new
                // results to every page.
                battingFragment = null;
                bowlingFragment = null;
                fieldingFragment = null;
                fetchPlayerStats();
            }
        };
        h.postDelayed(r, 400);





    }
}
