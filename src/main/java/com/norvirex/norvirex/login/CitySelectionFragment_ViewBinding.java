/*
 * Binds the country spinner and the city field of CitySelectionFragment, and routes clicks on the
 * Done and Close buttons to its btnAllBadges and btnBack methods. The two button views are kept in
 * fields so unbind can remove their listeners. unbind also nulls the bound fields and may run only
 * once.
 */
package com.norvirex.norvirex.login;

import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.AutoCompleteTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvirex.jcc.R;

public class CitySelectionFragment_ViewBinding implements Unbinder {
  private CitySelectionFragment target;

  /**
   * Held only so unbind can detach the click listeners it set.
   */
  private View doneView;
  private View closeView;

  public CitySelectionFragment_ViewBinding(final CitySelectionFragment target, View source) {
    this.target = target;

    View view;
    target.spCountryPicker = Utils.findRequiredViewAsType(source, R.id.spCountryPicker, "field 'spCountryPicker'", AppCompatSpinner.class);
    target.atCityTown = Utils.findRequiredViewAsType(source, R.id.atCityTown, "field 'atCityTown'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.btnDone, "method 'btnAllBadges'");
    doneView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself on the
    // main thread. A quick double tap on Done therefore runs btnAllBadges once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnAllBadges(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'btnBack'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnBack(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CitySelectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spCountryPicker = null;
    target.atCityTown = null;

    // Removing the listeners drops the anonymous classes that reference the fragment.
    doneView.setOnClickListener(null);
    doneView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
