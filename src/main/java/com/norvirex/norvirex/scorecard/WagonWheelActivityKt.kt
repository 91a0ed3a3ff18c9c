/*
 * Lets the user mark where a shot went on a cricket field image and returns that choice to the
 * calling screen. onCreate copies the launch extras into the shared WagonWheelState object, sets
 * up the ivGround view and the field labels for the striker's batting hand, and wires the touch,
 * switch and button listeners. Touches copy the view's angle and percentage into WagonWheelState
 * after a delay. Every way out goes through finishWithResult, which returns those two values with
 * RESULT_OK, and a per-match preference toggled by switchWagon records whether the wheel is
 * enabled.
 */
package com.norvirex.norvirex.scorecard

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import com.norvirex.android.util.AppPreferences
import com.norvirex.android.util.AppUtils
import com.norvirex.android.util.PrefKeys
import com.norvirex.jcc.R
import kotlinx.android.synthetic.main.activity_wagon_wheel.*

class WagonWheelActivityKt : android.support.v7.app.AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppUtils.prepareActivity()
        setContentView(R.layout.activity_wagon_wheel)

        val supportActionBar = getSupportActionBar()!!
        supportActionBar.setDisplayHomeAsUpEnabled(true)
        // WagonWheelState is one process-wide object, so each launch overwrites the previous
        // shot's values; angle and percentage are zeroed so that btnDone can tell whether a spot
        // has been picked.
        WagonWheelState.runs = intent.getStringExtra("extra_wagon_run")
        WagonWheelState.matchId = intent.getIntExtra("match_id", 0)
        WagonWheelState.boundary = intent.getBooleanExtra("wagon_is_boundary", false)
        WagonWheelState.striker = intent.getParcelableExtra("striker")
        WagonWheelState.angle = 0.0
        WagonWheelState.percentage = 0.0
        ivGround.setDraw(true)
        ivGround.setBoundary(WagonWheelState.boundary)
        // runs must be empty or a decimal integer string, because Integer.parseInt throws on
        // anything else.
        if (AppUtils.isEmptyString(WagonWheelState.runs))
            ivGround.run = 0
        else
            ivGround.run = Integer.parseInt(WagonWheelState.runs)

        resources.displayMetrics
        val pref = AppPreferences.getInstance(this@WagonWheelActivityKt, PrefKeys.PREF_NAME)!!
        // The preference holds the enabled flag (default true) and the switch shows its inverse,
        // so a new match starts with the switch off. This is set before the change listener is
        // registered, so restoring it opens no dialog.
        switchWagon.isChecked = !pref.getBoolean("waagon_eneble-" + WagonWheelState.matchId, true)

        // With no striker, the title is generic and the field labels keep their layout values.
        if (WagonWheelState.striker == null) {
            title = getString(R.string.title_wagon_wheel)
        } else {
            // For example, a blank battingHand gives just the name; otherwise the hand follows the
            // name in parentheses.
            title =
                WagonWheelState.striker!!.name + if (WagonWheelState.striker!!.battingHand.isNullOrBlank()) "" else " (" + WagonWheelState.striker!!.battingHand + ")"

            // A blank hand, or a case-insensitive match with R.string.rhb, selects the standard
            // labels, so a blank hand never reaches the next branch.
            if (WagonWheelState.striker!!.battingHand.isNullOrBlank() || WagonWheelState.striker!!.battingHand.equals(
                    getString(R.string.rhb),
                    true
                )
            ) {

                layTop.visibility = View.VISIBLE
                layTopCenter.visibility = View.VISIBLE
                layBottomWagon.visibility = View.VISIBLE
                layBottomCenter.visibility = View.VISIBLE


                tvThirdMan.text = getString(R.string.third_man)
                tvFineLag.text = getString(R.string.fine_lag)
                tvPoint.text = getString(R.string.point)
                tvSquareLeg.text = getString(R.string.square_lag)
                tvCover.text = getString(R.string.cover)
                tvMidWicket.text = getString(R.string.mid_wicket)
                tvLongOff.text = getString(R.string.long_off)
                tvLongOn.text = getString(R.string.long_on)
                tvOff.text = getString(R.string.off_side)
                tvLeg.text = getString(R.string.leg_side)

            } else if (WagonWheelState.striker!!.battingHand.isNullOrBlank() || WagonWheelState.striker!!.battingHand.equals(
                    getString(R.string.lhb),
                    true
                )
            ) {

                // Left-handed batter: field labels are mirrored
                layTop.visibility = View.VISIBLE
                layTopCenter.visibility = View.VISIBLE
                layBottomWagon.visibility = View.VISIBLE
                layBottomCenter.visibility = View.VISIBLE


                // Each label pair is swapped; for example, the view placed as third man shows fine
                // leg.
                tvThirdMan.text = getString(R.string.fine_lag)
                tvFineLag.text = getString(R.string.third_man)
                tvPoint.text = getString(R.string.square_lag)
                tvSquareLeg.text = getString(R.string.point)
                tvCover.text = getString(R.string.mid_wicket)
                tvMidWicket.text = getString(R.string.cover)
                tvLongOff.text = getString(R.string.long_on)
                tvLongOn.text = getString(R.string.long_off)
                tvOff.text = getString(R.string.leg_side)
                tvLeg.text = getString(R.string.off_side)

            } else {
                // Unknown batting hand: hide the field labels
                layTop.visibility = View.GONE
                layTopCenter.visibility = View.GONE
                layBottomWagon.visibility = View.GONE
                layBottomCenter.visibility = View.GONE

                tvOff.text = ""
                tvLeg.text = ""
            }
        }

        // Returning false leaves the event unconsumed, so ivGround still handles it itself;
        // ACTION_DOWN does nothing here.
        ivGround.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                    }
                    MotionEvent.ACTION_UP -> {
                        // Reads the view's angle and percentage 400 ms after the finger lifts,
                        // which is after the view has handled the event, and stores them as the
                        // current choice. The history lists are appended to only when they are
                        // non-null.
                        Handler().postDelayed(Runnable {
                            WagonWheelState.angle = ivGround.angle
                            WagonWheelState.percentage = ivGround.percentage

                            if (WagonWheelState.angleList != null)
                                WagonWheelState.angleList!!.add(ivGround.angle)
                            if (WagonWheelState.percentageList != null)
                                WagonWheelState.percentageList!!.add(ivGround.percentage)
                        }, 400)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // Each move event posts its own delayed read, so a drag queues many reads
                        // and the last one to run sets the stored choice.
                        Handler().postDelayed(Runnable {
                            WagonWheelState.angle = ivGround.angle
                            WagonWheelState.percentage = ivGround.percentage

                            if (WagonWheelState.angleList != null)
                                WagonWheelState.angleList!!.add(ivGround.angle)
                            if (WagonWheelState.percentageList != null)
                                WagonWheelState.percentageList!!.add(ivGround.percentage)
                        }, 400)
                    }
                }
                return false
            }
        })

        switchWagon.setOnCheckedChangeListener { buttonView, isChecked ->
            val pref = AppPreferences.getInstance(this@WagonWheelActivityKt, PrefKeys.PREF_NAME)!!
            // The enabled flag is saved as the inverse of the switch and keyed by match id.
            pref.putBoolean("waagon_eneble-" + WagonWheelState.matchId, !isChecked)
            // Turning the switch on shows a help dialog, and only its positive button closes the
            // screen with the current choice; turning it off only saves the preference.
            if (isChecked) {

                val dialogClickListener =
                    DialogInterface.OnClickListener { dialog, which ->
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            dialog.dismiss()

                            finishWithResult()
                        }
                    }

                AppUtils.showAlertDialog(
                    this@WagonWheelActivityKt,
                    getString(R.string.title_wagon_wheel),
                    getString(R.string.wagon_wheel_enable_help),
                    "OK",
                    "",
                    dialogClickListener,
                    true
                )
            }
        }

        btnDone.setOnClickListener {
            // Both values at 0.0 means nothing has been picked since onCreate, so an error toast
            // appears and the screen stays open.
            if (WagonWheelState.angle == 0.0 && WagonWheelState.percentage == 0.0) {
                AppUtils.showToast(
                    this@WagonWheelActivityKt,
                    getString(R.string.error_wagon_area_select),
                    1,
                    true
                )
            } else {
                finishWithResult()
            }
        }

        btnCancel.setOnClickListener {
            // Cancel zeroes the choice before finishing, so the caller receives 0.0 for both
            // values while still getting RESULT_OK.
            WagonWheelState.angle = 0.0
            WagonWheelState.percentage = 0.0
            finishWithResult()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The up arrow discards the choice as Cancel does, while the back key returns whatever was
        // last picked.
        if (item!!.itemId == android.R.id.home) {
            WagonWheelState.angle = 0.0
            WagonWheelState.percentage = 0.0
            finishWithResult()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        finishWithResult()
    }

    private fun finishWithResult() {
        // The values are added to the intent that started this activity, and that intent is
        // returned as the result, so the original extras travel back as well.
        intent.putExtra("extra_wagon_angle", WagonWheelState.angle)
        intent.putExtra("extra_wagon_percentage", WagonWheelState.percentage)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun setTitle(title: CharSequence?) {

        if (getSupportActionBar() != null) {
            // Attaches the roboto_slab_regular font as a span over the whole title, then hands the
            // title to the action bar and to AppUtils.updateActionBarTitle; without an action bar,
            // the plain platform title is used.
            val s = SpannableString(title)
            s.setSpan(
                android.support.v4.content.res.ResourcesCompat.getFont(
                    applicationContext,
                    R.font.roboto_slab_regular
                ), 0, s.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            getSupportActionBar()!!.setTitle(s)
            AppUtils.updateActionBarTitle(s.toString(), getSupportActionBar(), this)
        } else {
            super.setTitle(title)

        }
    }
}
