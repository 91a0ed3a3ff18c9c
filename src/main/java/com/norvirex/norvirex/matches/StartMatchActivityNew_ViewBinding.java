/*
 * Connects an activity's layout views to fields on a StartMatchActivityNew and routes their clicks
 * to its methods, then tears that wiring down again. The constructor searches the source hierarchy
 * for each resource id, casts the result to the field's type and stores it on the target. For each
 * clickable view it also keeps the raw View in a private field and attaches a listener that
 * forwards to a target method. unbind clears every target field and detaches those listeners, and
 * works only once per instance.
 */
package com.norvirex.norvirex.matches;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvirex.android.view.Button;
import de.hdodenhof.circleimageview.CircleImageView;
import com.norvirex.android.view.EditText;
import com.norvirex.android.view.RadioButton;
import com.norvirex.android.view.Switch;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

/**
 * Owns exactly one target from construction until unbind, and the nulled target field is the only
 * marker that the bindings have been released.
 */
public class StartMatchActivityNew_ViewBinding implements Unbinder {
  /**
   * Non-null between the constructor and the first unbind call; unbind checks it to reject a
   * second call.
   */
  private StartMatchActivityNew target;

  /**
   * Raw reference kept apart from target.etDateTime because unbind nulls the target's fields
   * before it removes listeners, so it cannot reach the view through the target at that point.
   */
  private View viewEtDateOrTime;

  /**
   * Like the other view fields below, this holds a view that received a click listener, so unbind
   * can detach it; views bound without listeners get no such field.
   */
  private View viewCvTeamA;

  private View viewCvTeamB;

  private View viewCvTeamA1;

  private View viewCvTeamB1;

  private View viewTvTeamASquad;

  private View viewTvTeamBSquad;

  private View viewTvTeamASquad1;

  private View viewTvTeamBSquad1;

  private View viewBtnNext;

  private View viewBtnSaveForLater;

  private View viewBtnMatchOfficial;

  /**
   * Every lookup is required. If source lacks an id or the view has an unexpected type, the
   * ButterKnife Utils call throws and the description string names the field, so layout and
   * activity must stay in step.
   */
  public StartMatchActivityNew_ViewBinding(StartMatchActivityNew target, View source) {
    this.target = target;

    // Reused as a scratch slot for each clickable view: it is reassigned before every listener is
    // attached, and each private field captures its current value.
    View view;
    // findRequiredViewAsType does lookup and cast in one call; it suits views that only need a
    // field and no listener.
    target.etOvers = Utils.findRequiredViewAsType(source, R.id.etOvers, "field 'etOvers'", EditText.class);
    // The field name and the layout id differ here (acGround and atGround, acCityOrTown and
    // atCityTown), so renaming either one means editing this line.
    target.acGround = Utils.findRequiredViewAsType(source, R.id.atGround, "field 'acGround'", AutoCompleteTextView.class);
    target.acCityOrTown = Utils.findRequiredViewAsType(source, R.id.atCityTown, "field 'acCityOrTown'", AutoCompleteTextView.class);
    // Lookup and cast are split into two calls for clickable views, because the uncast View is
    // needed both for the listener and for the private field.
    view = Utils.findRequiredView(source, R.id.etDateOrTime, "field 'etDateTime' and method 'etDateOrTime'");
    target.etDateTime = Utils.castView(view, R.id.etDateOrTime, "field 'etDateTime'", EditText.class);
    viewEtDateOrTime = view;
    // A DebouncingOnClickListener ignores a click that arrives before the main thread has finished
    // with the previous one, so a quick double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view through, which is the only way the handler can tell which of
        // several views sharing it was tapped.
        target.etDateOrTime(v);
      }
    });
    target.imgTeamA = Utils.findRequiredViewAsType(source, R.id.imgTeamA, "field 'imgTeamA'", CircleImageView.class);
    // cvTeamA and cvTeamA1 both call selectTeamAClick, so that method must work whichever of the
    // two views was clicked.
    view = Utils.findRequiredView(source, R.id.cvTeamA, "field 'cvTeamA' and method 'selectTeamAClick'");
    target.cvTeamA = Utils.castView(view, R.id.cvTeamA, "field 'cvTeamA'", CircleImageView.class);
    viewCvTeamA = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectTeamAClick(v);
      }
    });
    // cvTeamB and cvTeamB1 share selectTeamBClick in the same way that the two A views share their
    // handler.
    view = Utils.findRequiredView(source, R.id.cvTeamB, "field 'cvTeamB' and method 'selectTeamBClick'");
    target.cvTeamB = Utils.castView(view, R.id.cvTeamB, "field 'cvTeamB'", CircleImageView.class);
    viewCvTeamB = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectTeamBClick(v);
      }
    });
    target.imgTeamB = Utils.findRequiredViewAsType(source, R.id.imgTeamB, "field 'imgTeamB'", CircleImageView.class);
    // The four plus icons are bound as plain ImageView while the team and captain images are
    // CircleImageView; the layout must use these types or the cast fails.
    target.imgPlusA = Utils.findRequiredViewAsType(source, R.id.imgPlusA, "field 'imgPlusA'", ImageView.class);
    target.imgPlusB = Utils.findRequiredViewAsType(source, R.id.imgPlusB, "field 'imgPlusB'", ImageView.class);
    target.imgPlusA1 = Utils.findRequiredViewAsType(source, R.id.imgPlusA1, "field 'imgPlusA1'", ImageView.class);
    target.imgPlusB1 = Utils.findRequiredViewAsType(source, R.id.imgPlusB1, "field 'imgPlusB1'", ImageView.class);
    target.imgCaptainTeamA = Utils.findRequiredViewAsType(source, R.id.imgCaptainTeamA, "field 'imgCaptainTeamA'", CircleImageView.class);
    target.imgCaptainTeamA1 = Utils.findRequiredViewAsType(source, R.id.imgCaptainTeamA1, "field 'imgCaptainTeamA1'", CircleImageView.class);
    target.imgCaptainTeamB = Utils.findRequiredViewAsType(source, R.id.imgCaptainTeamB, "field 'imgCaptainTeamB'", CircleImageView.class);
    target.imgCaptainTeamB1 = Utils.findRequiredViewAsType(source, R.id.imgCaptainTeamB1, "field 'imgCaptainTeamB1'", CircleImageView.class);
    target.imgTeamA1 = Utils.findRequiredViewAsType(source, R.id.imgTeamA1, "field 'imgTeamA1'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.cvTeamA1, "field 'cvTeamA1' and method 'selectTeamAClick'");
    target.cvTeamA1 = Utils.castView(view, R.id.cvTeamA1, "field 'cvTeamA1'", CircleImageView.class);
    viewCvTeamA1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectTeamAClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvTeamB1, "field 'cvTeamB1' and method 'selectTeamBClick'");
    target.cvTeamB1 = Utils.castView(view, R.id.cvTeamB1, "field 'cvTeamB1'", CircleImageView.class);
    viewCvTeamB1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectTeamBClick(v);
      }
    });
    target.imgTeamB1 = Utils.findRequiredViewAsType(source, R.id.imgTeamB1, "field 'imgTeamB1'", CircleImageView.class);
    target.tvTeamA = Utils.findRequiredViewAsType(source, R.id.tvTeamA, "field 'tvTeamA'", TextView.class);
    // tvTeamASquad and tvTeamASquad1 both forward to btnPlayingSquadForTeamA, matching the paired
    // team views above.
    view = Utils.findRequiredView(source, R.id.tvTeamASquad, "field 'tvTeamASquad' and method 'btnPlayingSquadForTeamA'");
    target.tvTeamASquad = Utils.castView(view, R.id.tvTeamASquad, "field 'tvTeamASquad'", TextView.class);
    viewTvTeamASquad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnPlayingSquadForTeamA(v);
      }
    });
    // tvTeamBSquad and tvTeamBSquad1 both go to btnPlayingSquadForTeamB, so one handler serves
    // both views.
    view = Utils.findRequiredView(source, R.id.tvTeamBSquad, "field 'tvTeamBSquad' and method 'btnPlayingSquadForTeamB'");
    target.tvTeamBSquad = Utils.castView(view, R.id.tvTeamBSquad, "field 'tvTeamBSquad'", TextView.class);
    viewTvTeamBSquad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnPlayingSquadForTeamB(v);
      }
    });
    target.tvTeamB = Utils.findRequiredViewAsType(source, R.id.tvTeamB, "field 'tvTeamB'", TextView.class);
    target.tvTeamA1 = Utils.findRequiredViewAsType(source, R.id.tvTeamA1, "field 'tvTeamA1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTeamASquad1, "field 'tvTeamASquad1' and method 'btnPlayingSquadForTeamA'");
    target.tvTeamASquad1 = Utils.castView(view, R.id.tvTeamASquad1, "field 'tvTeamASquad1'", TextView.class);
    viewTvTeamASquad1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnPlayingSquadForTeamA(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTeamBSquad1, "field 'tvTeamBSquad1' and method 'btnPlayingSquadForTeamB'");
    target.tvTeamBSquad1 = Utils.castView(view, R.id.tvTeamBSquad1, "field 'tvTeamBSquad1'", TextView.class);
    viewTvTeamBSquad1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnPlayingSquadForTeamB(v);
      }
    });
    target.tvTeamB1 = Utils.findRequiredViewAsType(source, R.id.tvTeamB1, "field 'tvTeamB1'", TextView.class);
    // The field and the handler method share the name btnNext, but the field holds the Button and
    // the method runs on click.
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'btnNext'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnNext(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSaveForLater, "field 'btnSaveForLater' and method 'btnSaveForLater'");
    target.btnSaveForLater = Utils.castView(view, R.id.btnSaveForLater, "field 'btnSaveForLater'", Button.class);
    viewBtnSaveForLater = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike every other handler here, btnSaveForLater is called with no argument, so the
        // clicked view is not passed on.
        target.btnSaveForLater();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMatchOfficial, "field 'btnMatchOfficial' and method 'btnMatchOfficial'");
    target.btnMatchOfficial = Utils.castView(view, R.id.btnMatchOfficial, "field 'btnMatchOfficial'", Button.class);
    viewBtnMatchOfficial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnMatchOfficial(v);
      }
    });
    // From here on every view is bound without a listener. unbind therefore only nulls these
    // fields, and they need no private reference.
    target.layoutMatchData = Utils.findRequiredViewAsType(source, R.id.layoutMatchData, "field 'layoutMatchData'", LinearLayout.class);
    target.layoutButtonSaveOrNext = Utils.findRequiredViewAsType(source, R.id.layoutButtonSaveOrNext, "field 'layoutButtonSaveOrNext'", LinearLayout.class);
    // The radio buttons are bound one by one; nothing here groups them or reads their checked
    // state, so that is left to the target.
    target.rbTennis = Utils.findRequiredViewAsType(source, R.id.rbTennis, "field 'rbTennis'", RadioButton.class);
    target.rbLeather = Utils.findRequiredViewAsType(source, R.id.rbLeather, "field 'rbLeather'", RadioButton.class);
    target.rbOther = Utils.findRequiredViewAsType(source, R.id.rbOther, "field 'rbOther'", RadioButton.class);
    target.rbOneInning = Utils.findRequiredViewAsType(source, R.id.rbOneInning, "field 'rbOneInning'", RadioButton.class);
    target.rbTwoInning = Utils.findRequiredViewAsType(source, R.id.rbTwoInning, "field 'rbTwoInning'", RadioButton.class);
    target.ilOvers = Utils.findRequiredViewAsType(source, R.id.ilOvers, "field 'ilOvers'", TextInputLayout.class);
    // The paired A1/A2 and B1/B2 layouts and the two VS views are bound separately, so target code
    // can show or hide each one on its own.
    target.layTeamA1 = Utils.findRequiredViewAsType(source, R.id.layTeamA1, "field 'layTeamA1'", FrameLayout.class);
    target.layTeamA2 = Utils.findRequiredViewAsType(source, R.id.layTeamA2, "field 'layTeamA2'", FrameLayout.class);
    target.layTeamB1 = Utils.findRequiredViewAsType(source, R.id.layTeamB1, "field 'layTeamB1'", FrameLayout.class);
    target.layTeamB2 = Utils.findRequiredViewAsType(source, R.id.layTeamB2, "field 'layTeamB2'", FrameLayout.class);
    target.viewVS = Utils.findRequiredViewAsType(source, R.id.viewVS, "field 'viewVS'", RelativeLayout.class);
    target.viewVS2 = Utils.findRequiredViewAsType(source, R.id.viewVS2, "field 'viewVS2'", RelativeLayout.class);
    target.layTeamNameA1 = Utils.findRequiredViewAsType(source, R.id.layTeamNameA1, "field 'layTeamNameA1'", LinearLayout.class);
    target.layTeamNameA2 = Utils.findRequiredViewAsType(source, R.id.layTeamNameA2, "field 'layTeamNameA2'", LinearLayout.class);
    target.layTeamNameB1 = Utils.findRequiredViewAsType(source, R.id.layTeamNameB1, "field 'layTeamNameB1'", LinearLayout.class);
    target.layTeamNameB2 = Utils.findRequiredViewAsType(source, R.id.layTeamNameB2, "field 'layTeamNameB2'", LinearLayout.class);
    // The two switches are bound without change listeners, so the target must read their state
    // itself.
    target.switchNoBallRunCount = Utils.findRequiredViewAsType(source, R.id.switchNoBallRunCount, "field 'switchNoBallRunCount'", Switch.class);
    target.switchWagon = Utils.findRequiredViewAsType(source, R.id.switchWagon, "field 'switchWagon'", Switch.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields can still be cleared after this.target has been nulled on
    // the next lines.
    StartMatchActivityNew target = this.target;
    // A second unbind, or one after a failed constructor, finds target null and throws instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before any field is cleared, so even if a later step throws, a retry is rejected
    // rather than run on a half-cleared target.
    this.target = null;

    // Nulling every bound field drops the target's references to its views, so none of them stays
    // usable through the target after unbind.
    target.etOvers = null;
    target.acGround = null;
    target.acCityOrTown = null;
    target.etDateTime = null;
    target.imgTeamA = null;
    target.cvTeamA = null;
    target.cvTeamB = null;
    target.imgTeamB = null;
    target.imgPlusA = null;
    target.imgPlusB = null;
    target.imgPlusA1 = null;
    target.imgPlusB1 = null;
    target.imgCaptainTeamA = null;
    target.imgCaptainTeamA1 = null;
    target.imgCaptainTeamB = null;
    target.imgCaptainTeamB1 = null;
    target.imgTeamA1 = null;
    target.cvTeamA1 = null;
    target.cvTeamB1 = null;
    target.imgTeamB1 = null;
    target.tvTeamA = null;
    target.tvTeamASquad = null;
    target.tvTeamBSquad = null;
    target.tvTeamB = null;
    target.tvTeamA1 = null;
    target.tvTeamASquad1 = null;
    target.tvTeamBSquad1 = null;
    target.tvTeamB1 = null;
    target.btnNext = null;
    target.btnSaveForLater = null;
    target.btnMatchOfficial = null;
    target.layoutMatchData = null;
    target.layoutButtonSaveOrNext = null;
    target.rbTennis = null;
    target.rbLeather = null;
    target.rbOther = null;
    target.rbOneInning = null;
    target.rbTwoInning = null;
    target.ilOvers = null;
    target.layTeamA1 = null;
    target.layTeamA2 = null;
    target.layTeamB1 = null;
    target.layTeamB2 = null;
    target.viewVS = null;
    target.viewVS2 = null;
    target.layTeamNameA1 = null;
    target.layTeamNameA2 = null;
    target.layTeamNameB1 = null;
    target.layTeamNameB2 = null;
    target.switchNoBallRunCount = null;
    target.switchWagon = null;

    // Each anonymous listener captures target, so replacing it with null stops the view from
    // holding the activity through its listener.
    viewEtDateOrTime.setOnClickListener(null);
    // The private reference is nulled as well, so this binding object no longer holds the view
    // either.
    viewEtDateOrTime = null;
    viewCvTeamA.setOnClickListener(null);
    viewCvTeamA = null;
    viewCvTeamB.setOnClickListener(null);
    viewCvTeamB = null;
    viewCvTeamA1.setOnClickListener(null);
    viewCvTeamA1 = null;
    viewCvTeamB1.setOnClickListener(null);
    viewCvTeamB1 = null;
    viewTvTeamASquad.setOnClickListener(null);
    viewTvTeamASquad = null;
    viewTvTeamBSquad.setOnClickListener(null);
    viewTvTeamBSquad = null;
    viewTvTeamASquad1.setOnClickListener(null);
    viewTvTeamASquad1 = null;
    viewTvTeamBSquad1.setOnClickListener(null);
    viewTvTeamBSquad1 = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewBtnSaveForLater.setOnClickListener(null);
    viewBtnSaveForLater = null;
    // The last listener is removed; after this neither the binding nor any listener it set keeps a
    // link between the views and the target.
    viewBtnMatchOfficial.setOnClickListener(null);
    viewBtnMatchOfficial = null;
  }
}
