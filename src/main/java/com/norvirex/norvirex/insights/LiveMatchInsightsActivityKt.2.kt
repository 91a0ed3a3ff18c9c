package com.norvirex.norvirex.insights

import android.content.Intent
import android.graphics.Typeface
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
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
import com.norvirex.norvirex.model.FightingTotal
import com.norvirex.norvirex.model.OverWiseRunComparision
import com.norvirex.norvirex.model.SuggestedBattingOrder
import com.norvirex.norvirex.model.SuggestedBowlingOrder
import com.norvirex.norvirex.model.TopThreeBatsman
import com.norvirex.norvirex.model.UpcomingMatchDetail
import com.norvirex.jcc.R
import com.github.mikephil.charting.charts.LineChart

class LiveMatchInsightsActivityKt : BaseActivity(), View.OnClickListener, ToolTip.ChartDataListener, ItemSelectionListener {
    private var typeface: Typeface? = null

    lateinit var overWiseRunComparision: OverWiseRunComparision
    lateinit var suggestedBattingOrder: SuggestedBattingOrder
    lateinit var suggestedBowlingOrder: SuggestedBowlingOrder
    lateinit var fightingTotal: FightingTotal
    private var suggestedBattingOrderFragment: SuggestedBattingOrderFragment? = null
    lateinit var bowlersToAttackAdapterTeamB: PlayerStatsAdapter

    lateinit var liveMatchDetail: UpcomingMatchDetail

    lateinit var bestBatsmen: TopThreeBatsman
    lateinit var bestBowlers: TopThreeBatsman
    lateinit var attackingBatsmen: TopThreeBatsman
    lateinit var wicketTakingBowlers: TopThreeBatsman



    private fun setupViews() {
        // The chart is set up before any data listener can use it.
        setupLineChart(findViewById<LineChart>(R.id.chartOverComparision))
        // The font is loaded once from assets, using the file name kept in a string resource. A
        // missing asset fails at this point.
        typeface = Typeface.createFromAsset(assets, getString(R.string.font_sourcesans_pro_regular))
        // This activity handles all header icon taps itself, so each of these ids needs a branch
        // in onClick, or the tap does nothing.
        findViewById<SquaredImageView>(R.id.ivFilterFightingTotal).setOnClickListener(this)
        findViewById<TextView>(R.id.txtFielder1).setOnClickListener(this)
        findViewById<TextView>(R.id.txtFielder2).setOnClickListener(this)
        findViewById<TextView>(R.id.txtFielder1Bowling).setOnClickListener(this)
        findViewById<TextView>(R.id.txtFielder2Bowling).setOnClickListener(this)
        findViewById<SquaredImageView>(R.id.ivSwapBattingOrder).setOnClickListener(this)
        findViewById<SquaredImageView>(R.id.ivInfoBattingOrder).setOnClickListener(this)
        findViewById<SquaredImageView>(R.id.ivShareBattingOrder).setOnClickListener(this)
        findViewById<SquaredImageView>(R.id.ivInfoFightingTotal).setOnClickListener(this)
        findViewById<SquaredImageView>(R.id.ivShareFightingTotal).setOnClickListener(this)
        findViewById<SquaredImageView>(R.id.ivInfoBestBatsman).setOnClickListener(this)
        findViewById<SquaredImageView>(R.id.ivShareBestBatsman).setOnClickListener(this)
        findViewById<SquaredImageView>(R.id.ivInfoBestBowler).setOnClickListener(this)
        findViewById<SquaredImageView>(R.id.ivShareBestBowler).setOnClickListener(this)
        findViewById<SquaredImageView>(R.id.ivInfoBowlersToAttack).setOnClickListener(this)
        findViewById<SquaredImageView>(R.id.ivShareBowlersToAttack).setOnClickListener(this)
        findViewById<SquaredImageView>(R.id.ivInfoAttackingBatsman).setOnClickListener(this)
        findViewById<SquaredImageView>(R.id.ivShareAttackingBatsman).setOnClickListener(this)
        findViewById<SquaredImageView>(R.id.ivInfoWicketTackingBowlers).setOnClickListener(this)
        findViewById<SquaredImageView>(R.id.ivShareWicketTackingBowlers).setOnClickListener(this)
        findViewById<SquaredImageView>(R.id.ivInfoBowlingOrder).setOnClickListener(this)
        findViewById<SquaredImageView>(R.id.ivShareBowlingOrder).setOnClickListener(this)
        findViewById<SquaredImageView>(R.id.ivInfoOverComparision).setOnClickListener(this)
        findViewById<SquaredImageView>(R.id.ivShareOverComparision).setOnClickListener(this)
        findViewById<SquaredImageView>(R.id.ivInfoTargetScore).setOnClickListener(this)
        findViewById<SquaredImageView>(R.id.ivShareTargetScore).setOnClickListener(this)

        // Each recycler gets its own LinearLayoutManager. A layout manager can be attached to only
        // one RecyclerView at a time, so they cannot be shared.
        val layoutManagerBestBatsmanA = LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false)
        val layoutManagerBestBatsmanB = LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false)

        val layoutManagerBestBowlerA = LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false)

        val layoutManagerBestBowlerB = LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false)
        val layoutManagerBowlersToAttackA = LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false)
        val layoutManagerBowlersToAttackB = LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false)

        val layoutManagerAttackingBatsmanA = LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false)
        val layoutManagerAttackingBatsmanB = LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false)

        val layoutManagerTeamAWicketTackingBowlers = LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false)
        val layoutManagerTeamBWicketTackingBowlers = LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false)

        val layoutManagerFightingTotal = LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false)


        // Each id must be present in the layout. findViewById returns null otherwise, and the
        // layoutManager assignment then throws.
        val recyclerViewBestBatsmanA = findViewById<RecyclerView>(R.id.recycleTeamABestBatsman)
        recyclerViewBestBatsmanA.layoutManager = layoutManagerBestBatsmanA
        val recyclerViewBestBatsmanB = findViewById<RecyclerView>(R.id.recycleTeamBBestBatsman)
        recyclerViewBestBatsmanB.layoutManager = layoutManagerBestBatsmanB
        val recyclerViewBestBowlerA = findViewById<RecyclerView>(R.id.recycleTeamABestBowler)
        recyclerViewBestBowlerA.layoutManager = layoutManagerBestBowlerA
        val recyclerViewBestBowlerB = findViewById<RecyclerView>(R.id.recycleTeamBBestBowler)
        recyclerViewBestBowlerB.layoutManager = layoutManagerBestBowlerB
        val recyclerViewBowlersToAttackA = findViewById<RecyclerView>(R.id.recycleTeamABowlersToAttack)
        recyclerViewBowlersToAttackA.layoutManager = layoutManagerBowlersToAttackA
        val recyclerViewBowlersToAttackB = findViewById<RecyclerView>(R.id.recycleTeamBBowlersToAttack)
        recyclerViewBowlersToAttackB.layoutManager = layoutManagerBowlersToAttackB
        val recyclerViewAttackingBatsmanA = findViewById<RecyclerView>(R.id.recycleTeamAAttackingBatsman)
        recyclerViewAttackingBatsmanA.layoutManager = layoutManagerAttackingBatsmanA
        val recyclerViewAttackingBatsmanB = findViewById<RecyclerView>(R.id.recycleTeamBAttackingBatsman)
        recyclerViewAttackingBatsmanB.layoutManager = layoutManagerAttackingBatsmanB
        val recyclerViewTeamAWicketTackingBowlers = findViewById<RecyclerView>(R.id.recycleTeamAWicketTackingBowlers)
        recyclerViewTeamAWicketTackingBowlers.layoutManager = layoutManagerTeamAWicketTackingBowlers
        val recyclerViewTeamBWicketTackingBowlers = findViewById<RecyclerView>(R.id.recycleTeamBWicketTackingBowlers)
        recyclerViewTeamBWicketTackingBowlers.layoutManager = layoutManagerTeamBWicketTackingBowlers

        val recyclerViewFightingTotal = findViewById<RecyclerView>(R.id.recycleFightingTotal)
        recyclerViewFightingTotal.layoutManager = layoutManagerFightingTotal
        // Nested scrolling is off so that these lists do not scroll on their own inside the page.
        // The page then scrolls as one, and each list shows all of its rows.
        recyclerViewFightingTotal.isNestedScrollingEnabled=false

        recyclerViewBestBatsmanA.isNestedScrollingEnabled = false
        recyclerViewBestBatsmanB.isNestedScrollingEnabled = false
        recyclerViewBestBowlerA.isNestedScrollingEnabled = false
        recyclerViewBestBowlerB.isNestedScrollingEnabled = false
        recyclerViewBowlersToAttackA.isNestedScrollingEnabled = false
        recyclerViewBowlersToAttackB.isNestedScrollingEnabled = false
        recyclerViewAttackingBatsmanA.isNestedScrollingEnabled = false
        recyclerViewAttackingBatsmanB.isNestedScrollingEnabled = false
        recyclerViewTeamAWicketTackingBowlers.isNestedScrollingEnabled = false
        recyclerViewTeamBWicketTackingBowlers.isNestedScrollingEnabled = false
        // The dp_8 dimension is converted to pixels for the current screen density before it is
        // passed to the decoration.
        val spacing = resources.getDimensionPixelSize(R.dimen.dp_8)


        // This uses one column with edge spacing on, so the fighting total rows get the gap on
        // their outer edges as well as between rows. Only this list gets a decoration.
        recyclerViewFightingTotal!!.addItemDecoration(GridSpacingItemDecoration(1, spacing, true, 0))


        // Taps on a row's icons open the player's wagon wheel, types of wickets or profile.
        recyclerViewBestBatsmanA.addOnItemTouchListener(object : OnItemClickListener() {
            // The view passed in is matched by id, so the wagon wheel icon and its label open the
            // same screen, and the player image opens the profile. Any other id in the row does
            // nothing. The view is unwrapped with !!, so a null view throws here.
            override fun c(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                super.c(adapter, view, position)

                when (view!!.id) {
                    R.id.ivTopPlayerWagonWheel,R.id.tvTopPlayerWagonWheel -> {
                        val intent = Intent(this@LiveMatchInsightsActivityKt, PlayerWagonWheelActivityKt::class.java)
                        // The player comes from bestBatsmanAdapterTeamA at the same position as
                        // the row, so this list must stay in step with what the recycler shows. An
                        // index that is not in the list throws.
                        intent.putExtra("playerId", bestBatsmanAdapterTeamA!!.g()[position].playerId)
                        intent.putExtra("playerName", bestBatsmanAdapterTeamA!!.g()[position].playerName)
                        // The team id is always -1 on every screen opened from this activity. The
                        // player id and the ball type and inning of the live match identify the
                        // data instead.
                        intent.putExtra("teamId", -1)
                        // This is true for the batting lists (best and attacking batsmen) and
                        // false for every bowling list, so the opened screen gets the player's
                        // role from here.
                        intent.putExtra("isBatsman", true)
                        // Ball type and inning are read from liveMatchDetail when the tap happens.
                        // If it is still unset, the lateinit read throws.
                        intent.putExtra("ball_type", liveMatchDetail.ballType)
                        intent.putExtra("match_inning", liveMatchDetail.matchInning)
                        startActivity(intent)
                    }

                    R.id.ivPlayer -> {
                        // Both null arguments are passed the same way for every list in this
                        // activity.
                        AppUtils.showPlayerProfile(this@LiveMatchInsightsActivityKt, bestBatsmanAdapterTeamA!!.g()[position].playerId, null, null)
                    }
                }
            }

            // This override is left empty, so that callback does nothing on these lists.
            override fun e(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

            }
        })

        recyclerViewBestBatsmanB.addOnItemTouchListener(object : OnItemClickListener() {
            // This is the same handling as for team A's best batsmen, but it reads from
            // bestBatsmanAdapterTeamB so each team's list resolves its own players.
            override fun c(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                super.c(adapter, view, position)
                when (view!!.id) {
                    R.id.ivTopPlayerWagonWheel,R.id.tvTopPlayerWagonWheel -> {
                        val intent = Intent(this@LiveMatchInsightsActivityKt, PlayerWagonWheelActivityKt::class.java)
                        intent.putExtra("playerId", bestBatsmanAdapterTeamB!!.g()[position].playerId)
                        intent.putExtra("playerName", bestBatsmanAdapterTeamB!!.g()[position].playerName)
                        intent.putExtra("teamId", -1)
                        intent.putExtra("isBatsman", true)
                        intent.putExtra("ball_type", liveMatchDetail.ballType)
                        intent.putExtra("match_inning", liveMatchDetail.matchInning)
                        startActivity(intent)
                    }

                    R.id.ivPlayer -> {
                        AppUtils.showPlayerProfile(this@LiveMatchInsightsActivityKt, bestBatsmanAdapterTeamB!!.g()[position].playerId, null, null)
                    }
                }

            }

            override fun e(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

            }
        })

        recyclerViewBestBowlerA.addOnItemTouchListener(object : OnItemClickListener() {
            // Bowler rows have a third target, types of wickets, beside the wagon wheel and the
            // profile. Both of those screens get isBatsman as false.
            override fun c(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                super.c(adapter, view, position)
                when (view!!.id) {
                    R.id.ivTopPlayerWagonWheel, R.id.tvTopPlayerWagonWheel -> {
                        val intent = Intent(this@LiveMatchInsightsActivityKt, PlayerWagonWheelActivityKt::class.java)
                        intent.putExtra("playerId", bestBowlerAdapterTeamA!!.g()[position].playerId)
                        intent.putExtra("playerName", bestBowlerAdapterTeamA!!.g()[position].playerName)
                        intent.putExtra("teamId", -1)
                        intent.putExtra("isBatsman", false)
                        intent.putExtra("ball_type", liveMatchDetail.ballType)
                        intent.putExtra("match_inning", liveMatchDetail.matchInning)
                        startActivity(intent)
                    }

                    // This receives the same extras as the wagon wheel screen, put in a different
                    // order. Extras are looked up by key, so the order does not matter.
                    R.id.ivTopPlayerTypesOfWickets, R.id.tvTopPlayerTypesOfWickets -> {
                        val intent = Intent(this@LiveMatchInsightsActivityKt, PlayerTypesOfWicketsActivityKt::class.java)
                        intent.putExtra("playerId", bestBowlerAdapterTeamA!!.g()[position].playerId)
                        intent.putExtra("teamId", -1)
                        intent.putExtra("playerName", bestBowlerAdapterTeamA!!.g()[position].playerName)
                        intent.putExtra("isBatsman", false)
                        intent.putExtra("ball_type", liveMatchDetail.ballType)
                        intent.putExtra("match_inning", liveMatchDetail.matchInning)
                        startActivity(intent)
                    }

                    R.id.ivPlayer -> {
                        AppUtils.showPlayerProfile(this@LiveMatchInsightsActivityKt, bestBowlerAdapterTeamA!!.g()[position].playerId, null, null)
                    }
                }

            }

            override fun e(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

            }
        })

        recyclerViewBestBowlerB.addOnItemTouchListener(object : OnItemClickListener() {
            // Team B's best bowlers match only the types-of-wickets icon here, and its label falls
            // through to no action. The wagon wheel branch still takes both the icon and the
            // label.
            override fun c(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                super.c(adapter, view, position)
                when (view!!.id) {
                    R.id.ivTopPlayerTypesOfWickets -> {
                        val intent = Intent(this@LiveMatchInsightsActivityKt, PlayerTypesOfWicketsActivityKt::class.java)
                        intent.putExtra("playerId", bestBowlerAdapterTeamB!!.g()[position].playerId)
                        intent.putExtra("teamId", -1)
                        intent.putExtra("playerName", bestBowlerAdapterTeamB!!.g()[position].playerName)
                        intent.putExtra("isBatsman", false)
                        intent.putExtra("ball_type", liveMatchDetail.ballType)
                        intent.putExtra("match_inning", liveMatchDetail.matchInning)
                        startActivity(intent)
                    }
                    R.id.ivTopPlayerWagonWheel,R.id.tvTopPlayerWagonWheel -> {
                        val intent = Intent(this@LiveMatchInsightsActivityKt, PlayerWagonWheelActivityKt::class.java)
                        intent.putExtra("playerId", bestBowlerAdapterTeamB!!.g()[position].playerId)
                        intent.putExtra("playerName", bestBowlerAdapterTeamB!!.g()[position].playerName)
                        intent.putExtra("teamId", -1)
                        intent.putExtra("isBatsman", false)
                        intent.putExtra("ball_type", liveMatchDetail.ballType)
                        intent.putExtra("match_inning", liveMatchDetail.matchInning)
                        startActivity(intent)
                    }
                    R.id.ivPlayer -> {
                        AppUtils.showPlayerProfile(this@LiveMatchInsightsActivityKt, bestBowlerAdapterTeamB!!.g()[position].playerId, null, null)
                    }
                }

            }

            override fun e(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

            }
        })


        recyclerViewBowlersToAttackA.addOnItemTouchListener(object : OnItemClickListener() {
            // The bowlers-to-attack lists read from manageableBowlerAdapterTeamA or
            // manageableBowlerAdapterTeamB, not from bowlersToAttackAdapterTeamB.
            override fun c(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                super.c(adapter, view, position)
                when (view!!.id) {
                    R.id.ivTopPlayerWagonWheel, R.id.tvTopPlayerWagonWheel -> {
                        val intent = Intent(this@LiveMatchInsightsActivityKt, PlayerWagonWheelActivityKt::class.java)
                        intent.putExtra("playerId", manageableBowlerAdapterTeamA!!.g()[position].playerId)
                        intent.putExtra("playerName", manageableBowlerAdapterTeamA!!.g()[position].playerName)
                        intent.putExtra("teamId", -1)
                        intent.putExtra("isBatsman", false)
                        intent.putExtra("ball_type", liveMatchDetail.ballType)
                        intent.putExtra("match_inning", liveMatchDetail.matchInning)
                        startActivity(intent)
                    }

                    R.id.ivTopPlayerTypesOfWickets, R.id.tvTopPlayerTypesOfWickets -> {
                        val intent = Intent(this@LiveMatchInsightsActivityKt, PlayerTypesOfWicketsActivityKt::class.java)
                        intent.putExtra("playerId", manageableBowlerAdapterTeamA!!.g()[position].playerId)
                        intent.putExtra("teamId", -1)
                        intent.putExtra("playerName", manageableBowlerAdapterTeamA!!.g()[position].playerName)
                        intent.putExtra("isBatsman", false)
                        intent.putExtra("ball_type", liveMatchDetail.ballType)
                        intent.putExtra("match_inning", liveMatchDetail.matchInning)
                        startActivity(intent)
                    }

                    R.id.ivPlayer -> {
                        AppUtils.showPlayerProfile(this@LiveMatchInsightsActivityKt, manageableBowlerAdapterTeamA!!.g()[position].playerId, null, null)
                    }
                }

            }

            override fun e(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

            }
        })

        recyclerViewBowlersToAttackB.addOnItemTouchListener(object : OnItemClickListener() {
            // Only the types-of-wickets icon is matched here, not its label. The wagon wheel
            // branch takes both.
            override fun c(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                super.c(adapter, view, position)
                when (view!!.id) {

                    R.id.ivTopPlayerTypesOfWickets -> {
                        val intent = Intent(this@LiveMatchInsightsActivityKt, PlayerTypesOfWicketsActivityKt::class.java)
                        intent.putExtra("playerId", manageableBowlerAdapterTeamB!!.g()[position].playerId)
                        intent.putExtra("teamId", -1)
                        intent.putExtra("playerName", manageableBowlerAdapterTeamB!!.g()[position].playerName)
                        intent.putExtra("isBatsman", false)
                        intent.putExtra("ball_type", liveMatchDetail.ballType)
                        intent.putExtra("match_inning", liveMatchDetail.matchInning)
                        startActivity(intent)
                    }
                    R.id.ivTopPlayerWagonWheel, R.id.tvTopPlayerWagonWheel -> {
                        val intent = Intent(this@LiveMatchInsightsActivityKt, PlayerWagonWheelActivityKt::class.java)
                        intent.putExtra("playerId", manageableBowlerAdapterTeamB!!.g()[position].playerId)
                        intent.putExtra("playerName", manageableBowlerAdapterTeamB!!.g()[position].playerName)
                        intent.putExtra("teamId", -1)
                        intent.putExtra("isBatsman", false)
                        intent.putExtra("ball_type", liveMatchDetail.ballType)
                        intent.putExtra("match_inning", liveMatchDetail.matchInning)
                        startActivity(intent)
                    }

                    R.id.ivPlayer -> {
                        AppUtils.showPlayerProfile(this@LiveMatchInsightsActivityKt, manageableBowlerAdapterTeamB!!.g()[position].playerId, null, null)
                    }
                }

            }

            override fun e(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

            }
        })


        recyclerViewAttackingBatsmanA.addOnItemTouchListener(object : OnItemClickListener() {
            // The attacking batsmen offer the wagon wheel and the profile but no types-of-wickets
            // screen, and isBatsman is true.
            override fun c(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                super.c(adapter, view, position)
                when (view!!.id) {
                    R.id.ivTopPlayerWagonWheel,R.id.tvTopPlayerWagonWheel -> {
                        val intent = Intent(this@LiveMatchInsightsActivityKt, PlayerWagonWheelActivityKt::class.java)
                        intent.putExtra("playerId", attackingPlayerAdapterTeamA!!.g()[position].playerId)
                        intent.putExtra("playerName", attackingPlayerAdapterTeamA!!.g()[position].playerName)
                        intent.putExtra("teamId", -1)
                        intent.putExtra("isBatsman", true)
                        intent.putExtra("ball_type", liveMatchDetail.ballType)
                        intent.putExtra("match_inning", liveMatchDetail.matchInning)
                        startActivity(intent)
                    }

                    R.id.ivPlayer -> {
                        AppUtils.showPlayerProfile(this@LiveMatchInsightsActivityKt, attackingPlayerAdapterTeamA!!.g()[position].playerId, null, null)
                    }
                }

            }

            override fun e(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

            }
        })


        recyclerViewAttackingBatsmanB.addOnItemTouchListener(object : OnItemClickListener() {
            override fun c(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                super.c(adapter, view, position)
                when (view!!.id) {
                    R.id.ivTopPlayerWagonWheel,R.id.tvTopPlayerWagonWheel -> {
                        val intent = Intent(this@LiveMatchInsightsActivityKt, PlayerWagonWheelActivityKt::class.java)
                        intent.putExtra("playerId", attackingPlayerAdapterTeamB!!.g()[position].playerId)
                        intent.putExtra("playerName", attackingPlayerAdapterTeamB!!.g()[position].playerName)
                        intent.putExtra("teamId", -1)
                        intent.putExtra("isBatsman", true)
                        intent.putExtra("ball_type", liveMatchDetail.ballType)
                        intent.putExtra("match_inning", liveMatchDetail.matchInning)
                        startActivity(intent)
                    }

                    R.id.ivPlayer -> {
                        AppUtils.showPlayerProfile(this@LiveMatchInsightsActivityKt, attackingPlayerAdapterTeamB!!.g()[position].playerId, null, null)
                    }
                }

            }

            override fun e(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

            }
        })

        recyclerViewTeamAWicketTackingBowlers.addOnItemTouchListener(object : OnItemClickListener() {
            // The wicket-taking bowlers read from wicketTaikingBowlersAdapterTeamA. The name keeps
            // that spelling.
            override fun c(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                super.c(adapter, view, position)
                when (view!!.id) {
                    R.id.ivTopPlayerWagonWheel, R.id.tvTopPlayerWagonWheel -> {
                        val intent = Intent(this@LiveMatchInsightsActivityKt, PlayerWagonWheelActivityKt::class.java)
                        intent.putExtra("playerId", wicketTaikingBowlersAdapterTeamA!!.g()[position].playerId)
                        intent.putExtra("playerName", wicketTaikingBowlersAdapterTeamA!!.g()[position].playerName)
                        intent.putExtra("teamId", -1)
                        intent.putExtra("isBatsman", false)
                        intent.putExtra("ball_type", liveMatchDetail.ballType)
                        intent.putExtra("match_inning", liveMatchDetail.matchInning)
                        startActivity(intent)
                    }

                    R.id.ivTopPlayerTypesOfWickets, R.id.tvTopPlayerTypesOfWickets -> {
                        val intent = Intent(this@LiveMatchInsightsActivityKt, PlayerTypesOfWicketsActivityKt::class.java)
                        intent.putExtra("playerId", wicketTaikingBowlersAdapterTeamA!!.g()[position].playerId)
                        intent.putExtra("teamId", -1)
                        intent.putExtra("playerName", wicketTaikingBowlersAdapterTeamA!!.g()[position].playerName)
                        intent.putExtra("isBatsman", false)
                        intent.putExtra("ball_type", liveMatchDetail.ballType)
                        intent.putExtra("match_inning", liveMatchDetail.matchInning)
                        startActivity(intent)
                    }
                    R.id.ivPlayer -> {
                        AppUtils.showPlayerProfile(this@LiveMatchInsightsActivityKt, wicketTaikingBowlersAdapterTeamA!!.g()[position].playerId, null, null)
                    }
                }

            }

            override fun e(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

            }
        })

        recyclerViewTeamBWicketTackingBowlers.addOnItemTouchListener(object : OnItemClickListener() {
            // As for team A, except that types of wickets matches only the icon id.
            override fun c(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                super.c(adapter, view, position)
                when (view!!.id) {
                    R.id.ivTopPlayerWagonWheel,R.id.tvTopPlayerWagonWheel -> {
                        val intent = Intent(this@LiveMatchInsightsActivityKt, PlayerWagonWheelActivityKt::class.java)
                        intent.putExtra("playerId", wicketTaikingBowlersAdapterTeamB!!.g()[position].playerId)
                        intent.putExtra("playerName", wicketTaikingBowlersAdapterTeamB!!.g()[position].playerName)
                        intent.putExtra("teamId", -1)
                        intent.putExtra("isBatsman", false)
                        intent.putExtra("ball_type", liveMatchDetail.ballType)
                        intent.putExtra("match_inning", liveMatchDetail.matchInning)
                        startActivity(intent)
                    }
                    R.id.ivTopPlayerTypesOfWickets -> {
                        val intent = Intent(this@LiveMatchInsightsActivityKt, PlayerTypesOfWicketsActivityKt::class.java)
                        intent.putExtra("playerId", wicketTaikingBowlersAdapterTeamB!!.g()[position].playerId)
                        intent.putExtra("teamId", -1)
                        intent.putExtra("playerName", wicketTaikingBowlersAdapterTeamB!!.g()[position].playerName)
                        intent.putExtra("isBatsman", false)
                        intent.putExtra("ball_type", liveMatchDetail.ballType)
                        intent.putExtra("match_inning", liveMatchDetail.matchInning)
                        startActivity(intent)
                    }

                    R.id.ivPlayer -> {
                        AppUtils.showPlayerProfile(this@LiveMatchInsightsActivityKt, wicketTaikingBowlersAdapterTeamB!!.g()[position].playerId, null, null)
                    }
                }

            }

            override fun e(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

            }
        })


    }
}
