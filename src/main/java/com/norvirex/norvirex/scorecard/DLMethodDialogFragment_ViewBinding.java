/*
 * Connects a DLMethodDialogFragment to its inflated layout. The constructor looks up each view by
 * resource id and stores it in the fragment's fields. It also sends taps on the two team views and
 * on the continue and end views to the fragment methods of the same names. unbind undoes this: it
 * clears every field and detaches the four click listeners. It can run once per binding, and
 * afterwards the fragment's view fields are null.
 */
package com.norvirex.norvirex.scorecard;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvirex.android.view.Button;
import com.norvirex.android.view.CheckBox;
import com.norvirex.android.view.EditText;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

public class DLMethodDialogFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being filled. unbind sets this to null, and that is how a second unbind call is
   * detected.
   */
  private DLMethodDialogFragment target;

  /**
   * The clickable views are kept here as well as on the fragment, so unbind can still detach their
   * listeners after it has nulled the fragment's fields.
   */
  private View team1View;

  private View team2View;

  private View continueView;

  private View endView;

  public DLMethodDialogFragment_ViewBinding(final DLMethodDialogFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the given class. The quoted
    // text names the field in that error message.
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btnOk, "field 'btnOk'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
    target.tvInfoMsgCont = Utils.findRequiredViewAsType(source, R.id.tvInfoMsgCont, "field 'tvInfoMsgCont'", TextView.class);
    target.tvInfoMsgEnd = Utils.findRequiredViewAsType(source, R.id.tvInfoMsgEnd, "field 'tvInfoMsgEnd'", TextView.class);
    target.layRunCont = Utils.findRequiredViewAsType(source, R.id.layRunCont, "field 'layRunCont'", LinearLayout.class);
    target.layContinueMain = Utils.findRequiredViewAsType(source, R.id.layContinueMain, "field 'layContinueMain'", LinearLayout.class);
    target.edtRunsCont = Utils.findRequiredViewAsType(source, R.id.edtRunsCont, "field 'edtRunsCont'", EditText.class);
    target.edtRunsEnd = Utils.findRequiredViewAsType(source, R.id.edtRunsEnd, "field 'edtRunsEnd'", EditText.class);
    target.edtOversCont = Utils.findRequiredViewAsType(source, R.id.edtOversCont, "field 'edtOversCont'", EditText.class);
    target.edtOversEnd = Utils.findRequiredViewAsType(source, R.id.edtOversEnd, "field 'edtOversEnd'", EditText.class);
    target.layEndSecond = Utils.findRequiredViewAsType(source, R.id.layEndSecond, "field 'layEndSecond'", LinearLayout.class);
    target.layEndFirst = Utils.findRequiredViewAsType(source, R.id.layEndFirst, "field 'layEndFirst'", LinearLayout.class);
    target.layEndMain = Utils.findRequiredViewAsType(source, R.id.layEndMain, "field 'layEndMain'", LinearLayout.class);
    target.layTeams = Utils.findRequiredViewAsType(source, R.id.layTeams, "field 'layTeams'", LinearLayout.class);
    target.layWinRun = Utils.findRequiredViewAsType(source, R.id.layWinRun, "field 'layWinRun'", LinearLayout.class);
    target.cbTie = Utils.findRequiredViewAsType(source, R.id.cbTie, "field 'cbTie'", CheckBox.class);
    // Plain findRequiredView is enough because the field is typed as View. The description names
    // both the field and the click method, since this one view serves both.
    view = Utils.findRequiredView(source, R.id.viewTeam1, "field 'viewTeam1' and method 'viewTeam1'");
    target.viewTeam1 = view;
    team1View = view;
    // DebouncingOnClickListener drops clicks that follow the first one before the main thread's
    // next message, so a quick double tap calls viewTeam1 only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewTeam1(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewTeam2, "field 'viewTeam2' and method 'viewTeam2'");
    target.viewTeam2 = view;
    team2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewTeam2(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewContinue, "field 'viewContinue' and method 'viewContinue'");
    target.viewContinue = view;
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewContinue(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewEnd, "field 'viewEnd' and method 'viewEnd'");
    target.viewEnd = view;
    endView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewEnd(clicked);
      }
    });
    target.edtRunsWin = Utils.findRequiredViewAsType(source, R.id.edtRunsWin, "field 'edtRunsWin'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the fragment's views are released.
    DLMethodDialogFragment target = this.target;
    // A second call finds target null and fails at once, before it touches any listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnOk = null;
    target.btnCancel = null;
    target.tvInfoMsgCont = null;
    target.tvInfoMsgEnd = null;
    target.layRunCont = null;
    target.layContinueMain = null;
    target.edtRunsCont = null;
    target.edtRunsEnd = null;
    target.edtOversCont = null;
    target.edtOversEnd = null;
    target.layEndSecond = null;
    target.layEndFirst = null;
    target.layEndMain = null;
    target.layTeams = null;
    target.layWinRun = null;
    target.cbTie = null;
    target.viewTeam1 = null;
    target.viewTeam2 = null;
    target.viewContinue = null;
    target.viewEnd = null;
    target.edtRunsWin = null;
    target.tvTitle = null;

    // Removing the listeners drops the anonymous classes' references to the fragment, so these
    // views no longer keep it reachable.
    team1View.setOnClickListener(null);
    team1View = null;
    team2View.setOnClickListener(null);
    team2View = null;
    continueView.setOnClickListener(null);
    continueView = null;
    endView.setOnClickListener(null);
    endView = null;
  }
}
