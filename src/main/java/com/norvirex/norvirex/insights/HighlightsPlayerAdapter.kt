/*
 * Binds cricket highlight cards in a multi-type RecyclerView list, picking a layout and a binding
 * path from each item's view type. convert first sets the shared title and extra note, then splits
 * into a single-player branch, a team branch, or a partnership (duo) branch. The player and team
 * branches call one bind helper per type, and each helper builds an HTML stats line whose values
 * are separated by gray bars from colorText. Only the duo branch reads graphConfig, taking the two
 * player colors from it.
 */
package com.norvirex.norvirex.insights

import android.graphics.Color
import android.support.v7.widget.CardView
import android.text.Html
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvirex.android.util.AppUtils
import com.norvirex.android.view.SquaredImageView
import com.norvirex.norvirex.model.GraphConfig
import com.norvirex.norvirex.model.HighlightsPlayerData
import com.norvirex.jcc.R

/**
 * Adapter whose view type comes from each HighlightsPlayerData item through
 * BaseMultiItemQuickAdapter; graphConfig may be null, but any duo item then throws when bound.
 */
class HighlightsPlayerAdapter(highlightsData: List<HighlightsPlayerData>, private val graphConfig: GraphConfig?) : BaseMultiItemQuickAdapter<HighlightsPlayerData, BaseViewHolder>(highlightsData) {

    private val highlightsList: List<HighlightsPlayerData> = highlightsData

    /**
     * Maps every type constant to a layout: the duo type uses its own layout and the other nine
     * share the best-player layout. A new HighlightsPlayerData instance is created on each line
     * only to read its type constants.
     */
    init {
        addItemType(HighlightsPlayerData.newInstance().TYPE_BATTING, R.layout.raw_highlights_best_player)
        addItemType(HighlightsPlayerData.newInstance().TYPE_BOWLING, R.layout.raw_highlights_best_player)
        addItemType(HighlightsPlayerData.newInstance().TYPE_DUO, R.layout.raw_highlights_best_duo)
        addItemType(HighlightsPlayerData.newInstance().TYPE_FASTEST_FIFTY, R.layout.raw_highlights_best_player)
        addItemType(HighlightsPlayerData.newInstance().TYPE_FASTEST_CENTURY, R.layout.raw_highlights_best_player)
        addItemType(HighlightsPlayerData.newInstance().TYPE_TEAM_FASTEST_FIFTY, R.layout.raw_highlights_best_player)
        addItemType(HighlightsPlayerData.newInstance().TYPE_TEAM_FASTEST_CENTURY, R.layout.raw_highlights_best_player)
        addItemType(HighlightsPlayerData.newInstance().TYPE_MOST_RUNS_GIVEN, R.layout.raw_highlights_best_player)
        addItemType(HighlightsPlayerData.newInstance().TYPE_MOST_RUNS_SCORED, R.layout.raw_highlights_best_player)
        addItemType(HighlightsPlayerData.newInstance().TYPE_TEAM_MOST_RUNS_SCORED, R.layout.raw_highlights_best_player)
    }

    /**
     * Returns the superclass holder unchanged, so holder creation works the same as in the base
     * adapter.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        val holder = super.onCreateDefViewHolder(parent, viewType)
        return holder
    }

    override fun convert(holder: BaseViewHolder, highlightsPlayerData: HighlightsPlayerData) {
        // A card with an empty title has all four margins set to zero; nothing here resets the
        // margins when the title is not empty.
        if (AppUtils.isEmptyString(highlightsPlayerData.title.toString())) {
            val cardView = holder.getView<CardView>(R.id.cardHighlights)
            val layoutParams = cardView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(0, 0, 0, 0)
        }
        holder.setText(R.id.tvTitle, highlightsPlayerData.title.toString())
        // In this library setGone(id, true) makes a view visible and false makes it gone, so the
        // note is shown only when extraNote is not empty.
        holder.setGone(R.id.tvHighlightsExtraNote, !AppUtils.isEmptyString(highlightsPlayerData.extraNote.toString()))
        // Hides the title when it is empty, in line with the zero margins set above.
        holder.setGone(R.id.tvTitle, !AppUtils.isEmptyString(highlightsPlayerData.title.toString()))
        holder.setText(R.id.tvHighlightsExtraNote, highlightsPlayerData.extraNote.toString())

        // The view type decides the branch, and it must match a type registered in init so that
        // the layout has the view ids used below.
        when (holder.itemViewType) {
            HighlightsPlayerData.newInstance().TYPE_BATTING, HighlightsPlayerData.newInstance().TYPE_BOWLING,
            HighlightsPlayerData.newInstance().TYPE_FASTEST_FIFTY, HighlightsPlayerData.newInstance().TYPE_FASTEST_CENTURY,
            HighlightsPlayerData.newInstance().TYPE_MOST_RUNS_GIVEN, HighlightsPlayerData.newInstance().TYPE_MOST_RUNS_SCORED -> {

                var ivPlayer = holder.getView<SquaredImageView>(R.id.ivPlayer)
                // Only null selects the placeholder here; an empty profilePhoto string is still
                // passed to loadImageFromUrl, unlike the duo branch, which checks for empty
                // strings.
                if (highlightsPlayerData.profilePhoto == null) {
                    holder.setImageResource(R.id.ivPlayer, R.drawable.ic_placeholder_player)
                } else AppUtils.loadImageFromUrl(mContext, highlightsPlayerData.profilePhoto, ivPlayer, true, true, -1, false, null, "m", "user_profile/")
                holder.setText(R.id.tvPlayerName, highlightsPlayerData.name)
                holder.setText(R.id.tvTeam, highlightsPlayerData.teamName)

                // Picks the stats helper for the exact type; both fastest types share
                // bindFastestStats.
                if (holder.itemViewType == HighlightsPlayerData.newInstance().TYPE_BATTING) {
                    bindBattingStats(holder, highlightsPlayerData)
                } else if (holder.itemViewType == HighlightsPlayerData.newInstance().TYPE_BOWLING) {
                    bindBowlingStats(holder, highlightsPlayerData)
                } else if(holder.itemViewType == HighlightsPlayerData.newInstance().TYPE_FASTEST_FIFTY ||
                         holder.itemViewType == HighlightsPlayerData.newInstance().TYPE_FASTEST_CENTURY) {
                    bindFastestStats(holder, highlightsPlayerData)
                } else if(holder.itemViewType == HighlightsPlayerData.newInstance().TYPE_MOST_RUNS_GIVEN) {
                    bindRunsGivenStats(holder, highlightsPlayerData)
                }else if(holder.itemViewType == HighlightsPlayerData.newInstance().TYPE_MOST_RUNS_SCORED) {
                    bindRunsScoredStats(holder, highlightsPlayerData)
                }
                val isPlayerPro = highlightsPlayerData.isPlayerPro
                // The pro badge is shown only when isPlayerPro is exactly 1; any other value hides
                // it.
                holder.setGone(R.id.ivProPlayer, isPlayerPro == 1)
            }
            HighlightsPlayerData.newInstance().TYPE_TEAM_MOST_RUNS_SCORED,
            HighlightsPlayerData.newInstance().TYPE_TEAM_FASTEST_FIFTY,
            HighlightsPlayerData.newInstance().TYPE_TEAM_FASTEST_CENTURY -> {

                // Team cards reuse the player image view and name view for the team logo and team
                // name.
                var ivPlayer = holder.getView<SquaredImageView>(R.id.ivPlayer)
                if (highlightsPlayerData.logo == null) {
                    holder.setImageResource(R.id.ivPlayer, R.drawable.ic_placeholder_player)
                } else AppUtils.loadImageFromUrl(mContext, highlightsPlayerData.logo, ivPlayer, true, true, -1, false, null, "m", "team_logo/")
                holder.setText(R.id.tvPlayerName, highlightsPlayerData.teamName)
                // Hides the team line, since the team name is already shown in the name view.
                holder.setGone(R.id.tvTeam, false)
                if(holder.itemViewType == HighlightsPlayerData.newInstance().TYPE_TEAM_MOST_RUNS_SCORED) {

                    bindTeamRunsScoredStats(holder, highlightsPlayerData)

                }else if(holder.itemViewType == HighlightsPlayerData.newInstance().TYPE_TEAM_FASTEST_FIFTY ||
                         holder.itemViewType == HighlightsPlayerData.newInstance().TYPE_TEAM_FASTEST_CENTURY) {

                    bindTeamFastestStats(holder, highlightsPlayerData)

                }

            }
            // Every other type is shown as a partnership (duo) card
            else -> {
                // Each pro badge is shown only when its flag equals 1.
                val isPlayerAPro = highlightsPlayerData.isPlayerAPro
                holder.setGone(R.id.ivProPlayerA, isPlayerAPro == 1)
                val isPlayerBPro = highlightsPlayerData.isPlayerBPro
                holder.setGone(R.id.ivProPlayerB, isPlayerBPro == 1)
                holder.setText(R.id.tvPlayerAName, highlightsPlayerData.playerAName)
                holder.setText(R.id.tvPlayerBName, highlightsPlayerData.playerBName)

                // Player A always takes color[0] and player B takes color[1], so the color list
                // needs at least two entries; a malformed color string makes Color.parseColor
                // throw.
                holder.setBackgroundColor(R.id.tvPlayerAName, Color.parseColor(graphConfig!!.color[0]))
                holder.setBackgroundColor(R.id.tvPlayerBName, Color.parseColor(graphConfig.color[1]))

                var ivPlayerAPhoto = holder.getView<SquaredImageView>(R.id.ivPlayerAPhoto)
                if (AppUtils.isEmptyString(highlightsPlayerData.playerAProfilePhoto)) {
                    ivPlayerAPhoto.setImageResource(R.drawable.ic_placeholder_player)
                } else AppUtils.loadImageFromUrl(mContext, highlightsPlayerData.playerAProfilePhoto, ivPlayerAPhoto, true, true, -1, false, null, "m", "user_profile/")

                var ivPlayerBPhoto = holder.getView<SquaredImageView>(R.id.ivPlayerBPhoto)
                if (AppUtils.isEmptyString(highlightsPlayerData.playerBProfilePhoto)) {
                    ivPlayerBPhoto.setImageResource(R.drawable.ic_placeholder_player)
                } else AppUtils.loadImageFromUrl(mContext, highlightsPlayerData.playerBProfilePhoto, ivPlayerBPhoto, true, true, -1, false, null, "m", "user_profile/")

                holder.setText(R.id.tvHighlightsDuoRuns, highlightsPlayerData.runs.toString())
                // Balls faced are shown as a prefix form, for example 30 gives "OFF 30".
                holder.setText(R.id.tvHighlightsDuoBalls, "OFF ${highlightsPlayerData.balls}")
                // Each partner's share reads as runs with balls in brackets, for example 42 and 25
                // give "42(25)".
                holder.setText(R.id.tvHighlightsDuoPlayerAScore, "${highlightsPlayerData.playerARuns}(${highlightsPlayerData.playerABalls})")
                holder.setText(R.id.tvHighlightsDuoPlayerBScore, "${highlightsPlayerData.playerBRuns}(${highlightsPlayerData.playerBBalls})")

                holder.setBackgroundColor(R.id.tvHighlightsDuoPlayerAScore, Color.parseColor(graphConfig.color[0]))
                holder.setBackgroundColor(R.id.tvHighlightsDuoPlayerBScore, Color.parseColor(graphConfig.color[1]))


                holder.setText(R.id.tvTeamName, "${highlightsPlayerData.teamAName} vs ${highlightsPlayerData.teamBName}")

                // A matchOver of "-1" (compared without case) marks a test match; otherwise, for
                // example, "20" gives "20 Ov. Match".
                holder.setText(R.id.tvMatchOvers, if (highlightsPlayerData.matchOver.equals("-1", true)) "Test Match" else "${highlightsPlayerData.matchOver} Ov. Match")

                // The from/to over and run fields are set as given, with no formatting.
                holder.setText(R.id.tvHighlightsDuoStartOver, highlightsPlayerData.fromOver)
                holder.setText(R.id.tvHighlightsDuoEndOver, highlightsPlayerData.toOver)
                holder.setText(R.id.tvHighlightsDuoStartRun, highlightsPlayerData.fromRun)
                holder.setText(R.id.tvHighlightsDuoEndRun, highlightsPlayerData.toRun)
                // Builds the partnership label, for example a forWicket of 3 gives "3 Wicket".
                holder.setText(R.id.tvHighlightsDuoForWicket, "${highlightsPlayerData.forWicket} Wicket")
            }
        }
    }

    /**
     * Batting cards make the wagon-wheel icon and label clickable, so taps reach the adapter's
     * item-child click listener.
     */
    private fun bindBattingStats(helper: BaseViewHolder, obj: HighlightsPlayerData) {
        helper.addOnClickListener(R.id.ivTopPlayerWagonWheel)
        helper.addOnClickListener(R.id.tvTopPlayerWagonWheel)
        // Html.fromHtml turns the font tags into gray separators, for example "R: 45 | B: 30 | 4s:
        // 5 | 6s: 2 | SR: 150.0". Values are inserted without escaping, so any markup in them is
        // parsed.
        helper.setText(R.id.tvPlayerStatistics, Html.fromHtml("R: ${obj.runs}" + colorText("#72797F", " | ") + " B: ${obj.balls}"
                + colorText("#72797F", " | ") + " 4s: ${obj.fours}" + colorText("#72797F", " | ")
                + " 6s: ${obj.sixes}" + colorText("#72797F", " | ") + " SR: ${obj.sr}"))
    }

    /**
     * Wraps the text in an HTML font tag of the given color
     */
    fun colorText(grayColor: String, text: String): String {
        // For example, colorText("#72797F", " | ") gives "<font color='#72797F'> | </font>". Any
        // color string is accepted despite the parameter name.
        return "<font color='$grayColor'>$text</font>"
    }
    /**
     * This function is responsible for displaying player fastest fifties and centuries stats
     */
    private fun bindFastestStats(helper: BaseViewHolder, obj: HighlightsPlayerData) {
        helper.addOnClickListener(R.id.ivTopPlayerWagonWheel)
        helper.addOnClickListener(R.id.tvTopPlayerWagonWheel)
        // Fifty and century cards show balls, fours and sixes only, for example "Balls: 24 | 4s: 6
        // | 6s: 2".
        helper.setText(R.id.tvPlayerStatistics, Html.fromHtml("Balls: ${obj.balls}" + colorText("#72797F", " | ")
                + " 4s: ${obj.fours}" + colorText("#72797F", " | ") + " 6s: ${obj.sixes}"))
    }

    /**
     * This function is responsible for displaying player bowling statistics
     */
    private fun bindBowlingStats(helper: BaseViewHolder, obj: HighlightsPlayerData) {
        // Because setGone(true) means visible, this makes the wagon-wheel and wicket-type controls
        // visible for bowling cards.
        helper.setGone(R.id.ivTopPlayerWagonWheel, true)
        helper.setGone(R.id.tvTopPlayerWagonWheel, true)
        helper.setGone(R.id.ivTopPlayerTypesOfWickets, true)
        helper.setGone(R.id.tvTopPlayerTypesOfWickets, true)

        // Registers taps on both the wagon-wheel and wicket-type controls, so the click listener
        // can tell them apart by view id.
        helper.addOnClickListener(R.id.ivTopPlayerWagonWheel)
        helper.addOnClickListener(R.id.tvTopPlayerWagonWheel)
        helper.addOnClickListener(R.id.ivTopPlayerTypesOfWickets)
        helper.addOnClickListener(R.id.tvTopPlayerTypesOfWickets)
        helper.setText(R.id.tvPlayerStatistics, Html.fromHtml("O: ${obj.overs}" + colorText("#72797F", " | ") + " M: ${obj.maidens}"
                + colorText("#72797F", " | ") + " R: ${obj.runs}" + colorText("#72797F", " | ")
                + " W: ${obj.wickets}" + colorText("#72797F", " | ") + " Eco: ${obj.economy}"))
    }

    /**
     * This function is responsible to display the runs given
     */
    private fun bindRunsGivenStats(helper: BaseViewHolder, obj: HighlightsPlayerData){
        // Runs-given cards show the same four controls as bowling cards and make them clickable.
        helper.setGone(R.id.ivTopPlayerWagonWheel, true)
        helper.setGone(R.id.tvTopPlayerWagonWheel, true)
        helper.setGone(R.id.ivTopPlayerTypesOfWickets, true)
        helper.setGone(R.id.tvTopPlayerTypesOfWickets, true)

        helper.addOnClickListener(R.id.ivTopPlayerWagonWheel)
        helper.addOnClickListener(R.id.tvTopPlayerWagonWheel)
        helper.addOnClickListener(R.id.ivTopPlayerTypesOfWickets)
        helper.addOnClickListener(R.id.tvTopPlayerTypesOfWickets)
        // Here overs is labelled "Ov. No.", so it is shown as the number of the over in which the
        // runs were given.
        helper.setText(R.id.tvPlayerStatistics, Html.fromHtml("Runs Given: ${obj.runs}" + colorText("#72797F", " | ") + " 4s: ${obj.fours}"
                + colorText("#72797F", " | ") + " 6s: ${obj.sixes}" + colorText("#72797F", " | ")
                + " Extras: ${obj.extras}"+ colorText("#72797F", " | ")
                + " W: ${obj.wickets}" + colorText("#72797F", " | ")
                + " Ov. No.: ${obj.overs}"))
    }

    /**
     * Shows a batsman's most runs in a single over; only the wagon-wheel controls are made
     * clickable.
     */
    private fun bindRunsScoredStats(helper: BaseViewHolder, obj: HighlightsPlayerData){

        helper.addOnClickListener(R.id.ivTopPlayerWagonWheel)
        helper.addOnClickListener(R.id.tvTopPlayerWagonWheel)
        helper.setText(R.id.tvPlayerStatistics, Html.fromHtml("Runs Scored: ${obj.runs}" + colorText("#72797F", " | ") + " 4s: ${obj.fours}"
                + colorText("#72797F", " | ") + " 6s: ${obj.sixes}" + colorText("#72797F", " | ")
                + " Ov. No.: ${obj.overs}"))
    }

    /**
     * Team version of the most-runs-in-an-over line, which also lists extras.
     */
    private fun bindTeamRunsScoredStats(helper: BaseViewHolder, obj: HighlightsPlayerData){

        helper.addOnClickListener(R.id.ivTopPlayerWagonWheel)
        helper.addOnClickListener(R.id.tvTopPlayerWagonWheel)

        helper.setText(R.id.tvPlayerStatistics, Html.fromHtml("Runs Scored: ${obj.runs}" + colorText("#72797F", " | ") + " 4s: ${obj.fours}"
                + colorText("#72797F", " | ") + " 6s: ${obj.sixes}" + colorText("#72797F", " | ")
                 + " Extras: ${obj.extras}" + colorText("#72797F", " | ")
                 + " Ov. No.: ${obj.overs}"))
    }

    private fun bindTeamFastestStats(helper: BaseViewHolder, obj: HighlightsPlayerData){
        // Hides the wagon-wheel controls for team fastest cards, and no click listeners are added
        // for them.
        helper.setGone(R.id.ivTopPlayerWagonWheel, false)
        helper.setGone(R.id.tvTopPlayerWagonWheel, false)
        // For example "Overs: 6.2 | 4s: 7 | 6s: 3" for the overs a team took to reach the mark.
        helper.setText(R.id.tvPlayerStatistics, Html.fromHtml("Overs: ${obj.overs}"+ colorText("#72797F", " | ")
                + " 4s: ${obj.fours}" + colorText("#72797F", " | ") + " 6s: ${obj.sixes}"))
    }
}
