/*
 * Shows a match's commentary in three tabs (full, wickets and boundaries) over a view pager, with
 * a spinner for choosing the innings. Only the tabs are created with the view. The pager and
 * spinner are built when setInnings supplies the innings list, so that call must come after
 * onCreateView. Opening a tab for the first time applies that tab's filter to its cached detail
 * fragment. Picking a different innings in the spinner reloads all three fragments for that team
 * and innings. The match id comes from the host activity's intent.
 */
package com.norvirex.norvirex.scorecard;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.AnalyticsHelper;
import com.norvirex.norvirex.CommentaryDetailFragment;
import com.norvirex.norvirex.CommentaryPagerAdapter;
import com.norvirex.norvirex.MatchInningSpinnerAdapter;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.model.MatchInning;
import com.norvirex.jcc.R;

import com.orhanobut.logger.Logger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CommentaryFragment extends Fragment implements TabLayout.OnTabSelectedListener, View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Each of these is filled the first time its tab is selected, and after that the tab's filter
     * is not applied again.
     */
    CommentaryDetailFragment fullFragment, wicketsFragment, boundaryFragment;
    @BindView(R.id.btnTryAgain)
    Button btnTryAgain;
    @BindView(R.id.txt_error)
    TextView txt_error;
    @BindView(R.id.pagerCommentary)
    public ViewPager pagerCommentary;
    @BindView(R.id.layNoInternet)
    LinearLayout layNoInternet;
    @BindView(R.id.rel_error)
    RelativeLayout relError;
    @BindView(R.id.tabLayoutCommentary)
    TabLayout tabLayoutCommentary;
    @BindView(R.id.spinnerTeamName)
    Spinner spinnerTeamName;
    ArrayList<MatchInning> inningList = new ArrayList<>();
    /**
     * This field is static, so every instance shares it. It is reassigned in onCreateView and in
     * onActivityCreated.
     */
    private static Activity activity;
    CommentaryPagerAdapter pagerAdapter;
    /**
     * setupTeamSpinner sets teamId and inningNumber from the innings that matches selectedInning,
     * and the pager adapter then reads them.
     */
    int matchId, teamId, inningNumber;
    int inningsType;
    int selectedInning;
    /**
     * Skips the first spinner callback, which follows the initial setup. The pager already loads
     * the selected innings, so reloading for that callback is not needed. The flag is never set
     * back to true.
     */
    private boolean ignoreNextSelection = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View v = inflater.inflate(R.layout.fragment_commentary, container, false);
        ButterKnife.bind(this, v);
        activity = getActivity();
        // Falls back to 0 when the intent has no "match_id" extra.
        matchId = getActivity().getIntent().getIntExtra("match_id", 0);
        setupTabs();


        // If logging the analytics event fails, the exception is printed and the view is still
        // returned.
        try {
            AnalyticsHelper.getInstance(getActivity()).logEvent("Match_Commentary_Tab_Visits");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return v;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnTryAgain:
                // Only the offline case is handled: a message is shown and the no-internet layout
                // appears. When the network is available, the click does nothing.
                if (!AppUtils.isNetworkAvailable(getActivity())) {
                    AppUtils.showMessage(getActivity(), getString(R.string.alert_no_internet_found), 1, false);
                    layNoInternet.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    private void setupTabs() {
        // add the three commentary tabs
        relError.setVisibility(View.GONE);
        tabLayoutCommentary.addTab(tabLayoutCommentary.newTab().setText(getString(R.string.full)));
        tabLayoutCommentary.addTab(tabLayoutCommentary.newTab().setText(getString(R.string.wickets)));
        tabLayoutCommentary.addTab(tabLayoutCommentary.newTab().setText(getString(R.string.boundary_tab)));

        tabLayoutCommentary.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayoutCommentary.setTabMode(TabLayout.MODE_FIXED);
    }

    private void setupPager(ArrayList<MatchInning> inningList, int inningsType, int selectedInning) {
        // This must run first, because it sets teamId and inningNumber, which the adapter
        // constructor below reads.
        setupTeamSpinner(inningList, inningsType, selectedInning);
        pagerAdapter = new CommentaryPagerAdapter(getActivity().getSupportFragmentManager(), tabLayoutCommentary.getTabCount(),
                String.valueOf(matchId), String.valueOf(teamId), String.valueOf(inningNumber));
        // A limit equal to the tab count (3) keeps every commentary page alive instead of
        // destroying the pages next to the current one.
        pagerCommentary.setOffscreenPageLimit(tabLayoutCommentary.getTabCount());
        pagerCommentary.setAdapter(pagerAdapter);
        // The two listeners are linked both ways: swiping the pager selects the matching tab, and
        // onTabSelected moves the pager.
        pagerCommentary.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayoutCommentary));
        tabLayoutCommentary.addOnTabSelectedListener(this);
    }

    private void setupTeamSpinner(ArrayList<MatchInning> inningList, int inningsType, int selectedInning) {
        ArrayList<String> inningCaptionList = new ArrayList<>();
        List<String> teamNameList = new ArrayList<>();
        spinnerTeamName.setOnItemSelectedListener(this);
        // Sorts by innings number, highest first. For example, 1,3,2,4 becomes 4,3,2,1, so
        // position 0 is the latest innings.
        Collections.sort(inningList, new Comparator<MatchInning>() {
            @Override
            public int compare(MatchInning lhs, MatchInning rhs) {
                return compareInnings(lhs, rhs);
            }

            private int compareInnings(MatchInning lhs, MatchInning rhs) {
                return rhs.getInning() - lhs.getInning();
            }
        });
        // Collects the names in the sorted innings order, skipping any empty team A or team B
        // name.
        for (MatchInning teamName : inningList) {
            if (!TextUtils.isEmpty(teamName.getTeamA())) {
                teamNameList.add(teamName.getTeamA());
            }
            if (!TextUtils.isEmpty(teamName.getTeamB())) {
                teamNameList.add(teamName.getTeamB());
            }
        }

        // When no innings matches selectedInning, pos stays 0, and teamId and inningNumber keep
        // their earlier values.
        int pos = 0;
        for (int i = 0; i < inningList.size(); i++) {
            if (inningList.get(i).getInning() == selectedInning) {
                teamId = inningList.get(i).getTeamId();
                inningNumber = inningList.get(i).getInning();
                pos = i;
                break;
            }
        }
        // Any exception while building the captions or the adapter is printed, and the spinner is
        // left unchanged.
        try {
            if (inningList.size() > 0) {
                // Type 1 captions each innings with its team's name. Otherwise each innings,
                // highest first, is its team's 1st innings (innings 1 and 2) or 2nd innings (3 and 4).
                if (inningsType == 1) {
                    inningCaptionList.addAll(teamNameList);
                } else {
                    // The i-th name is paired with the i-th sorted innings. For innings 4,3,2,1,
                    // indexes 0 and 1 get " 2nd innings" and indexes 2 and 3 get " 1st innings".
                    // This lines up when each innings gives exactly one name.
                    for (int i = 0; i < teamNameList.size(); i++)
                        inningCaptionList.add(teamNameList.get(i) + (inningList.get(i).getInning() > 2 ? " 2nd innings" : " 1st innings"));
                }
                MatchInningSpinnerAdapter matchInningSpinnerAdapter = new MatchInningSpinnerAdapter(getContext(), R.layout.raw_custom_spinner_item_for_commentary, inningList, inningCaptionList);
                spinnerTeamName.setAdapter(matchInningSpinnerAdapter);
                // onItemSelected swallows the first selection callback after this setup, using
                // ignoreNextSelection.
                spinnerTeamName.setSelection(pos);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();
    }

    @Override
    public void onStop() {
        // Cancels the request registered under the "get_mini_score_" tag whenever the fragment
        // stops.
        ApiCallManager.cancelCall("get_mini_score_");
        super.onStop();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The filter arguments are (wickets, boundaries): the full tab passes neither, the wickets
        // tab passes "1" first, and the boundary tab passes "1" second. If the adapter has no
        // cached fragment yet, the field stays null and the next selection tries again.
        pagerCommentary.setCurrentItem(tab.getPosition());
        switch (tab.getPosition()) {
            case 0:
                if (fullFragment == null) {
                    fullFragment = (CommentaryDetailFragment) pagerAdapter.getCachedFragment(tab.getPosition());
                    if (fullFragment != null) {
                        fullFragment.filterCommentary(null, null);
                    }
                }
                break;
            case 1:
                if (wicketsFragment == null) {
                    wicketsFragment = (CommentaryDetailFragment) pagerAdapter.getCachedFragment(tab.getPosition());
                    if (wicketsFragment != null) {
                        wicketsFragment.filterCommentary("1", null);
                    }
                }
                break;

            case 2:
                if (boundaryFragment == null) {
                    boundaryFragment = (CommentaryDetailFragment) pagerAdapter.getCachedFragment(tab.getPosition());
                    if (boundaryFragment != null) {
                        boundaryFragment.filterCommentary(null, "1");
                    }
                }
                break;

        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Entry point for the innings data. It stores the values and then builds the spinner and the
     * pager from them.
     */
    public void setInnings(ArrayList<MatchInning> inningList, int inningsType, int selectedInning) {
        this.inningList = inningList;
        this.inningsType = inningsType;
        this.selectedInning = selectedInning;
        setupPager(inningList, this.inningsType, this.selectedInning);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Logger.d("Position", "onItemSelected: " + position);
        if (ignoreNextSelection)
            ignoreNextSelection = false;
        else {
            // The position indexes the sorted inningList, which is also the spinner adapter's
            // order. All three tabs reload with the same filter arguments that onTabSelected uses.
            MatchInning inning = inningList.get(position);
            CommentaryDetailFragment fullTab = (CommentaryDetailFragment) pagerAdapter.getCachedFragment(0);
            CommentaryDetailFragment wicketTab = (CommentaryDetailFragment) pagerAdapter.getCachedFragment(1);
            CommentaryDetailFragment boundaryTab = (CommentaryDetailFragment) pagerAdapter.getCachedFragment(2);
            fullTab.loadCommentary(String.valueOf(matchId), String.valueOf(inning.getTeamId()), String.valueOf(inning.getInning()), null, null);
            wicketTab.loadCommentary(String.valueOf(matchId), String.valueOf(inning.getTeamId()), String.valueOf(inning.getInning()), "1", null);
            boundaryTab.loadCommentary(String.valueOf(matchId), String.valueOf(inning.getTeamId()), String.valueOf(inning.getInning()), null, "1");
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
