/*
 * Looks up each of HeroesFragment's view fields by id in the given root view and casts it to the
 * field's type. unbind later clears all of them, so the fragment stops holding those views. The
 * binding must be created after the fragment's layout exists, and unbind may run only once.
 */
package com.norvirex.norvirex.scorecard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.android.view.Button;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

/**
 * Binds HeroesFragment's view fields by id; the fragment wires its own clicks.
 */
public class HeroesFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a second call.
   */
  private HeroesFragment target;

  public HeroesFragment_ViewBinding(HeroesFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws when the id is missing or the view has another
    // type; the string names the field in that error.
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tvShare, "field 'tvShare'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", ImageView.class);
    target.layShare = Utils.findRequiredViewAsType(source, R.id.layShare, "field 'layShare'", RelativeLayout.class);
    target.rel_progress = Utils.findRequiredViewAsType(source, R.id.rel_progress, "field 'rel_progress'", RelativeLayout.class);
    target.img_like = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'img_like'", ImageView.class);
    // btnEndorse is bound as a TextView and btnLike as an ImageView, so the layout views must have
    // those types.
    target.btnEndorse = Utils.findRequiredViewAsType(source, R.id.btnEndorse, "field 'btnEndorse'", TextView.class);
    target.btnLike = Utils.findRequiredViewAsType(source, R.id.btnLike, "field 'btnLike'", ImageView.class);
    target.layEndorse = Utils.findRequiredViewAsType(source, R.id.layEndorse, "field 'layEndorse'", RelativeLayout.class);
    target.layBottom = Utils.findRequiredViewAsType(source, R.id.layBottom, "field 'layBottom'", LinearLayout.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    // Kept as a plain View, with no cast.
    target.viewEmpty = Utils.findRequiredView(source, R.id.viewEmpty, "field 'viewEmpty'");
    target.btnChanHero = Utils.findRequiredViewAsType(source, R.id.btnChanHero, "field 'btnChanHero'", Button.class);
  }

  @Override
  public void unbind() {
    HeroesFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShare = null;
    target.ivShare = null;
    target.layShare = null;
    target.rel_progress = null;
    target.img_like = null;
    target.btnEndorse = null;
    target.btnLike = null;
    target.layEndorse = null;
    target.layBottom = null;
    target.tvDetail = null;
    target.tvTitle = null;
    target.ivImage = null;
    target.viewEmpty = null;
    target.btnChanHero = null;
  }
}
