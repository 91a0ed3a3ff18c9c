/*
 * Binds the chat screen's views to fields of a MatchChatActivity and clears them again. The
 * constructor finds each view in the given root by resource id and assigns it to the matching
 * activity field. unbind() nulls those same fields. The constructor has to run before the activity
 * reads any bound field, and a second unbind() call throws instead of clearing again.
 */
package com.norvirex.norvirex.scorecard;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;
import com.norvirex.android.view.EditText;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

public class MatchChatActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind() sets it to null, which is how a repeated unbind is
   * detected.
   */
  private MatchChatActivity target;

  public MatchChatActivity_ViewBinding(MatchChatActivity target, View source) {
    this.target = target;

    // viewEmpty is looked up without a type, so it stays a plain View, while every other lookup
    // also checks the view's class. Each required lookup throws if the id is absent from source,
    // so the layout must contain all of these ids.
    target.viewEmpty = Utils.findRequiredView(source, R.id.layoutEmptyView, "field 'viewEmpty'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.recycleChat = Utils.findRequiredViewAsType(source, R.id.recycleChat, "field 'recycleChat'", RecyclerView.class);
    target.ivSend = Utils.findRequiredViewAsType(source, R.id.ivSend, "field 'ivSend'", ImageView.class);
    target.edtChat = Utils.findRequiredViewAsType(source, R.id.edtChat, "field 'edtChat'", EditText.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.imgTeamA = Utils.findRequiredViewAsType(source, R.id.img_teamA, "field 'imgTeamA'", CircleImageView.class);
    target.txtTeamARunRate = Utils.findRequiredViewAsType(source, R.id.txt_teamA_rr, "field 'txtTeamARunRate'", TextView.class);
    target.txtTeamA = Utils.findRequiredViewAsType(source, R.id.txt_teamA, "field 'txtTeamA'", TextView.class);
    target.lnrTeamAView = Utils.findRequiredViewAsType(source, R.id.lnr_teamA_hdr, "field 'lnrTeamAView'", RelativeLayout.class);
    target.txtTeamAScore = Utils.findRequiredViewAsType(source, R.id.txt_teamA_score, "field 'txtTeamAScore'", TextView.class);
  }

  @Override
  public void unbind() {
    MatchChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields means any later call reaches the throw
    // above rather than running on an already cleared activity.
    this.target = null;

    // From here on, any read of these fields in the activity returns null, so no code may touch
    // them after unbind.
    target.viewEmpty = null;
    target.tvTitle = null;
    target.tvDetail = null;
    target.ivImage = null;
    target.recycleChat = null;
    target.ivSend = null;
    target.edtChat = null;
    target.tvInfo = null;
    target.imgTeamA = null;
    target.txtTeamARunRate = null;
    target.txtTeamA = null;
    target.lnrTeamAView = null;
    target.txtTeamAScore = null;
  }
}
