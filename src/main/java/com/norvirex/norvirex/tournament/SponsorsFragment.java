/*
 * Lists a tournament's sponsors in a two-column grid, either as flat media tiles or, for the
 * "PREMIUM" type, as sectioned premium sponsor cards. loadSponsors or fetchSponsors requests the
 * sponsor list for the tournament id read from the host activity's intent. The callback hides the
 * progress bar and then does one of three things: it shows an empty state on error, hands the data
 * to showPremiumSponsors, or turns it into Media items for a MediaAdapter. Premium sponsors with a
 * category name or description open SponsorDialogFragment, and premium loads also post an
 * impression count.
 */
package com.norvirex.norvirex.tournament;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.Media;
import com.norvirex.norvirex.model.SponsorModel;
import com.norvirex.norvirex.model.SponsorSection;
import com.norvirex.norvirex.scorecard.MediaAdapter;
import com.norvirex.jcc.R;

import com.orhanobut.logger.Logger;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SponsorsFragment extends Fragment {


    @BindView(R.id.rvMatches)
    RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.txt_error)
    TextView txt_error;

    /**
     * Read from the activity intent in onCreateView. It is 0 when the extra is missing, and then
     * no impression is recorded.
     */
    int tournamentId;
    /**
     * Kept so that a reload can remove the previous premium tap listener before adding a new one.
     */
    private com.chad.library.adapter.base.listener.OnItemClickListener sponsorClickListener;
    /**
     * Backs the MediaAdapter. It is created in onActivityCreated, so a fetch must start after that
     * callback.
     */
    private ArrayList<Media> media;
    private MediaAdapter adapter;

    @BindView(R.id.viewEmpty)
    View viewEmpty;

    @BindView(R.id.ivImage)
    ImageView ivImage;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvDetail)
    TextView tvDetail;

    @BindView(R.id.btnAction)
    Button btnAction;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tournament_sponsor, container, false);
        ButterKnife.bind(this, view);

        // The sponsors come from the host activity's intent, which must carry the int extra
        // "tournamentId".
        tournamentId = getActivity().getIntent().getIntExtra("tournamentId", 0);
        // Disables nested scrolling, so the list does not dispatch its scroll events to a
        // nested-scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        media = new ArrayList<>();

    }

    /**
     * Start loading sponsors
     */
    public void loadSponsors(String type) {

        progressBar.setVisibility(View.VISIBLE);
        fetchSponsors(type);
    }

    /**
     * Shown only on an error response. It fills the shared empty view with the sponsors blank
     * image, hides the detail text and makes the action button open SponsorProActivity with
     * "extra_super_sponsor".
     */
    private void showEmptyState(boolean show) {
        if (!show) {
            viewEmpty.setVisibility(View.GONE);
        } else {
            viewEmpty.setVisibility(View.VISIBLE);
            btnAction.setVisibility(View.VISIBLE);
            ivImage.setImageResource(R.drawable.sponsors_blankstate);
            tvTitle.setText(R.string.sponsors_blank_stat);
            tvDetail.setVisibility(View.GONE);

            btnAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), com.norvirex.norvirex.matches.SponsorProActivity.class);
                    intent.putExtra("extra_super_sponsor", true);
                    startActivity(intent);
                    AppUtils.animateActivityTransition(getActivity(), true);
                }
            });
        }
    }

    @Override
    public void onStop() {
        // The fetch is queued as "get-tournament-sponsor-detail" and is cancelled in
        // onDestroyView, with the views it fills.
        ApiCallManager.cancelCall("get_sponsor");
        // Cancels the impression request made by recordImpressions when the fragment stops.
        ApiCallManager.cancelCall("get-tournament-sponsor-viewer");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        ApiCallManager.cancelCall("get-tournament-sponsor-detail");
        super.onDestroyView();
    }

    /**
     * Requests the tournament's sponsor groups; the response is a JSON array whose entries each
     * hold a "values" array of sponsors. For "PREMIUM" the array goes to showPremiumSponsors, and
     * otherwise each value becomes a Media tile.
     */
    public void fetchSponsors(final String type) {

        progressBar.setVisibility(View.VISIBLE);
        ApiCallManager.enqueue("get-tournament-sponsor-detail", NorviRex.apiWithHeaders.getTournamentSponsorsList(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(),
                tournamentId), new CallbackAdapter() {
                    @Override
                    public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                        progressBar.setVisibility(View.GONE);
                        // Made visible first, so the error branch below can hide it again.
                        recyclerView.setVisibility(View.VISIBLE);

                        if (errorResponse != null) {
                            Logger.d("getSponsorsList err " + errorResponse);
                            showEmptyState(true);
                            recyclerView.setVisibility(View.GONE);
                            return;
                        } else {
                            try {
                                JSONArray jsonArray = baseResponse.getJsonArray();
                                Logger.d("getSponsorsList Data " + jsonArray);

                                // Any other type, including null, takes the Media path.
                                if (jsonArray != null && type != null && "PREMIUM".equalsIgnoreCase(type)) {
                                    Logger.d(jsonArray.toString());

                                    showPremiumSponsors(jsonArray, tournamentId);

                                } else {
                                    ArrayList<Media> mediaNEW = new ArrayList<>();
                                    // Flattens the groups in order. Groups of 2 and 3 values give
                                    // 5 tiles, and the group boundaries are dropped.
                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        JSONArray jsonArray2 = jsonObject.getJSONArray("values");

                                        for (int j = 0; j < jsonArray2.length(); j++) {
                                            JSONObject jsonObject2 = jsonArray2.getJSONObject(j);
                                            int sponsorId = jsonObject2.optInt("tournament_sponsor_id");
                                            // The "type" string fills the Media url argument, and
                                            // "logo" fills its thumbnail.
                                            String url = jsonObject2.optString("type");
                                            String thumb = jsonObject2.optString("logo");
                                            String orientation = jsonObject2.optString("orientation");
                                            mediaNEW.add(new Media(sponsorId, url, thumb, "", "", orientation));

                                        }
                                    }


                                    // Tiles are added only while no adapter exists, so a later
                                    // response on this path leaves the first list unchanged.
                                    if (adapter == null) {
                                        media.addAll(mediaNEW);
                                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                                        recyclerView.setLayoutManager(gridLayoutManager);
                                        adapter = new MediaAdapter(R.layout.raw_sponsor, media);
                                        adapter.openLoadAnimation(2);
                                        recyclerView.setAdapter(adapter);

                                        // This tap listener has an empty body, so tapping a Media
                                        // tile triggers nothing through it.
                                        recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                                            @Override
                                            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                                            }
                                        });

                                        // The thank-you footer is added only when the host is
                                        // TournamentMatchesActivity and its E field is 1 or 2.
                                        if (getActivity() != null && getActivity() instanceof TournamentMatchesActivity) {
                                            if (((TournamentMatchesActivity) getActivity()).E == 1 || ((TournamentMatchesActivity) getActivity()).E == 2) {
                                                //footer
                                                adapter.addFooterView(createThankYouFooter(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // Uses the clicked view's context, so the handler
                                                        // does not depend on getActivity at click time.
                                                        Intent intent = new Intent(v.getContext(), com.norvirex.norvirex.matches.SponsorProActivity.class);
                                                        intent.putExtra("extra_super_sponsor", true);
                                                        startActivity(intent);
                                                    }
                                                }));

                                            }
                                        }

                                    }


                                }

                            } catch (JSONException e) {
                                // mediaNEW is added to media only after both loops finish, so a
                                // malformed group or value leaves the list unchanged.
                                e.printStackTrace();
                            }
                        }

                    }
                });

    }

    /**
     * Inflates the footer against the list's parent so its layout params resolve, without
     * attaching it. The whole footer and its "know more" button share one listener.
     */
    private View createThankYouFooter(View.OnClickListener onClickListener) {
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.raw_thank_full, (ViewGroup) recyclerView.getParent(), false);
        view.setOnClickListener(onClickListener);
        view.findViewById(R.id.btnKnowMore).setOnClickListener(onClickListener);

        return view;
    }

    /**
     * Builds a sectioned list. Each group with a non-empty "key" adds a header, followed by one
     * SponsorSection per value, while sponsors collects the same models without headers for the
     * dialog pager. For group "A" with two values and group "B" with one, the sections are [A, s0,
     * s1, B, s2] and sponsors is [s0, s1, s2].
     */
    private void showPremiumSponsors(JSONArray jsonArray, final int tournamentId) {

        final List<SponsorSection> tournamentCategory = new ArrayList<>();
        final ArrayList<SponsorModel> sponsors = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);

                if (jsonObject.optString("key") != null
                        && jsonObject.optString("key").length() > 0) {
                    tournamentCategory.add(new SponsorSection(true, jsonObject.optString("key")));
                }

                JSONArray jsonArray2 = jsonObject.getJSONArray("values");

                for (int j = 0; j < jsonArray2.length(); j++) {

                    JSONObject jsonObject2 = jsonArray2.getJSONObject(j);
                    SponsorModel sponsorModel = new SponsorModel(jsonObject2);
                    tournamentCategory.add(new SponsorSection(sponsorModel));
                    sponsors.add(sponsorModel);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Headers count too, so a group with a key but no values still produces a visible list.
        if (tournamentCategory.size() > 0) {
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            recyclerView.setLayoutManager(gridLayoutManager);

            SponsorSectionAdapter adapter = new SponsorSectionAdapter(R.layout.raw_sponsor_pro_content, R.layout.raw_sponsor_pro_header, tournamentCategory);
            recyclerView.setAdapter(adapter);
            adapter.setEnableLoadMore(true);

            // A reload replaces the previous list's tap listener, so a tap opens one dialog.
            if (sponsorClickListener != null) recyclerView.removeOnItemTouchListener(sponsorClickListener);
            recyclerView.addOnItemTouchListener(sponsorClickListener = new com.chad.library.adapter.base.listener.OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    // position indexes the section list, headers included. Header rows carry no
                    // model, so the null check below skips them.
                    SponsorModel sponsorModel = tournamentCategory.get(position).t;

                    if (sponsorModel != null) {
                        // Sponsors with neither a category name nor a description skip the dialog
                        // and open their logo value when it is non-empty.
                        if (AppUtils.isEmptyString(sponsorModel.getSponsorCategoryName()) && AppUtils.isEmptyString(sponsorModel.getDescription())) {
                            if (!AppUtils.isEmptyString(sponsorModel.getLogo())) {
                                AppUtils.openUrl(getActivity(), sponsorModel.getLogo()); //Logo is website URL for premium sponsors
                            }
                        } else {
                            FragmentManager fm = getActivity().getSupportFragmentManager();
                            SponsorDialogFragment newFragment = SponsorDialogFragment.newInstance();

                            newFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                            Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList("sponsor_list", sponsors);
                            // Converts the section position to a flat-list index. Tapping position
                            // 4 in [A, s0, s1, B, s2] gives index 2.
                            bundle.putInt("position", sponsors.indexOf(sponsorModel));
                            bundle.putInt("tournament_id", tournamentId);
                            // City 0 together with the premium flag makes the dialog's visit
                            // payload carry tournament_id and type "premium-visit".
                            bundle.putInt("extra_match_city_id", 0);
                            bundle.putBoolean("is_extra_premium", true);
                            newFragment.setArguments(bundle);

                            // SponsorDialogFragment.show commits its own transaction and prints
                            // any failure.
                            newFragment.show(fm, "fragment_alert");
                        }
                    }
                }
            });
        } else {
            recyclerView.setVisibility(View.GONE);
            txt_error.setText(getString(R.string.no_data));
            txt_error.setVisibility(View.VISIBLE);
        }

        // One impression is posted per premium load, and only for a positive tournament id.
        if (tournamentId > 0) {
            recordImpressions(tournamentId);
        }
    }

    /**
     * Posts one "impression" count for the tournament under the tag that onStop cancels. The
     * progress bar stays up until the reply arrives, and the reply is only logged.
     */
    private void recordImpressions(int tournamentId) {
        progressBar.setVisibility(View.VISIBLE);
        ApiCallManager.enqueue("get-tournament-sponsor-viewer", NorviRex.apiWithHeaders.getTournamentSponsorViewerCount(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(), tournamentId, "impression", 0), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                progressBar.setVisibility(View.GONE);
                if (errorResponse != null) {
                    Logger.d("getSponsorsList err " + errorResponse);
                    return;
                } else {
                    try {
                        JSONObject jsonObject = baseResponse.getJsonObject();
                        Logger.d("getTournamentSponsorViewerCount " + jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
