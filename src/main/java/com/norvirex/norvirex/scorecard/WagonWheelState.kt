/*
 * Holds the current wagon wheel choice and launch data in one process-wide object shared by the
 * screen's code.
 */
package com.norvirex.norvirex.scorecard

import com.norvirex.norvirex.model.Player

object WagonWheelState {

    var angle: Double = 0.0
    var percentage: Double = 0.0
    var runs: String = ""
    var boundary: Boolean = false
    var matchId: Int = 0
    var striker: Player? = null
    val angleList: ArrayList<Double>? = null
    val percentageList: ArrayList<Double>? = null

}
