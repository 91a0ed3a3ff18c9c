/*
 * Connects SummaryFragment's fields to the views of its inflated layout, sets up two click
 * handlers, and tears all of this down in unbind. Every lookup runs in the constructor against
 * source, so an id missing from the layout, or bound to a view of another class, makes the binding
 * throw. The two clickable views are also kept in this object. unbind clears the fragment's fields
 * before it detaches their listeners, so without these copies it could not reach those views.
 */
package com.norvirex.norvirex.scorecard;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvirex.android.view.Button;
import de.hdodenhof.circleimageview.CircleImageView;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

public class SummaryFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; a null value marks the bindings as cleared.
   */
  private SummaryFragment target;

  /**
   * Kept only so unbind can remove the pin-score listener.
   */
  private View pinScoreView;

  /**
   * Kept only so unbind can remove the listener that calls onPlayerOfTheMatchClicked.
   */
  private View playerOfTheMatchView;

  public SummaryFragment_ViewBinding(final SummaryFragment target, View source) {
    this.target = target;

    View view;
    // Each call finds the id under source and casts the result to the class given last; a missing
    // id or a wrong type throws, and the quoted field name only appears in that message.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // CircleImageView comes from the hdodenhof library, so the layout elements for these two ids
    // must be that class.
    target.imgTeamA = Utils.findRequiredViewAsType(source, R.id.img_teamA, "field 'imgTeamA'", CircleImageView.class);
    target.imgTeamB = Utils.findRequiredViewAsType(source, R.id.img_teamB, "field 'imgTeamB'", CircleImageView.class);
    // TextView and Button in this file are the app's com.norvirex view classes rather than the
    // Android widgets, so the cast checks against those.
    target.txtTeamA = Utils.findRequiredViewAsType(source, R.id.txt_teamA, "field 'txtTeamA'", TextView.class);
    target.txtTeamB = Utils.findRequiredViewAsType(source, R.id.txt_teamB, "field 'txtTeamB'", TextView.class);
    target.txtTeamAScore = Utils.findRequiredViewAsType(source, R.id.txt_teamA_score, "field 'txtTeamAScore'", TextView.class);
    target.txtTeamBScore = Utils.findRequiredViewAsType(source, R.id.txt_teamB_score, "field 'txtTeamBScore'", TextView.class);
    target.txtRecentOver = Utils.findRequiredViewAsType(source, R.id.txt_recent_over, "field 'txtRecentOver'", TextView.class);
    target.txtLastWkt = Utils.findRequiredViewAsType(source, R.id.txt_last_wkt, "field 'txtLastWkt'", TextView.class);
    target.txtPtnrTitle = Utils.findRequiredViewAsType(source, R.id.txt_ptnr_title, "field 'txtPtnrTitle'", TextView.class);
    target.txtPtnr = Utils.findRequiredViewAsType(source, R.id.txt_ptnr, "field 'txtPtnr'", TextView.class);
    target.txtRunRate = Utils.findRequiredViewAsType(source, R.id.txtRunRate, "field 'txtRunRate'", TextView.class);
    target.txtLastWktTitle = Utils.findRequiredViewAsType(source, R.id.txt_last_wkt_title, "field 'txtLastWktTitle'", TextView.class);
    target.txtWinBy = Utils.findRequiredViewAsType(source, R.id.txtWinBy, "field 'txtWinBy'", TextView.class);
    target.txtComtry = Utils.findRequiredViewAsType(source, R.id.txtComtry, "field 'txtComtry'", TextView.class);
    target.txtMatchOver = Utils.findRequiredViewAsType(source, R.id.txt_match_over, "field 'txtMatchOver'", TextView.class);
    target.txtBallType = Utils.findRequiredViewAsType(source, R.id.txt_ball_type, "field 'txtBallType'", TextView.class);
    target.tvMatchType = Utils.findRequiredViewAsType(source, R.id.tvMatchType, "field 'tvMatchType'", TextView.class);
    // Field names and ids do not always match: this pair uses txt_teamA_rr and txt_teamB_rr, so
    // searching the layout by field name will not find them.
    target.txtTeamARunRate = Utils.findRequiredViewAsType(source, R.id.txt_teamA_rr, "field 'txtTeamARunRate'", TextView.class);
    target.txtTeamBRunRate = Utils.findRequiredViewAsType(source, R.id.txt_teamB_rr, "field 'txtTeamBRunRate'", TextView.class);
    target.txt_tournament = Utils.findRequiredViewAsType(source, R.id.txt_tournament, "field 'txt_tournament'", TextView.class);
    // lnrBat is bound to lnr_teamA and lnrBall to lnr_teamB; renaming either id must keep this
    // pairing, or the two fields swap views.
    target.lnrBat = Utils.findRequiredViewAsType(source, R.id.lnr_teamA, "field 'lnrBat'", LinearLayout.class);
    target.lnrBall = Utils.findRequiredViewAsType(source, R.id.lnr_teamB, "field 'lnrBall'", LinearLayout.class);
    target.layBestBatsman = Utils.findRequiredViewAsType(source, R.id.layBestBatsman, "field 'layBestBatsman'", LinearLayout.class);
    target.layBestBowler = Utils.findRequiredViewAsType(source, R.id.layBestBowler, "field 'layBestBowler'", LinearLayout.class);
    // These two header fields use ids ending in _hdr while their names end in View.
    target.lnrTeamAView = Utils.findRequiredViewAsType(source, R.id.lnr_teamA_hdr, "field 'lnrTeamAView'", RelativeLayout.class);
    target.lnrTeamBView = Utils.findRequiredViewAsType(source, R.id.lnr_teamB_hdr, "field 'lnrTeamBView'", RelativeLayout.class);
    target.commentaryRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_commentary, "field 'commentaryRecyclerView'", RecyclerView.class);
    // cvMatchStatus and the other CardView fields use the support-library CardView imported above,
    // not a platform class.
    target.cvMatchStatus = Utils.findRequiredViewAsType(source, R.id.cvMatchStatus, "field 'cvMatchStatus'", CardView.class);
    target.relError = Utils.findRequiredViewAsType(source, R.id.rel_error, "field 'relError'", RelativeLayout.class);
    target.btnFullCommentary = Utils.findRequiredViewAsType(source, R.id.btnFullCommentary, "field 'btnFullCommentary'", Button.class);
    // btnViewInsights is typed as LinearLayout, so the layout element for this id must be a
    // LinearLayout or a subclass, despite the field's name.
    target.btnViewInsights = Utils.findRequiredViewAsType(source, R.id.btnViewInsights, "field 'btnViewInsights'", LinearLayout.class);
    target.cardMatchOfficial = Utils.findRequiredViewAsType(source, R.id.cardMatchOfficial, "field 'cardMatchOfficial'", CardView.class);
    target.officialRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_official, "field 'officialRecyclerView'", RecyclerView.class);
    target.cardMatchNotes = Utils.findRequiredViewAsType(source, R.id.cardMatchNotes, "field 'cardMatchNotes'", CardView.class);
    target.cardCommentary = Utils.findRequiredViewAsType(source, R.id.cardCommentary, "field 'cardCommentary'", CardView.class);
    target.layMatchDetail = Utils.findRequiredViewAsType(source, R.id.layMatchDetail, "field 'layMatchDetail'", LinearLayout.class);
    // The id here is recycle_Notes with a capital N; resource ids are case sensitive, so it must
    // match the layout exactly.
    target.notesRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_Notes, "field 'notesRecyclerView'", RecyclerView.class);
    // Field name and id differ here: sponsorName is filled from txtSponsorName.
    target.sponsorName = Utils.findRequiredViewAsType(source, R.id.txtSponsorName, "field 'sponsorName'", TextView.class);
    // Looked up as a plain View first, so one object serves both as the cast field and as the
    // click source; the description covers both roles for the error text.
    view = Utils.findRequiredView(source, R.id.tvPinScore, "field 'tvPinScore' and method 'onPinMatchScoreClicked'");
    target.tvPinScore = Utils.castView(view, R.id.tvPinScore, "field 'tvPinScore'", TextView.class);
    // Stored before the listener is attached so unbind can later reach this same view.
    pinScoreView = view;
    // The debouncing listener drops a click that lands before the previous click's reset has run
    // on the main thread; onPinMatchScoreClicked takes no argument, so the clicked view is not
    // passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPinMatchScoreClicked();
      }
    });
    // Same pattern as the pin-score view: cast into the field, kept in playerOfTheMatchView, then
    // given a debounced listener.
    view = Utils.findRequiredView(source, R.id.tvHowPlayerOfTheMatch, "field 'tvHowPlayerOfTheMatch' and method 'onPlayerOfTheMatchClicked'");
    target.tvHowPlayerOfTheMatch = Utils.castView(view, R.id.tvHowPlayerOfTheMatch, "field 'tvHowPlayerOfTheMatch'", TextView.class);
    playerOfTheMatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener holds the captured fragment, so it keeps calling into it until unbind
        // removes it.
        target.onPlayerOfTheMatchClicked();
      }
    });
    // The remaining lookups have no listeners and are released only by the field nulling in
    // unbind.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.txt_error = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txt_error'", TextView.class);
    target.layBatBowl = Utils.findRequiredViewAsType(source, R.id.layBatBowl, "field 'layBatBowl'", LinearLayout.class);
    target.cardBestPerform = Utils.findRequiredViewAsType(source, R.id.cardBestPerform, "field 'cardBestPerform'", CardView.class);
    target.cardPlayerOfMatch = Utils.findRequiredViewAsType(source, R.id.cardPlayerOfMatch, "field 'cardPlayerOfMatch'", CardView.class);
    target.layStreaming = Utils.findRequiredViewAsType(source, R.id.layStreaming, "field 'layStreaming'", RelativeLayout.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.ivPlay, "field 'ivPlay'", ImageView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.tvTossDetail = Utils.findRequiredViewAsType(source, R.id.tvTossDetail, "field 'tvTossDetail'", TextView.class);
    target.tvTeamAName = Utils.findRequiredViewAsType(source, R.id.tvTeamAName, "field 'tvTeamAName'", TextView.class);
    // Each team has two score views and two over views, numbered 1 and 2, each bound separately;
    // adding another needs a binding here and a matching null in unbind.
    target.tvTeamAScore1 = Utils.findRequiredViewAsType(source, R.id.tvTeamAScore1, "field 'tvTeamAScore1'", TextView.class);
    target.tvTeamAOver1 = Utils.findRequiredViewAsType(source, R.id.tvTeamAOver1, "field 'tvTeamAOver1'", TextView.class);
    target.tvTeamAScore2 = Utils.findRequiredViewAsType(source, R.id.tvTeamAScore2, "field 'tvTeamAScore2'", TextView.class);
    target.tvTeamAOver2 = Utils.findRequiredViewAsType(source, R.id.tvTeamAOver2, "field 'tvTeamAOver2'", TextView.class);
    target.tvTeamBName = Utils.findRequiredViewAsType(source, R.id.tvTeamBName, "field 'tvTeamBName'", TextView.class);
    target.tvTeamBScore1 = Utils.findRequiredViewAsType(source, R.id.tvTeamBScore1, "field 'tvTeamBScore1'", TextView.class);
    target.tvTeamBOver1 = Utils.findRequiredViewAsType(source, R.id.tvTeamBOver1, "field 'tvTeamBOver1'", TextView.class);
    target.tvTeamBScore2 = Utils.findRequiredViewAsType(source, R.id.tvTeamBScore2, "field 'tvTeamBScore2'", TextView.class);
    target.tvTeamBOver2 = Utils.findRequiredViewAsType(source, R.id.tvTeamBOver2, "field 'tvTeamBOver2'", TextView.class);
    target.cardCloseOfPlay = Utils.findRequiredViewAsType(source, R.id.cardCloseOfPlay, "field 'cardCloseOfPlay'", CardView.class);
    target.closeOfPlayRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_closeOfPlay, "field 'closeOfPlayRecyclerView'", RecyclerView.class);
    target.tvTotalViews = Utils.findRequiredViewAsType(source, R.id.tvTotalViews, "field 'tvTotalViews'", TextView.class);
    target.tvLiveViews = Utils.findRequiredViewAsType(source, R.id.tvLiveViews, "field 'tvLiveViews'", TextView.class);
    target.layLiveViews = Utils.findRequiredViewAsType(source, R.id.layLiveViews, "field 'layLiveViews'", LinearLayout.class);
    target.layViews = Utils.findRequiredViewAsType(source, R.id.layViews, "field 'layViews'", LinearLayout.class);
    // The id is recyclerSponsorsSummary, plural, while the field is recyclerSponsorSummary.
    target.recyclerSponsorSummary = Utils.findRequiredViewAsType(source, R.id.recyclerSponsorsSummary, "field 'recyclerSponsorSummary'", RecyclerView.class);
    // NestedScrollView here is the support-library class; a plain ScrollView in the layout would
    // fail the cast.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.tvCurrentRunRate = Utils.findRequiredViewAsType(source, R.id.tvCurrentRunRate, "field 'tvCurrentRunRate'", TextView.class);
    target.tvRROrProjectedScoreText = Utils.findRequiredViewAsType(source, R.id.tvRROrProjectedScoreText, "field 'tvRROrProjectedScoreText'", TextView.class);
    target.tvRROrProjectedScore = Utils.findRequiredViewAsType(source, R.id.tvRROrProjectedScore, "field 'tvRROrProjectedScore'", TextView.class);
    target.tvRPO = Utils.findRequiredViewAsType(source, R.id.tvRPO, "field 'tvRPO'", TextView.class);
    target.tvLast5OverRR = Utils.findRequiredViewAsType(source, R.id.tvLast5OverRR, "field 'tvLast5OverRR'", TextView.class);
    target.rtlRROrProjectedScore = Utils.findRequiredViewAsType(source, R.id.rtlRROrProjectedScore, "field 'rtlRROrProjectedScore'", RelativeLayout.class);
    target.ivRRDivider = Utils.findRequiredViewAsType(source, R.id.ivRRDivider, "field 'ivRRDivider'", ImageView.class);
    target.lnrShareView = Utils.findRequiredViewAsType(source, R.id.lnrShareView, "field 'lnrShareView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local so the field can be cleared before the fragment's fields are
    // nulled.
    SummaryFragment target = this.target;
    // A second unbind reaches this check with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field makes the fragment drop its references to the layout; fragment code
    // that reads them after this gets null. The fields are cleared in the same order the
    // constructor assigned them.
    target.mSwipeRefreshLayout = null;
    target.imgTeamA = null;
    target.imgTeamB = null;
    target.txtTeamA = null;
    target.txtTeamB = null;
    target.txtTeamAScore = null;
    target.txtTeamBScore = null;
    target.txtRecentOver = null;
    target.txtLastWkt = null;
    target.txtPtnrTitle = null;
    target.txtPtnr = null;
    target.txtRunRate = null;
    target.txtLastWktTitle = null;
    target.txtWinBy = null;
    target.txtComtry = null;
    target.txtMatchOver = null;
    target.txtBallType = null;
    target.tvMatchType = null;
    target.txtTeamARunRate = null;
    target.txtTeamBRunRate = null;
    target.txt_tournament = null;
    target.lnrBat = null;
    target.lnrBall = null;
    target.layBestBatsman = null;
    target.layBestBowler = null;
    target.lnrTeamAView = null;
    target.lnrTeamBView = null;
    target.commentaryRecyclerView = null;
    target.cvMatchStatus = null;
    target.relError = null;
    target.btnFullCommentary = null;
    target.btnViewInsights = null;
    target.cardMatchOfficial = null;
    target.officialRecyclerView = null;
    target.cardMatchNotes = null;
    target.cardCommentary = null;
    target.layMatchDetail = null;
    target.notesRecyclerView = null;
    target.sponsorName = null;
    // The two clickable fields are nulled like the rest, which is why their listeners are removed
    // below through the saved views.
    target.tvPinScore = null;
    target.tvHowPlayerOfTheMatch = null;
    target.progressBar = null;
    target.txt_error = null;
    target.layBatBowl = null;
    target.cardBestPerform = null;
    target.cardPlayerOfMatch = null;
    target.layStreaming = null;
    target.ivPlay = null;
    target.tvInfo = null;
    target.tvTossDetail = null;
    target.tvTeamAName = null;
    target.tvTeamAScore1 = null;
    target.tvTeamAOver1 = null;
    target.tvTeamAScore2 = null;
    target.tvTeamAOver2 = null;
    target.tvTeamBName = null;
    target.tvTeamBScore1 = null;
    target.tvTeamBOver1 = null;
    target.tvTeamBScore2 = null;
    target.tvTeamBOver2 = null;
    target.cardCloseOfPlay = null;
    target.closeOfPlayRecyclerView = null;
    target.tvTotalViews = null;
    target.tvLiveViews = null;
    target.layLiveViews = null;
    target.layViews = null;
    target.recyclerSponsorSummary = null;
    target.nestedScrollView = null;
    target.tvCurrentRunRate = null;
    target.tvRROrProjectedScoreText = null;
    target.tvRROrProjectedScore = null;
    target.tvRPO = null;
    target.tvLast5OverRR = null;
    target.rtlRROrProjectedScore = null;
    target.ivRRDivider = null;
    target.lnrShareView = null;

    // Removing each listener and then dropping the saved view stops further clicks from calling
    // into the fragment and releases the last view references this object holds.
    pinScoreView.setOnClickListener(null);
    pinScoreView = null;
    playerOfTheMatchView.setOnClickListener(null);
    playerOfTheMatchView = null;
  }
}
