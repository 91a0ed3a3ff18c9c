/*
 * Shows a pageable dialog of sponsor cards and records a visit when the user opens a sponsor's
 * site. The caller passes the sponsor list, start position, tournament id, city id and premium
 * flag as arguments. onCreateView reads these arguments, builds a SponsorPagerAdapter and keeps
 * the left and right arrows and the visit button in step with the current page. onPageSelected
 * keeps them in step as the user swipes or taps the arrows. The visit button calls
 * trackSponsorVisit before opening the site URL, and show adds the dialog through its own
 * transaction.
 */
package com.norvirex.norvirex.tournament;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.SponsorModel;
import com.norvirex.jcc.R;
import com.google.gson.JsonObject;

import com.orhanobut.logger.Logger;
import java.util.ArrayList;

public class SponsorDialogFragment extends DialogFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.viewPagerBadge)
    ViewPager viewPagerBadge;
    @BindView(R.id.ivLeft)
    ImageButton ivLeft;
    @BindView(R.id.ivRight)
    ImageButton ivRight;
    @BindView(R.id.btnVisitSite)
    Button btnVisitSite;
    /**
     * Start page taken from the arguments; it defaults to 0 when absent.
     */
    private int position;
    private boolean premium;
    private SponsorPagerAdapter adapter;
    private ArrayList<SponsorModel> sponsors = new ArrayList<>();
    /**
     * Used only in the visit payload. cityId is sent only for non-premium visits that have no
     * tournament.
     */
    private int tournamentId, cityId;

    public static SponsorDialogFragment newInstance() {
        return new SponsorDialogFragment();
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs after the fragment is added, so this theme replaces any style a caller set
        // before show.
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent window background, so only the inflated layout's own drawing is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View v = inflater.inflate(R.layout.raw_dialog_sponsors, container);
        ButterKnife.bind(this, v);

        // Precondition: the arguments hold a non-empty "sponsor_list", because the list is indexed
        // by the current page below.
        sponsors = getArguments().getParcelableArrayList("sponsor_list");
        position = getArguments().getInt("position", 0);
        tournamentId = getArguments().getInt("tournament_id");
        cityId = getArguments().getInt("extra_match_city_id");
        premium = getArguments().getBoolean("is_extra_premium");

        adapter = new SponsorPagerAdapter(getActivity(), sponsors);
        viewPagerBadge.setAdapter(adapter);
        viewPagerBadge.addOnPageChangeListener(this);
        viewPagerBadge.setCurrentItem(position);
        // Arrows hide at the ends. With 3 sponsors and position 2, the left arrow shows and the
        // right arrow is gone.
        ivLeft.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        ivRight.setVisibility(position == sponsors.size() - 1 ? View.GONE : View.VISIBLE);

        // Here the button is only ever made visible; onPageSelected also hides it when a later
        // page has no URL.
        if (!TextUtils.isEmpty(sponsors.get(viewPagerBadge.getCurrentItem()).getSiteUrl())) {
            btnVisitSite.setVisibility(View.VISIBLE);
        }

        btnVisitSite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the page at click time rather than creation time, so the sponsor matches
                // the current swipe position.
                SponsorModel sponsorModel = sponsors.get(viewPagerBadge.getCurrentItem());
                trackSponsorVisit(sponsorModel);
                AppUtils.openUrl(getActivity(), sponsorModel.getSiteUrl());
            }
        });

        return v;
    }

    /**
     * Builds the visit payload and posts it as an ad sponsor impression; the response is only
     * logged, and only on error. Premium visits always carry tournament_id and type
     * "premium-visit". Other visits send tournament_id when it is positive and city_id otherwise.
     * For example, tournamentId 0 and cityId 5 give city_id 5 with type "visit".
     */
    private void trackSponsorVisit(SponsorModel sponsorModel) {

        JsonObject jsonObject = new JsonObject();
        if (premium) {
            jsonObject.addProperty("tournament_id", tournamentId);
            jsonObject.addProperty("ad_sponsor_id", sponsorModel.getSponsorId());
            jsonObject.addProperty("type", "premium-visit");

        } else {
            if (tournamentId > 0) {
                jsonObject.addProperty("tournament_id", tournamentId);
            } else {
                jsonObject.addProperty("city_id", cityId);
            }
            jsonObject.addProperty("ad_sponsor_id", sponsorModel.getSponsorId());
            jsonObject.addProperty("type", "visit");
        }
        Logger.d(jsonObject);

        // Queued under the same tag as SponsorsFragment's sponsor fetch, which that fragment
        // cancels in onDestroyView.
        ApiCallManager.enqueue("get-tournament-sponsor-detail",
                NorviRex.apiWithHeaders.setAdSponsorImpression(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(),
                jsonObject), new CallbackAdapter() {
                    @Override
                    public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                        if (errorResponse != null) {
                            Logger.d("getSponsorsList err " + errorResponse);
                            return;
                        }
                    }
                });

    }

    @OnClick(R.id.ivLeft)
    void ivLeft(View v) {
        // Moves one page, after which onPageSelected updates the arrows and the visit button.
        viewPagerBadge.arrowScroll(View.FOCUS_LEFT);
    }

    @OnClick(R.id.ivRight)
    void ivRight(View v) {
        viewPagerBadge.arrowScroll(View.FOCUS_RIGHT);
    }

    @OnClick(R.id.btnClose)
    void btnBack(View v) {
        getDialog().dismiss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Required by OnPageChangeListener; no work is done while scrolling.
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Applies the same end rule as onCreateView to the newly selected index i.
        ivLeft.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
        ivRight.setVisibility(i == sponsors.size() - 1 ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(sponsors.get(viewPagerBadge.getCurrentItem()).getSiteUrl())) {
            btnVisitSite.setVisibility(View.VISIBLE);
        } else {
            btnVisitSite.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
