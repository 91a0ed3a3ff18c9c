/*
 * Binds the views of a BoundaryTrackerFragment layout onto that fragment's fields and later clears
 * them. The constructor finds each view by resource id under the given root, casts it to the
 * field's type and writes it straight into the fragment. unbind nulls the same fields. The binding
 * keeps hold of the fragment only from construction until unbind, and unbind works once: a second
 * call throws.
 */
package com.norvirex.norvirex.tournament;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

public class BoundaryTrackerFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. A non-null value marks the bindings as live, and unbind sets it to
   * null.
   */
  private BoundaryTrackerFragment target;

  /**
   * source must be the inflated root that holds every id below. ButterKnife throws
   * IllegalStateException, naming the quoted field, when a required view is missing or has the
   * wrong type. The fields are written directly, so they must be visible from this package in the
   * fragment.
   */
  public BoundaryTrackerFragment_ViewBinding(BoundaryTrackerFragment target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // Looked up without a target type, so viewEmpty stays a plain View and only its presence is
    // checked.
    target.viewEmpty = Utils.findRequiredView(source, R.id.viewEmpty, "field 'viewEmpty'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.spinnerFilter = Utils.findRequiredViewAsType(source, R.id.spinnerFilter, "field 'spinnerFilter'", Spinner.class);
    // The five tv4sDigit views and layFour are bound as one group. The tv6sDigit views and laySix
    // below mirror it with the 6s ids. The order of lookups doesn't matter, since each is
    // independent.
    target.tv4sDigit1 = Utils.findRequiredViewAsType(source, R.id.tv4sDigit1, "field 'tv4sDigit1'", TextView.class);
    target.tv4sDigit2 = Utils.findRequiredViewAsType(source, R.id.tv4sDigit2, "field 'tv4sDigit2'", TextView.class);
    target.tv4sDigit3 = Utils.findRequiredViewAsType(source, R.id.tv4sDigit3, "field 'tv4sDigit3'", TextView.class);
    target.tv4sDigit4 = Utils.findRequiredViewAsType(source, R.id.tv4sDigit4, "field 'tv4sDigit4'", TextView.class);
    target.tv4sDigit5 = Utils.findRequiredViewAsType(source, R.id.tv4sDigit5, "field 'tv4sDigit5'", TextView.class);
    target.layFour = Utils.findRequiredViewAsType(source, R.id.layFour, "field 'layFour'", LinearLayout.class);
    target.tv6sDigit1 = Utils.findRequiredViewAsType(source, R.id.tv6sDigit1, "field 'tv6sDigit1'", TextView.class);
    target.tv6sDigit2 = Utils.findRequiredViewAsType(source, R.id.tv6sDigit2, "field 'tv6sDigit2'", TextView.class);
    target.tv6sDigit3 = Utils.findRequiredViewAsType(source, R.id.tv6sDigit3, "field 'tv6sDigit3'", TextView.class);
    target.tv6sDigit4 = Utils.findRequiredViewAsType(source, R.id.tv6sDigit4, "field 'tv6sDigit4'", TextView.class);
    target.tv6sDigit5 = Utils.findRequiredViewAsType(source, R.id.tv6sDigit5, "field 'tv6sDigit5'", TextView.class);
    target.laySix = Utils.findRequiredViewAsType(source, R.id.laySix, "field 'laySix'", LinearLayout.class);
    target.layLastFour = Utils.findRequiredViewAsType(source, R.id.layLastFour, "field 'layLastFour'", LinearLayout.class);
    target.layLastSix = Utils.findRequiredViewAsType(source, R.id.layLastSix, "field 'layLastSix'", LinearLayout.class);
    target.ivPlayerFour = Utils.findRequiredViewAsType(source, R.id.ivPlayerFour, "field 'ivPlayerFour'", CircleImageView.class);
    target.ivPlayerSix = Utils.findRequiredViewAsType(source, R.id.ivPlayerSix, "field 'ivPlayerSix'", CircleImageView.class);
    target.tvPlayerNameFour = Utils.findRequiredViewAsType(source, R.id.tvPlayerNameFour, "field 'tvPlayerNameFour'", TextView.class);
    target.tvPlayerNameSix = Utils.findRequiredViewAsType(source, R.id.tvPlayerNameSix, "field 'tvPlayerNameSix'", TextView.class);
    target.tvTeamNameSix = Utils.findRequiredViewAsType(source, R.id.tvTeamNameSix, "field 'tvTeamNameSix'", TextView.class);
    target.tvTeamNameFour = Utils.findRequiredViewAsType(source, R.id.tvTeamNameFour, "field 'tvTeamNameFour'", TextView.class);
    // Three RecyclerViews are bound here, but adapters and layout managers are not set; that is
    // left to the fragment.
    target.recycle_4s = Utils.findRequiredViewAsType(source, R.id.recycle_4s, "field 'recycle_4s'", RecyclerView.class);
    target.recycle_6s = Utils.findRequiredViewAsType(source, R.id.recycle_6s, "field 'recycle_6s'", RecyclerView.class);
    target.recycle_teams = Utils.findRequiredViewAsType(source, R.id.recycle_teams, "field 'recycle_teams'", RecyclerView.class);
    target.layData = Utils.findRequiredViewAsType(source, R.id.layData, "field 'layData'", LinearLayout.class);
    // The resource id is spelled nestedScroolView while the field is nestedScrollView. The lookup
    // goes only by the id, and the quoted text only labels error messages, so the layout id must
    // keep this exact spelling.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScroolView, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    // The fragment is copied to a local and the field cleared before any view is released. A
    // repeated call therefore finds null and throws instead of touching the fragment again.
    BoundaryTrackerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields the constructor set, so the fragment keeps no references to views
    // from a destroyed layout. Any field added to the constructor needs a matching line here.
    target.progressBar = null;
    target.viewEmpty = null;
    target.tvTitle = null;
    target.tvDetail = null;
    target.ivImage = null;
    target.spinnerFilter = null;
    target.tv4sDigit1 = null;
    target.tv4sDigit2 = null;
    target.tv4sDigit3 = null;
    target.tv4sDigit4 = null;
    target.tv4sDigit5 = null;
    target.layFour = null;
    target.tv6sDigit1 = null;
    target.tv6sDigit2 = null;
    target.tv6sDigit3 = null;
    target.tv6sDigit4 = null;
    target.tv6sDigit5 = null;
    target.laySix = null;
    target.layLastFour = null;
    target.layLastSix = null;
    target.ivPlayerFour = null;
    target.ivPlayerSix = null;
    target.tvPlayerNameFour = null;
    target.tvPlayerNameSix = null;
    target.tvTeamNameSix = null;
    target.tvTeamNameFour = null;
    target.recycle_4s = null;
    target.recycle_6s = null;
    target.recycle_teams = null;
    target.layData = null;
    target.nestedScrollView = null;
  }
}
