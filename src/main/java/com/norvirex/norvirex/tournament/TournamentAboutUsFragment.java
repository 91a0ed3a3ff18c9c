/*
 * Renders a tournament or association detail object as an HTML description plus up to three
 * sections of title/value rows. onCreateView hides everything. bindTournament then clears the
 * rows, loads about_us into the WebView and adds a row for each non-empty field, and each addRow
 * call also reveals its section. If the object is null, or no row was added and no HTML shown, the
 * empty view appears with the caller's title.
 */
package com.norvirex.norvirex.tournament;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The about tab of a tournament (or of an association): its description, the organiser, the
 * tournament's dates, places and ball type, and the associations it belongs to. With nothing to
 * show, the empty view tells so.
 */
public class TournamentAboutUsFragment extends Fragment {

    WebView web;
    View viewEmpty;
    TextView tvTitle;
    TextView tvDetail;
    ImageView ivImage;
    LinearLayout layOrganizer;
    LinearLayout layOrganizerDetail;
    LinearLayout layTournament;
    LinearLayout layTournamentDetail;
    LinearLayout layAssociations;
    CardView cardAssociation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_us_new, container, false);
        ButterKnife.bind(this, view);
        viewEmpty.setVisibility(View.GONE);
        layOrganizer.setVisibility(View.GONE);
        layTournament.setVisibility(View.GONE);
        cardAssociation.setVisibility(View.GONE);
        web.setVisibility(View.GONE);
        return view;
    }

    /**
     * Fills the page from a tournament's (or an association's) detail; null shows the empty view
     * with emptyTitle.
     */
    public void bindTournament(JSONObject tournament, String emptyTitle) {
        // bindTournament is called from outside and may run before the fragment is attached or
        // after it has left; in that case nothing is touched.
        if (!isAdded()) {
            return;
        }
        // Clearing first means a repeated call replaces the rows instead of appending to them.
        layOrganizerDetail.removeAllViews();
        layTournamentDetail.removeAllViews();
        layAssociations.removeAllViews();
        if (tournament == null) {
            showEmptyState(emptyTitle);
            return;
        }
        viewEmpty.setVisibility(View.GONE);
        if (!AppUtils.isEmptyString(tournament.optString("about_us"))) {
            web.loadDataWithBaseURL(null, tournament.optString("about_us"), "text/html", "UTF-8", null);
            web.setVisibility(View.VISIBLE);
        } else {
            web.setVisibility(View.GONE);
        }
        addRow(layOrganizer, layOrganizerDetail, getString(R.string.name), tournament.optString("organizer_name"));
        addRow(layOrganizer, layOrganizerDetail, getString(R.string.contact), tournament.optString("organizer_contact"));
        addRow(layTournament, layTournamentDetail, getString(R.string.name), tournament.optString("name"));
        // The date row needs both ends; a from_date with an empty to_date adds no date row at all.
        if (!AppUtils.isEmptyString(tournament.optString("from_date")) && !AppUtils.isEmptyString(tournament.optString("to_date"))) {
            addRow(layTournament, layTournamentDetail, getString(R.string.date), AppUtils.changeDateFormat(tournament.optString("from_date"), AppUtils.DATE_TIME_FORMAT, "dd MMM, yyyy")
                    + " to " + AppUtils.changeDateFormat(tournament.optString("to_date"), AppUtils.DATE_TIME_FORMAT, "dd MMM, yyyy"));
        }
        addRow(layTournament, layTournamentDetail, getString(R.string.locations), tournament.optString("city_name"));
        addRow(layTournament, layTournamentDetail, getString(R.string.ball_type), tournament.optString("ball_type"));

        JSONArray associations = tournament.optJSONArray("associations");
        // A missing "associations" array skips the loop, and null entries are passed over.
        for (int i = 0; associations != null && i < associations.length(); i++) {
            JSONObject association = associations.optJSONObject(i);
            if (association != null) {
                // The association's name is the title and its zone the value, so an empty zone
                // adds no row even when the name is set.
                addRow(cardAssociation, layAssociations, association.optString("name"), association.optString("zone"));
            }
        }
        // Child counts serve as the content test because addRow adds nothing for empty values. The
        // WebView counts only when it was made visible above.
        if (layOrganizerDetail.getChildCount() == 0 && layTournamentDetail.getChildCount() == 0
                && layAssociations.getChildCount() == 0 && web.getVisibility() != View.VISIBLE) {
            showEmptyState(emptyTitle);
        }
    }

    /**
     * Shows only the image and the title; the detail line is hidden, and the sections are left as
     * they were.
     */
    private void showEmptyState(String title) {
        viewEmpty.setVisibility(View.VISIBLE);
        ivImage.setImageResource(R.drawable.about);
        tvTitle.setText(title);
        tvDetail.setVisibility(View.GONE);
    }

    /** Adds a title/value row (with a divider after the first) to a section and shows it; an empty value adds nothing. */
    private void addRow(View section, LinearLayout rows, String title, String value) {
        // Also returns when the fragment has no activity, because rows are inflated with the
        // fragment's layout inflater.
        if (AppUtils.isEmptyString(value) || getActivity() == null) {
            return;
        }
        section.setVisibility(View.VISIBLE);
        // Three rows in one section come out as row, divider, row, divider, row. The child count
        // includes the dividers.
        if (rows.getChildCount() > 0) {
            rows.addView(getLayoutInflater().inflate(R.layout.raw_divider, rows, false));
        }
        View rowView = getLayoutInflater().inflate(R.layout.raw_tournament_about, rows, false);
        ((TextView) rowView.findViewById(R.id.tvTitle)).setText(title);
        ((TextView) rowView.findViewById(R.id.tvValue)).setText(value);
        rows.addView(rowView);
    }
}
