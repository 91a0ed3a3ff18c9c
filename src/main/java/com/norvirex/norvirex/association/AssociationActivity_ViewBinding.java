/*
 * Connects AssociationActivity's annotated view fields to the views in its layout: the constructor
 * looks each one up by id in the given source view and assigns it, and unbind nulls them all so
 * the activity stops holding the views.
 */
package com.norvirex.norvirex.association;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.jcc.R;

public class AssociationActivity_ViewBinding implements Unbinder {
  private AssociationActivity target;

  public AssociationActivity_ViewBinding(AssociationActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field through the description string
    // when the id is missing from the layout or the view has the wrong type.
    target.mainRel = Utils.findRequiredViewAsType(source, R.id.mainLayoutForTab, "field 'mainRel'", RelativeLayout.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btnRetry, "field 'btnRetry'", Button.class);
    target.vHide = Utils.findRequiredView(source, R.id.layoutNoInternet, "field 'vHide'");
    target.pagerAssociation = Utils.findRequiredViewAsType(source, R.id.pagerNews, "field 'pagerAssociation'", ViewPager.class);
    target.tabLayoutAssociation = Utils.findRequiredViewAsType(source, R.id.tabLayoutTournament, "field 'tabLayoutAssociation'", TabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    AssociationActivity target = this.target;
    // A second unbind fails at once because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainRel = null;
    target.btnRetry = null;
    target.vHide = null;
    target.pagerAssociation = null;
    target.tabLayoutAssociation = null;
    target.toolbar = null;
  }
}
