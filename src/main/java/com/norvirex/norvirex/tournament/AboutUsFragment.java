/*
 * Builds a tournament "about" screen from JSON that other code passes in after the view exists.
 * onCreateView binds the views, points three social icons at fixed URLs and fills a horizontal
 * snapping top menu whose items switch tabs in MainActivity. bindTournament fills in the HTML
 * description, the banner and logo images, and the organizer and tournament detail rows, or shows
 * the empty state when it gets no tournament. populateSponsors turns grouped sponsor JSON into one
 * three-column grid. Both of these touch the bound views, so they only work between onCreateView
 * and unbind.
 */
package com.norvirex.norvirex.tournament;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norvirex.android.util.AppUtils;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.MainActivity;
import com.norvirex.norvirex.adapters.TopMenuAdapter;
import com.norvirex.norvirex.api.GlobalConstant;
import com.norvirex.norvirex.model.Media;
import com.norvirex.norvirex.model.SponsorModel;
import com.norvirex.norvirex.model.TopMenu;
import com.norvirex.jcc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutUsFragment extends Fragment {
    @BindView(R.id.tvAboutUs)
    WebView web;
    @BindView(R.id.viewEmpty)
    View viewEmpty;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTournamentName)
    TextView tvTournamentName;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.layOrganizer)
    LinearLayout layOrganizer;
    @BindView(R.id.layOrganizerDetail)
    LinearLayout layOrganizerDetail;
    @BindView(R.id.layTournament)
    LinearLayout layTournament;
    @BindView(R.id.layTournamentDetail)
    LinearLayout layTournamentDetail;
    @BindView(R.id.layAssociations)
    LinearLayout layAssociations;
    @BindView(R.id.cardAssociation)
    CardView cardAssociation;
    @BindView(R.id.imgFacebook)
    ImageView imgFacebook;
    @BindView(R.id.imgTwitter)
    ImageView imgTwitter;
    @BindView(R.id.imgInsta)
    ImageView imgInsta;
    /**
     * Starts as a string resource set in onCreateView, is replaced by each bindTournament call,
     * and is read by showEmptyState.
     */
    String emptyTitle;
    @BindView(R.id.rvTopBar)
    RecyclerView rvTopBar;
    @BindView(R.id.recyclerSponsorsSummary)
    RecyclerView recyclerSponsorSummary;
    @BindView(R.id.lnrSponsorDetails)
    LinearLayout lnrSponsorDetails;
    @BindView(R.id.imgSamvednaBanner)
    ImageView imgBanner;
    @BindView(R.id.imgSamvednaLogo)
    ImageView imgLogo;
    /**
     * populateSponsors adds one Media entry here for each sponsor it parses, marked as a sponsor
     * photo.
     */
    ArrayList<Media> mediaList = new ArrayList<>();


    public static String TAG = "AboutUsFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_about_us_new, container, false);

        // Fills every @BindView field through AboutUsFragment_ViewBinding. It must run before any
        // of those fields is used below.
        ButterKnife.bind(this, rootView);
        emptyTitle = getResources().getString(R.string.about_blank_stat);
        imgFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openUrl(getActivity(), GlobalConstant.FACEBOOK_URL);
            }
        });
        imgTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openUrl(getActivity(), GlobalConstant.TWITTER_URL);
            }
        });
        imgInsta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openUrl(getActivity(), GlobalConstant.INSTAGRAM_URL);
            }
        });

        // With nested scrolling off, the sponsor grid moves with the surrounding scrolling layout
        // rather than scrolling on its own.
        recyclerSponsorSummary.setNestedScrollingEnabled(false);
        setupTopBar();
        return rootView;
    }
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).applyLightToolbarStyle();
    }

    /**
     * Expects an array of category objects, each with a "values" array. A missing "values" throws
     * JSONException, while missing sponsor fields fall back to optInt/optString defaults (0 or an
     * empty string). Categories are flattened, so 2 sponsors in one category and 1 in another give
     * 3 grid cells with no grouping.
     */
    public void populateSponsors(JSONArray sponsorDataArray,int tournamentId) throws JSONException {
        ArrayList<SponsorModel> resp = new ArrayList<>();
        ArrayList dataList = new ArrayList<>();
        for (int i = 0; i < sponsorDataArray.length(); i++) {
            JSONObject sponsorCategory = sponsorDataArray.getJSONObject(i);
            JSONArray sponsorValue = sponsorCategory.getJSONArray("values");
            for (int j = 0; j < sponsorValue.length(); j++) {
                SponsorModel sp = new SponsorModel();
                Media media = new Media();
                sp.setSponsorId(sponsorValue.getJSONObject(j).optInt("tournament_sponsor_id"));
                sp.setLogo(sponsorValue.getJSONObject(j).optString("logo"));
                sp.setDescription(sponsorValue.getJSONObject(j).optString("description"));
                sp.setSponsorCategoryName(sponsorValue.getJSONObject(j).optString("sponsor_name"));
                sp.setSiteUrl(sponsorValue.getJSONObject(j).optString("site_link"));
                media.setMediaUrl(sponsorValue.getJSONObject(j).optString("logo"));
                media.setDescription(sponsorValue.getJSONObject(j).optString("description"));
                media.setIsPhoto(1);
                media.setSponsor(true);
                resp.add(sp);
                mediaList.add(media);
            }
        }
        dataList.addAll(resp);
        // With three columns, 7 sponsors fill rows of 3, 3 and 1.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        SponsorAdapter sponsorAdapter = new SponsorAdapter(resp, getContext());
        recyclerSponsorSummary.setLayoutManager(gridLayoutManager);
        recyclerSponsorSummary.setAdapter(sponsorAdapter);
        // The section is made visible even when the array held no sponsors, leaving an empty grid.
        lnrSponsorDetails.setVisibility(View.VISIBLE);
    }

    private void setupTopBar() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvTopBar.setLayoutManager(layoutManager);
        // Clears any existing fling listener first, because a SnapHelper throws
        // IllegalStateException when attached to a RecyclerView that already has one.
        rvTopBar.setOnFlingListener(null);
        GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.START, false);
        snapHelper.attachToRecyclerView(rvTopBar);

        // The clicked position goes straight to MainActivity.selectTab, so the menu resource order
        // must match the activity's tab order.
        rvTopBar.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                ((MainActivity) getActivity()).selectTab(i);
            }
        });


        ArrayList<TopMenu> topMenuArrayList = new ArrayList<>();
        String[] tabsName = getResources().getStringArray(R.array.bhantu_sports_home_top_menu_name);
        TypedArray imgs = getResources().obtainTypedArray(R.array.bhantu_sports_home_top_menu_images);

        // The names array controls the loop, and the image array is read at the same index. An
        // entry with no resource gives -1.
        for (int i = 0; i < tabsName.length; i++) {
            TopMenu menu = new TopMenu();
            menu.setName(tabsName[i]);
            menu.setResImageId(imgs.getResourceId(i, -1));
            topMenuArrayList.add(menu);
        }

        TopMenuAdapter topMenuAdapter = new TopMenuAdapter(topMenuArrayList);
        rvTopBar.setAdapter(topMenuAdapter);
    }



    /**
     * Each optional field is drawn only when its value is non-empty; optString returns an empty
     * string for a missing key. emptyTitle is stored before anything else so that the null branch
     * shows the caller's title.
     */
    public void bindTournament(JSONObject tournament, String emptyTitle) {
        this.emptyTitle = emptyTitle;
        if (tournament != null) {
            if (!AppUtils.isEmptyString(tournament.optString("about_us"))) {
                // Allows pinch zoom but hides the on-screen zoom buttons.
                web.getSettings().setBuiltInZoomControls(true);
                web.getSettings().setDisplayZoomControls(false);
                web.setScrollbarFadingEnabled(true);
                web.setVerticalScrollBarEnabled(false);
                // loadDataWithBaseURL treats the string as HTML markup, not a URL.
                web.loadDataWithBaseURL(null, tournament.optString("about_us"), "text/html", "UTF-8", null);
                web.setVisibility(View.VISIBLE);
            } else {
                web.setVisibility(View.GONE);
            }
            // The containers are cleared first so calling this again replaces the rows instead of
            // adding duplicates.
            layOrganizerDetail.removeAllViews();
            layTournamentDetail.removeAllViews();
            layAssociations.removeAllViews();


            // addOrganizerRow inflates through the activity without checking for it, so the check
            // happens here.
            if (getActivity() != null) {
                if (!AppUtils.isEmptyString(tournament.optString("organizer_name"))) {
                    addOrganizerRow("Name", tournament.optString("organizer_name"));
                }
            }
            if (getActivity() != null) {
                if (!AppUtils.isEmptyString(tournament.optString("tournament_cover"))) {
                    AppUtils.loadImage(getActivity(), tournament.optString("tournament_cover"), imgBanner, false, false, -1, false, null, "l", "tournament_cover/");
                }
            }
            if (getActivity() != null) {
                if (!AppUtils.isEmptyString(tournament.optString("tournament_logo"))) {
                    AppUtils.loadImage(getActivity(), tournament.optString("tournament_logo"), imgLogo, false, false, -1, false, null, "m", "tournament_logo/");
                }
            }
            if (!AppUtils.isEmptyString(tournament.optString("name"))) {
                tvTournamentName.setText(tournament.optString("name"));
                addTournamentRow("Name", tournament.optString("name"));
            }
            // The Date row appears only when both dates are present. Each date is converted from
            // the timestamp pattern to day, short month name and year, joined with " to ".
            if (!AppUtils.isEmptyString(tournament.optString("from_date")) && !AppUtils.isEmptyString(tournament.optString("to_date"))) {
                addTournamentRow("Date", AppUtils.changeDateFormat(tournament.optString("from_date"), "yyyy-MM-dd'T'HH:mm:ss", "dd MMM, yyyy") + " to " + AppUtils.changeDateFormat(tournament.optString("to_date"), "yyyy-MM-dd'T'HH:mm:ss", "dd MMM, yyyy"));
            }
            // If there are grounds, they are grouped by city. Otherwise the commas in city_name
            // become line breaks; for example, "A,B" shows as two lines.
            if (!AppUtils.isEmptyString(tournament.optString("city_name"))) {
                String locationsText = "";
                JSONArray grounArr = tournament.optJSONArray("grounds");
                Map<String, String> groundCityNameMap = new HashMap<>();
                if (grounArr != null && grounArr.length() > 0) {
                    try {
                        // Group ground names by city
                        for (int i = 0; i < grounArr.length(); i++) {
                            JSONObject ground = grounArr.getJSONObject(i);
                            // getString throws if city_name or ground_name is missing. The catch
                            // below then skips the Locations row completely.
                            String cityName = ground.getString("city_name");
                            if (groundCityNameMap.size() > 0) {
                                if (groundCityNameMap.containsKey(cityName)) {
                                    String str = groundCityNameMap.get(cityName);
                                    str += ", " + ground.getString("ground_name");
                                    groundCityNameMap.put(ground.getString("city_name"), str);
                                } else {
                                    groundCityNameMap.put(cityName, ground.getString("ground_name"));
                                }
                            } else {
                                groundCityNameMap.put(cityName, ground.getString("ground_name"));
                            }

                        }
                        // HashMap iteration order is unspecified, so the city lines may not follow
                        // the order of the grounds array.
                        for (Map.Entry<String, String> entry : groundCityNameMap.entrySet()) {
                            String key = entry.getKey();
                            String value = entry.getValue();
                            if (AppUtils.isEmptyString(locationsText))
                                locationsText = key + " - " + value;
                            else
                                locationsText += "\n" + key + " - " + value;
                        }
                        addTournamentRow("Locations", locationsText);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    addTournamentRow("Locations", tournament.optString("city_name").replace(",", "\n"));
                }
            }
            if (!AppUtils.isEmptyString(tournament.optString("ball_type"))) {
                addTournamentRow("Ball Type", tournament.optString("ball_type"));
            }
        } else {
            // A null tournament only shows the empty view, using the title passed to this call.
            showEmptyState(true);
        }

    }

    /**
     * Passing true shows the empty view with its image and title and hides the detail text.
     * Passing false only hides the empty view.
     */
    private void showEmptyState(boolean showNoData) {
        if (showNoData) {
            viewEmpty.setVisibility(View.VISIBLE);
            ivImage.setImageResource(R.drawable.about);
            tvTitle.setText(emptyTitle);
            tvDetail.setVisibility(View.GONE);
        } else
            viewEmpty.setVisibility(View.GONE);

    }

    /**
     * Needs an attached activity, which the caller checks. It shows the organizer section and
     * appends the row.
     */
    private void addOrganizerRow(String title, String value) {
        layOrganizer.setVisibility(View.VISIBLE);
        View rowView = getActivity().getLayoutInflater().inflate(R.layout.raw_tournament_about, null);
        View dividerView = getActivity().getLayoutInflater().inflate(R.layout.raw_divider, null);
        // This local tvTitle hides the field of the same name and refers to the row's own title
        // view.
        TextView tvTitle = (TextView) rowView.findViewById(R.id.tvTitle);
        TextView tvValue = (TextView) rowView.findViewById(R.id.tvValue);

        tvTitle.setText(title);
        tvValue.setText(value);

        // A divider is added before every row except the first, so 3 rows give 5 children: row,
        // divider, row, divider, row.
        if (layOrganizerDetail.getChildCount() > 0)
            layOrganizerDetail.addView(dividerView);
        layOrganizerDetail.addView(rowView);

    }

    private void addTournamentRow(String title, String value) {
        //if activity is attached
        if (getActivity() != null && isAdded()) {
            layTournament.setVisibility(View.VISIBLE);
            // The divider is inflated every time, even for the first row, where it is not added.
            View dividerView = getActivity().getLayoutInflater().inflate(R.layout.raw_divider, null);
            View rowView = getActivity().getLayoutInflater().inflate(R.layout.raw_tournament_about, null);
            TextView tvTitle = (TextView) rowView.findViewById(R.id.tvTitle);
            TextView tvValue = (TextView) rowView.findViewById(R.id.tvValue);

            tvTitle.setText(title);
            tvValue.setText(value);
            if (layTournamentDetail.getChildCount() > 0)
                layTournamentDetail.addView(dividerView);
            layTournamentDetail.addView(rowView);

        }

    }


}
