/*
 * Assigns each @BindView field of AboutUsFragment by looking up its id under the root view, and
 * sets them all to null again on unbind. ButterKnife.bind creates this class from the fragment's
 * onCreateView.
 */
package com.norvirex.norvirex.tournament;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

public class AboutUsFragment_ViewBinding implements Unbinder{
    /**
     * Holds the fragment until unbind. A null value means the bindings have been cleared.
     */
    private AboutUsFragment target;

    /**
     * Each required lookup throws if the id is not found under source, naming the quoted field in
     * the message. The AsType variant also fails if the view is not of the expected class.
     */
    public AboutUsFragment_ViewBinding(AboutUsFragment target, View source) {
        this.target = target;

        target.web = Utils.findRequiredViewAsType(source, R.id.tvAboutUs, "field 'web'", WebView.class);
        // Uses the untyped lookup because viewEmpty is declared as a plain View.
        target.viewEmpty = Utils.findRequiredView(source, R.id.viewEmpty, "field 'viewEmpty'");
        // TextView here is com.norvirex.android.view.TextView, so the layout view with this id
        // must be that class.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvTournamentName = Utils.findRequiredViewAsType(source, R.id.tvTournamentName, "field 'tvTournamentName'", TextView.class);
        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
        target.layOrganizer = Utils.findRequiredViewAsType(source, R.id.layOrganizer, "field 'layOrganizer'", LinearLayout.class);
        target.layOrganizerDetail = Utils.findRequiredViewAsType(source, R.id.layOrganizerDetail, "field 'layOrganizerDetail'", LinearLayout.class);
        target.layTournament = Utils.findRequiredViewAsType(source, R.id.layTournament, "field 'layTournament'", LinearLayout.class);
        target.layTournamentDetail = Utils.findRequiredViewAsType(source, R.id.layTournamentDetail, "field 'layTournamentDetail'", LinearLayout.class);
        target.layAssociations = Utils.findRequiredViewAsType(source, R.id.layAssociations, "field 'layAssociations'", LinearLayout.class);
        target.cardAssociation = Utils.findRequiredViewAsType(source, R.id.cardAssociation, "field 'cardAssociation'", CardView.class);
        target.imgFacebook = Utils.findRequiredViewAsType(source, R.id.imgFacebook, "field 'imgFacebook'", ImageView.class);
        target.imgTwitter = Utils.findRequiredViewAsType(source, R.id.imgTwitter, "field 'imgTwitter'", ImageView.class);
        target.imgInsta = Utils.findRequiredViewAsType(source, R.id.imgInsta, "field 'imgInsta'", ImageView.class);
        target.rvTopBar = Utils.findRequiredViewAsType(source, R.id.rvTopBar, "field 'rvTopBar'", RecyclerView.class);
        target.recyclerSponsorSummary = Utils.findRequiredViewAsType(source, R.id.recyclerSponsorsSummary, "field 'recyclerSponsorSummary'", RecyclerView.class);
        target.lnrSponsorDetails = Utils.findRequiredViewAsType(source, R.id.lnrSponsorDetails, "field 'lnrSponsorDetails'", LinearLayout.class);
        // The field names differ from their ids: imgBanner is bound to imgSamvednaBanner and
        // imgLogo to imgSamvednaLogo. Keep both in mind when editing the layout.
        target.imgBanner = Utils.findRequiredViewAsType(source, R.id.imgSamvednaBanner, "field 'imgBanner'", ImageView.class);
        target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgSamvednaLogo, "field 'imgLogo'", ImageView.class);
    }

    @Override
    public void unbind() {
        AboutUsFragment target = this.target;
        // unbind works only once. A second call throws IllegalStateException because target was
        // set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point the fragment's view fields are null. Calling bindTournament or
        // populateSponsors afterwards would throw NullPointerException.
        target.web = null;
        target.viewEmpty = null;
        target.tvTitle = null;
        target.tvTournamentName = null;
        target.tvDetail = null;
        target.ivImage = null;
        target.layOrganizer = null;
        target.layOrganizerDetail = null;
        target.layTournament = null;
        target.layTournamentDetail = null;
        target.layAssociations = null;
        target.cardAssociation = null;
        target.imgFacebook = null;
        target.imgTwitter = null;
        target.imgInsta = null;
        target.rvTopBar = null;
        target.recyclerSponsorSummary = null;
        target.lnrSponsorDetails = null;
        target.imgBanner = null;
        target.imgLogo = null;
    }
}
