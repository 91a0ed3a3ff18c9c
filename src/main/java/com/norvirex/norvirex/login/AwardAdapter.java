/*
 * Binds award rows and lets a logged-in user endorse an award from its row. convert fills one of
 * two layouts, sets the thumb icon and count from the award, and wires the tap. The tap updates
 * the views at once, then endorse sends the opposite state with a category from getAwardCategory
 * and the shared teamId. On success the award object is updated from the reply and its row is
 * redrawn through convert, which replaces the optimistic views.
 */
package com.norvirex.norvirex.login;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.EndorsePlayerRequest;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.AwardModel;
import com.norvirex.jcc.R;
import com.google.gson.JsonObject;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AwardAdapter extends BaseQuickAdapter<AwardModel, BaseViewHolder> {
    /**
     * Kept from the constructor; getItemCount, endorse's position lookup and the reply's indexOf
     * all read this list.
     */
    private List<AwardModel> awards;
    private Context context;
    /**
     * Sent unchanged in every endorse request.
     */
    int teamId = 0;

    public AwardAdapter(Context context, int layoutResId, List<AwardModel> AwardModels, int teamId) {
        super(layoutResId, AwardModels);
        this.awards = AwardModels;
        this.context = context;
        this.teamId = teamId;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final AwardModel item) {
        helper.setText(R.id.tvTitle, item.getAwardName());

        // A player id of 0 selects the tournament layout, with one team, a from-to date range and
        // tournament summaries; any other id shows both teams, the match date and per-match
        // summaries.
        if (item.getPlayerId() == 0) {
            helper.setText(R.id.txt_teama_name, item.getTeamName());
            // Rows are recycled, so each branch sets the visibility of the views that the other
            // branch changes.
            helper.setVisible(R.id.txt_vs, false);
            helper.setVisible(R.id.txt_teamb_name, false);

            helper.setVisible(R.id.tvMatchDate, false);

            helper.setVisible(R.id.tv_tourn_Date, true);
            helper.setText(R.id.tv_tourn_Date, "Date: " + AppUtils.formatDate(item.getFromDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd MMM, yyyy") +
                    " to " + AppUtils.formatDate(item.getToDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd MMM, yyyy"));

            String strIndividualBatSummary = item.getBatTournamentSummary();
            String strIndividualBowlSummary = item.getBowlTournamentSummary();

            StringBuilder strIndividualSummary = new StringBuilder();
            strIndividualSummary.append(AppUtils.isEmptyString(strIndividualBatSummary) ? "" : "<font color='#72797F'>BATTING</font> <br/>" + strIndividualBatSummary);

            // The bowling header gets a leading <br/> only when a batting block was already
            // appended. Bowling alone starts with its header; both read BATTING, the batting text,
            // a break, then BOWLING and the bowling text; neither leaves tvSummary empty.
            String strIndividualBowlSummary2 = AppUtils.isEmptyString(strIndividualBowlSummary) ? "" : (strIndividualSummary.toString().length() == 0 ? "<font color='#72797F'>BOWLING</font> <br/>" + strIndividualBowlSummary : "<br/><font color='#72797F'>BOWLING</font> <br/>" + strIndividualBowlSummary);
            strIndividualSummary.append(strIndividualBowlSummary2);
            helper.setText(R.id.tvSummary, Html.fromHtml(strIndividualSummary.toString()));

            // Applied only when a color is present; parseColor throws IllegalArgumentException on
            // a string it cannot parse, so the value has to be in a form such as #RRGGBB.
            if (!AppUtils.isEmptyString(item.getTitleColor())) {
                helper.setTextColor(R.id.tvTitle, Color.parseColor(item.getTitleColor()));
            }

            ImageView imgLogo = helper.getView(R.id.img_logo);

            if (AppUtils.isEmptyString(item.getIcon())) {
                imgLogo.setImageResource(R.drawable.about);
            } else {
                AppUtils.loadImage(context, item.getIcon(), imgLogo, false, false, -1, false, null, "", "");
            }

        } else {
            helper.setVisible(R.id.txt_vs, true);
            helper.setVisible(R.id.txt_teamb_name, true);
            helper.setText(R.id.txt_teama_name, item.getTeamName());
            helper.setText(R.id.txt_teamb_name, item.getOppTeamName());

            helper.setVisible(R.id.tv_tourn_Date, false);
            helper.setVisible(R.id.tvMatchDate, true);
            helper.setText(R.id.tvMatchDate, AppUtils.formatDate(item.getMatchDateTime(), "yyyy-MM-dd'T'HH:mm:ss", "dd MMM, yyyy"));

            String strBatSummary = item.getBatSummary();
            String strBowlSummary = item.getBowlSummary();
            StringBuilder strSummary = new StringBuilder();
            strSummary.append(AppUtils.isEmptyString(strBatSummary) ? "" : "<font color='#72797F'>BATTING</font> <br/>" + strBatSummary);
            String strBowlSummary2 = AppUtils.isEmptyString(strBowlSummary) ? "" : (strSummary.toString().length() == 0 ? "<font color='#72797F'>BOWLING</font> <br/>" + strBowlSummary : "<br/><font color='#72797F'>BOWLING</font> <br/>" + strBowlSummary);
            strSummary.append(strBowlSummary2);
            helper.setText(R.id.tvSummary, Html.fromHtml(strSummary.toString()));

            if (!AppUtils.isEmptyString(item.getTitleColor())) {
                helper.setTextColor(R.id.tvTitle, Color.parseColor(item.getTitleColor()));
            }

            ImageView imgLogo = helper.getView(R.id.img_logo);

            if (AppUtils.isEmptyString(item.getIcon())) {
                imgLogo.setImageResource(R.drawable.about);
            } else {
                AppUtils.loadImage(context, item.getIcon(), imgLogo, false, false, -1, false, null, "", "");
            }

        }

        final LinearLayout layEndorse = helper.getView(R.id.layEndorse);
        final ImageView ivThumb = helper.getView(R.id.ivThumb);
        // Captured at bind time, so taps work from this value until the row is bound again, which
        // a successful endorse reply triggers.
        final int isEndorsedPriv = item.getIsEndorsed();

        layEndorse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NorviRex.getInstance().isUserLoggedOut()) {
                    AppUtils.showToast(context, context.getString(R.string.please_login_msg), 3, false);
                } else {

                    // Optimistic update of the views only, not of the award object. A count of 4
                    // when not endorsed shows 5 with a filled thumb; a count of 1 when endorsed
                    // gives 0, which the label renders as empty.
                    int count = item.getEndorseCount();
                    if (isEndorsedPriv == 0) {
                        helper.setImageResource(R.id.ivThumb, R.drawable.like_filled_award);
                        count += 1;

                    } else {
                        count -= 1;
                        helper.setImageResource(R.id.ivThumb, R.drawable.like_grey_award);
                    }
                    helper.setText(R.id.tvEndorse, count > 0 ? "" + count : "");

                    // Sends 0 to withdraw when the captured state is 1, and 1 otherwise. The
                    // layout position is read at tap time, so it reflects where the row sits now.
                    endorse(isEndorsedPriv == 1 ? 0 : 1, item.getMatchId(), item.getTournamentId(), getAwardCategory(item), helper.getLayoutPosition(), ivThumb);
                }
            }
        });

        if (item.getIsEndorsed() == 1) {
            helper.setImageResource(R.id.ivThumb, R.drawable.like_filled_award);
        } else {
            helper.setImageResource(R.id.ivThumb, R.drawable.like_grey_award);
        }
        helper.setText(R.id.tvEndorse, item.getEndorseCount() == 0 ? "" : "" + item.getEndorseCount());

        helper.setText(R.id.tvTournament, AppUtils.isEmptyString(item.getTournamentName()) ? "Individual match" : item.getTournamentName());
    }

    /**
     * Category sent with the request: 1 to 3 when tournamentId is 0, and 4 to 6 otherwise. The
     * name is checked case-sensitively for BOWLER first, then BATSMAN, else the lowest value is
     * used. Example: tournament 0 with BATSMAN gives 2; a nonzero tournament whose name holds both
     * words gives 6.
     */
    private int getAwardCategory(AwardModel item) {
        int category = 0;

        if (item.getTournamentId() == 0) {
            if (item.getAwardName().contains("BOWLER")) {
                category = 3;
            } else if (item.getAwardName().contains("BATSMAN")) {
                category = 2;
            } else {
                category = 1;
            }
        } else {
            if (item.getAwardName().contains("BOWLER")) {
                category = 6;
            } else if (item.getAwardName().contains("BATSMAN")) {
                category = 5;
            } else {
                category = 4;
            }
        }

        return category;
    }

    @Override
    public int getItemCount() {
        return awards.size();
    }

    /**
     * The position is the layout position at tap time; the award at that position is kept so the
     * reply updates that award wherever it is when the reply arrives.
     */
    private void endorse(int isEndorsed, int matchId, int tournamentId, final int category, final int position, final View view) {
        final AwardModel award = awards.get(position);
        EndorsePlayerRequest endorsePlayerRequest = new EndorsePlayerRequest(String.valueOf(matchId), String.valueOf(tournamentId), String.valueOf(category), teamId, isEndorsed);
        ApiCallManager.enqueue("endorse-player", NorviRex.apiWithHeaders.endorsePlayer(AppUtils.getDeviceId(context), NorviRex.getInstance().getAccessToken2(), endorsePlayerRequest), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse error, BaseResponse baseResponse) {
                // On error the reply is only logged, so the optimistic views stay and the award
                // object is unchanged.
                if (error != null) {
                    Logger.d("err " + error);
                    return;
                }

                // The Gson payload is reparsed through its JSON text into an org.json object so
                // optInt can be used; a null payload changes nothing.
                JsonObject jsonObject = (JsonObject) baseResponse.getData();
                if (jsonObject != null) {
                    Logger.d("jsonObject " + jsonObject.toString());
                    JSONObject jsonObjectData;
                    try {
                        jsonObjectData = new JSONObject(jsonObject.toString());
                        AppUtils.animateView(context, view);


                        // optInt gives 0 for a missing key, so a reply without these fields
                        // records zero endorsements and not endorsed.
                        award.setEndorseCount(jsonObjectData.optInt("total_endorse_count"));
                        award.setIsEndorsed(jsonObjectData.optInt("is_loggedin_endorse"));
                        // The row is found again by indexOf rather than by the tap position. At -1
                        // nothing is redrawn; otherwise convert rebinds the row from the updated
                        // award.
                        int index = awards.indexOf(award);
                        if (index >= 0) {
                            notifyItemChanged(index);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
