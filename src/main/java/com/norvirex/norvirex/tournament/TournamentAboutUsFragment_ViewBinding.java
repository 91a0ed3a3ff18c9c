/*
 * Connects a TournamentAboutUsFragment to the views of its inflated layout and later releases
 * them. The constructor looks up each view by id under the given root view and assigns it straight
 * into the fragment's fields, so those fields must be reachable from this package. unbind() then
 * sets the same fields back to null. The two calls pair up: construct once after the layout
 * exists, and unbind once when the views go away.
 */
package com.norvirex.norvirex.tournament;

import android.support.v7.widget.CardView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

public class TournamentAboutUsFragment_ViewBinding implements Unbinder {
  private TournamentAboutUsFragment target;

  public TournamentAboutUsFragment_ViewBinding(TournamentAboutUsFragment target, View source) {
    this.target = target;

    // The WebView is found under the id tvAboutUs. The quoted field name only feeds the error
    // message raised when a required view is missing or has another type.
    target.web = Utils.findRequiredViewAsType(source, R.id.tvAboutUs, "field 'web'", WebView.class);
    target.viewEmpty = Utils.findRequiredView(source, R.id.viewEmpty, "field 'viewEmpty'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.layOrganizer = Utils.findRequiredViewAsType(source, R.id.layOrganizer, "field 'layOrganizer'", LinearLayout.class);
    target.layOrganizerDetail = Utils.findRequiredViewAsType(source, R.id.layOrganizerDetail, "field 'layOrganizerDetail'", LinearLayout.class);
    target.layTournament = Utils.findRequiredViewAsType(source, R.id.layTournament, "field 'layTournament'", LinearLayout.class);
    target.layTournamentDetail = Utils.findRequiredViewAsType(source, R.id.layTournamentDetail, "field 'layTournamentDetail'", LinearLayout.class);
    target.layAssociations = Utils.findRequiredViewAsType(source, R.id.layAssociations, "field 'layAssociations'", LinearLayout.class);
    target.cardAssociation = Utils.findRequiredViewAsType(source, R.id.cardAssociation, "field 'cardAssociation'", CardView.class);
  }

  @Override
  public void unbind() {
    TournamentAboutUsFragment target = this.target;
    // A second unbind() fails here, because the first call clears target before it nulls the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web = null;
    target.viewEmpty = null;
    target.tvTitle = null;
    target.tvDetail = null;
    target.ivImage = null;
    target.layOrganizer = null;
    target.layOrganizerDetail = null;
    target.layTournament = null;
    target.layTournamentDetail = null;
    target.layAssociations = null;
    target.cardAssociation = null;
  }
}
