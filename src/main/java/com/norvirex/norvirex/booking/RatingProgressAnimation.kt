package com.norvirex.norvirex.booking

import android.animation.ValueAnimator
import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar

/**
 * Animates the bar's progress from one value to another (RoundCornerProgressBar 2.0 has no
 * animation of its own).
 */
fun TextRoundCornerProgressBar.animateProgress(from: Float, to: Float) {
    val animator = ValueAnimator.ofFloat(from, to)
    animator.addUpdateListener { progress = it.animatedValue as Float }
    animator.start()
}
