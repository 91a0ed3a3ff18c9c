package com.norvirex.norvirex.insights

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.norvirex.android.tooltip.ToolTip
import com.norvirex.android.util.AppUtils
import com.norvirex.android.util.GridSpacingItemDecoration
import com.norvirex.android.view.SquaredImageView
import com.norvirex.android.view.TextView
import com.norvirex.norvirex.BaseActivity
import com.norvirex.norvirex.ItemSelectionListener
import com.norvirex.jcc.R
import com.norvirex.norvirex.model.OutcomOfAllMatches
import com.norvirex.norvirex.model.SuggestedBowlingOrder
import com.norvirex.norvirex.model.TopBatsman
import com.norvirex.norvirex.model.TopThreeBatsman
import com.norvirex.norvirex.model.TossInsightsData
import com.norvirex.norvirex.model.UpcomingMatchDetail

/**
 * Pre-match insights screen for an upcoming match. It handles clicks on the info and share icons
 * of each card through onClick and fills the per-team player lists. The lateinit fields below must
 * be assigned before any code reads them, or Kotlin throws UninitializedPropertyAccessException.
 */
class UpcomingMatchInsightsActivityKt : BaseActivity(), View.OnClickListener, ToolTip.ChartDataListener,
        ItemSelectionListener {
    /**
     * Every list click handler reads ballType and matchInning from this field, so it must be set
     * before the lists can be tapped.
     */
    lateinit var upcomingMatchDetail: UpcomingMatchDetail
    private lateinit var tooltipTypeface: Typeface
    private lateinit var battingOrderFragment: SuggestedBattingOrderFragment
    //Toss Insights
    lateinit var tossInsights: TossInsightsData
    lateinit var suggestedBowlingOrder: SuggestedBowlingOrder

    lateinit var bowlerOutSideOffMoreAdapterTeamA: AdapterTeamPlayers
    lateinit var bowlerOutSideOffMoreAdapterTeamB: AdapterTeamPlayers

    lateinit var attackingAdapterTeamA: BatsmanStatsAdapter

    //Data
    lateinit var topThreeBatsman: TopThreeBatsman
    lateinit var topThreeBowlersA: TopThreeBatsman
    lateinit var topThreeBowlersB: TopThreeBatsman
    lateinit var attackingBatsman: TopThreeBatsman
    lateinit var outcomeOfAllMatches: OutcomOfAllMatches

    /**
     * This screen reuses the shared search menu but shows only the info action. Filter and search
     * are hidden so their ids never reach onOptionsItemSelected from here.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        val itemFilter = menu.findItem(R.id.action_filter)
        val itemSearch = menu.findItem(R.id.action_search)
        val itemInfo = menu.findItem(R.id.action_info)
        itemFilter.isVisible = false
        itemSearch.isVisible = false
        itemInfo.isVisible = true


        return true
    }

    // back to previous screen onclick home button
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {

        // The `!!` throws if the framework passes a null item. For home, RESULT_OK is set before
        // onBackPressed so the calling screen receives OK instead of the default cancelled result.
        if (item!!.itemId == android.R.id.home) {
            setResult(Activity.RESULT_OK)
            onBackPressed()
        } else if (item.itemId == R.id.action_info) {
            showInfoDialog()
        }
        // Both branches still fall through to super, so the base activity also sees the item.
        return super.onOptionsItemSelected(item)
    }

    // info alert dialog
    private fun showInfoDialog() {
        // This label is passed as the format argument of title_match_insight, which marks the
        // dialog as the pre-match variant.
        val title = "(Pre)"
        // The dialog has only a positive button, and that button just dismisses it.
        AppUtils.showAlertDialog(this, getString(R.string.title_match_insight, title),
                getString(R.string.info_match_insights), getString(R.string.btn_ok), "",
                DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }, true)
    }

    /**
     * This wires every card's info and share icon, plus the fighting-total filter and the fielder
     * toggles, to this activity's onClick. It also prepares the player lists. It must run after
     * the content view is set: findViewById would return null there, and the chained calls would
     * throw.
     */
    private fun setupClickListeners() {

        // The tooltip typeface is loaded here because it is lateinit. Any tooltip built before
        // this call would throw on access.
        tooltipTypeface = Typeface.createFromAsset(assets, getString(R.string.font_sourcesans_pro_regular))
        // The activity itself is the click listener, so onClick has to tell these views apart by
        // id. A new icon added here needs a matching case there.
        val listener = this

        findViewById<SquaredImageView>(R.id.ivFilterFightingTotal).setOnClickListener(listener)
        findViewById<TextView>(R.id.txtFielder1).setOnClickListener(listener)
        findViewById<TextView>(R.id.txtFielder2).setOnClickListener(listener)
        findViewById<TextView>(R.id.txtFielder1Bowling).setOnClickListener(listener)
        findViewById<TextView>(R.id.txtFielder2Bowling).setOnClickListener(listener)


        findViewById<SquaredImageView>(R.id.ivInfoTossInsights).setOnClickListener(listener)
        findViewById<SquaredImageView>(R.id.ivShareTossInsights).setOnClickListener(listener)
        findViewById<SquaredImageView>(R.id.ivInfoBattingOrder).setOnClickListener(listener)
        findViewById<SquaredImageView>(R.id.ivShareBattingOrder).setOnClickListener(listener)
        findViewById<SquaredImageView>(R.id.ivInfoFightingTotal).setOnClickListener(listener)
        findViewById<SquaredImageView>(R.id.ivShareFightingTotal).setOnClickListener(listener)
        findViewById<SquaredImageView>(R.id.ivInfoBestBatsman).setOnClickListener(listener)
        findViewById<SquaredImageView>(R.id.ivShareBestBatsman).setOnClickListener(listener)
        findViewById<SquaredImageView>(R.id.ivInfoBestBowler).setOnClickListener(listener)
        findViewById<SquaredImageView>(R.id.ivShareBestBowler).setOnClickListener(listener)
        findViewById<SquaredImageView>(R.id.ivInfoBowlersToAttack).setOnClickListener(listener)
        findViewById<SquaredImageView>(R.id.ivShareBowlersToAttack).setOnClickListener(listener)
        findViewById<SquaredImageView>(R.id.ivInfoAttackingBatsman).setOnClickListener(listener)
        findViewById<SquaredImageView>(R.id.ivShareAttackingBatsman).setOnClickListener(listener)
        findViewById<SquaredImageView>(R.id.ivInfoWicketTackingBowlers).setOnClickListener(listener)
        findViewById<SquaredImageView>(R.id.ivShareWicketTackingBowlers).setOnClickListener(listener)
        findViewById<SquaredImageView>(R.id.ivInfoBowlingOrder).setOnClickListener(listener)
        findViewById<SquaredImageView>(R.id.ivShareBowlingOrder).setOnClickListener(listener)
        findViewById<SquaredImageView>(R.id.ivInfoOutComOfALL).setOnClickListener(listener)
        findViewById<SquaredImageView>(R.id.ivShareOutComOfALL).setOnClickListener(listener)

        // Each RecyclerView gets its own LinearLayoutManager because one layout manager cannot be
        // attached to two RecyclerViews at once. Sharing one instance would throw when the second
        // list is set up.
        val recycleFightingTotalLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val recycleTeamABestBatsmanLayoutManager= LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val recycleTeamBBestBatsmanLayoutManager= LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val recycleTeamABestBowlerLayoutManager= LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val recycleTeamBBestBowlerLayoutManager= LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val recycleTeamABowlersToAttackLayoutManager= LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val recycleTeamBBowlersToAtackLayoutManager= LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val recycleTeamAAttackingLayoutManager= LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val recycleTeamBAttackingLayoutManager= LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val recycleTeamAWicketTakingBowlersLayoutManager= LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val recycleTeamBWicketTakingBowlersLayoutManager= LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        findViewById<RecyclerView>(R.id.recycleTeamABestBatsman).layoutManager = recycleTeamABestBatsmanLayoutManager
        findViewById<RecyclerView>(R.id.recycleTeamBBestBatsman).layoutManager = recycleTeamBBestBatsmanLayoutManager

        findViewById<RecyclerView>(R.id.recycleTeamABestBowler).layoutManager = recycleTeamABestBowlerLayoutManager
        findViewById<RecyclerView>(R.id.recycleTeamBBestBowler).layoutManager = recycleTeamBBestBowlerLayoutManager

        findViewById<RecyclerView>(R.id.recycleTeamABowlersToAttack).layoutManager = recycleTeamABowlersToAttackLayoutManager
        findViewById<RecyclerView>(R.id.recycleTeamBBowlersToAttack).layoutManager = recycleTeamBBowlersToAtackLayoutManager

        findViewById<RecyclerView>(R.id.recycleTeamAAttackingBatsman).layoutManager = recycleTeamAAttackingLayoutManager
        findViewById<RecyclerView>(R.id.recycleTeamBAttackingBatsman).layoutManager = recycleTeamBAttackingLayoutManager

        findViewById<RecyclerView>(R.id.recycleTeamAWicketTackingBowlers).layoutManager = recycleTeamAWicketTakingBowlersLayoutManager
        findViewById<RecyclerView>(R.id.recycleTeamBWicketTackingBowlers).layoutManager = recycleTeamBWicketTakingBowlersLayoutManager

        findViewById<RecyclerView>(R.id.recycleFightingTotal).layoutManager = recycleFightingTotalLayoutManager
        // Nested scrolling is turned off on every list, so none of them takes part in nested
        // scrolling and all scrolling is left to the screen around them.
        findViewById<RecyclerView>(R.id.recycleFightingTotal).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.recycleTeamABestBatsman).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.recycleTeamBBestBatsman).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.recycleTeamABestBowler).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.recycleTeamBBestBowler).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.recycleTeamABowlersToAttack).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.recycleTeamBBowlersToAttack).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.recycleTeamAAttackingBatsman).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.recycleTeamBAttackingBatsman).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.recycleTeamAWicketTackingBowlers).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.recycleTeamBWicketTackingBowlers).isNestedScrollingEnabled = false
        // This is the spacing in pixels for the fighting-total list, taken from the 8dp dimension.
        // Only that list gets the spacing decoration.
        val spacing = resources.getDimensionPixelSize(R.dimen.dp_8)
        // The decoration is set up with one column and the spacing above. It is added once here,
        // so calling this method again would stack a second decoration and double the gaps.
        findViewById<RecyclerView>(R.id.recycleFightingTotal)!!.addItemDecoration(GridSpacingItemDecoration(1, spacing, true, 0))

        // child clicks in the player lists open the wagon wheel, the types of wickets or the player profile
        findViewById<RecyclerView>(R.id.recycleTeamABestBatsman).addOnItemTouchListener(object : OnItemClickListener() {
            override fun c(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                super.c(adapter, view, position)

                // The `!!` throws if no view is passed. A tap on any child id not listed here does
                // nothing.
                if (view!!.id == R.id.ivTopPlayerWagonWheel || view.id == R.id.tvTopPlayerWagonWheel) {
                    val intent = Intent(this@UpcomingMatchInsightsActivityKt, PlayerWagonWheelActivityKt::class.java)
                    // The position indexes straight into the adapter's data. The `!!` throws if
                    // the adapter accessor returns null, and the cast throws ClassCastException if
                    // the item is not a TopBatsman.
                    val topBatsman = bestBatsmanTeamA()!!.data[position] as TopBatsman
                    intent.putExtra("playerId", topBatsman.playerId)
                    intent.putExtra("playerName", (bestBatsmanTeamA()!!.data[position] as TopBatsman).playerName)
                    // Every player screen opened from this activity gets teamId -1 rather than the
                    // id of the team the list belongs to.
                    intent.putExtra("teamId", -1)
                    // isBatsman is true only for the best-batsman and attacking-batsman lists.
                    // Every bowler list sends false, so the wagon wheel is opened in bowling mode.
                    intent.putExtra("isBatsman", true)
                    // Ball type and innings come from the upcoming match, not from the player row,
                    // so every player opened from one screen uses the same filters.
                    intent.putExtra("ball_type", upcomingMatchDetail.ballType)
                    intent.putExtra("match_inning", upcomingMatchDetail?.matchInning)
                    startActivity(intent)
                } else if (view.id == R.id.ivPlayer) {
                    // A tap on the player image opens the profile with only the player id; the
                    // other two arguments are null.
                    val topBatsman = bestBatsmanTeamA()!!.data[position] as TopBatsman
                    AppUtils.openPlayerProfile(this@UpcomingMatchInsightsActivityKt, topBatsman.playerId, null, null)
                }


            }

            override fun e(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

            }

        })
        // This mirrors the team A best-batsman handler, but reads from the team B adapter so
        // positions map to team B's data.
        findViewById<RecyclerView>(R.id.recycleTeamBBestBatsman).addOnItemTouchListener(object : OnItemClickListener() {
            override fun c(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                super.c(adapter, view, position)


                if (view!!.id == R.id.ivTopPlayerWagonWheel || view.id == R.id.tvTopPlayerWagonWheel) {
                    val intent = Intent(this@UpcomingMatchInsightsActivityKt, PlayerWagonWheelActivityKt::class.java)
                    val topBatsman = bestBatsmanTeamB()!!.data[position] as TopBatsman
                    intent.putExtra("playerId", topBatsman.playerId)
                    intent.putExtra("playerName", (bestBatsmanTeamB()!!.data[position] as TopBatsman).playerName)
                    intent.putExtra("teamId", -1)
                    intent.putExtra("isBatsman", true)
                    intent.putExtra("ball_type", upcomingMatchDetail.ballType)
                    intent.putExtra("match_inning", upcomingMatchDetail?.matchInning)
                    startActivity(intent)
                } else if (view.id == R.id.ivPlayer) {
                    val topBatsman = bestBatsmanTeamB()!!.data[position] as TopBatsman
                    AppUtils.openPlayerProfile(this@UpcomingMatchInsightsActivityKt, topBatsman.playerId, null, null)
                }


            }

            override fun e(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

            }

        })
        // Bowler lists add a third target, the types-of-wickets screen, alongside the wagon wheel
        // and the profile.
        findViewById<RecyclerView>(R.id.recycleTeamABestBowler).addOnItemTouchListener(object : OnItemClickListener() {
            override fun c(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                super.c(adapter, view, position)


                if (view!!.id == R.id.ivTopPlayerWagonWheel || view.id == R.id.tvTopPlayerWagonWheel) {
                    val intent = Intent(this@UpcomingMatchInsightsActivityKt, PlayerWagonWheelActivityKt::class.java)
                    // The bowler rows are also read as TopBatsman, so this adapter's data must
                    // hold TopBatsman items for the cast to succeed.
                    val topBatsman = bestBowlerTeamA()!!.data[position] as TopBatsman
                    intent.putExtra("playerId", topBatsman.playerId)
                    intent.putExtra("playerName", (bestBowlerTeamA()!!.data[position] as TopBatsman).playerName)
                    intent.putExtra("teamId", -1)
                    intent.putExtra("isBatsman", false)
                    intent.putExtra("ball_type", upcomingMatchDetail.ballType)
                    intent.putExtra("match_inning", upcomingMatchDetail?.matchInning)
                    startActivity(intent)
                } else if (view.id == R.id.ivTopPlayerTypesOfWickets || view.id == R.id.tvTopPlayerTypesOfWickets) {
                    // The types-of-wickets screen gets the same extras as the wagon wheel: player
                    // id, name, teamId -1, isBatsman false, ball type and innings.
                    val intent = Intent(this@UpcomingMatchInsightsActivityKt, PlayerTypesOfWicketsActivityKt::class.java)
                    val topBatsman = bestBowlerTeamA()!!.data[position] as TopBatsman
                    intent.putExtra("playerId", topBatsman.playerId)
                    intent.putExtra("teamId", -1)
                    intent.putExtra("playerName", (bestBowlerTeamA()!!.data[position] as TopBatsman).playerName)
                    intent.putExtra("isBatsman", false)
                    intent.putExtra("ball_type", upcomingMatchDetail.ballType)
                    intent.putExtra("match_inning", upcomingMatchDetail?.matchInning)
                    startActivity(intent)

                } else if (view.id == R.id.ivPlayer) {
                    val topBatsman = bestBowlerTeamA()!!.data[position] as TopBatsman
                    AppUtils.openPlayerProfile(this@UpcomingMatchInsightsActivityKt, topBatsman.playerId, null, null)
                }


            }

            override fun e(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

            }

        })
        // This is the team B best-bowler handler; every lookup goes through the team B bowler
        // adapter.
        findViewById<RecyclerView>(R.id.recycleTeamBBestBowler).addOnItemTouchListener(object : OnItemClickListener() {
            override fun c(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                super.c(adapter, view, position)


                if (view!!.id == R.id.ivTopPlayerWagonWheel || view.id == R.id.tvTopPlayerWagonWheel) {
                    val intent = Intent(this@UpcomingMatchInsightsActivityKt, PlayerWagonWheelActivityKt::class.java)
                    val topBatsman = bestBowlerTeamB()!!.data[position] as TopBatsman
                    intent.putExtra("playerId", topBatsman.playerId)
                    intent.putExtra("playerName", (bestBowlerTeamB()!!.data[position] as TopBatsman).playerName)
                    intent.putExtra("teamId", -1)
                    intent.putExtra("isBatsman", false)
                    intent.putExtra("ball_type", upcomingMatchDetail.ballType)
                    intent.putExtra("match_inning", upcomingMatchDetail?.matchInning)
                    startActivity(intent)
                } else if (view.id == R.id.ivTopPlayerTypesOfWickets) {
                    val intent = Intent(this@UpcomingMatchInsightsActivityKt, PlayerTypesOfWicketsActivityKt::class.java)
                    val topBatsman = bestBowlerTeamB()!!.data[position] as TopBatsman
                    intent.putExtra("playerId", topBatsman.playerId)
                    intent.putExtra("teamId", -1)
                    intent.putExtra("playerName", (bestBowlerTeamB()!!.data[position] as TopBatsman).playerName)
                    intent.putExtra("isBatsman", false)
                    intent.putExtra("ball_type", upcomingMatchDetail.ballType)
                    intent.putExtra("match_inning", upcomingMatchDetail?.matchInning)
                    startActivity(intent)

                } else if (view.id == R.id.ivPlayer) {
                    val topBatsman = bestBowlerTeamB()!!.data[position] as TopBatsman
                    AppUtils.openPlayerProfile(this@UpcomingMatchInsightsActivityKt, topBatsman.playerId, null, null)
                }


            }

            override fun e(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

            }

        })
        // The bowlers-to-attack lists are backed by the manageableBowler adapters, not by separate
        // bowlers-to-attack adapters.
        findViewById<RecyclerView>(R.id.recycleTeamABowlersToAttack).addOnItemTouchListener(object : OnItemClickListener() {
            override fun c(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                super.c(adapter, view, position)


                if (view!!.id == R.id.ivTopPlayerWagonWheel || view.id == R.id.tvTopPlayerWagonWheel) {
                    val intent = Intent(this@UpcomingMatchInsightsActivityKt, PlayerWagonWheelActivityKt::class.java)
                    // Position here must line up with manageableBowlerTeamA's data; if another
                    // adapter is set on this RecyclerView, the index would point into the wrong
                    // list.
                    val topBatsman = manageableBowlerTeamA()!!.data[position] as TopBatsman
                    intent.putExtra("playerId", topBatsman.playerId)
                    intent.putExtra("playerName", (manageableBowlerTeamA()!!.data[position] as TopBatsman).playerName)
                    intent.putExtra("teamId", -1)
                    intent.putExtra("isBatsman", false)
                    intent.putExtra("ball_type", upcomingMatchDetail.ballType)
                    intent.putExtra("match_inning", upcomingMatchDetail?.matchInning)
                    startActivity(intent)

                } else if (view.id == R.id.ivTopPlayerTypesOfWickets || view.id == R.id.tvTopPlayerTypesOfWickets) {
                    val intent = Intent(this@UpcomingMatchInsightsActivityKt, PlayerTypesOfWicketsActivityKt::class.java)
                    val topBatsman = manageableBowlerTeamA()!!.data[position] as TopBatsman
                    intent.putExtra("playerId", topBatsman.playerId)
                    intent.putExtra("teamId", -1)
                    intent.putExtra("playerName", (manageableBowlerTeamA()!!.data[position] as TopBatsman).playerName)
                    intent.putExtra("isBatsman", false)
                    intent.putExtra("ball_type", upcomingMatchDetail.ballType)
                    intent.putExtra("match_inning", upcomingMatchDetail?.matchInning)
                    startActivity(intent)
                } else if (view.id == R.id.ivPlayer) {
                    val topBatsman = manageableBowlerTeamA()!!.data[position] as TopBatsman
                    AppUtils.openPlayerProfile(this@UpcomingMatchInsightsActivityKt, topBatsman.playerId, null, null)
                }

            }

            override fun e(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

            }

        })
        // This is the team B bowlers-to-attack handler, backed by manageableBowlerTeamB.
        findViewById<RecyclerView>(R.id.recycleTeamBBowlersToAttack).addOnItemTouchListener(object : OnItemClickListener() {
            override fun c(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                super.c(adapter, view, position)


                if (view!!.id == R.id.ivTopPlayerWagonWheel || view.id == R.id.tvTopPlayerWagonWheel) {
                    val intent = Intent(this@UpcomingMatchInsightsActivityKt, PlayerWagonWheelActivityKt::class.java)
                    val topBatsman = manageableBowlerTeamB()!!.data[position] as TopBatsman
                    intent.putExtra("playerId", topBatsman.playerId)
                    intent.putExtra("playerName", (manageableBowlerTeamB()!!.data[position] as TopBatsman).playerName)
                    intent.putExtra("teamId", -1)
                    intent.putExtra("isBatsman", false)
                    intent.putExtra("ball_type", upcomingMatchDetail.ballType)
                    intent.putExtra("match_inning", upcomingMatchDetail?.matchInning)
                    startActivity(intent)
                } else if (view.id == R.id.ivTopPlayerTypesOfWickets) {
                    val intent = Intent(this@UpcomingMatchInsightsActivityKt, PlayerTypesOfWicketsActivityKt::class.java)
                    val topBatsman = manageableBowlerTeamB()!!.data[position] as TopBatsman
                    intent.putExtra("playerId", topBatsman.playerId)
                    intent.putExtra("teamId", -1)
                    intent.putExtra("playerName", (manageableBowlerTeamB()!!.data[position] as TopBatsman).playerName)
                    intent.putExtra("isBatsman", false)
                    intent.putExtra("ball_type", upcomingMatchDetail.ballType)
                    intent.putExtra("match_inning", upcomingMatchDetail?.matchInning)
                    startActivity(intent)

                } else if (view.id == R.id.ivPlayer) {
                    val topBatsman = manageableBowlerTeamB()!!.data[position] as TopBatsman
                    AppUtils.openPlayerProfile(this@UpcomingMatchInsightsActivityKt, topBatsman.playerId, null, null)
                }

            }

            override fun e(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

            }

        })

        // The attacking-batsman lists offer only the wagon wheel and the profile; they have no
        // types-of-wickets target.
        findViewById<RecyclerView>(R.id.recycleTeamAAttackingBatsman).addOnItemTouchListener(object : OnItemClickListener() {
            override fun c(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                super.c(adapter, view, position)


                if (view!!.id == R.id.ivTopPlayerWagonWheel || view.id == R.id.tvTopPlayerWagonWheel) {
                    val intent = Intent(this@UpcomingMatchInsightsActivityKt, PlayerWagonWheelActivityKt::class.java)
                    // Data comes from attackingPlayerTeamA, and the cast requires its items to be
                    // TopBatsman.
                    val topBatsman = attackingPlayerTeamA()!!.data[position] as TopBatsman
                    intent.putExtra("playerId", topBatsman.playerId)
                    intent.putExtra("playerName", (attackingPlayerTeamA()!!.data[position] as TopBatsman).playerName)
                    intent.putExtra("teamId", -1)
                    intent.putExtra("isBatsman", true)
                    intent.putExtra("ball_type", upcomingMatchDetail.ballType)
                    intent.putExtra("match_inning", upcomingMatchDetail?.matchInning)
                    startActivity(intent)

                } else if (view.id == R.id.ivPlayer) {
                    val topBatsman = attackingPlayerTeamA()!!.data[position] as TopBatsman
                    AppUtils.openPlayerProfile(this@UpcomingMatchInsightsActivityKt, topBatsman.playerId, null, null)
                }

            }

            override fun e(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

            }

        })
        // This is the team B attacking-batsman handler, backed by attackingPlayerTeamB.
        findViewById<RecyclerView>(R.id.recycleTeamBAttackingBatsman).addOnItemTouchListener(object : OnItemClickListener() {
            override fun c(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                super.c(adapter, view, position)


                if (view!!.id == R.id.ivTopPlayerWagonWheel || view.id == R.id.tvTopPlayerWagonWheel) {
                    val intent = Intent(this@UpcomingMatchInsightsActivityKt, PlayerWagonWheelActivityKt::class.java)
                    val topBatsman = attackingPlayerTeamB()!!.data[position] as TopBatsman
                    intent.putExtra("playerId", topBatsman.playerId)
                    intent.putExtra("playerName", (attackingPlayerTeamB()!!.data[position] as TopBatsman).playerName)
                    intent.putExtra("teamId", -1)
                    intent.putExtra("isBatsman", true)
                    intent.putExtra("ball_type", upcomingMatchDetail.ballType)
                    intent.putExtra("match_inning", upcomingMatchDetail?.matchInning)
                    startActivity(intent)

                } else if (view.id == R.id.ivPlayer) {
                    val topBatsman = attackingPlayerTeamB()!!.data[position] as TopBatsman
                    AppUtils.openPlayerProfile(this@UpcomingMatchInsightsActivityKt, topBatsman.playerId, null, null)
                }

            }

            override fun e(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

            }

        })
        // The wicket-taking bowler lists use the same three targets as the best-bowler lists, read
        // from the wicketTakingBowlers adapters.
        findViewById<RecyclerView>(R.id.recycleTeamAWicketTackingBowlers).addOnItemTouchListener(object : OnItemClickListener() {
            override fun c(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                super.c(adapter, view, position)


                if (view!!.id == R.id.ivTopPlayerWagonWheel || view.id == R.id.tvTopPlayerWagonWheel) {
                    val intent = Intent(this@UpcomingMatchInsightsActivityKt, PlayerWagonWheelActivityKt::class.java)
                    // The `!!` throws if wicketTakingBowlersTeamA returns null when the row is
                    // tapped.
                    val topBatsman = wicketTakingBowlersTeamA()!!.data[position] as TopBatsman
                    intent.putExtra("playerId", topBatsman.playerId)
                    intent.putExtra("playerName", (wicketTakingBowlersTeamA()!!.data[position] as TopBatsman).playerName)
                    intent.putExtra("teamId", -1)
                    intent.putExtra("isBatsman", false)
                    intent.putExtra("ball_type", upcomingMatchDetail.ballType)
                    intent.putExtra("match_inning", upcomingMatchDetail?.matchInning)
                    startActivity(intent)

                } else if (view.id == R.id.ivTopPlayerTypesOfWickets || view.id == R.id.tvTopPlayerTypesOfWickets) {
                    val intent = Intent(this@UpcomingMatchInsightsActivityKt, PlayerTypesOfWicketsActivityKt::class.java)
                    val topBatsman = wicketTakingBowlersTeamA()!!.data[position] as TopBatsman
                    intent.putExtra("playerId", topBatsman.playerId)
                    intent.putExtra("teamId", -1)
                    intent.putExtra("playerName", (wicketTakingBowlersTeamA()!!.data[position] as TopBatsman).playerName)
                    intent.putExtra("isBatsman", false)
                    intent.putExtra("ball_type", upcomingMatchDetail.ballType)
                    intent.putExtra("match_inning", upcomingMatchDetail?.matchInning)
                    startActivity(intent)

                } else if (view.id == R.id.ivPlayer) {
                    val topBatsman = wicketTakingBowlersTeamA()!!.data[position] as TopBatsman
                    AppUtils.openPlayerProfile(this@UpcomingMatchInsightsActivityKt, topBatsman.playerId, null, null)
                }
            }


            override fun e(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

            }

        })
        // This is the team B wicket-taking handler, backed by wicketTakingBowlersTeamB.
        findViewById<RecyclerView>(R.id.recycleTeamBWicketTackingBowlers).addOnItemTouchListener(object : OnItemClickListener() {
            override fun c(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                super.c(adapter, view, position)


                if (view!!.id == R.id.ivTopPlayerWagonWheel || view.id == R.id.tvTopPlayerWagonWheel) {
                    val intent = Intent(this@UpcomingMatchInsightsActivityKt, PlayerWagonWheelActivityKt::class.java)
                    val topBatsman = wicketTakingBowlersTeamB()!!.data[position] as TopBatsman
                    intent.putExtra("playerId", topBatsman.playerId)
                    intent.putExtra("playerName", (wicketTakingBowlersTeamB()!!.data[position] as TopBatsman).playerName)
                    intent.putExtra("teamId", -1)
                    intent.putExtra("isBatsman", false)
                    intent.putExtra("ball_type", upcomingMatchDetail.ballType)
                    intent.putExtra("match_inning", upcomingMatchDetail?.matchInning)
                    startActivity(intent)
                } else if (view.id == R.id.ivTopPlayerTypesOfWickets) {
                    val intent = Intent(this@UpcomingMatchInsightsActivityKt, PlayerTypesOfWicketsActivityKt::class.java)
                    val topBatsman = wicketTakingBowlersTeamB()!!.data[position] as TopBatsman
                    intent.putExtra("playerId", topBatsman.playerId)
                    intent.putExtra("teamId", -1)
                    intent.putExtra("playerName", (wicketTakingBowlersTeamB()!!.data[position] as TopBatsman).playerName)
                    intent.putExtra("isBatsman", false)
                    intent.putExtra("ball_type", upcomingMatchDetail.ballType)
                    intent.putExtra("match_inning", upcomingMatchDetail?.matchInning)
                    startActivity(intent)

                } else if (view.id == R.id.ivPlayer) {
                    val topBatsman = wicketTakingBowlersTeamB()!!.data[position] as TopBatsman
                    AppUtils.openPlayerProfile(this@UpcomingMatchInsightsActivityKt, topBatsman.playerId, null, null)
                }

            }

            override fun e(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

            }

        })
    }
}
