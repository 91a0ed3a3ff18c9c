/*
 * Shows a match's heroes (player of the match, best batsman, best bowler) as swipeable cards. It
 * lets the user like a hero, share a screenshot of a card, or replace the player of the match. The
 * host activity is stored when the fragment attaches, onCreateView binds views and reads intent
 * extras, and showHeroesTab starts the fetch whose response fills the heroes list and installs a
 * fresh pager adapter over it. The heroes list, the pager position and the page view captured by
 * the scroll listener are shared by the like, share and permission paths. Changing the hero runs
 * as a chain: picker activity, result, confirmation dialog, update request, then a reload, with
 * requests enqueued under string tags that onStop cancels.
 */
package com.norvirex.norvirex.scorecard;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import de.hdodenhof.circleimageview.CircleImageView;
import com.norvirex.android.view.CustomScrollProvider;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.AnalyticsHelper;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.EndorsePlayerRequest;
import com.norvirex.norvirex.api.request.UpdateNorviRexRequest;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.matches.MatchTeamActivity;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.tournament.TournamentMatchesActivity;
import com.norvirex.jcc.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HeroesFragment extends Fragment implements View.OnClickListener {
    /**
     * Held in a static field, so it is shared by every instance of this fragment. onAttach sets it
     * before onCreateView runs, which initViews relies on to read intent extras, and
     * onActivityCreated sets it again from getActivity(). It also supplies the device id for
     * requests, the context for permission checks and the adapter's inflater.
     */
    private static Activity hostActivity;
    @BindView(R.id.tvShare)
    TextView tvShare;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    @BindView(R.id.layShare)
    RelativeLayout layShare;
    @BindView(R.id.rel_progress)
    RelativeLayout rel_progress;
    @BindView(R.id.img_like)
    ImageView img_like;
    @BindView(R.id.btnEndorse)
    TextView btnEndorse;
    @BindView(R.id.btnLike)
    ImageView btnLike;
    @BindView(R.id.layEndorse)
    RelativeLayout layEndorse;
    @BindView(R.id.layBottom)
    LinearLayout layBottom;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.viewEmpty)
    View viewEmpty;
    View rootView;
    @BindView(R.id.btnChanHero)
    Button btnChanHero;
    /**
     * Set by loadHeroes from the player_of_the_match object and passed to the change-hero dialog
     * as the player being replaced.
     */
    Player playerOfTheMatch;
    private ViewPager heroesPager;
    /**
     * Backing list for the pager: index i in this list is page i, so the like, endorse and share
     * paths look heroes up with heroesPager.getCurrentItem(). loadHeroes clears and refills it,
     * then installs a new adapter instead of notifying the old one.
     */
    private List<Player> heroes = new ArrayList<>();
    private HeroesPagerAdapter pagerAdapter;
    private int matchId;
    /**
     * Sent as the second field of the endorse request.
     */
    private int endorseTargetId;
    /**
     * Selects the tournament blank-state image in showEmptyState and adds 3 to the hero type sent
     * when endorsing, so a best bowler (type 3) goes out as 6.
     */
    private boolean tournamentMode;
    private boolean fromMatch;
    private boolean showHeroes;

    /**
     * Page view most recently seen by the scroll listener or by shareScorecard; it is the view
     * drawn into the shared bitmap, and it is reused when a storage permission grant arrives.
     */
    private View currentPage;
    /**
     * Title read from currentPage's own tvTitle, not from the fragment's empty-state tvTitle; it
     * becomes the first argument of the share message.
     */
    private String currentTitle;
    /**
     * Built on each share tap; captureAndShare uses the plain share message when it is empty and
     * the deep-link message when it is set.
     */
    private String shareUrl;
    private String titleText;
    /**
     * Gate for the dialog's positive button: the update request is sent only while this is false,
     * and tapping the candidate card sets it false.
     */
    private boolean isChangePending = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_heroes, container, false);
        // Binding must come before initViews, which registers listeners on the bound views and
        // calls showEmptyState on viewEmpty.
        ButterKnife.bind(this, rootView);
        initViews(rootView);
        img_like.setColorFilter(Color.WHITE);

        return rootView;
    }

    private void initViews(View view) {
        // Starts with the empty overlay hidden; loadHeroes shows it again on error or when no hero
        // is returned.
        showEmptyState(false, "");
        // The match id from the launching intent, 0 when absent, feeds every request and the share
        // link.
        matchId = hostActivity.getIntent().getIntExtra("match_id", 0);

        btnChanHero.setOnClickListener(this);
        btnEndorse.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        layShare.setOnClickListener(this);
        layEndorse.setOnClickListener(this);
        // The pager is looked up directly rather than bound, and it must exist before the listener
        // below is added.
        heroesPager = (ViewPager) view.findViewById(R.id.overlap_pager);

        fromMatch = hostActivity.getIntent().getBooleanExtra("fromMatch", false);
        showHeroes = hostActivity.getIntent().getBooleanExtra("showHeroes", false);
        Logger.e("getActivity", "= " + showHeroes);

        heroesPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // i is the position of the leftmost visible page, used here as a child index of
                // the pager. The title read from that child is what a later share uses. The like
                // button is refreshed for the pager's current item, which updateEndorseUi looks up
                // itself.
                currentPage = heroesPager.getChildAt(i);
                currentTitle = ((TextView) currentPage.findViewById(R.id.tvTitle)).getText().toString();
                updateEndorseUi();
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        hostActivity = (Activity) activity;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hostActivity = getActivity();
    }

    @Override
    public void onClick(View v) {
        // Each branch groups three ids so the icon, label and enclosing layout of a control all
        // respond alike.
        switch (v.getId()) {
            case R.id.tvShare:
            case R.id.ivShare:
            case R.id.layShare:
                // The cast assumes the host is ScoreBoardActivity. Spaces become hyphens after
                // joining, so match 42 with slug "a vs b" ends in "/42/individual/a-vs-b".
                shareUrl = "http://scores.example/scorecard/" + matchId + "/individual/" + ((ScoreBoardActivity) getActivity()).matchUrlSlug;
                shareUrl = shareUrl.replace(" ", "-");
                shareScorecard();
                break;
            case R.id.btnEndorse:
            case R.id.layEndorse:
            case R.id.btnLike:
                // Liking requires a session; logged-out users get only a toast, and no request is
                // sent.
                if (NorviRex.getInstance().isUserLoggedOut()) {
                    AppUtils.showToast(getActivity(), getActivity().getString(R.string.please_login_msg), 3, false);
                    return;
                }
                // The size check guards the heroes lookup below. The flag toggles the current
                // state: a hero with isEndorsed 1 is sent 0 (unlike), and any other value is sent
                // 1.
                if (heroes.size() > 0) {
                    Logger.d("CALL CLICK");
                    btnLike.callOnClick();
                    endorsePlayer(heroes.get(heroesPager.getCurrentItem()).getPkPlayerId(), heroes.get(heroesPager.getCurrentItem()).getIsEndorsed() == 1 ? 0 : 1);
                }
                break;
            case R.id.btnChanHero:
                Intent intentChange = new Intent(getActivity(), MatchTeamActivity.class);
                intentChange.putExtra("changeHero", true);
                intentChange.putExtra("matchId", matchId);
                // Request code 3 is the one onActivityResult matches to open the confirmation
                // dialog.
                startActivityForResult(intentChange, 3);

                break;
        }
    }

    private void shareScorecard() {
        // Before any scroll event currentPage is null, so the pager's child at the current item
        // index is used instead; if that is also null, nothing is shared.
        if (currentPage == null) {
            currentPage = heroesPager.getChildAt(heroesPager.getCurrentItem());
        }
        if (currentPage == null)
            return;

        // Re-reads the title so the message matches the page about to be drawn.
        currentTitle = ((TextView) currentPage.findViewById(R.id.tvTitle)).getText().toString();
        AppUtils.animateView(getActivity(), ivShare);
        // Below Android M storage permission is granted at install time, so the capture runs at
        // once; from M on it is checked at runtime.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            captureAndShare(currentPage, currentTitle);
        } else {
            int isPermissonGranted = ContextCompat.checkSelfPermission(hostActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (isPermissonGranted == PackageManager.PERMISSION_GRANTED) {
                captureAndShare(currentPage, currentTitle);
            } else {
                titleText = tvTitle.getText().toString();
                // Only the dialog's positive button asks for the permission. Request code 102 is
                // what onRequestPermissionsResult waits for, and the share resumes there on grant.
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.btnPositive) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
                        }
                    }
                };
                AppUtils.showAlertDialog(getActivity(), R.drawable.files_graphic, getString(R.string.permission_title), getString(R.string.file_permission_msg), getString(R.string.im_ok), getString(R.string.not_now), onClickListener);
            }
        }
    }

    public void showHeroesTab() {
        // Public entry point that starts the fetch. Nothing in onCreateView loads heroes, so the
        // pager stays empty until this method or a hero update runs.
        showHeroes = hostActivity.getIntent().getBooleanExtra("showHeroes", false);
        Logger.e("showHeroes", "= " + showHeroes);
        loadHeroes();
        // An analytics failure is caught here so it never escapes to the caller after the load has
        // already been started.
        try {
            AnalyticsHelper.getInstance(getActivity()).logEvent("Match_Heroes_Tab_Visits");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void endorsePlayer(int playerId, int flag) {
        // The hero type sent is the card's own type (1 player of the match, 2 best batsman, 3
        // best bowler), moved by 3 in tournament mode.
        EndorsePlayerRequest request = new EndorsePlayerRequest(String.valueOf(matchId), String.valueOf(endorseTargetId), String.valueOf(heroes.get(heroesPager.getCurrentItem()).getType() + (tournamentMode ? 3 : 0)), playerId, flag);

        // Enqueued under the tag "endorse-player", which onStop cancels. The call carries the
        // device id and access token alongside the request body.
        ApiCallManager.enqueue("endorse-player", NorviRex.apiWithHeaders.endorsePlayer(AppUtils.getDeviceId(hostActivity), NorviRex.getInstance().getAccessToken2(), request), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse apiError, BaseResponse response) {
                // The overlay is hidden on every outcome. On error only a log line results, and
                // the like state is left as it was.
                rel_progress.setVisibility(View.GONE);
                if (apiError != null) {
                    Logger.d("err " + apiError);
                    return;
                }
                // The Gson object is reparsed into org.json so optInt can be used. optInt yields 0
                // for a missing key, so a response without these fields shows the plain LIKE label
                // and an unliked icon.
                JsonObject jsonObject = (JsonObject) response.getData();
                if (jsonObject != null) {
                    Logger.d("jsonObject " + jsonObject.toString());
                    try {
                        AppUtils.animateView(getContext(), btnLike);
                        JSONObject jsonObject1 = new JSONObject(jsonObject.toString());
                        // The hero written to is whichever page is current when the response
                        // arrives.
                        heroes.get(heroesPager.getCurrentItem()).setEndorse(jsonObject1.optInt("total_endorse_count"));
                        heroes.get(heroesPager.getCurrentItem()).setIsEndorsed(jsonObject1.optInt("is_loggedin_endorse"));
                        updateEndorseUi();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void updateEndorseUi() {
        // Reads the current hero each time, so it needs a non-empty list. A count of 5 gives "LIKE
        // (5)" and 0 gives just "LIKE"; only isEndorsed 1 shows the filled icon.
        int count = heroes.get(heroesPager.getCurrentItem()).getEndorse();
        if (heroes.get(heroesPager.getCurrentItem()).getIsEndorsed() == 1) {
            btnLike.setImageResource(R.drawable.like_filled);
        } else {
            btnLike.setImageResource(R.drawable.like);
        }
        btnEndorse.setText(count != 0 ? "LIKE (" + count + ")" : "LIKE");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.d("requestCode " + requestCode);
        // Only the storage request made from shareScorecard is handled. The grant is re-checked
        // with checkSelfPermission rather than read from grantResults. On grant the share resumes
        // with the saved page and title; otherwise a long toast reports the refusal.
        if (requestCode == 102) {
            int isPermissionGranted = ContextCompat.checkSelfPermission(hostActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (isPermissionGranted == PackageManager.PERMISSION_GRANTED) {
                if (currentPage != null) {
                    captureAndShare(currentPage, currentTitle);
                }
            } else {
                AppUtils.showToast(hostActivity, getString(R.string.permission_not_granted), Toast.LENGTH_LONG, false);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void captureAndShare(View v, String title) {
        try {
            // The bitmap matches the view's laid-out size. A zero width or height makes
            // createBitmap throw, which the catch below absorbs, so the share then does nothing.
            Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            v.draw(canvas);

            String matchName = "";
            // The match name depends on the host: "match between" the two team names on the
            // scoreboard, the tournament name on the tournament screen, and empty for any other
            // host.
            if (hostActivity instanceof ScoreBoardActivity) {
                matchName = "match between " + ((ScoreBoardActivity) hostActivity).teamAName + " and " + ((ScoreBoardActivity) hostActivity).teamBName;
                Logger.d("TITLE " + matchName);

            } else if (hostActivity instanceof TournamentMatchesActivity) {
                matchName = ((TournamentMatchesActivity) hostActivity).tournamentName;
            }

            // The deep-link message takes the share URL as a third argument; both variants take
            // the page title and the match name.
            String shareText = AppUtils.isEmpty(shareUrl) ? getString(R.string.share_crichero_msg, title, matchName) : getString(R.string.share_crichero_msg_deep_link, title, matchName, shareUrl);
            AppUtils.shareImage(getActivity(), bitmap, "image/*", "Share Via", shareText, true, matchName, "Scorecard share");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadHeroes() {
        // The overlay shown here is hidden first thing in the callback, on success and error
        // alike.
        rel_progress.setVisibility(View.VISIBLE);

        // Tagged "get_match_heroes" so that onStop can cancel it.
        ApiCallManager.enqueue("get_match_heroes", NorviRex.apiWithHeaders.getMatchHeroes(AppUtils.getDeviceId(hostActivity), NorviRex.getInstance().getAccessToken2(), matchId), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse apiError, BaseResponse response) {
                rel_progress.setVisibility(View.GONE);
                if (apiError != null) {
                    // An API error covers the pager with the empty overlay carrying the server's
                    // message.
                    showEmptyState(true, apiError.getMessage());
                    return;
                }
                showEmptyState(false, "");
                JsonObject jsonObject = (JsonObject) response.getData();
                // A success with no data is treated as having no heroes and shows the default
                // message.
                if (jsonObject == null) {

                    showEmptyState(true, hostActivity.getString(R.string.match_heroes_mesg));
                    return;
                }

                Logger.d("jsonObject " + jsonObject.toString());
                try {
                    JSONObject jsonObject1 = new JSONObject(jsonObject.toString());
                    // Clearing before parsing means a reload replaces the cards instead of
                    // appending to them. Each hero below is added only when its key holds a
                    // non-null JSON object with a non-empty string form.
                    heroes.clear();

                    if (jsonObject1.optJSONObject("player_of_the_match") != null && !AppUtils.isEmpty(jsonObject1.optJSONObject("player_of_the_match").toString())) {
                        // The order of these three blocks fixes the page order, and the last
                        // argument is the type the adapter switches on: 1 player of the match, 2
                        // best batsman, 3 best bowler. A response with only best_bowler yields one
                        // page, type 3, at position 0.
                        playerOfTheMatch = new Player(jsonObject1.optJSONObject("player_of_the_match"), "Player of the match", true, 1);
                        heroes.add(playerOfTheMatch);
                    }

                    if (jsonObject1.optJSONObject("best_batsman") != null && !AppUtils.isEmpty(jsonObject1.optJSONObject("best_batsman").toString())) {
                        Player playerBatsman = new Player(jsonObject1.optJSONObject("best_batsman"), "Best Batsman", true, 2);
                        heroes.add(playerBatsman);
                    }

                    if (jsonObject1.optJSONObject("best_bowler") != null && !AppUtils.isEmpty(jsonObject1.optJSONObject("best_bowler").toString())) {
                        Player playerBowler = new Player(jsonObject1.optJSONObject("best_bowler"), "Best Bowler", true, 3);
                        heroes.add(playerBowler);
                    }

                    // With no heroes the empty overlay is shown, yet the adapter below is still
                    // installed with zero pages.
                    if (heroes.size() == 0) {
                        showEmptyState(true, hostActivity.getString(R.string.match_heroes_mesg));
                    }

                    if (hostActivity != null) {
                        Logger.d("activity not null");
                        // A new adapter is built on every load because the list was rebuilt in
                        // place. On the scoreboard the previously selected hero position is
                        // restored, and ViewPager clamps a position beyond the last page.
                        pagerAdapter = new HeroesPagerAdapter(true);
                        heroesPager.setAdapter(pagerAdapter);
                        if (hostActivity instanceof ScoreBoardActivity)
                            heroesPager.setCurrentItem(((ScoreBoardActivity) hostActivity).selectedHeroPosition);
                    }
                    // Keeping every page alive lets the share path find the current page among the
                    // pager's children; ViewPager raises a limit below 1 to its default.
                    heroesPager.setOffscreenPageLimit(heroes.size());
                    heroesPager.setClipToPadding(false);
                    // 30 dp of horizontal padding with clipToPadding off lets neighbouring cards
                    // peek in at both edges; at density 2.0 that is 60 px a side.
                    heroesPager.setPadding((int) (AppUtils.getDensity(hostActivity) * 30.0F), 0, (int) (AppUtils.getDensity(hostActivity) * 30.0F), 0);
                    if (getActivity() != null)
                        heroesPager.setPageTransformer(false, new CustomScrollProvider(getActivity()));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs after parsing whether or not it failed. After this step logged-in users see
                // either the change-hero button or the share row, not both; the cast assumes a
                // ScoreBoardActivity host.
                if (!NorviRex.getInstance().isUserLoggedOut() && getActivity() != null) {
                    btnChanHero.setVisibility(((ScoreBoardActivity) getActivity()).canChangeHero ? View.VISIBLE : View.GONE);
                    layShare.setVisibility(btnChanHero.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }

            }
        });
    }

    @Override
    public void onStop() {
        // Cancels by tag, so these strings must match those passed to ApiCallManager.enqueue.
        ApiCallManager.cancelCall("update_match_heroes");
        ApiCallManager.cancelCall("get_match_heroes");
        ApiCallManager.cancelCall("get_tournament_heroes");
        ApiCallManager.cancelCall("endorse-player");
        super.onStop();
    }

    private void updateMatchHeroes(int playerId) {
        rel_progress.setVisibility(View.VISIBLE);
        // Only the match id and the new player id carry data; the other two fields are sent as
        // "0", since 0 + "" + "" is "0".
        UpdateNorviRexRequest updateMatchSettingsRequest = new UpdateNorviRexRequest(matchId + "", playerId + "", 0 + "" + "", 0 + "" + "");
        Logger.d("request " + updateMatchSettingsRequest.toString());
        ApiCallManager.enqueue("update_match_heroes", NorviRex.apiWithHeaders.updateMatchHeroes(AppUtils.getDeviceId(hostActivity), NorviRex.getInstance().getAccessToken2(), updateMatchSettingsRequest), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                // Errors are only logged, and the change-hero button stays as it was.
                rel_progress.setVisibility(View.GONE);
                if (err != null) {
                    Logger.d("err " + err);
                    return;
                }

                // On success the host's canChangeHero is cleared, so the visibility step at the
                // end of the next loadHeroes keeps the button hidden and the share row shown.
                btnChanHero.setVisibility(View.GONE);
                layShare.setVisibility(View.VISIBLE);
                ((ScoreBoardActivity) getActivity()).canChangeHero = false;
                JsonObject jsonObject = (JsonObject) response.getData();
                Logger.d("jsonObject " + jsonObject.toString());
                try {
                    // The parse only checks that the data is JSON. The reload then fetches the new
                    // player of the match, and a parse failure skips it.
                    new JSONObject(jsonObject.toString());
                    loadHeroes();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showEmptyState(boolean showEmpty, String message) {
        // Hiding needs nothing else. Showing sets a white background, the mode's blank-state image
        // and the message in the fragment's own tvTitle, with the detail line hidden.
        if (!showEmpty) {
            viewEmpty.setVisibility(View.GONE);
        } else {
            viewEmpty.setVisibility(View.VISIBLE);
            viewEmpty.setBackgroundResource(R.color.white);
            if (tournamentMode) {
                ivImage.setImageResource(R.drawable.tournamentcricheroes_blankstate);
            } else {
                ivImage.setImageResource(R.drawable.matchcricheroes_blankstate);
            }
            tvTitle.setText(message);
            tvDetail.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity;
        activity = getActivity();
        // Only the change-hero picker's result is handled, and only when it is OK and carries a
        // "Selected Player" parcelable; any other result is ignored.
        if (resultCode == activity.RESULT_OK && requestCode == 3 && data != null && data.hasExtra("Selected Player")) {
            Player newPlayer = data.getParcelableExtra("Selected Player");
            showChangeHeroDialog(playerOfTheMatch, newPlayer);
        }
    }

    /**
     * Shows the current hero and the chosen candidate as two cards, and sends the update only when
     * the user confirms.
     */
    private void showChangeHeroDialog(Player player1, Player player2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.CustomAlertDialogStyle);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.raw_dialog_strike_change, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();

        dialog.setCancelable(true);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvTitle);
        TextView tvDesc = (TextView) dialogView.findViewById(R.id.tvDesc);

        tvTitle.setText(getString(R.string.title_change_hero));
        tvDesc.setVisibility(View.VISIBLE);
        tvDesc.setText(getString(R.string.title_change_hero_desc));

        final View batsman1 = dialogView.findViewById(R.id.viewBatsman1);
        final View batsman2 = dialogView.findViewById(R.id.viewBatsman2);
        ((LinearLayout) dialogView.findViewById(R.id.layHeroTag)).setVisibility(View.VISIBLE);

        // Only the candidate card reacts to taps. The current hero's card is display-only and is
        // cleared whenever the candidate is picked.
        batsman2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isChangePending = false;
                highlightSelected(batsman2);
                clearSelected(batsman1);

            }
        });

        ImageView imgPlayer1 = (ImageView) batsman1.findViewById(R.id.imgPlayer);
        ImageView imgPlayer2 = (ImageView) batsman2.findViewById(R.id.imgPlayer);
        TextView tvPlayer1 = (TextView) batsman1.findViewById(R.id.tvPlayerName);
        TextView tvPlayer2 = (TextView) batsman2.findViewById(R.id.tvPlayerName);
        tvPlayer1.setText(player1.getPlayerName());
        tvPlayer2.setText(player2.getName());

        AppUtils.loadImage(getContext(), player1.getPhoto(), imgPlayer1, false, false, -1, false, null, "m", "user_profile/");
        AppUtils.loadImage(getContext(), player2.getPhoto(), imgPlayer2, false, false, -1, false, null, "m", "user_profile/");

        // Pre-selects the candidate before the dialog shows, so isChangePending is false and the
        // positive button works without an extra tap.
        batsman2.callOnClick();

        ((Button) dialogView.findViewById(R.id.btnNegative)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ((Button) dialogView.findViewById(R.id.btnPositive)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then sends the candidate's id; the success handler of that
                // request reloads the cards.
                dialog.dismiss();
                if (!isChangePending) {
                    updateMatchHeroes(player2.getPkPlayerId());
                }
            }
        });
        dialog.show();
    }

    private void highlightSelected(View view) {
        // Both helpers cast to CardView, so the dialog's player views must be CardView roots. The
        // selected state is green with the check icon and its background visible at elevation 10;
        // clearSelected restores white, hides both and drops the elevation to 4.
        CardView cardView = (CardView) view;
        cardView.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.green_background_color));
        view.findViewById(R.id.imgSelected).setVisibility(View.VISIBLE);
        view.findViewById(R.id.cvSelectedBackground).setVisibility(View.VISIBLE);
        cardView.setCardElevation(10);
    }

    private void clearSelected(View view) {
        CardView cardView = (CardView) view;
        cardView.setCardBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.white));
        view.findViewById(R.id.imgSelected).setVisibility(View.GONE);
        view.findViewById(R.id.cvSelectedBackground).setVisibility(View.GONE);
        cardView.setCardElevation(4.0f);
    }

    /**
     * Builds one card per hero from the fragment's heroes list. The inflater comes from
     * hostActivity when the adapter is constructed, so the adapter must be created while the
     * fragment is attached. showDetailed picks the stat layout: per-innings lines when true, and a
     * single block with innings, high score and average when false; loadHeroes passes true.
     */
    private class HeroesPagerAdapter extends PagerAdapter {
        private LayoutInflater inflater = (LayoutInflater) hostActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        private boolean showDetailed;

        public HeroesPagerAdapter(boolean showDetailed) {
            this.showDetailed = showDetailed;
        }

        @Override
        public int getCount() {
            // Reads the live list, so the list must not change under an installed adapter without
            // a new adapter or a notify call.
            return heroes.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = inflater.inflate(R.layout.raw_heroes, container, false);

            TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            TextView tvTeamName = (TextView) view.findViewById(R.id.tvTeamName);
            TextView tvPlayerName = (TextView) view.findViewById(R.id.tvPlayerName);
            TextView tvBatting = (TextView) view.findViewById(R.id.tvBatting);
            TextView tvBowling = (TextView) view.findViewById(R.id.tvBowling);
            TextView tvrunout = (TextView) view.findViewById(R.id.tvrunout);
            TextView tvcatches = (TextView) view.findViewById(R.id.tvcatches);

            TextView txt_batting = (TextView) view.findViewById(R.id.txt_batting);
            TextView txt_bowling = (TextView) view.findViewById(R.id.txt_bowling);
            TextView txt_catches = (TextView) view.findViewById(R.id.txt_catches);
            TextView txt_runout = (TextView) view.findViewById(R.id.txt_runout);
            TextView tvEndorse = (TextView) view.findViewById(R.id.tvEndorse);

            ImageView ivDivider = (ImageView) view.findViewById(R.id.ivDivider);
            ImageView ivProTag = (ImageView) view.findViewById(R.id.ivProTag);

            CircleImageView ivPlayer = (CircleImageView) view.findViewById(R.id.ivPlayer);
            final Player player = heroes.get(position);

            // The pro tag appears only when getIsPlayerPro returns 1.
            ivProTag.setVisibility(player.getIsPlayerPro() == 1 ? View.VISIBLE : View.GONE);

            // An empty photo path shows the bundled default instead of loading an image.
            if (AppUtils.isEmpty(player.getPhoto())) {
                ivPlayer.setImageResource(R.drawable.default_player);
            } else {
                AppUtils.loadImage(getContext(), player.getPhoto(), ivPlayer, true, true, -1, false, null, "m", "user_profile/");
            }
            // Title and team name come from the first non-null score block in the order bat1st,
            // bowl1st, bat2nd, bowl2nd; with none present, the layout's own text stays.
            if (player.getScoreInfoBat1st() != null) {
                tvTitle.setText(player.getScoreInfoBat1st().getMatchTitle());
                tvTeamName.setText(player.getScoreInfoBat1st().getTeamName());
            } else if (player.getScoreInfoBowl1st() != null) {
                tvTitle.setText(player.getScoreInfoBowl1st().getMatchTitle());
                tvTeamName.setText(player.getScoreInfoBowl1st().getTeamName());
            } else if (player.getScoreInfoBat2nd() != null) {
                tvTitle.setText(player.getScoreInfoBat2nd().getMatchTitle());
                tvTeamName.setText(player.getScoreInfoBat2nd().getTeamName());
            } else if (player.getScoreInfoBowl2nd() != null) {
                tvTitle.setText(player.getScoreInfoBowl2nd().getMatchTitle());
                tvTeamName.setText(player.getScoreInfoBowl2nd().getTeamName());
            }

            tvPlayerName.setText(player.getPlayerName());

            //1 = Player of the match, 2 = Best Batsman, 3 = Best Bowler
            if (player.getType() == 1) {//POM
                // A player of the match without first-innings batting is shown as a bowler only.
                // This branch reads getScoreInfoBowl1st() directly, so that block must be present.
                if (player.getScoreInfoBat1st() == null) {
                    //only bowling

                    tvBatting.setVisibility(View.GONE);
                    ivDivider.setVisibility(View.GONE);
                    txt_batting.setVisibility(View.GONE);

                    if (player.getScoreInfoBowl1st().getBowlOver() != null) {
                        tvBowling.setVisibility(View.VISIBLE);
                        txt_bowling.setVisibility(View.VISIBLE);
                        String html;
                        if (showDetailed) {
                            // Stats are joined by a grey bar. Detailed bowling reads overs |
                            // maidens | runs | wickets | economy, and a second line is added when
                            // a second-innings bowling block has overs.
                            html = player.getScoreInfoBowl1st().getBowlOver() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBowl1st().getMaidenOvers() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBowl1st().getBowlRun() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBowl1st().getBowlWicket() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBowl1st().getBowlEco();
                            if (player.getScoreInfoBowl2nd() != null && player.getScoreInfoBowl2nd().getBowlOver() != null) {
                                html = html + "<br/>" + player.getScoreInfoBowl2nd().getBowlOver() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBowl2nd().getMaidenOvers() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBowl2nd().getBowlRun() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBowl2nd().getBowlWicket() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBowl2nd().getBowlEco();
                            }
                        } else {
                            // The non-detailed form puts innings, overs, maidens and best wickets
                            // on one line, and wickets and economy on the next.
                            html = player.getScoreInfoBowl1st().getInnings() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBowl1st().getBowlOver() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBowl1st().getMaidenOvers() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBowl1st().getBowlHeighestWicket() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font><BR/>" + player.getScoreInfoBowl1st().getBowlWicket() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBowl1st().getBowlEco();
                        }
                        txt_bowling.setText(Html.fromHtml(html));
                    } else {
                        tvBowling.setVisibility(View.GONE);
                        txt_bowling.setVisibility(View.GONE);
                    }
                } else {
                    //bowling + batting
                    tvBatting.setVisibility(View.VISIBLE);
                    txt_batting.setVisibility(View.VISIBLE);
                    String html, html2;

                    if (showDetailed) {
                        // Detailed batting reads runs | fours | sixes | strike rate; a second line
                        // is added when second-innings batting has a fours value.
                        html = player.getScoreInfoBat1st().getBatRun() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBat1st().getBatFour() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBat1st().getBatSix() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBat1st().getStrikeRate();
                        if (player.getScoreInfoBat2nd() != null && player.getScoreInfoBat2nd().getBatFour() != null) {
                            html = html + "<br/>" + player.getScoreInfoBat2nd().getBatRun() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBat2nd().getBatFour() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBat2nd().getBatSix() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBat2nd().getStrikeRate();
                        }
                    } else {
                        // The non-detailed batting form reads innings | runs | high score | fours,
                        // then sixes | strike rate | average on the next line.
                        html = player.getScoreInfoBat1st().getInnings() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBat1st().getBatRun() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBat1st().getBatHighScore() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBat1st().getBatFour() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font><BR/>" + player.getScoreInfoBat1st().getBatSix() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBat1st().getStrikeRate() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBat1st().getBatAvg();
                    }
                    txt_batting.setText(Html.fromHtml(html));
                    // The divider separates the two blocks, so it is shown only when bowling
                    // appears beside batting.
                    if (player.getScoreInfoBowl1st() != null && player.getScoreInfoBowl1st().getBowlOver() != null) {
                        tvBowling.setVisibility(View.VISIBLE);
                        txt_bowling.setVisibility(View.VISIBLE);
                        ivDivider.setVisibility(View.VISIBLE);
                        if (showDetailed) {
                            html2 = player.getScoreInfoBowl1st().getBowlOver() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBowl1st().getMaidenOvers() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBowl1st().getBowlRun() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBowl1st().getBowlWicket() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBowl1st().getBowlEco();
                            if (player.getScoreInfoBowl2nd() != null && player.getScoreInfoBowl2nd().getBowlOver() != null) {
                                html2 = html2 + "<br/>" + player.getScoreInfoBowl2nd().getBowlOver() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBowl2nd().getMaidenOvers() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBowl2nd().getBowlRun() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBowl2nd().getBowlWicket() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBowl2nd().getBowlEco();
                            }
                        } else {
                            html2 = player.getScoreInfoBowl1st().getInnings() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBowl1st().getBowlOver() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBowl1st().getMaidenOvers() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBowl1st().getBowlHeighestWicket() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font><BR/>" + player.getScoreInfoBowl1st().getBowlWicket() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBowl1st().getBowlEco();
                        }
                        txt_bowling.setText(Html.fromHtml(html2));
                    } else {
                        tvBowling.setVisibility(View.GONE);
                        txt_bowling.setVisibility(View.GONE);
                        ivDivider.setVisibility(View.GONE);
                    }
                }
            } else if (player.getType() == 2) {//Batsman

                // Best batsman: batting only, built from bat1st, which must be non-null; bowling
                // and the divider are hidden.
                tvBatting.setVisibility(View.VISIBLE);
                txt_batting.setVisibility(View.VISIBLE);
                String html;

                if (showDetailed) {
                    html = player.getScoreInfoBat1st().getBatRun() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBat1st().getBatFour() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBat1st().getBatSix() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBat1st().getStrikeRate();
                    if (player.getScoreInfoBat2nd() != null && player.getScoreInfoBat2nd().getBatFour() != null) {
                        html = html + "<br/>" + player.getScoreInfoBat2nd().getBatRun() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBat2nd().getBatFour() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBat2nd().getBatSix() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBat2nd().getStrikeRate();
                    }
                } else {
                    html = player.getScoreInfoBat1st().getInnings() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBat1st().getBatRun() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBat1st().getBatHighScore() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBat1st().getBatFour() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font><BR/>" + player.getScoreInfoBat1st().getBatSix() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBat1st().getStrikeRate() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBat1st().getBatAvg();

                }

                txt_batting.setText(Html.fromHtml(html));
                tvBowling.setVisibility(View.GONE);
                txt_bowling.setVisibility(View.GONE);
                ivDivider.setVisibility(View.GONE);
            } else if (player.getType() == 3) {//Bowler

                // Best bowler: bowling only, built from bowl1st, which must be non-null; batting
                // and the divider are hidden.
                tvBowling.setVisibility(View.VISIBLE);
                txt_bowling.setVisibility(View.VISIBLE);
                String html;
                if (showDetailed) {
                    html = player.getScoreInfoBowl1st().getBowlOver() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBowl1st().getMaidenOvers() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBowl1st().getBowlRun() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBowl1st().getBowlWicket() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBowl1st().getBowlEco();
                    if (player.getScoreInfoBowl2nd() != null && player.getScoreInfoBowl2nd().getBowlOver() != null) {
                        html = html + "<br/>" + player.getScoreInfoBowl2nd().getBowlOver() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBowl2nd().getMaidenOvers() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBowl2nd().getBowlRun() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBowl2nd().getBowlWicket() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBowl2nd().getBowlEco();
                    }

                } else {
                    html = player.getScoreInfoBowl1st().getInnings() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBowl1st().getBowlOver() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBowl1st().getMaidenOvers() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBowl1st().getBowlHeighestWicket() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font><BR/>" + player.getScoreInfoBowl1st().getBowlWicket() + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>" + player.getScoreInfoBowl1st().getBowlEco();

                }

                txt_bowling.setText(Html.fromHtml(html));
                tvBatting.setVisibility(View.GONE);
                txt_batting.setVisibility(View.GONE);
                ivDivider.setVisibility(View.GONE);
            }
            // The count shown here is taken at bind time. A later like updates the bottom button's
            // label, not this text, until the page is rebuilt.
            tvEndorse.setText(String.valueOf(player.getEndorse()));
            ivPlayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.showImagePreview(getActivity(), player.getPhoto());
                }
            });
            // The inflated view is both added to the container and returned as the page key, which
            // isViewFromObject compares by identity and destroyItem removes.
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }
}
