/*
 * Connects InviteeCountFragment to its inflated layout. It looks up the four text views by id and
 * stores them in the fragment's fields, and it routes taps on the close and done buttons to the
 * fragment's handler methods. It keeps the two button views so that unbind can detach their
 * listeners and then release every reference.
 */
package com.norvirex.norvirex.tournament;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

public class InviteeCountFragment_ViewBinding implements Unbinder {
  private InviteeCountFragment target;

  private View btnCloseView;

  private View btnDoneView;

  /**
   * Each lookup throws if the id is missing from source or the view has the wrong type, so the
   * layout must contain all six ids.
   */
  public InviteeCountFragment_ViewBinding(final InviteeCountFragment target, View source) {
    this.target = target;

    View view;
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'btnClose'");
    btnCloseView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap calls btnClose only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnClose(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDone, "method 'btnDone'");
    btnDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnDone(clickedView);
      }
    });
  }

  /**
   * May be called only once per binding; nulling target first makes a second call fail with
   * "Bindings already cleared." instead of touching released views.
   */
  @Override
  public void unbind() {
    InviteeCountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDetail = null;
    target.tvCount = null;
    target.tvTitle = null;
    target.tvInfo = null;

    // Listeners are removed before the button references are dropped, so the button views no
    // longer call back into the fragment.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    btnDoneView.setOnClickListener(null);
    btnDoneView = null;
  }
}
