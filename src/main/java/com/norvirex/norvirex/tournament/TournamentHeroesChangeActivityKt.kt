/*
 * Lets a user view, change and declare three tournament picks: a hero, a batsman and a bowler.
 * onCreate reads the tournament id and calls loadTournamentHeroes, which fetches the current picks
 * and either fills the three cards or shows an empty state. Each edit link opens
 * TournamentHeroesSelectionActivity with a position and a request code. onActivityResult then
 * stores the returned model and redraws only that card. The declare button asks for confirmation,
 * checks that all three picks exist and posts them, and the hero, batsman and bowler fields are
 * the state that every step reads.
 */
package com.norvirex.norvirex.tournament

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.app.AppCompatActivity
import android.text.Spannable
import android.text.SpannableString
import android.view.MenuItem
import android.view.View
import com.orhanobut.logger.Logger
import com.crashlytics.android.Crashlytics
import com.norvirex.android.util.AppUtils
import com.norvirex.android.view.TextView
import com.norvirex.norvirex.NorviRex
import com.norvirex.norvirex.api.ApiCallManager
import com.norvirex.norvirex.api.CallbackAdapter
import com.norvirex.norvirex.api.request.SetTournamentHeroRequest
import com.norvirex.norvirex.api.response.BaseResponse
import com.norvirex.norvirex.api.response.ErrorResponse
import com.norvirex.norvirex.model.LeaderBoardModel
import com.norvirex.jcc.R
import io.fabric.sdk.android.Fabric
import kotlinx.android.synthetic.main.activity_change_tournament_heroes.*
import kotlinx.android.synthetic.main.activity_change_tournament_heroes.view.*

class TournamentHeroesChangeActivityKt : AppCompatActivity(), View.OnClickListener {

    // Holds the progress dialog of whichever request is in flight. Both loadTournamentHeroes and
    // sendHeroes overwrite it and dismiss it from their callbacks.
    var progressDialog: Dialog? = null
        private set
    // Read once in onCreate from the "tournament_id" extra, defaulting to 0 when the key is
    // absent. It is sent with every request and passed on to the selection screen.
    var tournamentId = 0
        private set
    // Each pick stays null until the server or the selection screen supplies one. A null pick
    // leaves its card unfilled and stops the declare step in validateSelection.
    var batsman: LeaderBoardModel? = null
    var bowler: LeaderBoardModel? = null
    var hero: LeaderBoardModel? = null

    // These codes tell the selection results apart in onActivityResult, so they must stay
    // distinct. Each pairs with the position extra sent in onClick.
    private val heroRequestCode = 0x0001
    private val batsmanRequestCode = 0x0002
    private val bowlerRequestCode = 0x0003

    // Opens the tournament groups screen when a dialog's positive button is pressed
    private val openGroupsListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            if (view.id == R.id.btnPositive) {
                val intent = Intent(this@TournamentHeroesChangeActivityKt, TournamentGroupsActivityKt::class.java)
                intent.putExtra("tournament_id", tournamentId)
                startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Fabric.with(this, Crashlytics());
        setContentView(R.layout.activity_change_tournament_heroes)
        // Requires the theme to provide an action bar, since the !! throws otherwise.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        title = getString(R.string.tournament_hero_title)

        val intent: Intent = intent

        // Launching with no extras at all throws here. Extras without a "tournament_id" key give
        // an id of 0.
        tournamentId = intent.getExtras()!!.getInt("tournament_id", 0)
        tvEditHero.setOnClickListener(this)
        // Tapping the hero card itself opens the selection screen, but only while the edit link is
        // hidden (see onClick).
        viewTournamentHero.setOnClickListener(this)
        tvEditBatsman.setOnClickListener(this)
        tvEditBowler.setOnClickListener(this)
        btnDeclareHeroes.setOnClickListener(this)

        loadTournamentHeroes()
    }

    // With no hero, hides the card's team line, stats and edit link and shows an add icon with a
    // prompt, so the whole card acts as the select button. Otherwise it draws the hero normally.
    // The batsman and bowler cards are redrawn in both cases.
    private fun showHeroPlaceholder() {
        if (hero == null) {
            //Hero
            viewTournamentHero.layCount.visibility = View.GONE
            viewTournamentHero.layDetail.visibility = View.GONE
            viewTournamentHero.viewDivider.visibility = View.GONE
            viewTournamentHero.txt_team.visibility = View.GONE
            tvEditHero.visibility = View.GONE
            viewTournamentHero.img_player.setImageResource(R.drawable.add_player_icon)
            viewTournamentHero.txt_name.setText(R.string.select_player_of_tournament)
        } else {
            updateHeroCard()
        }

        //Batsman
        updateBatsmanCard()

        //Bowler
        updateBowlerCard()
    }

    // Toggles the empty view. When shown, the message becomes its title and the detail line is
    // hidden. It is called with false before each load so that an earlier message disappears.
    private fun showEmptyState(show: Boolean, message: String) {
        if (!show) {
            viewEmpty.visibility = View.GONE
            return
        } else {
            viewEmpty.visibility = View.VISIBLE
            ivImage.setImageResource(R.drawable.team_member_card_empty)
            tvTitle.text = message
            tvDetail.visibility = View.GONE
        }
    }

    // Redraws the batsman card from the field: it hides the count and detail sections, fills the
    // name and team, and loads the photo or a placeholder.
    private fun updateBatsmanCard() {
        viewBatsman.layCount.visibility = View.GONE
        viewBatsman.layDetail.visibility = View.GONE
        viewBatsman.viewDivider.visibility = View.GONE

        viewBatsman.txt_name.text = batsman?.name
        viewBatsman.txt_team.text = "Team: " + batsman?.teamName
        viewBatsman.layCount.visibility = View.GONE
        // A null or empty photo path shows a local placeholder instead of calling the image
        // loader.
        if (AppUtils.isNullOrEmpty(batsman?.profilePhoto)) {
            viewBatsman.img_player.setImageResource(R.drawable.ic_placeholder_player)
        } else {
            AppUtils.loadImage(this, batsman?.profilePhoto, viewBatsman.img_player, true, true, -1, false, null, "s", "user_profile/")
        }
        // The listener reads batsman at tap time rather than capturing it, so after a new
        // selection it opens the new player's photo.
        viewBatsman.img_player.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                AppUtils.showProfileImage(this@TournamentHeroesChangeActivityKt,batsman?.profilePhoto)
            }
        })
    }

    // Fills the bowler card with the same layout and steps as the batsman card, reading from
    // bowler.
    private fun updateBowlerCard() {
        // bowler may still be null here; the safe calls then leave the name blank.
        if (viewBowler != null) {
            viewBowler.layCount.visibility = View.GONE
            viewBowler.layDetail.visibility = View.GONE
            viewBowler.viewDivider.visibility = View.GONE

            viewBowler.txt_name.text = bowler?.name
            viewBowler.txt_team.text = "Team: " + bowler?.teamName
            viewBowler.layCount.visibility = View.GONE
            if (AppUtils.isNullOrEmpty(bowler?.profilePhoto)) {
                viewBowler.img_player.setImageResource(R.drawable.ic_placeholder_player)
            } else {
                AppUtils.loadImage(this, bowler?.profilePhoto, viewBowler.img_player, true, true, -1, false, null, "s", "user_profile/")
            }
            viewBowler.img_player.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    AppUtils.showProfileImage(this@TournamentHeroesChangeActivityKt,bowler?.profilePhoto)
                }
            })
        }
    }

    // Unlike the other two cards, this one requires hero to be non-null, since every access uses
    // !!. Callers invoke it only after a null check or right after assigning a hero. It also makes
    // the team line and edit link visible again, undoing the placeholder state.
    private fun updateHeroCard() {
        //Hero
        viewTournamentHero.layCount.visibility = View.GONE
        viewTournamentHero.layDetail.visibility = View.GONE
        viewTournamentHero.viewDivider.visibility = View.GONE
        viewTournamentHero.txt_team.visibility = View.VISIBLE
        tvEditHero.visibility = View.VISIBLE

        viewTournamentHero.txt_name.text = hero!!.name
        viewTournamentHero.txt_team.text = "Team: " + hero!!.teamName
        viewTournamentHero.txt_count.visibility = View.GONE
        if (AppUtils.isNullOrEmpty(hero!!.profilePhoto)) {
            viewTournamentHero.img_player.setImageResource(R.drawable.ic_placeholder_player)
        } else {
            AppUtils.loadImage(this, hero!!.profilePhoto, viewTournamentHero.img_player, true, true, -1, false, null, "s", "user_profile/")
        }
        viewTournamentHero.img_player.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // hero is only ever assigned non-null models, so the !! holds whenever this
                // listener can fire.
                AppUtils.showProfileImage(this@TournamentHeroesChangeActivityKt,hero!!.profilePhoto)
            }
        })
    }

    // Handles the clicks registered in onCreate. Each edit path sends the id under "tournamentId"
    // and a position of 0 for the hero, 1 for the batsman and 2 for the bowler, together with the
    // matching request code.
    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.tvEditHero -> {
                var intent = Intent(this, TournamentHeroesSelectionActivity::class.java)
                intent.putExtra("tournamentId", tournamentId)
                intent.putExtra("position", 0)
                startActivityForResult(intent, heroRequestCode)
            }

            R.id.viewTournamentHero -> {
                val tvEddit: TextView = tvEditHero
                // A hidden edit link marks the placeholder state. Once a hero is shown, tapping
                // the card does nothing and changes go through the edit link.
                if (tvEddit.visibility == View.GONE) {
                    var intent = Intent(this, TournamentHeroesSelectionActivity::class.java)
                    intent.putExtra("tournamentId", tournamentId)
                    intent.putExtra("position", 0)
                    startActivityForResult(intent, heroRequestCode)
                }
            }
            R.id.tvEditBatsman -> {
                var intent = Intent(this, TournamentHeroesSelectionActivity::class.java)
                intent.putExtra("tournamentId", tournamentId)
                intent.putExtra("position", 1)
                startActivityForResult(intent, batsmanRequestCode)
            }

            R.id.tvEditBowler -> {
                var intent = Intent(this, TournamentHeroesSelectionActivity::class.java)
                intent.putExtra("tournamentId", tournamentId)
                intent.putExtra("position", 2)
                startActivityForResult(intent, bowlerRequestCode)
            }
            R.id.btnDeclareHeroes -> {
                // Only the positive button leads to validation and the upload. Any other button
                // matches no branch and does nothing.
                val clickListener = object : View.OnClickListener {
                    override fun onClick(view: View) {
                        when (view.id) {
                            R.id.btnPositive -> {
                                if (validateSelection()) {
                                    sendHeroes()
                                }
                            }
                        }
                    }
                }
                // Collects the names of the picks that exist, in hero, batsman, bowler order. For
                // example, with only a batsman and bowler the list holds two names, and the
                // missing hero becomes an empty string in the formatted message.
                var nameList = ArrayList<String?>()
                if (hero != null) {
                    nameList.add(hero!!.name)
                }
                if (batsman != null) {
                    nameList.add(batsman!!.name)
                }
                if (bowler != null) {
                    nameList.add(bowler!!.name)
                }
                AppUtils.showConfirmationDialog(this, getString(R.string.confirmation),
                        AppUtils.formatNamesMessage(this, getString(R.string.confirm_msg_set_tournament_heroes, if (hero != null) hero!!.name else "", if (batsman != null) batsman!!.name else "", if (bowler != null) bowler!!.name else ""), nameList), getString(R.string.ok_declare), getString(R.string.btn_cancel), false, clickListener, true)
            }
        }
    }

    // Checks the picks in the order hero, batsman, bowler and stops at the first missing one,
    // showing a toast and returning false. It returns true only when all three are set.
    private fun validateSelection(): Boolean {
        if (hero == null) {
            AppUtils.showToast(this, getString(R.string.error_select_tournament_hero), 1, true)
            return false
        } else if (batsman == null) {
            AppUtils.showToast(this, getString(R.string.error_select_tournament_batsman), 1, true)
            return false
        } else if (bowler == null) {
            AppUtils.showToast(this, getString(R.string.error_select_tournament_batsman), 1, true)
            return false
        }
        return true
    }

    private fun sendHeroes() {
        // The !! calls rely on validateSelection having returned true just before. The request
        // constructor takes the bowler's id before the batsman's.
        val request = SetTournamentHeroRequest(hero!!.playerId, bowler!!.playerId, batsman!!.playerId, tournamentId)
        val call = NorviRex.apiWithHeaders.setTournamentHeroes(AppUtils.getDeviceId(this), NorviRex.getInstance().accessToken2, request)
        progressDialog = AppUtils.showProgressDialog(this, true)

        // The call is enqueued under the "set_tournament_heroes" tag, and its callback both ends
        // the progress dialog and decides whether the screen stays open.
        ApiCallManager.enqueue("set_tournament_heroes", call, object : CallbackAdapter() {
            override fun onApiResponse(err: ErrorResponse?, result: BaseResponse?) {
                AppUtils.dismissDialog(progressDialog)
                if (err != null) {
                    Logger.d("err " + err)
                    AppUtils.showToast(applicationContext, err.message, 1, false)
                    AppUtils.dismissDialog(progressDialog)
                    return
                }
                val data = result?.jsonObject
                Logger.d("set_tournament_heroes " + data)
                // If the response has no JSON object, message stays null. With an object that
                // lacks the "message" key, org.json's getString throws.
                val message = data?.getString("message")
                AppUtils.showToast(applicationContext, message, 2, true)
                // The screen closes only after a successful save; on an error it stays open so the
                // user can try again. The tournament screen reloads on this result.
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
    }

    // Cancels the load request enqueued under the "get_tournament_heroes" tag when the screen
    // stops.
    override fun onStop() {
        super.onStop()
        ApiCallManager.cancelCall("get_tournament_heroes")
    }

    // Hides any earlier empty state, shows a progress dialog and fetches the current picks. On an
    // error, the server's message is shown in the empty view.
    private fun loadTournamentHeroes() {
        showEmptyState(false, "")
        val call = NorviRex.apiWithHeaders.getTournamentLeaderboardHeroes(AppUtils.getDeviceId(this), NorviRex.getInstance().accessToken2, tournamentId)
        progressDialog = AppUtils.showProgressDialog(this, true)

        ApiCallManager.enqueue("get_tournament_heroes", call, object : CallbackAdapter() {
            override fun onApiResponse(err: ErrorResponse?, response: BaseResponse?) {
                AppUtils.dismissDialog(progressDialog)
                if (err != null) {
                    Logger.d("err " + err)
                    AppUtils.dismissDialog(progressDialog)
                    val message = err.message
                    showEmptyState(true, message)
                    return
                }

                // Stops before any view or field is touched once the activity is finishing.
                if (isFinishing) return

                // Assumes a non-null response whenever err is null.
                val data = response!!.jsonObject
                Logger.d("get_tournament_heroes " + data)

                // optInt gives 0 when "is_set" is missing, so a missing key leaves the declare
                // button visible, while any non-zero value hides it.
                val isSet = data.optInt("is_set")
                // The three keys are read with optJSONObject. A missing or non-object value leaves
                // that field as it was rather than clearing it.
                var jsonObject = data.optJSONObject("player_of_tournament")
                if (jsonObject != null)
                    hero = LeaderBoardModel(jsonObject)

                jsonObject = data.optJSONObject("player_of_tournament_batsman")
                if (jsonObject != null)
                    batsman = LeaderBoardModel(jsonObject)

                jsonObject = data.optJSONObject("player_of_tournament_bowler")
                if (jsonObject != null)
                    bowler = LeaderBoardModel(jsonObject)

                // The empty state is chosen only when neither a batsman nor a bowler came back. A
                // response holding only "player_of_tournament" therefore still shows the no-heroes
                // message.
                if (bowler == null && batsman == null) {
                    val message = getString(R.string.error_no_tournament_heroes_geneated)
                    showEmptyState(true, message)
                } else {
                    // showHeroPlaceholder also fills the bowler card, which tolerates a missing
                    // bowler.
                    showHeroPlaceholder()
                }

                btnDeclareHeroes.visibility = if (isSet != 0) View.GONE else View.VISIBLE
            }
        })
    }

    // The home button goes through AppUtils.navigateUp, and the item is still passed to the
    // superclass afterwards.
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item!!.itemId == android.R.id.home) {
            AppUtils.navigateUp(this)
        }
        return super.onOptionsItemSelected(item)
    }

    // Ignores results other than RESULT_OK. Each request code reads its own extra key, stores the
    // model and redraws only that card. It also shows the declare button, so a changed pick can be
    // submitted even after is_set had hidden it.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == heroRequestCode) {
                btnDeclareHeroes.visibility = View.VISIBLE
                // Assumes the selection screen always returns the model with RESULT_OK. The cast
                // throws if the extra holds another type.
                hero = data!!.extras!!["extra_tournament_hero"] as LeaderBoardModel
                updateHeroCard()
            } else if (requestCode == batsmanRequestCode) {
                btnDeclareHeroes.visibility = View.VISIBLE
                batsman = data!!.extras!!["extra_best_batsman"] as LeaderBoardModel
                updateBatsmanCard()
            } else if (requestCode == bowlerRequestCode) {
                btnDeclareHeroes.visibility = View.VISIBLE
                bowler = data!!.extras!!["extra_best_bowler"] as LeaderBoardModel
                updateBowlerCard()
            }
        }
    }

    // The title set in onCreate arrives here. When an action bar exists, the Roboto Slab span
    // covers the whole title before it is applied; without one, the platform default is used.
    override fun setTitle(title: CharSequence?) {
        if (supportActionBar != null) {
            val newTitle = SpannableString(title)
            newTitle.setSpan(ResourcesCompat.getFont(applicationContext, R.font.roboto_slab_regular), 0, newTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            supportActionBar!!.title = newTitle
            AppUtils.setToolbarTitle(newTitle.toString(), supportActionBar, this)
        } else {
            super.setTitle(title)
        }
    }
}
